/*
 * The tests here get a plugin's card by constructing its Index and calling createView.
 */
package com.talveren.pluginsinerface;

import android.view.View;

/** 插件入口: com.talveren_<mid>.Index, 由宿主用 (Context, String pluginPath) 构造
 */
public interface IPluginIndex {

    View createView();

    String getUrl(String data);

    String getPlguinID();

    void destory();
}
