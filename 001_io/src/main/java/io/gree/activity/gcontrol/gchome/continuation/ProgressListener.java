/*
 * Signals when a piece of work starts and when it stops.
 */
package io.gree.activity.gcontrol.gchome.continuation;

public interface ProgressListener {

    void onStart();

    void onStop();
}
