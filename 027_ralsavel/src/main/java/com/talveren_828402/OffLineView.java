/*
 * Offline screen: over the offline background it stacks the offline image above a text label,
 * centered as one vertical group. The label text is fixed at build time from the current locale,
 * and nothing in the class changes it afterwards.
 */
package com.talveren_828402;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

class OffLineView extends FrameLayout {
    private Context context;
    private BitmapUtil bitmapUtil;
    /**
     * Applied only to the label text.
     */
    private Typeface typeface;//字体样式
    private TextView offLine;

    @SuppressLint("NewApi")
    public OffLineView(Context context, BitmapUtil bitmapUtil,Typeface typeface) {
        super(context);
        this.context = context;
        this.bitmapUtil = bitmapUtil;
        this.typeface = typeface;
        // The background is set before initView adds the children.
        setBackground(bitmapUtil.getBgOffline(this.context));

        initView();
    }

    private void initView() {
        Log.i(Constan.TAG, "OffLineView.java--initView()");
        // Wrapping the inner layout and centering it in this frame keeps the image and text
        // together in the middle.
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.gravity = Gravity.CENTER;

        LinearLayout centerLayout = new LinearLayout(context);
        centerLayout.setLayoutParams(rootLayoutParams);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(centerLayout);

        //添加图片
        LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imgOffLine = new ImageView(context);
        imgOffLine.setLayoutParams(imgOffineParams);
        imgOffLine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        centerLayout.addView(imgOffLine);

        LinearLayout.LayoutParams txtOffLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        offLine = new TextView(context);
        offLine.setLayoutParams(txtOffLineParams);
        offLine.setTypeface(typeface);
        offLine.setTextColor(Color.BLACK);
        // Uses scaled pixels, so the label also follows the user's font size setting.
        offLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.toString();
        // Only the exact string "zh_CN" matches. "zh", "zh_TW" or a locale with a script suffix
        // such as "zh_CN_#Hans" get the English label.
        if (language.equals("zh_CN")) {
            offLine.setText("离线");
        } else {
            offLine.setText("OffLine");
        }

        centerLayout.addView(offLine);
    }
}
