/*
 * Shadow settings with chainable setters for color and radius; dx and dy have getters only, so
 * they stay 0f unless set by reflection.
 */
package com.talveren.bean;

/**
 * 阴影参数: 颜色, 半径, 偏移
 */
public class ShadowBean {
    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * Returns this so calls can chain, for example new
     * ShadowBean().setShadowColor(c).setShadowRadius(6f).
     */
    public ShadowBean setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public ShadowBean setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    /** 图形四周留给阴影的宽度 */
    public int getShadowOffset() {
        // The cast drops the fraction, so 4.8f gives 4 and -1.5f gives -1; dx and dy are not
        // added.
        return (int) shadowRadius;
    }
}
