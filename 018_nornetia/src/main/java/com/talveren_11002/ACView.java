/*
 * Renders a temperature-and-mode control card entirely in code and keeps it in step with one
 * device's state. The host feeds reports in through setStates, which either shows an offline
 * overlay or decodes a positional JSON array into the shared StateBean and shows the powered-on or
 * powered-off panel. Taps on the power, add and subtract buttons edit that same bean, redraw
 * through updateMode and updateTemp, and call send. send waits for taps to stop on a background
 * thread, then hands the bean's JSON to the listener. While a send is pending, or for five seconds
 * after the latest tap, online reports are ignored so they cannot overwrite the user's changes.
 */
package com.talveren_11002;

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

public class ACView extends RelativeLayout implements IPluginView {

    private static final String TAG = "ACView";
    private static final int MID = 11002;
    /**
     * View id given to the offline image so the offline text can be placed BELOW it;
     * RelativeLayout rules refer to siblings only by id.
     */
    private static final int OFFLINE_IMG_PATH_ID = 110002;
    /**
     * View id given to the temperature text so the unit image can be anchored RIGHT_OF and END_OF
     * it.
     */
    private static final int TXT_TEMP_PATH_ID = 110006;

    /**
     * Quiet period in milliseconds that the sender thread waits after the latest tap before
     * transmitting; taps closer together than this are merged into one send.
     */
    private int mExTime = 300;
    /**
     * True from the tap that starts a sender thread until that thread wakes to transmit; while
     * true, send starts no new thread and setStates ignores reports.
     */
    private boolean isEditStates = false;
    /**
     * Time of the latest user change, set by send; read by the sender thread for its wait and by
     * getEditStates for its five-second guard.
     */
    private long clickTime = 0;

    private Context mContext;
    /**
     * Device address passed back to the listener on every send and state update.
     */
    private String mac = "";
    /**
     * Single state model shared by the report path and the tap handlers; it stays null until a
     * non-empty JSON array has been parsed, and taps before then change nothing.
     */
    private StateBean deviceStateBean;
    /**
     * Supplies every bitmap and background, and also remembers the last mode background through
     * setBgLast and getBgLast.
     */
    private BitmapUtil mBitmapUtil;

    private OnPluginIndexListener listener;

    private Typeface typeface;

    private TextView txtTemp;
    private ImageView txtUnit;
    RelativeLayout layoutPowOff;
    LinearLayout layoutPowOn;
    LinearLayout layoutBottom;

    private ImageView imgClose;
    private ImageView imgAdd;

    private ImageView imgSub;

    private ImageView imgModel;

    private ImageView imgOpen;

    private TextView txtOffine;
    RelativeLayout layoutOffLine;
    private ImageView imgOffine;

    /**
     * All child views exist once this returns; mac and listener stay unset until
     * setOnViewClickListener is called.
     */
    public ACView(Context context, BitmapUtil bitmapUtil) {
        super(context);
        mContext = context;
        mBitmapUtil = bitmapUtil;

        initView();

    }

    /**
     * Builds two stacked layers in this RelativeLayout: layoutPowOn, a vertical column of top bar,
     * weighted centre and bottom button row, and layoutPowOff, added second so it draws over the
     * first and starting GONE. setStates and managePow later decide which layer shows.
     */
    @SuppressLint({ "InlinedApi", "NewApi" })
    private void initView() {

        // Ultralight font used only for the large temperature text.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "font/SF-UI-Display-Ultralight.otf");

        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParamsRoot);

        layoutPowOn = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsPowOn = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutPowOn.setLayoutParams(layoutParamsPowOn);
        layoutPowOn.setOrientation(LinearLayout.VERTICAL);
        this.addView(layoutPowOn);

