/*
 * The host binds a listener to a mac, then pushes state JSON.
 */
package com.talveren.pluginsinerface;

/** 插件卡片视图: createView() 返回的 View
 */
public interface IPluginView {

    void setOnViewClickListener(String mac, OnPluginIndexListener listener);

    void setStates(String mac, int deviceState, String json);
}
