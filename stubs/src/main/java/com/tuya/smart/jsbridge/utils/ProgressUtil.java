package com.tuya.smart.jsbridge.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the Tuya hybrid container's loading indicator (com.tuya.smart.jsbridge, not
 * served): one progress dialog at a time.
 */
public class ProgressUtil {
    private static ProgressDialog dialog;

    public static void showLoading(Context context, String message) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
