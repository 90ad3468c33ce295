/*
 * Builds the powered-off screen: a frame whose background and single centred power image both come
 * from the shared BitmapUtil. The constructor sets the background and then runs initView, so
 * imgOpenPower exists as soon as construction ends. Callers attach behaviour through
 * setPowerOpenListener, which wires the click to that image.
 */
package com.talveren_828500;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

class OffView extends FrameLayout {

    private ImageView imgOpenPower;
    /**
     * Used for both width and height through util.dip2px, so the power image is always square.
     */
    private final int OPEN_POWER_IMG_SIZE = 60;
    private Context context;
    private BitmapUtil bitmapUtil;
    private Typeface typeface;

    public OffView(Context context, BitmapUtil bitmapUtil, Typeface typeface) {
        super(context);
        this.context = context;
        this.bitmapUtil = bitmapUtil;
        this.typeface = typeface;
        setBackground(bitmapUtil.getOffViewBg());
        initView();
    }

    private void initView() {
        Log.i(Constan.TAG, "OffView.java--initView()");
        // 中间电源图标
        LayoutParams imgClosePowParams = new LayoutParams(util.dip2px(context, OPEN_POWER_IMG_SIZE), util.dip2px(context, OPEN_POWER_IMG_SIZE));
        imgClosePowParams.gravity = Gravity.CENTER;
        imgOpenPower = new ImageView(context);
        imgOpenPower.setLayoutParams(imgClosePowParams);
        imgOpenPower.setImageBitmap(bitmapUtil.getOpenPowerBitmap());
        addView(imgOpenPower);
    }

    /**
     * 设置开机监听
     */
    void setPowerOpenListener(OnClickListener listener) {
        // The listener goes on the image, not on this frame, so taps on the background outside the
        // icon do nothing.
        imgOpenPower.setOnClickListener(listener);
    }

}
