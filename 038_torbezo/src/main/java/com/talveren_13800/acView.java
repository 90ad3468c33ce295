/*
 * Builds a control panel for one device entirely in code. It has a powered-on face (mode icon,
 * fault icon, power button, large temperature, minus/plus bar) and a powered-off face that can
 * also show an offline notice. The host first passes in the device mac and listener, then pushes
 * device state through setStates, which parses a JSON array into the shared stateBean and picks
 * which face to show. Taps edit that same bean, redraw through refreshUI and call deferSend. Its
 * background thread waits for the taps to stop, sends a command to the device and reports the new
 * state back to the host. While a send is pending, the isEditStates flag makes setStates skip
 * incoming online state, so it does not overwrite the local edit.
 */
package com.talveren_13800;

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
 * Implements IPluginView by wrapping one RelativeLayout tree built in initView; every view field
 * below is assigned there.
 */
public class acView extends LinearLayout implements IPluginView {

    private Context context;
    private Typeface typeface;
    //region Control
    private OnPluginIndexListener listener;
    private RelativeLayout layoutRoot;
    private RelativeLayout layout_pow_open,layout_pow_close;
    private LinearLayout layoutTopAll;
    private LinearLayout layoutBottom,layout_offline;
    private ImageView imgModel,imgProblem,imgOpen,imgClose,imgOffine;
    private TextView txtTemp,txtOffine;
    private ImageView txtUnit;
    /**
     * Shared by setStates, the tap handlers, refreshUI and the send thread; it stays null until
     * the first non-empty state JSON is parsed, and refreshUI and ManagePOW read it without a null
     * check.
     */
    private stateBean CurrentObj;
    /**
     * Given to the temperature text so the unit image can be placed with a RIGHT_OF rule; being
     * static, every instance uses the same id, and each instance's rule resolves within its own
     * layout.
     */
    private static int tempTextId = 13800;
    private static int offlineImgId = 11111;
    private static String TAG="Plugin_13800";
    //endregion

    //region 发送状态之后延迟更新设备数据 线程控制变量
    private int mExTime = 300; //默认延迟发送时间为300毫秒
    /**
     * Besides marking a pending send, this flag makes setStates ignore non-offline state until the
     * send thread clears it; an offline state clears it as well.
     */
    private boolean isEditStates = false; //表面设备是否正在编辑状态中
    /**
     * Each tap overwrites this; the send thread keeps waiting while no more than mExTime
     * milliseconds have passed since it, so a burst of taps collapses into one send.
     */
    private long clickTime = 0; //上次点击的时间
    /**
     * Set by setOnViewClickListener and used as the device key for every listener call; it stays
     * empty until then.
     */
    private String mac = "";
    /**
     * Last deviceState passed to setStates, or -1 before the first call; deferSend reads it to
     * decide whether to keep the edit flag set.
     */
    private int _deviceStates = -1;
    //endregion

    BitmapUtil bitmapUtil;

    public acView(BitmapUtil bitmaps,Context context) {
        super(context);
        this.bitmapUtil = bitmaps;
        this.context = context;
        // bitmapUtil and context must be assigned first, since initView reads images from
        // bitmapUtil and creates every child with context.
        this.addView(initView());
    }

