/*
 * Renders an air-conditioner plugin card that shows power, mode, set temperature and unit, and
 * lets the user switch power and step the temperature. The host first calls setOnViewClickListener
 * with the device mac and a callback listener. It then feeds status reports to setStates as a JSON
 * array, which praseJsonToEntity copies into the shared CurrentObj and refreshUI draws. Clicks
 * change CurrentObj directly and go through deferSend, whose worker thread sends a command once
 * clicks stop. The isEditStates flag links the two paths: while a send is pending, non-offline
 * reports are dropped so they cannot overwrite the local edit.
 */
package com.talveren_12000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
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
    private RelativeLayout layoutRoot, layout_pow_open, layout_pow_close;//窗口容器
    private LinearLayout layoutTopAll, layoutBottom, layout_offline;//全局布局
    private ImageView imgModel, imgOpen, txtUnit, imgClose, imgOffine;//模式、电源打开/关闭、温度单位、离线图标

    private TextView txtTemp, txtOffine;//当前温度、提示离线的文本
    private Context context;
    private OnPluginIndexListener listener;// 我的接口
    private Typeface typeface;
    /**
     * The worker checks every 100 ms and leaves its loop once more than 300 ms have passed, so a
     * send goes out roughly 301 to 400 ms after the last click.
     */
    private int mExTime = 300;//最后一次点击后延迟发送的时间（毫秒）
    /**
     * Set by deferSend when it starts a worker. Cleared by that worker just before sending, by
     * setStates when the device is offline, and by deferSend while no report has arrived yet.
     */
    private boolean isEditStates = false; // true 非设备上报操作，false 设备上报状态
    /**
     * Written on the UI thread by every click and read by the worker thread to measure the quiet
     * period.
     */
    private long clickTime = 0;
    private String mac = "";
    /**
     * Last deviceState given to setStates; -1 means setStates has not been called yet.
     */
    private int _deviceStates = -1;
    BitmapUtil bitmapUtil;
    /**
     * Created on the first non-empty report and reused afterwards; while it is null, the power and
     * temperature clicks change nothing.
     */
    private stateBean CurrentObj;//当前设备状态数据对象
    /**
     * View id for txtTemp, so the unit icon can be placed with RIGHT_OF it.
     */
    private static int mid = 12002;
    private static int OFFLINE_IMG_PATHid = 11111;
    private static String TAG="Plugin_12002";
    /**
     * The whole view tree is built once here, so bitmapUtil must already supply its bitmaps; the
     * listener is not set yet and nothing here calls it.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());

    }

    /**
     * 初始化插件界面
     */

    @SuppressLint("NewApi")
    private View initView() {
        // Only txtTemp uses this typeface.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        //--运行状态全局布局 begin -----
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // layoutRoot stacks two full-size layers, the running layer and the off/offline layer, and
        // the code shows one of them by toggling visibility.
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);
        //-----运行状态全局布局 end ------
        //设备电源打开状态
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        //-----运行状态 模式、电源打开/关闭、华氏度全局布局 begin -----
        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);


        // Top bar 35dp high, with the mode icon pinned to the start edge and the power icon to the
        // end edge.
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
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
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen);
        // The power icon appears only in the running layer, so tapping it always means turning the
        // device off.
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(false);
            }
        });
        layoutTopAll.addView(layoutTOP);

        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);


        // layoutCenter is centred in the remaining space and holds the number together with the
        // unit icon beside it.
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        //当前数字温度
        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(context);
        // Placeholder until refreshUI writes the real value. SetTemp parses this text, so it must
        // hold an integer whenever the plus and minus buttons can be used.
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        //当前单位
        txtUnit = new ImageView(context);
        int unitSize = util.dip2px(context, 22);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(unitSize, unitSize);
        // Placed right of txtTemp through the mid id and pushed 23dp down to sit beside the top of
        // the large digits.
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);

        //底部家水平流布局
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

        //底部左按钮
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetTemp(false);
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        //底部右按钮
        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetTemp(true);
            }
        });
        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);

        // From here on, the views belong to the layer shown when the device is off or offline.
        layoutRoot.addView(layout_pow_open); //开机后渲染运行状态布局

