/*
 * Resolves message text by resource name at runtime through getIdentifier.
 */
package com.talveren.lib.bean;

import android.content.Context;

/**
 * 服务器返回码 r 对应的提示文字: 字符串资源 GR_R_&lt;r&gt;, 没有时为 GR_Error 加返回码
 */
public class APIErrParse {

    public static String parse(Context context, int r) {
        String text = byName(context, "GR_R_" + r);
        if (text != null) {
            return text;
        }
        String error = byName(context, "GR_Error");
        // For r = 404 with no GR_R_404 resource, the result is GR_Error's text plus " (404)", or
        // "Error (404)" if GR_Error is missing too.
        return (error != null ? error : "Error") + " (" + r + ")";
    }

    private static String byName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no string resource has that name, and that case maps to
        // null.
        return id == 0 ? null : context.getString(id);
    }
}
