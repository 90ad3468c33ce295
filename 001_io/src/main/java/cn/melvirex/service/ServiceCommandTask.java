/*
 * Runs one service command as a Runnable, choosing its work by the integer command given at
 * construction. Command 2 initialises the core with the application context and passes the
 * intent's action and extras to the push dispatcher. Commands 1 and 3 call back into the service,
 * and any other value does nothing.
 */
package cn.melvirex.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.melvirex.core.CoreInitializer;
import cn.melvirex.core.dispatch.PushDispatcher;
import cn.melvirex.log.Logger;
import cn.jpush.android.service.PushService;

/**
 * 指令处理 
 */
public final class ServiceCommandTask implements Runnable {
    private final PushService service;
    private final int command;
    private final Intent intent;

    public ServiceCommandTask(PushService service, int command, Intent intent) {
        this.service = service;
        this.command = command;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (this.command) {
            case 2: {
                Context context = service.getApplicationContext();
                // If core init fails, nothing is dispatched: the failure is logged and the task
                // ends.
                if (!CoreInitializer.init(context)) {
                    Logger.error("PushService", "onStartCommand:JCoreInterface init failed");
                    return;
                }
                try {
                    String action = null;
                    Bundle extras = null;
                    if (this.intent != null) {
                        // Reading the intent has its own guard, so a failure here only logs a
                        // warning. Whatever stays null then skips dispatch below.
                        try {
                            action = this.intent.getAction();
                            extras = this.intent.getExtras();
                        } catch (Throwable e) {
                            Logger.warn("PushService", "get intent extras failed, error:" + e);
                        }
                    }
                    if (extras != null) {
                        Logger.debug("PushService", "Service bundle - " + extras.toString());
                    }
                    // Dispatch needs both an action and extras; an intent missing either one is
                    // dropped without a log.
                    if (action != null && extras != null) {
                        PushDispatcher.getInstance().handleAction(context, action, extras);
                    }
                } catch (Throwable e) {
                    Logger.error("PushService", "PushService onStartCommand error:" + e.getMessage());
                }
                return;
            }
            case 1:
                service.b();
                return;
            case 3:
                service.a();
                return;
            default:
                return;
        }
    }

}
