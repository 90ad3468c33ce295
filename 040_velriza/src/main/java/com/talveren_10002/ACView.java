/*
 * Draws an Android control panel for one device, identified by the mac string, showing its power
 * state, mode and set temperature, and sends user edits back through the plugin listener. The host
 * first calls setOnViewClickListener to store mac and listener, then calls setStates with a device
 * state and a JSON array. praseJsonToEntity fills the shared StateBean from that array, and
 * updateMode and updateTemp redraw the panel from it. The power and plus/minus buttons change the
 * bean, redraw, and call send(), which waits on a background thread until clicks stop and then
 * forwards the bean's JSON to the listener. While a send is pending, or for 3 seconds after the
 * last click, getEditStates makes setStates ignore incoming state so the user's edit stays on
 * screen.
 */
package com.talveren_10002;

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
 * Root view that stacks two full-size layers, the powered-on panel and the power-off/offline
 * panel; which one shows is decided only by visibility toggling.
 */
public class ACView extends RelativeLayout implements IPluginView {
    private final static String TAG = "ACView";
    private final static int MID = 10002;
    /**
     * Fixed view ids, used only as anchors for RelativeLayout position rules inside this view.
     */
    private final static int OFFLINE_IMG_PATH_ID = 100002;
    private final static int TXT_TEMP_PATH_ID = 100006;
    /**
     * Quiet period in milliseconds that the send thread waits after the last click; each new click
     * moves clickTime forward and restarts the wait.
     */
    private int mExTime = 300;
    private Context mContext;
    private OnPluginIndexListener listener;
    LinearLayout layoutPowOn;
    RelativeLayout layoutPowOff;
    RelativeLayout layoutOffLine;
    LinearLayout layoutBottom;
    private ImageView txtUnit;
    private TextView txtTemp;
    private TextView txtAdd0_5;
    private TextView txtOffine;
    private ImageView imgModel;
    private ImageView imgOpen;
    private ImageView imgClose;
    private ImageView imgSub;
    private ImageView imgAdd;
    private ImageView imgOffine;

    /**
     * Written by the UI thread and by the send thread, hence volatile; true from the moment a send
     * thread is started until it finishes sending.
     */
    private volatile boolean isEditStates = false;
    /**
     * Time in milliseconds of the last edit, read by the send thread's wait loop and by
     * getEditStates.
     */
    private volatile long clickTime = 0;
    /**
     * Null until setStates parses a non-empty JSON array; later calls reuse the same instance, so
     * fields missing from a shorter array keep their old values.
     */
    private StateBean deviceStateBean;
    private Typeface typeface;
    private String mac = "";
    /**
     * Last deviceState passed to setStates, or -1 if setStates has not run yet; send() checks for
     * -1.
     */
    private int _deviceStates = -1;
    /**
     * Supplies every bitmap and background, and also remembers the last mode background
     * (setBgLast/getBgLast) so power-on can restore it.
     */
    private BitmapUtil mBitmapUtil;

