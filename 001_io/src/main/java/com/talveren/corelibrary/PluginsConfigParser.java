/*
 * Reads config.xml from the given directory with an XML pull parser and returns one PluginsDbBean
 * per device element. Each bean's mid, version, two icon paths and two status JSON fields come
 * from the text of the matching child elements. A bean is started on each opening device tag and
 * added to the list on its closing tag, so these children must sit inside a device element.
 */
package com.talveren.corelibrary;

import android.util.Xml;

import com.talveren.corelibrary.Bean.PluginsDbBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginsConfigParser {
    /**
     * 解析config.xml
     *
     * @param path config.xml所在目录
     * @return 插件配置列表
     */
    public static List<PluginsDbBean> parsePluginsConfig(String path) throws IOException,
        XmlPullParserException {
        // The stream is closed on every path.
        FileInputStream inputStream = new FileInputStream(path + "/config.xml");
        try {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int eventType = parser.getEventType();
        PluginsDbBean pluginsDbBean = null;
        List<PluginsDbBean> pluginsDbBeanList = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // getEventType reports START_DOCUMENT first, so the list is created here, and
                    // an input with no device element yields an empty list.
                    pluginsDbBeanList = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    // Tag names are compared case-sensitively, and any other tag is ignored.
                    if (parser.getName().equals("device")) {
                        pluginsDbBean = new PluginsDbBean();
                    } else if (parser.getName().equals("mid")) {
                        // next moves onto the element's text. For an empty element such as <mid/>
                        // it lands on the end tag, where getText returns null. A matching child
                        // outside any device element finds pluginsDbBean null and throws
                        // NullPointerException.
                        parser.next();
                        pluginsDbBean.setMid(parser.getText());
                    } else if (parser.getName().equals("version")) {
                        parser.next();
                        pluginsDbBean.setVersion(parser.getText());
                    } else if (parser.getName().equals("iconpath")) {
                        parser.next();
                        pluginsDbBean.setIconpath(parser.getText());
                    } else if (parser.getName().equals("iconpath2")) {
                        parser.next();
                        pluginsDbBean.setIconpath2(parser.getText());
                    } else if (parser.getName().equals("statueJson")) {
                        parser.next();
                        pluginsDbBean.setStatueJson(parser.getText());
                    } else if (parser.getName().equals("statueJson2")) {
                        parser.next();
                        pluginsDbBean.setStatueJson2(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("device")) {
                        pluginsDbBeanList.add(pluginsDbBean);
                        // After this reset, a stray child tag following the device throws rather
                        // than changing the bean already added.
                        pluginsDbBean = null;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return pluginsDbBeanList;
        } finally {
            inputStream.close();
        }
    }
}
