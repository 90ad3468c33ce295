/*
 * Callback for a screen that shows its confirm dialog or a text toast.
 */
package io.gree.activity.device.deviceedit.view;

/**
 * 接口回调，用于确认弹出框的显示
 */

public interface ConfirmDialogView {
    public void showConfirmDialog();
    public void showToastMsg(String msg);
}
