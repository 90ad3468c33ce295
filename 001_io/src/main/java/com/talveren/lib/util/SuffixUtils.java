package com.talveren.lib.util;

/**
 * 设备表的 key：子设备为 mac@主mac，没有后缀时为 mac
 */
public class SuffixUtils {

    public static String appendSuffix(String mac, String suffix) {
        if (suffix == null || suffix.length() == 0) {
            return mac;
        }
        return mac + "@" + suffix;
    }
}
