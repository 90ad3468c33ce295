/*
 * Builds, entirely in code, a plugin view for one device with two overlaid layers. The powered-on
 * layer shows a mode icon, the set temperature and minus/plus buttons. The powered-off layer shows
 * a power image or an offline notice. The host pushes state through setStates as a positional JSON
 * array, which is parsed into one stateBean that every method shares and which refreshUI then
 * draws. Taps edit that same stateBean, redraw at once and go through deferSend, which sends a
 * command on a background thread once taps stop for 300 ms. While that send is pending, setStates
 * ignores incoming state, and setOnViewClickListener must have supplied the listener and mac
 * before any redraw or send.
 */
package com.quanovel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class acView extends LinearLayout implements IPluginView {

    /**
     * Used as the view id of the temperature text, so that the unit image can be placed RIGHT_OF
     * it; it must not clash with another id among those siblings.
     */
    private static int mid=12003;
    private static int OFFLINE_IMG_PATHid=11111;//离线图片的控件id
    private static String TAG="Plugin_12003";//用于打印日志的标签
    private Context context;
    private RelativeLayout layoutRoot, layout_pow_open, layout_pow_close;//开关机
    private ImageView imgModel, imgOpen, imgClose, imgOffine,txtUnit;
    private LinearLayout layoutTopAll, layout_offline, layoutBottom;
    private TextView txtOffine, txtTemp;
    /**
     * Single device state shared by parsing, the click handlers, refreshUI and the send thread; it
     * stays null until the first non-empty JSON reaches praseJsonToEntity.
     */
    private stateBean CurrentObj;
    private Typeface typeface;
    private OnPluginIndexListener listener;//对外回调  包括 接受命令和发送命令

    BitmapUtil bitmapUtil;

    /**
     * initView runs inside the constructor, so bitmapUtil and context must be assigned before it;
     * the built tree becomes the only child of this LinearLayout.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        this.addView(initView());

    }

    /**
     * Builds both layers once; later code only toggles visibility, backgrounds, images and text on
     * the views kept in fields.
     */
    @SuppressLint("NewApi")
    private View initView() {
        // createFromAsset throws if the font asset is missing, which would make the constructor
        // fail.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        //整个开关机布局
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);


        //最顶级布局 相对布局分成上下
        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // The 40 dp bottom padding keeps the centered temperature area clear of most of the 52 dp
        // bottom bar, which is a sibling overlaid at the bottom of layout_pow_open rather than
        // part of this column.
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));

        layout_pow_open.addView(layoutTopAll);

        //上边布局：包含 模式对应的图片 和开关
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, util.dip2px(context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

        //模式 对应的图片
        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30));

        imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(imgModellayoutParams);

        layoutTOP.addView(imgModel);

        //开机按钮
        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30));

        imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));

        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The rule added after setLayoutParams still takes effect because the same params object
        // is changed before the first layout pass.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen);

        // This power image sits on the powered-on layer, so tapping it turns the device off;
        // imgClose on the closed layer turns it on.
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(false);

            }
        });
        layoutTopAll.addView(layoutTOP);

        //中间布局 显示温度  位置居中
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // Fills the height left below the 35 dp top bar so the temperature block can be centered
        // in it.
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);

        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);


        //显示具体的温度
        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);

        txtTemp = new TextView(context);
        // This text shows only until refreshUI writes the parsed value; SetTemp reads it back as
        // the current temperature, so it must hold an integer whenever the buttons can be pressed.
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
                util.dip2px(context, 22), util.dip2px(context, 22));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);

        //最下边布局
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);

        layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // Starts with the cool bottom background; refreshUI replaces it for each mode.
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);


        // Width 0 with weight 0.5 on each half splits the bar evenly between the decrease and
        // increase areas.
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());

        // The listener is on the half-width container, not on the 25 dp icon, so the whole left
        // half of the bar lowers the temperature.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTemp(false);
            }
        });


        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);

        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());

        // Likewise the whole right half raises the temperature by one step.
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTemp(true);
            }
        });

        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);
        layoutRoot.addView(layout_pow_open);



        /***
         * 关机界面
         */
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        /*****
         * 开机中间图片
         */
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);

        // Tapping the centered image on the closed layer powers the device on.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(true);
            }
        });

        // 中间部分 离线时显示
        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new LinearLayout(context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        // Hidden until setStates reports the device offline; online updates hide it again.
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
        //离线图片
        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 20));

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
        // imgClose is added after the offline block, so both center in the same spot and the image
        // draws above; setStates shows only one of the two at a time.
        layout_pow_close.addView(imgClose);
        // The closed layer starts hidden, so the powered-on layer shows until setStates or a power
        // tap switches it.
        layout_pow_close.setVisibility(View.GONE);

        layoutRoot.addView(layout_pow_close);
        return layoutRoot;
    }

    /**
     * Quiet period in ms that deferSend waits after the latest tap, so a burst of taps becomes one
     * command.
     */
    private int mExTime = 300;//延迟请求时间 等待数据返回
    /**
     * Written from both the UI thread and the send thread; setStates skips incoming JSON while it
     * is true.
     */
    private boolean isEditStates = false;//当前状态 是操作状态 如果为true 证明有更改 先不更新UI 根据请求设置的状态 显示UI
    /**
     * Moved forward on every tap, which extends the wait of a send thread that is already running.
     */
    private long clickTime = 0;//操作时间 取系统当前时间

    /**
     * 解析json到实体 不固定列表
     */
    private void praseJsonToEntity(String json) {
        // Expects a JSON array read by position. Indices 0 to 5 are numbers for Pow, HeatCoolType,
        // Mod, TemUn, SetTem and TemRec, and 6 and 7 are strings for host and name. Null or empty
        // input leaves CurrentObj as it was, even if it is null.
        if (null != json && !json.equals("")) {
            try {
                // CurrentObj is reused, so a shorter array overwrites only the leading fields and
                // the rest keep their previous values.
                if (CurrentObj == null) {
                    CurrentObj = new stateBean();
                }
                Gson gson = new Gson();
                // Gson reads numbers in an untyped List as Double, hence the toString and
                // Double.valueOf round trip below: 26 arrives as 26.0, becomes the text "26.0",
                // then the int 26.
                List<Object> ls = gson.fromJson(json, List.class);

                for (int i = 0; i < ls.size(); i++) {
                    int tmpI = -1;
                    String tmpS = "";

                    // Any index past 7 also takes the numeric branch; a non-numeric one throws,
                    // and the catch logs it after the earlier fields were already set.
                    if (i == 6 || i == 7) {
                        tmpS = ls.get(i).toString();
                    } else {
                        String valString = ls.get(i).toString();
                        Double data = Double.valueOf(valString);
                        // The cast truncates toward zero, so 26.9 would be stored as 26.
                        tmpI = (int) ((double) data);
                    }

                    switch (i) {
                        case 0:
                            CurrentObj.setPow(tmpI);
                            break;
                        case 1:
                            CurrentObj.setHeatCoolType(tmpI);
                            break;
                        case 2:
                            // Relies on index 1 having been applied earlier in the same loop: when
                            // HeatCoolType is 1, an incoming heat mode is ignored and the previous
                            // Mod stays.
                            if (CurrentObj.getHeatCoolType() == 1 && tmpI == Constan.MODEL_HEAT)
                                break;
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
    }

    /**
     * Serializes CurrentObj in the positional layout praseJsonToEntity reads. Returns an empty
     * string when there is no state yet or serialization throws, and deferSend then skips the
     * update.
     */
    private String praseEntityToJson() {
        String res = "";
        if (CurrentObj != null) {
            try {
                res = CurrentObj.toStatesJson();

            } catch (Exception e) {
            }

        }
        return res;

    }

    /**
     * 开关操作
     *
     * @param isON true 打开 false关闭
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean isON) {
        try {
            if (isON) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }
            if (CurrentObj.getPow() == 1) {
                // refreshUI runs first so the mode image, temperature and background are current
                // before the on layer becomes visible.
                refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);
                deferSend("pow");
            } else {
                context.getResources().getConfiguration().locale.toString();

                // refreshUI also runs while turning off, but it puts a mode background on
                // layoutRoot, so clearing that background must come after it.
                refreshUI();
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);
                // Both directions use the "pow" action, which makes the send thread pick the
                // command that also carries Mod and the two zeroed sleep fields.
                deferSend("pow");
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 温度的增减
     *
     * @param isADD true 增 false减
     */
    private String SetTemp(boolean isADD) {

        try {
            if (CurrentObj != null) {
                // The displayed text is the source of the current value. In auto mode it shows a
                // word, so Integer.valueOf throws and the tap does nothing; the buttons are hidden
                // in that mode anyway.
                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
                if (isADD)
                    CurrentTemp++;
                else
                    CurrentTemp--;
                // The clamp runs after the step: at the maximum, a further increase stays at the
                // maximum, and a value below the minimum is raised back to it.
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                    if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS) {
                        CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                    } else {
                        if (CurrentTemp < Constan.MINTEMP_CELSIUS) {
                            CurrentTemp = Constan.MINTEMP_CELSIUS;
                        }
                    }
                    // In Celsius the shown number is stored directly as SetTem.
                    CurrentObj.setSetTem(CurrentTemp);
                } else {
                    if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT) {
                        CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                    } else {
                        if (CurrentTemp < Constan.MINTEMP_FAHRENHEIT) {
                            CurrentTemp = Constan.MINTEMP_FAHRENHEIT;
                        }
                    }
                    // In Fahrenheit the shown number goes through util.tempF2C, and its first two
                    // results are stored as SetTem and TemRec; refreshUI turns that pair back into
                    // a shown number with util.tempC2F.
                    int[] val = util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);
                }
                // The text updates at once, before the deferred send, so rapid taps step from the
                // latest shown value.
                txtTemp.setText(String.valueOf(CurrentTemp));
                deferSend("temp");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 延迟发送 考虑到操作时  为回馈返回
     */
    private void deferSend(final String action) {
        clickTime = System.currentTimeMillis();
        // Only the first tap of a burst starts a thread; later taps just extend its wait. Example:
        // with taps at 0 and 150 ms, the thread checks every 100 ms, sees 250 ms elapsed at 400
        // and 350 ms at 500, and sends then.
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                            Thread.sleep(100);
                        }
                        isEditStates = false;
                        String json = "";

                        // The action of the tap that started the thread picks the command, while
                        // the values are read from CurrentObj only at send time, so later taps in
                        // the burst change what is sent.
                        if (action.equals("pow")) {
                            json = CurrentObj.toSendTurnOffJson();
                        } else {
                            json = CurrentObj.toSendJson();
                        }
                        // A null or empty reply ends the thread without updating the stored
                        // states.
                        String result = listener.sendJsonToDevice(mac, json, true);
                        if (result == null || result.equals("")) {
                            return;
                        }
                        // 设置成功后,将生成的json更新到设备状态数组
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
        // While _deviceStates is -1, as before the first setStates, the flag is cleared at once:
        // incoming state is not blocked, and every tap starts its own send thread.
        if (_deviceStates == -1) {
            isEditStates = false;
        }

    }

    /**
     * Device key passed to every listener call; empty until setOnViewClickListener runs.
     */
    private String mac = "";

    /**
     * 设置监听器实现函数
     */
    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        // Must be called before any tap or online state update, because refreshUI and the send
        // thread call the listener directly.
        this.listener = listener;
        this.mac = mac;
    }

    /**
     * Last deviceState passed to setStates; -1 means none yet, which deferSend checks.
     */
    private int _deviceStates = -1;//设备状态


    /**
     * 最核心的方法体现
     * 根据传入的信息来展示图片
     *
     * @param mac         唯一识别码
     * @param deviceState 设备状态
     * @param json        第三方设备状态 及数据 json格式
     */
    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            _deviceStates = deviceState;
            // Offline shows the closed layer with the notice in place of the power image, so
            // nothing there can be tapped; the text and its size depend on whether the locale
            // string contains zh_CN.
            if (deviceState == Constan.DeviceStates_Offline) {//不在线
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);//无背景
                if (context.getResources().getConfiguration().locale.toString().contains("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
                // Cleared so that the next online update is applied even while a send thread is
                // still waiting; that thread still sends when its wait ends.
                isEditStates = false;//灰色状态不存在延迟操作 不检测是不是操作状态

            } else {//在线

                // While a tap is pending the incoming JSON is ignored entirely, host and name
                // included, so the screen keeps the local edit.
                if (!isEditStates) {//非操作状态(操作状态只可在点击的响应下执行；)
                    layoutRoot.setBackground(null);//无背景
                    imgClose.setVisibility(View.VISIBLE);
                    layout_offline.setVisibility(View.GONE);
                    praseJsonToEntity(json);
                    // CurrentObj stays null if no non-empty JSON has ever arrived, and then
                    // neither layer is switched.
                    if (CurrentObj != null) {
                        // When powered on, it redraws and then shows the on layer; otherwise only
                        // the closed layer is shown and refreshUI is skipped.
                        if (CurrentObj.getPow() == 1) {
                            refreshUI();
                            layout_pow_open.setVisibility(View.VISIBLE);
                            layout_pow_close.setVisibility(View.GONE);

                        } else {
                            layoutRoot.setBackground(null);//无背景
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
     * Draws mode and temperature from CurrentObj and sets layoutRoot's background; CurrentObj and
     * listener must be non-null. A Mod that matches none of the known modes leaves the previous
     * icon, backgrounds and bottom bar visibility.
     */
    @SuppressLint("NewApi")
    public void refreshUI() {

        //设置当前模式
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
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeDRY());
            layoutRoot.setBackground(bitmapUtil.getBgDRY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
        } else if (CurrentObj.getMod() == Constan.MODEL_FAN) {
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeFAN());
            layoutRoot.setBackground(bitmapUtil.getBgFAN());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
        } else if (CurrentObj.getMod() == Constan.MODEL_HEAT) {
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
            layoutRoot.setBackground(bitmapUtil.getBgHEAT());
            // Heat is the only mode given the heat bottom background; every other visible bar
            // reuses the cool one.
            layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
            bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
        } else if (CurrentObj.getMod() == Constan.MODEL_ENERGY) {
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
            layoutRoot.setBackground(bitmapUtil.getBgENERGY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
        }


        //设置当前温度
        int temp = 0;
        // In Celsius SetTem is shown as is; otherwise SetTem and TemRec are combined by
        // util.tempC2F, the reverse of SetTemp's Fahrenheit branch.
        if (CurrentObj.getTemUn() == Constan.CELSIUS) {
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp = CurrentObj.getSetTem();
        } else {
            temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());

        }
        // Auto replaces the number with a word sized per language and removes the unit image
        // chosen just above.
        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            if (context.getResources().getConfiguration().locale.toString().contains("zh_CN")) {
                txtTemp.setText("自动");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            } else {
                txtTemp.setText("Auto");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
            }

            txtUnit.setImageBitmap(null);
        } else {
            txtTemp.setText("" + temp);
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        }
        // Every redraw forwards the parsed host to the listener, which is why refreshUI needs the
        // listener set.
        listener.updateDeviceServer(mac, CurrentObj.getHost());//更新设备的host

    }

}
