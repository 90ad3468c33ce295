package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Tuya hybrid container's toast helper (com.tuya.smart.jsbridge, not served).
 */
public class ToastUtil {

    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
