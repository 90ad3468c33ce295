/*
 * Routes JPush broadcasts by their action string. Most actions are only logged. A custom message
 * or a received notification sets the "latest_message_time" preference to true, and a received
 * notification also passes its extra JSON to PushNotifier. Connection changes are logged at warn
 * level, and a missing state extra reads as false.
 */
package io.gree.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.util.PushNotifier;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.debug("JPush", "[Receiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.debug("JPush", "[Receiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            // This branch and the notification branch set the same boolean flag to true, and
            // nothing in this receiver clears it.
            PreferenceUtil.putValue(GreeApplaction.getInstance(), "latest_message_time", true);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.debug("JPush", "[Receiver] 接收到推送下来的通知");

            // The extras are handed on before the flag is stored.
            handleNotificationExtras(context,bundle);
            PreferenceUtil.putValue(GreeApplaction.getInstance(), "latest_message_time", true);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.debug("JPush", "[Receiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.debug("JPush", "[Receiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.warn("JPush", "[Receiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            // Any action not matched above is logged and otherwise ignored.
            Logger.debug("JPush", "[Receiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void handleNotificationExtras(Context context, Bundle bundle) {

        String jsonStr = bundle.getString("cn.jpush.android.EXTRA");
        // A missing or empty EXTRA string skips PushNotifier, so only notifications that carry
        // extra data are forwarded.
        if(!TextUtils.isEmpty(jsonStr))
         PushNotifier.handlePush(context, jsonStr);

    }


}
