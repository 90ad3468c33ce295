/*
 * Builds and drives a card-style view for one device whose state arrives as a JSON array,
 * implementing the host's IPluginView contract. The host first passes a mac and listener through
 * setOnViewClickListener, then pushes state through setStates, which parses the array into the
 * shared StateBean CurrentObj and calls refreshUI to choose which of four stacked panels (on, off,
 * error, offline) and which bottom bar is visible. Taps on the power, speed and holiday controls
 * edit CurrentObj, redraw, and call deferSend, which waits on a background thread for a 300 ms
 * quiet period before sending the state to the device. While that send is pending, isEditStates
 * makes setStates ignore incoming pushes so the user's edits are not overwritten.
 */
package com.talveren_828600;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**
 * A LinearLayout holding a single child, the RelativeLayout tree returned by initView; every later
 * state change toggles visibility, images and text within that tree rather than rebuilding it.
 */
public class SmokeView extends LinearLayout implements IPluginView {
    private final static String TAG = "Plugin_828600";
    /**
     * Also used as the view id of the speed number, so txtUnit can anchor to it.
     */
    private final static int MID = 828600;
    private final static int OFFLINE_IMG_PATHid = 11111;

    BitmapUtil bitmapUtil;
    /**
     * Current device state; stays null until setStates parses its first non-empty JSON. The power
     * and holiday handlers use it directly, so a tap before that point throws inside their try
     * blocks and changes nothing.
     */
    private StateBean CurrentObj;

    private Typeface typeface;
    private OnPluginIndexListener listener;
    /**
     * Quiet period in ms: deferSend sends only once this long has passed without another tap, so a
     * burst of taps spaced under 300 ms apart leads to one send carrying the final state.
     */
    private int mExTime = 300;            //单位ms 延时执行发送命令
    /**
     * True from the tap that starts a deferSend worker until that worker finishes a send with no
     * newer tap; while true, setStates drops device pushes and further deferSend calls only
     * refresh clickTime.
     */
    private boolean isEditStates = false;   //标记：延时状态更改
    /**
     * Time of the latest tap, written under the view's lock in deferSend and compared by the
     * worker to detect taps made while a send was in progress.
     */
    private long clickTime = 0L;           // 记录点击时间
    /**
     * Device address passed back on every listener call; empty until setOnViewClickListener runs.
     */
    private String mac = "";
    private Context context;

    // 整体变量
    private RelativeLayout layoutRoot;
    /**
     * The four full-size panels stacked in layoutRoot; their visibility is the only record of
     * which screen is showing.
     */
    private RelativeLayout layoutPowerOpen;
    private RelativeLayout layoutPowerClose;
    private RelativeLayout layoutError;
    private RelativeLayout layoutOffLine;
    private ImageView imgOpen;
    private ImageView imgClose;
    private ImageView imgOffine;
    private ImageView imgError;
    private ImageView imgUnionMode;
    private ImageView imgHolidayMode;
    /**
     * Holds the top icon row and the centre speed text; its background is set to the AUTO image
     * whenever the powered-on state is drawn.
     */
    private LinearLayout layoutTopAndMiddle;

    // 上半部分变量
    private TextView txtOffine;
    private TextView txtWind;
    private TextView txtUnit;
    // 底部变量
    private LinearLayout layoutWindControl;
    private LinearLayout layoutHolidayManager;
    private LinearLayout layoutDalayClose;
    private TextView txtHolidayManager;
    private TextView txtDelayClose;
    private TextView txtDelayMenutes;



