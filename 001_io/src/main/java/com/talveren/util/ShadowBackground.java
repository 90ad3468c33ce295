/*
 * Gives a view a shadowed background drawn by ShadowDrawable. create passes -1, which is opaque
 * white, for both the normal and pressed colors. Because the two colors are equal, create only
 * ever installs the single normal drawable; the pressed-state StateListDrawable is built only when
 * the colors differ. applyShadow turns on a software layer, widens the padding by the shadow
 * offset, installs the background, and sets the drawable bounds after the first global layout.
 */
package com.talveren.util;

import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talveren.bean.ShadowBean;

/**
 * 阴影背景
 *
 */
public class ShadowBackground {

    private ShadowBean shadowBean;
    private View targetView;
    private int normalColor;
    private int pressedColor;
    private ShadowDrawable normalDrawable;
    private ShadowDrawable pressedDrawable;
    private float radiusX;
    private float radiusY;
    private StateListDrawable stateDrawable;

    public static ShadowBackground create(ShadowBean shadowBean, View targetView, float radiusX, float radiusY) {
        ShadowBackground shadowBackground = new ShadowBackground(shadowBean, targetView,
                -1, -1, radiusX, radiusY);
        return shadowBackground;
    }

    private ShadowBackground(ShadowBean shadowBean, View targetView, int normalColor, int pressedColor, float radiusX, float radiusY) {

        this.shadowBean = shadowBean;
        this.targetView = targetView;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.radiusX = radiusX;
        this.radiusY = radiusY;

        // With the colors from create, both are -1, so this is false.
        applyShadow(this.normalColor != this.pressedColor);
    }

    private void applyShadow(boolean add2StateDrawable) {

        if (Build.VERSION.SDK_INT > 11) {
            // Software layering is used because hardware-accelerated drawing on older releases
            // ignores a paint's shadow layer for shapes, and ShadowDrawable relies on one.
            targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        int shadowOffset = shadowBean.getShadowOffset();

        // Adds the offset on all four sides so content stays inside the inset rectangle the
        // drawable fills; existing padding 8 with offset 4 becomes 12.
        targetView.setPadding(
                targetView.getPaddingLeft() + shadowOffset,
                targetView.getPaddingTop() + shadowOffset,
                targetView.getPaddingRight() + shadowOffset,
                targetView.getPaddingBottom() + shadowOffset);

        // Starts with empty bounds, which ShadowDrawable ignores, so its rectangle is set only by
        // the layout listener below.
        normalDrawable = new ShadowDrawable(shadowBean, normalColor, radiusX, radiusY);

        // Sets the bounds to the measured size once, at the first global layout, then unregisters
        // itself.
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                normalDrawable.setBounds(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());

                // removeOnGlobalLayoutListener exists from API 16; older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        if (add2StateDrawable) {
            pressedDrawable = new ShadowDrawable(shadowBean, pressedColor, radiusX, radiusY);
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pressedDrawable.setBounds(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());

                    if (Build.VERSION.SDK_INT >= 16) {
                        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            stateDrawable = new StateListDrawable();
            // StateListDrawable uses the first state set that matches. The empty set matches every
            // state, so it has to be added after the pressed entry.
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateDrawable.addState(new int[]{}, normalDrawable);
        }

        // setBackground was added in Jelly Bean; earlier releases need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (stateDrawable != null) {
                targetView.setBackgroundDrawable(stateDrawable);
            } else {
                targetView.setBackgroundDrawable(normalDrawable);
            }
        } else {
            if (stateDrawable != null) {
                targetView.setBackground(stateDrawable);
            } else {
                targetView.setBackground(normalDrawable);
            }
        }

    }
}
