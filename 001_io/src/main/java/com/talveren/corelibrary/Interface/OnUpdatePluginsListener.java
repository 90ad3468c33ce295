/*
 * Callbacks fired while plugins update. OnUpdateDb carries an UpdataPluginBean and OnAddDb a
 * PluginsDbBean. updatePlugins reports progress with a downloaded flag and a maximum.
 */
package com.talveren.corelibrary.Interface;

import com.talveren.corelibrary.Bean.IsSuccessBean;
import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.lib.bean.UpdataPluginBean;

/**
 * 插件更新监听
 */

public interface OnUpdatePluginsListener {
    void OnUpdateDb(UpdataPluginBean updataPluginBean);

    void OnAddDb(PluginsDbBean pluginsDbBean);

    /**
     * 插件下载进度
     */
    void updatePlugins(IsSuccessBean pluginsBean, boolean isDownloaded, int max);
}
