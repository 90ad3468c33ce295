/*
 * Keeps the signed-in user's account details both in fields and in the private "UserInfo"
 * SharedPreferences file, so they survive a restart. The constructor reloads every field from
 * preferences. login and logout rewrite preferences and update the fields, then pass the new state
 * on to the token cache, the push alias and tags, the family/home manager and an RxBus refresh
 * event. Getters only read the in-memory copy, so a value is current only if it was changed
 * through this class. Most setters write one preference with a synchronous commit and update the
 * matching field in the same call.
 */
package com.talveren.dbimpl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.talveren.api.UserInfo;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.ThirdInfoBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;

/**
 * 用户登陆信息
 */
public class UserInfoStore implements UserInfo {
    /**
     * Opened once in the constructor and shared by every setter and by login/logout.
     */
    private SharedPreferences prefs;
    private Context context;
    private long userId;
    private String userName;
    private String userAccount;
    private String usedUserName;
    private String password;
    private String email;
    private String phoneNumber;
    private String userToken;
    private int loginType;
    // 用户Token是否失效
    private boolean tokenInvalid;
    //昵称
    private String nickname;
    private String userType;
    private String openId;
    Map<String, Integer> cache;

    private String thirdUsedId;

    /**
     * Restores the last saved session. With nothing saved, userId is 0, the account names and
     * token are null, and the other strings are empty. login() treats a userId of 0 as no
     * signed-in user.
     */
    public UserInfoStore(Context context) {
        this.context = context;
        this.cache = new HashMap<>();
        prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        usedUserName = prefs.getString("usedUserName", null);
        userAccount = prefs.getString("userAcc", null);
        userName = prefs.getString("userName", null);
        userId = prefs.getLong("userId", 0l);
        userToken = prefs.getString("userToken", null);
        email = prefs.getString("user_email", "");
        phoneNumber = prefs.getString("user_phoneNumber", "");
        loginType = prefs.getInt("userLoginType", 0);
        tokenInvalid = prefs.getBoolean("userTokenInvalid", false);
        nickname = prefs.getString("userNickname", "");
        userType = prefs.getString("utype", "");
        openId = prefs.getString("OpenId", "");
        thirdUsedId = prefs.getString("userThirdUsedId", "");
        // avatar and isLimit are declared lower in the class; the constructor body runs after all
        // field declarations, so assigning them here is valid.
        avatar = prefs.getString("userAvatar", "");
        isLimit = prefs.getBoolean("IS_LIMIT", false);

    }

    /**
     * Saves the session to preferences first, then copies it into the fields, then notifies other
     * components. The password is kept only in the field; this method never writes it to
     * preferences, because setPassword does that separately.
     */
    @Override
    public void login(String userAcc, String userPassword, long userId, String userName,
                      String userToken, int loginType, String nickname, String utype,
                      String OpenId,String usedUserName) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("usedUserName", usedUserName);
        editor.putString("userAcc", userAcc);
        editor.putLong("userId", userId);
        editor.putString("userName", userName);
        editor.putString("userToken", userToken);
        // The login time is written here and zeroed by logout, but no field in this class reads it
        // back.
        editor.putLong("USER_LOGIN_TIME", System.currentTimeMillis());
        editor.putInt("userLoginType", loginType);
        // A new login always clears the token-invalid flag, both on disk and in memory.
        editor.putBoolean("userTokenInvalid", false);
        editor.putString("userNickname", nickname);
        editor.putString("utype", utype);
        editor.putString("OpenId", OpenId);
        // commit() writes synchronously, so the values are on disk before the token cache and push
        // registration below run.
        editor.commit();
        this.userId = userId;
        this.userAccount = userAcc;
        this.password = userPassword;
        this.userName = userName;
        this.userToken = userToken;
        this.usedUserName = usedUserName;
        this.loginType = loginType;
        this.tokenInvalid = false;
        this.nickname = nickname;
        this.userType = utype;
        this.openId = OpenId;

