package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaWebViewImpl;

/**
 * Stands in for Apache Cordova's SystemWebViewEngine: drives the WebView. Once a page has loaded
 * it gets a small script that defines
 * {@code cordova.exec(success, fail, service, action, args)} and fires {@code deviceready};
 * exec reaches the plugins through the JavaScript interface {@code cordovaBridge} (see
 * {@link Bridge}), and each result calls the page's success or fail function with the message.
 */
public class SystemWebViewEngine {
    private static final String BRIDGE_JS = "(function(){if(window.cordova)return;var n=1,calls={};"
            + "window.cordova={exec:function(ok,fail,service,action,args){var id=service+(n++);"
            + "calls[id]={ok:ok,fail:fail};cordovaBridge.exec(service,action,id,JSON.stringify(args||[]));},"
            + "_result:function(id,ok,msg,keep){var c=calls[id];if(!c)return;if(!keep)delete calls[id];"
            + "var f=ok?c.ok:c.fail;if(f)f(msg);}};"
            + "document.dispatchEvent(new Event('deviceready'));})();";

    private final SystemWebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    /** The page's way in: cordova.exec lands here, and the call runs on the main thread. */
    public static class Bridge {
        private final SystemWebViewEngine engine;
        private final CordovaWebViewImpl cordovaWebView;

        Bridge(SystemWebViewEngine engine, CordovaWebViewImpl cordovaWebView) {
            this.engine = engine;
            this.cordovaWebView = cordovaWebView;
        }

        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String argsJson) {
            engine.onMain(new Runnable() {
                @Override
                public void run() {
                    cordovaWebView.exec(service, action, callbackId, argsJson);
                }
            });
        }
    }

    /**
     * This init takes only the Cordova web view; Cordova's also takes the Cordova interface, a
     * client, the resource API, the plugin manager and the message queue.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(CordovaWebViewImpl cordovaWebView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Cordova's engine names its bridge _cordovaNative for cordova.js; pages here reach
        // cordovaBridge only through the injected script.
        webView.addJavascriptInterface(new Bridge(this, cordovaWebView), "cordovaBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /**
     * Cordova's loadUrl also takes a flag for clearing navigation history; this one has none.
     */
    public void loadUrl(final String url) {
        onMain(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public void clearCache() {
        webView.clearCache(true);
    }

    /** Runs script in the page. */
    public void evaluate(final String script) {
        onMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public void destroy() {
        webView.destroy();
    }

    void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
