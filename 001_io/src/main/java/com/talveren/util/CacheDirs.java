/*
 * Builds the path for temporary files: a fixed folder under external storage when that is mounted,
 * otherwise the app's internal files directory, with "/temp/" appended.
 */
package com.talveren.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.talveren.application.GreeApplaction;

/**
 * 缓存路径工具类
 * 主要在建立缓存路径
 */
public class CacheDirs {
    static Bitmap placeholderBitmap = null;
    /**
     * 获取临时存储文件的路径
     *
     * @return String
     */
    public static String getTempDir() {
        String dir;
        if (isSdCardMounted()) {
            dir = Environment.getExternalStorageDirectory().getPath()+"/jdoe";
        } else {
            // /data/data/$packagename/files.
            dir = GreeApplaction.getInstance().getFilesDir().getPath();
        }

        // A base path that already ends in "/" gets no "temp" segment, so the method then returns
        // the base itself.
        if (!dir.endsWith("/")) {
            dir += "/temp/";
        }
        return dir;
    }
    /*-------------------------*
        外部存储是否已挂载
     *------------------------*/
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
