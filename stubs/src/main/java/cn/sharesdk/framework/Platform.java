package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talveren.stubs.signin.SignInService;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (no registry serves it): a sign-in platform (QQ, WeChat).
 * showUser signs in through the sign-in service stand-in (com.talveren.stubs.signin.SignInService)
 * and reports the outcome, on the main thread, to the listener; the account is then in getDb().
 * isClientValid tells whether the platform's app is installed on the device.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public boolean isClientValid() {
        // Every name other than "Wechat" is checked against QQ's package here, whereas ShareSDK
        // checks each platform's own client.
        String app = "Wechat".equals(name) ? "com.tencent.mm" : "com.tencent.mobileqq";
        try {
            context.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The account argument is ignored here, while ShareSDK uses it to pick whose user information
     * to fetch.
     */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SignInService.Outcome outcome = SignInService.signIn(name);
                PlatformActionListener l = listener;
                if (outcome.isAccount()) {
                    db.set(outcome.userId, outcome.userName, outcome.token, outcome.iconUrl);
                }
                if (l == null) {
                    return;
                }
                if (outcome.isAccount()) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("nickname", outcome.userName);
                    res.put("icon", outcome.iconUrl);
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                } else if (outcome.isCancel()) {
                    l.onCancel(Platform.this, ACTION_USER_INFOR);
                } else {
                    l.onError(Platform.this, ACTION_USER_INFOR, new Throwable(outcome.error));
                }
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return SignInService.account(db.getToken()) != null;
    }

    /** Drops the authorization held for this platform. */
    public void removeAccount() {
        SignInService.signOut(db.getToken());
        db.set(null, null, null, null);
    }
}
