/*
 * Shows a toast from either a string resource id or plain text.
 */
package io.gree.activity.device.deviceedit.view;

/**
 * 弹出提示的View
 */

public interface ToastView {
    public void showToastMsg(int msgId);
    public void showToastMsg(String msg);


}
