/*
 * Shows and controls the state of a two-layer device as a plugin view, with a power-on screen that
 * has an upper and a lower section and an overlay for power-off, fault and offline. The host first
 * registers a listener and MAC with setOnViewClickListener, then pushes reports through setStates.
 * Each report's JSON array is parsed into a stateBean, and refreshUI turns that bean into
 * per-layer labels, timers and visibility. Tapping the power-off image calls ManagePOW, which
 * switches the screen at once and then calls deferSend. deferSend sends the state on a background
 * thread once clicks have stopped for mExTime ms. While that send is pending, isEditStates is
 * true, and setStates ignores every report except an offline one.
 */
package com.talveren_828700;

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
 * Builds its whole view tree once in the constructor. After that it only toggles visibility and
 * text, so no views are added or removed later.
 */
public class acView extends LinearLayout implements IPluginView {
    private static int mid = 828700;
    /**
     * Log tag for the exceptions caught in praseJsonToEntity and setStates.
     */
    private static String TAG = "Plugin_828700";
    /**
     * View id given to the offline image so the offline text can be placed below it with
     * RelativeLayout.BELOW. It only needs to be unique among the children of layout_offline.
     */
    private static int OFFLINE_IMG_PATHid = 11111;

    /**
     * Created lazily by the first non-empty JSON parse and then reused, so fields missing from a
     * shorter array keep their earlier values. ManagePOW, refreshUI and the send thread read it
     * without a null check, so a report must have been parsed first.
     */
    private stateBean CurrentObj;
    /**
     * Used by the send thread and by refreshUI, so setOnViewClickListener must run before either.
     */
    private OnPluginIndexListener listener;

    private Context context;
    private Typeface typeface;

    private RelativeLayout layoutRoot, layout_pow_close, layout_offline;
    private LinearLayout viewPowOn, upView, downView;
    private View divider;
    /**
     * Quiet period in milliseconds that deferSend waits after the last click before sending.
     */
    private int mExTime = 300;
    private LinearLayout up_show_minutes, down_show_minutes;

    private TextView down_view_remaining;

    private TextView down_miutes_view;

    private ImageView imgClose, imgOffine, imgFault;
    private TextView txtOffine, down_show_state, down_standby, up_show_state, up_standby;
    private TextView up_view_remaining, up_miutes_view, up_miutes, down_miutes;

    /**
     * True while a deferred send is pending. It is written by the UI thread and by the send
     * thread, and while it is set, setStates skips parsing device reports.
     */
    private boolean isEditStates = false;
    /**
     * Time of the most recent deferSend call. The send thread polls it, so each new click pushes
     * the send further back.
     */
    private long clickTime = 0;
    private String mac = "";
    /**
     * Stays -1 until the first setStates call. deferSend checks for -1 to clear the edit flag at
     * once.
     */
    private int _deviceStates = -1;

    BitmapUtil bitmapUtil;

