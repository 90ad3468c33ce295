/*
 * Screen operations LoginPresenter calls: reading email, password and region, showing toasts and
 * loading state, and navigating after login.
 */
package io.gree.activity.account.login.view;

public interface LoginView {

    public void showToastMsg(String msg);

    public void showToastMsg(int msgID);

    public String getEmail();

    public String getPwd();

    public void setLocalArea(String position);

    public String getLocalArea();

    public void toHomeActivity();

    public void toForgotPswActivity();

    public void showLoading();

    public void hideLoading();
}
