package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Apache Cordova's ConfigXmlParser: reads the app's res/xml/config.xml, where each
 * {@code <feature name="Service"><param name="android-package" value="a.b.Plugin"/></feature>}
 * names a plugin and each {@code <preference name= value=/>} a preference. No such file means no
 * plugins.
 */
public class ConfigXmlParser {
    private final List<PluginEntry> pluginEntries = new ArrayList<>();
    private final CordovaPreferences preferences = new CordovaPreferences();

    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        // A missing config.xml returns quietly here, where Cordova logs that it is missing.
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = xml.getName();
                if ("feature".equals(tag)) {
                    service = xml.getAttributeValue(null, "name");
                } else if ("param".equals(tag) && service != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    pluginEntries.add(new PluginEntry(service, xml.getAttributeValue(null, "value")));
                } else if ("preference".equals(tag)) {
                    preferences.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            // A read error throws here, where Cordova prints the stack trace and goes on.
            throw new IllegalStateException("config.xml can't be read", e);
        } finally {
            xml.close();
        }
    }

    public List<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public CordovaPreferences getPreferences() {
        return preferences;
    }
}
