/*
 * Runs third-party sign-in through ShareSDK for QQ and WeChat and through the Facebook SDK. Each
 * result becomes a ThirdLoginBean handed to callback.login, after the user manager has been
 * updated with the name, third-party id and avatar. setCallback must be called first:
 * loginWithPlatform returns early without a callback, and the Facebook callbacks use it without a
 * check. Errors go to callback.getPopup and cancellations to callback.release. For Facebook, the
 * caller gets the CallbackManager back and must forward activity results to it.
 */
package com.talveren.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;

import io.gree.activity.account.thirduserlogin.model.ThirdLoginActions;
import io.gree.activity.account.thirduserlogin.continuation.ThirdLoginInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Facebook、QQ、WeChat
 */
public class ThirdPartyLoginUtil {

    /**
     * The bean from the latest ShareSDK result, read later by the subscriber once the avatar
     * download ends.
     */
    ThirdLoginBean loginBean;
    ThirdLoginActions callback;
    private CallbackManager callbackManager;
    private ThirdLoginInfo userInfo;
    private LoginManager loginManager;
    /**
     * Empty until loginWithFacebook assigns the requested read permissions.
     */
    private List<String> permissions = Collections.emptyList();
    private static String TAG = "ThirdLoginUtil";
    private Platform platform;
    /**
     * Holds the avatar URL first, then the Base64 image once the download succeeds; the download
     * overwrites it on an io thread.
     */
    private String avatarUrl;

