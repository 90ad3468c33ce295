/*
 * Receives a raw string reply, or an error without details.
 */
package io.gree.activity.gcontrol.gchome.continuation;

public interface RawResultListener {
    void onSuccess(String data);

    void onError();
}
