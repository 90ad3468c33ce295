/*
 * Receives the results of JPush tag and alias operations and logs each one. Tag and alias results
 * go to the PushManager singleton before the superclass handler runs. Tag-check results are only
 * logged and passed to the superclass.
 */
package io.gree.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.talveren.lib.util.Logger;
import com.talveren.util.PushManager;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.debug("JPush", "[Receiver] 消息回调:onTagOperatorResult= "+jPushMessage);

        PushManager.getInstance().onTagsResult(context, jPushMessage);

        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.debug("JPush", "[Receiver] 消息回调:onCheckTagOperatorResult= "+jPushMessage);

        // Check results are never forwarded to PushManager.
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.debug("JPush", "[Receiver]消息回调:onAliasOperatorResult ="+jPushMessage);

        PushManager.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
