/*
 * Subclasses supply a layout id and initViews, and the constructor runs both; the two helpers
 * adjust the window afterwards.
 */
package com.talveren.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框基类: 构造时加载布局并初始化控件, 所以构造之后即可设置内容
 */
public abstract class BaseDialog extends Dialog {

    /**
     * getLayoutId and initViews run inside this super constructor, before the subclass's own field
     * initialisers, so they must not rely on subclass fields.
     */
    public BaseDialog(Context context) {
        super(context);
        // Android requires requestWindowFeature before setContentView and throws an exception
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /** 设置对话框位置, 并占满屏幕宽度 */
    protected void setGravityAndFullWidth(int gravity) {
        // Width becomes MATCH_PARENT and height WRAP_CONTENT.
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 设置对话框进出的动画 */
    protected void setWindowAnimation(int style) {
        getWindow().setWindowAnimations(style);
    }
}
