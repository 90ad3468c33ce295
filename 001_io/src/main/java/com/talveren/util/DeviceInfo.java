package com.talveren.util;

import android.content.SharedPreferences;

import com.talveren.application.GreeApplaction;

import java.util.UUID;

/**
 * 本机标识: 第一次使用时生成, 保存在 SharedPreferences 中, 登录时上报给服务器
 */
public class DeviceInfo {

    private static int lastNotificationId;

    /** 每条通知一个新的 id */
    public static synchronized int generateId() {
        return ++lastNotificationId;
    }

    public static synchronized String getDeviceId() {
        SharedPreferences prefs = GreeApplaction.getInstance().getSharedPreferences("DeviceInfo", 0);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).commit();
        }
        return id;
    }
}
