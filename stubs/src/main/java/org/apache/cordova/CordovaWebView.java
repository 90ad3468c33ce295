package org.apache.cordova;

import java.util.List;

/**
 * Stands in for Apache Cordova's CordovaWebView: the page, its plugins and the way back from a
 * plugin to the page.
 */
public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    void loadUrl(String url);

    void clearCache();

    void sendPluginResult(PluginResult result, String callbackId);
}
