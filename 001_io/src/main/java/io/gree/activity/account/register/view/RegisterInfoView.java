/*
 * Gives a registration presenter the entered email, name, passwords and region. It also exposes
 * navigation to the main screen, or to phone verification with a PhoneRegisterBean, plus toasts by
 * text or code and loading.
 */
package io.gree.activity.account.register.view;

import com.talveren.corelibrary.Bean.PhoneRegisterBean;

/**
 * Screen contract for registering by e-mail (or by phone on the China server).
 */
public interface RegisterInfoView {
    String getUserEmail();
    String getUserName();
    String getPsw();
    String getComfirmPsw();
    String getRegionValue();
    void toMainActivity();
    void toVerifyAct(PhoneRegisterBean bean);
    void showToastMsg(String msg);
    void showToastMsg(int code);
    void showToast(int code);
    void showLoading();
    void hideLoading();
    void setLocalArea(String localArea);
}
