/*
 * Implements logout by delegating to the application's current user info object.
 */
package io.gree.activity.account.userinfo.model;

import com.talveren.application.GreeApplaction;

/**
 * 默认退出实现
 */

public class DefaultLogoutCallback implements LogoutCallback {
    @Override
    public void logout() {
        GreeApplaction.getUserInfo().logout();
    }
}
