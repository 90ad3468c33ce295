/*
 * Builds and drives one device's control panel. initView stacks an open panel (mode icon, power
 * button, temperature with unit icon, mode name, decrease/increase bar) and a closed panel
 * (power-on image, offline label, error text) inside one root. setStates parses each state report
 * into CurrentObj and picks which panel shows, and refreshUI paints the mode, unit and setpoint
 * from it. Taps go through ManagePOW and SetTemp, which edit CurrentObj and call deferSend. Its
 * background thread waits for the taps to stop, sends one command through the listener and reports
 * the state back. While a send is pending, isEditStates makes setStates skip reports.
 */
package com.talveren_9301;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
 * This is the plugin panel for one device. It shows an open panel with the temperature, mode and
 * +/- buttons, or a closed panel with the power and offline views. It keeps the device state in
 * CurrentObj and sends edits after a short delay.
 */
public class acView extends LinearLayout implements IPluginView {

    /**
     * Vertical column of the open panel. It holds the 35 dip top row (mode icon and power button)
     * and the centre area. The 40 dip bottom padding set below is all that keeps the centre clear
     * of the bottom bar, which overlays this column from the panel's bottom edge.
     */
    private LinearLayout layoutTopAll;

    /**
     * Bottom bar holding the decrease and increase buttons. It starts with the cool bottom image,
     * and refreshUI swaps it for the heat or cool image to match the mode each time it paints.
     */
    private LinearLayout layoutBottom;
    /**
     * Error container inside the closed panel. It starts INVISIBLE, its click handler only logs,
     * and setStates hides its text when the device goes offline.
     */
    private RelativeLayout layout_error;
    private TextView txtError;
    /**
     * Root of the whole tree, returned by initView and added to this LinearLayout. refreshUI sets
     * its background to the image for the current mode. ManagePOW and setStates set it to null
     * whenever the closed or offline panel is shown, so that only the closed panel's gray image
     * shows.
     */
    private RelativeLayout layoutRoot;
    /**
     * Offline image and label, centred in the closed panel. Only the offline branch of setStates
     * makes it visible, and the next online report hides it again.
     */
    private RelativeLayout layout_offline;
    private TextView txtOffine;
    /**
     * The open and closed panels fill the same root and only one of them should be visible at a
     * time. ManagePOW and setStates always set both visibilities together, one VISIBLE and the
     * other GONE.
     */
    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;
    /**
     * Large setpoint display. Besides showing the value, it is where SetTemp reads its starting
     * number, so anything written here has to be a plain integer in the unit currently shown.
     */
    private TextView txtTemp;
    private ImageView txtUnit;
    private TextView txtMode;
    private ImageView imgOpen;
    private ImageView imgClose;
    private ImageView imgOffine;
    private ImageView imgModel;
    /**
     * Fixed view ids that serve only as RelativeLayout anchors inside layoutCenter and
     * layout_offline. Being static, they are shared by every instance, which works because the ids
     * only need to be unique within each layout.
     */
    private static int mid = 9301;// 温度id
    private static int mid2 = 6666;// 单位id
    /**
     * Id given to the offline image so that the offline label can be placed BELOW it.
     */
    private static int OFFLINE_IMG_PATHid = 11111;
    private static int ERROR_IMG_PATHid = 22222;
    private Typeface typeface;
    /**
     * Quiet period in milliseconds. deferSend sends once this much time has passed since the last
     * tap.
     */
    private int mExTime = 300;
    /**
     * Pending-edit latch. deferSend sets it, and the sender thread, the offline branch of
     * setStates and the _deviceStates == -1 check clear it. While it is true, setStates ignores
     * incoming state reports.
     */
    private boolean isEditStates = false;
    /**
     * Time in milliseconds of the most recent tap. deferSend writes it on the UI thread, and the
     * sender thread polls it to decide when the burst has ended.
     */
    private long clickTime = 0;
    private static String TAG = "Plugin_9301";
    /**
     * Device id passed with every listener call. It stays empty until setOnViewClickListener
     * stores the real one.
     */
    private String mac = "";
    /**
     * Device state shared by parsing, editing, painting and sending. It is null until the first
     * non-empty report reaches praseJsonToEntity. SetTemp checks for null; ManagePOW relies on its
     * catch block, and refreshUI is only reached after the object exists.
     */
    private stateBean CurrentObj;
    private OnPluginIndexListener listener;
    private Context context;
    /**
     * Last deviceState given to setStates, or -1 before the first report.
     * Constan.DeviceStates_Offline is also -1, so after an offline report deferSend treats the
     * view exactly as if no report had ever arrived.
     */
    private int _deviceStates = -1;
    /**
     * Image cache shared with Index. Its getters load on first call, so building the layout here
     * already reads the power, button, divider, close and offline images from disk.
     */
    BitmapUtil bitmapUtil;

    /**
     * The full view tree is built at once, but it shows only placeholder text and no mode images
     * until setStates delivers a report.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        this.addView(initView());
    }

    /**
     * setBackground(Drawable) needs API level 16. The annotation stops lint from flagging those
     * calls here and in the other annotated methods.
     */
    @SuppressLint("NewApi")
    private View initView() {
        // Loaded from the host context's assets, not from the plugin path. No catch here, so if
        // the font cannot be read the exception leaves the constructor, and Index.createView then
        // returns null in place of a view.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "font/SF-UI-Display-Ultralight.otf");
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The open panel is added to this root first and the closed panel after it, so the closed
        // panel draws on top whenever both are visible.
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        // 整个开启窗口布局===================================
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The open panel fills the root and holds the column of content and the bottom bar as
        // siblings.
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        // 控制面板================================
        // =========温度、模式、电源===========
        LayoutParams layout_temp_mode_powerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);