        RelativeLayout layoutTop = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 35));

        layoutTop.setLayoutParams(layoutParamsTop);
        layoutTop.setPadding(Util.dip2px(mContext, 5), Util.dip2px(mContext, 8), Util.dip2px(mContext, 5), 0);
        layoutPowOn.addView(layoutTop);

        // 上部区域
        imgModel = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgModel = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 30),
                Util.dip2px(mContext, 30));
        layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(layoutParamsImgModel);
        layoutTop.addView(imgModel);

        imgOpen = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgOpen = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 35),
                Util.dip2px(mContext, 35));
        layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_END);
        imgOpen.setLayoutParams(layoutParamsImgOpen);
        imgOpen.setImageBitmap(mBitmapUtil.getPowBitmap());
        // The power icon on the powered-on panel turns the device off.
        imgOpen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                managePow(false);
            }
        });
        layoutTop.addView(imgOpen);

        RelativeLayout layoutCenterOut = new RelativeLayout(mContext);
        // Height 0 with weight 1 lets the centre take all vertical space left between the 35dp top
        // bar and the 50dp bottom row.
        LinearLayout.LayoutParams layoutParamsCenterOut = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        layoutCenterOut.setLayoutParams(layoutParamsCenterOut);
        layoutPowOn.addView(layoutCenterOut);

        RelativeLayout layoutCenter = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutCenterOut.addView(layoutCenter);

        // 中部区域
        txtTemp = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsTxtTemp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTxtTemp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp.setLayoutParams(layoutParamsTxtTemp);
        txtTemp.setTypeface(typeface);
        // Negative top padding of 8dp shifts the large digits upward inside their box.
        txtTemp.setPadding(0, Util.dip2px(mContext, -8), 0, 0);
        txtTemp.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setTextColor(0xffffffff);
        txtTemp.setId(TXT_TEMP_PATH_ID);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsTxtUnit = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 25),
                Util.dip2px(mContext, 25));
        layoutParamsTxtUnit.topMargin = Util.dip2px(mContext, 18);
        // Places the unit image just after the temperature text; both the left-right and the
        // start-end rule are set.
        layoutParamsTxtUnit.addRule(RelativeLayout.RIGHT_OF, TXT_TEMP_PATH_ID);
        layoutParamsTxtUnit.addRule(RelativeLayout.END_OF, TXT_TEMP_PATH_ID);
        txtUnit.setLayoutParams(layoutParamsTxtUnit);
        txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
        layoutCenter.addView(txtUnit);

        layoutBottom = new LayoutBottom(mContext);
        LinearLayout.LayoutParams layoutParamsButtom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 50));
        layoutBottom.setLayoutParams(layoutParamsButtom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.CENTER);
        layoutPowOn.addView(layoutBottom);

        imgSub = new ImageView(mContext);
        // Zero width with weight 0.5 on each of the two buttons splits the row into equal halves.
        LinearLayout.LayoutParams layoutParamsImgSub = new LinearLayout.LayoutParams(0, Util.dip2px(mContext, 25), 0.5f);
        imgSub.setLayoutParams(layoutParamsImgSub);
        imgSub.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setTemp(false);
            }
        });
        imgSub.setImageBitmap(mBitmapUtil.getBtnDecrease());
        layoutBottom.addView(imgSub);

        imgAdd = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParamsAdd = new LinearLayout.LayoutParams(0, Util.dip2px(mContext, 25), 0.5f);
        imgAdd.setLayoutParams(layoutParamsAdd);
        imgAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setTemp(true);
            }
        });
        imgAdd.setImageBitmap(mBitmapUtil.getBtnADD());
        layoutBottom.addView(imgAdd);

        // 关机及离线状态
        layoutPowOff = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsPowOff = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutPowOff.setLayoutParams(layoutParamsPowOff);
        layoutPowOff.setBackground(mBitmapUtil.getBgGray());
        // Hidden at start, so the powered-on panel shows until the first state report arrives.
        layoutPowOff.setVisibility(View.GONE);
        this.addView(layoutPowOff);

        // 关机状态
        imgClose = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgClose = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60),
                Util.dip2px(mContext, 60));
        layoutParamsImgClose.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setLayoutParams(layoutParamsImgClose);
        imgClose.setImageBitmap(mBitmapUtil.getCloseBitmap());
        // The centred power icon on the gray panel turns the device back on.
        imgClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                managePow(true);
            }
        });
        layoutPowOff.addView(imgClose);

        layoutOffLine = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsOffLine = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsOffLine.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutOffLine.setLayoutParams(layoutParamsOffLine);
        // The offline section shares layoutPowOff with imgClose; setStates shows one and hides the
        // other.
        layoutOffLine.setVisibility(View.GONE);
        layoutPowOff.addView(layoutOffLine);

        imgOffine = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgOffine = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60),
                Util.dip2px(mContext, 20));
        layoutParamsImgOffine.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setLayoutParams(layoutParamsImgOffine);
        imgOffine.setImageBitmap(mBitmapUtil.getOfflineBitmap());
        imgOffine.setId(OFFLINE_IMG_PATH_ID);
        layoutOffLine.addView(imgOffine);

        txtOffine = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsTxtOffine = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsTxtOffine.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATH_ID);
        txtOffine.setLayoutParams(layoutParamsTxtOffine);
        txtOffine.setGravity(Gravity.CENTER);
        // Only a locale string exactly equal to zh_CN gets the Chinese label at 18dp; any other
        // locale, including other Chinese variants, gets English at 20dp. setStates repeats this
        // choice.
        String lang = mContext.getResources().getConfiguration().locale.toString();
        if (lang.equals("zh_CN")) {
            txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            txtOffine.setText("离 线");
        } else {
            txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            txtOffine.setText("Off-Line");
        }
        txtOffine.setTextColor(0xFF000000);
        layoutOffLine.addView(txtOffine);

    }

    /**
     * Stores the device address and callback that send and setStates use; call it before any tap
     * or online state report reaches this view.
     */
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.mac = mac;
        this.listener = listener;
    }

    /**
     * Reports whether incoming state should be ignored: true while a send is pending, and for 5000
     * ms after the latest tap even once sent. Example: a tap at t=0 is sent at about t=400 ms,
     * since the sender polls every 100 ms, and reports stay ignored until t=5000.
     */
    public boolean getEditStates() {
        boolean ret = false;
        if (isEditStates) {
            ret = true;
        } else {
            long nowTime = System.currentTimeMillis();
            if ((nowTime - clickTime) < 5 * 1000) {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * deviceState below Constant.DeviceStates_Found_Near counts as offline; otherwise json is
     * decoded into deviceStateBean and the matching panel is shown. Any exception is caught and
     * dropped, leaving whatever display changes were made before it.
     */
    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String json) {
        Log.v("stateJson", "stateJson: " + json);
        try {
            // Skips the whole update while the user is editing, so a report cannot undo a tap that
            // is not yet sent.
            if (!getEditStates()) {
                if (deviceState < Constant.DeviceStates_Found_Near) {
                    // 离线显示-离线
                    isEditStates = false;
                    layoutPowOn.setVisibility(View.GONE);
                    layoutPowOff.setVisibility(View.VISIBLE);
                    layoutOffLine.setVisibility(View.VISIBLE);
                    // 隐藏关闭按钮
                    imgClose.setVisibility(View.GONE);
                    String lang = mContext.getResources().getConfiguration().locale.toString();
                    if (lang.equals("zh_CN")) {
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        txtOffine.setText("离 线");
                    } else {
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        txtOffine.setText("Off-Line");
                    }
                } else {
                    praseJsonToEntity(json);
                    Log.v("SetTemp", "setStates: " + deviceStateBean.toSendJson());
                    if (deviceStateBean != null) {
                        // pow 0 means the device is off.
                        if (deviceStateBean.getPow() == 0) {
                            // 判断设备关闭
                            layoutPowOn.setVisibility(View.GONE);
                            layoutPowOff.setVisibility(View.VISIBLE);
                            imgClose.setVisibility(View.VISIBLE);
                            layoutOffLine.setVisibility(View.GONE);
                            // 改变关机背景
                            setBackground(mBitmapUtil.getBgGray());
                        } else {
                            layoutPowOn.setVisibility(View.VISIBLE);
                            layoutPowOff.setVisibility(View.GONE);
                            // Restores the last mode background first; updateMode replaces it when
                            // the mode is one of its five known values, otherwise this one stays.
                            setBackground(mBitmapUtil.getBgLast());
                            updateMode();
                            updateTemp();
                        }
                        // Reports the host string from the JSON after the display is updated,
                        // whether the device is on or off.
                        listener.updateDeviceServer(mac, deviceStateBean.getHost());
                    }

                }

            } else {
                // While editing, only an offline report has any effect: it clears the flag, though
                // the five-second window in getEditStates still applies.
                if (deviceState < Constant.DeviceStates_Found_Near) {
                    // 离线显示-离线
                    isEditStates = false;
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sets pow to 1 or 0 on the shared bean, switches panels to match and queues a send. If no
     * state has been parsed yet, the first line throws, the catch drops it and nothing changes.
     * Returns its argument unchanged.
     */
    @SuppressLint("NewApi")
    private boolean managePow(boolean open) {
        try {
            deviceStateBean.setPow((open ? 1 : 0));
            if (open) {
                // 打开
                layoutPowOn.setVisibility(View.VISIBLE);
                layoutPowOff.setVisibility(View.GONE);
                // Background of the last mode, until updateMode sets the current one.
                setBackground(mBitmapUtil.getBgLast());
                // 更新模式设置
                updateMode();
                // 更新温度设置
                updateTemp();

            } else {
                // 关闭
                layoutPowOn.setVisibility(View.GONE);
                layoutPowOff.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.VISIBLE);
                layoutOffLine.setVisibility(View.GONE);
                setBackground(mBitmapUtil.getBgGray());
            }
            send();
        } catch (Exception ex) {
        }

        return open;
    }

    /**
     * Steps the setpoint by one in the unit currently shown. It starts from the displayed text,
     * not the bean, so in Auto mode, where the text is a word, parseInt throws and the tap is
     * ignored; the buttons are disabled there as well. Always returns an empty string.
     */
    @SuppressLint("NewApi")
    private String setTemp(boolean isAdd) {
        try {
            if (deviceStateBean != null) {
                int currentTemp = Integer.parseInt((String) this.txtTemp.getText());
                int stateBeanTemp = 0;

                if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
                    stateBeanTemp = this.deviceStateBean.getSetTem();
                } else {
                    // Fahrenheit values come from the stored setTem and temRec pair through
                    // Util.tempC2F.
                    stateBeanTemp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
                }
                currentTemp = isAdd ? currentTemp + 1 : currentTemp - 1;
                // This value is computed from the stored state only for the log line. The stored
                // setting is taken from currentTemp.
                stateBeanTemp = isAdd ? stateBeanTemp + 1 : stateBeanTemp - 1;
                Log.v(TAG, "CurrentTemp: " + currentTemp);
                Log.v(TAG, "stateBeanTemp: " + stateBeanTemp);
                // Celsius stores the new number directly: displayed 24 plus one stores setTem 25.
                if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
                    deviceStateBean.setSetTem(currentTemp);
                } else {
                    // Fahrenheit goes back through Util.tempF2C, whose index 0 becomes setTem and
                    // index 1 temRec, the same pair updateTemp reads.
                    int[] tempArr = Util.tempF2C(currentTemp);
                    deviceStateBean.setSetTem(tempArr[0]);
                    deviceStateBean.setTemRec(tempArr[1]);
                }
                Log.v("SetTemp", "setTemp: " + deviceStateBean.toSendJson());
                // Redraws before sending so the text and button limits show the change at once;
                // send only queues the transmission.
                updateTemp();
                send();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Maps the bean's mode to icon, view background and bottom-row background, and records that
     * background with setBgLast so a later power-on restores it. Heat uses the heat bottom
     * background, the other four modes the cool one. Auto makes the bottom row INVISIBLE, keeping
     * its 50dp space so the layout does not shift. An unknown mode changes nothing.
     */
    @SuppressLint("NewApi")
    private void updateMode() {

        // 通过对应模式显示参数
        if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
            imgModel.setImageBitmap(mBitmapUtil.getModeAUTO());
            setBackground(mBitmapUtil.getBgAUTO());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            layoutBottom.setVisibility(View.INVISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgAUTO());
        } else if (deviceStateBean.getMod() == Constant.MODEL_COOL) {
            imgModel.setImageBitmap(mBitmapUtil.getModeCOOL());
            setBackground(mBitmapUtil.getBgCOOL());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            layoutBottom.setVisibility(View.VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgCOOL());
        } else if (deviceStateBean.getMod() == Constant.MODEL_DRY) {
            imgModel.setImageBitmap(mBitmapUtil.getModeDRY());
            setBackground(mBitmapUtil.getBgDRY());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            layoutBottom.setVisibility(View.VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgDRY());

        } else if (deviceStateBean.getMod() == Constant.MODEL_FAN) {
            imgModel.setImageBitmap(mBitmapUtil.getModeFAN());
            setBackground(mBitmapUtil.getBgFAN());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            layoutBottom.setVisibility(View.VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgFAN());

        } else if (deviceStateBean.getMod() == Constant.MODEL_HEAT) {
            imgModel.setImageBitmap(mBitmapUtil.getModeHEAT());
            setBackground(mBitmapUtil.getBgHEAT());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_HEAT());
            layoutBottom.setVisibility(View.VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgHEAT());

        }
    }

    /**
     * Shows the setpoint and enables the add and subtract buttons within limits. Both start
     * enabled; at or above the maximum only add is disabled, at or below the minimum only
     * subtract, each dimmed to half alpha. Example: in Celsius with setTem equal to
     * MAXTTEMP_CELSIUS, that number shows with add dimmed. Auto mode then replaces the number with
     * a word and disables both buttons.
     */
    @SuppressLint("NewApi")
    private void updateTemp() {
        imgAdd.setEnabled(true);
        imgAdd.setAlpha(1f);
        imgSub.setEnabled(true);
        imgSub.setAlpha(1f);
        int temp = 0;
        if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
            temp = deviceStateBean.getSetTem();
            if (temp >= Constant.MAXTTEMP_CELSIUS) {
                imgAdd.setEnabled(false);
                imgAdd.setAlpha(0.5f);
            } else if (temp <= Constant.MINTEMP_CELSIUS) {
                imgSub.setEnabled(false);
                imgSub.setAlpha(0.5f);
            }
            txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
        } else {
            temp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
            if (temp >= Constant.MAXTTEMP_FAHRENHEIT) {
                imgAdd.setEnabled(false);
                imgAdd.setAlpha(0.5f);
            } else if (temp <= Constant.MINTEMP_FAHRENHEIT) {
                imgSub.setEnabled(false);
                imgSub.setAlpha(0.5f);
            }
            txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitFBitmap());

        }
        Log.v(TAG, "SetTemp: " + deviceStateBean.getSetTem());
        Log.v(TAG, "String.valueOf(temp): " + String.valueOf(temp));
                txtTemp.setText(String.valueOf(temp));
                // Size is reset to 80dp on every call because the Auto branch shrinks it to 50 or
                // 65.
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
                    String lang = mContext.getResources().getConfiguration().locale.toString();
                    if (lang.equals("zh_CN")) {
                        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                        txtTemp.setText("自动");
                    } else {
                        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
                        txtTemp.setText("Auto");
                    }

                // Unit image cleared because Auto shows no number.
                txtUnit.setImageBitmap(null);

                imgAdd.setEnabled(false);
                imgAdd.setAlpha(0.5f);
                imgSub.setEnabled(false);
                imgSub.setAlpha(0.5f);
            }
        Log.v(TAG, "getTempText: " + txtTemp.getText());
    }

    /**
     * Decodes a positional JSON array: index 0 pow, 1 mod, 2 temUn, 3 setTem, 4 temRec, 5 host, 6
     * name; extra items are ignored. Null or empty input does nothing, so the bean can stay null.
     * Parse errors are logged.
     */
    private void praseJsonToEntity(String json) {
        if (json != null && !json.equals("")) {
            try {
                // Created once and then updated in place, so a shorter array leaves the later
                // fields with their earlier values.
                if (deviceStateBean == null) {
                    deviceStateBean = new StateBean();
                }
                Gson gson = new Gson();
                @SuppressWarnings("unchecked")
                List<Object> ls = gson.fromJson(json, List.class);
                for (int i = 0; i < ls.size(); i++) {
                    int tmpI = -1;
                    String tmpS = "";
                    // Items 5 and 6 are kept as strings; any other index must be numeric or the
                    // loop throws and stops, with earlier fields already set.
                    if (i == 5 || i == 6) {
                        tmpS = ls.get(i).toString();
                    } else {
                        String valString = ls.get(i).toString();
                        double data = Double.valueOf(valString);
                        // The cast truncates toward zero: an item 24 arrives as 24.0 and becomes
                        // 24, while 23.7 would become 23.
                        tmpI = (int) data;
                    }
                    switch (i) {
                        case 0:
                            deviceStateBean.setPow(tmpI);
                            break;
                        case 1:
                            deviceStateBean.setMod(tmpI);
                            break;
                        case 2:
                            deviceStateBean.setTemUn(tmpI);
                            break;
                        case 3:
                            deviceStateBean.setSetTem(tmpI);
                            break;
                        case 4:
                            deviceStateBean.setTemRec(tmpI);
                            break;
                        case 5:
                            deviceStateBean.setHost(tmpS);
                            break;
                        case 6:
                            deviceStateBean.setName(tmpS);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                Log.e("ACView", ex.toString());
            }
        }
    }

    /**
     * Returns the bean in its toStatesJson form, or an empty string when there is no bean or it
     * throws; send treats an empty string as nothing to report.
     */
    private String praseEntityToJson() {
        String res = "";

        if (deviceStateBean != null) {
            try {

                res = deviceStateBean.toStatesJson();
            } catch (Exception ex) {

            }
        }

        return res;
    }

    /**
     * Each call moves clickTime forward, but only a call made while no send is pending starts a
     * thread. That thread sleeps in 100 ms steps until more than mExTime ms have passed since the
     * latest tap, then transmits the bean once, so five quick taps produce one send of the final
     * state.
     */
    private void send() {
        clickTime = System.currentTimeMillis();
        if (!isEditStates) {
            isEditStates = true;
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    try {

                        // wait until no further click for mExTime ms before sending
                        while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                            Thread.sleep(100);
                        }

                        // Cleared before transmitting, so a tap during the listener call starts a
                        // fresh thread that sends the newer state.
                        isEditStates = false;

                        // The bean is read at send time, so it carries every change made during
                        // the wait.
                        String jsonData = deviceStateBean.toSendJson();
                        String result = listener.sendJsonToDevice(mac, jsonData, true);
                        // A null or empty result stops here and listener.updateStates is not
                        // called.
                        if (result == null || result.equals("")) {
                            return;
                        }
                        // On a non-empty result, the bean in its toStatesJson form goes to
                        // listener.updateStates.
                        String json = praseEntityToJson();
                        if (!json.equals("")) {
                            Log.v("SetTemp", "updateStates: " + json);
                            listener.updateStates(mac, json);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();
        }
    }

}
