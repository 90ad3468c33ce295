/*
 * Builds, in code, a control card for one air-conditioning device and keeps it in step with that
 * device's state. The card has three screens stacked in one root: a powered-on screen with a mode
 * icon, a power icon, a large temperature and +/- buttons; a powered-off screen with a power-on
 * icon; and an offline notice drawn over the powered-off screen. setStates takes the device state
 * and a positional JSON array, parses it into CurrentObj and picks the screen, and refreshUI maps
 * mode, unit and flags onto images and text. Taps change CurrentObj and go through deferSend,
 * which sends to the device from a worker thread once taps stop. The listener from
 * setOnViewClickListener is used without a null check, so it must be set before the first update
 * or tap.
 */
package com.talveren_13000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**
 * A LinearLayout whose only child is the root built by initView; the host reaches it through
 * IPluginView, and setStates, the listener and the click handlers all share the single CurrentObj.
 */
@SuppressLint("ViewConstructor")
public class acView extends LinearLayout implements IPluginView {

    private RelativeLayout layoutRoot;
    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;
    private LinearLayout layout_offline;

    private LinearLayout layoutBottom;
    private LinearLayout layoutTopAll;

    private TextView txtTemp;
    private TextView txtOffine;

    private ImageView txtUnit;
    private ImageView imgModel;
    private ImageView imgClose;

    private ImageView imgOffine;
    private ImageView imgOpen;

    private stateBean CurrentObj;
    private Context context;

    private Typeface typeface;
    private OnPluginIndexListener listener;

    /**
     * Quiet period in milliseconds that deferSend waits after the last tap before it sends.
     */
    private int mExTime = 300;
    /**
     * True while a deferred send is pending; setStates skips online updates while it is set, so a
     * device report cannot overwrite edits the user has not yet sent.
     */
    private boolean isEditStates = false;
    /**
     * Time of the latest tap, rewritten on the UI thread and polled by the worker thread.
     */
    private long clickTime = 0;
    /**
     * volatile because the worker thread reads it after the UI thread writes it; "pow" picks the
     * turn-off payload, any other value the normal one.
     */
    private volatile String pendingAction = "";

    /**
     * Device address passed to every listener call; it stays empty until setOnViewClickListener
     * runs.
     */
    private String mac = "";

    private static String TAG = "Plugin_13000";

    /**
     * View id given to txtTemp so that the unit image can be placed RIGHT_OF it.
     */
    private static int mid = 13000;
    private static int OFFLINE_IMG_PATHid = 11111;

    /**
     * Holds -1 until setStates is first called; deferSend checks it.
     */
    private int _deviceStates = -1;

    BitmapUtil bitmapUtil;

