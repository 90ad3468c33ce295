/*
 * Shows one air conditioner as a plugin tile and turns taps into device commands. initView builds
 * two stacked full-size layers and the code switches between them by visibility: an "on" layer
 * with mode, temperature and a +/- bar, and an "off" layer with a power icon or an offline notice.
 * Incoming state arrives through setStates as a JSON array, which praseJsonToEntity copies into
 * the shared stateBean CurrentObj, and refreshUI draws from that object. Taps change CurrentObj
 * and call deferSend, which waits for a quiet period on a background thread before sending through
 * the listener. setOnViewClickListener must run before any refresh or send, since both call the
 * listener.
 */
package com.tellavel;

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
 * 空调显示控件
 */
public class acView extends LinearLayout implements IPluginView {
    private Context context;
    private RelativeLayout layoutRoot;//控住根布局
    private LinearLayout layoutTopAll;//能开启的总布局
    private Typeface typeface;

    private ImageView imgModel;  //模式
    private ImageView imgOpen;   //状态右上角开关
    private RelativeLayout layout_pow_open;//开启总布局
    private TextView txtTemp;//温度
    /**
     * View id given to txtTemp so txtUnit can be placed RIGHT_OF it; being static, every instance
     * uses the same value, which only has to be unique among the siblings in layoutCenter.
     */
    private static int mid = 12000;
    private ImageView txtUnit;//温度单位图片
    private LinearLayout layoutBottom;//底部温度按钮

    private RelativeLayout layout_offline;
    /**
     * View id of the offline image, used so txtOffine can be placed BELOW it.
     */
    private static int OFFLINE_IMG_PATHid = 11111;
    private ImageView imgOffine;//离线
    private TextView txtOffine;//离线

    private RelativeLayout layout_pow_close;//未开启总布局
    private ImageView imgClose;//未开启布局:中间状态，关机

    BitmapUtil bitmapUtil;
    private static String TAG = "Plugin_12000";


    private OnPluginIndexListener listener;
    /**
     * Quiet period in milliseconds: deferSend's thread sends only after this long has passed since
     * the latest tap.
     */
    private int mExTime = 300;
    /**
     * True while a deferSend thread is waiting; it keeps a second thread from starting and makes
     * setStates ignore online updates, so pending edits are not overwritten by device state.
     */
    private boolean isEditStates = false;
    /**
     * Time in milliseconds of the latest deferSend call; each tap pushes the pending send further
     * back.
     */
    private long clickTime = 0;
    /**
     * Shared state that praseJsonToEntity fills, taps modify, refreshUI draws and the send thread
     * serializes; it stays null until setStates has delivered a non-empty state string.
     */
    private stateBean CurrentObj;
    private String mac = "";
    /**
     * Last deviceState passed to setStates; -1 means setStates has not run yet, which deferSend
     * checks.
     */
    private int _deviceStates = -1;

