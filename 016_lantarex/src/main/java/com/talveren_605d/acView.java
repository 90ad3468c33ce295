/*
 * Builds a device card from two stacked panels and keeps it in step with a device through a
 * host-supplied listener. The on panel shows a numeric level between decrease and increase
 * buttons, with mode and power icons; the off panel holds a power button plus offline and error
 * notices. The host first calls setOnViewClickListener, then setStates, which parses a JSON array
 * into the shared stateBean and picks the visible panel. Taps update that bean and the screen at
 * once, then deferSend has a worker thread wait until taps stop and send a command through the
 * listener. While a send is pending, isEditStates makes setStates drop non-offline updates.
 */
package com.talveren_605d;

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

public class acView extends LinearLayout implements IPluginView {

    /**
     * Root returned by initView and added as the only child; refreshUI gives it a background, and
     * the off, offline and error paths set that background to null.
     */
    private RelativeLayout layoutRoot = null;
    /**
     * Panel shown while Pow is 1; ManagePOW and setStates always set it opposite to
     * layout_pow_close, so exactly one of the two is visible.
     */
    private RelativeLayout layout_pow_open = null;

    private LinearLayout layoutBottom = null;

    private LinearLayout layoutTopAll = null;


    BitmapUtil bitmapUtil = null;
    private ImageView imgClose = null;
    private ImageView imgOpen = null;
    private ImageView imgModel = null;

    private ImageView imgOffine = null;
    private ImageView imgProblem = null;

    private RelativeLayout layout_offline = null;
    private RelativeLayout layout_error = null;

    /**
     * Shows the level; SetTemp parses its text back as the starting value, so it must hold a plain
     * integer or the tap does nothing.
     */
    private TextView txtTemp = null;
    private TextView txtUnit = null;
    private TextView txtOffine = null;
    private TextView txtError = null;

    private RelativeLayout layout_pow_close = null;

    private Context context = null;

    private Typeface typeface = null;

    /**
     * View id given to txtTemp so that txtUnit can be placed RIGHT_OF it; being static, every
     * instance uses the same id.
     */
    private static int mid = 605;

    private static int OFFLINE_IMG_PATHid = 11111;
    private static int ERROR_IMG_PATHid = 22222;

    private static String TAG = "Plugin_605d";

    private OnPluginIndexListener listener;

    private int mExTime = 300;
    /**
     * True while a sender thread is waiting or sending; volatile because the UI thread and the
     * sender thread both read and write it.
     */
    private volatile boolean isEditStates = false;

    /**
     * Time of the latest tap; every deferSend call moves it forward, which extends the wait of a
     * thread already running.
     */
    private volatile long clickTime = 0;
    /**
     * Filled by setOnViewClickListener: mainMac is where commands go, subMac is written into each
     * command, and mac keys state reports and server updates.
     */
    private String mac = "", subMac = "", mainMac = "";

    /**
     * Null until setStates parses a non-empty array; the tap handlers and refreshUI read and write
     * this single instance, and the sender threads serialize it after their wait.
     */
    private stateBean CurrentObj;

    /**
     * Last deviceState passed to setStates, or -1 before the first call; deferSend checks it.
     */
    private int _deviceStates = -1;

