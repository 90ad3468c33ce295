/*
 * What the email-binding presenter needs from its screen: input, feedback and closing.
 */
package io.gree.activity.account.userinfo.view;

public interface EmailBindView {
    void showToast(int resourceId);

    void showToast(String message);

    void showProgressDialog();

    void dismissProgressDialog();

    void startTimer();

    String getEmail();

    String getVerification();

    void finish();
}
