/*
 * Lets a presenter show or hide loading, toast a string resource and refresh lists.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.callback;

public interface LoadingView {

    void showLoading();

    void hideLoading();

    void showToast(int id);

    void onSetList();
}