    /**
     * Builds the whole view tree once, and the tree is kept for the life of the view; the
     * bitmapUtil passed in supplies every image and background.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context=context;
        addView(initView());
    }


    @SuppressLint("NewApi")
    private View initView() {
        // Margin in dp for the mode and power icons.
        int paddingdp = 5;
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

        //根部局
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context); layoutRoot.setLayoutParams(layoutParamsRoot);


        //开机画面
        //模式 电源 图片，温度 单位，底部 布局
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context); layout_pow_open.setLayoutParams(layout_pow_openParams);


        //开机后layout_temp_mode_power
        //垂直布局，模式图片 电源 、温度
        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context); layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        // The 40 dp bottom padding keeps the temperature area clear of the 52 dp bottom bar, which
        // is laid over this column.
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);layoutTopAll.setPadding(0,0,0,util.dip2px(context,40));
        layout_pow_open.addView(layoutTopAll);


        //layout_mode_power
        //模式图片imgModel 电源图标 imgOpen
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context,35));
        RelativeLayout layoutTOP = new RelativeLayout(context); layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0,util.dip2px(context,5),0,0);

        //模式图片
        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context,30),  util.dip2px(context,30));
        imgModellayoutParams.setMarginStart(util.dip2px(context,paddingdp));
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        //电源图片
        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context,30),  util.dip2px(context,30));
        imgPOWlayoutParams.setMarginEnd(util.dip2px(context,paddingdp));
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        // addRule is applied after setLayoutParams, but it changes the same params object, so the
        // power icon still aligns to the end.
        imgOpen.setLayoutParams(imgPOWlayoutParams); imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen);
        //关闭电源
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {ManagePOW(false);}
        });
        layoutTopAll.addView(layoutTOP);


        //layout_tem  布局
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);


        //layout_tem  相对布局
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        //温度显示

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(context);
        // Placeholder text until refreshUI runs; SetTemp parses whatever this view shows, so it
        // has to hold a number when the +/- buttons are visible.
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);txtTemp.setTextColor(android.graphics.Color.WHITE);txtTemp.setId(mid);
        //设置ID为了定位
        layoutCenter.addView(txtTemp);

        //单位图片
        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context,22), util.dip2px(context,22));
        // The unit image sits right of the number and 23 dp below its top.
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF,mid); layoutParamsCenter_Unit.topMargin = util.dip2px(context,23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);



        //layoutBottom  高度 52
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context,52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);   layoutBottom.setLayoutParams(layoutParamsBottom);layoutBottom.setOrientation(LinearLayout.HORIZONTAL);layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);


        //layout_Bottom_Btnleft
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,-1,0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);layoutBottom_Btnleft.setGravity(Gravity.CENTER);   layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context,25), util.dip2px(context,25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) { SetTemp(false);}});
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);
        //layout_Bottom_BtnRight
        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0,-1,0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);layoutBottom_BtnRight.setGravity(Gravity.CENTER);   layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context,25), util.dip2px(context,25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());

        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) { SetTemp(true); } });
        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);
        // The powered-on screen is added first and starts visible, so before any state arrives the
        // card shows the placeholder temperature.
        layoutRoot.addView(layout_pow_open);


        //关机画面
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context); layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context,60), util.dip2px(context,60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        //开启电源
        imgClose.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {ManagePOW(true);}});


        //离线画面  离线图片 居中
        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The offline notice starts hidden; only setStates shows it.
        layout_offline = new LinearLayout(context); layout_offline.setGravity(Gravity.CENTER);layout_offline.setOrientation(LinearLayout.VERTICAL); layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
        imgOffine = new ImageView(context);
        LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(util.dip2px(context,60), util.dip2px(context,20));
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);
        txtOffine = new TextView(context); txtOffine.setTextColor(android.graphics.Color.BLACK); txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        layout_offline.addView(txtOffine);

        // The offline notice is added before imgClose, so imgClose draws above it; setStates hides
        // one when it shows the other.
        layout_pow_close.addView(layout_offline);
        layout_pow_close.addView(imgClose);
        layout_pow_close.setVisibility(View.GONE);

        layoutRoot.addView(layout_pow_close);
        return layoutRoot;
    }


    /**
     * Reads a JSON array by position: 0 power, 1 heat/cool type, 2 mode, 3 unit, 4 set
     * temperature, 5 temperature remainder, 6 and 7 the flags refreshUI checks, 8 host, 9 name.
     * Positions missing from a short array keep their old values; if any element throws, the
     * fields set before it stay.
     */
    private void praseJsonToEntity(String json) {
        if (json == null || json.equals("")) return;
        try {
            if (CurrentObj == null) {
                // Created even before parsing, so after any non-empty input CurrentObj is non-null
                // even if parsing then fails.
                CurrentObj = new stateBean();
            }
            Gson gson = new Gson();
            // Parsing into a raw List makes Gson return JSON numbers as Double, so a value such as
            // 26 arrives as 26.0, hence the parse through Double and the cast to int.
            List<Object> ls = gson.fromJson(json, List.class);
            for (int i = 0; i < ls.size(); i++) {
                int tmpI = -1;
                String tmpS = "";
                // Positions 8 and 9 hold strings; every other position, including any past 9, must
                // be numeric or the loop throws.
                if (i != 8 && i != 9) {
                    String valString=ls.get(i).toString();
                    double data=Double.valueOf(valString);
                    tmpI = (int) data;
                } else tmpS = ls.get(i).toString();

                switch (i) {
                    case 0: CurrentObj.setPow(tmpI); break;
                    case 1: CurrentObj.setHeatCoolType(tmpI); break;
                    // Index 1 is set before index 2 in the same pass, so the type check sees the
                    // new type: with type 1 a reported heat mode is dropped and the previous mode
                    // stays.
                    case 2: if (CurrentObj.getHeatCoolType() == 1 && tmpI == Constan.MODEL_HEAT) break; CurrentObj.setMod(tmpI); break;
                    case 3: CurrentObj.setTemUn(tmpI); break;
                    case 4: CurrentObj.setSetTem(tmpI); break;
                    case 5: CurrentObj.setTemRec(tmpI); break;
                    case 6: CurrentObj.setStHt(tmpI); break;
                    case 7: CurrentObj.setSvSt(tmpI); break;
                    case 8: CurrentObj.setHost(tmpS); break;
                    case 9: CurrentObj.setName(tmpS); break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private String praseEntityToJson() {
        String res = "";
        try {
            // Returns "" when no state has been parsed or when toStatesJson throws; the caller in
            // deferSend checks for "" before it pushes states.
            if (CurrentObj==null) return res;
            res = CurrentObj.toStatesJson();
        } catch (Exception err) {
        }
        return res;
    }

    //开关电源
    @SuppressLint("NewApi")
    private String ManagePOW(boolean isopen) {
        try {
            // If no state has arrived yet, CurrentObj is null, the call throws, and the catch
            // turns the tap into a no-op.
            if (isopen){CurrentObj.setPow(1);}else CurrentObj.setPow(0);
            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);
                // An empty action makes the worker send toSendJson, the normal state payload, now
                // with power 1.
                deferSend("");
            } else {
                context.getResources().getConfiguration().locale.toString();
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                // Clears the mode background that refreshUI set on the root, so only the
                // powered-off screen's gray background shows.
                layoutRoot.setBackground(null);
                // "pow" makes the worker send toSendTurnOffJson instead of the full state.
                deferSend("pow");
            }
        } catch (Exception e) {
        }
        return "";
    }

    //设置温度
    private String SetTemp(boolean isAdd) {
        try {
            if (CurrentObj != null) {
                // Starts from the number on screen rather than from CurrentObj; if the text is not
                // a number the parse throws and the catch drops the tap.
                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
                if (isAdd) CurrentTemp++; else CurrentTemp--;
                // Celsius example: with 26 shown, tapping + gives 27, which is clamped between the
                // Celsius bounds (values at or over the maximum become the maximum) and stored as
                // the set temperature.
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                    if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS) CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                    else if (CurrentTemp < Constan.MINTEMP_CELSIUS) CurrentTemp = Constan.MINTEMP_CELSIUS;
                    CurrentObj.setSetTem(CurrentTemp);
                }
                else {
                    if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT) CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                    else if (CurrentTemp < Constan.MINTEMP_FAHRENHEIT) CurrentTemp = Constan.MINTEMP_FAHRENHEIT;
                    // In Fahrenheit the clamped value is turned into two stored ints, set
                    // temperature and remainder, which refreshUI turns back with tempC2F for
                    // display.
                    int[] val = util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]); CurrentObj.setTemRec(val[1]);
                }
                // The screen is updated at once, while the device is told only after the quiet
                // period.
                txtTemp.setText(String.valueOf(CurrentTemp));
                deferSend("temp");
            }
        } catch (Exception e) { }
        return "";
    }


    // Waits until no click happened for mExTime ms, then sends the current state once
    private void deferSend(final String action) {
        // Each call pushes the deadline forward. Only the first call of a burst starts the worker
        // thread; later calls only refresh clickTime and pendingAction, which the running thread
        // reads.
        clickTime = System.currentTimeMillis();
        // Trace: taps at 0 ms and 200 ms start one thread at 0; it sleeps in 100 ms steps until
        // more than 300 ms have passed since 200 ms, so it sends once at about 600 ms, using
        // whatever action the last tap set.
        pendingAction = action;
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (System.currentTimeMillis() - clickTime <= mExTime) {Thread.sleep(100); }
                        // Cleared before sending, so setStates accepts device reports again while
                        // the send is still in progress.
                        isEditStates = false;
                        String json="";
                        if (pendingAction.equals("pow")) {json= CurrentObj.toSendTurnOffJson();} else {json= CurrentObj.toSendJson();}

                        // Runs on the worker thread, so the listener is called off the UI thread;
                        // a null or empty result ends the run without pushing states.
                        String result = listener.sendJsonToDevice(mac, json, true);
                        if (result == null || result.equals("")) return;
                        String statesJson = praseEntityToJson();
                        // Pushes the full state JSON to the host only after the device accepted
                        // the command.
                        if (!statesJson.equals("")) listener.updateStates(mac, statesJson);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        // While setStates has never been called, the flag is cleared right away, so every tap
        // starts its own worker thread and no update is held back.
        if (_deviceStates == -1) isEditStates = false;
    }


    /**
     * Stores the callback target and address that deferSend and refreshUI use; call this before
     * any update or tap.
     */
    public void setOnViewClickListener(String mac, final OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }


    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String json) {
        try {
            _deviceStates = deviceState;
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                // Offline reuses the powered-off screen but hides its power-on icon, so it cannot
                // be tapped while the device is offline.
                imgClose.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);

                layoutRoot.setBackground(null);
                String lang = context.getResources().getConfiguration().locale.toString();
                // Language is matched against the locale string, such as zh_CN; any other locale
                // gets the English text at 20 dp.
                if (lang.contains("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                else{
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
                // Clears any pending-send hold so the first online report after going offline is
                // applied.
                isEditStates = false;
            } else {
                if (!isEditStates) {
                    layoutRoot.setBackground(null);
                    imgClose.setVisibility(View.VISIBLE);
                    layout_offline.setVisibility(View.GONE);
                    praseJsonToEntity(json);
                    // Null only when nothing has ever been parsed, that is, when the first report
                    // had empty JSON; the current screen is then left as it is.
                    if (CurrentObj == null) return;
                    if (CurrentObj.getPow() == 1) {//开机画面
                        refreshUI();
                        layout_pow_open.setVisibility(View.VISIBLE);
                        layout_pow_close.setVisibility(View.GONE);
                    } else {
                        layoutRoot.setBackground(null);
                        layout_pow_open.setVisibility(View.GONE);
                        layout_pow_close.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @SuppressLint("NewApi")
    public void refreshUI() {
        //底部按钮变色

        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
            layoutRoot.setBackground(bitmapUtil.getBgAUTO());
            bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
            layoutBottom.setVisibility(View.GONE);
        } else if (CurrentObj.getMod() == Constan.MODEL_COOL) {
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
            layoutRoot.setBackground(bitmapUtil.getBgCOOL());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
        } else if (CurrentObj.getMod() == Constan.MODEL_DRY) {
            layoutBottom.setVisibility(View.GONE);
            imgModel.setImageBitmap(bitmapUtil.getModeDRY());
            layoutRoot.setBackground(bitmapUtil.getBgDRY());
            bitmapUtil.setBgLast(bitmapUtil.getBgDRY());

        } else if (CurrentObj.getMod() == Constan.MODEL_FAN) {
            layoutBottom.setVisibility(View.GONE);
            imgModel.setImageBitmap(bitmapUtil.getModeFAN());
            layoutRoot.setBackground(bitmapUtil.getBgFAN());
            bitmapUtil.setBgLast(bitmapUtil.getBgFAN());

        } else if (CurrentObj.getMod() == Constan.MODEL_HEAT) {
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
            layoutRoot.setBackground( bitmapUtil.getBgHEAT());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
            bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());

        } else if (CurrentObj.getMod() == Constan.MODEL_ENERGY) {
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
            layoutRoot.setBackground( bitmapUtil.getBgENERGY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
        }
        int temp;
        //温度单位
        if (CurrentObj.getTemUn() == Constan.CELSIUS) {
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp = CurrentObj.getSetTem();
        } else {
            // Fahrenheit is derived from the stored Celsius value and remainder, the reverse of
            // the tempF2C split in SetTemp.
            temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }
        String lan = context.getResources().getConfiguration().locale.toString();
        // Modes without a target temperature show a localized word instead of a number and no unit
        // image; the German check is a substring test on the locale string, such as de_DE.
        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            if (lan.contains("zh_CN")) {
                txtTemp.setText("自动");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            } else{
                if (lan.contains("de")) {
                    txtTemp.setText("Automatik");
                    txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                }else {
                    txtTemp.setText("Auto");
                    txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
                }
            }
            txtUnit.setImageBitmap(null);

        } else if (CurrentObj.getMod() == Constan.MODEL_DRY) {
            if (lan.contains("zh_CN")) {
                txtTemp.setText("除湿");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            } else {
                if (lan.contains("de")) {
                    txtTemp.setText("Entfeuchten");
                    txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                }else {
                    txtTemp.setText("Dry");
                    txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
                }
            }
            txtUnit.setImageBitmap(null);

        } else if (CurrentObj.getMod() == Constan.MODEL_FAN) {
            if (lan.contains("zh_CN")) {
                txtTemp.setText("送风");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);

            } else {
                if (lan.contains("de")) {
                    txtTemp.setText("Lüfter");
                    txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                }else {
                    txtTemp.setText("Fan");
                    txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
                }
            }
            txtUnit.setImageBitmap(null);
        } else {
            txtTemp.setText(String.valueOf(temp));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        }
        // Reports the parsed host to the listener on every refresh, including the one ManagePOW
        // triggers when power is turned on.
        listener.updateDeviceServer(mac, CurrentObj.getHost());

        // When flag 6 is set, the text is replaced by the fixed value "8" in Celsius or "46" in
        // Fahrenheit, and the +/- bar is hidden.
        if (CurrentObj.getStHt() == 1) {
            if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                txtTemp.setText("8");
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                layoutBottom.setVisibility(View.GONE);
            } else {
                txtTemp.setText("46");
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                layoutBottom.setVisibility(View.GONE);
            }
        }
        // Checked last, so when both flags are set "SE" wins and the unit image is cleared.
        if (CurrentObj.getSvSt() == 1) {
            txtTemp.setText("SE");
            txtUnit.setImageBitmap(null);
            layoutBottom.setVisibility(View.GONE);
        }

    }
}
