/*
 * Fills a rounded rectangle with a paint that carries a shadow layer, inset by the shadow offset
 * on every side so the shadow has room inside the bounds. The constructor configures the paint
 * once from the ShadowBean values, onBoundsChange recomputes the inset rectangle, and draw fills
 * it.
 */
package com.talveren.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.talveren.bean.ShadowBean;

/**
 * 支持圆角的阴影背景 drawable
 */
public class ShadowDrawable extends Drawable {

    /**
     * Empty until the first non-empty bounds arrive, so drawing before then paints nothing.
     */
    private RectF shadowRect;
    private RectF bounds;
    private Paint paint;

    private ShadowBean shadowBean;
    private int shadowOffset;
    private float radiusX;
    private float radiusY;

    private int width;
    private int height;


    /**
     * 支持圆角的 阴影背景 drawable
     */
    public ShadowDrawable(ShadowBean shadowBean, int color, float rx, float ry) {
        bounds = new RectF();
        this.shadowBean = shadowBean;;
        this.shadowOffset = this.shadowBean.getShadowOffset();
        this.radiusX = rx;
        this.radiusY = ry;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // Shadow blur radius, x and y offset, and color all come from the bean.
        paint.setShadowLayer(this.shadowBean.getShadowRadius(),
                this.shadowBean.getShadowDx(),
                this.shadowBean.getShadowDy(),
                this.shadowBean.getShadowColor());

        shadowRect = new RectF();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int rectWidth = bounds.right - bounds.left;
        int rectHeight = bounds.bottom - bounds.top;

        // Zero or negative sizes are ignored, so the previous rectangle is kept.
        if (rectWidth <= 0 || rectHeight <= 0) {
            return;
        }

        this.bounds.left = bounds.left;
        this.bounds.right = bounds.right;
        this.bounds.top = bounds.top;
        this.bounds.bottom = bounds.bottom;

        width = (int)(this.bounds.right - this.bounds.left);
        height = (int)(this.bounds.bottom - this.bounds.top);

        // Built from 0 in local coordinates, not from bounds.left or bounds.top. Bounds
        // 10,10,110,60 with offset 4 give width 100 and height 50, so the rectangle is
        // (4,4,96,46).
        shadowRect = new RectF(shadowOffset, shadowOffset, width - shadowOffset, height - shadowOffset);

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(shadowRect, radiusX, radiusY, paint);
    }

    /**
     * The body is empty, so alpha changes leave drawing unchanged; setColorFilter below has an
     * empty body too.
     */
    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
