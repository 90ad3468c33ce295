/*
 * What the nickname presenter calls for loading, messages and closing.
 */
package io.gree.activity.account.userinfo.view;

public interface NicknameView {
    void showLoading();
    void hideLoading();
    void showToast(int resourceId);
    void showToast(String message);
    void finishActivity();
}
