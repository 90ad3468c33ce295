/*
 * Hosts a Cordova web view that loads a device plugin's local control.html page. The device mac,
 * data, main/sub split and UI language from the launching intent are passed as query parameters.
 * onCreate parses the Cordova config, initializes the web view with its plugins and then loads the
 * page. Afterwards, lifecycle events and one kind of activity result are pushed back to the page
 * as JSON array strings through the CallbackContext stored by setCallback. Until that callback is
 * set, those events are dropped. onStop clears the data manager's control-active flag.
 */
package io.gree.activity.gcontrol.gcDeviceCmd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.talveren.callback.CallbackAware;
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.util.StatusBarUtil;
import com.talveren.util.ThemeHelper;

import java.util.ArrayList;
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

public class gcDeviceActivity extends CordovaActivity implements CallbackAware {
    private SystemWebView webView;
    private CordovaWebView cordovaWebView;
    /**
     * Set by setCallback; every event sender checks it for null first.
     */
    private CallbackContext mCallbackContext;//回调对象
    /**
     * Only results returned with this code, 99, are forwarded to the page by onActivityResult.
     */
    private int ResultCode = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(ThemeHelper.getThemeStyle(ThemeHelper.getThemeIndex(this)));
        setContentView(R.layout.activity_control);
        this.overridePendingTransition(R.anim.act_in, R.anim.act_out_bg);
        Intent intent = getIntent();
        String mainMid = intent.getStringExtra("mid");
        String mac = intent.getStringExtra("mac");
        String data = intent.getStringExtra("dat");
        // Defaults to 0 when the extra is absent.
        int isMainDev = intent.getIntExtra("isMainDev", 0);
        ConfigXmlParser configXmlParser = new ConfigXmlParser();
        // Parses the app's Cordova configuration so its plugin entries and preferences can be
        // handed to init below.
        configXmlParser.parse(this);
        //初始化CordovaWebView
        webView = (SystemWebView) findViewById(R.id.home_device_item_WebView);
        //创建新的SystemWebViewEngine
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));//初始化cordovaWebView对象
        // init must run before loadUrl; it binds the engine to this activity through
        // CordovaInterfaceImpl.
        cordovaWebView.init(
                new CordovaInterfaceImpl(this),
                configXmlParser.getPluginEntries(),
                configXmlParser.getPreferences()
        );

        // Every branch of the locale chain below assigns language, so this initial value is always
        // replaced.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        setStatusBarColorRes(R.color.black);
        String localStr = locale.toString(), clientMac;
        String subMac = null;

        // A mac such as "a@b" splits into clientMac "a" and subMac "b". Without '@', subMac stays
        // null, and string concatenation puts the text "null" into mainMac in the URL.
        if (mac.contains("@")) {
            String[] mainAndSub = mac.split("@");

            clientMac = mainAndSub[0];
            subMac = mainAndSub[1];
        } else {
            clientMac = mac;
        }
        // The checks run in order on the locale's toString, and the first matching substring wins:
        // "zh_CN" gives "zh_CN", "zh_TW" gives "Hant", "fr_CA" gives "fr_FR", and an unmatched one
        // such as "en_US" falls back to "en".
        if(localStr.contains("zh_CN")){
            language="zh_CN";
        }else if(localStr.contains("HK")||localStr.contains("TW")){
            language="Hant";
        }else if(localStr.contains("HK")||localStr.contains("TW")){
            language="Hant";
        }else if(localStr.contains("fr")){
            language="fr_FR";
        }else if(localStr.contains("iw")){
            language="he-il";
        }else if(localStr.contains("ko")){
            language="ko_KR";
        }else if(localStr.contains("nl")){
            language="nl_NL";
        }else if(localStr.contains("es")){
            language="es";
        }else if(localStr.contains("pt")){
            language="pt-PT";
        }else if(localStr.contains("de")){
            language="de_DE";
        }else{
            language="en";
        }
        //显示界面url=file:///
        String url = "file:///" + GreeApplaction.getPluginsManager().getPluginPathByMID(mainMid) + "/control.html?mac=" + clientMac + "&data=" + data + "&functype=1" + "&mainMac=" + subMac + "&isMainDev=" + isMainDev + "&lang=" + language;
        // The web view cache is cleared before loading, so the page is not served from an earlier
        // cached copy.
        cordovaWebView.clearCache();
        cordovaWebView.loadUrl(url);    //加载本地HTML文件
    }

    protected void setStatusBarColorRes(int color) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color));
    }

    @Override
    public void setCallback(CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the page the activity resumed by sending ["onResume"] as a string; keeping the
        // callback leaves it usable for later events.
        if (mCallbackContext != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onResume");
            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
            result.setKeepCallback(true); //设置为true代表是需要一直回调
            mCallbackContext.sendPluginResult(result);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks device control inactive in the shared data manager whenever this activity stops.
        GreeApplaction.getDataManager().setControlActive(false);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 返回键被按下处理
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the page is sent ["onBackPressed"].
        super.onBackPressed();
        if (mCallbackContext != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onBackPressed");
            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
            result.setKeepCallback(true); //设置为true代表是需要一直回调
            mCallbackContext.sendPluginResult(result);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sent both when focus is gained and when it is lost, because hasFocus is not checked.
        if (mCallbackContext != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("onFocus");
            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
            result.setKeepCallback(true); //设置为true代表是需要一直回调
            mCallbackContext.sendPluginResult(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackContext != null) {
            // Results with any other code are ignored.
            if (resultCode == ResultCode) {
                ArrayList<String> opt = data.getStringArrayListExtra("opt");
                // "p" must hold at least two entries: index 0 feeds SwingLfRig and index 1 feeds
                // SwUpDn.
                ArrayList<Integer> p = data.getIntegerArrayListExtra("p");
                int swingLfRig = p.get(0);
                int swUpDn = p.get(1);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("updateKeyValue");
                // Only SwingLfRig values 0 to 8 add an entry; any other value is left out of the
                // array.
                if (swingLfRig == 0) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":0}");
                } else if (swingLfRig == 1) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":1}");
                } else if (swingLfRig == 2) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":2}");
                } else if (swingLfRig == 3) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":3}");
                } else if (swingLfRig == 4) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":4}");
                } else if (swingLfRig == 5) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":5}");
                } else if (swingLfRig == 6) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":6}");
                } else if (swingLfRig == 7) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":7}");
                } else if (swingLfRig == 8) {
                    jsonArray.put("{\"key\":\"SwingLfRig\",\"value\":8}");
                }

                // Only SwUpDn values 0 to 11 add an entry; other values are left out, so the array
                // may hold just the event name.
                if (swUpDn == 0) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":0}");
                } else if (swUpDn == 1) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":1}");
                } else if (swUpDn == 2) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":2}");
                } else if (swUpDn == 3) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":3}");
                } else if (swUpDn == 4) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":4}");
                } else if (swUpDn == 5) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":5}");
                } else if (swUpDn == 6) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":6}");
                } else if (swUpDn == 7) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":7}");
                } else if (swUpDn == 8) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":8}");
                } else if (swUpDn == 9) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":9}");
                } else if (swUpDn == 10) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":10}");
                } else if (swUpDn == 11) {
                    jsonArray.put("{\"key\":\"SwUpDn\",\"value\":11}");
                }

                // Example: swingLfRig=2 and swUpDn=5 send
                // ["updateKeyValue","{\"key\":\"SwingLfRig\",\"value\":2}","{\"key\":\"SwUpDn\",\"value\":5}"],
                // each key object held as a string.
                PluginResult result = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
                result.setKeepCallback(true); //设置为true代表是需要一直回调
                mCallbackContext.sendPluginResult(result);
            }
        }
    }
}
