/*
 * Replaces the default uncaught exception handler. On a crash it shows a short toast, then writes
 * the app version and the Build fields with the full stack trace to a log file on external
 * storage, and then kills the process. init must run first: it stores the context used for the
 * toast and the package lookup, and keeps the previous handler. collectDeviceInfo fills the device
 * map, and saveCrashInfo reads it during the same crash.
 */
package com.talveren.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StorageUtil;
import com.talveren.util.CacheDirs;
import com.talveren.lib.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static String TAG = "Crash";
    private static CrashHandler instance = new CrashHandler();
    /**
     * Previous default handler; it receives the exception only when handleException returns false,
     * which happens just for a null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    /**
     * Filled on each crash; the keys repeat, so a second collection overwrites values rather than
     * adding entries.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any non-null exception goes to the else branch; a null exception with no previous
        // handler ends there too.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Together with the 3-second wait in handleException, the process lives about six
            // seconds after the crash before it is killed.
            SystemClock.sleep(3000);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        } else {
            try {
                // The toast runs on its own thread, so collecting and writing the log go ahead at
                // the same time.
                new Thread() {

                    @Override
                    public void run() {
                        ToastHelper.showToast(context, "App Stop");
                    }
                }.start();
                // Any Exception from collecting or writing, including a null context when init was
                // not called, is caught below and still leads to the process being killed.
                collectDeviceInfo(context);
                saveCrashInfo(ex);
                SystemClock.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "an error occured when collect package info"
                    + e);
        }
        // Reads every declared field of Build through reflection; get(null) works for static
        // fields, and any field that throws, such as one holding null, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Logger.error(TAG, "an error occured when collect crash info"
                        + e);
            }
        }
    }

    /**
     * Returns the log file name, or null when the first write failed. On failure the partial text
     * plus an error line is written again, and an exception from that second write reaches the
     * caller.
     */
    private String saveCrashInfo(Throwable ex) throws Exception {

        StringBuffer sb = new StringBuffer();
        String timestamp = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timestamp = sdf.format(new Date());
            sb.append("\r\n" + timestamp + "\n");
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
            }

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            // Prints each cause in the chain in turn, after the full trace of ex.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            printWriter.close();
            String result = writer.toString();
            sb.append(result);
            timestamp = writeToFile(sb.toString());
        } catch (Exception e) {
            Logger.error(TAG, "an error occured while writing file..."
                    + e);
            sb.append("an error occured while writing file...\r\n");
            writeToFile(sb.toString());
            timestamp = null;
        }
        return timestamp;
    }

    private String writeToFile(String data) throws Exception {
        // Hyphens replace the colons used in the header format, so the time can appear in a file
        // name.
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String time = sdfs.format(new Date());
        String fileName = time + ".log";
        if (CacheDirs.isSdCardMounted()) {
            String dir = StorageUtil.getRootPath() + "Gree" + File.separator + "crash" + File.separator;
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Opened in append mode, so two crashes within the same second go into one file.
            FileOutputStream fos = new FileOutputStream(dir + fileName, true);
            fos.write(data.getBytes());
            fos.flush();
            fos.close();
        }
        // The name is returned even when no card is mounted and nothing was written.
        return fileName;
    }
}
