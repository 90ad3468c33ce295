/*
 * Draws the cooker's state in one custom view and sends power commands back to the host. The host
 * calls setStates with a connection state and a positional JSON array, and praseJsonToEntity
 * copies that array into the shared CurrentObj. setStates then picks one of three stacked layers
 * (work, fault, power-off) and fills it through refreshUIOpen, refreshUIClose or refreshUIEstate,
 * which also write values such as the cooking time back into CurrentObj. A button tap edits
 * CurrentObj and redraws through ManagePOW, then deferSend's worker thread sends the state through
 * the listener once the taps stop.
 */
package com.talveren_828401;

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

public class ckView extends LinearLayout implements IPluginView {

    /**
     * Loaded once in initView and applied to the mode name, the time and both unit labels; the
     * offline label keeps the default typeface. Any exception from initView, including one from
     * reading this asset, leaves the constructor, and Index.createView catches it and returns
     * null.
     */
    private Typeface typeface;

    private Context context;

    BitmapUtil bitmapUtil;

    /**
     * Last connection state passed to setStates. Its start value -1 equals
     * Constan.DeviceStates_Offline, so deferSend's -1 test drops the edit lock both before the
     * first setStates call and after any call that reported the device offline.
     */
    private int device_State = -1;
    // 层
    private RelativeLayout layoutRoot;
    /**
     * Working layer holding the header, the time block and the button row. It is shown for both
     * the powered-on and the powered-off screens; refreshUIOpen and refreshUIClose only recolor
     * and relabel its contents.
     */
    private RelativeLayout layoutWork;
    /**
     * Centered group inside layoutPowClose that holds the offline image and the label placed below
     * it.
     */
    private RelativeLayout layoutOffline;
    /**
     * Fault layer, a direct child of layoutRoot added after layoutWork and before layoutPowClose.
     * Only refreshUIEstate changes the picture it shows.
     */
    private RelativeLayout layoutEstate;
    private LinearLayout layoutAll;
    private LinearLayout layoutBottom;
    /**
     * Power-off/offline layer and the topmost child of layoutRoot. Only the offline branch of
     * setStates makes it visible, and every other path hides it. Until the first setStates call
     * all three layers keep their default visibility, so this one covers the other two.
     */
    private RelativeLayout layoutPowClose;
    /**
     * Centered holder for imageEstate. Only layoutEstate's visibility is ever switched; this
     * holder stays visible.
     */
    private RelativeLayout layoutWarning;

    // 元素
    private ImageView btnStart;
    /**
     * btnCancel carries the start image and its click powers the cooker on, while btnStart carries
     * the cancel image and powers it off. refreshUIOpen shows only btnStart and refreshUIClose
     * shows only btnCancel.
     */
    private ImageView btnCancel;
    private ImageView imageModel;
    private ImageView imageOffline;
    /**
     * Stays empty until setStates reports the device offline, which sets the text for the current
     * locale.
     */
    private TextView txtOffine;
    private TextView textModel;

    private TextView imageOpen;
    private TextView imageClose;
    /**
     * Shows stTmr minutes, keep-warm kpTpTmr minutes, or the scheduling text. Its size switches
     * between 50 dp for numbers and 30 dp for the scheduling text.
     */
    private TextView textTime;
    private TextView textLeft;
    private TextView textUnit;
    /**
     * Picture in the fault layer. It starts as the offline image, and refreshUIEstate replaces it
     * with the image for the current estate and estate2 codes.
     */
    private ImageView imageEstate;

    // 控件id
    private static int mid = 828401;
    /**
     * Given to imageOffline so that txtOffine can be placed BELOW it. It only has to differ from
     * the ids of the other children of layoutOffline.
     */
    private static int OFFLINE_IMG_PATHid = 11111;

    // TAG
    private static String TAG = "Plugin_828401";

    /**
     * Raising this value also lengthens the time during which setStates drops device JSON after a
     * tap, because the edit lock is held for the whole wait.
     */
    private int mExTime = 300;      // 设置延时300ms发送
    private boolean isEditStates = false;
    /**
     * Wall-clock time of the latest tap in milliseconds. Each tap writes it on the UI thread, and
     * the sender thread reads it to tell when the taps have stopped.
     */
    private long clickTime = 0L;

    /**
     * Device address stored by setOnViewClickListener and passed to every sendJsonToDevice and
     * updateStates call. It stays empty until that call.
     */
    private String mac = "";

    private OnPluginIndexListener listener;

