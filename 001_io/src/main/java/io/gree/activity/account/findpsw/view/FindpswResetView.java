/*
 * Contract a presenter uses to drive the password reset screen: loading, toasts, view visibility
 * and backgrounds, returning to login, and reading the account, ids and both password fields.
 */
package io.gree.activity.account.findpsw.view;

public interface FindpswResetView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showToast(int resid);

    void toLoginActivity();

    void setViewVisible(int viewId, int visibility);

    void setViewBackground(int resid, int mipmap);

    String getTel();

    String getEmail();

    long getEmailId();

    String getSmsId();

    String getNewPsw();

    String getConfirmPsw();
}
