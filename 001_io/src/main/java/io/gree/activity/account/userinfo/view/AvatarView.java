/*
 * Callbacks the avatar presenter uses to drive its screen.
 */
package io.gree.activity.account.userinfo.view;

public interface AvatarView {
    void showLoading();
    void hideLoading();
    void showToast(String message);
    void finishActivity();
    void refreshUserAvatar(String avatarUri);
}
