package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver (no registry serves it): the app's receiver
 * (manifest action {@link JPushInterface#ACTION_OPERATOR_RESULT}) of the outcomes of alias and tag
 * operations, handed to the method for the operation.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Only the alias and tag result broadcast is handled here, while JPush's receiver also passes
     * messages, notifications and registration results to further callbacks, which this class
     * lacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_OPERATOR_RESULT.equals(intent.getAction())) {
            return;
        }
        String[] tagArray = intent.getStringArrayExtra("tags");
        Set<String> tags = tagArray == null ? null : new LinkedHashSet<>(Arrays.asList(tagArray));
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getStringExtra("alias"),
                tags, intent.getIntExtra("errorCode", 0));
        String op = intent.getStringExtra("op");
        if ("alias".equals(op)) {
            onAliasOperatorResult(context, message);
        } else if ("tags".equals(op)) {
            onTagOperatorResult(context, message);
        } else if ("checkTag".equals(op)) {
            onCheckTagOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
