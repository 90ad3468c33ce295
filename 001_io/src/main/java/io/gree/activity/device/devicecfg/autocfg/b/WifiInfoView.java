/*
 * Callbacks the Wi-Fi input screen gives WifiInfoPresenter: toasts, field filling, the
 * remember-password state and moving on to the next screen.
 */
package io.gree.activity.device.devicecfg.autocfg.b;

public interface WifiInfoView {

    void showToast(int fail_current);

    boolean isRememberPwd();

    void inputWifiName(String ssid);

    void setRememberCheck(boolean b);

    void inputWifiPwd(String pwd);

    void startAct(String wifiName, String pwd);
}
