/*
 * Renders one climate device as a plugin view built entirely in code, and turns taps into device
 * commands. The root RelativeLayout holds two full-size layers, the powered-on controls and the
 * powered-off or offline screen, and only one of them is visible at a time. The host first calls
 * setOnViewClickListener to supply the mac and listener, then calls setStates with a JSON array,
 * which praseJsonToEntity copies into CurrentObj by position before refreshUI paints mode, unit
 * and temperature. Power and +/- taps change CurrentObj and call deferSend, which starts a
 * background thread that sends once taps stop for mExTime ms. While a send is pending,
 * isEditStates makes setStates ignore incoming device updates.
 */
package com.ralvorio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
 * A LinearLayout whose only child is the root tree returned by initView, so every visible change
 * goes through the fields below rather than through this layout itself.
 */
public class acView extends LinearLayout implements IPluginView {
    /**
     * Quiet period in milliseconds for deferSend: the sender thread polls every 100 ms and fires
     * on the first poll more than 300 ms after the latest tap, so the send lands roughly 300–400
     * ms after it.
     */
    private int mExTime = 300;
    /**
     * True while a deferSend thread is waiting to send; setStates skips parsing then, so a device
     * report cannot overwrite a local edit that has not gone out yet.
     */
    private boolean isEditStates = false;
    /**
     * Time of the most recent deferSend call; each call moves the sender thread's deadline
     * forward.
     */
    private long clickTime = 0;
    /**
     * Read by the sender thread when it fires: "pow" selects the turn-off payload and any other
     * value the normal payload, so only the last call before sending counts.
     */
    private volatile String pendingTag = "";
    private OnPluginIndexListener listener;
    private String mac = "";
    /**
     * Used as the view id of txtTemp so that txtUnit can be placed RIGHT_OF it; static, so every
     * instance uses the same id.
     */
    private static int mid = 11000;
    private static int OFFLINE_IMG_PATHid = 11111;
    /**
     * Log tag for the exceptions logged in praseJsonToEntity and setStates.
     */
    private static String TAG = "Plugin_11000";

    private RelativeLayout layoutRoot;
    private LinearLayout layoutTopAll;
    private LinearLayout layout_offline;
    private LinearLayout layoutBottom;


    private ImageView txtUnit;
    private TextView txtTemp;
    private ImageView imgModel;
    private ImageView imgOpen;
    private ImageView imgClose;
    private TextView txtOffine;
    private ImageView imgOffine;
    private Typeface typeface;
    private Context context;


    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;

    /**
     * Stays -1 until setStates is first called; deferSend checks for -1 to clear isEditStates at
     * once.
     */
    private int _deviceStates = -1;
    /**
     * When true, SetTemp raises the lower clamp in the general branch to the HEAT_MINTEMP_CE_20 /
     * HEAT_MINTEMP_FA_68 constants; praseJsonToEntity clears it whenever the array has fewer than
     * 14 entries.
     */
    private boolean isLimit;


    /**
     * Null until setStates delivers the first non-empty JSON, then created once and reused, so
     * fields absent from a shorter array keep their earlier values.
     */
    private stateBean CurrentObj;
    /**
     * Supplies every bitmap and background drawable, and records the latest mode background
     * through setBgLast.
     */
    BitmapUtil bitmapUtil;


