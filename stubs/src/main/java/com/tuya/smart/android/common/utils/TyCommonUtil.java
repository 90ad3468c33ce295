package com.tuya.smart.android.common.utils;

import android.content.Context;

/**
 * Stand-in for the Tuya SDK's TyCommonUtil (com.tuya.smart.android, not served): getLang as
 * TuyaUtil.getLang.
 */
public class TyCommonUtil {

    public static String getLang(Context context) {
        return TuyaUtil.getLang(context);
    }
}