    /**
     * Builds the whole view tree once; bitmapUtil supplies every bitmap and background used, so it
     * must be ready before construction.
     */
    public SmokeView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());
    }

    /**
     * Creates the four full-size panels inside layoutRoot and returns it. Because layoutRoot is a
     * RelativeLayout, later children draw above earlier ones, in the order power-on, error,
     * offline, power-off; only the power-on panel starts visible. The three bottom bars (speed
     * buttons, holiday exit, delayed shutdown) all align to the bottom of the power-on panel and
     * overlap, and refreshUI later picks which one shows.
     */
    @SuppressLint("NewApi")
    private View initView() {
        /** 加载自体控件 */
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        RelativeLayout.LayoutParams layoutParamsPowerOpen = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutPowerOpen = new RelativeLayout(context);
        layoutPowerOpen.setLayoutParams(layoutParamsPowerOpen);
        layoutRoot.addView(layoutPowerOpen);
        /** 加载自体控件 结束 */

        /** 加载 电源打开界面-On */
        RelativeLayout.LayoutParams topAndMiddleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutTopAndMiddle = new LinearLayout(context);
        layoutTopAndMiddle.setLayoutParams(topAndMiddleParams);
        layoutTopAndMiddle.setOrientation(LinearLayout.VERTICAL);
        // The 40 dp bottom padding keeps the centred speed text out of the strip where the bottom
        // bars sit.
        layoutTopAndMiddle.setPadding(0, 0, 0, util.dip2px(context, 40));
        layoutPowerOpen.addView(layoutTopAndMiddle);


        LinearLayout.LayoutParams layoutParamsTOP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        RelativeLayout layoutTop = new RelativeLayout(context);
        layoutTop.setLayoutParams(layoutParamsTOP);
        layoutTop.setPadding(0, util.dip2px(context, 5), 0, 0);
        layoutTopAndMiddle.addView(layoutTop);

        RelativeLayout.LayoutParams imgUnionModelLayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30));
        imgUnionModelLayoutParams.leftMargin = util.dip2px(context, 5);
        imgUnionMode = new ImageView(context);
        // The id lets the holiday icon be placed RIGHT_OF this union icon.
        imgUnionMode.setId(828602);
        imgUnionMode.setLayoutParams(imgUnionModelLayoutParams);
        imgUnionMode.setImageBitmap(bitmapUtil.getModUNION());
        layoutTop.addView(imgUnionMode);

        RelativeLayout.LayoutParams imgHolidayModeLayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30));
        imgHolidayModeLayoutParams.leftMargin = util.dip2px(context, 2);
        imgHolidayModeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 828602);
        imgHolidayMode = new ImageView(context);
        imgHolidayMode.setLayoutParams(imgHolidayModeLayoutParams);
        imgHolidayMode.setImageBitmap(bitmapUtil.getModHOLIDAY());
        layoutTop.addView(imgHolidayMode);

        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30));
        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgOpen = new ImageView(context);
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        layoutTop.addView(imgOpen);
        // The power icon on the on panel steps toward shutdown: the first tap enters delayed
        // shutdown and a second tap turns the device off, as handled in ManagePOW.
        imgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(false);
            }
        });


        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAndMiddle.addView(layoutPCenter);

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtWind = new TextView(context);
        // Placeholder speed; refreshUI overwrites it with the device's wspd, and setWind parses
        // this text as its starting value, so it has to stay a plain integer.
        txtWind.setText("3");
        txtWind.setTypeface(typeface);
        txtWind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtWind.setLayoutParams(layoutParamsCenter_Temp);
        txtWind.setTextColor(Color.WHITE);
        txtWind.setId(MID);
        layoutPCenter.addView(txtWind);

        txtUnit = new TextView(context);
        txtUnit.setText("档");
        txtUnit.setTypeface(typeface);
        txtUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtUnit.setTextColor(Color.WHITE);
        txtUnit.setId(828601);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
                util.dip2px(context, 22), util.dip2px(context, 22));
        // Anchors the unit label to the right of the speed number and on its baseline, through the
        // MID id set above.
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, MID);
        layoutParamsCenter_Unit.addRule(RelativeLayout.ALIGN_BASELINE, MID);
        layoutParamsCenter_Unit.addRule(RelativeLayout.ALIGN_BOTTOM, MID);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutPCenter.addView(txtUnit);

        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 43));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutWindControl = new LinearLayout(context);
        layoutWindControl.setLayoutParams(layoutParamsBottom);
        layoutWindControl.setOrientation(LinearLayout.HORIZONTAL);
        layoutWindControl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutWindControl.setBackground(bitmapUtil.getBgBottom());
        layoutPowerOpen.addView(layoutWindControl);

        // bottom左部分 风速控制
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        // Width 0 with weight 0.5 on both halves splits the bar evenly, and the whole half, not
        // just the small icon, is the click target.
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        // The left half lowers the speed one step and the right half raises it.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setWind(false);
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutWindControl.addView(layoutBottom_Btnleft);

        // bottom右部分 风速控制
        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setWind(true);
            }
        });
        layoutBottom_BtnRight.addView(btnRight);
        layoutWindControl.addView(layoutBottom_BtnRight);
        // bottom 假日管家
        RelativeLayout.LayoutParams layoutParamsBottom2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 43));
        layoutParamsBottom2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Same 43 dp height and bottom anchor as the speed bar, so both occupy the same strip and
        // refreshUI shows only one of them.
        layoutHolidayManager = new LinearLayout(context);
        layoutHolidayManager.setLayoutParams(layoutParamsBottom2);
        layoutHolidayManager.setOrientation(LinearLayout.HORIZONTAL);
        layoutHolidayManager.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutHolidayManager.setBackground(bitmapUtil.getBgBottom());
        layoutPowerOpen.addView(layoutHolidayManager);
        // bottom 假日管家 具体数据
        txtHolidayManager = new TextView(context);
        txtHolidayManager.setTextColor(Color.WHITE);
        txtHolidayManager.setTypeface(typeface);
        txtHolidayManager.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtHolidayManager.setGravity(Gravity.CENTER);
        txtHolidayManager.setText("退出假日管家");
        // Within this class manageHoliday is only ever called with true, so this bar only leaves
        // holiday mode.
        txtHolidayManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                manageHoliday(true);
            }
        });
        LinearLayout.LayoutParams layoutParamsCenter_Exit = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        txtHolidayManager.setLayoutParams(layoutParamsCenter_Exit);
        layoutHolidayManager.addView(txtHolidayManager);

        // bottom 延时关闭
        RelativeLayout.LayoutParams layoutParamsBottom3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 65));
        layoutParamsBottom3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Taller 65 dp bar with two stacked lines, shown instead of the other bars while mode is
        // MODEL_DELAYED.
        layoutDalayClose = new LinearLayout(context);
        layoutDalayClose.setLayoutParams(layoutParamsBottom3);
        layoutDalayClose.setOrientation(LinearLayout.VERTICAL);
        layoutDalayClose.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutPowerOpen.addView(layoutDalayClose);
        // bottom 延时关闭 具体数据
        RelativeLayout.LayoutParams layoutParamsCenter_Delay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, util.dip2px(context, 28));
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtDelayClose = new TextView(context);
        txtDelayClose.setLayoutParams(layoutParamsCenter_Delay);
        txtDelayClose.setTypeface(typeface);
        txtDelayClose.setTextColor(Color.WHITE);
        txtDelayClose.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        txtDelayClose.setGravity(Gravity.CENTER);
        txtDelayClose.setText("延时关机");
        RelativeLayout.LayoutParams layoutParamsCenter_M = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, util.dip2px(context, 37));
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtDelayMenutes = new TextView(context);
        txtDelayMenutes.setLayoutParams(layoutParamsCenter_M);
        txtDelayMenutes.setTypeface(typeface);
        txtDelayMenutes.setTextColor(Color.WHITE);
        txtDelayMenutes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        txtDelayMenutes.setGravity(Gravity.TOP);
        // Both delayed-shutdown texts are reset by refreshUI according to the locale.
        txtDelayMenutes.setText("3分钟后关闭");

        layoutDalayClose.addView(txtDelayClose);
        layoutDalayClose.addView(txtDelayMenutes);
        /** 加载 电源打开界面 结束 */

        /** 加载 故障界面-ERROR */
        RelativeLayout.LayoutParams layout_error_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutError = new RelativeLayout(context);
        layoutError.setLayoutParams(layout_error_params);
        layoutError.setBackground(bitmapUtil.getBgGray());
        // Hidden until a state arrives with a non-zero estate.
        layoutError.setVisibility(View.GONE);

        imgError = new ImageView(context);
        RelativeLayout.LayoutParams imgErrorLayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 60));
        imgErrorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgError.setImageBitmap(bitmapUtil.getErrorBitmap());
        imgError.setLayoutParams(imgErrorLayoutParams);
        layoutError.addView(imgError);
        layoutRoot.addView(layoutError);
        /** 加载故障界面 结束 */

        /** 加载电源关闭界面-Off */
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Added to layoutRoot only at the end of initView, which makes it the topmost panel
        // whenever it is visible.
        layoutPowerClose = new RelativeLayout(context);
        layoutPowerClose.setLayoutParams(layout_pow_closeParams);
        layoutPowerClose.setBackground(bitmapUtil.getBgGray());

        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getPowerCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // Tapping the icon on the off panel powers the device on through ManagePOW(true).
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(true);
            }
        });
        layoutPowerClose.addView(imgClose);
        layoutPowerClose.setVisibility(View.GONE);
        /** 电源关闭界面 结束 */

        /** 加载离线界面-OffLine */
        RelativeLayout.LayoutParams layoutOffLineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutOffLine = new RelativeLayout(context);
        // Hidden until setStates reports the device as offline.
        layoutOffLine.setVisibility(View.GONE);
        layoutOffLine.setBackground(bitmapUtil.getBgGray());
        layoutOffLine.setLayoutParams(layoutOffLineParams);
        layoutRoot.addView(layoutOffLine);

        RelativeLayout.LayoutParams centerInLayoutOffLineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerInLayoutOffLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout centerInLayoutOffLine = new LinearLayout(context);
        centerInLayoutOffLine.setLayoutParams(centerInLayoutOffLineParams);
        centerInLayoutOffLine.setOrientation(LinearLayout.VERTICAL);
        layoutOffLine.addView(centerInLayoutOffLine);

        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 20));
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        imgOffine = new ImageView(context);
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        centerInLayoutOffLine.addView(imgOffine);

        RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);
        centerInLayoutOffLine.addView(txtOffine);
        /** 离线界面加载 结束 */

        layoutRoot.addView(layoutPowerClose);
        return layoutRoot;
    }

    /*****
     * 解析Json
     *****/
    private void praseJsonToEntity(String json) {
        // Null or empty input leaves CurrentObj untouched. Otherwise the JSON has to be an array
        // read by position: indices 0 to 6 go to pow, mode, wspd, holiday, union, light and
        // estate, and 7 and 8 to host and name.
        if (json == null || json.equals(""))
            return;
        try {
            // The bean is created once and then reused, so fields absent from a shorter array keep
            // their earlier values.
            if (CurrentObj == null) {
                CurrentObj = new StateBean();
            }
            // 第7、8项为字符串（host、name），其余为数值
            Gson gson = new Gson();
            // Gson reads untyped JSON numbers as Double, hence the toString, Double.valueOf and
            // int cast below: 2 arrives as 2.0, prints as "2.0" and becomes 2, while 2.7 is
            // truncated to 2.
            List<Object> ls = gson.fromJson(json, List.class);
            for (int i = 0; i < ls.size(); i++) {
                String tmpS = "";
                int tmpI = -1;
                if (i == 7 || i == 8) {
                    tmpS = ls.get(i).toString();
                } else {
                    String valString = ls.get(i).toString();
                    // An entry past index 8 is still parsed as a number even though the switch
                    // ignores it; a non-numeric entry or a null one throws here and is caught
                    // below.
                    double data = Double.valueOf(valString);
                    tmpI = (int) data;
                }
                switch (i) {
                    case 0:
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:
                        CurrentObj.setMode(tmpI);
                        break;
                    case 2:
                        CurrentObj.setWspd(tmpI);
                        break;
                    case 3:
                        CurrentObj.setHoliday(tmpI);
                        break;
                    case 4:
                        CurrentObj.setUnion(tmpI);
                        break;
                    case 5:
                        CurrentObj.setLight(tmpI);
                        break;
                    case 6:
                        CurrentObj.setEstate(tmpI);
                        break;
                    case 7:
                        CurrentObj.setHost(tmpS);
                        break;
                    case 8:
                        CurrentObj.setName(tmpS);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // A failure is only logged; fields assigned before it stay set, so CurrentObj can hold
            // a mix of old and new values.
            Log.e(TAG, e.toString());
        }
    }

    /*****
     * 将状态实体转为Json
     *****/
    private String praseEntityToJson() {
        // Returns "" when there is no state yet or toStatesJson throws; the deferSend worker
        // treats "" as nothing to report.
        String res = "";
        if (CurrentObj == null) {
            return res;
        }
        try {
            res = CurrentObj.toStatesJson();
        } catch (Exception e) {
        }
        return res;
    }

    /******************
     * 设备电源控制：open为true时开机，否则进入延时关机或关机。
     * 除了关闭切换功能还要判断假日管家，联动是否打开。
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        // Power-off is two-step: from any mode other than MODEL_DELAYED the device stays powered
        // (pow 1) but switches to MODEL_DELAYED at speed 1 with the delayed-shutdown bar; only a
        // tap while already delayed sets pow 0, restoring MODEL_AUTO and speed 6 for the next
        // start. Power-on applies only when estate is 0. Either way the trailing pow check
        // re-syncs the panels and deferSend runs, so a send is scheduled even when a refused
        // power-on changed nothing.
        try {
            if (open) {// 开机
                if (CurrentObj.getEstate() == 0) {// 如果设备状态正常
                    CurrentObj.setPow(1);
                    CurrentObj.setMode(Constan.MODEL_AUTO);
                    CurrentObj.setWspd(6);
                    imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
                    refreshUI();
                    if (CurrentObj.getHoliday() == Constan.HOLIDAY_MANAGER_OPEN) {//假日管家打开
                        layoutWindControl.setVisibility(View.GONE);
                        layoutHolidayManager.setVisibility(View.VISIBLE);
                        layoutDalayClose.setVisibility(View.GONE);
                    } else {
                        layoutWindControl.setVisibility(View.VISIBLE);
                        layoutHolidayManager.setVisibility(View.GONE);
                        layoutDalayClose.setVisibility(View.GONE);
                    }
                }
            } else {// 关机
                if (CurrentObj.getMode() != Constan.MODEL_DELAYED) {//非延时关机状态
                    layoutPowerOpen.setVisibility(View.VISIBLE);
                    layoutPowerClose.setVisibility(View.GONE);
                    imgOpen.setImageBitmap(bitmapUtil.getCloseBitmap());
                    layoutWindControl.setVisibility(View.GONE);
                    layoutHolidayManager.setVisibility(View.GONE);
                    layoutDalayClose.setVisibility(View.VISIBLE);
                    CurrentObj.setPow(1);
                    CurrentObj.setMode(Constan.MODEL_DELAYED);
                    CurrentObj.setWspd(1);
                } else {
                    layoutPowerOpen.setVisibility(View.GONE);
                    layoutPowerClose.setVisibility(View.VISIBLE);
                    layoutRoot.setBackground(bitmapUtil.getBgGray());
                    CurrentObj.setPow(0);
                    CurrentObj.setMode(Constan.MODEL_AUTO);
                    CurrentObj.setWspd(6);
                }
                refreshUI();
            }
            // Runs after both branches so the visible panel matches pow; when pow is 1 this calls
            // refreshUI a second time.
            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layoutPowerOpen.setVisibility(View.VISIBLE);
                layoutPowerClose.setVisibility(View.GONE);
            } else {
                layoutPowerOpen.setVisibility(View.GONE);
                layoutPowerClose.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(bitmapUtil.getBgGray());
            }
            // Reached only if nothing above threw; an exception, such as a null CurrentObj before
            // the first setStates, is swallowed and no send is scheduled.
            deferSend();
        } catch (Exception e) {
        }
        return "";
    }

    /********************
     * 设置风速 isAdd是布尔值 true加 false减。
     ********************/
    private String setWind(boolean isAdd) {
        try {
            if (CurrentObj != null) {
                // The starting speed comes from the displayed text rather than from CurrentObj, so
                // it reflects the last refreshUI or setWind; non-numeric text throws and the tap
                // does nothing.
                int windSpeed = Integer.valueOf(String.valueOf(txtWind.getText()));
                if (isAdd) {
                    windSpeed = windSpeed + 1;// 当前风速调高一档
                    // Leaving MODEL_STRONG discards the displayed value and starts from a fixed
                    // base: raising gives 6 + 1 = 7, lowering gives 7 - 1 = 6, before the clamp
                    // below; the mode becomes MODEL_AUTO either way.
                    if (CurrentObj.getMode() == Constan.MODEL_STRONG) {// 之前是强劲模式
                        windSpeed = 6;
                        CurrentObj.setMode(Constan.MODEL_AUTO);// 转变为自动
                        if (isAdd) {
                            windSpeed = windSpeed + 1;
                        }
                    }
                } else {
                    windSpeed = windSpeed - 1;// 当前风速调低一档
                    if (CurrentObj.getMode() == Constan.MODEL_STRONG) {// 之前是强劲模式
                        windSpeed = 7;
                        CurrentObj.setMode(Constan.MODEL_AUTO);// 转变为自动
                        if (!isAdd) {
                            windSpeed = windSpeed - 1;
                        }
                    }
                }
                // Keeps the speed within Constan.MINTEMP_CELSIUS and Constan.MAXTTEMP_CELSIUS; a
                // tap that would leave that range stays at the bound but still schedules a send.
                if (windSpeed >= Constan.MAXTTEMP_CELSIUS)
                    windSpeed = Constan.MAXTTEMP_CELSIUS;
                else if (windSpeed < Constan.MINTEMP_CELSIUS)
                    windSpeed = Constan.MINTEMP_CELSIUS;
                // The text and CurrentObj are updated directly without going through refreshUI,
                // and the send is debounced by deferSend.
                CurrentObj.setWspd(windSpeed);
                txtWind.setText(String.valueOf(windSpeed));
                deferSend();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 手动改变假日管家机制
     */
    private String manageHoliday(boolean isExit) {
        // Sets the holiday flag, redraws through refreshUI, then sets the icons and bottom bar for
        // the new flag. These settings come after refreshUI and so override it: leaving holiday
        // mode shows the speed buttons and hides the delayed-shutdown bar even when mode is
        // MODEL_DELAYED.
        try {
            if (isExit) {  //退出假日管家
                CurrentObj.setHoliday(Constan.HOLIDAY_MANAGER_CLOSE);
            } else {
                CurrentObj.setHoliday(Constan.HOLIDAY_MANAGER_OPEN);
            }
            refreshUI();
            if (CurrentObj.getHoliday() == Constan.HOLIDAY_MANAGER_OPEN) {
                imgHolidayMode.setVisibility(View.VISIBLE);
                layoutWindControl.setVisibility(View.GONE);
                layoutHolidayManager.setVisibility(View.VISIBLE);
                layoutDalayClose.setVisibility(View.GONE);
            } else {
                layoutWindControl.setVisibility(View.VISIBLE);
                layoutHolidayManager.setVisibility(View.GONE);
                layoutDalayClose.setVisibility(View.GONE);
                imgHolidayMode.setVisibility(View.GONE);
            }
            if (CurrentObj.getUnion() == Constan.UNION_MODE_OPEN) //联动打开
            {
                imgUnionMode.setVisibility(View.VISIBLE);
            } else {
                imgUnionMode.setVisibility(View.GONE);
            }
            deferSend();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Debounces sends. Each call stamps clickTime; only a call that finds isEditStates false
     * starts a worker thread, and later calls just push the deadline back. The worker sleeps in
     * 100 ms steps until more than mExTime ms have passed since the latest stamp, so taps at 0,
     * 200 and 350 ms lead to one send at about 700 ms. The method is synchronized on the view,
     * matching the worker's synchronized block, so the stamp and flag change cannot interleave
     * with the worker's final check.
     */
    private synchronized void deferSend() {
        clickTime = System.currentTimeMillis(); // 得到当前的时间
        if (isEditStates == false) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long sentTime;
                        boolean again;
                        do {
                            while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                                Thread.sleep(100);
                            }
                            // Remembers which tap this send covers; a different clickTime
                            // afterwards means a tap arrived during the send, so the loop waits
                            // again and sends the newer state.
                            sentTime = clickTime;
                            String json = CurrentObj.toSendJson();
                            String result = listener.sendJsonToDevice(mac, json, true);
                            // A null or empty result skips the state report but not the check for
                            // newer taps below.
                            if (result != null && !result.equals("")) {
                                String statesJson = praseEntityToJson();
                                if (!statesJson.equals("")) {
                                    listener.updateStates(mac, statesJson);
                                }
                            }
                            synchronized (SmokeView.this) {
                                again = sentTime != clickTime;
                                if (!again) {
                                    // This clears the flag once the send is done and no tap came in
                                    // meanwhile, so setStates accepts device pushes again and the
                                    // next tap starts a new worker.
                                    isEditStates = isEditStates ? false : true;
                                }
                            }
                        } while (again);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Stores the address and callback used by every send and by refreshUI's server update; call it
     * before setStates or any tap.
     */
    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }

    /*****
     * 根据设备状态和Json刷新界面
     *****/
    @Override
    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String json) {
        // Logs every push, including ones dropped by the check below.
        Log.i("holiday", "setStates()数据--mac:" + mac + "-deveceState:" + deviceState + "-json:" + json);
        // Nothing is applied while isEditStates is set, so a push arriving during a pending send
        // is dropped rather than overwriting the user's edit, and the view catches up only on a
        // later push.
        if (!isEditStates) {
            try {
                // Offline shows just the offline panel with no root background and skips JSON
                // parsing, so CurrentObj keeps its last state.
                if (deviceState == Constan.DeviceStates_Offline) {// 离线状态
                    layoutPowerOpen.setVisibility(View.GONE);
                    layoutPowerClose.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);
                    layoutOffLine.setVisibility(View.VISIBLE);
                    layoutRoot.setBackground(null);
                    // Chinese text is used only when the locale string is exactly zh_CN; any other
                    // locale, including other Chinese variants, gets English.
                    if (context.getResources().getConfiguration().locale.toString().equals("zh_CN")) {
                        txtOffine.setText(" 离   线");
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    } else {
                        txtOffine.setText("Off-line");
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }


                } else {// 在线状态
                    layoutRoot.setBackground(bitmapUtil.getBgGray());// 背景设置为灰色
                    layoutOffLine.setVisibility(View.GONE);// 离线界面不可见
                    // Empty json leaves CurrentObj as it was, and if it is still null no panel
                    // below changes.
                    praseJsonToEntity(json);// 解析Json
                    if (CurrentObj != null) {
                        // estate 0 means no sensor fault; any other value shows only the error
                        // panel.
                        if (CurrentObj.getEstate() == 0) {// 没有传感器异常
                            layoutError.setVisibility(View.GONE);
                            // 根据电源设置界面
                            if (CurrentObj.getPow() == 1) {// 设置打开界面
                                // refreshUI repeats the estate and pow checks, and the visibility
                                // set right after it matches what refreshUI chose.
                                refreshUI();
                                layoutTopAndMiddle.setBackground(bitmapUtil.getBgAUTO());
                                layoutPowerOpen.setVisibility(View.VISIBLE);
                                layoutPowerClose.setVisibility(View.GONE);
                            } else {// 关闭
                                imgClose.setVisibility(View.VISIBLE);
                                layoutRoot.setBackground(bitmapUtil.getBgGray());
                                layoutPowerOpen.setVisibility(View.GONE);
                                layoutPowerClose.setVisibility(View.VISIBLE);
                            }
                        } else {
                            layoutPowerOpen.setVisibility(View.GONE);
                            layoutPowerClose.setVisibility(View.GONE);
                            layoutOffLine.setVisibility(View.GONE);
                            layoutError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Redraws panels, icons and text from CurrentObj; it needs a non-null CurrentObj and a
     * listener, and every call within this class sits inside a try block. With no fault and pow 1
     * it picks the bottom bar: the delayed-shutdown bar for MODEL_DELAYED, otherwise the
     * holiday-exit bar when holiday is on, else the speed buttons.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void refreshUI() {
        if (CurrentObj.getEstate() == 0) {// 没有传感器异常
            layoutError.setVisibility(View.GONE);
            if (CurrentObj.getPow() == 1) {
                layoutTopAndMiddle.setBackground(bitmapUtil.getBgAUTO());
                layoutPowerOpen.setVisibility(View.VISIBLE);
                layoutPowerClose.setVisibility(View.GONE);
                // 判断是否处于联动模式，如果是则给出标志
                if (CurrentObj.getUnion() == Constan.UNION_MODE_OPEN) {
                    imgUnionMode.setVisibility(View.VISIBLE);
                } else {
                    imgUnionMode.setVisibility(View.GONE);
                }
                // 判断是否处于假日管家模式，如果是则给出标志
                if (CurrentObj.getHoliday() == Constan.HOLIDAY_MANAGER_OPEN) {
                    imgHolidayMode.setVisibility(View.VISIBLE);
                } else {
                    imgHolidayMode.setVisibility(View.GONE);
                }
                //判断模式
                if (CurrentObj.getMode() == Constan.MODEL_DELAYED) {//延时关机状态
                    imgOpen.setImageBitmap(bitmapUtil.getCloseBitmap());
                    layoutDalayClose.setVisibility(View.VISIBLE);
                    layoutWindControl.setVisibility(View.GONE);
                    layoutHolidayManager.setVisibility(View.GONE);
                } else {
                    imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
                    layoutDalayClose.setVisibility(View.GONE);
                    if (CurrentObj.getHoliday() == Constan.HOLIDAY_MANAGER_OPEN) {
                        layoutWindControl.setVisibility(View.GONE);
                        layoutHolidayManager.setVisibility(View.VISIBLE);
                    } else {
                        layoutWindControl.setVisibility(View.VISIBLE);
                        layoutHolidayManager.setVisibility(View.GONE);
                    }
                }
            } else {
                layoutPowerOpen.setVisibility(View.GONE);
                layoutPowerClose.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.VISIBLE);
            }
        } else {
            layoutPowerOpen.setVisibility(View.GONE);
            layoutPowerClose.setVisibility(View.GONE);
            layoutOffLine.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
        }
        // Speed text and size are reset on every path, even when the error or off panel is the one
        // showing.
        int windSpeed = CurrentObj.getWspd();
        txtWind.setText(String.valueOf(windSpeed));
        txtWind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        // Labels follow the same zh_CN rule as the offline text, so a locale change shows on the
        // next refresh.
        if (context.getResources().getConfiguration().locale.toString().equals("zh_CN")) {
            txtHolidayManager.setText("退出假日管家");
            txtUnit.setText("档");
            txtDelayClose.setText("延时关机");
            txtDelayMenutes.setText("3分钟后关闭");
        } else {
            txtHolidayManager.setText("Exit Holiday");
            txtUnit.setText("Gear");
            txtDelayClose.setText("Delay shutdown");
            txtDelayMenutes.setText("Turn off in 3minutes later");
        }
        // Runs on every refresh, tap-driven ones included, so the host receives the host field
        // from the latest parse even when it has not changed.
        listener.updateDeviceServer(mac, CurrentObj.getHost());
    }
}
