/*
 * Draws a temperature-control card for one device and turns taps on it into device commands.
 * initView builds the widget tree once. setStates passes device JSON to praseJsonToEntity, which
 * fills the shared CurrentObj, and refreshUI then paints mode, backgrounds and temperature from
 * that object. Power and plus/minus taps change CurrentObj and the display at once; deferSend then
 * batches them on a worker thread that sends JSON through the listener after a quiet period.
 * listener and mac come only from setOnViewClickListener, and both the send path and refreshUI
 * call the listener. While a send is pending, isEditStates makes setStates ignore device JSON.
 */
package com.weldelin;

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
 * The view itself is a LinearLayout whose single child is the tree returned by initView; the host
 * drives it through setOnViewClickListener and setStates.
 */
public class acView extends LinearLayout implements IPluginView {


    /**
     * Tag for the Log.e calls in the catch blocks.
     */
    private static String TAG = "Plugin_10f01";

    private RelativeLayout layoutRoot;
    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;
    private LinearLayout layoutTopAll;
    private LinearLayout layoutBottom;
    private ImageView imgProblem;
    private ImageView imgOpen;
    private ImageView imgClose;
    private ImageView imgOffine;
    private ImageView imgModel;

    private LinearLayout layout_offline;

    private TextView txtTemp;
    private ImageView txtUnit;
    private TextView txtOffine;


    /**
     * View id given to txtTemp so the unit image can take a RIGHT_OF rule against it;
     * RelativeLayout rules find siblings by id, so it must differ from other ids in layoutCenter.
     */
    private static int mid = 0X000003E9;
    private static int OFFLINE_IMG_PATHid = 0X00002B67;

    private OnPluginIndexListener listener;

    /**
     * Quiet period in milliseconds: the deferSend worker sends only after more than this has
     * passed since the last tap.
     */
    private int mExTime = 300;
    /**
     * True while a deferred send is waiting; setStates skips device JSON while it is set, and
     * setStates' offline branch clears it.
     */
    private boolean isEditStates = false;
    /**
     * Time of the latest tap; each deferSend call moves it forward and so lengthens the worker's
     * wait.
     */
    private long clickTime = 0;
    /**
     * Command the worker sends: "pow" selects the turn-off JSON, any other value the normal state
     * JSON. The last call before the send wins. It is volatile because the worker thread reads it.
     */
    private volatile String pendingAction = "";
    private String mac = "";
    /**
     * Last deviceState passed to setStates; stays -1 until the first call, and deferSend checks
     * for that value.
     */
    private int _deviceStates = -1;

    /**
     * Shared device state. It is null until praseJsonToEntity gets a non-empty string, and it is
     * read by tap handlers, refreshUI and the worker thread.
     */
    private stateBean CurrentObj;

    private Context context;

    private Typeface typeface;

    BitmapUtil bitmapUtil;

    /**
     * bitmapUtil must be assigned before initView runs, because initView takes every image and
     * background from it.
     */
    public acView(BitmapUtil _bitmapUtil, Context context) {
        super(context);
        bitmapUtil = _bitmapUtil;
        this.context = context;
        addView(initView());
    }