    //region 初始化Ui
    @SuppressLint("NewApi")
    private View initView() {

        // Loaded once per view and applied only to the large temperature text.
        typeface = Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Ultralight.otf");
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        //region 开机操作布局 包含 顶部 模式图与电源按钮,中部温度面板,底部操作按钮
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        //region 顶部 模式提示图 故障提示 电源按钮 包含布局
        //左部 模式图 中部 故障提示 右部 电源按钮
        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // The 40dp bottom padding lifts the centred temperature above most of the 52dp bottom bar,
        // which is added later to the same RelativeLayout and is drawn over the lower edge of this
        // column.
        layoutTopAll.setPadding(0,0,0,util.dip2px(context, 40.0f));
        layout_pow_open.addView(layoutTopAll);

        //顶部布局
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 35.0f));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0,util.dip2px(context, 5.0f),0,0);//整体

        //模式设置
        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30.0f), util.dip2px(context, 30.0f));//正方形
        imgModellayoutParams.setMarginStart(util.dip2px(context, 5.0f));//左边距
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);//模式与功率两端对齐
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        //故障提示设置
        imgProblem = new ImageView(context);
        RelativeLayout.LayoutParams imgPromlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30.0f), util.dip2px(context, 30.0f));
        imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
        imgProblem.setLayoutParams(imgPromlayoutParams);
        // The rule is added after setLayoutParams but still applies, because the view holds this
        // same params object and no layout has happened yet.
        imgPromlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutTOP.addView(imgProblem);
        // Stays hidden until setStates sees AllErr equal to 1 on a powered-on device.
        imgProblem.setVisibility(GONE);
        imgProblem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either failure, including a listener that has not been set yet, is only logged,
                // and the tap then has no other effect.
                try {
                    //宿主未提供 customer 方法时抛出异常
                    listener.getClass().getMethod("customer", String.class, int.class, Object.class);
                    listener.customer(mac,0,"");
                }catch (Exception e)
                {
                    Log.e(TAG,e.toString());
                }
            }
        });

        //电源按钮设置
        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30.0f), util.dip2px(context, 30.0f));//正方形
        imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5.0f));//右边距
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);//模式与功率两端对齐
        layoutTOP.addView(imgOpen);
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the power icon on the powered-on face switches the device off; the
                // powered-off face has the matching switch-on button.
                ManagePOW(false);
            }
        });
        layoutTopAll.addView(layoutTOP);
        //endregion

        //region 中部 温度面板
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);

        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        //文字部分
        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(context);
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80f);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // The id must be set before the unit's RIGHT_OF rule is resolved, and both views must
        // share layoutCenter for that rule to work.
        txtTemp.setId(tempTextId);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22.0f), util.dip2px(context, 22.0f));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF,tempTextId);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23.0f);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);
        //endregion

        //region 底部操作按钮
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 52.0f));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

        // Zero width with weight 0.5 on both halves splits the bar evenly; the click listeners sit
        // on these halves rather than on the 25dp icons, so the whole half is a tap target.
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25.0f), util.dip2px(context, 25.0f));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left half lowers the device value by one step; the right half raises it.
                SetTemp(false);
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25.0f), util.dip2px(context, 25.0f));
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
        //endregion

        layoutRoot.addView(layout_pow_open);
        //endregion

        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        // The powered-off and offline face carries its own gray background; ManagePOW and
        // setStates clear the root background when showing it.
        layout_pow_close.setBackground(bitmapUtil.getBgGray());
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60.0f), util.dip2px(context, 60.0f));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the device on; while offline this button is hidden, so only the offline
                // notice remains.
                ManagePOW(true);
            }
        });

        //region 离线文字 和 图片 灰色背景 关闭按钮
        RelativeLayout.LayoutParams layoutParamsOffline = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOffline.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new LinearLayout(context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        // Shown only by setStates for the offline state; any later online state hides it again.
        layout_offline.setVisibility(GONE);
        layout_offline.setLayoutParams(layoutParamsOffline);

        imgOffine = new ImageView(context);
        LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(util.dip2px(context, 60.0f), util.dip2px(context, 20.0f));
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(offlineImgId);
        layout_offline.addView(imgOffine);

        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20f);
        txtOffine.setGravity(Gravity.CENTER);
        layout_offline.addView(txtOffine);
        layout_pow_close.addView(layout_offline);

        // Added after the offline notice, so the power-on button is drawn above it; both are
        // centred in the parent.
        layout_pow_close.addView(imgClose);

        // The powered-on face starts visible and this one gone, until setStates or ManagePOW
        // chooses between them.
        layout_pow_close.setVisibility(GONE);
        layoutRoot.addView(layout_pow_close);
        //endregion
        return  layoutRoot;
    }
    //endregion

    //region 将json 转为 Bean
    private void praseJsonToEntity(String json) {
        // Null or empty input leaves CurrentObj untouched; otherwise the bean is created before
        // parsing, so a later failure still leaves a non-null bean holding defaults or the fields
        // set before the error.
        if (json != null && !json.equals("")) {
            try {
                if (CurrentObj == null) CurrentObj = new stateBean();
                Gson gson = new Gson();
                // Gson reads a JSON array into a List whose numbers are Doubles, so numeric
                // entries come back as text such as 1.0 and are parsed back through Double before
                // the cast to int.
                List<Object> ls = gson.fromJson(json, List.class);
                double data = 0;
                for (int i = 0; i < ls.size(); i++) {
                    int tmpI = -1;
                    String tmpS = "";
                    // Positions 3 and 4 are the host and name strings; every other position must
                    // be numeric. Example: [1,2,50,"h","n",0] sets Pow 1, Dmod 2, Dwet 50, host h,
                    // name n, AllErr 0. Entries past index 5 are still parsed as numbers but
                    // ignored. A non-numeric one there, or a null at any position, throws and
                    // stops the loop, leaving earlier fields set.
                    if (i == 3 || i == 4)
                        tmpS = ls.get(i).toString();
                    else {
                        String valString = ls.get(i).toString();
                        data = Double.valueOf(valString);
                        // The cast truncates toward zero, so 25.9 becomes 25.
                        tmpI = (int) data;
                    }
                    switch (i) {
                        case 0:
                            CurrentObj.setPow(tmpI);
                            break;
                        case 1:
                            CurrentObj.setDmod(tmpI);
                            break;
                        case 2:
                            CurrentObj.setDwet(tmpI);
                            break;
                        case 3:
                            CurrentObj.setHost(tmpS);
                            break;
                        case 4:
                            CurrentObj.setName(tmpS);
                            break;
                        case 5:
                            CurrentObj.setAllErr(tmpI);
                            break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }
    //endregion

    //region 将Entity 转设备状态json
    private String praseEntityToJson() {
        // Returns empty when there is no bean or serialising fails; deferSend treats empty as
        // nothing to report.
        String res = "";
        if (CurrentObj != null) {
            try {
                res = CurrentObj.toStatesJson();
            } catch (Exception e) {
            }
        }
        return res;
    }
    //endregion

    //region 开关机实现
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        try {
            // A null CurrentObj throws here and the catch swallows it, so the tap has no effect
            // until the first state has been parsed.
            if (open) CurrentObj.setPow(1);
            else CurrentObj.setPow(0);
            // Since Pow was just set from open, this branch always follows the argument.
            if (CurrentObj.getPow() == 1) {
                // refreshUI runs before the face is shown, so temperature and backgrounds are
                // current when it appears; it also reports the host to the listener.
                refreshUI();
                layout_pow_open.setVisibility(RelativeLayout.VISIBLE);
                layout_pow_close.setVisibility(GONE);
                deferSend("");
            } else {
                context.getResources().getConfiguration().locale.toString();
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                // Removes the background refreshUI put on the root, so the gray powered-off face
                // is what shows.
                layoutRoot.setBackground(null);
                // Both branches queue the new Pow through the same debounced send, so rapid on/off
                // taps end in one command carrying the last value.
                deferSend("");
            }
        } catch (Exception e) {
        }
        return "";
    }
    //endregion

    //region 温度设置实现
    private String SetTemp(boolean isAdd) {
        try {
            if (CurrentObj != null) {
                // The displayed text, not the bean, is the starting point; NS, which appears at or
                // below the minimum, is read as 30 before conversion. Non-numeric text throws, the
                // catch swallows it and nothing is sent.
                int CurrentHumidity = String.valueOf(txtTemp.getText()).equals("NS") ? 30 : Integer.valueOf(String.valueOf(txtTemp.getText()));
                int data = util.translateTextToData(CurrentHumidity);//转设备温度数据
                if (isAdd) data += 1;//+
                else data -= 1;//-
                // A value reaching either Constan limit is set to that limit, so repeated taps at
                // the edge keep sending the same value.
                if (data >= Constan.MAXTTEMP_CELSIUS) data = Constan.MAXTTEMP_CELSIUS;//最高
                else if (data <= Constan.MINTEMP_CELSIUS) data = Constan.MINTEMP_CELSIUS;//最低
                CurrentObj.setDwet(data);//设置温度
                // refreshUI turns a value at the minimum into NS, which the next tap reads back as
                // 30.
                refreshUI();
                deferSend("temp");//发送命令
            }
        } catch (Exception e) {
        }
        return "";
    }
    //endregion

    //region 发送数据到设备 每次发送延迟 mExTime 毫秒
    private void deferSend(String type) {
        // Every call refreshes clickTime, even while a thread is already waiting, which pushes
        // that thread's send further out.
        clickTime = System.currentTimeMillis();
        // Only one waiting thread is started per burst; later calls just extend the wait. Example
        // with mExTime 300 and 100ms polls: taps at 0 and 200ms start one thread at 0, whose loop
        // first sees 400ms elapsed at about 600ms and then sends once.
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (System.currentTimeMillis() - clickTime <= mExTime) Thread.sleep(100);
                        // Cleared before the command is built, so a tap arriving during the send
                        // starts a new thread, and setStates resumes applying device state from
                        // here.
                        isEditStates = false;
                        // The command reads CurrentObj at send time, so it carries the latest
                        // value from all taps in the burst.
                        String json = CurrentObj.toSendJson();
                        Log.e(".................", json);
                        String result = listener.sendJsonToDevice(mac, json, true);
                        // The state array is reported to the host only when sendJsonToDevice
                        // returns non-empty text.
                        if (result != null && !result.equals("")) {
                            String statesJson = praseEntityToJson();
                            if (!statesJson.equals("")) listener.updateStates(mac, statesJson);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // While no device state has been received, the flag is dropped straight away, so each
        // later call starts its own waiting thread.
        if (_deviceStates == -1) isEditStates = false;
    }
    //endregion

    //region 绑定监听事件
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }
    //endregion

    //region 状态更新
    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            // Recorded first, so deferSend sees the latest state even if the rendering below
            // throws.
            _deviceStates = deviceState;
            // Offline takes priority over a pending edit: it shows the gray face with the power-on
            // button hidden and the notice visible, and clears the edit flag so the next online
            // state is applied.
            if (deviceState == Constan.DeviceStates_Offline) {//离线更新
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                imgClose.setVisibility(GONE);
                layout_offline.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);
                // The notice text depends only on the exact locale zh_CN; every other locale,
                // including other Chinese ones, gets the English text.
                String lang = context.getResources().getConfiguration().locale.toString();
                if (lang.equals("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
                }
                else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20.0f);
                }
                isEditStates = false;
            } else {
                // Online state arriving while a send is pending is dropped, not queued, so the
                // view keeps the local edit until a later update.
                if (!isEditStates) {//没在发送数据并且不在定时中
                    layoutRoot.setBackground(null);
                    // Undoes the offline layout in case the previous state was offline.
                    imgClose.setVisibility(VISIBLE);
                    layout_offline.setVisibility(GONE);
                    praseJsonToEntity(json);
                    if (CurrentObj != null) {//状态对象已存在
                        if (CurrentObj.getPow() == 1) {
                            refreshUI();
                            // The fault icon is refreshed only on the powered-on path; when off,
                            // it stays hidden along with the rest of that face.
                            if (CurrentObj.getAllErr() == 1)
                                imgProblem.setVisibility(VISIBLE);
                            else imgProblem.setVisibility(GONE);
                            layout_pow_open.setVisibility(RelativeLayout.VISIBLE);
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
    //endregion

    @SuppressLint( { "NewApi" ,"ResourceAsColor"})
    public void refreshUI() {
        // Needs CurrentObj and listener to be set; it is reached from setStates, ManagePOW and
        // SetTemp.
        layoutBottom.setVisibility(VISIBLE);

        // The mode icon and backgrounds are the dry images whatever Dmod holds; the same dry
        // background is also passed to setBgLast.
        imgModel.setImageBitmap(bitmapUtil.getModeDRY());
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
        layoutRoot.setBackground(bitmapUtil.getBgDRY()); //设置干燥 背景颜色

        txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
        int temp = CurrentObj.getDwet();
        // Values at or below the minimum show NS with no unit; values above the maximum show a
        // fixed 80; anything between is converted by util.translateDataToText. Since SetTemp
        // clamps to the maximum, the fixed text comes only from device state.
        if (temp <= Constan.MINTEMP_CELSIUS) {
            context.getResources().getConfiguration().locale.toString();
            txtTemp.setText("NS");
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65.0f);
            txtUnit.setImageBitmap(null);
        } else if (temp > Constan.MAXTTEMP_CELSIUS) {
            txtTemp.setText("80");
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80f);
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
        } else {
            int textData = util.translateDataToText(temp);
            txtTemp.setText(String.valueOf(textData));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80f);
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
        }
        // Reports the host from the last parsed state on every redraw, so it runs on each tap as
        // well as on each update.
        listener.updateDeviceServer(mac,CurrentObj.getHost());

    }



}
