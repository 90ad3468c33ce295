/*
 * A single no-argument callback, called once plugin loading has finished.
 */
package com.talveren.corelibrary.Interface;

/**
 * 插件加载完成监听
 */

public interface OnLoadedListener {
    void OnLoaded();
}
