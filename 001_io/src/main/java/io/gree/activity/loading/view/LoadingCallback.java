/*
 * Single hook through which the startup screen moves on to the next activity.
 */
package io.gree.activity.loading.view;

/**
 * 启动页: 应用初始化完成后, 由 LoadingInitPresenter 调用 toAct 跳转
 */
public interface LoadingCallback {
    void toAct();
}
