package com.tuya.smart.jsbridge.utils;

import android.net.Uri;

/**
 * Stand-in for the Tuya hybrid container's CommonUtil (com.tuya.smart.jsbridge, not served):
 * checkUrl accepts an http or https URL with a host.
 */
public class CommonUtil {

    public static boolean checkUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }
}
