package com.talveren.corelibrary.Interface;

import android.content.Context;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * IDexManage
 *
 */

public interface IDexManage {
    /**
     * 加载插件jar
     * @param mUrl      插件根目录
     * @param productId 设备MID
     */
    IPluginIndex dynamicLoadJar(Context context, String mUrl, String productId);
}
