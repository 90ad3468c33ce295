/*
 * Drives a timer list screen through the Tuya manager. loadTimerList fetches and unpacks the timer
 * groups for a device, and updateTimerState and addTimer each send one change and then call the
 * view's requestTimer when the reply code is 200. editTimer just forwards a group to the view.
 * Apart from the 2014 case in loadTimerList, onEmpty and non-200 replies all show the same timeout
 * toast. The view is cast to Context for each toast, so whatever implements TuyaTimerListView must
 * also be a Context, such as an Activity, or the cast throws ClassCastException.
 */
package io.gree.activity.tuya.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.TuyaGroupsBean;
import com.talveren.lib.bean.TuyaTimerMsgBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.gree.activity.tuya.view.TuyaTimerListView;

public class TuyaTimerListPresenter {

    private TuyaTimerListView view;

    public TuyaTimerListPresenter(TuyaTimerListView view){
        this.view = view;
    }

    /**
     * The reply is nested: the outer object has code and a message string, and that message is
     * JSON in its own right, holding result on success or an inner code on failure. A
     * JSONException is only printed, so a malformed reply leaves the screen unchanged and shows no
     * toast.
     */
    public void loadTimerList(String did) {
        GreeApplaction.getTuyaManager().queryTimers(did, new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                ToastHelper.showLongToastRes((Context) view, R.string.GR_Warning_Request_Timeout);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    Logger.debug("phx_log", "涂鸦定时 ||" + message);

                    // This is parsed before code is checked because both branches read from it, so
                    // a message that is not a JSON object lands in the catch.
                    JSONObject messageJson = new JSONObject(message);

                    if (code == 200){
                        String result = messageJson.getString("result");
                        // result is itself a string of JSON text, so it goes through Gson on its
                        // own, with a TypeToken to keep the List element type.
                        List<TuyaTimerMsgBean> tuyaTimerMsgBeans = new Gson().fromJson(result, new TypeToken<List<TuyaTimerMsgBean>>() {
                        }.getType());
                        // Only the first element of the result list is used; an empty list shows
                        // an empty timer list.
                        if (tuyaTimerMsgBeans.isEmpty()) {
                            view.showTimerList(new ArrayList<TuyaGroupsBean>());
                            return;
                        }
                        // This requires the first element to have a non-null category, because a
                        // NullPointerException here is not caught by the JSONException handler.
                        view.getTimerCategory(tuyaTimerMsgBeans.get(0).getCategory().getCategory());
                        view.showTimerList(tuyaTimerMsgBeans.get(0).getGroups());
                    }else {
                        // An inner code of 2014 is treated as an empty result rather than an
                        // error: the view gets an empty list and no toast appears.
                        if (messageJson.getInt("code") == 2014){

                            List<TuyaGroupsBean> tuyaGroupsBeans;
                            tuyaGroupsBeans = new ArrayList<>();
                            view.showTimerList(tuyaGroupsBeans);

                        }else {
                            ToastHelper.showLongToastRes((Context) view, R.string.GR_Warning_Request_Timeout);
                        }
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No request is made; the group goes straight back to the view's editPage.
     */
    public void editTimer(TuyaGroupsBean tuyaGroupsBean) {
        view.editPage(tuyaGroupsBean);
    }

    /**
     * Only the top-level code of the reply is read. It starts at 0, so a reply that fails to parse
     * falls into the toast branch instead of counting as success.
     */
    public void updateTimerState(String id, String did, String enable_state) {
        GreeApplaction.getTuyaManager().queryDeviceDetail(id, did, enable_state, new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                ToastHelper.showLongToastRes((Context) view, R.string.GR_Warning_Request_Timeout);
            }

            @Override
            public void onSuccess(String s) {
                int code = 0;
                try {
                    JSONObject json = new JSONObject(s);
                    code = json.getInt("code");
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (code == 200){
                    view.requestTimer();
                }else{
                    ToastHelper.showLongToastRes((Context) view, R.string.GR_Warning_Request_Timeout);
                }
            }
        });
    }

    /**
     * The reply is handled the same way as in updateTimerState, so only an explicit code 200
     * reaches requestTimer.
     */
    public void addTimer(String id, String did, TuyaGroupsBean tuyaGroupsBean) {
        // The first timer's status is sent as "1" (on) or "0" (off); a group with no timers throws
        // IndexOutOfBoundsException before any request is made.
        GreeApplaction.getTuyaManager().setDeviceProperty(id, String.valueOf(tuyaGroupsBean.getTimers().get(0).getStatus()),
                did, tuyaGroupsBean.getId(), new EmptyOrStringCallback() {
                    @Override
                    public void onEmpty() {
                        ToastHelper.showLongToastRes((Context) view, R.string.GR_Warning_Request_Timeout);
                    }

                    @Override
                    public void onSuccess(String s) {
                        int code = 0;
                        try {
                            JSONObject json = new JSONObject(s);
                            code = json.getInt("code");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if (code == 200){
                            view.requestTimer();
                        }else{
                            ToastHelper.showLongToastRes((Context) view, R.string.GR_Warning_Request_Timeout);
                        }

                    }
                });
    }
}
