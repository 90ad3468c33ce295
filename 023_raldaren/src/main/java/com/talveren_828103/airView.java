/*
 * Renders a device card entirely in code: a large PM2.5 number, a mode icon, a power icon, and
 * separate screens for powered off, offline and filter replacement. The host first calls
 * setOnViewClickListener to supply the mac and listener. It then calls setStates with a connection
 * state and a JSON array, which praseJsonToEntity copies by position into CurrentObj. refreshUI
 * then picks the visible layer, texts and background. Tapping a power icon goes through ManagePOW,
 * which updates CurrentObj, switches layers and calls deferSend. deferSend waits for a quiet
 * period, then sends on a worker thread; isEditStates makes setStates ignore reports meanwhile.
 */
package com.talveren_828103;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**
 * Two full-size layers inside layoutRoot carry all the states: layout_pow_open for powered on, and
 * layout_pow_close for powered off or offline. The code switches between them only by changing
 * their visibility.
 */
public class airView extends LinearLayout implements IPluginView {
    /**
     * Used as the log tag when a parse or state update throws.
     */
    private static String TAG = "Plugin_828103";
    /**
     * Base for the ids given to the two PM2.5 text views (mid + 1 and mid + 11).
     */
    private static int mid = 828103;
    /**
     * Id set on the offline image so the offline text can be placed BELOW it with a relative rule.
     */
    private static int OFFLINE_IMG_PATHid = 11111;
    /**
     * Compared with CurrentObj.getFiltUT() in the closed-state handlers; only values strictly
     * below it let a tap power the device on.
     */
    private static final int MAX_FILT_UT = 12200;
    private TextView inletAIR, tvinletAIR;
    private ImageView imgModel, imgOpen, imgClose, imgOffine;
    private RelativeLayout layout_pow_open, layout_pow_close, layoutTopAll, layout_offline, layoutRoot;
    private TextView txtOffine;
    private OnPluginIndexListener listener;
    /**
     * Quiet period in milliseconds: deferSend sends only once more than this has passed since the
     * last power action.
     */
    private int mExTime = 300;//延迟时间
    /**
     * True from the first power action until just before the send, and setStates ignores every
     * incoming report while it is set. Without it, a device report could overwrite the local
     * toggle before that toggle is sent.
     */
    private boolean isEditStates = false;//是否重新编辑了参数
    /**
     * Time of the latest power action; each new action restarts the wait in deferSend.
     */
    private long clickTime = 0;//点击时间
    /**
     * Stays empty until setOnViewClickListener is called, and is passed to every listener call.
     */
    private String mac = "";//设备mac
    /**
     * Stays null until the first non-empty state JSON is parsed; it is then reused and updated in
     * place by each later parse.
     */
    private stateBean CurrentObj;
    private Context context;
    private Typeface typeface;
    /**
     * Supplies every bitmap and background drawable used by the views.
     */
    BitmapUtil bitmapUtil;

