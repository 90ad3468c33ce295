package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the JPush client's PushService (not served), as the JCore command task
 * (cn.melvirex.service) calls it: a() and b() are two obfuscated commands the task forwards. The
 * stand-in holds no push connection, so they have nothing to act on.
 */
public class PushService extends Service {

    public void a() {
    }

    public void b() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
