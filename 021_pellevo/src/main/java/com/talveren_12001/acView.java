/*
 * Shows and edits the state of one device with power, mode and a temperature set point, inside a
 * host app that talks to it through an OnPluginIndexListener. initView builds two full-size
 * layers: an on-layer with mode icon, power button, large temperature and plus/minus bar, and an
 * off-layer with a centered power-on button and an offline panel. setStates parses the device's
 * positional JSON array into the shared stateBean CurrentObj and shows one layer, and refreshUI
 * paints mode and temperature from it. Button taps change CurrentObj, then deferSend waits for a
 * quiet period on a background thread and sends one command through the listener.
 * setOnViewClickListener must be called before any tap or refresh, because both use the listener.
 */
package com.talveren_12001;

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
 * Is itself a LinearLayout whose only child is the tree returned by initView, added once in the
 * constructor.
 */
public class acView extends LinearLayout implements IPluginView {

    private LinearLayout layoutBottom;
    /**
     * Used as the view id of txtTemp so the unit icon can be placed to its right with a RIGHT_OF
     * rule; the value is shared by every instance because the field is static.
     */
    private static int mid = 12001;
    private LinearLayout layoutTopAll;
    private TextView txtTemp;
    private ImageView txtUnit;
    private ImageView imgModel;
    private ImageView imgOpen;
    private ImageView imgOffine;
    private LinearLayout layout_offline;
    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;
    private OnPluginIndexListener listener;
    private static String TAG = "Plugin_12001";
    /**
     * Quiet period in milliseconds that deferSend waits after the latest tap before sending.
     */
    private int mExTime = 300;
    private static int OFFLINE_IMG_PATHid = 11111;
    /**
     * True while a send is pending; setStates skips applying online device JSON while it is set,
     * so values the user has just changed are not overwritten.
     */
    private boolean isEditStates = false;
    /**
     * Time in milliseconds of the latest deferSend call; the sender thread reads it to decide when
     * the quiet period has passed.
     */
    private long clickTime = 0;
    /**
     * Stays null until setStates passes a non-empty JSON string; after that the same object is
     * reused, so fields missing from later JSON keep their old values.
     */
    private stateBean CurrentObj;
    private RelativeLayout layoutRoot;
    private String mac = "";
    private ImageView imgClose;
    private TextView txtOffine;
    /**
     * Holds the last state passed to setStates, or -1 if setStates has not run yet; deferSend
     * checks for -1.
     */
    private int _deviceStates = -1;
    /**
     * Supplies every icon and background; refreshUI also hands it the current mode background
     * through setBgLast.
     */
    BitmapUtil bitmapUtil;
    private Context context;
    private Typeface typeface;

