/*
 * Single-method hook that carries out the account logout action.
 */
package io.gree.activity.account.userinfo.model;

/**
 * 退出账号回调接口
 */

public interface LogoutCallback {

    void logout();
}
