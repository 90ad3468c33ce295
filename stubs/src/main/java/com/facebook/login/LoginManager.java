package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.talveren.stubs.signin.SignInService;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager. A sign-in asks the sign-in service stand-in
 * (com.talveren.stubs.signin.SignInService) for its outcome and reports it, on the main thread,
 * to the callback registered last (the one of the CallbackManager the Activity now forwards its
 * results to): success with the account's token, cancel or error. Logging out drops the token
 * held.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private AccessToken current;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The CallbackManager is ignored and only the last callback is kept, while in the SDK the
     * callback belongs to that manager and hears results only through its onActivityResult.
     */
    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The Activity and the permissions are ignored here.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SignInService.Outcome outcome = SignInService.signIn(SignInService.FACEBOOK);
                FacebookCallback<LoginResult> target;
                AccessToken token = null;
                synchronized (LoginManager.this) {
                    if (outcome.isAccount()) {
                        token = current = new AccessToken(outcome.token, outcome.userId);
                    }
                    target = callback;
                }
                if (target == null) {
                    return;
                }
                if (token != null) {
                    target.onSuccess(new LoginResult(token));
                } else if (outcome.isCancel()) {
                    target.onCancel();
                } else {
                    target.onError(new FacebookException(outcome.error));
                }
            }
        });
    }

    public synchronized void logOut() {
        if (current != null) {
            SignInService.signOut(current.getToken());
            current = null;
        }
    }
}
