/*
 * Renders the controls for one climate zone as an Android view built in code, and keeps them in
 * step with the device through a host listener. setOnViewClickListener has to run before state
 * arrives, because refreshUI and initRoomName call the listener and read the stored address.
 * setStates then pushes device state: it parses a positional JSON array into CurrentObj and
 * switches between the on page, the off page, an offline panel and an error panel. Clicks on power
 * and plus/minus edit CurrentObj directly and go through deferSend, whose background thread waits
 * for the clicks to stop, sends the command and reports the new state. The isEditStates flag is
 * shared with that thread and makes setStates drop incoming state while a send is pending.
 */
package com.talveren_5001;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class acView extends LinearLayout implements IPluginView {
    /**
     * Upper bound that SetTemp compares the plus button against. When the zone shows Fahrenheit,
     * SetTemp also stores a Fahrenheit value here, and it rewrites this field on each plus press
     * that gets past parsing the displayed text.
     */
    protected static int MAX_CELSIUS = 30;
    /**
     * Lower bound for the minus button, rewritten on each minus press in the same way as the upper
     * bound.
     */
    protected static int MIN_CELSIUS = 16;

    /**
     * Fixed Fahrenheit limits for use when energy saving does not apply. SetTemp copies them into
     * MAX_CELSIUS and MIN_CELSIUS, and only those two fields are ever compared against.
     */
    protected static int MAX_FAHRENHEIT = 86;
    protected static int MIN_FAHRENHEIT = 61;
    /**
     * View id given to txtTemp so that the unit image can be placed with a RIGHT_OF rule against
     * it.
     */
    private static int mid = 5001;
    /**
     * Set by SetTemp when the bound it just computed came from the energy-saving limits. Reaching
     * a bound produces a hint to the host only while this is true.
     */
    private boolean isSvSt = false;

    /**
     * View ids for the offline and error icons, used by the BELOW rules that place each text line
     * under its icon.
     */
    private static int OFFLINE_IMG_PATHid = 11111;
    private static int ERROR_IMG_PATHid = 22222;
    private Typeface typeface;
    private Context context;
    private RelativeLayout layoutRoot;
    private RelativeLayout layout_pow_open;
    private LinearLayout layoutTopAll;

    private RelativeLayout layout_offline;
    private RelativeLayout layout_error;


    private LinearLayout layoutBottom;
    private TextView txtTemp;
    private ImageView txtUnit;
    private ImageView imgModel;
    private ImageView imgOpen;

    private ImageView imgProblem;
    private ImageView imgOffine;
    private TextView txtOffine;

    private TextView txtError;

    private RelativeLayout layout_pow_close;
    private ImageView imgClose;

    private boolean isFahrenheit = true;

    /**
     * Quiet period in milliseconds that deferSend waits after the last click before it sends.
     */
    private int mExTime = 300;
    /**
     * True from the moment deferSend starts a worker thread until that thread is about to send.
     * While it is true, setStates ignores every state push except offline, and, once setStates has
     * run at least once, further deferSend calls only move the deadline.
     */
    private boolean isEditStates = false;
    /**
     * Time of the latest click in milliseconds, written by the click handlers and polled by the
     * worker thread.
     */
    private long clickTime = 0;
    /**
     * Kind of the latest requested send, read by the worker thread. The value "pow" selects the
     * turn-off payload; any other value selects the full state payload.
     */
    private volatile String pendingSendType = "";

    /**
     * Device part and main part of the address split by setOnViewClickListener. Sends and state
     * updates join them back together as mac@mainMac.
     */
    private String mac = "";
    private String mainMac = "";

    /**
     * Last deviceState passed to setStates. It stays -1 until the first call, and deferSend checks
     * for that value.
     */
    private int _deviceStates = -1;

    private static String TAG = "Plugin_5001";
    /**
     * Decoded device state. praseJsonToEntity creates it on the first non-empty JSON, and clicks
     * edit it in place. It is null until then, so clicks made before the first state push do
     * nothing.
     */
    private stateBean CurrentObj;
    /**
     * Host callback used for sends, state updates, hints and server updates;
     * setOnViewClickListener assigns it.
     */
    private OnPluginIndexListener listener;

    /**
     * initRoomName sets this to 9 for zone-type rooms and to 10 for named rooms. Any other value,
     * including the initial 0, makes initRoomName skip the name update.
     */
    private int roomCategory;
    private String roomName;

    /**
     * Supplies every bitmap and background used here, and records the last mode background through
     * setBgLast.
     */
    BitmapUtil bitmapUtil;


    /**
     * Assigns bitmapUtil before building the tree because initView reads its bitmaps from it. The
     * layout returned by initView becomes the only child of this view.
     */
    public acView(BitmapUtil bitmapUtil, Context ctx) {
        super(ctx);
        this.bitmapUtil = bitmapUtil;
        context = ctx;
        this.addView(initView());
    }


    /**
     * Builds two full-size pages stacked in layoutRoot. layout_pow_open holds the mode icon, power
     * button, temperature and plus/minus bar. layout_pow_close holds the power-on button and the
     * offline and error panels, which start hidden. Later code only changes visibility and
     * content, never the structure.
     */
    private View initView() {
        // Font loaded once from the plugin assets and applied only to the large temperature text.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "font/SF-UI-Display-Ultralight.otf");
        // 外层父容器，全屏填充，使用GONE进行切换
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Root container. refreshUI sets its background to the mode image, and each path that
        // shows the off page clears it with setBackground(null).
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);
        // 此层是开机页面，全屏
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The on page, visible at start. setStates and ManagePOW switch its visibility against
        // layout_pow_close.
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);
        // 此容器是页面上全部内容，线性排列，全屏
        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Vertical column for the top bar and the centre block. Its 40dip bottom padding shrinks
        // the area the temperature is centred in, moving it up, away from the bottom bar that sits
        // over the same page.
        layoutTopAll = new LinearLayout(context);

        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);

        // 1.第一部分的容器控件，相对布局
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        // Top bar, 35dip high with 5dip top padding: mode icon on the left, power button on the
        // right.
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);


        // Mode icon; refreshUI sets its image according to the current mode.
        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30));
        imgModellayoutParams.leftMargin = util.dip2px(context, 5);
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgModel.setLayoutParams(imgModellayoutParams);

        layoutTOP.addView(imgModel);

        // Power button shown while the zone is on. A click asks ManagePOW to switch off, which is
        // refused for the always-on zone.
        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 30), util.dip2px(context, 30));
        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);


        // The power bitmap is set once here; in the top and centre parts only the mode icon and
        // the unit image change later.
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        layoutTOP.addView(imgOpen);
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(false);
            }
        });

        layoutTopAll.addView(layoutTOP);

        // 2.第二部分中心核心内容，相对布局
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the rest of the column so that the nested layoutCenter can be centred in the space
        // left under the top bar.
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);

        layoutTopAll.addView(layoutPCenter);

        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centring this wrapper keeps the number and the unit image together in the middle of that
        // space.
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);


        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Large temperature text. The initial 26 is replaced by refreshUI. SetTemp parses this
        // text back to an integer as its starting value, so it must hold digits whenever the
        // plus/minus bar can be used.
        txtTemp = new TextView(context);
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        // 80dip is the size for numbers. refreshUI shrinks it for the auto label and restores it
        // when a number is shown again.
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);


        // Degree unit image, 22dip square, placed to the right of the number and 23dip down from
        // its top; refreshUI chooses the Celsius or Fahrenheit bitmap.
        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
                util.dip2px(context, 22), util.dip2px(context, 22));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);

        layoutCenter.addView(txtUnit);

        // 3.第三部分底部两个加减号容器
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Plus/minus bar, 52dip high and aligned to the bottom of layout_pow_open. It is added
        // after layoutTopAll, so it is drawn above that column.
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Starts with the cool background; refreshUI switches it to the heat variant only in heat
        // mode.
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());




        layout_pow_open.addView(layoutBottom);
        // Each half of the bar gets width 0 and weight 0.5, so the two cells split the available
        // width equally.
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));

        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        // The listener is on the whole half-width cell, not only on the 25dip icon, so a tap
        // anywhere on the left half lowers the temperature.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SetTemp(false);
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(
                util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
        // The right cell works the same way and raises the temperature by one step through
        // SetTemp.
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SetTemp(true);
            }
        });
        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);
        // layout_pow_open is added first, so layout_pow_close, added later, is drawn above it
        // whenever both are visible.
        layoutRoot.addView(layout_pow_open);

        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Off page on a gray background. It hosts the power-on button and the offline and error
        // panels, which setStates and ManagePOW show depending on state.
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        // This gray background belongs to the off page itself. The root's mode background is
        // cleared on each path that shows this page.
        layout_pow_close.setBackground(bitmapUtil.getBgGray());


        // 60dip power-on button centred on the off page; clicking it sets power to 1 through
        // ManagePOW.
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(true);
            }
        });

        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);



        // Offline panel: an icon with a text line below it. It starts GONE; setStates shows it
        // only for the offline device state and hides it again for any other state.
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
        txtOffinelayoutParams
                .addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);
        // Offline label; setStates sets its localized text and size.
        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);

        txtOffine.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                20
        );
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);
        layout_offline.addView(txtOffine);

        layout_pow_close.addView(layout_offline);


        RelativeLayout.LayoutParams Error_IMG_PATHParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Error_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Error panel, starting INVISIBLE. setStates shows it when the fault flag is 1 and sets it
        // to GONE otherwise.
        layout_error = new RelativeLayout(context);
        layout_error.setVisibility(View.INVISIBLE);
        layout_error.setLayoutParams(Error_IMG_PATHParams);

        imgProblem = new ImageView(context);
        RelativeLayout.LayoutParams imgErrorParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60), util.dip2px(context, 20));
        imgErrorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
        imgProblem.setLayoutParams(imgErrorParams);
        imgProblem.setId(ERROR_IMG_PATHid);

        layout_error.addView(imgProblem);

        RelativeLayout.LayoutParams txtErrorlayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtErrorlayoutParams
                .addRule(RelativeLayout.BELOW, ERROR_IMG_PATHid);
        txtErrorlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Error text below the icon, centred horizontally; setStates sets its size to 18dip.
        txtError = new TextView(context);
        txtError.setTextColor(Color.BLACK);

        txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtError.setGravity(Gravity.CENTER);
        txtError.setLayoutParams(txtErrorlayoutParams);
        layout_error.addView(txtError);

        // A click on the error panel only writes a log entry.
        layout_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "click err img");
            }
        });

        layout_pow_close.addView(layout_error);

        // Added last, so the power-on button is drawn above the offline and error panels. The page
        // itself starts GONE, which makes the on page the first one seen.
        layout_pow_close.addView(imgClose);
        layout_pow_close.setVisibility(GONE);

        layoutRoot.addView(layout_pow_close);

        return layoutRoot;
    }


    /**
     * Fills CurrentObj from a JSON array whose positions map to fields. The value at index 20 is
     * kept as a string; every other value is read as a number and truncated to int. Null or empty
     * input returns at once and leaves CurrentObj untouched.
     */
    private void praseJsonToEntity(String json) {
        if (json == null || json.equals(""))
            return;
        try {

            if (CurrentObj == null) {
                CurrentObj = new stateBean();
            }

            // Gson reads an untyped array into a List whose numbers arrive as Double. That is why
            // each element below goes through toString and Double.valueOf.
            Gson gson = new Gson();
            List<Object> ls = gson.fromJson(json, List.class);

            // Fields past the end of a short array keep their earlier values. Indexes beyond 20
            // are converted but match no case.
            for (int i = 0; i < ls.size(); i++) {

                int tmpI = -1;
                String tmpS = "";

                if (i == 20) {

                    tmpS = ls.get(i).toString();
                } else {
                    String valString = ls.get(i).toString();
                    // Example: a value of 3.0 gives the string "3.0", the double 3.0 and the int
                    // 3, while 2.9 becomes 2. A non-numeric or null element outside index 20
                    // throws; the catch below logs it, and the indexes before it stay stored.
                    double data = Double.valueOf(valString);
                    tmpI = (int) data;
                }

                // Each index feeds one stateBean setter. The set point at index 2 and the saving
                // limits at indexes 7 and 8 are stored offset by 16, which SetTemp and refreshUI
                // add or subtract.
                switch (i) {
                    case 0:// 开关机
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:// 模式
                        CurrentObj.setMod(tmpI);
                        break;
                    case 2:// 温度设置值
                        CurrentObj.setStTem(tmpI);
                        break;
                    case 3:// 风量
                        CurrentObj.setWdSpd(tmpI);
                        break;
                    case 4:// 节能模式设置标识
                        CurrentObj.setEnSvSt(tmpI);
                        break;
                    case 5:// 华氏度标识
                        CurrentObj.setStFahFlg(tmpI);
                        break;
                    case 6:// 制冷制热模式
                        CurrentObj.setColdMod(tmpI);
                        break;
                    case 7:// 节能模式制热设置温度上限值
                        CurrentObj.setHeatSvStTemMax(tmpI);
                        break;
                    case 8:// 节能模式制冷设置温度下限值
                        CurrentObj.setCoolSvStTemMin(tmpI);
                        break;
                    case 9:// 显示摄氏度或华氏度(0:摄氏度；1:华氏度)
                        CurrentObj.setTemUnit(tmpI);
                        break;
                    case 10:// 室内机类型
                        CurrentObj.setIndoorType(tmpI);
                        break;
                    case 11:// 别墅模式
                        CurrentObj.setOMod(tmpI);
                        break;
                    case 12:// 低温除湿
                        CurrentObj.setLowDeHumi(tmpI);
                        break;
                    case 13:// 静音
                        CurrentObj.setQuier(tmpI);
                        break;
                    case 14:// 区域类型
                        CurrentObj.setRmType(tmpI);
                        break;
                    case 15:// 房间编号
                        CurrentObj.setRmNum(tmpI);
                        break;
                    case 16:// 常开区域标识
                        CurrentObj.setVavleAllOn(tmpI);
                        break;
                    case 17:// 节能下限温度标识
                        CurrentObj.setCSvStTemMinFlg(tmpI);
                        break;
                    case 18:// 节能上限温度标识
                        CurrentObj.setHSvStTemMaxFlg(tmpI);
                        break;
                    case 19:// 故障状态(1:有故障)
                        CurrentObj.setGetEr(tmpI);
                        break;
                    case 20:// 区域名称 (字符串)
                        CurrentObj.setName(tmpS);
                        break;
                }

            }
            Log.e(TAG, "CurrentObj=" + gson.toJson(CurrentObj));

        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }

    }

    /**
     * Returns the state JSON built by CurrentObj, or an empty string when CurrentObj is null or
     * toStatesJson throws. The worker in deferSend skips updateStates when it gets the empty
     * string.
     */
    private String praseEntityToJson() {
        String res = "";
        if (CurrentObj != null) {
            try {
                res = CurrentObj.toStatesJson();
            } catch (Exception ex) {

            }
        }
        return res;

    }

    /**
     * Handles both power buttons. Switching off is refused when the last character of mac, read as
     * a digit, equals the always-on value; the host then gets a localized hint and power keeps its
     * value. The page shown and the send queued follow the resulting power value. Any exception,
     * from a null CurrentObj or a non-digit character, ends the method at that point.
     */
    private String ManagePOW(boolean open) {
        Log.e(TAG, "ManagePOW=" + open);
        try {
            if (open) {
                // Switching on needs no check; the always-on rule only blocks switching off.
                CurrentObj.setPow(1);
            } else {

                // Example: for a mac ending in "3" the comparison value is 3. A mac ending in a
                // letter throws NumberFormatException here, and nothing changes.
                String subMac = mac.substring(mac.length() - 1, mac.length());

                Log.e("常开区域", "节能下限" + subMac);
                int sMac = Integer.parseInt(subMac);
                Log.e("常开区域", "节能下限" + sMac);
                if (sMac == CurrentObj.getVavleAllOn()) {

                    String Name = "customer";
                    // The Method found here is not used. The call throws NoSuchMethodException
                    // when the listener's class has no public customer(String, int, Object), and
                    // the outer catch then skips the hint and everything after it.
                    listener.getClass()
                            .getMethod(Name, String.class, int.class, Object.class);
                    String hint;
                    // Only the exact locale string zh_CN selects the Chinese text; every other
                    // locale, including other Chinese variants, gets the English text.
                    if (context.getResources().getConfiguration().locale.toString()
                            .equals("zh_CN")) {
                        hint = "{\"title\":\"\",\"msg\":\"当前是常开区域，不可关闭\"}";
                    } else {
                        hint = "{\"title\":\"\",\"msg\":\"This is the area always ON,which can't be turned off.\"}";
                    }
                    // The hint goes to the host as a JSON string with an empty title and the
                    // message in msg.
                    listener.customer(mac, 1, hint);// 客户自定义方法
                } else {
                    // Power 0 leads to the off page and a turn-off send below.
                    CurrentObj.setPow(0);
                }
            }
            // Chosen by the power value left after the branch above. A refused switch-off, with
            // power still 1, therefore redraws the on page and queues an ordinary state send.
            if (CurrentObj.getPow() == 1) {
                Log.e(TAG, "CurrentObj.getPow()=" + CurrentObj.getPow());
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);
                // An empty send type makes the worker use toSendJson rather than the turn-off
                // payload.
                deferSend("");
            } else {
                context.getResources().getConfiguration().locale.toString();

                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                // Removes the mode background that refreshUI set on the root; refreshUI puts it
                // back on the next power-on.
                layoutRoot.setBackground(null);
                // "pow" makes the worker send toSendTurnOffJson instead of the full state.
                deferSend("pow");
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Moves the displayed temperature one step up or down, within a bound that depends on energy
     * saving, mode and unit. It starts from the value on screen, not from CurrentObj. Within
     * bounds it updates the text and CurrentObj and queues a "temp" send. At a bound it clamps
     * without redrawing or sending, and only energy-saving bounds also notify the host. A null
     * CurrentObj or non-numeric text, such as the auto label, makes it do nothing.
     */
    private String SetTemp(boolean isAdd) {
        try {
            if (CurrentObj != null) {

                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));

                if (isAdd) {
                    CurrentTemp = CurrentTemp + 1;
                    // With energy saving (flag 1) in heat mode, the maximum is the saved heat
                    // limit plus 16. Example in Celsius: a heat limit of 10 gives a cap of 26.
                    if (CurrentObj.getEnSvSt() == 1 && CurrentObj.getMod() == Constan.MODEL_HEAT) {

                        if (CurrentObj.getTemUnit() == Constan.CELSIUS) {// 当前是摄氏度

                            MAX_CELSIUS = CurrentObj.getHeatSvStTemMax() + 16;
                        } else {// 当前是华氏度
                            // In Fahrenheit the same Celsius cap is computed first and then
                            // converted with the HSvStTemMaxFlg flag, so MAX_CELSIUS ends up
                            // holding a Fahrenheit value.
                            MAX_CELSIUS = CurrentObj.getHeatSvStTemMax() + 16;
                            MAX_CELSIUS = util.tempC2F(MAX_CELSIUS,
                                    CurrentObj.getHSvStTemMaxFlg());
                        }
                        isSvSt = true;
                    } else {
                        isSvSt = false;
                        // Without energy saving, the cap is the plain unit limit: the Celsius
                        // maximum from Constan, or the 86 held in MAX_FAHRENHEIT.
                        if (CurrentObj.getTemUnit() == Constan.CELSIUS) {
                            MAX_CELSIUS = Constan.MAXTTEMP_CELSIUS;
                        } else {
                            MAX_CELSIUS = MAX_FAHRENHEIT;
                        }
                    }
                } else {
                    CurrentTemp = CurrentTemp - 1;
                    // The minus path mirrors the plus path. Energy saving in cool mode raises the
                    // floor to the saved cool limit plus 16, so a cool limit of 8 gives 24 in
                    // Celsius.
                    if (CurrentObj.getEnSvSt() == 1
                            && CurrentObj.getMod() == Constan.MODEL_COOL) {

                        if (CurrentObj.getTemUnit() == Constan.CELSIUS) {// 当前是摄氏度
                            MIN_CELSIUS = CurrentObj.getCoolSvStTemMin() + 16;
                        } else {// 当前是华氏度
                            MIN_CELSIUS = CurrentObj.getCoolSvStTemMin() + 16;
                            // In Fahrenheit the Celsius floor is converted with its own
                            // CSvStTemMinFlg flag.
                            MIN_CELSIUS = util.tempC2F(MIN_CELSIUS,
                                    CurrentObj.getCSvStTemMinFlg());
                        }
                        isSvSt = true;
                    } else {
                        // Otherwise the floor is the Celsius minimum from Constan, or the 61 held
                        // in MIN_FAHRENHEIT.
                        if (CurrentObj.getTemUnit() == Constan.CELSIUS) {
                            MIN_CELSIUS = Constan.MINTEMP_CELSIUS;
                        } else {
                            MIN_CELSIUS = MIN_FAHRENHEIT;
                        }

                        isSvSt = false;
                    }
                }
                // Both bounds are inclusive. With a cap of 26, pressing plus at 26 yields 27,
                // which is clamped back; the text is not changed and nothing is sent.
                if (isAdd && CurrentTemp > MAX_CELSIUS) {
                    CurrentTemp = MAX_CELSIUS;
                    // Only an energy-saving cap triggers the hint; a plain limit is reached
                    // silently.
                    if (isSvSt) {
                        String Name = "customer";
                        listener.getClass()
                                .getMethod(Name, String.class, int.class, Object.class);
                        String hint;
                        if (context.getResources().getConfiguration().locale.toString()
                                .equals("zh_CN")) {
                            hint = "{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
                        } else {

                            hint = "{\"title\":\"\",\"msg\":\"It cannot be operated as SE mode is turned on, please turn it off.\"}";
                        }
                        listener.customer(mac, 1, hint);// 客户自定义方法
                    }
                } else if (!isAdd && CurrentTemp < MIN_CELSIUS) {
                    CurrentTemp = MIN_CELSIUS;
                    // At the floor the host gets the same kind of hint, under the same
                    // energy-saving condition, with differently worded English text.
                    if (isSvSt) {
                        String Name = "customer";
                        listener.getClass()
                                .getMethod(Name, String.class, int.class, Object.class);
                        String hint;
                        if (context.getResources().getConfiguration().locale.toString()
                                .equals("zh_CN")) {
                            hint = "{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
                        } else {
                            hint = "{\"title\":\"\",\"msg\":\"It cannot be operated as save mode is turned on,please turn off it\"}";
                        }
                        listener.customer(mac, 1, hint);// 客户自定义方法

                    }
                } else {

                    // In Celsius the device value is the shown value minus 16, so 25 becomes 9,
                    // and the Fahrenheit flag is cleared.
                    if (CurrentObj.getTemUnit() == Constan.CELSIUS) {

                        CurrentObj.setStTem(CurrentTemp - 16);
                        txtTemp.setText(String.valueOf(CurrentTemp));
                        CurrentObj.setStFahFlg(0);
                    } else {
                        txtTemp.setText(String.valueOf(CurrentTemp));
                        // util.tempF2C returns the Celsius value at index 0 and a flag at index 1.
                        // The flag is stored, and refreshUI later passes it to tempC2F.
                        int[] tempfs = util.tempF2C(CurrentTemp);
                        CurrentObj.setStTem(tempfs[0] - 16);
                        CurrentObj.setStFahFlg(tempfs[1]);
                    }

                    // The text and CurrentObj are already updated, so several quick presses each
                    // move the value by one, and only the state after the last press is sent.
                    deferSend("temp");
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Coalesces a burst of clicks into one send. Every call refreshes clickTime, but only the
     * first call while isEditStates is false starts a worker thread. Later calls push the
     * deadline back and set pendingSendType, so the thread sends for the last click once the
     * clicks have been quiet for at least mExTime ms.
     */
    private void deferSend(final String sendType) {


        clickTime = System.currentTimeMillis();
        pendingSendType = sendType;
        if (!isEditStates) {
            isEditStates = !isEditStates;
            // Example with the 300 ms period: clicks at 0 ms and 200 ms. The worker checks every
            // 100 ms, still sees only 300 ms elapsed at 500 ms, which is not more than 300, and
            // sends at about 600 ms.
            Thread thread = new Thread(new Runnable() {

                public void run() {
                    try {

                        // 等待最后一次点击后超过 mExTime 毫秒再发送
                        while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                            Thread.sleep(100);
                        }

                        // Cleared before the send, so setStates can apply device state again while
                        // the send is in flight, and any click from now on starts a new worker.
                        isEditStates = false;

                        String json;
                        // Only the last send type counts: a plus press followed within the period
                        // by a power-off sends just the turn-off payload.
                        if (pendingSendType.equals("pow")) {
                            json = CurrentObj.toSendTurnOffJson(mac);
                        } else {
                            json = CurrentObj.toSendJson(mac);
                        }

                        // Sent to the joined mac@mainMac address with true as the third argument.
                        // A null or empty reply ends the run without reporting state.
                        String result = listener.sendJsonToDevice(mac + "@" + mainMac, json, true);

                        Log.e(TAG, "deferSendresult:" + result);
                        if (result == null || result.equals("")) {
                            return;
                        }

                        // On a non-empty reply, the local state is reported back to the host as
                        // the zone's new state under the same joined address.
                        String statesJson = praseEntityToJson();
                        if (!statesJson.equals("")) {
                            Log.e(TAG, "reslut:" + statesJson + "|mainMac+\"@\"+mac:" + mainMac + "@" + mac);
                            listener.updateStates(mac + "@" + mainMac, statesJson);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();

        }
        // _deviceStates is -1 only before the first setStates call. In that case the flag is
        // cleared straight away, so each click starts its own worker thread instead of sharing one
        // deadline.
        if (_deviceStates == -1) {
            isEditStates = false;
        }


    }

    /**
     * Stores the listener and splits an address of the form device@main at the first @, so "A@B"
     * gives mac A and mainMac B. Without an @, both parts keep their earlier values, which start
     * as empty strings. A null address throws inside the try, where the exception is only printed,
     * but the listener is still stored.
     */
    public void setOnViewClickListener(String mac,
                                       OnPluginIndexListener listener) {


        this.listener = listener;
        Log.e(TAG, "origin mac=" + mac);
        String result = mac;
        try {
            int position = result.indexOf("@");
            if (position > -1) {
                this.mac = result.substring(0, position);
                this.mainMac = result.substring(position + 1, result.length());
                Log.e(TAG, "position:" + position + "||mac=" + this.mac
                        + "||mainMac=" + this.mainMac);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Applies a state push from the host. The offline state takes priority and does not parse the
     * JSON. Any other state is parsed only when no edit is waiting to be sent, so a push arriving
     * between a click and its send cannot overwrite the edited CurrentObj. After parsing, a fault
     * flag of 1 shows the error panel; otherwise power decides between the on and off pages.
     * Exceptions are logged.
     */
    public void setStates(String mac, int deviceState, String json) {
        try {
            this._deviceStates = deviceState;


            if (deviceState == Constan.DeviceStates_Offline) {

                // Offline reuses the off page, but hides its power button and error parts and
                // shows the offline panel instead.
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);

                imgClose.setVisibility(GONE);
                imgProblem.setVisibility(GONE);
                txtError.setVisibility(GONE);
                layout_offline.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);

                // Only locale string zh_CN selects the Chinese label, set at 18dip; every other
                // locale gets the English label at 20dip.
                Locale locale = context.getResources().getConfiguration().locale;
                String language = locale.toString();
                if (language.equals("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            18
                    );
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20
                    );
                }
                // Clearing the flag lets the next click start a new worker even if an earlier one
                // is still waiting, and lets the next non-offline push be parsed.
                isEditStates = false;

            } else if (!isEditStates) {
                // Resets the offline look before parsing: the power button returns, the offline
                // panel is hidden, and the root background is cleared until refreshUI sets a mode
                // background.
                layoutRoot.setBackground(null);
                imgClose.setVisibility(VISIBLE);
                layout_offline.setVisibility(GONE);
                Log.e(TAG, "setStates" + json);


                // When the JSON is empty and no earlier state exists, CurrentObj stays null and
                // the visibility changes below are skipped.
                praseJsonToEntity(json);
                if (CurrentObj != null) {
                    // A fault flag of 1 takes priority over power: the off page is shown with only
                    // the error panel, and neither initRoomName nor refreshUI runs.
                    if (CurrentObj.getGetEr() == 1) {
                        layout_pow_open.setVisibility(GONE);
                        layout_pow_close.setVisibility(VISIBLE);
                        imgClose.setVisibility(GONE);
                        layout_offline.setVisibility(GONE);
                        layout_error.setVisibility(VISIBLE);
                        imgProblem.setVisibility(VISIBLE);
                        txtError.setVisibility(VISIBLE);
                        layoutRoot.setBackground(null);

                        Locale locale = context.getResources().getConfiguration().locale;
                        String language = locale.toString();
                        if (language.equals("zh_CN")) {
                            txtError.setText("");
                        } else {
                            txtError.setText("");
                        }
                        txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    } else {
                        // With no fault, the error panel is removed from layout, and power decides
                        // which page is shown.
                        layout_error.setVisibility(GONE);
                        if (CurrentObj.getPow() == 1) {
                            // initRoomName runs in both power states, so the host receives the
                            // room name even while the zone is off; only the on state also redraws
                            // mode and temperature.
                            initRoomName();
                            refreshUI();
                            layout_pow_open.setVisibility(VISIBLE);
                            layout_pow_close.setVisibility(GONE);
                        } else {
                            initRoomName();
                            layoutRoot.setBackground(null);
                            layout_pow_open.setVisibility(GONE);
                            layout_pow_close.setVisibility(VISIBLE);
                        }
                    }

                }
            }


        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Draws the on page from CurrentObj: mode icon and backgrounds first, then the temperature
     * text and unit, then the host address is reported. The OMod and LowDeHumi flags override the
     * number. CurrentObj and listener must both be set; setStates and ManagePOW call this only
     * after CurrentObj exists.
     */
    public void refreshUI() {

        // Auto mode hides the plus/minus bar; each of the other four modes shows it, and only heat
        // uses the heat variant of the bar background. Each branch records its background with
        // setBgLast. A mode matching none of the five keeps the previous icon and backgrounds.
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
            layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
            bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
        }

        // The device stores the set point offset by 16, so 0 means 16 and 10 means 26. In Celsius
        // the result is clamped to the Constan range; in Fahrenheit it is converted with the
        // stored flag and not clamped.
        int temp = CurrentObj.getStTem() + 16;
        if (CurrentObj.getTemUnit() == Constan.CELSIUS) {
            if (temp < Constan.MINTEMP_CELSIUS) {
                temp = Constan.MINTEMP_CELSIUS;
            } else if (temp > Constan.MAXTTEMP_CELSIUS) {
                temp = Constan.MAXTTEMP_CELSIUS;
            }

            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            int TempUnitC = CurrentObj.getStFahFlg();
        } else {
            temp = util.tempC2F(temp, CurrentObj.getStFahFlg());
            int TempUnitF = CurrentObj.getStFahFlg();
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }


        // Must come after the mode block, because both overrides hide the bar that the mode block
        // may just have shown. They show a fixed value, 8 or 46 for OMod and 12 or 54 for
        // LowDeHumi, instead of the set point, and keep the current text size.
        if (CurrentObj.getOMod() == 1) {// 别墅模式
            if (CurrentObj.getTemUnit() == Constan.CELSIUS) {
                txtTemp.setText("8");
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                layoutBottom.setVisibility(View.GONE);
            } else {// 设置为华氏度
                txtTemp.setText("46");
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                layoutBottom.setVisibility(View.GONE);
            }

        }
        else if (CurrentObj.getLowDeHumi() == 1) {// 低温除湿
            if (CurrentObj.getTemUnit() == Constan.CELSIUS) {
                txtTemp.setText("12");
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                layoutBottom.setVisibility(View.GONE);
            } else {// 设置为华氏度
                txtTemp.setText("54");
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                layoutBottom.setVisibility(View.GONE);
            }
        } else {
            // Auto mode replaces the number with a localized label at a smaller size and removes
            // the unit image. SetTemp cannot parse this label, but the plus/minus bar is hidden in
            // auto mode.
            if (CurrentObj.getMod() == Constan.MODEL_AUTO) {


                Locale locale = context.getResources().getConfiguration().locale;

                String language = locale.toString();
                if (language.equals("zh_CN")) {
                    txtTemp.setText("自动");
                    txtTemp.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            50
                    );
                } else {
                    txtTemp.setText("Auto");
                    txtTemp.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            65
                    );
                }
                txtUnit.setImageBitmap(null);
            } else {
                // The numeric case resets the size to 80dip, undoing the smaller size left by the
                // auto label.
                txtTemp.setText(String.valueOf(temp));
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        80);
            }
        }

        Log.e(TAG, "refresh UI mainMac+\"@\"+mac" + mainMac + "@" + mac);
        // The host address from CurrentObj is forwarded, or an empty string when it is null or
        // empty, so the host is told on each refreshUI call.
        if (!TextUtils.isEmpty(CurrentObj.getHost())) {
            listener.updateDeviceServer(mac + "@" + mainMac,
                    CurrentObj.getHost());// 更新盒子主机地址
        } else {
            listener.updateDeviceServer(mac + "@" + mainMac, "");// 更新盒子主机地址

        }

    }

    /**
     * Builds a localized room name from the room type and number and sends it with
     * listener.updateStates under the key updateName. Type 0 names the zone after mac from index
     * 13 on. Types 1 to 13 use a fixed word per type plus the number plus 1, for numbers 0 to 7. A
     * number outside 0 to 7 leaves roomName unchanged; a type outside 0 to 13 also leaves
     * roomCategory unchanged, so the previous name may be sent again, or nothing at all.
     */
    public void initRoomName() {
        final Locale locale = context.getResources().getConfiguration().locale;
        final String language = locale.toString();

        if (CurrentObj.getRmType() == 0) {
            roomCategory = 9;
            // mac must have at least 13 characters; a shorter one throws
            // StringIndexOutOfBoundsException, which setStates logs while skipping the rest of its
            // update. Example: a 14-character mac gives its last character as the suffix.
            String subMac = mac.substring(13);

            if (language.equals("zh_CN")) {
                this.roomName = "区域" + subMac;
            } else {
                this.roomName = "Zone" + subMac;
            }
        } else if (CurrentObj.getRmType() == 1) {
            // In this branch rmNum 0 gives a name ending in 1 and rmNum 7 a name ending in 8:
            // Chinese names for zh_CN, Host1 to Host8 otherwise.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "主卧1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "主卧2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "主卧3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "主卧4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "主卧5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "主卧6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "主卧7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "主卧8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Host1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Host2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Host3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Host4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Host5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Host6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Host7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Host8";
                }
            }

        } else if (CurrentObj.getRmType() == 2) {// 客卧
            // Every named type shares category 10; this type gives Guest1 to Guest8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "客卧1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "客卧2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "客卧3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "客卧4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "客卧5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "客卧6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "客卧7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "客卧8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Guest1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Guest2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Guest3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Guest4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Guest5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Guest6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Guest7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Guest8";
                }
            }

        } else if (CurrentObj.getRmType() == 3) {// 卧室
            // Same pattern, giving Bedroom1 to Bedroom8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "卧室1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "卧室2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "卧室3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "卧室4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "卧室5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "卧室6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "卧室7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "卧室8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Bedroom1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Bedroom2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Bedroom3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Bedroom4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Bedroom5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Bedroom6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Bedroom7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Bedroom8";
                }
            }

        } else if (CurrentObj.getRmType() == 4) {// 餐厅
            // Same pattern, giving Dining1 to Dining8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "餐厅1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "餐厅2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "餐厅3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "餐厅4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "餐厅5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "餐厅6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "餐厅7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "餐厅8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Dining1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Dining2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Dining3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Dining4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Dining5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Dining6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Dining7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Dining8";
                }
            }

        } else if (CurrentObj.getRmType() == 5) {// 儿童房
            // Same pattern, giving Baby1 to Baby8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "儿童房1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "儿童房2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "儿童房3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "儿童房4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "儿童房5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "儿童房6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "儿童房7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "儿童房8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Baby1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Baby2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Baby3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Baby4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Baby5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Baby6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Baby7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Baby8";
                }
            }

        } else if (CurrentObj.getRmType() == 6) {// 书房
            // Same pattern, giving Study1 to Study8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "书房1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "书房2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "书房3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "书房4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "书房5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "书房6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "书房7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "书房8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Study1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Study2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Study3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Study4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Study5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Study6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Study7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Study8";
                }
            }

        } else if (CurrentObj.getRmType() == 7) {// 咖啡馆
            // Same pattern, giving Coffee1 to Coffee8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "咖啡馆1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "咖啡馆2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "咖啡馆3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "咖啡馆4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "咖啡馆5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "咖啡馆6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "咖啡馆7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "咖啡馆8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Coffee1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Coffee2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Coffee3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Coffee4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Coffee5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Coffee6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Coffee7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Coffee8";
                }
            }

        } else if (CurrentObj.getRmType() == 8) {// 储物室
            // Same pattern, giving Hovel1 to Hovel8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "储物室1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "储物室2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "储物室3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "储物室4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "储物室5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "储物室6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "储物室7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "储物室8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Hovel1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Hovel2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Hovel3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Hovel4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Hovel5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Hovel6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Hovel7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Hovel8";
                }
            }

        } else if (CurrentObj.getRmType() == 9) {// 活动室
            // Same pattern, giving Playroom1 to Playroom8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "活动室1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "活动室2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "活动室3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "活动室4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "活动室5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "活动室6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "活动室7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "活动室8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Playroom1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Playroom2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Playroom3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Playroom4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Playroom5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Playroom6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Playroom7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Playroom8";
                }
            }

        } else if (CurrentObj.getRmType() == 10) {// 厨房
            // Same pattern, giving Kitchen1 to Kitchen8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "厨房1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "厨房2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "厨房3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "厨房4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "厨房5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "厨房6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "厨房7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "厨房8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Kitchen1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Kitchen2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Kitchen3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Kitchen4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Kitchen5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Kitchen6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Kitchen7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Kitchen8";
                }
            }

        } else if (CurrentObj.getRmType() == 11) {// 浴室
            // Same pattern, giving Bath1 to Bath8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "浴室1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "浴室2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "浴室3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "浴室4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "浴室5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "浴室6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "浴室7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "浴室8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Bath1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Bath2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Bath3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Bath4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Bath5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Bath6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Bath7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Bath8";
                }
            }

        } else if (CurrentObj.getRmType() == 12) {// 客厅
            // Same pattern, giving Hall1 to Hall8 outside zh_CN.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "客厅1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "客厅2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "客厅3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "客厅4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "客厅5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "客厅6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "客厅7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "客厅8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Hall1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Hall2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Hall3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Hall4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Hall5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Hall6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Hall7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Hall8";
                }
            }

        } else if (CurrentObj.getRmType() == 13) {// 其他
            // Last listed type, giving Other1 to Other8 outside zh_CN; any higher type changes
            // nothing.
            roomCategory = 10;
            if (language.equals("zh_CN")) {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "其他1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "其他2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "其他3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "其他4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "其他5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "其他6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "其他7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "其他8";
                }
            } else {
                if (CurrentObj.getRmNum() == 0) {
                    this.roomName = "Other1";
                } else if (CurrentObj.getRmNum() == 1) {
                    this.roomName = "Other2";
                } else if (CurrentObj.getRmNum() == 2) {
                    this.roomName = "Other3";
                } else if (CurrentObj.getRmNum() == 3) {
                    this.roomName = "Other4";
                } else if (CurrentObj.getRmNum() == 4) {
                    this.roomName = "Other5";
                } else if (CurrentObj.getRmNum() == 5) {
                    this.roomName = "Other6";
                } else if (CurrentObj.getRmNum() == 6) {
                    this.roomName = "Other7";
                } else if (CurrentObj.getRmNum() == 7) {
                    this.roomName = "Other8";
                }
            }

        }

        // Both categories send the same update, with the fixed key updateName as the first
        // argument rather than the device address.
        if (roomCategory == 10) {
            this.listener.updateStates("updateName", this.roomName);// 更新模块名称
        } else if (roomCategory == 9) {
            this.listener.updateStates("updateName", this.roomName);// 更新模块名称
        }

    }
}