    /**
     * Builds the whole view tree at once, so every view field is non-null after construction.
     */
    public ACView(Context context, BitmapUtil bitmapUtil) {
        super(context);
        mContext = context;
        mBitmapUtil = bitmapUtil;
        initView();
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void initView() {
        // One typeface is shared by the large temperature digits and the ".5" suffix.
        typeface = Typeface.createFromAsset(mContext.getAssets(),
                "font/SF-UI-Display-Ultralight.otf");

        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParamsRoot);

        //powon
        layoutPowOn = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsPowOn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutPowOn.setLayoutParams(layoutParamsPowOn);
        layoutPowOn.setOrientation(LinearLayout.VERTICAL);
        // layoutPowOn and layoutPowOff (added later) both fill the root and overlap.
        addView(layoutPowOn);
        //top
        RelativeLayout layoutTop = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 35));
        layoutTop.setLayoutParams(layoutParamsTop);
        layoutTop.setPadding(Util.dip2px(mContext, 5), Util.dip2px(mContext, 8),
                Util.dip2px(mContext, 5), 0);
        layoutPowOn.addView(layoutTop);
        //imgModel
        imgModel = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgModel = new RelativeLayout.LayoutParams(
                Util.dip2px(mContext, 30), Util.dip2px(mContext, 30));
        layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(layoutParamsImgModel);
        layoutTop.addView(imgModel);
        //imgOpen
        imgOpen = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgOpen = new RelativeLayout.LayoutParams(
                Util.dip2px(mContext, 35), Util.dip2px(mContext, 35));
        layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_END);
        imgOpen.setLayoutParams(layoutParamsImgOpen);
        imgOpen.setImageBitmap(mBitmapUtil.getPowBitmap());
        // This top-right button, shown while powered on, turns the device off; the power-on button
        // is imgClose in the off layer.
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                managePow(false);
            }
        });
        layoutTop.addView(imgOpen);
        //layoutCenterOut
        RelativeLayout layoutCenterOut = new RelativeLayout(mContext);
        // Height 0 with weight 1 makes the centre area take whatever space is left between the
        // 35dp top bar and the 50dp bottom bar.
        LinearLayout.LayoutParams layoutParamsCenterOut = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 0, 1);
        layoutCenterOut.setLayoutParams(layoutParamsCenterOut);
        layoutPowOn.addView(layoutCenterOut);
        //layoutCenter
        RelativeLayout layoutCenter = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutCenterOut.addView(layoutCenter);
        //txtTemp
        txtTemp = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsTxtTemp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTxtTemp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp.setLayoutParams(layoutParamsTxtTemp);
        txtTemp.setTypeface(typeface);
        // Negative top padding pulls the 80dp digits upward to trim the font's top spacing.
        txtTemp.setPadding(0, Util.dip2px(mContext, -8), 0, 0);
        txtTemp.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setTextColor(Color.WHITE);
        // The id lets the ".5" text and the unit image be placed RIGHT_OF/END_OF the digits.
        txtTemp.setId(TXT_TEMP_PATH_ID);
        layoutCenter.addView(txtTemp);
        //txtAdd0_5
        txtAdd0_5 = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsTxtPnt5 = new RelativeLayout.LayoutParams(
                Util.dip2px(mContext, 40), Util.dip2px(mContext, 40));
        // Both the ".5" text and the unit image sit right of the digits; the 50dp versus 18dp top
        // margins put ".5" low and the unit high.
        layoutParamsTxtPnt5.topMargin = Util.dip2px(mContext, 50);
        layoutParamsTxtPnt5.addRule(RelativeLayout.RIGHT_OF, TXT_TEMP_PATH_ID);
        layoutParamsTxtPnt5.addRule(RelativeLayout.END_OF, TXT_TEMP_PATH_ID);
        txtAdd0_5.setLayoutParams(layoutParamsTxtPnt5);
        txtAdd0_5.setTypeface(typeface);
        txtAdd0_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        txtAdd0_5.setText(".5");
        txtAdd0_5.setTextColor(Color.WHITE);
        layoutCenter.addView(txtAdd0_5);
        //txtUnit
        txtUnit = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsTxtUnit = new RelativeLayout.LayoutParams(
                Util.dip2px(mContext, 25), Util.dip2px(mContext, 25));
        layoutParamsTxtUnit.topMargin = Util.dip2px(mContext, 18);
        layoutParamsTxtUnit.addRule(RelativeLayout.RIGHT_OF, TXT_TEMP_PATH_ID);
        layoutParamsTxtUnit.addRule(RelativeLayout.END_OF, TXT_TEMP_PATH_ID);
        txtUnit.setLayoutParams(layoutParamsTxtUnit);
        txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
        layoutCenter.addView(txtUnit);
        //layoutBottom
        layoutBottom = new LayoutBottom(mContext);
        LinearLayout.LayoutParams layoutParamsButtom = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 50));
        layoutBottom.setLayoutParams(layoutParamsButtom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.CENTER);
        layoutPowOn.addView(layoutBottom);
        //imgSub
        imgSub = new ImageView(mContext);
        // Width 0 with weight 0.5 on both buttons splits the bottom bar into equal halves.
        LinearLayout.LayoutParams layoutParamsImgSub = new LinearLayout.LayoutParams(
                0, Util.dip2px(mContext, 25), 0.5f);
        imgSub.setLayoutParams(layoutParamsImgSub);
        imgSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTemp(false);
            }
        });
        imgSub.setImageBitmap(mBitmapUtil.getBtnDecrease());
        layoutBottom.addView(imgSub);
        //imgAdd
        imgAdd = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParamsAdd = new LinearLayout.LayoutParams(
                0, Util.dip2px(mContext, 25), 0.5f);
        imgAdd.setLayoutParams(layoutParamsAdd);
        imgAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTemp(true);
            }
        });
        imgAdd.setImageBitmap(mBitmapUtil.getBtnADD());
        layoutBottom.addView(imgAdd);

        //powoff
        layoutPowOff = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsPowOff = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutPowOff.setLayoutParams(layoutParamsPowOff);
        layoutPowOff.setBackground(mBitmapUtil.getBgGray());
        // Hidden at start; setStates and managePow show it when the device is off or offline.
        layoutPowOff.setVisibility(GONE);
        addView(layoutPowOff);

        //imgClose
        imgClose = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgClose = new RelativeLayout.LayoutParams(
                Util.dip2px(mContext, 60), Util.dip2px(mContext, 60));
        layoutParamsImgClose.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setLayoutParams(layoutParamsImgClose);
        imgClose.setImageBitmap(mBitmapUtil.getCloseBitmap());
        // Shown centred while the device is off; clicking it turns power on.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                managePow(true);
            }
        });
        layoutPowOff.addView(imgClose);
        //layoutOffLine
        layoutOffLine = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsOffLine = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOffLine.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutOffLine.setLayoutParams(layoutParamsOffLine);
        layoutOffLine.setVisibility(GONE);
        // The offline group is nested inside the power-off layer, so showing it also needs
        // layoutPowOff visible.
        layoutPowOff.addView(layoutOffLine);
        //imgOffine
        imgOffine = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParamsImgOffine = new RelativeLayout.LayoutParams(
                Util.dip2px(mContext, 60), Util.dip2px(mContext, 20));
        layoutParamsImgOffine.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setLayoutParams(layoutParamsImgOffine);
        imgOffine.setImageBitmap(mBitmapUtil.getOfflineBitmap());
        // The id lets txtOffine be placed BELOW the offline image.
        imgOffine.setId(OFFLINE_IMG_PATH_ID);
        layoutOffLine.addView(imgOffine);
        //txtOffine
        txtOffine = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsTxtOffine = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTxtOffine.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATH_ID);
        txtOffine.setLayoutParams(layoutParamsTxtOffine);
        txtOffine.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The locale string must equal "zh_CN" exactly; every other locale, including other
        // Chinese variants, gets the English label.
        String lang = mContext.getResources().getConfiguration().locale.toString();
        if (lang.equals("zh_CN")) {
            txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            txtOffine.setText("离 线");
        } else {
            txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            txtOffine.setText("Off-Line");
        }
        txtOffine.setTextColor(Color.BLACK);
        layoutOffLine.addView(txtOffine);
    }

    /**
     * Must be called before any state update or click, because setStates and the send thread call
     * listener and send uses mac.
     */
    public void setOnViewClickListener(String _mac, OnPluginIndexListener Listener) {
        mac = _mac;
        listener = Listener;
    }

    /**
     * True while a send is pending, or if less than 3000 ms have passed since the last click.
     * Example: a click at t=10000 makes a setStates at 12500 be ignored, while one at 13000 is
     * accepted because 3000 is not below 3000.
     */
    public boolean getEditStates() {
        boolean ret = false;
        if (isEditStates) {
            ret = true;
        } else {
            long nowTime = System.currentTimeMillis();
            if ((nowTime - clickTime) < 3000) ret = true;
        }
        return ret;
    }

    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String json) {
        try {
            // Stored before the edit check, so the latest state value is kept even when the
            // display update is skipped.
            _deviceStates = deviceState;
            // Skipping incoming state here keeps a pending user edit from being overwritten by
            // older device state.
            if (getEditStates()) return;
            // Zero or negative means offline: only the offline image and text show, and the power
            // button is hidden.
            if (deviceState <= 0) {
                layoutPowOn.setVisibility(GONE);
                layoutPowOff.setVisibility(VISIBLE);
                layoutOffLine.setVisibility(VISIBLE);
                imgClose.setVisibility(GONE);
                String lang = mContext.getResources().getConfiguration().locale.toString();
                if (lang.equals("zh_CN")) {
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    txtOffine.setText("离 线");
                } else {
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    txtOffine.setText("Off-Line");
                }
            } else {
                // A null or empty json leaves the bean as it was.
                praseJsonToEntity(json);
                Log.v("SetTemp", "setStates: " + deviceStateBean.toSendJson());
                if (deviceStateBean == null) return;
                // Power 0 shows the grey off layer with the power-on button and hides the offline
                // label.
                if (deviceStateBean.getPow() == 0) {
                    layoutPowOn.setVisibility(GONE);
                    layoutPowOff.setVisibility(VISIBLE);
                    imgClose.setVisibility(VISIBLE);
                    layoutOffLine.setVisibility(GONE);
                    setBackground(mBitmapUtil.getBgGray());
                } else {
                    layoutPowOn.setVisibility(VISIBLE);
                    layoutPowOff.setVisibility(GONE);
                    // The last mode background is set first; updateMode then replaces it for known
                    // modes, and for other modes it stays.
                    setBackground(mBitmapUtil.getBgLast());
                    updateMode();
                    updateTemp();
                }
                // The host parsed from the array is reported to the listener after each online
                // update.
                listener.updateDeviceServer(mac, deviceStateBean.getHost());
            }
        } catch (Exception e) {

        }
    }

    @SuppressLint("NewApi")
    private boolean managePow(boolean open) {
        try {
            deviceStateBean.setPow(open ? 1 : 0);
            if (open) {
                layoutPowOn.setVisibility(VISIBLE);
                layoutPowOff.setVisibility(GONE);
                setBackground(mBitmapUtil.getBgLast());
                updateMode();
                updateTemp();
            } else {
                layoutPowOn.setVisibility(GONE);
                layoutPowOff.setVisibility(VISIBLE);
                imgClose.setVisibility(VISIBLE);
                layoutOffLine.setVisibility(GONE);
                setBackground(mBitmapUtil.getBgGray());
            }
            send();
        } catch (Exception e) {

        }
        return open;
    }

    @SuppressLint("NewApi")
    private String setTemp(boolean Increase) {
        try {
            if (deviceStateBean == null) return "";
            // Reads the shown integer back from txtTemp; if it holds a word such as "Auto" or
            // "SE", parsing throws, the exception is caught below, and nothing is sent.
            int currentTemp = Integer.parseInt((String) txtTemp.getText());
            if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
                int add0_5 = deviceStateBean.getAdd0_5();
                if (Increase) {
                    if (add0_5 == 1) {
                        currentTemp++;
                    }
                } else {
                    if (add0_5 == 0) {
                        currentTemp--;
                    }
                }
                // XOR with 1 flips the half flag between 0 and 1 on every click.
                add0_5 ^= 1;
                deviceStateBean.setSetTem(currentTemp);
                deviceStateBean.setAdd0_5(add0_5);
            } else {
                if (Increase) {
                    currentTemp++;
                } else {
                    currentTemp--;
                }
                // Fahrenheit steps by whole degrees, then Util.tempF2C converts the result into
                // the pair stored as SetTem and TemRec; updateTemp turns the pair back with
                // Util.tempC2F.
                int[] val = Util.tempF2C(currentTemp);
                deviceStateBean.setSetTem(val[0]);
                deviceStateBean.setTemRec(val[1]);
                deviceStateBean.setAdd0_5(0);
            }
            Log.v("SetTemp", "setTemp: " + deviceStateBean.toSendJson());
            // Redrawn before send, so the new value shows at once while the device update waits
            // for the quiet period.
            updateTemp();
            send();
        } catch (Exception e) {

        }
        return "";
    }

    @SuppressLint("NewApi")
    private void updateMode() {
        if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
            imgModel.setImageBitmap(mBitmapUtil.getModeAUTO());
            setBackground(mBitmapUtil.getBgAUTO());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            // INVISIBLE rather than GONE keeps the bar's 50dp height, so the centre text does not
            // move in Auto mode.
            layoutBottom.setVisibility(INVISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgAUTO());
        } else if (deviceStateBean.getMod() == Constant.MODEL_COOL) {
            imgModel.setImageBitmap(mBitmapUtil.getModeCOOL());
            setBackground(mBitmapUtil.getBgCOOL());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            layoutBottom.setVisibility(VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgCOOL());
        } else if (deviceStateBean.getMod() == Constant.MODEL_DRY) {
            imgModel.setImageBitmap(mBitmapUtil.getModeDRY());
            setBackground(mBitmapUtil.getBgDRY());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            layoutBottom.setVisibility(VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgDRY());
        } else if (deviceStateBean.getMod() == Constant.MODEL_FAN) {
            imgModel.setImageBitmap(mBitmapUtil.getModeFAN());
            setBackground(mBitmapUtil.getBgFAN());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
            layoutBottom.setVisibility(VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgFAN());
        } else if (deviceStateBean.getMod() == Constant.MODEL_HEAT) {
            imgModel.setImageBitmap(mBitmapUtil.getModeHEAT());
            setBackground(mBitmapUtil.getBgHEAT());
            layoutBottom.setBackground(mBitmapUtil.getBgBottom_HEAT());
            layoutBottom.setVisibility(VISIBLE);
            mBitmapUtil.setBgLast(mBitmapUtil.getBgHEAT());
        } else if (deviceStateBean.getMod() == Constant.MODEL_ENERGY) {
        }
    }

    @SuppressLint("NewApi")
    private void updateTemp() {
        int temp = 0, add0_5 = 0;
        imgAdd.setEnabled(true);
        imgAdd.setAlpha(1.0f);
        imgSub.setEnabled(true);
        imgSub.setAlpha(1.0f);
        if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
            add0_5 = deviceStateBean.getAdd0_5();
            temp = deviceStateBean.getSetTem();
            // At or above the maximum, plus is disabled whatever the half flag is.
            if (temp >= Constant.MAXTTEMP_CELSIUS) {
                imgAdd.setEnabled(false);
                imgAdd.setAlpha(0.5f);
            } else if (temp <= Constant.MINTEMP_CELSIUS && add0_5 == 0) {
                imgSub.setEnabled(false);
                imgSub.setAlpha(0.5f);
            }
            txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
            txtTemp.setText(String.valueOf(temp));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
            if (add0_5 == 1) {
                txtAdd0_5.setVisibility(VISIBLE);
                txtAdd0_5.setText(".5");
            } else {
                txtAdd0_5.setVisibility(GONE);
            }
        } else {
            // The Fahrenheit figure is computed from the stored Celsius pair; no ".5" is ever
            // shown in this unit.
            temp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
            if (temp >= Constant.MAXTTEMP_FAHRENHEIT) {
                imgAdd.setEnabled(false);
                imgAdd.setAlpha(0.5f);
            } else if (temp <= Constant.MINTEMP_FAHRENHEIT) {
                imgSub.setEnabled(false);
                imgSub.setAlpha(0.5f);
            }
            txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitFBitmap());
            txtTemp.setText(String.valueOf(temp));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
            txtAdd0_5.setVisibility(GONE);
        }
        String lang = mContext.getResources().getConfiguration().locale.toString();
        // Auto mode replaces the number with a word, clears the unit and disables both buttons.
        if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
            if (lang.equals("zh_CN")) {
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                txtTemp.setText("自动");
            } else {
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
                txtTemp.setText("Auto");
            }
            txtUnit.setImageBitmap(null);
            imgAdd.setEnabled(false);
            imgAdd.setAlpha(0.5f);
            imgSub.setEnabled(false);
            imgSub.setAlpha(0.5f);
            txtAdd0_5.setVisibility(GONE);
        }
        // With SvSt 1 the buttons stay enabled but the whole bottom bar is hidden.
        if (deviceStateBean.getSvSt() == 1) {
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
            txtTemp.setText("SE");
            txtUnit.setImageBitmap(null);
            layoutBottom.setVisibility(INVISIBLE);
            txtAdd0_5.setVisibility(GONE);
        }
        // Heat mode with StHt 1 shows a fixed figure per unit instead of the set temperature, and
        // hides the buttons.
        if (deviceStateBean.getMod() == Constant.MODEL_HEAT && deviceStateBean.getStHt() == 1) {
            if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                txtTemp.setText("8");
                txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
            } else {
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                txtTemp.setText("46");
                txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitFBitmap());
            }
            layoutBottom.setVisibility(INVISIBLE);
            txtAdd0_5.setVisibility(GONE);
        }
        Log.v(TAG, "deviceStateBean; " + deviceStateBean.toString());
    }

    /**
     * Maps a JSON array by position onto the bean: 0 pow, 1 mod, 2 temUn, 3 setTem, 4 temRec, 5
     * stHt, 6 svSt, 7 host, 8 name, 9 add0_5. Elements past index 9 are ignored, and a shorter
     * array leaves the remaining fields unchanged.
     */
    private void praseJsonToEntity(String json) {
        if (json == null || json.equals("")) return;
        try {
            if (deviceStateBean == null) deviceStateBean = new StateBean();
            Gson gson = new Gson();
            // Gson reads numbers in an untyped List as Double, so an element such as 24 arrives as
            // "24.0"; Double.valueOf then intValue turns it into 24 and drops any fraction (24.7
            // becomes 24).
            List ls = gson.fromJson(json, List.class);
            for (int i = 0; i < ls.size(); i++) {
                String tmp = ls.get(i).toString();
                switch (i) {
                    case 0:
                        deviceStateBean.setPow(Double.valueOf(tmp).intValue());
                        break;
                    case 1:
                        deviceStateBean.setMod(Double.valueOf(tmp).intValue());
                        break;
                    case 2:
                        deviceStateBean.setTemUn(Double.valueOf(tmp).intValue());
                        break;
                    case 3:
                        deviceStateBean.setSetTem(Double.valueOf(tmp).intValue());
                        break;
                    case 4:
                        deviceStateBean.setTemRec(Double.valueOf(tmp).intValue());
                        break;
                    case 5:
                        deviceStateBean.setStHt(Double.valueOf(tmp).intValue());
                        break;
                    case 6:
                        deviceStateBean.setSvSt(Double.valueOf(tmp).intValue());
                        break;
                    case 7:
                        deviceStateBean.setHost(tmp);
                        break;
                    case 8:
                        deviceStateBean.setName(tmp);
                        break;
                    case 9:
                        deviceStateBean.setAdd0_5(Double.valueOf(tmp).intValue());
                        break;
                }
            }
        } catch (Exception e) {
            // A bad element stops parsing at its index; fields set before it keep their new
            // values.
            Log.e(TAG, e.toString());
        }
        Log.i(TAG, deviceStateBean.toString());
    }

    /**
     * Returns the bean's toStatesJson, or "" if the bean is null or serialising throws; send
     * treats "" as nothing to report.
     */
    private String praseEntityToJson() {
        String res = "";
        if (deviceStateBean == null) return res;
        try {
            res = deviceStateBean.toStatesJson();
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Debounces clicks: each call updates clickTime, but only starts a worker thread when none is
     * pending. The worker sleeps in 100 ms steps until more than 300 ms have passed since the last
     * click, then sends once with the bean's final state. Example: clicks at 0, 200 and 400 ms
     * start one thread, which leaves the loop at about 800 ms.
     */
    private void send() {
        clickTime = System.currentTimeMillis();
        if (!isEditStates) {
            // Only reached while the flag is false, so this sets it to true and blocks further
            // threads.
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // wait until no further click arrives within mExTime ms before sending
                        while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                            Thread.sleep(100);
                        }
                        String jsonData = deviceStateBean.toSendJson();
                        // Runs on the worker thread, not the UI thread; the bean is read after the
                        // wait, so it holds the last click's changes.
                        String result = listener.sendJsonToDevice(mac, jsonData, true);
                        // A non-empty reply makes the listener receive the state JSON
                        // (toStatesJson), which differs from the payload sent (toSendJson).
                        if (result != null && !result.equals("")) {
                            String json = praseEntityToJson();
                            if (!json.equals("")) {
                                Log.v("SetTemp", "updateStates: " + json);
                                listener.updateStates(mac, json);
                            }
                        }
                        // Cleared only after the reply is handled, so getEditStates keeps blocking
                        // device updates for the whole send.
                        isEditStates = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // Before setStates has ever run, the flag is cleared at once, so a later click can start
        // another worker while this one is still waiting.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }

}
