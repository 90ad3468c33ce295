package org.apache.cordova;

import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Apache Cordova's CordovaWebViewImpl: joins the page in the engine's WebView to
 * the plugins that config.xml names. Each call of the page (see SystemWebViewEngine) is handed to
 * its plugin as execute(action, args, callbackContext); the plugin is made on its first call.
 * Results go back to the page's callback by JavaScript.
 */
public class CordovaWebViewImpl implements CordovaWebView {
    private final SystemWebViewEngine engine;
    private final Map<String, PluginEntry> entries = new HashMap<>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();
    private CordovaInterface cordova;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        // Plugins marked onload in config.xml are not made at start, unlike Cordova; every plugin
        // waits for its first call.
        this.cordova = cordova;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
        }
        engine.init(this);
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    @Override
    public void clearCache() {
        engine.clearCache();
    }

    /** A call of the page: runs the service's plugin on the calling (main) thread. */
    public void exec(String service, String action, String callbackId, String argsJson) {
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        CordovaPlugin plugin;
        try {
            plugin = plugin(service);
        } catch (ReflectiveOperationException e) {
            callbackContext.error("plugin " + service + " can't be made: " + e);
            return;
        }
        // A missing or unmakeable plugin answers with a plain ERROR, where Cordova sends
        // CLASS_NOT_FOUND_EXCEPTION.
        if (plugin == null) {
            callbackContext.error("no plugin " + service);
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(argsJson == null ? "[]" : argsJson), callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION, "no action " + action));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        }
    }

    private synchronized CordovaPlugin plugin(String service) throws ReflectiveOperationException {
        CordovaPlugin plugin = plugins.get(service);
        PluginEntry entry = entries.get(service);
        if (plugin == null && entry != null) {
            Class<?> type = Class.forName(entry.pluginClass, true, cordova.getActivity().getClassLoader());
            plugin = (CordovaPlugin) type.getDeclaredConstructor().newInstance();
            plugin.init(cordova, this);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        boolean ok = result.getStatus() == PluginResult.Status.OK || result.getStatus() == PluginResult.Status.NO_RESULT;
        engine.evaluate("cordova._result(" + JSONObject.quote(callbackId) + "," + ok + "," + result.getMessageJs()
                + "," + result.getKeepCallback() + ")");
    }
}
