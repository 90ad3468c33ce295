/*
 * Looks up the page's toolbar once, then shows it or gives it a back arrow. initToolbar must run
 * first, because the other methods use mToolbar without a null check.
 */
package com.tuya.smart.jsbridge.utils;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tuya.smart.jsbridge.R;

/**
 * Stand-in for the Tuya hybrid container's ToolbarController (com.tuya.smart.jsbridge, not
 * served). It stands here, not in stubs/, because it works on the support library's Toolbar,
 * which the stubs module does not compile against. It holds the page's Toolbar (id toolbar).
 */
public class ToolbarController {
    private Toolbar mToolbar;

    public void initToolbar(View contentView) {
        // If contentView has no view with the id toolbar, mToolbar stays null and every later call
        // throws.
        mToolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示返回箭头，点击交给 listener
     */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        mToolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(listener);
    }
}
