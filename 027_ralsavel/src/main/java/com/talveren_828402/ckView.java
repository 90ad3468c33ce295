/*
 * Stacks three child views that share one BitmapUtil and one typeface, and shows exactly one of
 * them at a time. setStates picks the child. The offline code shows the offline view. Otherwise
 * the JSON array is parsed into a reused StateBean, and the error view is shown if either fault
 * code is nonzero, or the standby view if not. The start button edits that same StateBean and
 * sends its toSendJson command on a new thread through the listener. setOnViewClickListener must
 * therefore be called before the button is pressed.
 */
package com.talveren_828402;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**
 * The card the host shows: one of StandbyView, ErrorView or OffLineView, chosen by the device
 * state. The start button of StandbyView switches the cooker on.
 */
class ckView extends FrameLayout implements IPluginView {
    private Context context;
    /**
     * Empty until setOnViewClickListener supplies the device address that each send is tagged
     * with.
     */
    private String mac = "";
    private OnPluginIndexListener listener;
    /**
     * Created by the first non-empty parse and then updated in place. The start click also writes
     * Pow and TmrEn into it, so those stay 1 until the next state array overwrites them.
     */
    private StateBean CurrentObj;

    private StandbyView standbyView;
    private ErrorView errorView;
    private OffLineView offLineView;

    public ckView(BitmapUtil bitmapUtil, Context context) {
        super(context);
        this.context = context;
        // The font is loaded once here and passed to all three children.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        standbyView = new StandbyView(context, bitmapUtil, typeface);
        errorView = new ErrorView(context, bitmapUtil, typeface);
        offLineView = new OffLineView(context, bitmapUtil, typeface);
        // Standby is added first and left visible, while the other two are hidden. Until setStates
        // runs, the standby view is what shows.
        addView(standbyView);
        addView(errorView);
        addView(offLineView);
        errorView.setVisibility(View.GONE);
        offLineView.setVisibility(View.GONE);
        standbyView.setStartClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开机
                if (CurrentObj == null) {
                    return;
                }
                CurrentObj.setPow(1);
                CurrentObj.setTmrEn(1);
                // The command string is built on the click thread before the worker starts. The
                // worker sends this fixed text even if setStates changes CurrentObj in the
                // meantime.
                final String json = CurrentObj.toSendJson();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        listener.sendJsonToDevice(mac, json, true);
                    }
                }).start();
            }
        });
    }

    @Override
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        this.mac = mac;
        this.listener = listener;
    }

    @Override
    public void setStates(String mac, int deviceState, String json) {
        try {
            // Offline is checked before parsing, so the json is not read then and CurrentObj keeps
            // its last values.
            if (deviceState == Constan.DeviceStates_Offline) {
                // 离线
                showOnly(offLineView);
                return;
            }
            praseJsonToEntity(json);
            // An empty first message leaves CurrentObj null. This returns without changing which
            // child is visible.
            if (CurrentObj == null) {
                return;
            }
            // Either code counts as a fault. For example, estate 0 with estate2 5 still shows the
            // error view.
            if (CurrentObj.getEstate() != 0 || CurrentObj.getEstate2() != 0) {
                // 故障
                errorView.updateUI(CurrentObj);
                showOnly(errorView);
            } else {
                standbyView.updateUI(CurrentObj);
                showOnly(standbyView);
            }
        } catch (Exception e) {
            Log.e(Constan.TAG, e.toString());
        }
    }

    private void showOnly(View view) {
        standbyView.setVisibility(view == standbyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
        offLineView.setVisibility(view == offLineView ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the array in the order StateBean.toStatesJson writes it: 13 numbers, then host and
     * name.
     */
    private void praseJsonToEntity(String json) {
        if (json == null || json.equals("")) {
            return;
        }
        if (CurrentObj == null) {
            CurrentObj = new StateBean();
        }
        List<Object> ls = new Gson().fromJson(json, List.class);
        for (int i = 0; i < ls.size(); i++) {
            String valString = ls.get(i).toString();
            // Indexes 13 and 14 skip number parsing so the host and name strings do not throw.
            // Gson gives other values as Double, for example "1.0", which becomes 1.
            int tmpI = (i == 13 || i == 14) ? -1 : (int) Double.parseDouble(valString);
            switch (i) {
                case 0:
                    CurrentObj.setPow(tmpI);
                    break;
                case 1:
                    CurrentObj.setMode(tmpI);
                    break;
                case 2:
                    CurrentObj.setTmrEn(tmpI);
                    break;
                case 3:
                    CurrentObj.setStTmr(tmpI);
                    break;
                case 4:
                    CurrentObj.setSchEn(tmpI);
                    break;
                case 5:
                    CurrentObj.setSchTmr(tmpI);
                    break;
                case 6:
                    CurrentObj.setRice(tmpI);
                    break;
                case 7:
                    CurrentObj.setTextre(tmpI);
                    break;
                case 8:
                    CurrentObj.setStpRic(tmpI);
                    break;
                case 9:
                    CurrentObj.setKpTpEn(tmpI);
                    break;
                case 10:
                    CurrentObj.setKpTpTmr(tmpI);
                    break;
                case 11:
                    CurrentObj.setEstate(tmpI);
                    break;
                case 12:
                    CurrentObj.setEstate2(tmpI);
                    break;
                // toString is used, so a number in this slot would be stored as text such as
                // "1.0".
                case 13:
                    CurrentObj.setHost(valString);
                    break;
                case 14:
                    CurrentObj.setName(valString);
                    break;
            }
        }
    }
}
