/*
 * Builds the powered-on screen as a vertical stack with three parts. At the top is a close-power
 * icon pinned to the right. In the middle is an area that takes all the leftover height and shows
 * the speed number with a unit label. At the bottom is a bar whose minus and plus images split the
 * width equally. The constructor must run the three init methods before the listener setters or
 * updateUi are used, because those methods create the fields the setters and updateUi touch.
 * updateUi copies the speed from a StateBean into the centre text.
 */
package com.talveren_828500;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OnView extends LinearLayout {


    private Context context;

    private ImageView imgClosePow;
    private ImageView imgTempMinus;
    private ImageView imgTempPlus;
    private TextView imgWindscreen;
    private BitmapUtil bitmapUtil;
    private Typeface typeface;


    public OnView(Context context, BitmapUtil bitmapUtil, Typeface typeface) {
        super(context);
        this.context = context;
        this.bitmapUtil = bitmapUtil;
        this.typeface = typeface;
        // Vertical orientation is what lets the centre layout's weight fill the height between the
        // fixed-size top icon and the fixed-height bottom bar.
        setOrientation(LinearLayout.VERTICAL);
        setBackground(bitmapUtil.getOnViewBg());
        // The call order is the addView order, which makes it the top-to-bottom order of the
        // children.
        initTopView();
        initCenterLayout();
        initBottomView();
    }


    private void initTopView() {
        Log.i(Constan.TAG, "OnView.java--initTopView()");
        LayoutParams imgClosePowParams = new LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
        imgClosePowParams.gravity = Gravity.RIGHT;
        imgClosePow = new ImageView(context);
        // The top and right margins inset the icon from the corner instead of touching the edges.
        imgClosePowParams.setMargins(0, util.dip2px(context, 8f), util.dip2px(context, 8f), 0);
        imgClosePow.setLayoutParams(imgClosePowParams);
        imgClosePow.setImageBitmap(bitmapUtil.getClosePowerBitmap());
        addView(imgClosePow);
    }

    /**
     * 初始化中间布局
     */
    private void initCenterLayout() {
        Log.i(Constan.TAG, "OnView.java--initCenterLayout()");
        // A height of 0 with weight 1 makes LinearLayout give this child all the vertical space
        // left after the icon and the bottom bar are measured.
        LayoutParams centerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        RelativeLayout centerLayout = new RelativeLayout(context);
        centerLayout.setLayoutParams(centerLayoutParams);
        addView(centerLayout);

        // 档位
        RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        temperatureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgWindscreen = new TextView(context);
        imgWindscreen.setLayoutParams(temperatureParams);
        // The unit label's RIGHT_OF, ALIGN_BASELINE and ALIGN_BOTTOM rules locate this view by
        // getId(), so it needs an explicit id to anchor them.
        imgWindscreen.setId(HumidifierView.MID + 2);
        imgWindscreen.setTypeface(typeface);
        imgWindscreen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        imgWindscreen.setTextColor(Color.WHITE);
        // This text shows only until the first updateUi call replaces it; a fresh StateBean holds
        // speed 5, so "4" is never a value read from state.
        imgWindscreen.setText("4");
        centerLayout.addView(imgWindscreen);

        RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unitParams.addRule(RelativeLayout.RIGHT_OF, imgWindscreen.getId());
        // Aligning baselines puts the 20-size unit text on the same line as the bottom of the
        // 80-size digit, rather than at the top of its taller bounds.
        unitParams.addRule(RelativeLayout.ALIGN_BASELINE, imgWindscreen.getId());
        unitParams.addRule(RelativeLayout.ALIGN_BOTTOM, imgWindscreen.getId());
        TextView txtUnit = new TextView(context);
        txtUnit.setLayoutParams(unitParams);
        txtUnit.setTypeface(typeface);
        txtUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtUnit.setTextColor(Color.WHITE);
        txtUnit.setText("档");
        centerLayout.addView(txtUnit);

    }


    private void initBottomView() {
        Log.i(Constan.TAG, "OnView.java--initBottomView()");

        LayoutParams bottomLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, util.dip2px(context, 50));

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackground(bitmapUtil.getOnViewBottomBg());
        addView(bottomLayout);

        // 温度减
        LayoutParams tempMinusParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        imgTempMinus = new ImageView(context);
        imgTempMinus.setLayoutParams(tempMinusParams);
        imgTempMinus.setImageBitmap(bitmapUtil.getMinusBitmap());
        // The same padding value is reused for the plus button so both icons keep the same inset.
        int paddingValue = util.dip2px(context, 8f);
        imgTempMinus.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        bottomLayout.addView(imgTempMinus);

        // 温度加
        LayoutParams tempAddParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        imgTempPlus = new ImageView(context);
        imgTempPlus.setLayoutParams(tempAddParams);
        imgTempPlus.setImageBitmap(bitmapUtil.getPlusBitmap());
        imgTempPlus.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        bottomLayout.addView(imgTempPlus);


    }


    /**
     * 设置电源监听
     */
    void setPowerListener(OnClickListener listener) {
        imgClosePow.setOnClickListener(listener);
    }

    /**
     * 减少温度监听
     */
    void setTempMinusListener(OnClickListener listener) {
        imgTempMinus.setOnClickListener(listener);
    }

    /**
     * 加温监听
     */
    void setTempPlusListener(OnClickListener listener) {
        imgTempPlus.setOnClickListener(listener);
    }


    /**
     * 更新UI显示
     */
    void updateUi(StateBean stateBean) {
        // Values stored through StateBean.setWspd lie in 1..8, so the text stays one digit;
        // setWspd(12) is stored as 8 and shows "8".
        int windscreen = stateBean.getWspd();
        // Appending "" turns the int into a String; passing the int straight to setText would
        // select the resource-id overload instead.
        imgWindscreen.setText(windscreen + "");
    }

}
