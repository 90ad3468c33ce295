/*
 * Keeps app settings in one private SharedPreferences file. These are the chosen server id and
 * REST host, one-time flags (first login, default and CC groups, user agreement, member-add tip),
 * go-home and leave-home group ids, per-user avatars, and hour-key stamps for 24-step checks. Each
 * setter saves with commit(), which writes synchronously before returning. Each getter supplies
 * its own default for a missing key. The server id and REST host defaults follow
 * LocaleUtils.isChinaRegion at read time, so a saved value overrides the region choice.
 */
package com.talveren.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.talveren.bean.ServerBean;
import com.talveren.util.DateUtil;
import com.talveren.util.LocaleUtils;

public class AppPreferences {

    private SharedPreferences prefs;

    /**
     * Every instance opens the same file by name, so separate instances read and write the same
     * values.
     */
    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("SetFileSharedPreferences", Context.MODE_PRIVATE);
    }

    // --- Server ---

    public static ServerBean getDefaultServer(Context context) {
        // A new bean is built on each call; ids 18 and 3 match the defaults getServerId returns
        // for the same region check.
        ServerBean serverBean = new ServerBean();
        if (LocaleUtils.isChinaRegion(context)) {
            serverBean.setId(18);
            serverBean.setName("China");
            serverBean.setApiHost("api.vendor.example");
            serverBean.setDisHost("dispatch.vendor.example");
            serverBean.setRegion("中国");
        } else {
            serverBean.setId(3);
            serverBean.setName("North American");
            serverBean.setApiHost("na.api.vendor.example");
            serverBean.setDisHost("na.dispatch.vendor.example");
            serverBean.setRegion("North American");
        }
        return serverBean;
    }

    public void saveServerId(int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("serverID", id);
        editor.commit();
    }

    /**
     * Returns the saved id if one exists, otherwise 18 in the China region and 3 elsewhere.
     */
    public int getServerId(Context context) {
        if (LocaleUtils.isChinaRegion(context)) {
            return prefs.getInt("serverID", 18);
        }
        return prefs.getInt("serverID", 3);
    }

    // --- REST host ---

    public String getRestHost(Context context) {
        if (LocaleUtils.isChinaRegion(context)) {
            return prefs.getString("restHost", "https://api.vendor.example/");
        }
        return prefs.getString("restHost", "https://naapi.vendor.example/");
    }

    public void saveRestHost(String host) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("restHost", "https://" + host);
        editor.commit();
    }

    // --- First login ---

    public boolean isFirstLogin() {
        return prefs.getBoolean("m1_first_login_second", false);
    }

    public void markFirstLoginDone() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("m1_first_login_second", true);
        editor.commit();
    }

    // --- Member add tip ---

    public boolean shouldShowMemberAddTip() {
        // Defaults to true, so the tip shows until setMemberAddTip(false) is saved.
        return prefs.getBoolean("home_member_add_tip", true);
    }

    public void setMemberAddTip(boolean show) {
        prefs.edit().putBoolean("home_member_add_tip", show).commit();
    }

    // --- GoHome / LeaveHome group ID ---

    public void saveGoHomeGroupId(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("goHome_group_id", value);
        editor.commit();
    }

    public int getGoHomeGroupId() {
        // -2 is returned while no id has been saved; getLeaveHomeGroupId uses the same default.
        return prefs.getInt("goHome_group_id", -2);
    }

    public void saveLeaveHomeGroupId(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("leaveHome_group_id", value);
        editor.commit();
    }

    public int getLeaveHomeGroupId() {
        return prefs.getInt("leaveHome_group_id", -2);
    }

    // --- CC group ---

    public void markCCGroupCreated() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isCreateCCGroup", true);
        editor.commit();
    }

    public boolean isCCGroupCreated() {
        return prefs.getBoolean("isCreateCCGroup", false);
    }

    // --- Third user avatar ---

    public void saveThirdUserAvatar(String avatar, long userId) {
        SharedPreferences.Editor editor = prefs.edit();
        // The key embeds the user id, so user 42 maps to "thirdUserAvatar_42" and each user keeps
        // a separate avatar; getThirdUserAvatar returns null for a user never saved.
        editor.putString("thirdUserAvatar_" + userId, avatar);
        editor.commit();
    }

    public String getThirdUserAvatar(long userId) {
        return prefs.getString("thirdUserAvatar_" + userId, null);
    }

    // --- Default group ---

    public void markDefaultGroupCreated() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("scene_has_default_group", true);
        editor.commit();
    }

    public boolean hasDefaultGroup() {
        return prefs.getBoolean("scene_has_default_group", false);
    }

    // --- 24-hour interval checks ---

    public boolean isRefreshDue(int id) {
        // The key is the id in decimal, so id 7 reads key "7". A never-marked id reads 0, so the
        // check is true once the current key exceeds 24. Example: stored 100 and current 124
        // differ by 24, giving false; current 125 gives true.
        Long currentTime = DateUtil.currentHourKey();
        Long lastTime = prefs.getLong("" + id, 0L);
        return (currentTime - lastTime) > 24;
    }

    public void markTimestamp(int id) {
        Long currentTime = DateUtil.currentHourKey();
        prefs.edit().putLong("" + id, currentTime).commit();
    }

    public boolean shouldPromptAfter24h() {
        Long currentTime = DateUtil.currentHourKey();
        Long lastTime = prefs.getLong("After24", 0L);
        return (currentTime - lastTime) > 24;
    }

    public void saveAfter24Time() {
        Long currentTime = DateUtil.currentHourKey();
        prefs.edit().putLong("After24", currentTime).commit();
    }

    // --- User agreement ---

    public boolean isUserAgreementAccepted() {
        return prefs.getBoolean("new_user_agreement_ok", false);
    }

    public void setUserAgreementAccepted(boolean accepted) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("new_user_agreement_ok", accepted);
        editor.commit();
    }
}
