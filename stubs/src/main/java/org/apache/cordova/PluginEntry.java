/*
 * Unlike Cordova's PluginEntry, it holds no onload flag and no plugin instance.
 */
package org.apache.cordova;

/**
 * Stands in for Apache Cordova's PluginEntry: a service name the page calls and the class that
 * serves it, as config.xml names them.
 */
public class PluginEntry {
    public final String service;
    public final String pluginClass;

    public PluginEntry(String service, String pluginClass) {
        this.service = service;
        this.pluginClass = pluginClass;
    }
}
