/*
 * Looks up strings, colors and resource ids by value or by name. The string and color helpers go
 * through the application instance, so callers need no Context of their own.
 */
package com.talveren.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.talveren.application.GreeApplaction;

/**
 * 资源文件工具类
 */
public class ResourceUtil {

    public static String getStringById(int resourceId) {
        return GreeApplaction.getInstance().getResources().getString(resourceId);
    }

    public static int getColorById(int resourceId) {
        Context context = GreeApplaction.getInstance();
        // ContextCompat picks the right color lookup for the running API level.
        return ContextCompat.getColor(context, resourceId);
    }

    /**
     * 根据资源名称获取 id 值
     */
    public static int getResourceId(Context ctx, String resName, String resType) {
        // getIdentifier gives 0 when no resource matches, and the catch maps failures to the same
        // 0, so 0 means not found either way.
        try {
            return ctx.getResources().getIdentifier(resName, resType, ctx.getPackageName());
        } catch (Exception e) {
            return 0;
        }

    }
}