    /**
     * The whole view tree is built here, so bitmapUtil and context must already be usable when the
     * constructor runs.
     */
    public airView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView() {
        // The font is loaded from the plugin's assets and applied to both PM2.5 text views.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        //根容器
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Holds the open layer and, added later, the closed layer, so the closed layer is drawn on
        // top when both are visible.
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);
        //打开时布局
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);
        //默认背景
        layout_pow_open.setBackground(bitmapUtil.getBgNORMAL(context));
        layoutRoot.addView(layout_pow_open);
        //顶部
        initTopAll();
        //中间
        initCenter();
        //关闭
        initClose();
        //离线
        initOffline();
        // The offline block and the power-on image share the closed layer; setStates shows one or
        // the other to tell offline apart from powered off.
        layout_pow_close.addView(layout_offline);
        layout_pow_close.addView(imgClose);
        layoutRoot.addView(layout_pow_close);
        return layoutRoot;
    }

    private void initTopAll() {
        RelativeLayout.LayoutParams layout_temp_mode_powerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutTopAll = new RelativeLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        // The 40dp bottom padding keeps the centered reading above the bottom edge of the card.
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40f));
        layout_pow_open.addView(layoutTopAll);

        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, util.dip2px(context, 35f));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5f), 0, 0);

        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30f), util.dip2px(context, 30f));
        imgModellayoutParams.leftMargin = util.dip2px(context, 5f);
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30f), util.dip2px(context, 30f));
        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5f);
        // Starts with the power bitmap; setStates and refreshUI switch it to the close bitmap when
        // PM2P5 is non-zero and LifeTimeMesh_1 is non-zero.
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The rule still applies even though it is added after setLayoutParams, because it changes
        // the same params object before layout happens.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTOP.addView(imgOpen);
        //关机点击之后操作
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(false);
            }
        });

        layoutTopAll.addView(layoutTOP);
    }


    private void initCenter() {
        //中部
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout layoutCenter = new LinearLayout(context);
        layoutCenter.setOrientation(LinearLayout.HORIZONTAL);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutCenter.setGravity(Gravity.BOTTOM);
        layoutTopAll.addView(layoutCenter);

        //PM2.5数值
        LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout layoutLeft = new LinearLayout(context);
        layoutLeft.setLayoutParams(layoutParamsLeft);
        layoutLeft.setOrientation(LinearLayout.VERTICAL);
        layoutLeft.setGravity(Gravity.CENTER);
        layoutCenter.addView(layoutLeft);

        RelativeLayout.LayoutParams layoutParamsLeftText = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsLeftText.addRule(RelativeLayout.CENTER_IN_PARENT);
        inletAIR = new TextView(context);
        inletAIR.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Placeholder shown until refreshUI writes the real wipm25 value.
        inletAIR.setText("58");
        inletAIR.setTypeface(typeface);
        // This call sets the size in dip. refreshUI later uses the one-argument setTextSize, which
        // is in sp, so the unit changes after the first refresh.
        inletAIR.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80f);
        inletAIR.setLayoutParams(layoutParamsLeftText);
        inletAIR.setTextColor(Color.WHITE);
        inletAIR.setId(mid + 1);
        layoutLeft.addView(inletAIR);
        //PM2.5说明
        LinearLayout.LayoutParams layoutParamsLeftText2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        tvinletAIR = new TextView(context);
        tvinletAIR.setText("Air Monitoring PM2.5");
        tvinletAIR.setTypeface(typeface);
        tvinletAIR.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tvinletAIR.setLayoutParams(layoutParamsLeftText2);
        tvinletAIR.setTextColor(Color.WHITE);
        tvinletAIR.setId(mid + 11);
        layoutLeft.addView(tvinletAIR);

    }

    private void initClose() {
        //关机时的布局
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        //在线时打开
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60f), util.dip2px(context, 60f));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);


        imgClose.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture so ACTION_UP arrives; at or
                // above MAX_FILT_UT the down is not consumed and no power-on follows from touch.
                // CurrentObj is null until the first state is parsed, so a touch before that is
                // consumed and ignored.
                if (CurrentObj == null) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // For example, FiltUT 12199 claims the gesture and the later ACTION_UP powers
                    // on, while FiltUT 12200 releases it.
                    if (CurrentObj.getFiltUT() < MAX_FILT_UT){
                        return true;
                    } else {
                        return false;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // PM2P5 is reset to 0 before powering on. Together with a non-zero
                    // LifeTimeMesh_1, this makes refreshUI show the mode icon and the power
                    // bitmap.
                    CurrentObj.setPM2P5(0);
                    ManagePOW(true);
                    return true;
                }
                return false;
            }
        });
        // Follows the same rule as the touch path: it logs the FiltUT value and powers on only
        // when FiltUT is below MAX_FILT_UT.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("filterTest", "滤网余量-" + CurrentObj.getFiltUT());
                if (CurrentObj.getFiltUT() < MAX_FILT_UT) {
                    CurrentObj.setPM2P5(0);
                    ManagePOW(true);
                }
            }
        });

    }

    private void initOffline() {
        //离线时图标
        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new RelativeLayout(context);
        // Hidden until setStates receives the offline device state.
        layout_offline.setVisibility(GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60f), util.dip2px(context, 20f));
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);

        RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the text under the offline image by pointing at the id set above.
        txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);
        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);
        layout_offline.addView(txtOffine);
    }

    /**
     * 解析 来自设备的状态
     */
    private void praseJsonToEntity(String json) {
        // A null or empty string leaves CurrentObj exactly as it was, which may still be null.
        if (null == json || json.equals(""))
            return;
        try {
            // Positions missing from a shorter array keep their previous values, because the same
            // object is reused.
            if (CurrentObj == null)
                CurrentObj = new stateBean();
            Gson gson = new Gson();
            // Gson reads a JSON array into a List whose numbers are Doubles. Their toString gives
            // text like "3.0", which Double.valueOf parses back. A non-array JSON value or a
            // non-numeric element throws and is logged. Fields set before the failing element are
            // kept.
            List ls = gson.fromJson(json, List.class);
            Log.e("json", ls + "");
            for (int i = 0; i < ls.size(); i++) {
                String valString = ls.get(i).toString();
                double data = Double.valueOf(valString);
                // The cast truncates toward zero: for example, "[1, 35.7]" sets pow to 1 and PM2P5
                // to 35.
                int tmpI = (int) data;
                // Position selects the field (0 is pow, 1 is PM2P5, and so on up to 22); elements
                // beyond index 22 are ignored.
                switch (i) {
                    case 0:
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:
                        CurrentObj.setPM2P5(tmpI);
                        break;
                    case 2:
                        CurrentObj.setmode(tmpI);
                        break;
                    case 3:
                        CurrentObj.setwspd(tmpI);
                        break;
                    case 4:
                        CurrentObj.setlight(tmpI);
                        break;
                    case 5:
                        CurrentObj.setwipm25(tmpI);
                        break;
                    case 6:
                        CurrentObj.setwopm25(tmpI);
                        break;
                    case 7:
                        CurrentObj.setTmrOn(tmpI);
                        break;
                    case 8:
                        CurrentObj.setTmrStatus(tmpI);
                        break;
                    case 9:
                        CurrentObj.setTmrHour(tmpI);
                        break;
                    case 10:
                        CurrentObj.setTmrMin(tmpI);
                        break;
                    case 11:
                        CurrentObj.setFiltUT(tmpI);
                        break;
                    case 12:
                        CurrentObj.setFiltBT(tmpI);
                        break;
                    case 13:
                        CurrentObj.setAirChildLock(tmpI);
                        break;
                    case 14:
                        CurrentObj.setLifeTimeMesh_1(tmpI);
                        break;
                    case 15:
                        CurrentObj.setLifeTimeMesh_2(tmpI);
                        break;
                    case 16:
                        CurrentObj.setEstate1(tmpI);
                        break;
                    case 17:
                        CurrentObj.setEstate2(tmpI);
                        break;
                    case 18:
                        CurrentObj.setMidType(tmpI);
                        break;
                    case 19:
                        CurrentObj.setStTmr(tmpI);
                        break;
                    case 20:
                        CurrentObj.setTmrOff(tmpI);
                        break;
                    case 21:
                        CurrentObj.setFiltUPercent(tmpI);
                        break;
                    case 22:
                        CurrentObj.setEstate(tmpI);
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
     * 转为json
     */
    private String praseEntityToJson() {
        // An empty string signals "nothing to report", and deferSend checks for it before calling
        // updateStates.
        String res = "";
        if (CurrentObj != null)
            try {
                // Any exception from serialization is swallowed, and the empty string is returned
                // instead.
                res = CurrentObj.toStatesJson();
            } catch (Exception e) {
            }
        return res;
    }

    /**
     * 处理电源按钮
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        // If CurrentObj is still null, setPow throws and the catch below swallows it, so no layer
        // changes and no send happens.
        try {
            if (open) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }
            if (CurrentObj.getPow() == 1) {//开
                // refreshUI runs before the layer switch; the two lines after it then show the on
                // layer whichever branch refreshUI took.
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);
            } else {
                // The power-on image is shown again because the offline branch of setStates hides
                // it.
                imgClose.setVisibility(VISIBLE);
                layout_pow_close.setBackground(bitmapUtil.getCloseBgmap(context));
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
            }
            // Called after the UI change, so the screen reacts at once while the device command
            // waits for the quiet period.
            deferSend();
        } catch (Exception e) {
        }
        return "";

    }

    /**
     * 发送数据
     */
    private void deferSend() {
        clickTime = System.currentTimeMillis();
        // Only the first action in a burst starts a thread; later actions just move clickTime
        // forward. Example: taps at 0 ms and 250 ms make the thread poll every 100 ms until more
        // than 300 ms have passed since 250 ms, then send once.
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (System.currentTimeMillis() - clickTime <= mExTime) {
                            Thread.sleep(100);
                        }
                        // The flag is cleared before sending, so setStates accepts reports again
                        // while sendJsonToDevice is still running.
                        isEditStates = isEditStates ? false : true;
                        String json = "";
                        // Reads CurrentObj at send time, so every toggle in the burst collapses
                        // into one command carrying the final state.
                        json = CurrentObj.toSendJson();
                        // This call, and updateStates below, run on the worker thread rather than
                        // the UI thread; listener must already be set.
                        String result = listener.sendJsonToDevice(mac, json, true);
                        // Only a non-empty result triggers pushing the full states JSON back
                        // through updateStates; an empty or null result ends the thread silently.
                        if (null != result && !result.equals("")) {
                            String statesJson = praseEntityToJson();
                            if (!statesJson.equals(""))
                                listener.updateStates(mac, statesJson);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 用来赋值mac、listener
     *
     * @param mac      mac
     * @param listener listener
     */
    @Override
    public void setOnViewClickListener(String mac,
                                       OnPluginIndexListener listener) {
        // Must run before any power action is sent, because deferSend calls listener without a
        // null check.
        this.listener = listener;
        this.mac = mac;
    }

    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            // While a send is pending, the whole report is dropped, including an offline state.
            if (!isEditStates) {
                if (deviceState == Constan.DeviceStates_Offline) {//离线
                    layout_pow_open.setVisibility(GONE);
                    layout_pow_close.setVisibility(VISIBLE);
                    layout_pow_close.setBackground(bitmapUtil.getCloseBgmap(context));
                    imgClose.setVisibility(GONE);
                    layout_offline.setVisibility(VISIBLE);
                    // Compares the locale for an exact match with "zh_CN", whereas refreshUI uses
                    // contains. So a locale such as "zh_CN_#Hans" gets English here but Chinese
                    // there.
                    if (context.getResources().getConfiguration().locale.toString().equals("zh_CN")) {
                        txtOffine.setText(" 离   线");
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                    } else {
                        txtOffine.setText("Off-line");
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                    }
                } else {//在线
                    // Clears the root background so only the chosen layer's background shows while
                    // online.
                    layoutRoot.setBackground(null);
                    imgClose.setVisibility(VISIBLE);
                    layout_offline.setVisibility(View.GONE);
                    // Parsing happens before the null check, which covers the case where the first
                    // online report carried an empty JSON.
                    praseJsonToEntity(json);
                    if (CurrentObj == null) {
                        return;
                    }
                    if (CurrentObj.getPow() == 1) {//开
                        refreshUI();
                        // When PM2P5 and LifeTimeMesh_1 are both 0, neither branch runs, and the
                        // icons keep their previous state.
                        if (CurrentObj.getPM2P5() == 0 && CurrentObj.getLifeTimeMesh_1() != 0) {
                            imgModel.setVisibility(VISIBLE);
                            imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
                        } else if (CurrentObj.getPM2P5() != 0 && CurrentObj.getLifeTimeMesh_1() != 0) {
                            imgModel.setVisibility(GONE);
                            imgOpen.setImageBitmap(bitmapUtil.getCloseBitmap());
                        }

                        layout_pow_open.setVisibility(VISIBLE);
                        layout_pow_close.setVisibility(GONE);
                        layout_offline.setVisibility(GONE);
                    } else {
                        // Powered off and online: the closed layer shows with the power-on image,
                        // which was made visible above.
                        layout_pow_close.setBackground(bitmapUtil.getCloseBgmap(context));
                        layout_pow_open.setVisibility(GONE);
                        layout_pow_close.setVisibility(VISIBLE);
                        layout_offline.setVisibility(GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @SuppressLint("NewApi")
    public void refreshUI() {
        String lang = context.getResources().getConfiguration().locale.toString();
       // Starts from FiltUPercent, or 0 when there is no parsed state.
       int FiltUPercent = CurrentObj != null ? CurrentObj.getFiltUPercent() : 0;
        if (CurrentObj != null) {
            // For this one MidType value, LifeTimeMesh_1 replaces FiltUPercent as the value
            // checked below.
            if (CurrentObj.getMidType() == 0x5f00)
                FiltUPercent = CurrentObj.getLifeTimeMesh_1();
            // A zero value shows the filter-replacement screen on the open layer: the icons and
            // subtitle are hidden and the main text becomes a message at size 23. With imgOpen
            // hidden, this screen offers no power-off tap.
            if (FiltUPercent == 0) {
                imgModel.setVisibility(GONE);
                imgOpen.setVisibility(GONE);
                layout_offline.setVisibility(GONE);
                tvinletAIR.setVisibility(GONE);
                layout_pow_close.setVisibility(GONE);
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_open.setBackground(bitmapUtil.getCloseBgmap(context));
                if (lang.contains("zh_CN")) {
                    inletAIR.setText("请更换滤网");
                } else {
                    inletAIR.setText("Please replace the filter");
                }
                inletAIR.setTextSize(23f);
            } else {
                if (CurrentObj.getPow() == 1) {
                    layout_pow_open.setVisibility(VISIBLE);
                    imgOpen.setVisibility(VISIBLE);
                    tvinletAIR.setVisibility(VISIBLE);
                    layout_pow_close.setVisibility(GONE);
                    layout_offline.setVisibility(GONE);
                    // Restores the large reading size that the filter-replacement message replaced
                    // with 23.
                    inletAIR.setTextSize(80f);
                    if (CurrentObj.getPM2P5() == 0 && CurrentObj.getLifeTimeMesh_1() != 0) {
                        imgModel.setVisibility(VISIBLE);
                        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
                    } else if (CurrentObj.getPM2P5() != 0 && CurrentObj.getLifeTimeMesh_1() != 0) {
                        imgModel.setVisibility(GONE);
                        imgOpen.setImageBitmap(bitmapUtil.getCloseBitmap());
                    }

                } else {
                    layout_pow_close.setBackground(bitmapUtil.getCloseBgmap(context));
                    layout_pow_open.setVisibility(GONE);
                    layout_pow_close.setVisibility(VISIBLE);
                    layout_offline.setVisibility(GONE);
                }
                //PM2.5数值
                if (CurrentObj.getwipm25() >= 0 && CurrentObj.getwipm25() <= 999){
                    inletAIR.setText(Integer.toString(CurrentObj.getwipm25()));
                } else{
                    inletAIR.setText("---");
                }
                if (lang.contains("zh_CN")) {
                    tvinletAIR.setText("当前室内PM2.5");
                } else {
                    tvinletAIR.setText("Air Monitoring PM2.5");
                }
                //模式
                if (CurrentObj.getmode() == Constan.MODEL_AUTO) {

                    imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
                } else if (CurrentObj.getmode() == Constan.MODEL_SLEEP) {

                    imgModel.setImageBitmap(bitmapUtil.getModeSLEEP());
                } else if (CurrentObj.getmode() == Constan.MODEL_MANUAL) {

                    imgModel.setImageBitmap(bitmapUtil.getModeMANUAL());
                } else if (CurrentObj.getmode() == Constan.MODEL_FAST) {

                    imgModel.setImageBitmap(bitmapUtil.getModeFAST());
                }
                //按PM2.5设置背景
                int inletAirtx = CurrentObj.getwipm25();
                // Background bands: 0–35 is good, 36–115 is normal, and everything else is bad,
                // including negatives. For example, 35 gives good, 36 gives normal, and 116 gives
                // bad.
                if (inletAirtx >= 0 && inletAirtx < 36) {
                    layout_pow_open.setBackground(bitmapUtil.getBgGOOD(context));

                } else if (inletAirtx >= 36 && inletAirtx < 116) {
                    layout_pow_open.setBackground(bitmapUtil.getBgNORMAL(context));

                } else {
                    layout_pow_open.setBackground(bitmapUtil.getBgBAD(context));
                }
            }
        } else {
            // Without parsed state, only this toast appears and no view is changed.
            Toast.makeText(context, "网络延迟，刷新失败", 1).show();
        }
    }

}
