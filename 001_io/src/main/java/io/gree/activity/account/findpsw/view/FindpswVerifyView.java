/*
 * Contract for the verification step: it exposes the entered code, email and region, progress and
 * timer controls, and toasts, and it opens the reset screen with the account, sms-or-email id and
 * email.
 */
package io.gree.activity.account.findpsw.view;

public interface FindpswVerifyView {

    void toFindpswResetActivity(String account, long smsOrEmailId, String email);

    void showProgressDialog();

    void dismissProgressDialog();

    void startTimer();

    String getVerification();

    String getEmail();

    String getLocalArea();

    void setLocalArea(String localArea);

    void showToast(String msg);

    void showToast(int resid);
}
