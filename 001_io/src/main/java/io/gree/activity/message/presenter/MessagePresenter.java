/*
 * Owns the message list that MessageActivity renders and fetches it in pages of 10, keyed by a
 * last-update time. A refresh that returns messages replaces the list and stores the first ctime
 * under msg_new and msg_save in the preferences. A load-more appends. Each response sets
 * loadState, which updateEmptyState uses to pick the empty text and then passes to the footer. The
 * presenter also formats times and opens NotifyActivity after checking that the message's device
 * and plugin are known.
 */
package io.gree.activity.message.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.MessageBean;
import com.talveren.bean.MsgListBean;
import com.talveren.corelibrary.Bean.MsgParamsBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.StringUtils;

import io.gree.activity.device.control.NotifyActivity;
import io.gree.activity.message.list.MessageListView;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter {
    private MessageListView view;
    private List<MessageBean> messages;

    private int loadState;

    public MessagePresenter(MessageListView view){
        this.view = view;
        messages = new ArrayList<>();
    }

    public void loadMessages(final boolean refresh){
        MsgParamsBean paramsBean = new MsgParamsBean();
        paramsBean.setCnt(10);
        paramsBean.setLastUpdate(computeLastUpdate(refresh));
        paramsBean.setToken(GreeApplaction.getUserInfo().getUserToken());
        paramsBean.setUid(GreeApplaction.getUserInfo().getUserId());
        GreeApplaction.getCoreManager().getApiManager().getMsgRequest(paramsBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                MsgListBean bean = JsonUtil.fromJson2(s, MsgListBean.class);
                Logger.error("..........fffffffffffffffrrrrrrrmmmmm", s);
                if (bean != null) {
                    List<MessageBean> tempMsgs = bean.getMsgs();
                    if (tempMsgs != null && tempMsgs.size() > 0) {
                        // The list is cleared only when the response has messages, so a refresh
                        // that returns nothing keeps the old items.
                        if (refresh) {
                            messages.clear();
                            String ctime = tempMsgs.get(0).getCtime();
                            PreferenceUtil.putValue(GreeApplaction.getAppContext(), "msg_new", ctime);
                            PreferenceUtil.putValue(GreeApplaction.getAppContext(), "msg_save", ctime);
                        }
                        messages.addAll(tempMsgs);
                        view.getAdapter().notifyDataSetChanged();
                        // State 1 means the page had messages; state 2 means it was empty.
                        loadState = 1;
                    }else {
                        loadState = 2;
                    }
                } else {
                    // State 4 marks an unparseable response, as onEmpty does for a failed request.
                    loadState = 4;
                }
                updateEmptyState();
                view.setRefreshing(false);
            }

            @Override
            public void onEmpty() {
                view.setRefreshing(false);
                loadState = 4;
                updateEmptyState();
                view.showToast(R.string.GR_Warning_Network);
            }
        });
    }


    private void updateEmptyState(){
        if (messages.size() == 0) {
            int msg = R.string.GR_MessageNothing;
            // State 4 with an empty list shows the load-error text and becomes 2 before reaching
            // the footer. For example, a failed first load shows GR_Load_Error and sends footer
            // state 2. With items present, 4 passes through unchanged.
            if(loadState == 4){
                msg = R.string.GR_Load_Error;
                loadState = 2;
            }
            view.showEmpty(msg);
        } else {
            view.hideEmpty();
        }
        view.setFootState(loadState);
    }

    /**
     * A refresh or an empty list starts from the current time. Otherwise paging continues from the
     * last appended item: with 10 messages loaded, the request uses messages.get(9).getCtime().
     */
    private String computeLastUpdate(boolean refresh){
        return (refresh || messages.size() == 0)?StringUtils.getCurrentTime():messages.get(messages.size()-1)
                .getCtime();
    }

    /**
     * The input and output patterns are the same, so this only rewrites the time into that exact
     * form.
     */
    public String formatTime(String time){
        return StringUtils.formatDate(time,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Both the device for mac and the plugin for mid must be known. Otherwise a toast names the
     * failed check and nothing opens. The view is cast to Context, so the MessageListView must be
     * one, as MessageActivity is.
     */
    public void openNotification(String mac,String mid,String extras){
        if(TextUtils.isEmpty(mac) || GreeApplaction.getDeviceManager().getDevice(mac) == null) {
            view.showToast(R.string.GR_Check_Failed_Device);
            return;
        }
        if(TextUtils.isEmpty(mid) || GreeApplaction.getPluginManager().getPluginByMID(mid) == null){
            view.showToast(R.string.GR_Check_Failed_Plugin);
            return;
        }
        Context c = (Context) view;
        Intent intent = new Intent(c,NotifyActivity.class);
        intent.putExtra("extras",extras);
        c.startActivity(intent);
    }


    /**
     * True only for the exact lowercase "error"; a null status gives false.
     */
    public boolean isErrorResponse(String result){
        return "error".equals(result);
    }

    /**
     * Returns the live list the adapter displays, so changes made here show after
     * notifyDataSetChanged.
     */
    public List<MessageBean> getMessages() {
        return messages;
    }
}
