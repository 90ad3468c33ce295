package cn.melvirex.core.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the JCore action dispatcher (cn.melvirex.core.dispatch, not served):
 * handleAction passes the action and its extras on as a broadcast within the app's package.
 */
public class PushDispatcher {
    private static final PushDispatcher INSTANCE = new PushDispatcher();

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