    /**
     * Builds the whole view tree once, so bitmapUtil must already be able to return its images,
     * because initView calls its getters directly.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        this.addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView() {
        // Loaded from the app assets; createFromAsset throws if the file is missing, which makes
        // the constructor fail.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);


        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding keeps the centred temperature from sitting entirely under
        // layoutBottom, which is added to the same RelativeLayout later and overlays the lower
        // edge.
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);

        // Fixed 35 dp top bar holding the mode icon at the start and the power button at the end.
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
        imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
        imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The rule is added after setLayoutParams but to the same params object, so it still
        // applies at the next layout pass.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen);
        // The power button on the powered-on layer switches the unit off.
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(false);
            }
        });

        layoutTopAll.addView(layoutTOP);

        // Fills the space left under the top bar; layoutCenter is centred inside it, so the digits
        // stay vertically centred whatever the widget height.
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);

        //layoutCenter
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        //txtTemp
        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(context);
        // Placeholder text shown until the first refreshUI replaces it.
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // The id must be set before txtUnit's RIGHT_OF rule can resolve; the 23 dp top margin
        // lifts the unit image toward the top of the 80 dip digits.
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22), util.dip2px(context, 22));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);


////////////////layoutBottom
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

//btnLeft
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        final ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTemp(false);
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

//btnRight
        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        final ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTemp(true);
            }
        });
        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);


        layoutRoot.addView(layout_pow_open);


        // Powered-off layer: a gray background with a centred power-on button, and an offline
        // panel stacked at the same centre.
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // Tapping the centred button powers the unit on through ManagePOW(true).
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(true);
            }
        });

        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new LinearLayout(context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        // The offline panel starts hidden; setStates shows it, and hides imgClose, when the device
        // is reported offline.
        layout_offline.setVisibility(GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

        imgOffine = new ImageView(context);
        LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);

        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        layout_offline.addView(txtOffine);

        layout_pow_close.addView(layout_offline);
        layout_pow_close.addView(imgClose);
        // Starts hidden, so before the first setStates only the powered-on layer with its
        // placeholder text is visible.
        layout_pow_close.setVisibility(GONE);


        layoutRoot.addView(layout_pow_close);

        return layoutRoot;
    }


    /**
     * Reads a JSON array by position: entries 5 and 6 are kept as strings, and all others are
     * parsed as numbers and truncated to int. Null or empty input does nothing. On any exception,
     * such as a non-numeric entry, the error is logged and the fields set before that entry stay
     * changed.
     */
    private void praseJsonToEntity(String json) {
        if (json != null && !json.equals("")) {
            try {
                if (CurrentObj == null) {
                    CurrentObj = new stateBean();
                }
                Gson gson = new Gson();
                // Gson turns an untyped JSON array into a List whose numbers are Doubles, so
                // numeric entries arrive as text like "1.0" and need the Double parse below.
                List<Object> ls = gson.fromJson(json, List.class);
                for (int i = 0; i < ls.size(); i++) {
                    int tmpI = -1;
                    String tmpS = "";
                    if (i == 5 || i == 6) {
                        tmpS = ls.get(i).toString();
                    } else {
                        String valString = ls.get(i).toString();
                        // Example: 26 arrives as 26.0, becomes "26.0", then 26.0, then (int) 26; a
                        // fraction such as 26.7 is truncated to 26.
                        double data = Double.valueOf(valString);
                        tmpI = (int) (data);
                    }
                    // Gives the same result on every pass: arrays shorter than 14 entries clear
                    // isLimit, and nothing here sets it back to true.
                    if (ls.size() < 14) {
                        isLimit = false;
                    }
                    switch (i) {
                        case 0:
                            CurrentObj.setPow(tmpI);
                            break;
                        case 1:
                            CurrentObj.setMod(tmpI);
                            break;
                        case 2:
                            CurrentObj.setTemUn(tmpI);
                            break;
                        case 3:
                            CurrentObj.setSetTem(tmpI);
                            break;
                        case 4:
                            CurrentObj.setTemRec(tmpI);
                            break;
                        case 5:
                            CurrentObj.setHost(tmpS);
                            break;
                        case 6:
                            CurrentObj.setName(tmpS);
                            break;
                        case 7:
                            CurrentObj.setAllErr(tmpI);
                            break;
                        case 8:
                            CurrentObj.setJFErrorCode(tmpI);
                            break;
                        case 9:
                            CurrentObj.setAdd0_5(tmpI);
                            break;
                        // Entries at index 10 and above are read and converted but not stored.
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
        }
    }

    ///将实体转换成json
    private String praseEntityToJson() {
        String res = "";
        if (CurrentObj != null) {
            try {
                res = CurrentObj.toStatesJson();
            } catch (Exception ex) {
            }
        }
        return res;
    }


    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        try {
            if (open) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }
            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);
                deferSend("");
            } else {
                String lang = context.getResources().getConfiguration().locale.toString();
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                // Drops the mode background from the root so that only the powered-off layer's
                // gray background shows.
                layoutRoot.setBackground(null);

                deferSend("pow");
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * 获取当前模式的加热 与制冷
     *
     * @return 16位的二进制数据
     */


    private int[] judgeModelType() {
        int[] type = new int[16];
        int modelType = CurrentObj.getModelType();
        for (int i = 0; i < type.length; i++) {
            int k = 1 << i;
            if ((modelType & k) == k)
                type[i] = 1;
            else
                type[i] = 0;
        }
        return type;
    }


    /**
     * Steps the set temperature by one in the unit shown, clamps it to the range for the current
     * mode bits and unit, stores it in CurrentObj, updates the text and schedules a send. The
     * starting value is parsed from txtTemp, so when the text is a word such as "Auto" or "SE" the
     * parse throws and the tap is silently ignored.
     */
    private String SetTemp(boolean isAdd) {
        try {
            if (CurrentObj != null) {
                //当前温度
                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
                if(isAdd){
                    // In this Celsius branch with getAdd0_5() == 1, TemRec toggles between 0 and 1
                    // and the integer moves only on every second tap. Example: 25 with TemRec 0
                    // becomes 25 with TemRec 1, and the next tap makes 26 with TemRec 0.
                    if (CurrentObj.getAdd0_5() == 1 && CurrentObj.getTemUn() == Constan.CELSIUS) {
                        if (CurrentObj.getTemRec() == 1){
                            CurrentTemp++;
                            CurrentObj.setTemRec(0);
                        }
                        else
                            CurrentObj.setTemRec(1);
                    } else {
                        CurrentTemp++;
                    }
                }
                else{
                    // Decreasing mirrors this: 26 with TemRec 0 becomes 25 with TemRec 1, then 25
                    // with TemRec 0.
                    if (CurrentObj.getAdd0_5() == 1 && CurrentObj.getTemUn() == Constan.CELSIUS) {
                        if (CurrentObj.getTemRec() == 0) {
                            CurrentTemp--;
                            CurrentObj.setTemRec(1);
                        } else
                            CurrentObj.setTemRec(0);
                    } else {
                        CurrentTemp--;
                    }
                }

                // Bits 5, 6 and 7 of the model type choose the clamp range. is01 means only bit 5
                // of the three is set; is10 means only bit 6 is set.
                int[] type = judgeModelType();
                boolean is10 = (type[5] == 0 && type[6] == 1 && type[7] == 0);
                boolean is01 = (type[5] == 1 && type[6] == 0 && type[7] == 0);
                // Celsius ranges: is01 uses the CE_28/CE_20 constants in every mode; heat mode
                // with is10 uses MAXTTEMP_CELSIUS and HEAT_MINTEMP_CELSIUS; every other case uses
                // MAXTTEMP_CELSIUS with MINTEMP_CELSIUS, or CE_20 when isLimit is set.
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                    if (is01) {
                        if (CurrentTemp >= Constan.HEAT_MAXTEMP_CE_28)
                            CurrentTemp = Constan.HEAT_MAXTEMP_CE_28;
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_CE_20)
                            CurrentTemp = Constan.HEAT_MINTEMP_CE_20;
                    } else {
                        if (CurrentObj.getMod() == Constan.MODEL_HEAT && is10) {
                            if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS)
                                CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                            else if (CurrentTemp < Constan.HEAT_MINTEMP_CELSIUS)
                                CurrentTemp = Constan.HEAT_MINTEMP_CELSIUS;
                        } else {
                            int tempLow = Constan.MINTEMP_CELSIUS;
                            if (isLimit) {
                                if (CurrentTemp < Constan.HEAT_MINTEMP_CE_20)
                                    tempLow = Constan.HEAT_MINTEMP_CE_20;
                            }
                            if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS)
                                CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                            else if (CurrentTemp < tempLow)
                                CurrentTemp = tempLow;
                        }
                    }
                    // In Celsius the clamped integer is stored as it is, and the TemRec toggle set
                    // above is kept.
                    CurrentObj.setSetTem(CurrentTemp);
                } else {
                    // The Fahrenheit ranges follow the same three cases as the Celsius block,
                    // using the FA_ and FAHRENHEIT constants.
                    if (is01) {
                        if (CurrentTemp >= Constan.HEAT_MAXTEMP_FA_82)
                            CurrentTemp = Constan.HEAT_MAXTEMP_FA_82;
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_FA_68)
                            CurrentTemp = Constan.HEAT_MINTEMP_FA_68;
                    } else {
                        if (CurrentObj.getMod() == Constan.MODEL_HEAT && is10) {
                            if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT)
                                CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                            else if (CurrentTemp < Constan.HEAT_MINTEMP_FAHRENHEIT)
                                CurrentTemp = Constan.HEAT_MINTEMP_FAHRENHEIT;
                        } else {
                            int tempLow = Constan.MINTEMP_FAHRENHEIT;
                            if (isLimit) {
                                if (CurrentTemp < Constan.HEAT_MINTEMP_FA_68)
                                    tempLow = Constan.HEAT_MINTEMP_FA_68;
                            }
                            if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT)
                                CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                            else if (CurrentTemp < tempLow)
                                CurrentTemp = tempLow;
                        }
                    }
                    // The Fahrenheit value is converted into a pair and stored as SetTem and
                    // TemRec, so the record stays in the form refreshUI reads back through
                    // tempC2F.
                    int[] val = util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);
                }

                // The clamped value is shown at once; deferSend runs before refreshUI, so the send
                // is already scheduled even if refreshUI then throws, for example on a null
                // listener.
                txtTemp.setText(String.valueOf(CurrentTemp));
                deferSend("temp");
                refreshUI();
            }
        } catch (Exception ex) {
        }
        return "";
    }


    ///延时发送命令
    private void deferSend(final String type) {
        clickTime = System.currentTimeMillis();
        pendingTag = type;
        if (!isEditStates) {
            // Set before the thread starts, so calls made during the quiet period only move the
            // deadline and the tag.
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            if (System.currentTimeMillis() - clickTime > mExTime) {
                                // Cleared before sending, so a tap made while the send is in
                                // progress starts a new thread rather than being lost.
                                isEditStates = false;
                                String json = "";
                                if (pendingTag.equals("pow")) {
                                    json = CurrentObj.toSendTurnOffJson();
                                } else {
                                    json = CurrentObj.toSendJson();
                                }
                                String result = listener.sendJsonToDevice(mac, json, true);
                                if (result != null && !result.equals("")) {
                                    String statesJson = praseEntityToJson();
                                    if (!statesJson.equals("")) {
                                        listener.updateStates(mac, statesJson);
                                    }
                                }
                                break;
                            }
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // Before setStates has ever been called, the flag is cleared right away, so a later call
        // starts another sender thread instead of only moving the deadline.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }

    /**
     * Must be called before any tap or any setStates that powers the view on, because deferSend's
     * thread and refreshUI call the listener without a null check.
     */
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }

    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String json) {
        try {
            _deviceStates = deviceState;
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(VISIBLE);
                imgClose.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);
                // Languages are matched by substring against the locale string in this order.
                // Example: "zh_HK" does not contain "zh_CN" but does contain "HK", so the
                // traditional text is chosen; a locale matching none of the codes falls back to
                // English.
                String lang = context.getResources().getConfiguration().locale.toString();
                int fontSize=20;
                if (lang.contains("zh_CN")) {
                    fontSize=18;
                    txtOffine.setText("离   线");
                }else if(lang.contains("HK")||lang.contains("TW")) {
                    fontSize=18;
                    txtOffine.setText("離   線");
                } else if (lang.contains("ko")) {
                    fontSize=18;
                    txtOffine.setText("오프라인");
                } else if (lang.contains("fr")) {
                    txtOffine.setText("Déconnecté");
                } else if (lang.contains("iw")) {
                    txtOffine.setText("מנותק");
                }else if (lang.contains("nl")) {
                    txtOffine.setText("Verbinding verbroken");
                }else if (lang.contains("es")||lang.contains("pt")) {
                    txtOffine.setText("Desconectado");
                } else if (lang.contains("tr")) {
                    txtOffine.setText("Çevrimdışı");
                } else if (lang.contains("vi")) {
                    txtOffine.setText("Đã ngắt kết nối");
                } else {
                    txtOffine.setText("Disconnected");
                }
                // setTextSize without a unit uses sp, so CJK text gets 18 sp and every other
                // language 20.
                txtOffine.setTextSize(fontSize);
                // Cleared so that the next online update is applied immediately, even if a sender
                // thread is still counting down.
                isEditStates = false;
            } else {
                if (!isEditStates) {
                    layoutRoot.setBackground(null);
                    imgClose.setVisibility(View.VISIBLE);
                    layout_offline.setVisibility(View.GONE);
                    praseJsonToEntity(json);
                    if (CurrentObj != null) {
                        if (CurrentObj.getPow() == 1) {
                            refreshUI();
                            layout_pow_open.setVisibility(VISIBLE);
                            layout_pow_close.setVisibility(View.GONE);
                        } else {
                            layoutRoot.setBackground(null);
                            layout_pow_open.setVisibility(View.GONE);
                            layout_pow_close.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    @SuppressLint("NewApi")
    public void refreshUI() {
        //设置模式
        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            int[] type = judgeModelType();
            // In auto mode, bit 4 of the model type decides whether the +/- bar is available;
            // without it the bar is hidden and, below, a word replaces the number.
            if (type[4] == 1) {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
                layoutRoot.setBackground(bitmapUtil.getBgAUTO());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
            } else {
                imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
                layoutRoot.setBackground(bitmapUtil.getBgAUTO());
                bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
                layoutBottom.setVisibility(GONE);
            }

        } else if (CurrentObj.getMod() == Constan.MODEL_COOL) {
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
            layoutRoot.setBackground(bitmapUtil.getBgCOOL());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
        } else if (CurrentObj.getMod() == Constan.MODEL_DRY) {
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeDRY());
            layoutRoot.setBackground(bitmapUtil.getBgDRY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
        } else if (CurrentObj.getMod() == Constan.MODEL_FAN) {
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeFAN());
            layoutRoot.setBackground(bitmapUtil.getBgFAN());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
        } else if (CurrentObj.getMod() == Constan.MODEL_HEAT) {
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
            layoutRoot.setBackground(bitmapUtil.getBgHEAT());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
            bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
        } else if (CurrentObj.getMod() == Constan.MODEL_ENERGY) {
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
            layoutRoot.setBackground(bitmapUtil.getBgENERGY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
        }
        //设置温度
        int temp;
        if (CurrentObj.getTemUn() == Constan.CELSIUS) {
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp = CurrentObj.getSetTem();
        } else {
            // A Fahrenheit display is computed from the stored pair, so it round-trips the value
            // SetTemp saved through tempF2C.
            temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }
        int[] type = judgeModelType();
        // Auto mode without bit 4 shows a localised word, chosen by the same substring matching as
        // setStates, at 50 sp for CJK text and 65 sp otherwise, and clears the unit image.
        if (CurrentObj.getMod() == Constan.MODEL_AUTO && type[4] == 0) {
            String lang = context.getResources().getConfiguration().locale.toString();
            int fontSize=65;
            if (lang.contains("zh_CN")) {
                txtTemp.setText("自动");
                fontSize=50;
            }else if(lang.contains("HK")||lang.contains("TW")) {
                fontSize=50;
                txtTemp.setText("自動");
            } else if (lang.contains("ko")) {
                fontSize=50;
                txtTemp.setText("자동");
            } else if (lang.contains("iw")) {
                txtTemp.setText("אוטו");
            }else if (lang.contains("nl")) {
                txtTemp.setText("Automatisch");
            }else if (lang.contains("fr")) {
                txtTemp.setText("Automatique");
            }else if (lang.contains("tr")) {
                txtTemp.setText("Oto Modu");
            } else if (lang.contains("vi")) {
                txtTemp.setText("Tự động");
            } else {
                txtTemp.setText("Auto");
            }

            txtTemp.setTextSize(fontSize);
            txtUnit.setImageBitmap(null);
        } else {
            txtTemp.setText(String.valueOf(temp));
            // Restores the 80 dip size, which the auto-mode word may have changed on an earlier
            // refresh.
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        }
        // Reports the host field to the listener on every refresh, whether it comes from a state
        // update or a tap.
        listener.updateDeviceServer(mac, CurrentObj.getHost());


        // When the StHt field is 1, a fixed number per unit replaces the computed temperature and
        // the +/- bar is hidden.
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

        // Checked last, so when SvSt is 1 it overrides both the StHt text and the auto word with
        // "SE" and hides the +/- bar.
        if (CurrentObj.getSvSt() == 1) {
            txtTemp.setText("SE");
            txtUnit.setImageBitmap(null);
            layoutBottom.setVisibility(View.GONE);
        }
    }
}