    /**
     * Builds the whole tree at once, so every field view exists after construction and the refresh
     * methods can use them. Before any setStates call the screen shows the texts set in initView,
     * the gray standard-cook icon and both buttons.
     */
    public ckView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        // bitmapUtil and context are assigned first because initView reads both of them.
        addView(initView());
    }

    /**
     * Builds the tree top-down. layoutWork holds layoutAll (header and time block) and the bottom
     * button row, and layoutEstate and layoutPowClose are then added over it. Every size goes
     * through util.dip2px, which rounds to the nearest pixel. For example, 35 dp at density 2.0
     * gives (int)(70 + 0.5) = 70 px, and 5 dp at density 1.5 gives (int)(7.5 + 0.5) = 8 px.
     */
    @SuppressLint("NewApi")
    private View initView() {
        // 字体库
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

        // 层
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // layoutRoot stacks three full-size layers: work, fault (estate) and power-off/offline.
        // The ones added later draw above the earlier ones, so callers switch between them only
        // through visibility.
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);
        // 开
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutWork = new RelativeLayout(context);
        layoutWork.setLayoutParams(layout_pow_openParams);

        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutAll = new LinearLayout(context);
        layoutAll.setLayoutParams(layout_temp_mode_powerParams);
        // 默认使用竖直方式
        layoutAll.setOrientation(LinearLayout.VERTICAL);
        // The 40 dp bottom padding keeps the upper content clear of the 80 dp button row, which is
        // anchored to the bottom of layoutWork.
        layoutAll.setPadding(0, 0, 0, util.dip2px(context, 40));
        // layoutAll is added before layoutBottom, so wherever the two overlap, the button row is
        // drawn on top.
        layoutWork.addView(layoutAll);

        // 头部
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        // The 5 dp top padding inside the 35 dp header leaves 30 dp of content height, which is
        // exactly the mode icon's size.
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
        {
            // 模式图标
            imageModel = new ImageView(context);
            //控件宽度(像素)
            RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
            imgModellayoutParams.leftMargin = util.dip2px(context, 5);
            imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageModel.setLayoutParams(imgModellayoutParams);
            // The initial icon is the gray standard-cook image. It matches the 标准煮 label and the
            // 40 minutes set below, which equals Constan.MODE_STANDERD_TIME.
            imageModel.setImageBitmap(bitmapUtil.getModeStanderdCookClose());
            layoutTOP.addView(imageModel);
            // 文本
            textModel = new TextView(context);
            //控件宽度(像素)
            RelativeLayout.LayoutParams imgModeSelectLayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 100), util.dip2px(context, 50));
            imgModeSelectLayoutParams.topMargin = util.dip2px(context, 5);
            // 40 dp covers the 5 dp icon margin plus the 30 dp icon, with 5 dp to spare, so the
            // mode name starts just after the icon.
            imgModeSelectLayoutParams.leftMargin = util.dip2px(context, 40);
            imgModeSelectLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
            textModel.setLayoutParams(imgModeSelectLayoutParams);
            textModel.setText("标准煮");
            textModel.setTypeface(typeface);
            textModel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textModel.setTextColor(Color.WHITE);
            layoutTOP.addView(textModel);
        }
        layoutAll.addView(layoutTOP);
        // 中心
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        // layoutPCenter holds both layoutCenter (the time digits) and layoutRight1 (the unit
        // labels) in one RelativeLayout. The labels therefore overlay the right side of the time
        // block instead of following it.
        layoutAll.addView(layoutPCenter);
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParamsCenter.topMargin = util.dip2px(context, 35);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        {
            // 右1
            RelativeLayout.LayoutParams layoutParamsRight1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsRight1.addRule(RelativeLayout.ALIGN_RIGHT);
            RelativeLayout layoutRight1 = new RelativeLayout(context);
            layoutRight1.setLayoutParams(layoutParamsRight1);
            layoutPCenter.addView(layoutRight1);
            {
                {
                    RelativeLayout.LayoutParams layoutParamsCenter_Temp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParamsCenter_Temp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The time is centered in layoutCenter and then shifted 30 dp down and 10 dp
                    // right; layoutCenter itself sits 35 dp below the top of layoutPCenter.
                    layoutParamsCenter_Temp1.topMargin = util.dip2px(context, 30);
                    layoutParamsCenter_Temp1.leftMargin = util.dip2px(context, 10);
                    // 时间
                    textTime = new TextView(context);
                    textTime.setText("40");
                    textTime.setTypeface(typeface);
                    // 50 dp is the size for numeric minutes. The scheduling text drops it to 30
                    // dp, and refreshUIClose and the numeric branches of refreshUIOpen set it back
                    // to 50.
                    textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                    textTime.setLayoutParams(layoutParamsCenter_Temp1);
                    textTime.setTextColor(Color.WHITE);
                    // The same id (mid + 1) is given to textTime, textUnit and textLeft. No rule
                    // in this layout refers to it, so it is not used to position them.
                    textTime.setId(mid + 1);
                    layoutCenter.addView(textTime);

                    // 文本单位
                    RelativeLayout.LayoutParams layoutParamsRight_Unit1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParamsRight_Unit1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParamsRight_Unit1.rightMargin = util.dip2px(context, 5);
                    // The unit label sits 70 dp down and the "remaining" label 30 dp down, placing
                    // them beside the 50 dp time digits.
                    layoutParamsRight_Unit1.topMargin = util.dip2px(context, 70);
                    textUnit = new TextView(context);
                    // The Chinese label is set whatever the locale. refreshUIOpen later replaces
                    // both labels with the locale's text, while refreshUIClose replaces only this
                    // unit label and hides textLeft.
                    textUnit.setText("分钟");
                    textUnit.setTypeface(typeface);
                    textUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    textUnit.setLayoutParams(layoutParamsRight_Unit1);
                    textUnit.setTextColor(Color.WHITE);
                    textUnit.setId(mid + 1);
                    layoutRight1.addView(textUnit);

                    // 文本剩余
                    RelativeLayout.LayoutParams layoutParamsRight_Left1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParamsRight_Left1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParamsRight_Left1.rightMargin = util.dip2px(context, 5);
                    layoutParamsRight_Left1.topMargin = util.dip2px(context, 30);
                    textLeft = new TextView(context);
                    textLeft.setText("剩余");
                    textLeft.setTypeface(typeface);
                    textLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    textLeft.setLayoutParams(layoutParamsRight_Left1);
                    textLeft.setTextColor(Color.WHITE);
                    textLeft.setId(mid + 1);
                    layoutRight1.addView(textLeft);
                }
            }
        }
        // 底部
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 80));
        // The 80 dp row is pinned to the bottom of layoutWork, whatever the height of layoutAll's
        // content.
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutWork.addView(layoutBottom);

        // 底部 开关
        LinearLayout.LayoutParams layoutParamsBottom_BtnSwitch = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnSwitch = new LinearLayout(context);
        layoutBottom_BtnSwitch.setGravity(Gravity.CENTER);
        layoutBottom_BtnSwitch.setLayoutParams(layoutParamsBottom_BtnSwitch);
        {
            // 取消按钮（关机）
            btnStart = new ImageView(context);
            // Both buttons are 80 dp squares in the same centered row. After any refresh only one
            // of them is visible, but until then both show side by side.
            LinearLayout.LayoutParams LayoutParamsBtnStart = new LinearLayout.LayoutParams(util.dip2px(context, 80), util.dip2px(context, 80));
            btnStart.setLayoutParams(LayoutParamsBtnStart);
            // The button language is fixed when the view is built. A locale change afterward does
            // not swap these images.
            String lang_Open = context.getResources().getConfiguration().locale.toString();
            if(lang_Open.equals("zh_CN")){
                // btnStart carries the cancel image; its click powers the cooker off.
                btnStart.setImageBitmap(bitmapUtil.getImgBtnCancelZh());
            }else{
                btnStart.setImageBitmap(bitmapUtil.getImgBtnCancelEn());
            }
            btnStart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local state and UI are updated first, then the send is scheduled, so the
                    // screen reacts before the device confirms.
                    ManagePOW(false);
                    deferSend();
                }
            });
            layoutBottom_BtnSwitch.addView(btnStart);
            // 启动按钮（开机）
            btnCancel = new ImageView(context);
            LinearLayout.LayoutParams LayoutParamsCancel = new LinearLayout.LayoutParams(util.dip2px(context, 80), util.dip2px(context, 80));
            btnCancel.setLayoutParams(LayoutParamsBtnStart);
            if(lang_Open.equals("zh_CN")){
                // btnCancel carries the start image; its click powers the cooker on.
                btnCancel.setImageBitmap(bitmapUtil.getImgBtnStartZh());
            }else{
                btnCancel.setImageBitmap(bitmapUtil.getImgBtnStartEn());
            }
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Power on keeps the mode and stTmr already in CurrentObj. For a powered-off
                    // device, that stTmr is the duration refreshUIClose last picked for the mode,
                    // rice and texture.
                    ManagePOW(true);
                    deferSend();
                }
            });
            layoutBottom_BtnSwitch.addView(btnCancel);
        }
        layoutBottom.addView(layoutBottom_BtnSwitch);

        // Added first, so the work layer lies at the bottom of the three layers.
        layoutRoot.addView(layoutWork);

        // 关
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutPowClose = new RelativeLayout(context);
        // The background is the offline drawable. BG_OFFLINE and BG_GRAY name the same file, but
        // BitmapUtil caches them in separate fields, so the gray and offline backgrounds are
        // distinct Drawable objects.
        layoutPowClose.setLayoutParams(layout_pow_closeParams);
        // The power-off layer reuses the offline background and also holds the offline label and
        // image.
        layoutPowClose.setBackground(bitmapUtil.getBgOffline());
        {
            // 报警信息
            RelativeLayout.LayoutParams layout_EstateParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutEstate = new RelativeLayout(context);
            // Although built inside this block, layoutEstate is added to layoutRoot rather than to
            // layoutPowClose. It therefore lies between the work layer and the power-off layer and
            // can be shown on its own.
            layoutEstate.setLayoutParams(layout_EstateParams);
            // Fault layer. Its image is replaced by refreshUIEstate according to the estate codes.
            layoutEstate.setBackground(bitmapUtil.getBgGray());

            RelativeLayout.LayoutParams EstateParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            EstateParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutWarning = new RelativeLayout(context);
            layoutWarning.setVisibility(VISIBLE);
            layoutWarning.setLayoutParams(EstateParams);
            {
                // 图片
                imageEstate = new ImageView(context);
                RelativeLayout.LayoutParams imgEstateParams = new RelativeLayout.LayoutParams(util.dip2px(context, 100), util.dip2px(context, 100));
                imgEstateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // A 100 dp square that shows the offline image until the first refreshUIEstate
                // call.
                imageEstate.setImageBitmap(bitmapUtil.getOfflineBitmap());
                imageEstate.setLayoutParams(imgEstateParams);
                layoutWarning.addView(imageEstate);

            }
            layoutEstate.addView(layoutWarning);
            layoutRoot.addView(layoutEstate);

            RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutOffline = new RelativeLayout(context);
            layoutOffline.setVisibility(VISIBLE);
            layoutOffline.setLayoutParams(OFFLINE_IMG_PATHParams);
            {
                // 图片
                imageOffline = new ImageView(context);
                RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
                imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // getOfflineBitmap returns its cached instance, so imageOffline and imageEstate
                // start with the same Bitmap object.
                imageOffline.setImageBitmap(bitmapUtil.getOfflineBitmap());
                imageOffline.setLayoutParams(imgOffineParams);
                // The id must be set before the next rule reads getId(), because the label is
                // placed BELOW this image by that id.
                imageOffline.setId(OFFLINE_IMG_PATHid);
                layoutOffline.addView(imageOffline);

                RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                txtOffinelayoutParams.addRule(RelativeLayout.BELOW, imageOffline.getId());
                txtOffine = new TextView(context);
                // Set to 20 dp here. The offline branch of setStates later sets 18 dp for Chinese
                // and 20 dp for any other locale.
                txtOffine.setTextColor(Color.BLACK);
                txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txtOffine.setGravity(Gravity.CENTER);
                txtOffine.setLayoutParams(txtOffinelayoutParams);
                layoutOffline.addView(txtOffine);
            }
            layoutPowClose.addView(layoutOffline);
            // Added last, so the power-off layer covers the other two whenever it is visible.
            layoutRoot.addView(layoutPowClose);
        }
        // The constructor adds this root as the only child of ckView.
        return layoutRoot;
    }

    /**
     * 接收json并且解析
     *
     * @param json
     */
    private void praseJsonToEntity(String json) {
        // Maps array position to field: 0 pow, 1 mode, 2 tmrEn, 3 stTmr, 4 schEn, 5 schTmr, 6
        // rice, 7 textre, 8 kpTpEn, 9 kpTpTmr, 10 estate, 11 estate2, 12 host, 13 name. This order
        // differs from Index.praseDataToEntity, which puts kpTpEn at 9 and estate at 12. Null or
        // empty input returns here and leaves CurrentObj as it was, so setStates redraws the
        // previous state.
        if (json == null || json.equals("")) {
            return;
        }
        try {
            // CurrentObj is created once and reused. A shorter array therefore leaves the later
            // fields at the values from the previous message instead of resetting them.
            if (CurrentObj == null) {
                CurrentObj = new stateBean();
            }
            Gson gson = new Gson();
            // Gson reads untyped JSON numbers as Double, so 40 arrives as 40.0. That is why
            // numeric entries go through Double.valueOf and then an int cast, which truncates: 2.9
            // becomes 2.
            List<Object> ls = gson.fromJson(json, List.class);
            // For example, [1, 2, 0, 45, 0, 0, 2, 1, 0, 0, 0, 0, "h", "n"] sets pow 1, mode 2,
            // stTmr 45, rice 2 and textre 1, clears both estate fields, and stores the two strings
            // as host and name.
            for (int i = 0; i < ls.size(); i++) {
                // Both holders are reset for each element. At positions 12 and 13 only tmpS is
                // used; at every other position only tmpI is used.
                int tmpI = -1;
                String tmpS = "";
                // Only positions 12 and 13 are kept as text. A non-numeric value at any other
                // position throws NumberFormatException. A JSON null throws on toString. Either
                // one ends the loop through the catch, and fields already set from earlier
                // positions stay applied.
                if (i == 12 || i == 13) {
                    // Positions 12 and 13 keep the raw text from toString, so a number there is
                    // stored in its Double form; for example, 5 becomes "5.0".
                    tmpS = ls.get(i).toString();
                } else {
                    String valString = ls.get(i).toString();
                    double data = Double.valueOf(valString);
                    tmpI = (int) data;
                }
                // continue in every case ends the current element just as break would, because the
                // switch is the last statement of the loop body.
                switch (i) {
                    case 0:
                        CurrentObj.setPow(tmpI);
                        continue;
                    case 1:
                        CurrentObj.setMode(tmpI);
                        continue;
                    case 2:
                        CurrentObj.setTmrEn(tmpI);
                        continue;
                    case 3:
                        CurrentObj.setStTmr(tmpI);
                        continue;
                    case 4:
                        CurrentObj.setSchEn(tmpI);
                        continue;
                    case 5:
                        CurrentObj.setSchTmr(tmpI);
                        continue;
                    case 6:
                        CurrentObj.setRice(tmpI);
                        continue;
                    case 7:
                        CurrentObj.setTextre(tmpI);
                        continue;
                    case 8:
                        CurrentObj.setKpTpEn(tmpI);
                        continue;
                    case 9:
                        CurrentObj.setKpTpTmr(tmpI);
                        continue;
                    case 10:
                        CurrentObj.setEstate(tmpI);
                        continue;
                    case 11:
                        CurrentObj.setEstate2(tmpI);
                        continue;
                    case 12:
                        CurrentObj.setHost(tmpS);
                        continue;
                    case 13:
                        CurrentObj.setName(tmpS);
                        continue;
                    // Elements after position 13 are ignored, but each one still passes through
                    // Double.valueOf first. A non-numeric extra element therefore throws and stops
                    // the loop, after all the known fields are already set.
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // Only logged. setStates still redraws with whatever fields were applied before the
            // failure.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 将对象转为json
     *
     * @return
     */
    private String praseEntityToJson() {
        // Returns the full state JSON from CurrentObj, or "" when there is no state yet or
        // serialization throws. deferSend treats "" as nothing to push.
        String res = "";
        if (CurrentObj == null) {
            return res;
        }
        try {
            res = CurrentObj.toStatesJson();
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 开关触发
     *
     * @param open
     * @return
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        // Changes CurrentObj for the tapped button and then redraws. The return value is always
        // "", and the click handlers ignore it. Power on sets pow and tmrEn to 1 and passes mode
        // and stTmr their current values. Power off sets pow to 0 and clears schEn and, when it is
        // on, kpTpEn, so the next refreshUIClose draws the plain gray mode screen.
        try {
            // If no device state has arrived yet, CurrentObj is null. The resulting exception is
            // swallowed, so the tap changes nothing here, but deferSend still runs afterward.
            if (open) {
                // 开机
                CurrentObj.setPow(1);
                CurrentObj.setTmrEn(1);
                CurrentObj.setMode(CurrentObj.getMode());
                CurrentObj.setStTmr(CurrentObj.getStTmr());
                int time = CurrentObj.getStTmr();
                int Pow = CurrentObj.getPow();
                Log.i("ttt","获得时间=" + time);
                Log.i("ttt","开关状态=" + Pow);
            }else{
                // 关机
                CurrentObj.setPow(0);
                CurrentObj.setMode(CurrentObj.getMode());
                CurrentObj.setStTmr(CurrentObj.getStTmr());
                // 预约时间
                if (CurrentObj.getSchEn() != 0) {
                    CurrentObj.setSchEn(0);
                }
                // 保温
                if (CurrentObj.getKpTpEn() == Constan.KPTPEN_ON) {
                    // Keep-warm is switched off only when it equals KPTPEN_ON; any other value is
                    // left as it is.
                    CurrentObj.setKpTpEn(Constan.KPTPEN_OFF);
                    CurrentObj.setMode(CurrentObj.getMode());
                }
            }
            // Both branches above have just set pow to 1 or 0, with tmrEn set to 1 when powering
            // on. So one of the first two branches is the one that runs after a tap.
            if (CurrentObj.getPow() == 1 && CurrentObj.getTmrEn() == 1) {
                // 开机
                CurrentObj.setMode(CurrentObj.getMode());
                CurrentObj.setStTmr(CurrentObj.getStTmr());
                // refreshUIOpen swaps the buttons so that only btnStart shows. The work layer is
                // then brought forward, and the fault and power-off layers are hidden.
                refreshUIOpen();
                layoutWork.setVisibility(VISIBLE);
                layoutPowClose.setVisibility(GONE);
                layoutEstate.setVisibility(GONE);
            } else if (CurrentObj.getPow() == 0) {
                // 关机
                refreshUIClose();
                layoutWork.setVisibility(VISIBLE);
                layoutPowClose.setVisibility(GONE);
                layoutEstate.setVisibility(GONE);
            } else if (CurrentObj.getEstate() != 0 || CurrentObj.getEstate2() != 0) {
                // 故障状态
                layoutWork.setVisibility(GONE);
                layoutPowClose.setVisibility(GONE);
                layoutEstate.setVisibility(VISIBLE);
                refreshUIEstate();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Debounces clicks so a burst of taps sends one command. Every call moves clickTime forward,
     * but only the first call of a burst starts a sender thread. That thread waits until more than
     * mExTime (300 ms) have passed since the latest tap, checking every 100 ms, so the send goes
     * out roughly 300 to 400 ms after the last tap. For example, taps at 0 and 250 ms lead to one
     * send at about 600 ms.
     */
    private void deferSend() {
        // Updated before the isEditStates test, so a thread that is already waiting sees this tap
        // and keeps waiting.
        clickTime = System.currentTimeMillis(); //获取当前的实际时间
        // While isEditStates is true, setStates ignores incoming device JSON. This keeps echoes of
        // the old state from overwriting what the user just chose until the command has been sent.
        if (!isEditStates) {
            // Set on the UI thread before the thread starts, so a second tap during the wait finds
            // it true and starts no new thread.
            isEditStates = true;
            // One thread per burst. It is neither kept nor joined, and it ends after the send or
            // after one of the early returns below.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //距最后一次点击超过mExTime后才发送
                        while (System.currentTimeMillis() - clickTime <= mExTime) {
                            Thread.sleep(100L);
                        }
                        // Assigning false releases the edit lock here and lets device updates be
                        // applied again.
                        isEditStates = false;
                        Log.i("ttt", "isEditStates:"+isEditStates);
                        // This runs on the worker thread and only builds and sends JSON; no view
                        // is touched here. listener must already be set through
                        // setOnViewClickListener before any button is pressed.
                        if (CurrentObj == null) {
                            return;
                        }
                        // toSendJson is read only when the wait ends, so every tap that changed
                        // CurrentObj during the wait goes out in this one send.
                        String json = CurrentObj.toSendJson();  //获得json字段
                        String result = listener.sendJsonToDevice(mac, json, true);
                        // An empty or null reply from the device means the local state is not
                        // pushed back through updateStates.
                        if (result == null || result.equals("")) {
                            return;
                        }
                        // The state pushed to the host is the full state JSON of CurrentObj, not
                        // the send payload built above.
                        String statesJson = praseEntityToJson();
                        if (statesJson.equals("")) {
                            return;
                        }
                        listener.updateStates(mac, statesJson);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // 设备状态为-1时复位编辑标志
        Log.i("ttt","设备状态是否离线"+device_State);
        // -1 is the value device_State holds until setStates is first called. In that case the
        // lock is dropped at once, so later device JSON is applied even while the sender thread is
        // still waiting.
        if(device_State == -1){
            isEditStates = false;
        }
        Log.i("ttt","是否可以离线后操作"+isEditStates);
    }

    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        // Stores the device address and the host callback that deferSend's worker thread uses for
        // both sendJsonToDevice and updateStates.
        this.mac = mac;
        this.listener = listener;
    }

    /**
     * Null until setStates parses its first non-empty, non-offline message while no edit is
     * pending. refreshUIOpen, refreshUIClose and refreshUIEstate use it without a null check;
     * setStates returns before calling them when it is null, and ManagePOW catches the exception.
     */
    private stateBean CurrentObj;

    /**
     * Worked example: deviceState is not -1, no edit is pending, and the array gives pow 0, mode
     * 2, schEn 0, rice 2, textre 1, estate 0 and estate2 0. pow is not 1 and schEn is 0, so the
     * pow == 0 branch runs. refreshUIClose matches MODE_ELITE_COOK_GRAY with short rice and soft
     * texture, shows 60 and stores stTmr 60, and the work layer is shown with no fault overlay.
     */
    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        // Called by the host with the connection state and a positional JSON array. Any exception
        // during parsing or drawing is logged and the current view is left as it is.
        Log.i("gree","deviceState=" + deviceState);
        try {
            // Stored before any branch, even when the JSON is later dropped, so deferSend always
            // tests the latest connection state.
            device_State = deviceState;
            // The offline check comes before any parsing, so JSON received with the offline state
            // is never read into CurrentObj.
            if (deviceState == Constan.DeviceStates_Offline) {
                // 离线
                layoutWork.setVisibility(GONE);
                layoutPowClose.setVisibility(VISIBLE);
                layoutEstate.setVisibility(GONE);
                // getBgOffline returns its cached Drawable, the same instance already set on
                // layoutPowClose, so both views share one background object.
                layoutRoot.setBackground(bitmapUtil.getBgOffline());
                String lang_Offline = context.getResources().getConfiguration().locale.toString();
                // The locale is read on each offline report, so the label follows the locale of
                // that moment. The Chinese text is drawn at 18 dp and the English text at 20 dp.
                if(lang_Offline.equals("zh_CN")){
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                else{
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
            } else {
                // Incoming state is applied only when no local edit is waiting to be sent (see
                // deferSend). While the lock is held, the JSON is dropped, not queued.
                if (!isEditStates) {
                    praseJsonToEntity(json);
                    Log.i("greeTest","测试是否解析");
                    if (CurrentObj == null) {
                        return;
                    }

                    // 判断数据
                    if (CurrentObj.getPow() == 1) {
                        // refreshUIOpen and the layer switch run first. The fault check below then
                        // hides the work layer again when either estate field is set.
                        refreshUIOpen();
                        layoutWork.setVisibility(VISIBLE);
                        layoutPowClose.setVisibility(GONE);
                        layoutEstate.setVisibility(GONE);
                        // A fault in either estate field replaces the working view with the fault
                        // layer, even while powered on.
                        if (CurrentObj.getEstate() != 0 || CurrentObj.getEstate2() != 0) {
                            // 故障状态
                            layoutWork.setVisibility(GONE);
                            layoutPowClose.setVisibility(GONE);
                            layoutEstate.setVisibility(VISIBLE);
                            refreshUIEstate();
                        }
                    } else if (CurrentObj.getSchEn() != 0) {
                        // The scheduled view changes the time text and the background and shows
                        // the working layer.
                        layoutWork.setVisibility(VISIBLE);
                        // Reached when pow is not 1 and schEn is non-zero, including pow 0,
                        // because this test comes before the pow == 0 test.
                        layoutPowClose.setVisibility(GONE);
                        layoutEstate.setVisibility(GONE);
                        layoutRoot.setBackground(bitmapUtil.getBgCook());
                        // The scheduling text here is the Chinese literal for every locale,
                        // whereas refreshUIOpen's English branch uses LangEN.ORDER.
                        textTime.setText("预约中…");
                        textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                        textLeft.setVisibility(GONE);
                        textUnit.setVisibility(GONE);
                    } else if (CurrentObj.getPow() == 0) {
                        // Reached only with pow 0 and schEn 0. refreshUIClose sets stTmr for the
                        // stored mode before the fault check may cover the work layer.
                        refreshUIClose();
                        layoutWork.setVisibility(VISIBLE);
                        layoutPowClose.setVisibility(GONE);
                        layoutEstate.setVisibility(GONE);
                        if (CurrentObj.getEstate() != 0 || CurrentObj.getEstate2() != 0) {
                            // 故障状态
                            layoutWork.setVisibility(GONE);
                            layoutPowClose.setVisibility(GONE);
                            layoutEstate.setVisibility(VISIBLE);
                            refreshUIEstate();
                        }
                    } else if (CurrentObj.getMode() == 0) {
                        //未获取到模式
                        CurrentObj.setMode(Constan.MODE_STANDERD_COOK);    //重新赋值
                        // Reached only when pow is neither 0 nor 1, schEn is 0 and mode is 0.
                        // These defaults (standard cook, long rice, medium texture) make
                        // refreshUIClose pick the 40-minute entry, and no layer visibility changes
                        // on this path. Any other pow value with a non-zero mode redraws nothing.
                        CurrentObj.setStTmr(Constan.MODE_STANDERD_TIME);
                        CurrentObj.setRice(Constan.RICE_LONG);
                        CurrentObj.setTextre(Constan.TEX_MID);
                        refreshUIClose();
                    }
                }
            }
        } catch (Exception e) {
            // Only logged; a partly finished redraw stays on screen.
            Log.e(TAG, e.toString());
        }

    }

    @SuppressLint("NewApi")
    private void refreshUIReceive0() {
        layoutWork.setVisibility(VISIBLE);
        layoutPowClose.setVisibility(GONE);
        layoutRoot.setBackground(bitmapUtil.getBgGray());
        textLeft.setVisibility(GONE);
        textModel.setText("标准煮");
        textModel.setTextColor(Color.GRAY);
        textTime.setText("0");
        textTime.setTextColor(Color.GRAY);
        textUnit.setTextColor(Color.GRAY);
        textUnit.setVisibility(VISIBLE);
        imageOpen.setVisibility(GONE);
        imageClose.setVisibility(GONE);
        imageModel.setVisibility(VISIBLE);
        imageModel.setImageBitmap(bitmapUtil.getModeStanderdCookClose());
    }

    // 刷新成开机UI
    @SuppressLint("NewApi")
    private void refreshUIOpen() {
        // 使用的模式
        textLeft.setVisibility(VISIBLE);
        // Both labels are made visible first, and the schedule and keep-warm branches below hide
        // them again as needed.
        textUnit.setVisibility(VISIBLE);
        // Writes tmrEn 1 into the state on every powered-on redraw, so the next send carries it.
        CurrentObj.setTmrEn(1);
        // The locale string must equal "zh_CN" exactly. Any other locale, including other Chinese
        // locales, uses the English texts.
        String lang_open = context.getResources().getConfiguration().locale.toString();    //根据默认语言设置显示
        // Both locale branches run the same steps. They differ only in which Lang class supplies
        // the texts, except that the Chinese scheduling text is a literal.
        if(lang_open.equals("zh_CN")){
            textLeft.setText(""+LangCH.TEXTLEFT);
            textUnit.setText(""+LangCH.TEXTUNIT);
            layoutRoot.setBackground(bitmapUtil.getBgCook());
            int KptMode = CurrentObj.getKpTpEn();
            int SchEn = CurrentObj.getSchEn();
            // While powered on, only btnStart (cancel image, power off) is shown.
            btnStart.setVisibility(VISIBLE);
            btnCancel.setVisibility(GONE);
            textModel.setTextColor(Color.WHITE);
            textTime.setTextColor(Color.WHITE);
            textUnit.setTextColor(Color.WHITE);
            // Normal cooking shows the mode and its remaining time (stTmr). Keep-warm shows
            // kpTpTmr and the keep-warm icon instead. A kpTpEn value matching neither constant
            // leaves the mode icon and texts as they were.
            if (KptMode == Constan.KPTPEN_OFF) {
                // 判断模式和状态设置
                if (CurrentObj.getMode() == Constan.MODE_STANDERD_COOK) {
                    // Mode codes follow Constan. A code that matches none of them, for example 13,
                    // leaves the previous icon and name on screen, while mode 0 is drawn as
                    // standard cook.
                    imageModel.setImageBitmap(bitmapUtil.getModeStanderdCook());
                    textModel.setText(""+LangCH.STANDERDCOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_FAST_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModeFastCook());
                    textModel.setText(""+LangCH.FASTCOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_ELITE_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModeEliteCook());
                    textModel.setText(""+LangCH.ELITECOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_PORRIDGE_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModePorridgeCook());
                    textModel.setText(""+LangCH.PORRIDGECOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_CONGEE) {
                    imageModel.setImageBitmap(bitmapUtil.getModeCongee());
                    textModel.setText(""+LangCH.CONGEE);
                } else if (CurrentObj.getMode() == Constan.MODE_SOUP) {
                    imageModel.setImageBitmap(bitmapUtil.getModeSoup());
                    textModel.setText(""+LangCH.SOUP);
                } else if (CurrentObj.getMode() == Constan.MODE_REWARM) {
                    imageModel.setImageBitmap(bitmapUtil.getModeRewarm());
                    textModel.setText(""+LangCH.REWARM);
                } else if (CurrentObj.getMode() == Constan.MODE_GRAINS) {
                    imageModel.setImageBitmap(bitmapUtil.getModeGrains());
                    textModel.setText(""+LangCH.GRAINS);
                } else if (CurrentObj.getMode() == Constan.MODE_FRIEDRICE) {
                    imageModel.setImageBitmap(bitmapUtil.getModeFriedRice());
                    textModel.setText(""+LangCH.FRIEDRICE);
                } else if (CurrentObj.getMode() == Constan.MODE_BOILING_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModeBoilingCook());
                    textModel.setText(""+LangCH.BOILINGCOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_CAKE) {
                    imageModel.setImageBitmap(bitmapUtil.getModeCake());
                    textModel.setText(""+LangCH.CAKE);
                } else if (CurrentObj.getMode() == Constan.MODE_YOGURT) {
                    imageModel.setImageBitmap(bitmapUtil.getModeYogurt());
                    textModel.setText(""+LangCH.YOGURT);
                } else if (CurrentObj.getMode() == 0) {
                    imageModel.setImageBitmap(bitmapUtil.getModeStanderdCook());
                    textModel.setText(""+LangCH.STANDERDCOOK);
                }

                // 判断状态
                if (SchEn == 0) {
                    // The minutes come straight from stTmr as the device sent it. No table lookup
                    // happens while powered on, unlike in refreshUIClose.
                    Log.i("gree","字体变化");
                    textTime.setText(""+CurrentObj.getStTmr());
                    textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                } else if (SchEn != 0) {
                    textTime.setText("预约中…");
                    textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    textLeft.setVisibility(GONE);
                    textUnit.setVisibility(GONE);
                }
            } else if (KptMode == Constan.KPTPEN_ON) {
                // 判断是否保温
                CurrentObj.setTmrEn(1);
                // Keep-warm shows kpTpTmr; for example, 12 appears as "12" at 50 dp with the unit
                // still visible but the remaining label hidden. The keep-warm icon replaces the
                // mode icon.
                textTime.setText(""+CurrentObj.getKpTpTmr());
                textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                imageModel.setImageBitmap(bitmapUtil.getModeStayWarm());
                textModel.setText(""+LangCH.KEEPWARM);
                textLeft.setVisibility(GONE);
            }
        }
        else {
            textLeft.setText(""+LangEN.TEXTLEFT);
            textUnit.setText(""+LangEN.TEXTUNIT);
            layoutRoot.setBackground(bitmapUtil.getBgCook());
            int KptMode = CurrentObj.getKpTpEn();
            int SchEn = CurrentObj.getSchEn();
            btnStart.setVisibility(VISIBLE);
            btnCancel.setVisibility(GONE);
            textModel.setTextColor(Color.WHITE);
            textTime.setTextColor(Color.WHITE);
            textUnit.setTextColor(Color.WHITE);
            if (KptMode == Constan.KPTPEN_OFF) {
                // 判断模式和状态设置
                if (CurrentObj.getMode() == Constan.MODE_STANDERD_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModeStanderdCook());
                    textModel.setText(""+LangEN.STANDERDCOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_FAST_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModeFastCook());
                    textModel.setText(""+LangEN.FASTCOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_ELITE_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModeEliteCook());
                    textModel.setText(""+LangEN.ELITECOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_PORRIDGE_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModePorridgeCook());
                    textModel.setText(""+LangEN.PORRIDGECOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_CONGEE) {
                    imageModel.setImageBitmap(bitmapUtil.getModeCongee());
                    textModel.setText(""+LangEN.CONGEE);
                } else if (CurrentObj.getMode() == Constan.MODE_SOUP) {
                    imageModel.setImageBitmap(bitmapUtil.getModeSoup());
                    textModel.setText(""+LangEN.SOUP);
                } else if (CurrentObj.getMode() == Constan.MODE_REWARM) {
                    imageModel.setImageBitmap(bitmapUtil.getModeRewarm());
                    textModel.setText(""+LangEN.REWARM);
                } else if (CurrentObj.getMode() == Constan.MODE_GRAINS) {
                    imageModel.setImageBitmap(bitmapUtil.getModeGrains());
                    textModel.setText(""+LangEN.GRAINS);
                } else if (CurrentObj.getMode() == Constan.MODE_FRIEDRICE) {
                    imageModel.setImageBitmap(bitmapUtil.getModeFriedRice());
                    textModel.setText(""+LangEN.FRIEDRICE);
                } else if (CurrentObj.getMode() == Constan.MODE_BOILING_COOK) {
                    imageModel.setImageBitmap(bitmapUtil.getModeBoilingCook());
                    textModel.setText(""+LangEN.BOILINGCOOK);
                } else if (CurrentObj.getMode() == Constan.MODE_CAKE) {
                    imageModel.setImageBitmap(bitmapUtil.getModeCake());
                    textModel.setText(""+LangEN.CAKE);
                } else if (CurrentObj.getMode() == Constan.MODE_YOGURT) {
                    imageModel.setImageBitmap(bitmapUtil.getModeYogurt());
                    textModel.setText(""+LangEN.YOGURT);
                } else if (CurrentObj.getMode() == 0) {
                    imageModel.setImageBitmap(bitmapUtil.getModeStanderdCook());
                    textModel.setText(""+LangEN.STANDERDCOOK);
                }

                // 判断状态
                if (SchEn == 0) {
                    textTime.setText(""+CurrentObj.getStTmr());
                    textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                } else if (SchEn != 0) {
                    textTime.setText(""+LangEN.ORDER);
                    textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    textLeft.setVisibility(GONE);
                    textUnit.setVisibility(GONE);
                }
            } else if (KptMode == Constan.KPTPEN_ON) {
                // 判断是否保温
                textTime.setText(""+CurrentObj.getKpTpTmr());
                textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                imageModel.setImageBitmap(bitmapUtil.getModeStayWarm());
                textModel.setText(""+LangEN.KEEPWARM);
                textLeft.setVisibility(GONE);
            }
        }
    }

    // 刷新成关机UI
    @SuppressLint("NewApi")
    private void refreshUIClose() {
        // These three steps run for every locale: numbers at 50 dp, textLeft hidden, and textUnit
        // shown again, which undoes the hiding done for the scheduling text.
        textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        textLeft.setVisibility(GONE);
        textUnit.setVisibility(VISIBLE);
        String lang_close = context.getResources().getConfiguration().locale.toString();    //根据默认语言设置显示
        if(lang_close.equals("zh_CN")){
            // The powered-off screen uses the gray background, gray texts and only btnCancel
            // (start image, power on).
            layoutRoot.setBackground(bitmapUtil.getBgGray());
            int KptMode = CurrentObj.getKpTpEn();
            int SchEn = CurrentObj.getSchEn();
            textLeft.setVisibility(GONE);
            btnStart.setVisibility(GONE);
            btnCancel.setVisibility(VISIBLE);
            textModel.setTextColor(Color.GRAY);
            textTime.setTextColor(Color.GRAY);
            textUnit.setTextColor(Color.GRAY);
            textUnit.setText(""+LangCH.TEXTUNIT);
            // Modes are compared against the *_GRAY constants in this method and against the plain
            // constants in refreshUIOpen.
            if (CurrentObj.getMode() == Constan.MODE_STANDERD_COOK_GRAY) {
                // 判断模式和状态设置
                imageModel.setImageBitmap(bitmapUtil.getModeStanderdCookClose());
                textModel.setText(""+LangCH.STANDERDCOOK);
                // 判断米种、口感
                if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_MID) {
                    // Standard cook times for medium/soft/hard texture are 40/50/30 for long rice,
                    // 45/55/35 for short rice and 80/90/70 for RICE_CAO, so soft adds 10 minutes
                    // and hard takes 10 off the medium time. A rice or texture value outside 1 to
                    // 3 matches no entry and leaves textTime and stTmr unchanged.
                    textTime.setText(""+Constan.MODE_STANDERD_TIME);
                    // stTmr is written along with the text, so a power-on tap later keeps exactly
                    // the minutes shown here.
                    CurrentObj.setStTmr(Constan.MODE_STANDERD_TIME);
                } else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("50");
                    CurrentObj.setStTmr(50);
                } else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("30");
                    CurrentObj.setStTmr(30);
                } else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("45");
                    CurrentObj.setStTmr(45);
                } else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("55");
                    CurrentObj.setStTmr(55);
                } else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("35");
                    CurrentObj.setStTmr(35);
                } else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("80");
                    CurrentObj.setStTmr(80);
                } else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("90");
                    CurrentObj.setStTmr(90);
                } else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("70");
                    CurrentObj.setStTmr(70);
                }
            } else if (CurrentObj.getMode() == Constan.MODE_FAST_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeFastCookClose());
                textModel.setText(""+LangCH.FASTCOOK);
                // Fast cook ignores texture. Long and short rice both use 30 minutes and RICE_CAO
                // uses 65. Any other rice value leaves the time unchanged.
                if (CurrentObj.getRice() == Constan.RICE_LONG) {
                    textTime.setText(""+Constan.MODE_FAST_TIME);
                    CurrentObj.setStTmr(Constan.MODE_FAST_TIME);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT ) {
                    textTime.setText(""+Constan.MODE_FAST_TIME);
                    CurrentObj.setStTmr(Constan.MODE_FAST_TIME);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO) {
                    textTime.setText("65");
                    CurrentObj.setStTmr(65);
                }
            } else if (CurrentObj.getMode() == Constan.MODE_ELITE_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeEliteCookClose());
                textModel.setText(""+LangCH.ELITECOOK);
                // Elite cook is 5 minutes longer than standard cook for each rice and texture
                // pair. For example, short rice with soft texture gives 60 here instead of 55.
                if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText(""+Constan.MODE_ELITE_TIME);
                    CurrentObj.setStTmr(Constan.MODE_ELITE_TIME);
                }else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("55");
                    CurrentObj.setStTmr(55);
                }else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("35");
                    CurrentObj.setStTmr(35);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("50");
                    CurrentObj.setStTmr(50);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT&& CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("60");
                    CurrentObj.setStTmr(60);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("40");
                    CurrentObj.setStTmr(40);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("85");
                    CurrentObj.setStTmr(85);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("95");
                    CurrentObj.setStTmr(95);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("75");
                    CurrentObj.setStTmr(75);
                }
            } else if (CurrentObj.getMode() == Constan.MODE_PORRIDGE_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModePorridgeCookClose());
                textModel.setText(""+LangCH.PORRIDGECOOK);
                // Porridge and every mode after it use one fixed time each and ignore rice and
                // texture.
                textTime.setText(""+Constan.MODE_PORRIDGE_TIME);
                CurrentObj.setStTmr(Constan.MODE_PORRIDGE_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_CONGEE_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeCongeeClose());
                textModel.setText(""+LangCH.CONGEE);
                textTime.setText(""+Constan.MODE_XIFAN_TIME);
                CurrentObj.setStTmr(Constan.MODE_XIFAN_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_SOUP_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeSoupClose());
                textModel.setText(""+LangCH.SOUP);
                textTime.setText(""+Constan.MODE_SOUP_TIME);
                CurrentObj.setStTmr(Constan.MODE_SOUP_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_REWARM_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeRewarmClose());
                textModel.setText(""+LangCH.REWARM);
                textTime.setText(""+Constan.MODE_REWARM_TIME);
                CurrentObj.setStTmr(Constan.MODE_REWARM_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_GRAINS_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeGrainsClose());
                textModel.setText(""+LangCH.GRAINS);
                textTime.setText(""+Constan.MODE_GRAINS_TIME);
                CurrentObj.setStTmr(Constan.MODE_GRAINS_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_FRIEDRICE_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeFriedRiceClose());
                textModel.setText(""+LangCH.FRIEDRICE);
                textTime.setText(""+Constan.MODE_FRIED_TIME);
                CurrentObj.setStTmr(Constan.MODE_FRIED_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_BOILING_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeBoilingCookClose());
                textModel.setText(""+LangCH.BOILINGCOOK);
                textTime.setText(""+Constan.MODE_BOILING_TIME);
                CurrentObj.setStTmr(Constan.MODE_BOILING_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_CAKE_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeCakeClose());
                textModel.setText(""+LangCH.CAKE);
                textTime.setText(""+Constan.MODE_CAKE_TIME);
                CurrentObj.setStTmr(Constan.MODE_CAKE_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_YOGURT_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeYogurtClose());
                textModel.setText(""+LangCH.YOGURT);
                textTime.setText(""+Constan.MODE_YOGURT_TIME);
                // The yogurt preset is 480 minutes, which is 8 hours. It is the largest preset in
                // this table.
                CurrentObj.setStTmr(Constan.MODE_YOGURT_TIME);
            }  else if (CurrentObj.getMode() == 0) {
                // Mode 0 is drawn as standard cook with a fixed 40 minutes, without looking at
                // rice or texture. Any other unmatched mode leaves the screen as it was.
                imageModel.setImageBitmap(bitmapUtil.getModeStanderdCookClose());
                textModel.setText(""+LangCH.STANDERDCOOK);
                textTime.setText(""+Constan.MODE_STANDERD_TIME);
                CurrentObj.setStTmr(Constan.MODE_STANDERD_TIME);
            }
        }
        else {
            // The English branch repeats the Chinese tables value for value and takes only its
            // texts from LangEN, so a change to any time has to be made in both branches.
            layoutRoot.setBackground(bitmapUtil.getBgGray());
            int KptMode = CurrentObj.getKpTpEn();
            int SchEn = CurrentObj.getSchEn();
            textLeft.setVisibility(GONE);
            btnStart.setVisibility(GONE);
            btnCancel.setVisibility(VISIBLE);
            textModel.setTextColor(Color.GRAY);
            textTime.setTextColor(Color.GRAY);
            textUnit.setTextColor(Color.GRAY);
            textUnit.setText(""+LangEN.TEXTUNIT);
            if (CurrentObj.getMode() == Constan.MODE_STANDERD_COOK_GRAY) {
                // 判断模式和状态设置
                imageModel.setImageBitmap(bitmapUtil.getModeStanderdCookClose());
                textModel.setText(""+LangEN.STANDERDCOOK);
                // 判断米种、口感
                if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText(""+Constan.MODE_STANDERD_TIME);
                    CurrentObj.setStTmr(Constan.MODE_STANDERD_TIME);
                } else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("50");
                    CurrentObj.setStTmr(50);
                } else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("30");
                    CurrentObj.setStTmr(30);
                } else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("45");
                    CurrentObj.setStTmr(45);
                } else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("55");
                    CurrentObj.setStTmr(55);
                } else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("35");
                    CurrentObj.setStTmr(35);
                } else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("80");
                    CurrentObj.setStTmr(80);
                } else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("90");
                    CurrentObj.setStTmr(90);
                } else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("70");
                    CurrentObj.setStTmr(70);
                }
            } else if (CurrentObj.getMode() == Constan.MODE_FAST_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeFastCookClose());
                textModel.setText(""+LangEN.FASTCOOK);
                if (CurrentObj.getRice() == Constan.RICE_LONG) {
                    textTime.setText(""+Constan.MODE_FAST_TIME);
                    CurrentObj.setStTmr(Constan.MODE_FAST_TIME);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT ) {
                    textTime.setText(""+Constan.MODE_FAST_TIME);
                    CurrentObj.setStTmr(Constan.MODE_FAST_TIME);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO) {
                    textTime.setText("65");
                    CurrentObj.setStTmr(65);
                }
            } else if (CurrentObj.getMode() == Constan.MODE_ELITE_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeEliteCookClose());
                textModel.setText(""+LangEN.ELITECOOK);
                if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText(""+Constan.MODE_ELITE_TIME);
                    CurrentObj.setStTmr(Constan.MODE_ELITE_TIME);
                }else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("55");
                    CurrentObj.setStTmr(55);
                }else if (CurrentObj.getRice() == Constan.RICE_LONG && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("35");
                    CurrentObj.setStTmr(35);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("50");
                    CurrentObj.setStTmr(50);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT&& CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("60");
                    CurrentObj.setStTmr(60);
                }else if (CurrentObj.getRice() == Constan.RICE_SHORT && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("40");
                    CurrentObj.setStTmr(40);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_MID) {
                    textTime.setText("85");
                    CurrentObj.setStTmr(85);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_SOFT) {
                    textTime.setText("95");
                    CurrentObj.setStTmr(95);
                }else if (CurrentObj.getRice() == Constan.RICE_CAO && CurrentObj.getTextre() == Constan.TEX_HARD) {
                    textTime.setText("75");
                    CurrentObj.setStTmr(75);
                }
            } else if (CurrentObj.getMode() == Constan.MODE_PORRIDGE_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModePorridgeCookClose());
                textModel.setText(""+LangEN.PORRIDGECOOK);
                textTime.setText(""+Constan.MODE_PORRIDGE_TIME);
                CurrentObj.setStTmr(Constan.MODE_PORRIDGE_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_CONGEE_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeCongeeClose());
                textModel.setText(""+LangEN.CONGEE);
                textTime.setText(""+Constan.MODE_XIFAN_TIME);
                CurrentObj.setStTmr(Constan.MODE_XIFAN_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_SOUP_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeSoupClose());
                textModel.setText(""+LangEN.SOUP);
                textTime.setText(""+Constan.MODE_SOUP_TIME);
                CurrentObj.setStTmr(Constan.MODE_SOUP_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_REWARM_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeRewarmClose());
                textModel.setText(""+LangEN.REWARM);
                textTime.setText(""+Constan.MODE_REWARM_TIME);
                CurrentObj.setStTmr(Constan.MODE_REWARM_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_GRAINS_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeGrainsClose());
                textModel.setText(""+LangEN.GRAINS);
                textTime.setText(""+Constan.MODE_GRAINS_TIME);
                CurrentObj.setStTmr(Constan.MODE_GRAINS_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_FRIEDRICE_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeFriedRiceClose());
                textModel.setText(""+LangEN.FRIEDRICE);
                textTime.setText(""+Constan.MODE_FRIED_TIME);
                CurrentObj.setStTmr(Constan.MODE_FRIED_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_BOILING_COOK_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeBoilingCookClose());
                textModel.setText(""+LangEN.BOILINGCOOK);
                textTime.setText(""+Constan.MODE_BOILING_TIME);
                CurrentObj.setStTmr(Constan.MODE_BOILING_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_CAKE_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeCakeClose());
                textModel.setText(""+LangEN.CAKE);
                textTime.setText(""+Constan.MODE_CAKE_TIME);
                CurrentObj.setStTmr(Constan.MODE_CAKE_TIME);
            } else if (CurrentObj.getMode() == Constan.MODE_YOGURT_GRAY) {
                imageModel.setImageBitmap(bitmapUtil.getModeYogurtClose());
                textModel.setText(""+LangEN.YOGURT);
                textTime.setText(""+Constan.MODE_YOGURT_TIME);
                CurrentObj.setStTmr(Constan.MODE_YOGURT_TIME);
            }  else if (CurrentObj.getMode() == 0) {
                imageModel.setImageBitmap(bitmapUtil.getModeStanderdCookClose());
                textModel.setText(""+LangEN.STANDERDCOOK);
                textTime.setText(""+Constan.MODE_STANDERD_TIME);
                CurrentObj.setStTmr(Constan.MODE_STANDERD_TIME);
            }
        }
    }

    // 刷新成故障UI
    @SuppressLint("NewApi")
    private void refreshUIEstate() {
        // Only exact values select a specific image: a single estate code with estate2 0, or
        // estate2 1 or 2 with estate 0. NO_POT always selects the Chinese no-pot image here. Any
        // other pair ends at the warning image. For example, estate 3 (both electric bits) with
        // estate2 0 matches no single code, fails the both-non-zero test and reaches the final
        // else.
        if (CurrentObj.getEstate() == Constan.LOW_ELECTRIC_PROTECTED && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgLowElectric());
        } else if (CurrentObj.getEstate() == Constan.HIGH_ELECTRIC_PROTECTED && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgHighElectric());
        } else if (CurrentObj.getEstate() == Constan.IGBT_SHORTOUT && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgIGBTShortout());
        } else if (CurrentObj.getEstate() == Constan.TOP_SHORTOUT && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgTopShortout());
        } else if (CurrentObj.getEstate() == Constan.BOTTOM_SHORTOUT && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgBottomShortout());
        } else if (CurrentObj.getEstate() == Constan.IGBT_OVERTEMP && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgIGBTOverTemp());
        } else if (CurrentObj.getEstate() == Constan.BOTTOM_OVER && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgBottomOver());
        } else if (CurrentObj.getEstate() == Constan.NO_POT && CurrentObj.getEstate2() == 0) {
            imageEstate.setImageBitmap(bitmapUtil.getImgNoPot());
        } else if (CurrentObj.getEstate() == 0 && CurrentObj.getEstate2() == Constan.SOCKET_WRONG) {
            // estate2 values 1 and 2 are plain codes, so estate2 3 is not read as both socket
            // faults; it falls through to the warning image.
            imageEstate.setImageBitmap(bitmapUtil.getImgSocketWrong());
        } else if (CurrentObj.getEstate() == 0 && CurrentObj.getEstate2() == Constan.SCREEN_SOCKET_WRONG) {
            imageEstate.setImageBitmap(bitmapUtil.getImgScreenSocketWrong());
        } else if (CurrentObj.getEstate() != 0 && CurrentObj.getEstate2() != 0) {
            // Whenever both fields are non-zero, the warning image is shown, whatever the two
            // values are.
            imageEstate.setImageBitmap(bitmapUtil.getImgMoreWrong());
        } else if (CurrentObj.getEstate() == 0 && CurrentObj.getEstate() == 1 && CurrentObj.getEstate() == 2
                && CurrentObj.getEstate() == 4 && CurrentObj.getEstate() == 8 && CurrentObj.getEstate() == 16
                && CurrentObj.getEstate() == 32 && CurrentObj.getEstate() == 64 && CurrentObj.getEstate() == 128) {
            if (CurrentObj.getEstate2() == 3) {
                imageEstate.setImageBitmap(bitmapUtil.getImgMoreWrong());
            }
        } else {
            imageEstate.setImageBitmap(bitmapUtil.getImgMoreWrong());
        }
    }
}
