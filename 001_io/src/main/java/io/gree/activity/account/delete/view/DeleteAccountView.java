/*
 * The presenter uses it to tell which step is showing and to read the reasons, suggestions and
 * password. It also triggers the confirmation, toasts, loading and the exit after deletion.
 */
package io.gree.activity.account.delete.view;

/**
 * Screen contract for deleting the account: first a reason, then the password and a confirmation.
 */
public interface DeleteAccountView {
    boolean isHideTip();
    boolean isCheckReason();
    void hideTip();
    String getInputPwd();
    String getReason();
    String getSuggestions();
    void showConfirm();
    void showT(int resId);
    void showLoading();
    void hideLoading();
    void deleteOkAction();
}
