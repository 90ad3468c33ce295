package org.apache.cordova;

import android.app.Activity;

/**
 * Stands in for Apache Cordova's CordovaActivity (not served by Maven Central): the Activity a
 * page host extends. The program's hosts build their own web view (CordovaWebViewImpl), so this
 * adds only the log tag they use.
 */
public class CordovaActivity extends Activity {
    public static String TAG = "CordovaActivity";
}
