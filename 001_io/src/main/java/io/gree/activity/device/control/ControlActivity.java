/*
 * Hosts a Cordova web view that loads a device's HTML control page from the local plugin folder
 * that matches the device MID. The page's query string carries the device MAC, status data, main
 * MAC, a mapped language code and the owner flag. onCreate builds that URL and loads it only when
 * the page resolves inside the plugin folder, then starts and binds the firmware download service
 * for the device. Once the page registers a CallbackContext through setCallback, lifecycle
 * overrides and onActivityResult push one-element JSON array events through it and keep the
 * callback open. clickLockItem and handlePluginResult open a further page for a door lock.
 */
package io.gree.activity.device.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.talveren.callback.CallbackAware;
import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.IsSuccessBean;
import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.corelibrary.Interface.OnUpdatePluginsListener;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AvatarPicker;
import com.talveren.lib.bean.UpdataPluginBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.pluginsinerface.IPluginIndex;
import com.talveren.service.FirmUpdateService;
import com.talveren.util.StatusBarUtil;
import com.talveren.util.ThemeHelper;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.webview.WebActivity;
import io.gree.ble.doorlocklayer.DoorLockManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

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

public class ControlActivity extends CordovaActivity implements CallbackAware, OnUpdatePluginsListener {

    private CordovaWebView cordovaWebView;
    private SystemWebViewEngine cordovaWebViewEngine;
    /**
     * Set by the web page through setCallback and null until then, so every event sender checks it
     * before use.
     */
    private CallbackContext mCallbackContext;
    private SystemWebView webView;
    private LoadingDialog loading;
    /**
     * Assigned only when the service connection reports connected; stays null before that.
     */
    private FirmUpdateService.LocalBinder firmDownloadBinder;
    /**
     * Created in firmUpdateService and handed to unbindService in onDestroy.
     */
    private ServiceConnection connection = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeHelper.getThemeStyle(ThemeHelper.getThemeIndex(this)));
        setContentView(R.layout.activity_control);
        overridePendingTransition(R.anim.act_in, R.anim.act_out_bg);

        final String mac = getIntent().getStringExtra("mac");
        String data = getIntent().getStringExtra("data");
        String mid = getIntent().getStringExtra("mid");
        String pmac = getIntent().getStringExtra("pmac");
        String url = getIntent().getStringExtra("url");
        // Owner flag from the home manager, appended to the URL as the text "true" or "false".
        boolean isOwner = GreeApplaction.getHomeManager().isOwner();
        boolean isLimit = getIntent().getBooleanExtra("isLimit", false);

        setStatusBarColorRes(R.color.black);

        // Maps the locale string to the code the plugin page expects, defaulting to "en". Checks
        // run top to bottom and the first contains() match wins, e.g. "zh_TW" does not contain
        // "zh_CN" but contains "TW", so it gives "Hant"; "fr_FR" gives "fr_FR".
        String lang = "en";
        Locale locale = getResources().getConfiguration().locale;
        String _lang = locale.toString();
        if (_lang.contains("zh_CN")) {
            lang = "zh_CN";
        } else if (_lang.contains("HK") || _lang.contains("TW")) {
            lang = "Hant";
        } else if (_lang.contains("HK") || _lang.contains("TW")) {
            lang = "Hant";
        } else if (_lang.contains("fr")) {
            lang = "fr_FR";
        } else if (_lang.contains("iw")) {
            lang = "he-il";
        } else if (_lang.contains("ko")) {
            lang = "ko_KR";
        } else if (_lang.contains("nl")) {
            lang = "nl_NL";
        } else if (_lang.contains("es")) {
            lang = "es";
        } else if (_lang.contains("pt")) {
            lang = "pt-PT";
        } else if (_lang.contains("de")) {
            lang = "de_DE";
        }
        String pluginPath = GreeApplaction.getPluginManager().getPluginPathByMID(mid);
        String baseUrl = "file:///" + pluginPath;
        String htmlUrl = baseUrl + "/" + url;
        htmlUrl += "?mac=" + mac + "&data=" + data + "&functype=0&mainMac=" + pmac + "&lang=" + lang + "&isOwner=" + isOwner;
        // This appends limitTemp as a further query parameter.
        if (isLimit) {
            htmlUrl += "&limitTemp=true";
        }
        // Reads the app's Cordova config, whose plugin entries and preferences are passed to the
        // web view's init below.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        webView = (SystemWebView) findViewById(R.id.home_device_item_WebView);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        cordovaWebViewEngine = new SystemWebViewEngine(webView);
        cordovaWebView = new CordovaWebViewImpl(cordovaWebViewEngine);
        cordovaWebView.init(new CordovaActivityWrapper(this), parser.getPluginEntries(), parser.getPreferences());
        // Clears the web view cache before loading, so the page is read again from the plugin
        // files.
        cordovaWebView.clearCache();
        // When the check fails the activity finishes, but onCreate still runs on and starts the
        // firmware service below.
        if (isInsidePluginFolder(pluginPath, url)) {
            cordovaWebView.loadUrl(htmlUrl);
        } else {
            finish();
        }
        // Key for the firmware service, e.g. mac "AA" and pmac "BB" give "AA@BB"; a null or empty
        // pmac leaves just "AA".
        String pairMac = mac;
        if (!TextUtils.isEmpty(pmac)) {
            pairMac = mac + "@" + pmac;
        }
        firmUpdateService(pairMac);
    }


    /**
     * Cuts the page at its first "?" or "#", percent-decodes it and turns backslashes into
     * slashes. It then resolves both paths canonically, which removes ".." steps, and accepts only
     * the base itself or a path under base plus a separator. Example with base "/data/p":
     * "control.html#top" resolves to "/data/p/control.html" and passes; "../x.html?a=1" resolves
     * to "/data/x.html" and fails. The separator stops "/data/p2" from matching. An IOException
     * counts as outside.
     */
    private static boolean isInsidePluginFolder(String pluginPath, String page) {
        String path = String.valueOf(page);
        int cut = path.length();
        int query = path.indexOf('?');
        int fragment = path.indexOf('#');
        if (query >= 0) {
            cut = Math.min(cut, query);
        }
        if (fragment >= 0) {
            cut = Math.min(cut, fragment);
        }
        path = Uri.decode(path.substring(0, cut)).replace('\\', '/');
        try {
            File base = new File(String.valueOf(pluginPath)).getCanonicalFile();
            File target = new File(base, path).getCanonicalFile();
            return target.equals(base) || target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 开启固件下载服务
     *
     * @param macAndPairMac 设备 mac，有主设备时为 mac@主设备mac
     */
    private void firmUpdateService(final String macAndPairMac) {
        // The service is started before binding, so it is running as a started service and not
        // only as a bound one.
        Intent rootIntent = new Intent(ControlActivity.this, FirmUpdateService.class);
        startService(rootIntent);
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            // Keeps the binder and starts the download for the MAC or MAC@main-MAC key passed in.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                firmDownloadBinder = (FirmUpdateService.LocalBinder) service;
                firmDownloadBinder.startDownload(macAndPairMac);
                firmDownloadBinder.getProgress();

            }
        };
        bindService(rootIntent, connection, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void setCallback(CallbackContext callback) {
        mCallbackContext = callback;
    }

    /**
     * Only logs. The two empty overrides below ignore plugin database events.
     */
    @Override
    public void updatePlugins(IsSuccessBean updateBean, boolean isCompleted, int total) {
        Logger.info(TAG, "isCompleted");
    }

    @Override
    public void OnAddDb(PluginsDbBean bean) {
    }

    @Override
    public void OnUpdateDb(UpdataPluginBean bean) {

    }

    /**
     * Plays the exit animation every time the activity finishes, including the finish inside
     * onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.act_out);
    }

    /**
     * Unbinds the firmware service, destroys the web engine, resets the avatar picker, stops any
     * firmware upgrade and removes this activity as a plugin update listener, all before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        unbindService(connection);
        cordovaWebViewEngine.destroy();
        AvatarPicker.getInstance().reset();
        GreeApplaction.getFirmwareUpdateManager().stopUpgrade();
        Logger.error("firmwareUpdateManager", "stopFirmwareUpdateThread");
        GreeApplaction.getPluginManager().removeUpdatePluginListener(this);
        super.onDestroy();
    }

    /**
     * Tells the foreground tracker first, then sends the page the text ["onResume"]; keepCallback
     * lets the same JS callback receive later events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GreeApplaction.getForegroundTracker().onActivityResumed();
        if (null != mCallbackContext) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onResume");
            PluginResult pr = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
            pr.setKeepCallback(true);
            mCallbackContext.sendPluginResult(pr);
        }
    }

    /**
     * Sends ["onBackPressed"] to the page, blocks this thread for 300 ms, then runs the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if (null != mCallbackContext) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onBackPressed");
            PluginResult pr = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
            pr.setKeepCallback(true);
            mCallbackContext.sendPluginResult(pr);
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Tells the foreground tracker, then sends ["onPause"] to the page when a callback is
     * registered.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GreeApplaction.getForegroundTracker().onActivityPaused();
        if (null != mCallbackContext) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onPause");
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
     * Takes a color value; setStatusBarColorRes below takes a color resource id and resolves it
     * first.
     */
    protected void setStatusBarColor(int colorId) {
        StatusBarUtil.setColor(this, colorId);
    }


    protected void setStatusBarColorRes(int colorId) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId));
    }


    /**
     * Every result goes to the avatar picker first. Only request 99 with result 100 reaches the
     * page, e.g. data "x" is sent as ["onResult","x"].
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AvatarPicker.getInstance().onActivityResult(this, requestCode, resultCode, intent);
        if (requestCode == 99 && resultCode == 100) {
            String result = intent.getStringExtra("data");
            if (null != mCallbackContext) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("onResult");
                jsonArray.put(result);
                PluginResult pr = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
                pr.setKeepCallback(true);
                mCallbackContext.sendPluginResult(pr);
            }
        }
    }


    /**
     * States 2 and 3 take identical paths, and any other state shows the disconnect toast. Nothing
     * happens when no plugin is installed for the MID. With cached page status, a status request
     * is sent and the control page opens at once; otherwise the lock status is requested first and
     * the page opens only on success.
     */
    public void clickLockItem(final DeviceBean deviceBean) {
        if (deviceBean.getDeviceState() == 2) {
            IPluginIndex bean = GreeApplaction.getPluginManager().getPluginByMID(deviceBean.getMid());
            if (bean != null) {

                // Only null is tested here: mac "AA" with main MAC "BB" gives "AA@BB", null gives
                // "AA", and an empty main MAC gives "AA@".
                String mac = deviceBean.getMainMac() == null ? deviceBean.getMac() : deviceBean.getMac() + "@" + deviceBean.getMainMac();
                if (!TextUtils.isEmpty(deviceBean.getStatusJsonForH5More())) {
                    DoorLockManager.getInstance().sendStatusRequest(mac);
                    handlePluginResult("control.html", deviceBean.getMainMac(), deviceBean.getMac(), deviceBean.getMid(), deviceBean.getStatusJsonForH5More());
                } else {
                    final String deviceMac = mac;
                    // A timeout toast is shown when the request reports empty.
                    DoorLockManager.getInstance().requestLockStatus(mac, new EmptyOrStringCallback() {
                        @Override
                        public void onEmpty() {
                            ToastHelper.showLongToastRes(ControlActivity.this, R.string.GR_My_Warning_Network_Timeout);
                        }

                        // Here a non-empty string means failure. Success sends a status request
                        // and opens the control page, using the cached status, which may still be
                        // empty.
                        @Override
                        public void onSuccess(String errorMsg) {
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastHelper.showLongToastRes(ControlActivity.this, R.string.GR_My_Warning_Network_Timeout);
                            } else {
                                DoorLockManager.getInstance().sendStatusRequest(deviceMac);
                                handlePluginResult("control.html", deviceBean.getMainMac(), deviceBean.getMac(), deviceBean.getMid(), deviceBean.getStatusJsonForH5More());
                            }
                        }
                    });
                }

            }
        } else if (deviceBean.getDeviceState() == 3) {
            IPluginIndex bean = GreeApplaction.getPluginManager().getPluginByMID(deviceBean.getMid());
            if (bean != null) {
                String mac = deviceBean.getMainMac() == null ? deviceBean.getMac() : deviceBean.getMac() + "@" + deviceBean.getMainMac();
                if (!TextUtils.isEmpty(deviceBean.getStatusJsonForH5More())) {
                    DoorLockManager.getInstance().sendStatusRequest(mac);
                    handlePluginResult("control.html", deviceBean.getMainMac(), deviceBean.getMac(), deviceBean.getMid(), deviceBean.getStatusJsonForH5More());
                } else {
                    final String deviceMac = mac;
                    DoorLockManager.getInstance().requestLockStatus(mac, new EmptyOrStringCallback() {
                        @Override
                        public void onEmpty() {
                            ToastHelper.showLongToastRes(ControlActivity.this, R.string.GR_My_Warning_Network_Timeout);
                        }

                        @Override
                        public void onSuccess(String errorMsg) {
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastHelper.showLongToastRes(ControlActivity.this, R.string.GR_My_Warning_Network_Timeout);
                            } else {
                                DoorLockManager.getInstance().sendStatusRequest(deviceMac);
                                handlePluginResult("control.html", deviceBean.getMainMac(), deviceBean.getMac(), deviceBean.getMid(), deviceBean.getStatusJsonForH5More());
                            }
                        }
                    });
                }
            }
        } else {
            ToastHelper.showLongToastRes(this, R.string.GR_Lock_Disconnect);
        }
    }

    /**
     * "control.html" reopens this activity and any other url opens WebActivity. isLimit is not
     * set, so a new ControlActivity reads it as false. Note the argument order: url, then main MAC
     * as pmac, then device mac, mid and status.
     */
    public void handlePluginResult(String url, String pmac, String mac, String mid, String strStatus) {
        Intent intent = new Intent();
        Class cls;
        if ("control.html".equals(url)) {
            cls = ControlActivity.class;
        } else {
            cls = WebActivity.class;
        }
        intent.setClass(this, cls);
        intent.putExtra("mac", mac);
        intent.putExtra("mid", mid);
        intent.putExtra("data", strStatus);
        intent.putExtra("pmac", pmac);
        intent.putExtra("url", url);
        this.startActivity(intent);
    }


    /**
     * Passed to the Cordova web view's init as its Cordova interface, and returns the given
     * activity from getActivity.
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


    /**
     * The dialog is created on the first call and reused after that. hideLoadingDialog does
     * nothing if it was never created.
     */
    public void showLoadingDialog() {
        if (loading == null) {
            loading = new LoadingDialog(this);
        }
        loading.show();
    }


    public void hideLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