//---------------------------------------------------------分割线 设备电源关闭状态布局-----------------------------------------------------------------------------

        //设备电源关闭状态
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        imgClose = new ImageView(context);
        int closeSize = util.dip2px(context, 60);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // Tapping the centred icon of the off layer turns the device on.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(true);
            }
        });

        //设备离线布局
        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new LinearLayout(context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        // Hidden until setStates reports the device offline.
        layout_offline.setVisibility(GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

        //设备离线图标
        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);
        //设备离线文本
        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        layout_offline.addView(txtOffine);

        // The offline block is added before imgClose, so the icon draws above it; setStates makes
        // only one of them visible.
        layout_pow_close.addView(layout_offline);
        layout_pow_close.addView(imgClose);
        // The off layer starts hidden, so the running layer shows until the first report arrives.
        layout_pow_close.setVisibility(GONE);

        layoutRoot.addView(layout_pow_close); //关机、离线状态布局

        return layoutRoot;
    }

    /*-------------------解析json为实体----------------------------------*/
    private void praseJsonToEntity(String json) {
        // Empty input returns before CurrentObj is created, so a blank first report leaves it
        // null.
        if (json == null || json.equals("")) {
            return;
        }
        try {
            // The object is reused, so fields missing from a shorter array keep their earlier
            // values.
            if (CurrentObj == null) {
                CurrentObj = new stateBean();
            }
            Gson gson = new Gson();

            // For an untyped list, Gson reads JSON numbers as Double. A value of 26 arrives as
            // 26.0, becomes the text "26.0", then the int 26; 26.7 is truncated to 26.
            List<Object> ls = gson.fromJson(json, List.class);
            for (int i = 0; i < ls.size(); i++) {
                // Entries 6 and 7 are read as text and the rest as numbers.
                int tmpI = -1;
                String tmpS = "";
                //第6、7项为字符串，其余为数字
                if (i == 6 || i == 7)
                    tmpS = ls.get(i).toString();
                else {
                    String valString = ls.get(i).toString();
                    double data = Double.valueOf(valString);
                    tmpI = (int) data;
                }

                // Positions follow Pow, HeatCoolType, Mod, TemUn, SetTem, TemRec, host, name; any
                // entry past index 7 is ignored.
                switch (i) {
                    case 0:
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:
                        CurrentObj.setHeatCoolType(tmpI);
                        break;
                    case 2:
                        // Index 1 is handled before index 2, so this check uses the HeatCoolType
                        // from the same report. When that type is 1 and the report says heat, the
                        // previous Mod is kept (0 on a new object).
                        if (CurrentObj.getHeatCoolType() == 1 && tmpI == Constan.MODEL_HEAT ) {
                            break;
                        } else {
                            CurrentObj.setMod(tmpI);
                            break;
                        }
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
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // A bad entry ends the loop, but the fields set before it keep their new values.
            Log.e(TAG, e.toString());
        }
    }

    /*-------------------实体转化json对象----------------------------------*/
    private String praseEntityToJson() {
        // Returns an empty string when there is no state or serialising throws, and deferSend
        // treats that as nothing to push.
        String res = "";
        try {
            if (CurrentObj != null) {
                res = CurrentObj.toStatesJson();
            }
        } catch (Exception e) {

        }
        return res;
    }

    /*-------------------修改电源状态----------------------------------*/
    @SuppressLint("NewApi")
    private String ManagePOW(boolean pow) {
        // If no report has created CurrentObj yet, setPow throws and the catch leaves the view
        // unchanged.
        try {
            if (pow) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }

            // Both branches call refreshUI first, which also calls the listener, and then swap the
            // layers.
            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);

                deferSend("pow");
            } else {
                Configuration config = context.getResources().getConfiguration();
                String language = config.locale.toString();

                refreshUI();
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                // Removes the mode background that refreshUI just set, so the gray off layer is
                // not drawn over a coloured root.
                layoutRoot.setBackground(null);

                // The "pow" type makes the worker send the longer command, which includes Mod and
                // the sleep fields.
                deferSend("pow");
            }
        } catch (Exception e) {
        }
        return "";

    }

    /*-------------------修改设定温度值----------------------------------*/
    private String SetTemp(boolean add) { // true 增加，false 减少
        try {
            if (CurrentObj != null) {
                // Reads the displayed number, not SetTem, so in Fahrenheit it steps the Fahrenheit
                // value. In auto mode the text is a word, Integer.valueOf throws and the click
                // does nothing; the buttons are hidden then anyway.
                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
                if (add) {
                    CurrentTemp += 1;
                } else {
                    CurrentTemp -= 1;
                }
                // For example, in Celsius a displayed value equal to MAXTTEMP_CELSIUS plus one
                // step gives max+1, which is clamped back to the max.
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
                    // The clamped Fahrenheit value is split by util.tempF2C into two ints, stored
                    // as SetTem and TemRec. refreshUI passes this same pair to util.tempC2F.
                    int[] val = util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);
                }
                // The display changes at once, while the device hears of the change only when
                // deferSend's worker fires.
                txtTemp.setText(String.valueOf(CurrentTemp));
                deferSend("temp");
            }
        } catch (Exception e) {
        }
        return "";

    }

    /**
     * Batches rapid clicks into one send. Each call pushes clickTime forward. Only the first call
     * while idle starts a worker, which waits until mExTime has passed since the last click,
     * clears the flag and sends the state as it is at that moment. With sendType "pow" the worker sends
     * the longer command that also carries the sleep fields and Mod.
     */
    private void deferSend(String sendType) {
        clickTime = System.currentTimeMillis();
        if (!isEditStates) {
            isEditStates = !isEditStates;
            // The wait and the listener calls run on this background thread, not the UI thread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                            Thread.sleep(100);
                        }
                        // Cleared before sending, so a click during the send starts a new worker
                        // and reports arriving meanwhile are applied again.
                        isEditStates = false;

                        String result = "";

                        String json = "";
                        //判断入参sendType是不发送关机命令
                        if (sendType.equals("pow"))
                            json = CurrentObj.toSendTurnOffJson();
                        else
                            json = CurrentObj.toSendJson();

                        // A non-empty reply counts as success, and the local state array, in the
                        // order setStates expects, is then pushed back to the host through
                        // updateStates.
                        result = listener.sendJsonToDevice(mac, json, true);
                        if (result != null && !result.equals("")) {
                            result = praseEntityToJson();
                            if (!result.equals(""))
                                listener.updateStates(mac, result);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();
        }
        // Before any setStates call the flag drops at once. The worker still sends, but more
        // clicks can start more workers and no report is held back.
        if (_deviceStates == -1) {
            isEditStates = false;
        }

    }

    /**
     * refreshUI and the send worker both call the listener, so this needs to come before reports
     * and clicks.
     */
    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }


    /**
     * deviceState：设备状态<br>
     * json：当前设备状态json数组，顺序：Pow,HeatCoolType,Mod,TemUn,SetTem,TemRec,host,name
     */
    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            // Stored even when the report itself is dropped, so deferSend can tell that reports
            // have started.
            _deviceStates = deviceState;
            // Offline shows the off layer with the power icon hidden and a message chosen by
            // whether the locale string contains zh_CN.
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                imgClose.setVisibility(GONE);
                layout_offline.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);
                Configuration config = context.getResources().getConfiguration();
                String language = config.locale.toString();
                if (language.contains("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }

                // Clears any pending edit, so the next report after an offline state is applied
                // even if a send was waiting.
                isEditStates = false;
            } else if (!isEditStates) {
                //显示当前的
                layoutRoot.setBackground(null);
                imgClose.setVisibility(VISIBLE);
                layout_offline.setVisibility(GONE);

                // Reached only when no send is pending; a report that arrives during one is
                // dropped, not queued.
                praseJsonToEntity(json);
                // CurrentObj is still null when this and all earlier reports were empty; the
                // layers then stay as they were.
                if (CurrentObj != null) {
                    if (CurrentObj.getPow() == 1) {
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
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Picks the mode icon, the root background and the bottom bar from Mod, and records the chosen
     * background through setBgLast. A Mod that matches none of the five constants leaves all of
     * them as they were. Auto mode hides the temperature buttons.
     */
    @SuppressLint("NewApi")
    public void refreshUI() {
        //模式：自动、制冷、除湿、吹风、制热
        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
            layoutRoot.setBackground(bitmapUtil.getBgAUTO());
            bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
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
            layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
            bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
        }

//        TemUn：温度显示单位，摄氏度或华氏度
        int temp = -1;
        if (CurrentObj.getTemUn() == Constan.CELSIUS) {
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp = CurrentObj.getSetTem();
        } else {
            // In Fahrenheit the shown value is rebuilt from the SetTem and TemRec pair.
            temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }
        // Auto mode replaces the number with a localised word and clears the unit icon. This word
        // is also what makes SetTemp's parse fail.
        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            Configuration config = context.getResources().getConfiguration();
            String language = config.locale.toString();
            if (language.contains("zh_CN")) {
                txtTemp.setText("自动");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            } else {
                txtTemp.setText("Auto");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
            }
            txtUnit.setImageBitmap(null);
        } else {
            txtTemp.setText(String.valueOf(temp));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        }
        // Passes the host from index 6 of the last report; it is null if no report has carried
        // one.
        listener.updateDeviceServer(mac, CurrentObj.getHost());
    }

}
