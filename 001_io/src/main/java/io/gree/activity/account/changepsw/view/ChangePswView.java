/*
 * The presenter reads the three password fields from it and drives the toast, loading and finish
 * calls through it.
 */
package io.gree.activity.account.changepsw.view;

/**
 * Screen contract for changing the password of the signed-in account.
 */
public interface ChangePswView {
    String getOldPsw();
    String getNewPsw();
    String getConfirmPsw();
    void showToast(String msg);
    void finishActivity();
    void showLoading();
    void hideLoading();
}