    /**
     * Builds the view tree immediately, so bitmapUtil and context must be usable here; until
     * setStates runs, the on panel shows its placeholder values.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        this.addView(initView());
    }

    /**
     * Adds layout_pow_open to layoutRoot first and layout_pow_close after it, so the off panel
     * draws on top in the RelativeLayout; the off panel is left GONE, so the card starts on the on
     * panel.
     */
    @SuppressLint("NewApi")
    private View initView() {

        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

        // 总框架
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        // 状态打开框架放入布局文件
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        // 主体最上层，纵向布局，底部留出空间
        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding keeps the centered level clear of layoutBottom, a sibling aligned to
        // the bottom of layout_pow_open and drawn over this area.
        layoutTopAll.setPadding(0, 0, 0,
                util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);


        // 顶部按钮
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30)
        );
        imgModellayoutParams.leftMargin = util.dip2px(context, 5);
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30)
        );
        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTOP.addView(imgOpen);
        // Tapping the power icon on the on panel turns the device off through ManagePOW(false).
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(false);
            }
        });

        layoutTopAll.addView(layoutTOP);
        // 中心部分
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);

        // 中心部分，档位部分

        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        // 中心部分，档位数字

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(context);
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        txtUnit = new TextView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
                util.dip2px(context, 200), util.dip2px(context, 200));
        txtUnit.setText("档");
        txtUnit.setTextColor(Color.WHITE);
        txtUnit.setTypeface(typeface);
        txtUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 60);
        layoutParamsCenter_Unit.leftMargin = util.dip2px(context, 20);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);


        // 底部调节按钮，+-
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        layoutBottom.setBackgroundColor(Color.parseColor("#30000000"));
        layout_pow_open.addView(layoutBottom);

        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        // The click listener sits on the half-width container rather than on the 25 by 25 icon, so
        // the whole half is the touch target.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTemp(false);
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);


        LinearLayout.LayoutParams openBottomSplitParam = new LinearLayout.LayoutParams(
                1, LinearLayout.LayoutParams.MATCH_PARENT
        );
        LinearLayout split = new LinearLayout(context);
        split.setGravity(Gravity.CENTER);
        split.setBackground(bitmapUtil.getSplitBg());
        split.setLayoutParams(openBottomSplitParam);

        layoutBottom.addView(split);

        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));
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

        // 开状态框架之布局文件放入总框架
        layoutRoot.addView(layout_pow_open);

        // 状态关闭框架放入布局文件
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());
        // 关机状态下的开机按钮
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 60)
        );
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // The centered power button on the off panel turns the device on through ManagePOW(true);
        // setStates hides it while the device is offline or in error.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(true);
            }
        });
        //将offlineparam放入布局
        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new RelativeLayout(context);
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 20)
        );
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);


        RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);
        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);
        layout_offline.addView(txtOffine);

        layout_pow_close.addView(layout_offline);

        //将errorparam放入布局
        RelativeLayout.LayoutParams Error_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Error_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_error = new RelativeLayout(context);
        layout_error.setVisibility(View.INVISIBLE);
        layout_error.setLayoutParams(Error_IMG_PATHParams);

        imgProblem = new ImageView(context);
        RelativeLayout.LayoutParams imgErrorParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 20)
        );
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
        imgProblem.setLayoutParams(imgErrorParams);
        imgProblem.setId(ERROR_IMG_PATHid);
        layout_error.addView(imgProblem);


        RelativeLayout.LayoutParams txtErrorlayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtErrorlayoutParams.addRule(RelativeLayout.BELOW, ERROR_IMG_PATHid);
        txtError = new TextView(context);
        txtError.setTextColor(Color.BLACK);
        txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtError.setGravity(Gravity.CENTER);
        txtError.setLayoutParams(txtErrorlayoutParams);
        layout_error.addView(txtError);

        layout_pow_close.addView(layout_error);

        // imgClose is added after the notices, so in this RelativeLayout it is drawn above them at
        // the same centered spot.
        layout_pow_close.addView(imgClose);
        layout_pow_close.setVisibility(View.GONE);

        layoutRoot.addView(layout_pow_close);

        return layoutRoot;
    }

    // 解析设备json状态
    private void praseJsonToEntity(String json) {


    	// Reads a JSON array by position into CurrentObj: index 0 is Pow, 1 FanMod, 2 GetEr, 3
    	// host, 4 GasQ, 5 WdSpd and 6 name; elements past index 6 are ignored, and a shorter array
    	// leaves the later fields unchanged.
    	Log.e("666666", "praseJsonToEntity json="+json);
        // Null or empty input returns without touching CurrentObj, which may leave it null.
        if (json != null && json.equals("") != true) {
            try {
                // Created once and then reused, so a field keeps its value across calls when an
                // update omits it.
                if (CurrentObj == null) {
                    CurrentObj = new stateBean();
                }


                Gson gson = new Gson();
                // Gson reads numbers in an untyped List as Double, so the element 2 comes back as
                // 2.0 and its toString is "2.0".
                List<Object> ls = gson.fromJson(json, List.class);

                for (int i = 0; i < ls.size(); i++) {
                    int tmpI = -1;
                    String tmpS = "";
                    // Indexes 3 and 6 are kept as text; every other index is turned into an int,
                    // and one that cannot be read as a number stays -1 because the inner catch
                    // swallows the parse error.
                    if (i != 3 && i != 6) {
                        try {
                            String valString = ls.get(i).toString();
                            double data = Double
                                    .valueOf(valString);
                            // The cast truncates toward zero: "2.0" gives 2, and "2.7" would also
                            // give 2.
                            tmpI = (int) data;
                        } catch (Exception ex) {
                        }
                    } else {
                        // A JSON null at index 3 or 6 makes toString throw here, outside the inner
                        // catch, so the outer catch stops the loop and the later fields keep their
                        // old values.
                        tmpS = ls.get(i).toString();
                    }
                    switch (i) {
                        case 0:
                            CurrentObj.setPow(tmpI);
                            break;
                        case 1:
                            CurrentObj.setFanMod(tmpI);
                            break;
                        case 2:
                            CurrentObj.setGetEr(tmpI);
                            break;
                        case 3:
                            CurrentObj.setHost(tmpS);
                            break;
                        case 4:
                            CurrentObj.setGasQ(tmpI);
                            break;
                        case 5:
                            CurrentObj.setWdSpd(tmpI);
                            break;
                        case 6:
                            CurrentObj.setName(tmpS);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                // Malformed JSON, or a top-level value that is not an array, ends up here; fields
                // set before the failure keep their new values.
                Log.e(TAG, ex.toString());
            }
        }

    }

    // 实体转换回JSON
    private String praseEntityToJson() {
        // Returns "" when there is no state or serialization throws; the sender threads treat ""
        // as nothing to report.
        String res = "";
        if (CurrentObj != null) {
            try {
                res = CurrentObj.toStatesJson();
            } catch (Exception ex) {

            }
        }
        return res;
    }

    // 开关电源
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        // Sets Pow and switches panels at once, without waiting for the device, then schedules the
        // Pow command with deferSend(2); it returns "" in every case. If CurrentObj is still null,
        // setPow throws and the catch skips both the panel switch and the send.
        try {
            if (open) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }
            // Pow was just set, so this test follows the open argument; refreshUI runs before the
            // on panel becomes visible, so the panel appears with current images and level.
            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);
            } else {
                context.getResources().getConfiguration().locale
                        .toString();


                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);
            }
            // Any flag other than 1 selects the Pow command, which carries the current Pow value,
            // so this one call covers both turning on and turning off.
            deferSend(2);
        } catch (Exception e) {

        }

        return "";
    }

    // 调节风速档位
    private String SetTemp(boolean isAdd) {
        // Reads the shown level, treats 8 as 5, steps by one and clamps to 1..5, then stores the
        // result in CurrentObj and on screen before scheduling the WdSpd command. For example, 8
        // with decrease gives 5 - 1 = 4, 5 with increase gives 6 and then 5, and 1 with decrease
        // gives 0 and then 1. Nothing happens while CurrentObj is null or the text is not an
        // integer.
        try {
            if (CurrentObj != null) {
                int windSpeed = Integer.valueOf(String.valueOf(txtTemp.getText()));
                if (windSpeed == 8) {
                    windSpeed = 5;
                }
                if (isAdd) {
                    windSpeed = windSpeed + 1;
                } else {
                    windSpeed = windSpeed - 1;
                }
                if (windSpeed > 5) {
                    windSpeed = 5;
                }
                if (windSpeed < 1) {
                    windSpeed = 1;
                }
                CurrentObj.setWdSpd(windSpeed);
                txtTemp.setText(String.valueOf(windSpeed));
                deferSend(1);
            }
        } catch (Exception ex) {

        }

        return "";
    }

    // 延迟发送
    private void deferSend(final int flag) {

        // Debounces taps: each call moves clickTime forward, but only a call made while
        // isEditStates is false starts a sender thread, and that call's flag decides the command.
        // So a power tap followed within the quiet period by a level tap sends only the Pow
        // command, which is still built from the latest CurrentObj.
        clickTime = System.currentTimeMillis();

        if (isEditStates != true) {
            // isEditStates is false inside this branch, so the toggle sets it to true before the
            // thread starts, and later calls then only extend the wait.
            isEditStates = !isEditStates;
            if (flag == 1) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Polls every 100 ms and exits on the first check more than mExTime
                            // after the latest tap: with taps at t = 0 and t = 250, it exits at
                            // about t = 600, the first 100 ms step past 550.
                            while (System.currentTimeMillis() - clickTime <= mExTime) {
                                Thread.sleep(100);
                            }
                            // Built after the wait, so several quick taps produce one command that
                            // carries the final level.
                            String json = CurrentObj.toSendJson(subMac);
                            String result = listener.sendJsonToDevice(
                                    mainMac, json, true);
                            if (result != null && result.equals("") != true) {
                                String statesJson = praseEntityToJson();
                                if (statesJson.equals("") != true) {
                                    listener.updateStates(mac, statesJson);
                                }
                            }
                            // Sets the flag back to false so the next click can start a new send.
                            // An exception other than InterruptedException ends the thread with
                            // the flag still set.
                            isEditStates = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (System.currentTimeMillis() - clickTime <= mExTime) {
                                Thread.sleep(100);
                            }
                            String json = CurrentObj
                                    .toSendTurnOffJson(subMac);
                            String result = listener.sendJsonToDevice(
                                    mainMac, json, true);
                            if (result != null && result.equals("") != true) {
                                String statesJson = praseEntityToJson();
                                if (statesJson.equals("") != true) {
                                    listener.updateStates(mac, statesJson);
                                }
                            }
                            isEditStates = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }
        // Before the first setStates, _deviceStates is -1 and the flag is cleared right after a
        // thread starts, so every tap starts its own sender thread and each of those threads
        // sends.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }

    /**
     * Stores the listener and splits an identifier of the form sub@main; a third part after
     * another '@' is dropped when mac is rebuilt, and without '@' only mac is set while subMac and
     * mainMac keep their previous values.
     */
    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        if (mac.contains("@")) {
            String[] macArray = mac.split("@");
            this.subMac = macArray[0];
            this.mainMac = macArray[1];
            this.mac = this.subMac + "@" + this.mainMac;
        } else {
            this.mac = mac;
        }
        this.listener = listener;

    	Log.e("666666", "mainMac:"+mainMac+"----subMac:"+subMac+"----mac"+this.mac);
    }

    /**
     * Records the device state, then shows the offline notice, the error notice or the panel that
     * matches Pow. Offline is handled even during an edit; any other state is dropped without
     * parsing while isEditStates is true, so a pending tap is not overwritten on screen.
     */
    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            this._deviceStates = deviceState;
            // Offline needs no JSON: the off panel is shown with imgClose and the error views
            // hidden.
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.GONE);
                imgProblem.setVisibility(View.GONE);
                txtError.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);

                String localStr = context.getResources().getConfiguration().locale.toString();
                // Locale.toString gives language_COUNTRY, so only an exact zh_CN gets the Chinese
                // text; zh_TW or a plain zh gets the English text.
                if (localStr.equals("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
                // Clearing the flag here lets the next tap start a new sender thread even if an
                // earlier one is still waiting.
                isEditStates = false;
            } else if (isEditStates != true) {
                layoutRoot.setBackground(null);
                imgClose.setVisibility(View.VISIBLE);
                layout_offline.setVisibility(View.GONE);

                Log.e(TAG, "setStates" + json);

                praseJsonToEntity(json);
                if (CurrentObj != null) {

                    // The error flag wins over Pow: with GetEr at 1, the off panel shows the error
                    // notice instead of the power button.
                    if (CurrentObj.getGetEr() == 1) {
                        layout_pow_open.setVisibility(View.GONE);
                        layout_pow_close.setVisibility(View.VISIBLE);
                        imgClose.setVisibility(View.GONE);
                        layout_offline.setVisibility(View.GONE);
                        layout_error.setVisibility(View.VISIBLE);
                        imgProblem.setVisibility(View.VISIBLE);
                        txtError.setVisibility(View.VISIBLE);
                        layoutRoot.setBackground(null);

                        String localStr = context.getResources()
                                .getConfiguration().locale.toString();
                        if (localStr.equals("zh_CN")) {
                            txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        } else {
                            txtError.setText("Error");
                            txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        }
                    } else {
                        layout_error.setVisibility(View.GONE);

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

            }
        } catch (Exception e) {

            Log.e(TAG, e.toString());
        }

    }

    /**
     * Paints the on-panel contents from CurrentObj and reports the host through
     * listener.updateDeviceServer, so both CurrentObj and listener must be set. Both callers here
     * invoke it only when Pow is 1, so the else branch is reached only from outside callers.
     */
    @SuppressLint("NewApi")
    public void refreshUI() {
        layoutRoot.setBackground(bitmapUtil.getBgAUTO());
        if (CurrentObj.getPow() == 1) {

            imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
            // FanMod values 1, 2 and 3 each pick a mode icon; any other value leaves the previous
            // icon in place.
            switch (CurrentObj.getFanMod()) {
                case 1:
                    imgModel.setImageBitmap(bitmapUtil.getModeHAND());
                    break;
                case 2:
                    imgModel.setImageBitmap(bitmapUtil.getModeLINK());
                    break;
                case 3:
                    imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
                    break;
                default:
                    break;
            }
            // A level of 8 is shown as 5 and written back, so later sends and state reports carry
            // 5.
            if (CurrentObj.getWdSpd() == 8) {
                CurrentObj.setWdSpd(5);
            }
            txtTemp.setText(String.valueOf(CurrentObj.getWdSpd()));

        } else {
            imgOpen.setImageBitmap(bitmapUtil.getPowCloseBitmap());
        }
        // host is null here when the last array had fewer than four elements and no earlier update
        // set it.
        listener.updateDeviceServer(mac, CurrentObj.getHost());

    }
}
