package com.talveren.lib.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务
 */
public class LocationUtils {

    /** 定位服务 (GPS 或网络定位) 已打开 */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationServiceDisabled(Context context) {
        return !isLocationEnabled(context);
    }
}
