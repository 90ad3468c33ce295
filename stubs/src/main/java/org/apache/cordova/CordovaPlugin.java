package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stands in for Apache Cordova's CordovaPlugin: a native service the page calls by name. The web
 * view creates it from the plugin entries and hands it each call of the page as
 * execute(action, args, callbackContext).
 */
public class CordovaPlugin {
    public CordovaInterface cordova;
    public CordovaWebView webView;

    /**
     * Nothing further runs after this, unlike Cordova, which then calls initialize and
     * pluginInitialize.
     */
    void init(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /** Returns false when the action is not one this plugin knows. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