    //第三方登录 wechat ， QQ，
    public void loginWithPlatform(final String platformName) {

        if (callback == null) {
            return;
        }
        String platformUtilsName;
        // 得到ShareSDK平台实例
        if ("QQ".equals(platformName)) {
            platformUtilsName = QQ.NAME;
        } else {
            platformUtilsName = Wechat.NAME;
        }
        platform = ShareSDK.getPlatform(GreeApplaction.getInstance(), platformUtilsName);
        // Only WeChat is checked for an installed client; QQ goes on to authorize.
        if (Wechat.NAME.equals(platformUtilsName) && !platform.isClientValid()) {
            //需要提示未安装微信应用
            ToastHelper.showToastRes(GreeApplaction.getInstance(), R.string.GR_Wechat_Unloaded_Tips);
            return;
        }
        // showUser(null) is called after any existing authorization is removed and the
        // listener is set.
        if (platform.isAuthValid()) {
            // Clears the stored authorization so showUser asks again instead of reusing an earlier
            // one.
            platform.removeAccount();
        }
        // 回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable throwable) {
                // 失败
                throwable.printStackTrace();
                callback.getPopup();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                loginBean = new ThirdLoginBean();

                // openid takes the platform user id, nname the user name, user the token, and
                // utype the name the caller passed in.
                loginBean.setOpenid(platform.getDb().getUserId());
                loginBean.setNname(platform.getDb().getUserName());
                loginBean.setUser(platform.getDb().getToken());
                loginBean.setUtype(platformName);
                GreeApplaction.getUserManager().updateNameAndEmail(platform.getDb().getUserName(), "");
                GreeApplaction.getUserManager().setThirdUsedId(platform.getDb().getUserId());

                avatarUrl = platform.getDb().getUserIcon();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    if ("QQ".equals(platformName)) {
                        // Keeps everything up to the last slash and appends "100", so ".../40"
                        // becomes ".../100"; with no slash, lastIndexOf gives -1 and the result is
                        // just "100".
                        avatarUrl = avatarUrl.substring(0, avatarUrl.lastIndexOf("/") + 1) + "100";
                    }
                }
                // The download runs on the io scheduler and completion is observed on the main
                // thread, so callback.login runs on the main thread.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            URL url = new URL(avatarUrl);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setConnectTimeout(5000);
                            connection.setRequestMethod("GET");
                            int code = connection.getResponseCode();
                            // Only a 200 response is replaced by the compressed image; any other
                            // code leaves the URL string, which is still stored as the avatar.
                            if (code == 200) {
                                InputStream inputStream = connection.getInputStream();
                                Bitmap avatar = BitmapFactory.decodeStream(inputStream);
                                avatarUrl = ImageCodec.compressToBase64(avatar, 11);
                            }
                            GreeApplaction.getUserManager().setAvatar(avatarUrl);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            Logger.error(TAG, e.toString());
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                callback.login(loginBean);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String s) {
                                onAvatarUrl(s);
                            }

                            public void onAvatarUrl(String url) {
                            }
                        });
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消
                callback.release();
            }
        });
        // Starts authorization and the user-info request; the outcome arrives on the listener set
        // above.
        platform.showUser(null);


    }

    public void setCallback(ThirdLoginActions callback) {
        this.callback = callback;
    }

    /**
     * Facebook登录
     */
    public CallbackManager loginWithFacebook(Activity activity) {
        Logger.debug(TAG, "facebook login init");

        // A new CallbackManager on each call; only the one returned here receives this login's
        // results.
        callbackManager = CallbackManager.Factory.create();

        getLoginManager().registerCallback(callbackManager, (new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.debug(TAG, "facebook login success");
                handleLoginSuccess(loginResult);
            }

            private void handleLoginSuccess(LoginResult result) {
                AccessToken accessToken = result.getAccessToken();
                fetchFacebookUserInfo(accessToken);

            }

            @Override
            public void onCancel() {
                Logger.debug(TAG, "facebook login cancel");
                callback.release();
            }

            @Override
            public void onError(FacebookException e) {
                Logger.debug(TAG, e.toString());
                callback.getPopup();
            }
        }));

        // The read permissions requested in the login dialog below.
        permissions = Arrays.asList("email", "user_likes", "user_status",
                "user_photos", "user_birthday", "public_profile", "user_friends");

        LoginManager manager = LoginManager.getInstance();
        // Logs out first so the login dialog starts fresh; manager and getLoginManager() both
        // refer to LoginManager.getInstance().
        manager.logOut();
        getLoginManager().logInWithReadPermissions(activity, permissions);
        return callbackManager;
    }

    /**
     * Caches the LoginManager singleton on first use.
     */
    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    public void  fetchFacebookUserInfo(AccessToken accessToken) {

        Logger.debug(TAG, "obtain facebook user info");

        // Requests the signed-in user's profile; the callback runs once executeAsync finishes.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means no profile came back; nothing is built and the callback is
                // not called.
                if (object != null) {
                    Logger.debug(TAG, object.toString());

                    userInfo = new ThirdLoginInfo();
                    // Values land in ThirdLoginInfo slots by key: name in areaCode, "Birthday" in
                    // email, id in username, email in localArea, gender in token, the picture URL
                    // in sessionKey, and locale in password. The bean below reads them back from
                    // those same slots.
                    userInfo.setAreaCode(object.optString("name"));
                    userInfo.setEmail(object.optString("Birthday"));
                    userInfo.setUsername(object.optString("id"));
                    userInfo.setLocalArea(object.optString("email"));
                    userInfo.setToken(object.optString("gender"));

                    JSONObject pictureObject =object. optJSONObject("picture");
                    // The URL sits under picture, then data, then url in the response.
                    JSONObject pictureData = pictureObject.optJSONObject("data");
                    userInfo.setSessionKey(pictureData.optString("url"));
                    userInfo.setPassword(object.optString("locale"));

                    Logger.error(TAG, object.toString());

                    if (userInfo == null) {
                        Logger.error(TAG, "facebook data : null");
                    }
                    Logger.error(TAG, "============>" + userInfo.getAreaCode());
                    Logger.error(TAG, "============>" + userInfo.getLocalArea());
                    //在当前线程的消息队列中处理登录
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //facebook 第三方登录
                            ThirdLoginBean bean = new ThirdLoginBean();
                            // openid is the Facebook id, nname and user are both the name, and
                            // utype is "FB". The avatar is stored as the picture URL itself, not
                            // as Base64 like in the ShareSDK path.
                            bean.setOpenid(userInfo.getUsername());
                            bean.setNname(userInfo.getAreaCode());
                            bean.setUser(userInfo.getAreaCode());
                            bean.setEmail(userInfo.getLocalArea());
                            bean.setUtype("FB");
                            GreeApplaction.getUserManager().updateNameAndEmail(userInfo.getAreaCode(), userInfo.getLocalArea());
                            GreeApplaction.getUserManager().setAvatar(userInfo.getSessionKey());
                            GreeApplaction.getUserManager().setThirdUsedId(userInfo.getUsername());
                            callback.login(bean);
                        }
                    });
                }
            }
        });

        Bundle parameters = new Bundle();

        // Limits the response to the listed profile fields.
        parameters.putString(
                "fields",
                "id,name,link,gender,birthday,email,picture,locale,"
                        + "updated_time,timezone,age_range,"
                        + "first_name,last_name");
        request.setParameters(parameters);
        // Returns at once; results arrive in the callback above.
        request.executeAsync();
    }
}