    /**
     * The view tree is built once here, so bitmapUtil must already be usable, because initView
     * reads its bitmaps and backgrounds.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView() {

        // Ultralight font used only for the large temperature number.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");


        //root
        RelativeLayout.LayoutParams layoutParamsRoot =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Root holds both layers at MATCH_PARENT so they overlap; the code below keeps one of them
        // shown at a time.
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        //pow_open
        RelativeLayout.LayoutParams layout_pow_openParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);
        {
            LinearLayout.LayoutParams layout_temp_mode_powerParams =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutTopAll = new LinearLayout(context);
            layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
            layoutTopAll.setOrientation(LinearLayout.VERTICAL);
            // A 40dp bottom padding shifts the centred temperature upward, away from the bottom
            // bar that layout_pow_open lays over its bottom edge.
            layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
            layout_pow_open.addView(layoutTopAll);
            {
                //"模式;开关"
                {
                    RelativeLayout.LayoutParams layoutParamsTOP =
                            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
                    RelativeLayout layoutTOP = new RelativeLayout(context);
                    layoutTOP.setLayoutParams(layoutParamsTOP);
                    layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
                    {
                        //mod
                        imgModel = new ImageView(context);
                        RelativeLayout.LayoutParams imgModellayoutParams
                                = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
                        imgModellayoutParams.leftMargin = util.dip2px(context, 5);
                        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        imgModel.setLayoutParams(imgModellayoutParams);
                        layoutTOP.addView(imgModel);


                        imgOpen = new ImageView(context);
                        RelativeLayout.LayoutParams imgPOWlayoutParams
                                = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
                        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
                        // Power icon in the top row; tapping it turns the device off.
                        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
                        imgOpen.setLayoutParams(imgPOWlayoutParams);
                        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutTOP.addView(imgOpen);


                        imgOpen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ManagePOW(false);
                            }
                        });


                    }
                    layoutTopAll.addView(layoutTOP);
                }

                //pcenter
                {
                    RelativeLayout.LayoutParams layoutParamsPCenter =
                            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // Fills the rest of layoutTopAll so layoutCenter can be centred vertically
                    // inside it.
                    RelativeLayout layoutPCenter = new RelativeLayout(context);
                    layoutPCenter.setLayoutParams(layoutParamsPCenter);
                    layoutTopAll.addView(layoutPCenter);

                    //center
                    {
                        RelativeLayout.LayoutParams layoutParamsCenter =
                                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
                        RelativeLayout layoutCenter = new RelativeLayout(context);
                        layoutCenter.setLayoutParams(layoutParamsCenter);
                        layoutPCenter.addView(layoutCenter);


                        //温度
                        RelativeLayout.LayoutParams layoutParamsCenter_Temp =
                                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        txtTemp = new TextView(context);
                        // Initial text that refreshUI replaces; SetTemp parses whatever this view
                        // shows as the current temperature.
                        txtTemp.setText("26");
                        txtTemp.setTypeface(typeface);
                        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
                        txtTemp.setTextColor(Color.WHITE);
                        // The id lets the unit image's RIGHT_OF rule find this view.
                        txtTemp.setId(mid);
                        layoutCenter.addView(txtTemp);

                        //温度 单位
                        txtUnit = new ImageView(context);
                        RelativeLayout.LayoutParams layoutParamsCenter_Unit =
                                new RelativeLayout.LayoutParams(util.dip2px(context, 22), util.dip2px(context, 22));
                        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
                        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
                        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
                        layoutCenter.addView(txtUnit);
                    }
                }
            }
            //_ PROWBottom
            {
                RelativeLayout.LayoutParams layoutParamsBottom =
                        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
                // Bar pinned to the bottom of layout_pow_open; it is added after layoutTopAll, so
                // it draws above it.
                layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                layoutBottom = new LinearLayout(context);
                layoutBottom.setLayoutParams(layoutParamsBottom);
                layoutBottom.setOrientation(HORIZONTAL);
                layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                // Starts with the cool bar background; refreshUI swaps it per mode.
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                layout_pow_open.addView(layoutBottom);

                //减
                {
                    // Each half has zero width and weight 0.5, so the two tap areas split the bar
                    // evenly; the listener sits on the whole half rather than on the 25dp icon,
                    // giving a larger touch target.
                    LinearLayout.LayoutParams layoutParamsBottom_Btnleft =
                            new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
                    LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
                    layoutBottom_Btnleft.setGravity(Gravity.CENTER);
                    layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
                    {
                        ImageView btnLeft = new ImageView(context);
                        LinearLayout.LayoutParams layoutParamsBottom_imgleft =
                                new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
                        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
                        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
                        layoutBottom_Btnleft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SetTemp(false);
                            }
                        });
                        layoutBottom_Btnleft.addView(btnLeft);
                    }
                    layoutBottom.addView(layoutBottom_Btnleft);
                }

                //加
                {
                    // Mirror of the minus half; a tap anywhere in the right half raises the
                    // temperature by one.
                    LinearLayout.LayoutParams layoutParamsBottom_BtnRight =
                            new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
                    LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
                    layoutBottom_BtnRight.setGravity(Gravity.CENTER);
                    layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
                    {
                        ImageView btnRight = new ImageView(context);
                        LinearLayout.LayoutParams layoutParamsBottom_imgRight =
                                new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
                        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
                        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
                        layoutBottom_BtnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SetTemp(true);
                            }
                        });
                        layoutBottom_BtnRight.addView(btnRight);
                    }
                    layoutBottom.addView(layoutBottom_BtnRight);
                }
            }
        }
        layoutRoot.addView(layout_pow_open);


        //state_close
        RelativeLayout.LayoutParams layout_pow_closeParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        // Off layer on a gray background, shown when the power is off or the device is offline.
        layout_pow_close.setBackground(bitmapUtil.getBgGray());
        {
            imgClose = new ImageView(context);
            RelativeLayout.LayoutParams imgCloselayoutParams
                    = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 60));
            imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
            imgClose.setLayoutParams(imgCloselayoutParams);
            // Tapping the centred power icon on the off layer turns the device on.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagePOW(true);
                }
            });

            RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout_offline = new RelativeLayout(context);
            // Offline block stays hidden until setStates reports offline; it shares the centre
            // with imgClose, and the code shows only one of the two at a time.
            layout_offline.setVisibility(GONE);
            layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
            {
                imgOffine = new ImageView(context);
                RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
                        util.dip2px(context, 60), util.dip2px(context, 20));
                imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
                imgOffine.setLayoutParams(imgOffineParams);
                // The id lets txtOffine's BELOW rule place the text under this image.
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
            }
            layout_pow_close.addView(layout_offline);

            // imgClose is added after the offline block, so it draws on top where both are
            // centred.
            layout_pow_close.addView(imgClose);
        }
        // Off layer starts hidden, so the on layer with its default look shows until setStates
        // runs.
        layout_pow_close.setVisibility(GONE);
        layoutRoot.addView(layout_pow_close);

        return layoutRoot;
    }

    /**
     * Reads a state array in the order stateBean.toStatesJson writes it: power, heat/cool type,
     * mode, unit, set temperature, TemRec, host, name. Null or empty input returns before
     * CurrentObj is created. Fields are set one at a time, so an exception partway through is
     * logged and leaves earlier fields updated and later ones unchanged. An array shorter than
     * eight entries leaves the missing fields untouched.
     */
    private void praseJsonToEntity(String mystatesString) {
        if (mystatesString == null || mystatesString.equals(""))
            return;
        try {
            if (CurrentObj == null) {
                CurrentObj = new stateBean();
            }
            Gson gson = new Gson();
            // Gson turns JSON numbers in an untyped List into Double, so each numeric entry goes
            // through its string: 26 arrives as 26.0, Double.valueOf gives 26.0 and the cast
            // yields 26; the cast drops any fraction, so 26.7 becomes 26.
            List<Object> ls = gson.fromJson(mystatesString, List.class);
            for (int i = 0; i < ls.size(); i++) {
                int tmpI = -1;
                String tmpS = "";
                // Positions 6 and 7 hold host and name as text; all others are numbers.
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
                        // Index 1 is handled earlier in the same loop, so the heat/cool type is
                        // already current here; when it is 1, an incoming MODEL_HEAT mode is
                        // dropped and the previous mode kept.
                        if (CurrentObj.getHeatCoolType() == 1 && tmpI == Constan.MODEL_HEAT)//制冷机器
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
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns the current state array, or an empty string when CurrentObj is null or serializing
     * throws; the send thread treats empty as nothing to report.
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

    @SuppressLint("NewApi")
    private String ManagePOW(boolean state) {
        try {
            if (state) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }
            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);
                deferSend("pow");
            } else {
                String languateString = context.getResources().getConfiguration().locale.toString();
                CurrentObj.setMod(5);
                refreshUI();
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);
                deferSend("pow");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Steps the shown temperature by one and stores it, doing nothing while CurrentObj is null.
     * The start value is parsed from txtTemp, so it is in whichever unit is displayed; in Auto
     * mode the text is a word, the parse throws and the tap is silently ignored. Values are
     * clamped, so pressing plus at the maximum keeps the maximum and still schedules a send. In
     * Celsius only SetTem changes. In Fahrenheit, util.tempF2C turns the value into the two
     * numbers stored as SetTem and TemRec, while the label keeps the Fahrenheit number.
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
                txtTemp.setText(String.valueOf(CurrentTemp));
                deferSend("temp");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Debounces sends: every call records the tap time, but a thread starts only when none is
     * pending. That thread polls every 100 ms until mExTime (300 ms) has passed since the latest
     * tap. It then sends CurrentObj as it is at that moment, so three quick taps yield one command
     * carrying the final values. Type "pow" selects the turn-off format, and any other value
     * selects the plain command. If the device returns a non-empty result, the current state array
     * is passed to updateStates.
     */
    private void deferSend(final String type) {
        clickTime = System.currentTimeMillis();
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // wait until no click happened for mExTime ms
                        while (System.currentTimeMillis() - clickTime <= mExTime) {
                            Thread.sleep(100);
                        }
                        // Cleared before serializing, so setStates accepts device state again and
                        // any tap from here on starts a new thread.
                        isEditStates = false;
                        String json = "";
                        if (type.equals("pow")) {
                            json = CurrentObj.toSendTurnOffJson();
                        } else {
                            json = CurrentObj.toSendJson();
                        }

                        // Called on this background thread, not on the UI thread.
                        String result = listener.sendJsonToDevice(mac, json, true);
                        if (result != null && !result.equals("")) {
                            String statesJson = praseEntityToJson();
                            if (!statesJson.equals("")) {
                                listener.updateStates(mac, statesJson);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // While setStates has never run, the flag is cleared right after the thread starts, so
        // each later tap starts its own thread instead of extending the waiting one.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }



    /**
     * 设置点击监听
     *
     * @param listener 监听器
     */
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }

    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String states) {
        try {
            _deviceStates = deviceState;
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                imgClose.setVisibility(GONE);
                layout_offline.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);
                String languateString = context.getResources().getConfiguration().locale.toString();
                // A locale string containing zh_CN gets the Chinese label at a smaller text size;
                // every other locale gets the English one.
                if (languateString.contains("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
                isEditStates = false;
            } else {
                if (!isEditStates) {
                    // Background is cleared first; refreshUI sets it again when the on layer is
                    // shown.
                    layoutRoot.setBackground(null);

                    imgClose.setVisibility(VISIBLE);
                    layout_offline.setVisibility(GONE);

                    praseJsonToEntity(states);
                    // CurrentObj is still null only if every state string so far was empty; in
                    // that case the layers keep their current visibility.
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
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @SuppressLint("NewApi")
    public void refreshUI() {

        //mod----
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
            // Heat is the only mode that uses the heat bottom bar; every other visible mode uses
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

        int temp = -100;
        //温度----
        if (CurrentObj.getTemUn() == Constan.CELSIUS) {
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp = CurrentObj.getSetTem();
        } else {
            temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }

        //Auto
        if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
            String languateString = context.getResources().getConfiguration().locale.toString();
            if (languateString.contains("zh_CN")) {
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

        // Reports the host from the last parsed state to the listener on every refresh.
        listener.updateDeviceServer(mac, CurrentObj.getHost());

    }
}