    /**
     * Builds the whole view tree at once; nothing shows real values until setStates and refreshUI
     * run.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        this.addView(initView());
    }

    /**
     * Builds layoutRoot with two stacked full-size children. The first, layout_pow_open, holds a
     * vertical column (header row, centered temperature with unit icon) and a bottom bar with
     * decrease and increase areas. The second, layout_pow_close, has a gray background, a centered
     * power-on button and a hidden offline panel. The off-layer is added last, so it draws above
     * the on-layer, and it starts GONE so the on-layer shows first. ManagePOW and setStates keep
     * exactly one of the two visible.
     */
    @SuppressLint("NewApi")
    private View initView() {

        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(VERTICAL);
        // The bottom padding keeps the centered temperature clear of the bottom bar. The bar is
        // added later to the same RelativeLayout and overlaps the bottom of this column.
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40f));

        layout_pow_open.addView(layoutTopAll);

        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , util.dip2px(context, 35f));

        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5f), 0, 0);

        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30f)
                , util.dip2px(context, 30f));
        imgModellayoutParams.setMarginStart(util.dip2px(context, 5f));
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(imgModellayoutParams);

        layoutTOP.addView(imgModel);

        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30f)
                , util.dip2px(context, 30f));
        imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5f));
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The rule is added after setLayoutParams and still applies, because the view holds this
        // same params object.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen);

        // The power icon on the on-layer turns the unit off.
        imgOpen.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ManagePOW(false);
            }
        });

        layoutTopAll.addView(layoutTOP);

        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);

        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);

        layoutTopAll.addView(layoutPCenter);

        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);

        layoutPCenter.addView(layoutCenter);

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);

        txtTemp = new TextView(context);
        // This placeholder shows until refreshUI runs. SetTemp parses this text as an int, so in
        // any mode with the bottom bar shown it must hold a plain number.
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // The id must be set before the unit icon's RIGHT_OF rule can refer to it.
        txtTemp.setId(mid);

        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22f)
                , util.dip2px(context, 22f));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23f);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);

        layoutCenter.addView(txtUnit);

        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , util.dip2px(context, 52f));
        // Pins the bar to the bottom of layout_pow_open, over the padding of the column above.
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

        layout_pow_open.addView(layoutBottom);

        // Width 0 with weight 0.5 on both halves splits the bar into two equal tap areas.
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0
                , LayoutParams.MATCH_PARENT, 0.5f);

        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px
                (context, 25f), util.dip2px(context, 25f));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());

        // The listener is on the whole half-width container, not the small icon, so a tap anywhere
        // in the left half lowers the temperature.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SetTemp(false);
            }
        });

        layoutBottom_Btnleft.addView(btnLeft);

        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 0.5f);

        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);

        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util
                .dip2px
                        (context, 25f), util.dip2px(context, 25f));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());

        // A tap anywhere in the right half raises the temperature.
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SetTemp(true);
            }
        });

        layoutBottom_BtnRight.addView(btnRight);

        layoutBottom.addView(layoutBottom_BtnRight);

        layoutRoot.addView(layout_pow_open);

        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60f)
                , util.dip2px(context, 60f));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // The centered button on the off-layer turns the unit on.
        imgClose.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ManagePOW(true);
            }
        });

        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new LinearLayout(context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until setStates reports the device offline.
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60f)
                , util.dip2px(context, 20f));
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
        // Added after the offline panel, so the power-on button draws on top when both are
        // centered and visible.
        layout_pow_close.addView(imgClose);
        layout_pow_close.setVisibility(View.GONE);

        layoutRoot.addView(layout_pow_close);

        return layoutRoot;
    }

    /**
     * Reads a JSON array by position: 0 Pow, 1 HeatCoolType, 2 Mod, 3 TemUn, 4 SetTem, 5 TemRec, 6
     * host, 7 name. This is the same order toStatesJson writes. Index 1 is handled before index 2
     * in the same loop, so the HeatCoolType test at index 2 sees the value from this same array. A
     * shorter array updates only the fields it reaches.
     */
    private void praseJsonToEntity(String json) {
        try {
            if (json == null || json.equals("")) {
                return;
            }

            if (CurrentObj == null) {
                CurrentObj = new stateBean();
            }
            Gson gson = new Gson();
            // Gson turns an untyped JSON array into a List whose numbers are Doubles, so a value
            // of 26 arrives as 26.0.
            List<Object> ls = gson.fromJson(json, List.class);//动态jsonstring,用本方法,优势不用定义json的整体完整格式
            for (int i = 0; i < ls.size(); i++) {
                int tmpI = -1;
                String tmpS = "";
                // Only indices 6 and 7 are kept as text. Every other element goes through
                // Double.valueOf and an int cast, so 26.0 becomes 26, and 26.7 would become 26. A
                // non-numeric element throws, and the catch below logs it, keeping the fields
                // already set.
                if (i == 6 || i == 7) {
                    tmpS = ls.get(i).toString();
                } else {
                    String valString = ls.get(i).toString();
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
                        if ((CurrentObj.getHeatCoolType() == 1) && (tmpI == Constan.MODEL_HEAT)) { //HeatCoolType 为 1 时忽略模式 4
                        } else {
                            CurrentObj.setMod(tmpI);
                        }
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
                        CurrentObj.setHost(tmpS);
                        break;
                    case 7:
                        CurrentObj.setName(tmpS);
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns "" when there is no state yet or serializing throws; deferSend treats "" as nothing
     * to report.
     */
    private String praseEntityToJson() {
        String res = "";
        try {
            if (CurrentObj != null) {
                res = CurrentObj.toStatesJson();
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * turn the unit on or off
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        // Sets Pow, then reads it back to choose the layer. Both branches queue a "pow" send, so
        // deferSend sends toSendTurnOffJson for power-on as well. Any exception, including one
        // from a null CurrentObj before the first setStates, is swallowed, and the method returns
        // "".
        try {
            if (open) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }

            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);

                deferSend("pow");
            } else {
                context.getResources().getConfiguration().locale.toString();
                CurrentObj.setMod(5); //关机后模式改为 5
                refreshUI();
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                // Clears the mode background that refreshUI just set, so only the gray off-layer
                // background shows.
                layoutRoot.setBackground(null);

                deferSend("pow");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * change temperature
     */
    private String SetTemp(boolean isAdd) {
        // Reads the current value from the displayed text, not from CurrentObj, so it is in
        // whatever unit is shown. It steps by one and clamps to the unit's range. For Celsius the
        // result goes straight into SetTem. For Fahrenheit, util.tempF2C yields two ints stored as
        // SetTem and TemRec. Example: showing MAXTTEMP_CELSIUS in Celsius and pressing plus gives
        // one more than that, which the first check clamps back to MAXTTEMP_CELSIUS. The same
        // value is still sent.
        try {
            if (CurrentObj != null) {
                // In AUTO mode the text is a word and this parse would throw. refreshUI hides the
                // bottom bar in that mode, so these buttons cannot be tapped then.
                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));

                if (isAdd) {
                    CurrentTemp += 1;
                } else {
                    CurrentTemp -= 1;
                }

                if (CurrentObj.getTemUn() == Constan.CELSIUS) {

                    if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS) {
                        CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                    } else if (CurrentTemp < Constan.MINTEMP_CELSIUS) {
                        CurrentTemp = Constan.MINTEMP_CELSIUS;
                    }

                    CurrentObj.setSetTem(CurrentTemp);
                } else {
                    if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT) {
                        CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                    } else if (CurrentTemp < Constan.MINTEMP_FAHRENHEIT) {
                        CurrentTemp = Constan.MINTEMP_FAHRENHEIT;
                    }

                    int[] val = util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);
                }
                // The display updates at once, before the device answers.
                txtTemp.setText(String.valueOf(CurrentTemp));

                // "temp" makes deferSend send the shorter toSendJson command.
                deferSend("temp");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * delay send data
     */
    private void deferSend(final String type) {
        // Every call restamps clickTime, so a pending sender waits until mExTime passes with no
        // further taps. Example: taps at 0 ms and 200 ms start one thread at 0. It polls every 100
        // ms and leaves the loop once more than 300 ms have passed since 200, at about 600 ms,
        // then sends one command.
        clickTime = System.currentTimeMillis();

        // Only one sender thread runs at a time. Later calls while isEditStates is true just
        // extend the wait, so the type of the first call decides which JSON is sent.
        if (!isEditStates) {
            isEditStates = !isEditStates;

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                            Thread.sleep(100);
                        }

                        // isEditStates was set true before the thread started, and this sets it
                        // back to false. That lets the next deferSend start a new thread
                        // and lets setStates apply device updates again.
                        isEditStates = false;

                        String json = "";
                        // "pow" sends the longer command that also carries Mod and the sleep
                        // fields. Any other type sends only unit, temperature and power.
                        if (type.equals("pow")) {
                            json = CurrentObj.toSendTurnOffJson();
                        } else {
                            json = CurrentObj.toSendJson();
                        }
                        // Runs on the background thread, not the UI thread, with the command built
                        // from CurrentObj at send time, so it includes every tap made during the
                        // wait.
                        String result = listener.sendJsonToDevice(mac, json, true);

                        // A null or empty reply ends the thread without reporting state to the
                        // host.
                        if (result == null || result.equals("")) {
                            return;
                        }

                        // After a reply, the host gets the state array in the same positional form
                        // that setStates takes.
                        String statesJson = praseEntityToJson();
                        if (!statesJson.equals("")) {
                            listener.updateStates(mac, statesJson);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        // While setStates has never run, the flag is cleared at once. So each tap can start its
        // own sender thread, and none of them blocks a later setStates.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }

    /**
     * Stores the device mac and the listener that deferSend and refreshUI call; both fail without
     * it.
     */
    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }

    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String json) {
        try {
            // Stored first so deferSend no longer sees the initial -1.
            _deviceStates = deviceState;
            // Offline shows the off-layer with the power button hidden and the offline panel
            // shown. It also clears isEditStates, so the next online update is applied even if a
            // send is still waiting.
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);

                // The test matches on the locale string, so only locales containing zh_CN get the
                // Chinese label; other locales get the English one.
                if (context.getResources().getConfiguration().locale.toString().contains("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }

                isEditStates = false;
            } else if (!isEditStates) {
                layoutRoot.setBackground(null);
                imgClose.setVisibility(View.VISIBLE);
                layout_offline.setVisibility(View.GONE);

                praseJsonToEntity(json);

                if (CurrentObj != null) {
                    if (CurrentObj.getPow() == 1) {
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

    /**
     * Maps Mod to a mode icon, root background and bottom bar background, recording the background
     * through setBgLast. A Mod matching none of the six constants leaves the previous images in
     * place. It then shows SetTem for Celsius, or util.tempC2F of SetTem and TemRec otherwise, and
     * finally reports the host. It needs CurrentObj and the listener to be set.
     */
    @SuppressLint("NewApi")
    public void refreshUI() {
        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
            layoutRoot.setBackground(bitmapUtil.getBgAUTO());
            bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());

            // AUTO hides the plus/minus bar, so the temperature cannot be changed in that mode.
            layoutBottom.setVisibility(GONE);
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
            // HEAT is the only mode with its own bottom bar background; the others reuse the COOL
            // one.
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
        if (CurrentObj.getTemUn() == Constan.CELSIUS) {
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp = CurrentObj.getSetTem();
        } else {
            // Builds the Fahrenheit value from the SetTem and TemRec pair that SetTemp stores from
            // util.tempF2C.
            temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }

        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            if (context.getResources().getConfiguration().locale.toString().contains("zh_CN")) {
                txtTemp.setText("自动");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            } else {
                txtTemp.setText("Auto");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
            }

            // AUTO shows a word instead of a number, so the unit icon chosen above is cleared.
            txtUnit.setImageBitmap(null);
        } else {
            txtTemp.setText(String.valueOf(temp));
            // Restores the 80dip size that the AUTO branch shrinks.
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        }

        // Runs on every refresh, including each power change from ManagePOW.
        listener.updateDeviceServer(mac, CurrentObj.getHost());
    }
}
