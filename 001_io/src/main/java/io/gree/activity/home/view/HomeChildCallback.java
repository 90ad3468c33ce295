/*
 * Operations the device list adapter and presenter call on their host screen.
 */
package io.gree.activity.home.view;

public interface HomeChildCallback {
    void showDelete();
    void showCount(int count);
    void refreshCompleted();
    void finishAct();
}
