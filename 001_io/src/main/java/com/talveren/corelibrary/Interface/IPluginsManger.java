/*
 * Declares a plugin manager that is set up from an API/host bean and a list of plugin database
 * records, and reports through a load listener when setup is done. Its lookups are keyed by MID:
 * plugin version, path, plugin entry object, device name by language, icons and status JSON.
 * Listeners for plugin updates can be registered and removed.
 */
package com.talveren.corelibrary.Interface;

import android.graphics.Bitmap;

import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.lib.bean.ApiAndHostBean;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

/**
 * IPluginsManger
 *
 */

public interface IPluginsManger {


    //设定设备的服务器依赖
    void setPluginServerType(int i);
    /**
     * Reads back the value passed to setPluginServerType; the interface fixes no range for this
     * int.
     */
    int getPluginServerType();

    /**
     * 初始化插件管理
     */
    void initPluginManage(ApiAndHostBean apis, List<PluginsDbBean> plugins, OnLoadedListener listener);


    /**
     * 获取所有MID列表
     * @return
     */
    List<String> getAllMIDlist();

    /**
     * 获取插件版本
     * @param MID
     * @return
     */
    String getPluginVersion(String MID);

    /**
     * 获取插件路径
     * @return
     */
    String getPluginPath();

    /**
     * 根据MID获取插件路径
     * @return
     */
    String getPluginPathByMID(String MID);

    /**
     * 根据MID获取插件
     * @return
     */
    IPluginIndex getPluginByMID(String MID);

    /**
     * 根据语言获取设备名称
     * @return
     */
    String getDeviceNameByLang(String MID);

    /**
     * 获取图标
     * @return
     */
    Bitmap getDeviceIcon(final String MID);

    /**
     * 获取图标
     * @return
     */
    Bitmap getDeviceIcon2(final String MID);


    /**
     * 获取状态数据的JSON
     * @return
     */
    String getJsonforHeadStatus(String MID);
    /**
     * Like getJsonforHeadStatus, but returns the control status JSON for the plugin with this MID.
     */
    String getJsonforControlStatus(String MID);


    /**
     * 插件更新监听注册
     */
    void addUpdatePluginListener(OnUpdatePluginsListener mListener);
    /**
     * Counterpart of addUpdatePluginListener; pass the same listener instance that was added.
     */
    void removeUpdatePluginListener(OnUpdatePluginsListener mListener);

}
