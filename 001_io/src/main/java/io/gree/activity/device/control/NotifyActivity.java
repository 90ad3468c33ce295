/*
 * Shows a device's notify.html page from its plugin folder in a Cordova web view, driven by a JSON
 * "extras" string from the launching intent. onCreate reads the "ext" object and its "mac" and
 * "mid", then loads the page with the MAC and the ext JSON text as query parameters. If any of
 * these is missing, it finishes instead. Once the page registers a CallbackContext through
 * setCallback, onResume and focus changes send one-element JSON array events through it.
 */
package io.gree.activity.device.control;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.talveren.callback.CallbackAware;
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;
import com.talveren.util.StatusBarUtil;
import com.talveren.util.ThemeHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyActivity extends CordovaActivity implements CallbackAware {

    private CordovaWebView cordovaWebView;
    private SystemWebViewEngine cordovaWebViewEngine;
    /**
     * Set by the page through setCallback; null until then, so each sender checks it.
     */
    private CallbackContext mCallbackContext;
    private SystemWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeHelper.getThemeStyle(ThemeHelper.getThemeIndex(this)));
        setContentView(R.layout.activity_control);
        overridePendingTransition(R.anim.act_in, R.anim.act_out_bg);
        String extras = getIntent().getStringExtra("extras");
        setStatusBarColorRes(R.color.black);
        Logger.info(TAG, extras);
        JSONObject ext = null;
        String mac = null;
        String mid = null;
        // Any failure here, such as bad JSON or no "ext" object, is caught and printed. The fields
        // still unset stay null, so the page is not loaded.
        try {
            JSONObject jsonObject = new JSONObject(extras);
            ext = jsonObject.getJSONObject("ext");
            if (ext.has("mac")) {
                mac = ext.getString("mac");
            }
            if (ext.has("mid")) {
                mid = ext.getString("mid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        webView = (SystemWebView) findViewById(R.id.home_device_item_WebView);
        cordovaWebViewEngine = new SystemWebViewEngine(webView);
        cordovaWebView = new CordovaWebViewImpl(cordovaWebViewEngine);
        cordovaWebView.init(new CordovaActivityWrapper(this), parser.getPluginEntries(), parser.getPreferences());
        if (mac != null && mid != null && ext != null) {
            String baseUrl = "file:///" + GreeApplaction.getPluginManager().getPluginPathByMID(mid);
            String htmlUrl = baseUrl + "/notify.html?mac=" + mac + "&ext=" + ext.toString();
            cordovaWebView.loadUrl(htmlUrl);
        } else {
            finish();
        }
    }

    @Override
    public void setCallback(CallbackContext callback) {
        mCallbackContext = callback;
    }

    /**
     * Plays the exit animation on every finish, including the one in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.act_out);
    }

    @Override
    public void onDestroy() {
        // Null check covers an onCreate that did not reach engine creation.
        if (cordovaWebViewEngine != null) {
            cordovaWebViewEngine.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sends ["onResume"] with keepCallback, so the same JS callback keeps receiving events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mCallbackContext) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onResume");
            PluginResult pr = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
            pr.setKeepCallback(true);
            mCallbackContext.sendPluginResult(pr);
        }
    }

    /**
     * Sends ["onFocus"] on both gain and loss of focus, since hasFocus is not passed on.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != mCallbackContext) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onFocus");
            PluginResult pr = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
            pr.setKeepCallback(true);
            mCallbackContext.sendPluginResult(pr);
        }
    }


    /**
     * Takes a color value; setStatusBarColorRes takes a resource id and resolves it.
     */
    protected void setStatusBarColor(int colorId) {
        StatusBarUtil.setColor(this, colorId);
    }


    protected void setStatusBarColorRes(int colorId) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId));
    }


    /**
     * Passed to the web view's init as its Cordova interface, returning this activity from
     * getActivity.
     */
    private static class CordovaActivityWrapper extends CordovaInterfaceImpl {
        private Activity activity = null;

        public CordovaActivityWrapper(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }
}
