/*
 * Contract a phone-registration screen fulfils: it supplies the entered code and form data, stops
 * its timer, and shows toasts, loading and success.
 */
package io.gree.activity.account.register.view;

import com.talveren.corelibrary.Bean.PhoneRegisterBean;

/**
 * Screen contract for registering by phone with an SMS code.
 */
public interface RegisterView {
    String getInputCode();
    void stopTimer();
    void showToast(int toastRes);
    void toastMsg(int code);
    void showLoading();
    void hideLoading();
    PhoneRegisterBean getData();
    void registerSuccess();
}