        // =========温度模式===========
        // -------------模式与开关按钮------------
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        // The 35 dip height with 5 dip of top padding leaves exactly 30 dip, the size of the mode
        // and power icons.
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

        // 当前模式
        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(
                context, 30), util.dip2px(context, 30));
        imgModellayoutParams.leftMargin = util.dip2px(context, 5);
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        // 电源
        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context,
                30), util.dip2px(context, 30));
        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
        // The power icon is loaded once here and never changed. Only the mode-dependent views are
        // repainted later.
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The ALIGN_PARENT_RIGHT rule is added after setLayoutParams but still applies, because it
        // changes the same params object before layout runs.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTOP.addView(imgOpen);
        imgOpen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The power button sits on the open panel, so tapping it always asks ManagePOW to
                // switch the device off.
                ManagePOW(false);
            }
        });
        layoutTopAll.addView(layoutTOP);

        // -----------------------------------
        // ---------------中心------------------
        // -----------------------------------
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The centre area fills the rest of the column, and layoutCenter is pinned to its top and
        // centred horizontally.
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutPCenter.setPadding(0, 0, 0, 0);
        layoutTopAll.addView(layoutPCenter);
        // 居中控件
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        // 当前温度数字字体
        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The negative margins here and on the mode text pull the large 75 dip digits closer to
        // their neighbours.
        layoutParamsCenter_Temp.topMargin = util.dip2px(context, -10);
        // "26" is only a placeholder until refreshUI writes the real setpoint. SetTemp does
        // nothing before a report, because CurrentObj is still null then.
        txtTemp = new TextView(context);
        txtTemp.setPadding(0, 0, 0, 0);
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 75);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // The fixed view ids 9301 and 6666 let the unit icon sit RIGHT_OF the temperature and the
        // mode text sit BELOW it.
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        // 当前温度单位
        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(
                context, 22), util.dip2px(context, 22));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        // The 16 dip top margin lowers the 22 dip unit icon from the top edge of the tall digits
        // beside it.
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 16);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        txtUnit.setId(mid2);
        layoutCenter.addView(txtUnit);

        // 模式名
        txtMode = new TextView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_TxtMode = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_TxtMode.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsCenter_TxtMode.addRule(RelativeLayout.BELOW, mid);
        layoutParamsCenter_TxtMode.topMargin = util.dip2px(context, -16);
        txtMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        txtMode.setText("WOT-Cool");
        txtMode.setPadding(0, 0, 0, 0);
        txtMode.setTextColor(Color.WHITE);
        txtMode.setLayoutParams(layoutParamsCenter_TxtMode);
        layoutCenter.addView(txtMode);

        // The 50 dip bar is aligned to the bottom of the open panel, on top of the column's bottom
        // edge.
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, util.dip2px(context, 50));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bar starts with the cool background image. refreshUI changes it to the heat image
        // for the heating and water modes.
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

        // The two buttons each take half of the width, with weight 0.5 and width 0, around a 1 px
        // divider.
        LayoutParams layoutParamsBottom_Btnleft = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        // The left icon is the decrease button and shows the image from getBtnDecrease.
        ImageView btnLeft = new ImageView(context);
        LayoutParams layoutParamsBottom_imgleft = new LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());

        // The click listener sits on the half-width container, not on the 25 dip icon, so a tap
        // anywhere in the left half lowers the setpoint.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SetTemp(false);
            }
        });

        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        // The divider is 1 raw pixel wide, not 1 dip, so its width does not scale with screen
        // density.
        LayoutParams openBottomSplitParam = new LayoutParams(1,
                LayoutParams.MATCH_PARENT);
        LinearLayout split = new LinearLayout(context);
        split.setGravity(Gravity.CENTER);
        split.setBackground(bitmapUtil.getSplitBg());
        split.setLayoutParams(openBottomSplitParam);
        layoutBottom.addView(split);

        LayoutParams layoutParamsBottom_BtnRight = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(context);
        LayoutParams layoutParamsBottom_imgRight = new LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());

        // A tap anywhere in the right half raises the setpoint by one step in the unit shown.
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SetTemp(true);
            }
        });

        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);

        // The open panel is added to the root before the closed panel, which sets the stacking
        // order of the two.
        layoutRoot.addView(layout_pow_open);

        // 整个关闭窗口布局===================================
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The closed panel fills the root and uses the gray background, because the root's own
        // background is set to null whenever this panel shows.
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        // The 60 dip power-on image is centred in the closed panel, and a tap on it asks ManagePOW
        // to switch the device on.
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(
                context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        imgClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ManagePOW(true);
            }
        });

        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The offline group is centred and starts GONE. Only an offline report makes it visible.
        layout_offline = new RelativeLayout(context);
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 20));
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);

        RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);
        // The label text and size are not set here; setStates picks them from the locale when the
        // device goes offline.
        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);

        layout_offline.addView(txtOffine);
        layout_pow_close.addView(layout_offline);

        RelativeLayout.LayoutParams Error_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Error_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The error group is centred like the offline group and starts INVISIBLE, so it keeps its
        // space in the layout but draws nothing.
        layout_error = new RelativeLayout(context);
        layout_error.setVisibility(View.INVISIBLE);
        layout_error.setLayoutParams(Error_IMG_PATHParams);
        RelativeLayout.LayoutParams txtErrorlayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ERROR_IMG_PATHid is never assigned to any view in this layout, so the BELOW rule finds
        // no anchor.
        txtErrorlayoutParams.addRule(RelativeLayout.BELOW, ERROR_IMG_PATHid);
        txtErrorlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This text starts empty. setStates hides it in the offline branch.
        txtError = new TextView(context);
        txtError.setTextColor(Color.BLACK);
        txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtError.setGravity(Gravity.CENTER);
        txtError.setLayoutParams(txtErrorlayoutParams);
        layout_error.addView(txtError);

        layout_error.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e(TAG, "click err img");
            }
        });
        // imgClose is added last, so it draws above the error and offline groups that share the
        // centre of the closed panel, and it gets touches first where they overlap.
        layout_pow_close.addView(layout_error);
        layout_pow_close.addView(imgClose);
        // The closed panel starts hidden, so the open panel shows until the first state report.
        layout_pow_close.setVisibility(View.GONE);
        layoutRoot.addView(layout_pow_close);
        return layoutRoot;
    }

    /******************
     * JSON解析方法 *
     */
    @SuppressWarnings("unchecked")
    private void praseJsonToEntity(String json) {
        // Turns one positional state report into CurrentObj fields, one array position per field.
        // It is called only from setStates, and only while no edit is pending.
        Log.i(TAG, "praseJsonToEntity------start" + json);
        // A null or empty report returns before CurrentObj is created. On a first report that
        // means setStates finds CurrentObj still null and leaves both panels as they were.
        if (json == null || json.equals("")) {
            return;
        }
        try {
            // The entity is created on the first report and reused after that, so any field a
            // report does not mention keeps its earlier value.
            if (CurrentObj == null) {
                CurrentObj = new stateBean();
            }
            // Malformed JSON, or a top-level object in place of an array, makes fromJson throw.
            // The catch at the end logs it, and CurrentObj keeps all of its earlier values.
            Gson gson = new Gson();
            // The state arrives as a positional JSON array. Gson reads its numbers as doubles, so
            // each one goes through Double and is truncated to int, for example 26.0 becomes 26.
            List<Object> ls = gson.fromJson(json, List.class);
            // Positions past 16 are read but ignored. A short array leaves the later fields at
            // their previous values, because CurrentObj is reused across reports.
            for (int index = 0; index < ls.size(); index++) {
                // These defaults are never stored, because each position fills either tmpI or tmpS
                // before the switch reads that variable.
                int tmpI = -1;
                String tmpS = "";
                String valString = "";
                // Positions 8 and 9 are the only string fields, host and name. Every other
                // position must hold a number, or the parse throws and the rest of the array is
                // skipped, leaving the fields already set in place.
                if (index == 8 || index == 9) {// 解析host、name
                    // The host and name come from toString, so a number at position 8 or 9 would
                    // be stored as text such as "12.0". A JSON null there throws and ends the
                    // parse at that position.
                    tmpS = ls.get(index).toString();
                } else {
                    valString = ls.get(index).toString();
                    // A non-numeric value such as a boolean makes Double.valueOf throw
                    // NumberFormatException, which skips every later position.
                    double data = Double.valueOf(valString);
                    tmpI = (int) data;
                    }
                // Positions map to fields as follows: 0 power, 1 mode, 2 to 4 the cooling, heating
                // and tank setpoints, 5 the unit, 6 TemRec, 7 the error code, 8 and 9 host and
                // name, 10 to 16 the mode options and room settings.
                switch (index) {
                    case 0:// 开关
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:// 模式
                        CurrentObj.setMod(tmpI);
                        break;
                    // The received setpoints are clamped to the same ranges SetTemp enforces:
                    // cooling 7 to 25, heating 20 to 60 and hot water 40 to 80. A value of 5 is
                    // stored as 7.
                    case 2:// 制冷7-25
                        CurrentObj.setCoWatOutTemSet(tmpI);
                        if (CurrentObj.getCoWatOutTemSet() < 7)
                            CurrentObj.setCoWatOutTemSet(7);
                        if (CurrentObj.getCoWatOutTemSet() > 25)
                            CurrentObj.setCoWatOutTemSet(25);
                        break;
                    case 3:// 制热20-60
                        CurrentObj.setHeWatOutTemSet(tmpI);
                        if (CurrentObj.getHeWatOutTemSet() < 20)
                            CurrentObj.setHeWatOutTemSet(20);
                        if (CurrentObj.getHeWatOutTemSet() > 60)
                            CurrentObj.setHeWatOutTemSet(60);
                        break;
                    case 4:// 热水40-80
                        CurrentObj.setWatBoxTemSet(tmpI);
                        if (CurrentObj.getWatBoxTemSet() < 40)
                            CurrentObj.setWatBoxTemSet(40);
                        if (CurrentObj.getWatBoxTemSet() > 80)
                            CurrentObj.setWatBoxTemSet(80);
                        break;
                    case 5:// 温度单位0C1F
                        // 0 means Celsius and any other value Fahrenheit, matching the test
                        // against Constan.CELSIUS in SetTemp and refreshUI.
                        CurrentObj.setTemUn(tmpI);
                        break;
                    case 6:
                        // The reported TemRec replaces whatever value SetTemp stored from its last
                        // Fahrenheit conversion. refreshUI passes this value to tempC2F to rebuild
                        // the Fahrenheit figure.
                        CurrentObj.setTemRec(tmpI);
                        break;
                    case 7:// 故障代码
                        CurrentObj.setAllErr(tmpI);
                        break;
                    case 8:
                        CurrentObj.setHost(tmpS);
                        break;
                    case 9:
                        CurrentObj.setName(tmpS);
                        break;
                    case 10:// 制冷热水
                        CurrentObj.setColHtWter(tmpI);
                        break;
                    case 11:// 制热热水
                        CurrentObj.setHetHtWter(tmpI);
                        break;
                    case 12:// 假日功能
                        CurrentObj.setLefHom(tmpI);
                        break;
                    case 13:
                        CurrentObj.setTemRecB(tmpI);
                        break;

                    case 14:
                        CurrentObj.setRomHomTemExt(tmpI);
                        break;
                    case 15:
                        CurrentObj.setCoHomTemSet(tmpI);
                        break;
                    case 16:
                        CurrentObj.setHeHomTemSet(tmpI);
                        break;
                }
            }
            Log.i(TAG, "praseJsonToEntity------end");
        } catch (Exception e) {
            // Only logged. Fields parsed before the failing position stay set, and setStates then
            // paints from that partly updated entity.
            Log.e("666666", e.toString());
        }
    }

    // 返回实体json===========================================
    private String praseEntityToJson() {
        // Returns the empty string when no state exists yet or when toStatesJson throws. The
        // sender thread takes the empty string as a sign to skip updateStates.
        String res = "";
        try {
            if (CurrentObj != null) {
                res = CurrentObj.toStatesJson();
            }
        } catch (Exception e) {
            Log.e("解析", "解析：" + e.toString());
        }
        return res;
    }

    @SuppressLint("NewApi")
    // 控制开关===========================================
    private String ManagePOW(boolean open) {
        Log.e(TAG, "ManagePOW=" + open);
        String json = "";
        // A tap before the first report reaches getLefHom with CurrentObj still null. The
        // NullPointerException is caught below, so nothing changes and nothing is sent.
        try {
            // In holiday mode (LefHom 1) the power value is left unchanged, yet the UI is
            // refreshed and a "pow" send is still scheduled below.
            if (CurrentObj.getLefHom() == 1) {
                // getContext() is the context passed to the constructor, so the toast runs on the
                // UI thread inside the click handler.
                Toast.makeText(getContext(), "Holiday mode cannot do this", Toast.LENGTH_LONG).show();
            } else {
                if (!open) {
                    CurrentObj.setPow(0);
                } else {
                    CurrentObj.setPow(1);
                }
            }
            Log.e("666666", "开关机实体类赋值");
            // The panel follows the stored power value, not the argument, so in holiday mode it
            // shows the device's current state again.
            if (CurrentObj.getPow() == 1) {
                Log.e(TAG, "CurrentObj.getPow()=" + CurrentObj.getPow());
                refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);
            } else {
                // refreshUI runs before the switch to the closed panel, so the hidden open panel
                // already shows current values if the next report turns the device back on.
                refreshUI();
                Configuration cf = context.getResources().getConfiguration();
                String language = cf.locale.toString();
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);
            }
            // The send is deferred, so the panel changes at once while the command goes out only
            // after the quiet period.
            deferSend("pow");
        } catch (Exception e) {
            Log.e("666666", "异常：" + e.toString());
        }
        return json;
    }

    // 设置温度===========================================set by obj
    private String SetTemp(boolean isAdd) {
        try {
            // Before the first report there is nothing to edit, so taps do nothing and no send is
            // scheduled.
            if (CurrentObj != null) {
                // The next value starts from the number shown, not from the entity, so the display
                // must hold a plain integer. The first text is "26", and refreshUI writes the
                // current setpoint there.
                int CurrentTemp = Integer.valueOf(txtTemp.getText() + "");
                if (isAdd) {
                    CurrentTemp++;
                } else {
                    CurrentTemp--;
                }
                // The ranges below depend on mode and unit. In Celsius, room heating is 18 to 30,
                // water outlet heating 20 to 60, cooling 7 to 25 and the tank 40 to 80.
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                    switch (CurrentObj.getMod()) {// 当前模式
                        // Case 1 is heating. For example, a Celsius display of 60 with add on the
                        // water outlet path gives 61, which clamps back to 60. The value is
                        // rewritten and stored unchanged, and a send still goes out.
                        case 1:// 制热
                            // When RomHomTemExt is 1, heating adjusts the room setpoint
                            // (HeHomTemSet) instead of the water outlet setpoint, and the range
                            // narrows to 18 to 30.
                            if (CurrentObj.getRomHomTemExt() == 1) {
                                if (CurrentTemp > 30) {
                                    CurrentTemp = 30;
                                }
                                if (CurrentTemp < 18) {
                                    CurrentTemp = 18;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setHeHomTemSet(CurrentTemp);
                            } else {
                                if (CurrentTemp > 60) {
                                    CurrentTemp = 60;
                                }
                                if (CurrentTemp < 20) {
                                    CurrentTemp = 20;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setHeWatOutTemSet(CurrentTemp);
                                // Each warning toast is shown once per view instance. The ctip,
                                // htip and wtip flags are never reset, so later crossings of the
                                // threshold stay silent.
                                if (CurrentTemp > 45 && !htipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use high water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    htipFlag = true;
                                }
                            }
                            break;
                        // Case 2 is the tank, 40 to 80. It shares wtipFlag with the other tank
                        // paths, so only the first high-temperature toast among them shows.
                        case 2:// 热水
                            if (CurrentTemp > 80) {
                                CurrentTemp = 80;
                            }
                            if (CurrentTemp < 40) {
                                CurrentTemp = 40;
                            }
                            txtTemp.setText(CurrentTemp + "");
                            CurrentObj.setWatBoxTemSet(CurrentTemp);
                            if (CurrentTemp > 45 && !wtipFlag) {
                                Toast.makeText(
                                        getContext(),
                                        "Do not use high water temperature for the under floor",
                                        Toast.LENGTH_LONG).show();
                                wtipFlag = true;
                            }
                            break;
                        case 3:// 冷水自动
                            // In case 3, ColHtWter 1 sends edits to the tank setpoint with the
                            // tank range. Any other value sends them to the cooling outlet
                            // setpoint with the 7 to 25 range.
                            if (CurrentObj.getColHtWter() == 1) {// 冷水自动制热
                                if (CurrentTemp > 80) {
                                    CurrentTemp = 80;
                                }
                                if (CurrentTemp < 40) {
                                    CurrentTemp = 40;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setWatBoxTemSet(CurrentTemp);
                                if (CurrentTemp > 45 && !wtipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use high water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    wtipFlag = true;
                                }
                            } else {// 冷水自动制冷
                                if (CurrentTemp > 25) {
                                    CurrentTemp = 25;
                                }
                                if (CurrentTemp < 7) {
                                    CurrentTemp = 7;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setCoWatOutTemSet(CurrentTemp);
                                // The cooling warning fires below 18. For example, stepping down
                                // from 18 gives 17, which shows the low-temperature toast once.
                                if (CurrentTemp < 18 && !ctipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use low water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    ctipFlag = true;
                                }
                            }
                            break;
                        case 4:// 热水自动
                            // In case 4, HetHtWter 1 selects the tank. Otherwise heating applies,
                            // and RomHomTemExt then chooses between the room range and the water
                            // outlet range, as in case 1.
                            if (CurrentObj.getHetHtWter() == 1) {// 热水自动给热水
                                if (CurrentTemp > 80) {
                                    CurrentTemp = 80;
                                }
                                if (CurrentTemp < 40) {
                                    CurrentTemp = 40;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setWatBoxTemSet(CurrentTemp);
                                if (CurrentTemp > 45 && !wtipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use high water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    wtipFlag = true;
                                }
                            } else {// 热水自动制热
                                if (CurrentObj.getRomHomTemExt() == 1) {
                                    if (CurrentTemp > 30) {
                                        CurrentTemp = 30;
                                    }
                                    if (CurrentTemp < 18) {
                                        CurrentTemp = 18;
                                    }
                                    txtTemp.setText(CurrentTemp + "");
                                    CurrentObj.setHeHomTemSet(CurrentTemp);
                                    if (CurrentTemp > 45 && !wtipFlag) {
                                        Toast.makeText(
                                                getContext(),
                                                "Do not use high water temperature for the under floor",
                                                Toast.LENGTH_LONG).show();
                                        wtipFlag = true;
                                    }
                                } else {
                                    if (CurrentTemp > 60) {
                                        CurrentTemp = 60;
                                    }
                                    if (CurrentTemp < 20) {
                                        CurrentTemp = 20;
                                    }
                                    txtTemp.setText(CurrentTemp + "");
                                    CurrentObj.setHeWatOutTemSet(CurrentTemp);
                                    if (CurrentTemp > 45 && !htipFlag) {
                                        Toast.makeText(
                                                getContext(),
                                                "Do not use high water temperature for the under floor",
                                                Toast.LENGTH_LONG).show();
                                        htipFlag = true;
                                    }
                                }
                            }
                            break;
                        // Case 5 is cooling only. It uses the same 7 to 25 clamp and the same
                        // once-only low warning as the cooling branch of case 3.
                        case 5:// 制冷自动
                            if (CurrentTemp > 25) {
                                CurrentTemp = 25;
                            }
                            if (CurrentTemp < 7) {
                                CurrentTemp = 7;
                            }
                            txtTemp.setText(CurrentTemp + "");
                            CurrentObj.setCoWatOutTemSet(CurrentTemp);
                            if (CurrentTemp < 18 && !ctipFlag) {
                                Toast.makeText(
                                        getContext(),
                                        "Do not use low water temperature for the under floor",
                                        Toast.LENGTH_LONG).show();
                                ctipFlag = true;
                            }
                            break;
                    }
                } else {// 华氏度
                    // The Fahrenheit ranges match the Celsius ones: 68 to 140 matches 20 to 60,
                    // 64 to 86 matches the room range 18 to 30, 104 to 176 matches 40 to 80,
                    // and 45 to 77 matches 7 to 25. The warning thresholds 113 and 64 stand for
                    // 45 and about 18.
                    switch (CurrentObj.getMod()) {// 当前模式
                        // In the room branch the break inside the if ends the whole case, so the
                        // water outlet clamp and the warning below never run for room heating. For
                        // example, 87 clamps to 86.
                        case 1:// 制热
                            if (CurrentObj.getRomHomTemExt() == 1) {
                                if (CurrentTemp > 86) {
                                    CurrentTemp = 86;
                                }
                                if (CurrentTemp < 64) {
                                    CurrentTemp = 64;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                // tempF2C is called twice with the same input, so both array
                                // elements come from the same conversion.
                                CurrentObj.setHeHomTemSet(util.tempF2C(CurrentTemp)[0]);
                                CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
                                break;
                            }
                            if (CurrentTemp > 140) {
                                CurrentTemp = 140;
                            }
                            if (CurrentTemp < 68) {
                                CurrentTemp = 68;
                            }
                            txtTemp.setText(CurrentTemp + "");
                            // In Fahrenheit the entity still stores Celsius. tempF2C gives the
                            // Celsius setpoint in [0] and a companion value in [1], kept in
                            // TemRec, which tempC2F later uses to rebuild the same Fahrenheit
                            // number.
                            CurrentObj.setHeWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
                            CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);

                            // The warning threshold 113 is the Fahrenheit form of 45. For example,
                            // 114 shows the toast once, and htipFlag is shared with the Celsius
                            // heating path.
                            if (CurrentTemp > 113 && !htipFlag) {
                                Toast.makeText(
                                        getContext(),
                                        "Do not use high water temperature for the under floor",
                                        Toast.LENGTH_LONG).show();
                                htipFlag = true;
                            }
                            break;
                        // The tank range 104 to 176 is the Fahrenheit form of 40 to 80. Both the
                        // Celsius setpoint and the TemRec element are stored, so refreshUI can
                        // show the same number again.
                        case 2:// 热水
                            if (CurrentTemp > 176) {
                                CurrentTemp = 176;
                            }
                            if (CurrentTemp < 104) {
                                CurrentTemp = 104;
                            }
                            txtTemp.setText(CurrentTemp + "");
                            CurrentObj.setWatBoxTemSet(util.tempF2C(CurrentTemp)[0]);
                            CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);

                            if (CurrentTemp > 113 && !wtipFlag) {
                                Toast.makeText(
                                        getContext(),
                                        "Do not use high water temperature for the under floor",
                                        Toast.LENGTH_LONG).show();
                                wtipFlag = true;
                            }
                            break;
                        case 3:// 冷水自动
                            if (CurrentObj.getColHtWter() == 1) {
                                if (CurrentTemp > 176) {
                                    CurrentTemp = 176;
                                }
                                if (CurrentTemp < 104) {
                                    CurrentTemp = 104;
                                }
                                // As in the Celsius branch, cold-auto heating writes the tank
                                // setpoint.
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setWatBoxTemSet(util.tempF2C(CurrentTemp)[0]);
                                CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
                                if (CurrentTemp > 113 && !wtipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use high water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    wtipFlag = true;
                                }
                            } else {
                                if (CurrentTemp > 77) {
                                    CurrentTemp = 77;
                                }
                                if (CurrentTemp < 45) {
                                    CurrentTemp = 45;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setCoWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
                                CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
                                // 64 is the low warning threshold in Fahrenheit. For example,
                                // stepping down from 64 to 63 shows the cooling toast once.
                                if (CurrentTemp < 64 && !ctipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use low water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    ctipFlag = true;
                                }
                            }
                            break;
                        case 4:// 热水自动
                            if (CurrentObj.getHetHtWter() == 1) {// 热水自动给热水
                                if (CurrentTemp > 176) {
                                    CurrentTemp = 176;
                                }
                                if (CurrentTemp < 104) {
                                    CurrentTemp = 104;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setWatBoxTemSet(util.tempF2C(CurrentTemp)[0]);
                                CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
                                if (CurrentTemp > 113 && !wtipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use high water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    wtipFlag = true;
                                }
                            } else {
                                if (CurrentObj.getRomHomTemExt() == 1) {
                                    if (CurrentTemp > 86) {
                                        CurrentTemp = 86;
                                    }
                                    if (CurrentTemp < 64) {
                                        CurrentTemp = 64;
                                    }
                                    txtTemp.setText(CurrentTemp + "");
                                    CurrentObj.setHeHomTemSet(util.tempF2C(CurrentTemp)[0]);
                                    CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
                                    // This break exits the enclosing switch from inside the else,
                                    // skipping the water outlet code below for room heating, the
                                    // same as in case 1.
                                    break;
                                }
                                if (CurrentTemp > 140) {
                                    CurrentTemp = 140;
                                }
                                if (CurrentTemp < 68) {
                                    CurrentTemp = 68;
                                }
                                txtTemp.setText(CurrentTemp + "");
                                CurrentObj.setHeWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
                                CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
                                if (CurrentTemp > 113 && !htipFlag) {
                                    Toast.makeText(
                                            getContext(),
                                            "Do not use high water temperature for the under floor",
                                            Toast.LENGTH_LONG).show();
                                    htipFlag = true;
                                }
                            }
                            break;
                        // Fahrenheit cooling clamps to 45 to 77 before converting. For example, 44
                        // becomes 45, and the Celsius value and TemRec element from tempF2C(45)
                        // are stored.
                        case 5:// 制冷自动
                            if (CurrentTemp > 77) {
                                CurrentTemp = 77;
                            }
                            if (CurrentTemp < 45) {
                                CurrentTemp = 45;
                            }
                            txtTemp.setText(CurrentTemp + "");
                            CurrentObj.setCoWatOutTemSet(util.tempF2C(CurrentTemp)[0]);
                            CurrentObj.setTemRec(util.tempF2C(CurrentTemp)[1]);
                            if (CurrentTemp < 64 && !ctipFlag) {
                                Toast.makeText(
                                        getContext(),
                                        "Do not use low water temperature for the under floor",
                                        Toast.LENGTH_LONG).show();
                                ctipFlag = true;
                            }
                            break;
                    }
                }
                // A mode outside 1 to 5 changes nothing, but a send is still scheduled.
                deferSend("temp");
            }
        } catch (Exception e) {
            Log.e("666666", "defersend:" + e.toString());
        }
        return "";
    }

    /**
     * The warning flags belong to this view instance. The high-water toasts share htipFlag and
     * wtipFlag across both units, and the cooling toasts share ctipFlag.
     */
    private boolean ctipFlag = false;
    private boolean htipFlag = false;
    private boolean wtipFlag = false;

    // 延时下发==========================================="pow"or"temp"
    private void deferSend(final String type) {
        // Every call moves clickTime forward, including calls that start no thread, which is how
        // later taps extend the wait of the thread already running.
        clickTime = System.currentTimeMillis();
        // isEditStates works as a latch: only the first call of a burst starts a thread, and later
        // calls only refresh clickTime. The thread clears the latch just before it sends.
        if (!isEditStates) {
            // Sets the latch to true. From here until the thread clears it, setStates ignores
            // reports, so a stale report cannot overwrite the edit before it is sent.
            isEditStates = !isEditStates;
            // The thread only reads CurrentObj and calls the listener. It never touches views, so
            // no UI work happens off the main thread here.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        while (true) {
                            // The sender thread keeps sleeping in 100 ms steps while each new
                            // click within mExTime (300 ms) of the last pushes clickTime forward,
                            // so a burst of taps sends a single command built from the final
                            // state.
                            if (System.currentTimeMillis() - clickTime <= mExTime) {
                                // With 100 ms polling, the send happens at the first check more
                                // than 300 ms after the last tap. For a last tap at 200 ms, the
                                // checks at 300 to 500 sleep, and the check at about 600 sends.
                                Thread.sleep(100);
                            } else {
                                // The latch is cleared before the send rather than after it, so a
                                // tap during a slow send starts a new thread instead of being
                                // dropped.
                                isEditStates = false;
                                String Sendjson = "";
                                // The command is read from CurrentObj at send time, not at click
                                // time, so it holds every change made during the wait. A "pow"
                                // burst uses the turn-off builder and any other type uses the
                                // general builder.
                                if (type.equals("pow")) {
                                    // Whether the command comes from the turn-off or the general
                                    // builder depends only on the type of the call that started
                                    // the thread. Later calls in the same burst do not change it.
                                    Sendjson = CurrentObj.toSendTurnOffJson(mac);
                                } else {
                                    Sendjson = CurrentObj.toSendJson(mac);
                                }
                                Log.e("666666", "下发命令成功");
                                // This runs on the background thread. listener must already be set
                                // through setOnViewClickListener, or the call throws and the
                                // exception is not caught here.
                                String result = listener.sendJsonToDevice(mac, Sendjson, true);
                                Log.e(TAG, "deferSendresult:" + result);
                                // The current entity is reported back to the listener only when
                                // the device send returns a non-empty result. The loop ends after
                                // one send either way, and a failed send is not retried.
                                if (result != null && !result.equals("")) {// 下发有返回时上报当前状态
                                    String statesJson = praseEntityToJson();
                                    if (!statesJson.equals("")) {
                                        listener.updateStates(mac, statesJson);
                                    }
                                    break;
                                }
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        Log.e("666666", e.toString() + "");
                        e.printStackTrace();
                    }
                }
            });
            // The thread is not kept in a field, so nothing can cancel or join it, and it ends
            // after its single send.
            thread.start();
        }
        // While the device state is still -1, meaning setStates has not run yet, the latch is
        // cleared again at once, so every click before the first state report starts its own
        // sender thread.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }

    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }

    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            // The state is recorded before anything else, so deferSend sees it even when the rest
            // of this method throws.
            _deviceStates = deviceState;
            // When offline, the closed panel is shown without its power button, with a localized
            // label. zh_CN gets the Chinese text at 18 dip, and every other locale gets "Off-line"
            // at 20 dip.
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.GONE);
                txtError.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);
                Configuration cf = context.getResources().getConfiguration();
                String language = cf.locale.toString();
                if (language.equals("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
                // Going offline clears the edit latch, so the next report after reconnect is
                // applied even if a sender thread is still waiting.
                isEditStates = false;
            } else if (!isEditStates) {
                // 刷UI
                layoutRoot.setBackground(null);

                // The power-on image and the offline group are reset here, so a device coming back
                // from offline shows the normal closed panel again.
                imgClose.setVisibility(View.VISIBLE);
                layout_offline.setVisibility(View.GONE);
                Log.e(TAG, "setStates" + json);
                // Parsing runs on every online report. A failed parse leaves CurrentObj as it was,
                // or partly updated, and the panel choice below still uses it.
                praseJsonToEntity(json);
                if (CurrentObj != null) {
                    if (CurrentObj.getPow() == 1) {
                        refreshUI();
                        layout_pow_open.setVisibility(View.VISIBLE);
                        layout_pow_close.setVisibility(View.GONE);
                    } else {
                        // The root background is cleared again when the device is off, because
                        // refreshUI may have set a mode image on it during earlier reports.
                        layoutRoot.setBackground(null);
                        layout_pow_open.setVisibility(View.GONE);
                        layout_pow_close.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("666666", e.toString());
        }
    }

    @SuppressLint("NewApi")
    public void refreshUI() {// 刷UI
        // A mode outside 1 to 5 leaves the mode display unchanged. The host update below still runs.
        switch (CurrentObj.getMod()) {// 模式赋值
            case 1:// 制热
                layoutBottom.setVisibility(View.VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
                layoutRoot.setBackground(bitmapUtil.getBgHEAT());
                // TemUn 0 means Celsius. Any other value shows Fahrenheit converted with tempC2F,
                // using the TemRec value saved at conversion time.
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                    if (CurrentObj.getRomHomTemExt() == 1) {
                        txtTemp.setText(CurrentObj.getHeHomTemSet() + "");
                    } else {
                        txtTemp.setText(CurrentObj.getHeWatOutTemSet() + "");
                    }
                } else {
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                    if (CurrentObj.getRomHomTemExt() == 1) {
                        // For example, a stored 17 with TemRec 1 is shown as 63, the same figure
                        // SetTemp stored when the user stepped to 63.
                        txtTemp.setText(util.tempC2F(CurrentObj.getHeHomTemSet(), CurrentObj.getTemRec()) + "");
                    } else {
                        txtTemp.setText(util.tempC2F(CurrentObj.getHeWatOutTemSet(), CurrentObj.getTemRec()) + "");
                    }
                    // The log always converts HeWatOutTemSet, even when the room setpoint is the
                    // one on display.
                    Log.e("666666", "wowowow:" + util.tempC2F(CurrentObj.getHeWatOutTemSet(), CurrentObj.getTemRec()));
                }
                layoutBottom
                        .setBackground(bitmapUtil.getBgBottom_HEAT());
                // The last background is recorded in bitmapUtil with the matching mode background
                // each time.
                bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
                if (CurrentObj.getRomHomTemExt() == 1) {
                    txtMode.setText("RT-Heat");
                } else {
                    txtMode.setText("WOT-Heat");
                }
                break;
            // Case 2 uses the hot water images from the plugin's own directory, together with the
            // heat bottom bar.
            case 2:// 热水
                layoutBottom.setVisibility(View.VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeHOTWATER());
                layoutRoot.setBackground(bitmapUtil.getBgHotWater());
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                    txtTemp.setText(CurrentObj.getWatBoxTemSet() + "");
                } else {
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                    txtTemp.setText(util.tempC2F(CurrentObj
                            .getWatBoxTemSet(),CurrentObj.getTemRec()) + "");
                    Log.e("666666","wowowow:" +
                            util.tempC2F(CurrentObj.getWatBoxTemSet(),CurrentObj.getTemRec()));
                }
                layoutBottom
                        .setBackground(bitmapUtil
                                .getBgBottom_HEAT());
                // setBgLast records the image just applied to the root, and nothing in this class
                // reads it back.
                bitmapUtil.setBgLast(bitmapUtil.getBgHotWater());
                txtMode.setText("T-water tank");
                break;
            case 3:// 冷水自动
                // ColHtWter 1 paints the tank view and any other value paints the cooling view,
                // mirroring how SetTemp chooses the field to edit in case 3.
                if (CurrentObj.getColHtWter() == 1) {
                    layoutBottom.setVisibility(View.VISIBLE);
                    imgModel.setImageBitmap(bitmapUtil.getModeHOTWATER());
                    layoutRoot.setBackground(bitmapUtil.getBgHotWater());
                    if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                        txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                        txtTemp.setText(CurrentObj.getWatBoxTemSet() + "");
                    } else {
                        txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                        txtTemp.setText(util.tempC2F(CurrentObj.getWatBoxTemSet(),CurrentObj.getTemRec()) + "");
                        Log.e("666666","wowowow:" +
                                util.tempC2F(CurrentObj.getWatBoxTemSet(),CurrentObj.getTemRec()));
                    }
                    layoutBottom
                            .setBackground(bitmapUtil
                                    .getBgBottom_HEAT());
                    bitmapUtil.setBgLast(bitmapUtil.getBgHotWater());
                    txtMode.setText("T-water tank");
                } else {
                    layoutBottom.setVisibility(View.VISIBLE);
                    imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
                    layoutRoot.setBackground(bitmapUtil
                            .getBgCOOL());
                    if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                        txtUnit.setImageBitmap(bitmapUtil
                                .getTxtUnitCBitmap());
                        txtTemp.setText(CurrentObj.getCoWatOutTemSet() + "");
                    } else {
                        txtUnit.setImageBitmap(bitmapUtil
                                .getTxtUnitFBitmap());
                        txtTemp.setText(util.tempC2F(CurrentObj
                                .getCoWatOutTemSet(),CurrentObj.getTemRec()) + "");
                        Log.e("666666","wowowow:" +
                                util.tempC2F(CurrentObj.getCoWatOutTemSet(),CurrentObj.getTemRec()));
                    }
                    layoutBottom
                            .setBackground(bitmapUtil
                                    .getBgBottom_COOL());
                    bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
                    txtMode.setText("WOT-Cool");
                }
                break;
            case 4:// 热水自动
                // HetHtWter 1 paints the tank view. Otherwise RomHomTemExt chooses between room
                // heating ("RT-Heat") and water outlet heating ("WOT-Heat"), as SetTemp does in
                // case 4.
                if (CurrentObj.getHetHtWter() == 1) {
                    layoutBottom.setVisibility(View.VISIBLE);
                    imgModel.setImageBitmap(bitmapUtil.getModeHOTWATER());
                    layoutRoot.setBackground(bitmapUtil.getBgHotWater());
                    if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                        txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                        txtTemp.setText(CurrentObj.getWatBoxTemSet() + "");
                    } else {
                        txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                        txtTemp.setText(util.tempC2F(CurrentObj.getWatBoxTemSet(),CurrentObj.getTemRec()) + "");
                        Log.e("666666","wowowow:" +
                                util.tempC2F(CurrentObj.getWatBoxTemSet(),CurrentObj.getTemRec()));
                    }
                    layoutBottom
                            .setBackground(bitmapUtil
                                    .getBgBottom_HEAT());
                    bitmapUtil.setBgLast(bitmapUtil.getBgHotWater());
                    txtMode.setText("T-water tank");
                } else {
                    if (CurrentObj.getRomHomTemExt() == 1) {
                        layoutBottom.setVisibility(View.VISIBLE);
                        imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
                        layoutRoot.setBackground(bitmapUtil.getBgHEAT());
                        if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                            txtTemp.setText(CurrentObj.getHeHomTemSet() + "");
                        } else {
                            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                            txtTemp.setText(util.tempC2F(CurrentObj.getHeHomTemSet(), CurrentObj.getTemRec()) + "");
                        }
                        layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
                        bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
                        txtMode.setText("RT-Heat");
                    } else {
                        layoutBottom.setVisibility(View.VISIBLE);
                        imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
                        layoutRoot.setBackground(bitmapUtil.getBgHEAT());
                        if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                            txtTemp.setText(CurrentObj.getHeWatOutTemSet() + "");
                        } else {
                            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                            txtTemp.setText(util.tempC2F(CurrentObj.getHeWatOutTemSet(), CurrentObj.getTemRec()) + "");
                        }
                        layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
                        bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
                        txtMode.setText("WOT-Heat");
                    }
                }
                break;
            case 5:// 制冷自动
                // Case 5 uses the cool mode icon, the cool root background and the cool bottom
                // image, and shows CoWatOutTemSet.
                layoutBottom.setVisibility(View.VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
                layoutRoot.setBackground(bitmapUtil.getBgCOOL());
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {// 摄氏度
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                    txtTemp.setText(CurrentObj.getCoWatOutTemSet() + "");
                } else {
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                    txtTemp.setText(util.tempC2F(CurrentObj.getCoWatOutTemSet(), CurrentObj.getTemRec()) + "");
                }
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
                txtMode.setText("WOT-Cool");
                break;
        }
        // The host update below runs for every mode, including modes outside 1 to 5 that left the
        // display unchanged.
        Log.e(TAG, "refresh UI mac" + mac);
        // The device host is passed on every refresh, and an empty string is sent when none is
        // known. This needs listener to be set.
        if (!TextUtils.isEmpty(CurrentObj.getHost())) {
            listener.updateDeviceServer(mac, CurrentObj.getHost());
        } else {
            listener.updateDeviceServer(mac, "");
        }
    }
}
