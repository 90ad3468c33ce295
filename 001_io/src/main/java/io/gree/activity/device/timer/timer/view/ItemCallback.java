/*
 * Generic callback that reports success, failure and completion, each with a result of type T.
 */
package io.gree.activity.device.timer.timer.view;

public interface ItemCallback<T> {

    void onSuccess(T result);

    void onFailure(T result);

    void onComplete(T result);
}
