package com.realsil.sdk.core.utility;

import java.io.File;

/**
 * Stand-in for the Realtek (Realsil) SDK's file helpers (no registry serves it).
 */
public class FileUtils {

    public static String getSuffix(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? null : path.substring(dot + 1);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