        // 把token放进缓存
        GreeApplaction.getDataManager().cacheUserToken(userId, userToken, GreeApplaction.getServerConfig().getServer().getApiHost());
        // A userId of 0 skips registration and calls logout() at once, which wipes what was just
        // saved. For example, login(..., 0L, ...) ends with userId 0, an empty stored token and a
        // null token field.
        if (0 != userId) {
            JPushInterface.resumePush(context);
            // The push alias is the user id as a decimal string. For example, userId 1024 gives
            // alias "1024".
            JPushInterface.setAlias(GreeApplaction.getInstance(),
                    1, String.valueOf(userId));
            // Loads the home list for the new user, with no callback for the result.
            GreeApplaction.getFamilyManager().fetchHomeList((EmptyOrStringCallback) null);

            // Resets both saved message values to empty for the new session.
            PreferenceUtil.putValue(context, "msg_save", "");
            PreferenceUtil.putValue(context, "msg_new", "");
            // logout posts the same event, so listeners refresh after either change.
            RxBus.getInstance().post(new RefreshEvent(3));
        } else {
            logout();
        }
    }

    /**
     * Clears the session in preferences and fields, signs out of the provider that matches
     * loginType, then resets push and home data. The keys usedUserName, userAcc, user_phoneNumber,
     * userThirdUsedId, thirdInfo and IS_LIMIT are left untouched. The loginType and nickname
     * fields also keep their values.
     */
    @Override
    public void logout() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userName", "");
        editor.putLong("userId", 0l);
        editor.putString("userToken", "");
        editor.putLong("USER_LOGIN_TIME", 0l);
        editor.putString("userPassword", "");
        editor.putString("user_email", "");
        editor.putString("userNickname", "");
        editor.putString("thirdOpenId", "");
        editor.putString("utype", "");
        editor.putString("OpenId", "");
        editor.putString("userAvatar", "");
        userId = 0l;
        userAccount = null;
        password = null;
        userName = null;
        userToken = null;
        email = null;
        tokenInvalid = false;
        userType = null;
        openId = null;
        // loginType keeps its value through logout. A value of 2 signs out of the Facebook
        // LoginManager, 3 out of the ShareSDK QQ platform and 4 out of the ShareSDK Wechat
        // platform. Any other value skips provider sign-out.
        if (loginType == 2) {
            LoginManager.getInstance().logOut();
        } else if (loginType == 3) {
            qqPlatform = ShareSDK.getPlatform(context, QQ.NAME);
            // removeAccount runs only while the platform still reports valid authorization.
            if (qqPlatform.isAuthValid()) {
                qqPlatform.removeAccount();
            }
        } else if (loginType == 4) {
            wechatPlatform = ShareSDK.getPlatform(context, Wechat.NAME);
            if (wechatPlatform.isAuthValid()) {
                wechatPlatform.removeAccount();
            }
        }
        // The cleared values reach disk only here, after provider sign-out.
        editor.commit();

        // 把token放进缓存
        GreeApplaction.getDataManager().cacheUserToken(0L, "", GreeApplaction.getServerConfig().getServer().getApiHost());
        // The alias "0" and the single tag "0" overwrite this user's push registration before push
        // is stopped.
        JPushInterface.setAlias(GreeApplaction.getInstance(),
                "0", null);
        Set<String> tags = new LinkedHashSet<>();
        tags.add("0"); // add方法加入标签

        JPushInterface.setTags(GreeApplaction.getInstance(), tags, null);

        // The next login with a non-zero userId calls resumePush again.
        JPushInterface.stopPush(context);
        GreeApplaction.getFamilyManager().clearHome();

        // Stores home id -1 and an empty home key, replacing the previous user's home selection.
        GreeApplaction.getFamilyManager().saveCurrentHomeId(-1);
        GreeApplaction.getHomeDeviceCache().setHomeKey("");
        RxBus.getInstance().post(new RefreshEvent(3));
    }

    /**
     * Both keys go into one commit, and the fields are updated before it.
     */
    @Override
    public void updateNameAndEmail(String userName, String userEmail) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userName", userName);
        editor.putString("user_email", userEmail);
        this.userName = userName;
        this.email = userEmail;
        editor.commit();
    }

    @Override
    public void setAvatar(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userAvatar", url);
        this.avatar = url;
        editor.commit();
    }

    private String avatar;

    @Override
    public String getAvatar() {
        return avatar;
    }

    /**
     * Only writes the stored password. The field set by login is left as it is, and no getter in
     * this class returns either value.
     */
    @Override
    public void setPassword(String userPassword) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userPassword", userPassword);
        editor.commit();
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserToken() {
        return userToken;
    }

    @Override
    public String getUserAccount() {
        return userAccount;
    }

    @Override
    public String getUsedUserName() {
        return usedUserName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public void setThirdUsedId(String thirdUsedId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userThirdUsedId", thirdUsedId);
        this.thirdUsedId = thirdUsedId;
        editor.commit();
    }

    @Override
    public boolean isTokenInvalid() {
        return tokenInvalid;
    }

    /**
     * Changes only the in-memory flag. The stored userTokenInvalid value stays as last written,
     * and the constructor reads that stored value on the next start.
     */
    @Override
    public void setTokenInvalid(boolean tokenInvalid) {
        this.tokenInvalid = tokenInvalid;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userNickname", this.nickname);
        editor.commit();
    }

    /**
     * Assigned only inside logout, each time it signs out of the matching provider.
     */
    Platform qqPlatform;
    Platform wechatPlatform;

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getUserType() {
        return userType;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_phoneNumber", phoneNumber);
        this.phoneNumber = phoneNumber;
        editor.commit();
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Saves the three values as one Gson JSON string under thirdInfo, replacing any earlier entry.
     * logout leaves this entry in place.
     */
    @Override
    public void saveThirdInfo(String openid, String nickname, int autoSyn) {
        SharedPreferences.Editor editor = prefs.edit();
        ThirdInfoBean bean = new ThirdInfoBean(openid, nickname, autoSyn);
        editor.putString("thirdInfo", new Gson().toJson(bean));
        editor.commit();
    }

    /**
     * Parses what saveThirdInfo wrote. When nothing was saved, the input is "" and the result is
     * whatever JsonUtil.fromJson2 returns for it.
     */
    @Override
    public ThirdInfoBean getThirdInfo() {
        String json = prefs.getString("thirdInfo", "");
        return JsonUtil.fromJson2(json, ThirdInfoBean.class);
    }


    private boolean isLimit;

    /**
     * Unlike the token-invalid flag, this flag is saved, so the constructor restores it.
     */
    @Override
    public void setLimit(boolean limit) {
        isLimit = limit;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IS_LIMIT", isLimit);
        editor.commit();
    }

    @Override
    public boolean isLimit() {
        return isLimit;
    }


}