    /**
     * Builds two full-size panes stacked in layoutRoot: layout_pow_open for the powered-on card
     * and layout_pow_close for the off and offline card. The off pane starts GONE, so the on pane
     * with its placeholder 26 shows until state arrives. Returns layoutRoot for the constructor to
     * add.
     */
    @SuppressLint("NewApi")
    private View initView() {
        // Typeface.createFromAsset throws if the font asset is missing, and that would fail
        // construction of the view.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "font/SF-UI-Display-Ultralight.otf");

        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);


        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);


        LayoutParams layout_temp_mode_powerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // The 40dp bottom padding keeps the centred temperature above most of the 52dp
        // layoutBottom strip, which is aligned to the bottom of the same pane.
        layoutTopAll.setPadding(0,0,0,util.dip2px(context, 40.0f));
        layout_pow_open.addView(layoutTopAll);


        // Top row, 35dp high with 5dp top padding: holds three 30dp icons, with the mode icon at
        // the start, the problem icon centred and the power icon at the end.
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                util.dip2px(context, 35.0f));

        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0,util.dip2px(context, 5.0f),0,0);

        {
            imgModel = new ImageView(context);
            RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
                    util.dip2px(context, 30f),
                    util.dip2px(context, 30f));
            imgModellayoutParams.setMarginStart(util.dip2px(context, 5f));
            imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            imgModel.setLayoutParams(imgModellayoutParams);
            layoutTOP.addView(imgModel);

            imgProblem = new ImageView(context);
            RelativeLayout.LayoutParams imgPromlayoutParams = new RelativeLayout.LayoutParams(
                    util.dip2px(context, 30f),
                    util.dip2px(context, 30f));
            imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
            imgProblem.setLayoutParams(imgPromlayoutParams);
            imgPromlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutTOP.addView(imgProblem);
            // The problem icon starts hidden.
            imgProblem.setVisibility(GONE);
            imgProblem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getMethod throws NoSuchMethodException when the listener's class has no
                        // public customer(String, int, Object), so customer is skipped and the
                        // error is only logged; a null listener ends in the same catch.
                        listener.getClass().getMethod("customer",
                                String.class, int.class, Object.class);
                        listener.customer(mac, 0, "");
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            });

            imgOpen = new ImageView(context);
            RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                    util.dip2px(context, 30f),
                    util.dip2px(context, 30f));
            imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5f));
            imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
            imgOpen.setLayoutParams(imgPOWlayoutParams);
            imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutTOP.addView(imgOpen);
            imgOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The power icon on the on pane turns the device off.
                    ManagePOW(false);
                }
            });

        }
        layoutTopAll.addView(layoutTOP);

        // layoutPCenter fills the remaining height of layoutTopAll, and layoutCenter is centred
        // inside it, so the temperature sits in the vertical middle.
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);

        layoutTopAll.addView(layoutPCenter);

        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);

        layoutPCenter.addView(layoutCenter);

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);


        // Placeholder text shown until refreshUI runs; the colour -1 is opaque white as an ARGB
        // int.
        txtTemp = new TextView(context);
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(-1);
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
                util.dip2px(context, 22),
                util.dip2px(context, 22));
        // Places the unit image to the right of txtTemp and 23dp below the top of layoutCenter.
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);

        txtUnit.setLayoutParams(layoutParamsCenter_Unit);

        layoutCenter.addView(txtUnit);


        // Bottom bar, 52dp high and aligned to the bottom of layout_pow_open; RelativeLayout draws
        // it over the lower part of layoutTopAll.
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

        {
            // Each half has width 0 and weight 0.5, so the two click areas split the bar evenly,
            // and the whole half takes the tap, not only the 25dp icon.
            LayoutParams layoutParamsBottom_Btnleft = new LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT,
                    0.5f);


            LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
            layoutBottom_Btnleft.setGravity(Gravity.CENTER);
            layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

            ImageView btnLeft = new ImageView(context);
            LayoutParams layoutParamsBottom_imgleft = new LayoutParams(
                    util.dip2px(context, 25),
                    util.dip2px(context, 25));
            btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
            btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());

            layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Left half lowers the set temperature by one.
                    SetTemp(false);
                }
            });

            layoutBottom_Btnleft.addView(btnLeft);

            layoutBottom.addView(layoutBottom_Btnleft);

            LayoutParams layoutParamsBottom_BtnRight = new LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT,
                    0.5f);

            LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
            layoutBottom_BtnRight.setGravity(Gravity.CENTER);
            layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);

            ImageView btnRight = new ImageView(context);
            LayoutParams layoutParamsBottom_imgRight = new LayoutParams(
                    util.dip2px(context, 25),
                    util.dip2px(context, 25));
            btnRight.setLayoutParams(layoutParamsBottom_imgRight);
            btnRight.setImageBitmap(bitmapUtil.getBtnADD());

            layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Right half raises the set temperature by one.
                    SetTemp(true);
                }
            });
            layoutBottom_BtnRight.addView(btnRight);
            layoutBottom.addView(layoutBottom_BtnRight);
        }

        layoutRoot.addView(layout_pow_open);


        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        // Off pane with a gray background, which covers layoutRoot when the mode background has
        // been removed.
        layout_pow_close.setBackground(bitmapUtil.getBgGray());


        {
            imgClose = new ImageView(context);
            RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                    util.dip2px(context, 60f),
                    util.dip2px(context, 60f));
            imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
            imgClose.setLayoutParams(imgCloselayoutParams);
            imgClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the centred image on the off pane turns the device on.
                    ManagePOW(true);
                }
            });

            RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout_offline = new LinearLayout(context);
            layout_offline.setGravity(Gravity.CENTER);
            layout_offline.setOrientation(LinearLayout.VERTICAL);
            layout_offline.setVisibility(GONE);
            layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

            imgOffine = new ImageView(context);
            LayoutParams imgOffineParams = new LayoutParams(
                    util.dip2px(context, 60),
                    util.dip2px(context, 20));
            imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
            imgOffine.setLayoutParams(imgOffineParams);
            imgOffine.setId(OFFLINE_IMG_PATHid);
            layout_offline.addView(imgOffine);

            txtOffine = new TextView(context);
            txtOffine.setTextColor(Color.BLACK);
            txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            txtOffine.setGravity(Gravity.CENTER);
            layout_offline.addView(txtOffine);
            // layout_offline is added before imgClose, so imgClose is drawn above it; setStates
            // hides imgClose whenever the offline label shows.
            layout_pow_close.addView(layout_offline);
            layout_pow_close.addView(imgClose);
            // The off pane starts hidden, so the on pane shows first.
            layout_pow_close.setVisibility(GONE);
        }

        layoutRoot.addView(layout_pow_close);

        return layoutRoot;
    }

    /**
     * Reads a JSON array by position into CurrentObj: 0 pow, 1 heatCoolType, 2 mod, 3 temUn, 4
     * setTem, 5 temRec, 6 stHt, 7 svSt, 8 host and 9 name as strings, 10 allErr and 11 modelType.
     * Indices past 11 are parsed but ignored. Fields not present in a shorter array keep their old
     * values.
     */
    private void praseJsonToEntity(String json) {
        // Null or empty input returns before CurrentObj is created, so it can stay null.
        if (json == null || json.equals("")) return;
        try {
            if (CurrentObj == null)
                CurrentObj = new stateBean();

            Gson gson = new Gson();
            // With a raw List, Gson returns JSON numbers as Double and strings as String; input
            // that is not an array throws and is logged below.
            List<Object> ls = gson.fromJson(json, List.class);
            for (int i = 0; i < ls.size(); i++) {
                int tmpI = -1;
                String tmpS = "";
                if (i == 8 || i == 9)
                    tmpS = ls.get(i).toString();
                else {
                    String valString = ls.get(i).toString();
                    // Numeric slots go through toString and Double.valueOf, so both 26.0 and the
                    // string "26" become 26, and fractions truncate toward zero (26.7 gives 26). A
                    // non-numeric value or a null element throws, leaving earlier slots applied
                    // and later ones unread.
                    double data = Double.valueOf(valString);
                    tmpI = (int) data;
                }
                switch (i) {
                    case 0:
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:
                        CurrentObj.setHeatCoolType(tmpI);
                        break;
                    case 2:
                        // Index 1 is handled earlier in the same loop, so this test sees the new
                        // heatCoolType; when it is 1, an incoming MODEL_HEAT is dropped and the
                        // previous mode kept.
                        if (CurrentObj.getHeatCoolType() == 1 && tmpI == Constan.MODEL_HEAT) {
                            break;
                        }
                        CurrentObj.setMod(tmpI);
                        break;
                    case 3:
                        CurrentObj.setTemUn(tmpI);
                        break;
                    case 4:
                        CurrentObj.setSetTem(tmpI);
                        break;
                    case 5:
                        CurrentObj.setTemRec(tmpI);
                        break;
                    case 6:
                        CurrentObj.setStHt(tmpI);
                        break;
                    case 7:
                        CurrentObj.setSvSt(tmpI);
                        break;
                    case 8:
                        CurrentObj.setHost(tmpS);
                        break;
                    case 9:
                        CurrentObj.setName(tmpS);
                        break;
                    case 10:
                        CurrentObj.setAllErr(tmpI);
                        break;
                    case 11:
                        CurrentObj.setModelType(tmpI);
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Returns "" when no state exists yet or toStatesJson throws; deferSend treats "" as nothing
     * to report.
     */
    private String praseEntityToJson() {
        String res = "";
        if (CurrentObj == null)
            return res;
        try {
            res = CurrentObj.toStatesJson();
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * Sets pow from the tap and switches panes at once, before the device answers. The deferred
     * send then carries normal state JSON for on and turn-off JSON for off. While CurrentObj is
     * still null the first line throws and the catch swallows it, so power taps before the first
     * state do nothing. Always returns "".
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        try {
            if (open)
                CurrentObj.setPow(1);
            else CurrentObj.setPow(0);
            if (CurrentObj.getPow() == 1) {
                // refreshUI runs before the pane becomes visible, so it appears with the current
                // mode and temperature.
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);

                deferSend("");
            } else {
                String lang =  context.getResources().getConfiguration().locale.toString();

                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                // Removes the mode background set by refreshUI while the off pane shows.
                layoutRoot.setBackground(null);

                deferSend("pow");
            }

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Expands the low 16 bits of modelType into a 0/1 array in which type[i] is bit i. Example:
     * modelType 48 (32+16) gives type[4]=1 and type[5]=1, and all others 0. refreshUI reads bit 4,
     * and SetTemp reads bits 5 to 7.
     */
    private int[] judgeModelType(){
        int[] type = new int[16];
        int modelType = CurrentObj.getModelType();
        for(int i =0;i<type.length;i++)
        {
            int k = 1<<i;
            if((modelType&k)==k)
                type[i] = 1;
            else type[i] = 0;
        }

        return  type;
    }

    /**
     * Steps the shown temperature by one, clamps it to a range chosen from unit, model bits and
     * mode, stores it in CurrentObj, updates the text and defers a send. The number is read back
     * from txtTemp, so when the text is a word such as Auto or SE, Integer.valueOf throws and the
     * tap is silently ignored.
     */
    private String SetTemp(boolean isAdd) {
        try {
            if (CurrentObj != null) {
                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
                if (isAdd) {
                    CurrentTemp++;
                } else {
                    CurrentTemp--;
                }
                boolean is01 = false;
                boolean is10 = false;

                // is01 means bits 5, 6 and 7 read 1, 0, 0, and is10 means 0, 1, 0. For example,
                // modelType 32 gives is01, 64 gives is10, and 96 gives neither.
                int[] type = judgeModelType();
                if(type[5]==0&&type[6]==1&&type[7]==0)
                    is10 = true;
                if(type[5]==1&&type[6]==0&&type[7]==0)
                    is01 = true;


                // Clamp rule: a value at or above the maximum becomes the maximum, and one below
                // the minimum becomes the minimum. is01 is tested first, so its range applies in
                // every mode; the heat-specific minimum applies only when the mode is MODEL_HEAT
                // and is10 holds.
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                    if (is01) {
                        // Example: with is01 and the display already at HEAT_MAXTEMP_CE_28,
                        // pressing plus yields one more, which the >= test pulls back, so the
                        // value stays at the maximum.
                        if (CurrentTemp >= Constan.HEAT_MAXTEMP_CE_28)
                            CurrentTemp = Constan.HEAT_MAXTEMP_CE_28;
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_CE_20)
                            CurrentTemp = Constan.HEAT_MINTEMP_CE_20;
                    } else if (CurrentObj.getMod() == Constan.MODEL_HEAT&&is10) {
                        if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS)
                            CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_CELSIUS)
                            CurrentTemp = Constan.HEAT_MINTEMP_CELSIUS;
                    } else {
                        if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS)
                            CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                        else if (CurrentTemp < Constan.MINTEMP_CELSIUS)
                            CurrentTemp = Constan.MINTEMP_CELSIUS;
                    }
                    CurrentObj.setSetTem(CurrentTemp);

                } else {
                    if (is01) {
                        if (CurrentTemp >= Constan.HEAT_MAXTEMP_FA_82)
                            CurrentTemp = Constan.HEAT_MAXTEMP_FA_82;
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_FA_68)
                            CurrentTemp = Constan.HEAT_MINTEMP_FA_68;
                    } else if (CurrentObj.getMod() == Constan.MODEL_HEAT&&is10) {
                        if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT)
                            CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_FAHRENHEIT)
                            CurrentTemp = Constan.HEAT_MINTEMP_FAHRENHEIT;
                    } else {
                        if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT)
                            CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                        else if (CurrentTemp < Constan.MINTEMP_FAHRENHEIT)
                            CurrentTemp = Constan.MINTEMP_FAHRENHEIT;
                    }

                    // tempF2C returns two ints, stored as setTem and temRec; refreshUI passes this
                    // same pair to tempC2F to rebuild the Fahrenheit figure.
                    int[] val = util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);
                }
                // The display shows the clamped value in the user's unit, which for Fahrenheit
                // differs from the stored setTem.
                txtTemp.setText(String.valueOf(CurrentTemp));
                deferSend("temp");

            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Debounces taps by recording the time and action and starting a single worker. The worker
     * polls every 100 ms until more than mExTime has passed since the last call, then sends once.
     * Example: taps at 0 and 200 ms with mExTime 300; the second tap moves clickTime to 200, so
     * the loop exits at about 600 ms and one send covers both taps.
     */
    private void deferSend(final String action) {
        clickTime = System.currentTimeMillis();
        pendingAction = action;
        // Only one worker thread runs at a time. While isEditStates is true, later calls push
        // clickTime forward and set pendingAction, and setStates skips applying device JSON, so a
        // pending local edit is not overwritten by an older device report.
        if (isEditStates == false) {
            isEditStates = !isEditStates;

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (System.currentTimeMillis() - clickTime <= mExTime) {
                            Thread.sleep(100);
                        }
                        // Releases the guard before sending, so the next tap starts a new thread.
                        isEditStates = false;
                        String json;
                        // Any action other than "pow", including "" from power-on and "temp",
                        // sends the normal state JSON.
                        if (pendingAction.equals("pow"))
                            json = CurrentObj.toSendTurnOffJson();
                        else
                            json = CurrentObj.toSendJson();
                        String result = listener.sendJsonToDevice(mac, json,true);
                        // A null or empty result ends the worker; otherwise the local state,
                        // serialized by praseEntityToJson, is passed to updateStates for this mac.
                        if (result == null || result.equals("")) return;
                        String statesJson = praseEntityToJson();
                        if (!statesJson.equals("")) {
                            listener.updateStates(mac,statesJson);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // While no state has arrived (_deviceStates is still -1), the guard is cleared right after
        // being set, so setStates is not held off and each call can start its own worker.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }


    @Override
    public void setOnViewClickListener(String mac,OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }


    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac,int deviceState, String json) {
        try {
            _deviceStates = deviceState;
            // Offline shows the off pane with its power image hidden and the offline label
            // visible. It also clears isEditStates, so the next online report is applied at once.
            if (deviceState==Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                imgClose.setVisibility(GONE);
                layout_offline.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);
                String lang =  context.getResources().getConfiguration().locale.toString();
                // The label and size are picked by substring of the locale string, with 18 for
                // some languages and 20 otherwise. The one-argument setTextSize uses sp units,
                // unlike the dip units set in initView.
                int fontSize = 20;
                if(lang.contains("zh_CN")){
                    txtOffine.setText("离线");
                    fontSize = 18;
                }else if(lang.contains("HK")||lang.contains("TW")){
                    txtOffine.setText("offine");
                    fontSize = 18;
                }else if(lang.contains("ko")){
                    txtOffine.setText("오프라인");
                    fontSize = 18;
                }else if(lang.contains("fr")){
                    txtOffine.setText("Déconnecté");
                }else if(lang.contains("iw")){
                    txtOffine.setText("מנותק");
                }else if(lang.contains("nl")){
                    txtOffine.setText("Verbinding verbroken");
                }else{
                    txtOffine.setText("Disconnected");
                }
                txtOffine.setTextSize(fontSize);
                isEditStates = false;
            } else {
                // While an edit is pending, online reports are ignored entirely, including pane
                // visibility, so the panes stay as the tap left them.
                if (!isEditStates) {
                    layoutRoot.setBackground(null);
                    imgClose.setVisibility(VISIBLE);
                    layout_offline.setVisibility(GONE);
                    // Empty JSON on the first report leaves CurrentObj null, and the panes then
                    // stay as they were.
                    praseJsonToEntity(json);
                    if (CurrentObj != null) {
                        if (CurrentObj.getPow() == 1) {
                            // refreshUI calls the listener, so if setOnViewClickListener has not
                            // run, the exception lands in the catch below and the panes are not
                            // switched.
                            refreshUI();
                            layout_pow_open.setVisibility(VISIBLE);
                            layout_pow_close.setVisibility(GONE);
                        } else {
                            layoutRoot.setBackground(null);
                            layout_pow_open.setVisibility(GONE);
                            layout_pow_close.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Paints the on pane from CurrentObj, setting the mode icon, backgrounds, temperature and
     * unit, then applies the StHt and SvSt overrides; it needs a non-null CurrentObj and listener.
     * A mode matching none of the branches leaves the previous icon and backgrounds. Each handled
     * mode also passes its background to bitmapUtil.setBgLast.
     */
    @SuppressLint("NewApi")
    public void refreshUI() {
            if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
                //判斷自動模式
                int[] type = judgeModelType();
                // With bit 4 set, auto mode keeps the bottom bar and shows a number; with it
                // clear, the bar is hidden and a word replaces the number further down.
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
                // Heat is the only mode that uses the heat bottom background; the other modes use
                // the cool one.
                layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
                bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
            } else if (CurrentObj.getMod() == Constan.MODEL_ENERGY) {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
                layoutRoot.setBackground(bitmapUtil.getBgENERGY());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
            }
            int temp;
            // Celsius shows setTem directly; Fahrenheit is rebuilt from setTem and temRec, the
            // pair SetTemp stores.
            if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                temp = CurrentObj.getSetTem();
            } else {
                temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
            }
            int[] type = judgeModelType();
            if (CurrentObj.getMod() == Constan.MODEL_AUTO&&type[4]==0) {
                String lang = context.getResources().getConfiguration().locale.toString();
                // The auto word and font size are picked by locale substring: 50 for some
                // languages and 65 otherwise. The one-argument setTextSize uses sp, while the
                // numeric branch resets the size to 80 dip. The unit image is cleared.
                int fontSize = 65;
                if(lang.contains("zh_CN")){
                    txtTemp.setText("自动");
                    fontSize = 50;
                }else if(lang.contains("HK")||lang.contains("TW")){
                    txtTemp.setText("自動");
                    fontSize = 50;
                }else if(lang.contains("ko")){
                    txtTemp.setText("자동");
                    fontSize = 50;
                }else if(lang.contains("iw")){
                    txtTemp.setText("אוטו");
                }else if(lang.contains("nl")){
                    txtTemp.setText("Automatisch");
                }else{
                    txtTemp.setText("Auto");
                }

                txtTemp.setTextSize(fontSize);

                txtUnit.setImageBitmap(null);
            } else {
                txtTemp.setText(String.valueOf(temp));
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
            }
            // Reports the host string from index 8 to the listener on every refresh.
            listener.updateDeviceServer(mac,CurrentObj.getHost());
            // When StHt is 1, the text is replaced by the fixed figure 8 or 46 for the current
            // unit and the bottom bar is hidden, so the temperature buttons cannot be reached.
            if (CurrentObj.getStHt() == 1) {
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                    txtTemp.setText("8");
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                    layoutBottom.setVisibility(GONE);
                } else {
                    txtTemp.setText("46");
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                    layoutBottom.setVisibility(GONE);
                }
            }
            // SvSt is checked last, so when both flags are 1, "SE" wins; its text is not a number,
            // so SetTemp would ignore taps in any case.
            if (CurrentObj.getSvSt() == 1) {
                txtTemp.setText("SE");
                txtUnit.setImageBitmap(null);
                layoutBottom.setVisibility(GONE);
            }

    }

}