    /**
     * Adds the root built by initView as this layout's only child.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView() {


        // Typeface.createFromAsset throws when the font asset cannot be loaded, which would stop
        // the view from being built.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        //开的界面
        LinearLayout.LayoutParams layout_pow_openParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        viewPowOn = new LinearLayout(context);
        viewPowOn.setLayoutParams(layout_pow_openParams);
        viewPowOn.setBackground(bitmapUtil.getBgPowOnBack());
        viewPowOn.setOrientation(LinearLayout.VERTICAL);
        // This call replaces the drawable set just above with a plain white ColorDrawable.
        // ManagePOW and setStates set the drawable again when power is on.
        viewPowOn.setBackgroundColor(Color.WHITE);
        layoutRoot.addView(viewPowOn);
        // viewPowOn holds four weight-0.5 children: upView, up_standby, downView and down_standby.
        // refreshUI normally leaves one of each pair GONE, and GONE children take no weight, so
        // each layer gets half of the height.
        LinearLayout.LayoutParams layout_up = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0, 0.5f);
        layout_up.gravity = Gravity.CENTER;
        upView = new LinearLayout(context);
        upView.setLayoutParams(layout_up);
        upView.setOrientation(LinearLayout.VERTICAL);
        viewPowOn.addView(upView);

        LayoutParams layoutParamsUpShow = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsUpShow.gravity = Gravity.CENTER_HORIZONTAL;
        up_show_minutes = new LinearLayout(context);
        up_show_minutes.setLayoutParams(layoutParamsUpShow);
        up_show_minutes.setOrientation(LinearLayout.HORIZONTAL);
        upView.addView(up_show_minutes);
        // Only width and height of these RelativeLayout params take effect. LinearLayout converts
        // foreign params when the child is added.
        RelativeLayout.LayoutParams layoutParams_up_remaining = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        up_view_remaining = new TextView(context);
        up_view_remaining.setText("剩余");
        up_view_remaining.setTypeface(typeface);
        up_view_remaining.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        up_view_remaining.setLayoutParams(layoutParams_up_remaining);
        up_view_remaining.setTextColor(Color.WHITE);
        // INVISIBLE rather than GONE, so the label still takes space and the minute number stays
        // offset to the right by its width.
        up_view_remaining.setVisibility(View.INVISIBLE);
        up_show_minutes.addView(up_view_remaining);

        // The fixed 85dp width keeps the row from shifting when the minute count changes from two
        // digits to three.
        RelativeLayout.LayoutParams layoutParams_up_minites_view = new RelativeLayout.LayoutParams(
                util.dip2px(context, 85),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        up_miutes_view = new TextView(context);
        // Placeholder only. refreshUI writes the real timer value or its default.
        up_miutes_view.setText("116");
        up_miutes_view.setTypeface(typeface);
        up_miutes_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        up_miutes_view.setGravity(Gravity.CENTER_HORIZONTAL);
        up_miutes_view.setLayoutParams(layoutParams_up_minites_view);
        up_miutes_view.setTextColor(Color.WHITE);
        up_show_minutes.addView(up_miutes_view);
        RelativeLayout.LayoutParams layoutParams_up_minites = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        up_miutes = new TextView(context);
        up_miutes.setText("分钟");
        up_miutes.setTypeface(typeface);
        up_miutes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        up_miutes.setLayoutParams(layoutParams_up_minites);
        up_miutes.setTextColor(Color.WHITE);
         up_show_minutes.addView(up_miutes);
        LinearLayout.LayoutParams layoutParams_up_states = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams_up_states.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams_up_states.topMargin = util.dip2px(context, 2);
        up_show_state = new TextView(context);
        up_show_state.setText("上层臭氧消毒");
        up_show_state.setTypeface(typeface);
        up_show_state.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        up_show_state.setLayoutParams(layoutParams_up_states);
        up_show_state.setTextColor(Color.WHITE);
        upView.addView(up_show_state);

        // Shares the upper half with upView. refreshUI shows exactly one of the two for each
        // recognised mode.
        LinearLayout.LayoutParams layoutParams_up_standby = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0.5f);
        // Also shows the auto, waiting and standby texts, not only standby, because refreshUI
        // reuses it for every mode that has no timer.
        up_standby = new TextView(context);
        up_standby.setText("上层待机");
        up_standby.setTypeface(typeface);
        up_standby.setGravity(Gravity.CENTER);
        up_standby.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        up_standby.setLayoutParams(layoutParams_up_standby);
        up_standby.setTextColor(Color.WHITE);
        up_standby.setVisibility(View.GONE);
        viewPowOn.addView(up_standby); //Up_standby

        LinearLayout.LayoutParams layout_down = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0, 0.5f);
        layout_down.gravity = Gravity.CENTER;
        downView = new LinearLayout(context);
        downView.setLayoutParams(layout_down);
        downView.setOrientation(LinearLayout.VERTICAL);
        viewPowOn.addView(downView); //downView - Start
        LayoutParams layoutParamsDownShow = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsDownShow.gravity = Gravity.CENTER_HORIZONTAL;
        // The lower section gets a slightly larger top margin than the upper one.
        layoutParamsDownShow.topMargin = util.dip2px(context, 6);
        down_show_minutes = new LinearLayout(context);
        down_show_minutes.setLayoutParams(layoutParamsDownShow);
        down_show_minutes.setOrientation(LinearLayout.HORIZONTAL);
        downView.addView(down_show_minutes);

        RelativeLayout.LayoutParams layoutParams_down_remaining = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        down_view_remaining = new TextView(context);
        down_view_remaining.setText("剩余");
        down_view_remaining.setTypeface(typeface);
        down_view_remaining.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        down_view_remaining.setLayoutParams(layoutParams_down_remaining);
        down_view_remaining.setTextColor(Color.WHITE);
        down_view_remaining.setVisibility(View.INVISIBLE);
        down_show_minutes.addView(down_view_remaining);

        // Matches the upper number's fixed 85dp width, so both timers line up.
        RelativeLayout.LayoutParams layoutParams_down_minites_view = new RelativeLayout.LayoutParams(
                util.dip2px(context, 85),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        down_miutes_view = new TextView(context);
        // Placeholder only, like the upper value. refreshUI replaces it in baking mode.
        down_miutes_view.setText("48");
        down_miutes_view.setTypeface(typeface);
        down_miutes_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        down_miutes_view.setGravity(Gravity.CENTER_HORIZONTAL);
        down_miutes_view.setLayoutParams(layoutParams_down_minites_view);
        down_miutes_view.setTextColor(Color.WHITE);
        down_show_minutes.addView(down_miutes_view);

        RelativeLayout.LayoutParams layoutParams_down_minites = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        down_miutes = new TextView(context);
        down_miutes.setText("分钟");
        down_miutes.setTypeface(typeface);
        down_miutes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        down_miutes.setLayoutParams(layoutParams_down_minites);
        down_miutes.setTextColor(Color.WHITE);
         down_show_minutes.addView(down_miutes);

        LinearLayout.LayoutParams layoutParams_down_states = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams_down_states.topMargin = util.dip2px(context, 3);
        layoutParams_down_states.gravity = Gravity.CENTER_HORIZONTAL;
        down_show_state = new TextView(context);
        down_show_state.setText("下层烘干");
        down_show_state.setTypeface(typeface);
        down_show_state.setGravity(Gravity.CENTER_HORIZONTAL);
        down_show_state.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        down_show_state.setLayoutParams(layoutParams_down_states);
        down_show_state.setTextColor(Color.WHITE);
        downView.addView(down_show_state); //downView - End

        LinearLayout.LayoutParams layoutParams_down_standby = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0.5f);
        // Like up_standby, this shows standby, auto, heating and waiting texts for the lower
        // layer.
        down_standby = new TextView(context);
        down_standby.setText("下层待机");
        down_standby.setTypeface(typeface);
        down_standby.setGravity(Gravity.CENTER);
        down_standby.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        down_standby.setLayoutParams(layoutParams_down_standby);
        down_standby.setTextColor(Color.WHITE);
        down_standby.setVisibility(View.GONE);
        viewPowOn.addView(down_standby); //down_standby


//关的界面
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A gray overlay that holds three centred children: the offline group, the power-off image
        // and the fault image. setStates and ManagePOW decide which of them is visible.
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60),
                util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // The only click handler in the view. Tapping the power-off image turns the device on
        // locally and schedules a send.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(true);
            }
        });

        // Starts hidden. setStates shows it when either layer reports a nonzero error state.
        imgFault = new ImageView(context);
        RelativeLayout.LayoutParams imgFaultlayoutParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60),
                util.dip2px(context, 60));
        imgFaultlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgFault.setImageBitmap(bitmapUtil.getFaultBitmap());
        imgFault.setLayoutParams(imgFaultlayoutParams);
        imgFault.setVisibility(View.GONE);

        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A group with an image and a text line, centred in the overlay. It is visible only after
        // an offline report.
        layout_offline = new RelativeLayout(context);
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(
                util.dip2px(context, 60),
                util.dip2px(context, 20));
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        // The id must be set before the text view's BELOW rule can resolve against this image.
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);
        RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);

        txtOffine = new TextView(context);
        // The text is filled in by setStates, in Chinese or English depending on the locale.
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);
        layout_offline.addView(txtOffine);
        // Children added later are drawn on top, so imgClose and imgFault sit above the offline
        // group when more than one is visible.
        layout_pow_close.addView(layout_offline); //layout_offline pow_close

        layout_pow_close.addView(imgClose); //imgClose

        layout_pow_close.addView(imgFault);

        // Hidden at start. ManagePOW and setStates reveal it for off, fault or offline.
        layout_pow_close.setVisibility(View.GONE);

        layoutRoot.addView(layout_pow_close);//layout_pow_close

        return layoutRoot; //layoutRoot
    }

    /**
     * Reads a JSON array by position. Indexes 6 and 7 (host and name) are kept as strings, and
     * every other element is parsed as a number and truncated to int. An element past index 9 is
     * still parsed but matches no case. If an element fails to parse, the loop stops at that index
     * with earlier fields already written, and the exception is logged.
     */
    private void praseJsonToEntity(String json) {
        // A null or empty report leaves CurrentObj untouched, and it stays null if no report has
        // been parsed yet.
        if (json == null || json.equals("")) return;
        try {
            if (CurrentObj == null) {
                CurrentObj = new stateBean();
            }

            Gson gson = new Gson();
            // Parsing into a raw List makes Gson produce Double for JSON numbers, hence the
            // double-to-int conversion below.
            List<Object> ls = gson.fromJson(json, List.class);
            for (int i = 0; i < ls.size(); i++) {
                int tmpI = -1;
                String tmpS = "";
                if (i == 6 || i == 7) {
                    // A JSON null element makes toString throw here, which ends the parse through
                    // the catch block.
                    tmpS = ls.get(i).toString();
                } else {
                    String valString = ls.get(i).toString();
                    double data = Double.valueOf(valString);
                    // The cast truncates toward zero. For example, 2.0 from Gson gives "2.0", then
                    // 2.0, then 2, and 2.9 would also give 2.
                    tmpI = (int) data;
                }

                switch (i) {
                    case 0: //POW
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1: //UpMod
                        CurrentObj.setUpMod(tmpI);
                        break;
                    case 2: //DN_MOD
                        CurrentObj.setDnMod(tmpI);
                        break;
                    case 3: //ATOMOD
                        CurrentObj.setAtoMod(tmpI);
                        break;
                    case 4: //UP_TMR
                        CurrentObj.setUpTmr(tmpI);
                        break;
                    case 5: //DN_TMR
                        CurrentObj.setDnTmr(tmpI);
                        break;
                    case 6: //HOST
                        CurrentObj.setHost(tmpS);
                        break;
                    case 7: //NAME
                        CurrentObj.setName(tmpS);
                        break;
                    case 8: //ESTATE
                        CurrentObj.setEstate(tmpI);
                        break;
                    case 9: //ESTATE2
                        CurrentObj.setEstate2(tmpI);
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns an empty string when there is no state object or serialisation throws. The send
     * thread treats an empty string as "skip the update".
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

    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        try {
            if (open) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }

            if (CurrentObj.getPow() == 1) {  //开开机界面
                // refreshUI runs before the layer is made visible, so the labels are already up to
                // date when it appears.
                refreshUI();
                viewPowOn.setVisibility(View.VISIBLE);
                viewPowOn.setBackground(bitmapUtil.getBgPowOnBack());
                layout_pow_close.setVisibility(View.GONE);

                deferSend("");
            } else { //开关机界面
                String lang = context.getResources().getConfiguration().locale.toString();
                viewPowOn.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                imgFault.setVisibility(View.GONE);
                imgClose.setVisibility(View.VISIBLE);
                // Clears the root background so only the gray overlay shows.
                layoutRoot.setBackground(null);
                deferSend("pow");
            }
        } catch (Exception ex) {
        }
        return "";
    }

    // Waits until no click has happened for mExTime ms, then sends the current state once
    private void deferSend(String tag) {
        // Every call refreshes the timestamp, but a thread starts only when no send is pending. A
        // burst of clicks therefore produces one send.
        clickTime = System.currentTimeMillis();
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The thread polls every 100 ms, so a send happens between 300 and about
                        // 400 ms after the last click. With clicks at t=0 and t=200, the loop
                        // exits at the first check after t=500.
                        while ((System.currentTimeMillis() - clickTime) <= mExTime) {
                            Thread.sleep(100);
                        }
                        // The flag is cleared before the send, so device reports arriving during
                        // or after the send are parsed again by setStates.
                        isEditStates = false;

                        String json = CurrentObj.toSendJson();
                        String result = listener.sendJsonToDevice(mac, json, true);
                        // A null or empty reply from the device ends the thread without updating
                        // the host's stored state.
                        if (null == result || result.equals("")) return;
                        String statesJson = praseEntityToJson();
                        if (statesJson.equals("")) return;
                        // Passes the host the states JSON of the same object that was just sent.
                        listener.updateStates(mac, statesJson);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // Before any device state has arrived, the edit flag is cleared straight away, so the
        // first setStates call is never ignored. The thread started above still clears it later.
        if (_deviceStates == -1) isEditStates = false;
    }

    /**
     * Stores the values that later sends and refreshUI pass back to the host. It needs to be
     * called before any click or report.
     */
    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }


    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            _deviceStates = deviceState;
            if (deviceState == Constan.DeviceStates_Offline) {
                viewPowOn.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);
                imgFault.setVisibility(View.GONE);
                layoutRoot.setBackground(null);

                // Compares the full Locale string, so only exactly "zh_CN" gets Chinese text. A
                // value such as "zh_TW" gets the English text.
                if (context.getResources().getConfiguration().locale.toString().equals("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }

                // Clears any pending edit so the next online report is parsed. A thread that is
                // still running will still send.
                isEditStates = false;
            } else if (!isEditStates) {
                layoutRoot.setBackground(null);
                imgClose.setVisibility(View.VISIBLE);
                layout_offline.setVisibility(View.GONE);
                praseJsonToEntity(json);
                // CurrentObj stays null when the only reports so far had empty JSON. Nothing below
                // can run without it.
                if (CurrentObj == null) return;

                //任一层发生故障则切换到故障界面
                if (CurrentObj.getEstate() != 0 || CurrentObj.getEstate2() != 0) {
                    viewPowOn.setVisibility(View.GONE);
                    layout_pow_close.setVisibility(View.VISIBLE);
                    imgClose.setVisibility(View.GONE);
                    imgFault.setVisibility(View.VISIBLE);
                    return;
                }

                // The fault branch returns early, so reaching this point means both error states
                // are 0.
                if (CurrentObj.getPow() == 1) {  //开开机界面
                    viewPowOn.setVisibility(View.VISIBLE);
                    // imgClose is inside layout_pow_close, which is hidden on the next lines, so
                    // this only affects what shows when the overlay appears again.
                    imgClose.setVisibility(View.GONE);
                    viewPowOn.setBackground(bitmapUtil.getBgPowOnBack());
                    layout_pow_close.setVisibility(View.GONE);
                    refreshUI();
                } else {  //关关机界面
                    viewPowOn.setVisibility(View.GONE);
                    layout_pow_close.setVisibility(View.VISIBLE);
                    imgClose.setVisibility(View.VISIBLE);
                    imgFault.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @SuppressLint("NewApi")
    public void refreshUI() {
        String lang = context.getResources().getConfiguration().locale.toString();
        up_miutes.setText(showMinutesString(lang));
        down_miutes.setText(showMinutesString(lang));
        up_standby.setText(showStandbyString(lang));
        down_standby.setText(showStandbyString(lang));

        // In auto mode, INVALID modes do not count as standby below, so "Auto" stays unless a
        // layer reports one of the other recognised modes.
        if (CurrentObj.getAtoMod() == 1) {
            upView.setVisibility(View.GONE);
            up_standby.setVisibility(View.VISIBLE);
            up_standby.setText(showAutoString(lang));
            downView.setVisibility(View.GONE);
            down_standby.setVisibility(View.VISIBLE);
            down_standby.setText(showAutoString(lang));
        }
        // An invalid upper mode shows standby only when auto mode is off.
        if (CurrentObj.getUpMod() == Constan.UP_INVALID && CurrentObj.getAtoMod() == 0) { //待机
            upView.setVisibility(View.GONE);
            up_standby.setVisibility(View.VISIBLE);
            up_standby.setText(showStandbyString(lang));
        } else if (CurrentObj.getUpMod() == Constan.UP_STANDARD_STERILIZATION) { //标准-杀菌
            upView.setVisibility(View.VISIBLE);
            up_standby.setVisibility(View.GONE);
            up_show_state.setText(showUpDisString(lang));
            // A positive timer is shown as is. A timer of 0 or less falls back to "120".
            if (CurrentObj.getUpTmr() > 0) {
                up_miutes_view.setText(CurrentObj.getUpTmr() + "");
            } else {
                up_miutes_view.setText("120");
            }
        } else if (CurrentObj.getUpMod() == Constan.UP_STERILIZATION_WAITING) { //杀菌-等待
            upView.setVisibility(View.GONE);
            up_standby.setVisibility(View.VISIBLE);
            up_standby.setText(showUpDisWaitingString(lang));
        } else if (CurrentObj.getUpMod() == Constan.UP_BAKING) { //烘干
            upView.setVisibility(View.VISIBLE);
            up_standby.setVisibility(View.GONE);
            up_show_state.setText(showDryString(lang));
            // The upper baking timer is shown only within 1..50, and any other value shows "50".
            // For example, 30 shows "30", while 0 or 65 shows "50".
            if (CurrentObj.getUpTmr() <= 0 || CurrentObj.getUpTmr() > 50) {
                up_miutes_view.setText("50");
            } else {
                up_miutes_view.setText(CurrentObj.getUpTmr() + "");
            }
        }

        if ((CurrentObj.getDnMod() == Constan.DOWN_INVALID) && CurrentObj.getAtoMod() == 0) { //待机
            downView.setVisibility(View.GONE);
            down_standby.setVisibility(View.VISIBLE);
            down_standby.setText(showStandbyString(lang));
        } else if (CurrentObj.getDnMod() == Constan.DOWN_STANDARD_HEATING) { //标准-加热
            downView.setVisibility(View.GONE);
            down_standby.setVisibility(View.VISIBLE);
            down_standby.setText(showDnDisString(lang));
        } else if (CurrentObj.getDnMod() == Constan.DOWN_HEATING_WAITING) { //加热-等待
            downView.setVisibility(View.GONE);
            down_standby.setVisibility(View.VISIBLE);
            down_standby.setText(showDnDisWaitingString(lang));
        } else if (CurrentObj.getDnMod() == Constan.DOWN_BAKING) { //烘干
            downView.setVisibility(View.VISIBLE);
            down_standby.setVisibility(View.GONE);
            down_show_state.setText(showDryString(lang));
            // The lower baking timer has only a lower bound. For example, 65 shows "65" here,
            // unlike the upper layer, while 0 or less shows "50".
            if (CurrentObj.getDnTmr() <= 0) {
                down_miutes_view.setText("50");
            } else {
                down_miutes_view.setText(CurrentObj.getDnTmr() + "");
            }
        }

        // Runs on every refresh, so the host receives the host string after each report and each
        // power-on click.
        listener.updateDeviceServer(mac, CurrentObj.getHost());
    }

    /**
     * Like every label helper below, this returns the Chinese text only when lang is exactly
     * "zh_CN" and the English text for any other locale string.
     */
    private String showDryString(String lang) {
        String dry = "";
        if (lang.equals("zh_CN")) {
            dry = "烘干";
        } else {
            dry = "Drying";
        }
        return dry;
    }

    /**
     * Used as the upper layer's state line in standard sterilisation mode, above its timer.
     */
    private String showUpDisString(String lang) {
        String upDis = "";
        if (lang.equals("zh_CN")) {
            upDis = "臭氧消毒";
        } else {
            upDis = "Ozone antivirus";
        }
        return upDis;
    }

    /**
     * Shown in the lower standby slot for standard heating, which has no timer.
     */
    private String showDnDisString(String lang) {
        String dnDis = "";
        if (lang.equals("zh_CN")) {
            dnDis = "高温杀毒";
        } else {
            dnDis = "HighTem antivirus";
        }
        return dnDis;
    }

    /**
     * Used both as the initial label text and for an invalid mode when auto mode is off.
     */
    private String showStandbyString(String lang) {
        String standby = "";
        if (lang.equals("zh_CN")) {
            standby = "待机";
        } else {
            standby = "Standby";
        }
        return standby;
    }

    /**
     * Written into both standby slots whenever the auto flag is 1.
     */
    private String showAutoString(String lang) {
        String auto = "";
        if (lang.equals("zh_CN")) {
            auto = "自动";
        } else {
            auto = "Auto";
        }
        return auto;
    }

    /**
     * Written to both unit labels on every refresh, replacing the Chinese text set in initView.
     */
    private String showMinutesString(String lang) {
        String minutes = "";
        if (lang.equals("zh_CN")) {
            minutes = "分钟";
        } else {
            minutes = "Minutes";
        }
        return minutes;
    }

    /**
     * Upper-layer waiting text, shown in the standby slot with no timer.
     */
    private String showUpDisWaitingString(String lang) {
        String upDisWaiting = "";
        if (lang.equals("zh_CN")) {
            upDisWaiting = "臭氧消毒等待中";
        } else {
            upDisWaiting = "Waiting for ozone disinfection";
        }
        return upDisWaiting;
    }

    /**
     * Lower-layer waiting text, shown in the standby slot the same way as the upper one.
     */
    private String showDnDisWaitingString(String lang) {
        String dnDisWaiting = "";
        if (lang.equals("zh_CN")) {
            dnDisWaiting = "高温杀毒等待中";
        } else {
            dnDisWaiting = "Waiting for high-temperature disinfecting";
        }
        return dnDisWaiting;
    }
}
