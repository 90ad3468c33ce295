/*
 * Wraps one tool bar view. The constructor looks up its children once, and every setter changes
 * one child and returns this, so calls chain. Colour setters accept either a colour value or a
 * resource id, which toColor tells apart. The back icon closes the activity through onBackPressed
 * until setBackClickListener replaces that listener.
 */
package com.talveren.base;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.ewpesmart.R;

/**
 * 标题栏: 左边返回图标和左侧文字(如"取消"), 中间标题, 右边文字、图标、菜单和全选
 */
public class ToolBarBuilder {

    /**
     * Used for string lookups, colour resolution and the default back action.
     */
    private final Activity activity;
    private final View toolBar;
    private final ImageView backIcon;
    private final TextView leftText;
    private final TextView titleView;
    private final View rightLayout;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final TextView menuText;
    private final TextView selectAll;

    /**
     * Every id must exist in the given tool bar; otherwise the field holds null and the first
     * setter that uses that child throws NullPointerException.
     */
    public ToolBarBuilder(final Activity activity, View toolBar) {
        this.activity = activity;
        this.toolBar = toolBar;
        backIcon = (ImageView) toolBar.findViewById(R.id.iv_toolbar_back);
        leftText = (TextView) toolBar.findViewById(R.id.tv_left_btn);
        titleView = (TextView) toolBar.findViewById(R.id.tv_toolbar_title);
        rightLayout = toolBar.findViewById(R.id.ll_toolbar_right);
        rightText = (TextView) toolBar.findViewById(R.id.tv_right_btn);
        rightIcon = (ImageView) toolBar.findViewById(R.id.v_right_icon);
        menuText = (TextView) toolBar.findViewById(R.id.tv_toolbar_menu);
        selectAll = (TextView) toolBar.findViewById(R.id.tv_toolbar_select_all);
        // 默认返回
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the activity's own back handling runs rather than
                // a direct finish.
                activity.onBackPressed();
            }
        });
    }

    /** 颜色参数可以是颜色值, 也可以是颜色资源id */
    private int toColor(int color) {
        // App resource ids carry the package id 0x7f in their top byte; such values are resolved
        // with ContextCompat, and all others are used as ARGB. Example: 0x7f060012 is resolved,
        // 0xFF333333 is used as is, and a colour whose alpha byte is 0x7f also takes the resource
        // path.
        if ((color >>> 24) == 0x7f) {
            return ContextCompat.getColor(activity, color);
        }
        return color;
    }

    public ToolBarBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Resource-id variant; the TextView resolves the string itself.
     */
    public ToolBarBuilder setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public ToolBarBuilder setTitleColor(int color) {
        titleView.setTextColor(toColor(color));
        return this;
    }

    public ToolBarBuilder setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
        return this;
    }

    public ToolBarBuilder setBackgroundColor(int color) {
        toolBar.setBackgroundColor(toColor(color));
        return this;
    }

    /**
     * Replaces the default onBackPressed listener set in the constructor.
     */
    public ToolBarBuilder setBackClickListener(View.OnClickListener listener) {
        backIcon.setOnClickListener(listener);
        return this;
    }

    public ToolBarBuilder setBackVisibility(int visibility) {
        backIcon.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setLeftClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
        return this;
    }

    public ToolBarBuilder setLeftVisibility(int visibility) {
        leftText.setVisibility(visibility);
        return this;
    }

    /**
     * Setting the text also makes the left text visible; hiding it again needs setLeftVisibility.
     */
    public ToolBarBuilder setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBarBuilder setLeftText(int textRes) {
        // Resolves the id to a string and reuses the String version, so this variant also shows
        // the view.
        return setLeftText(activity.getString(textRes));
    }

    public ToolBarBuilder setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBarBuilder setRightText(int textRes) {
        return setRightText(activity.getString(textRes));
    }

    public ToolBarBuilder setRightTextColor(int color) {
        rightText.setTextColor(toColor(color));
        return this;
    }

    public ToolBarBuilder setRightClickListener(View.OnClickListener listener) {
        // The same listener goes on the whole right area and on its text, so a click on either
        // runs it.
        rightLayout.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
        return this;
    }

    public ToolBarBuilder setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setRightEnabled(boolean enabled) {
        // Enables or disables both views together, matching the pair that setRightClickListener
        // covers.
        rightLayout.setEnabled(enabled);
        rightText.setEnabled(enabled);
        return this;
    }

    public ToolBarBuilder setRightIcon(int iconRes) {
        // Setting the icon also shows it; setRightIconVisibility hides it again.
        rightIcon.setImageResource(iconRes);
        rightIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBarBuilder setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setRightIconClickListener(View.OnClickListener listener) {
        // The icon has its own listener, separate from the right area's.
        rightIcon.setOnClickListener(listener);
        return this;
    }

    /** 右边图标旋转(加载中) */
    public ToolBarBuilder startRightIconAnimation() {
        // Pivots at the centre of the icon, one full turn per 1000 ms, linear and endless until
        // stopRightIconAnimation; a second start replaces the running animation.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rightIcon.startAnimation(rotate);
        return this;
    }

    public ToolBarBuilder stopRightIconAnimation() {
        // clearAnimation drops the rotation, and the icon is drawn unrotated again.
        rightIcon.clearAnimation();
        return this;
    }

    public ToolBarBuilder setMenuVisibility(int visibility) {
        menuText.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setMenuText(int textRes) {
        // Only a resource id is accepted here, and the menu's visibility is left unchanged.
        menuText.setText(textRes);
        return this;
    }

    public ToolBarBuilder setSelectAllVisibility(int visibility) {
        selectAll.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setSelectAllClickListener(View.OnClickListener listener) {
        selectAll.setOnClickListener(listener);
        return this;
    }
}
