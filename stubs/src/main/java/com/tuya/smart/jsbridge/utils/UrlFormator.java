package com.tuya.smart.jsbridge.utils;

/**
 * Stand-in for the Tuya hybrid container's UrlFormator (com.tuya.smart.jsbridge, not served):
 * formatUrl trims the URL.
 */
public class UrlFormator {

    public static String formatUrl(String url) {
        return url == null ? null : url.trim();
    }
}
