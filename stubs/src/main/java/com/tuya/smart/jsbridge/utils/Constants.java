package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tuya hybrid container's domain whitelist (com.tuya.smart.jsbridge, not
 * served). updateWhiteList reads the list stored under prefsName/key (domains separated by commas)
 * and says whether one is there; containsWhiteList accepts a host that is a listed domain or one
 * of its subdomains.
 */
public class Constants {
    private static final List<String> whiteList = new ArrayList<>();

    public static synchronized boolean updateWhiteList(Context context, String prefsName, String key) {
        String stored = new SharedPreferencesUtil(context, prefsName).getStringValue(key, "");
        whiteList.clear();
        for (String domain : stored.split(",")) {
            String d = domain.replaceAll("[\\[\\]\"\\s]", "");
            if (!d.isEmpty()) {
                whiteList.add(d);
            }
        }
        return !whiteList.isEmpty();
    }

    public static synchronized boolean containsWhiteList(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : whiteList) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
