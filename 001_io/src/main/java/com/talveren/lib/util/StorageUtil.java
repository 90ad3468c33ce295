package com.talveren.lib.util;

import android.os.Environment;

import java.io.File;

/** 外部存储路径工具类 */
public class StorageUtil {

    /** 外部存储根目录, 以分隔符结尾 */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
