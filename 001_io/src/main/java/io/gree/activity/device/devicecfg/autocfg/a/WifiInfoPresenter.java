/*
 * Links the Wi-Fi input screen to a preference store. connectWifi saves or clears the password for
 * the SSID and passes the pair on to the view, and restoreWifi fills the fields back in for the
 * current SSID.
 */
package io.gree.activity.device.devicecfg.autocfg.a;

import android.text.TextUtils;

import com.talveren.ewpesmart.R;
import io.gree.activity.device.devicecfg.model.WifiConfigProvider;
import io.gree.activity.device.devicecfg.model.WifiConfigProviderImpl;
import io.gree.activity.device.devicecfg.autocfg.b.WifiInfoView;

public class WifiInfoPresenter {
    private WifiInfoView view;
    private WifiConfigProvider store;

    public WifiInfoPresenter(WifiInfoView view) {
        this.view = view;
        store = new WifiConfigProviderImpl();
    }

    /**
     * 连接wifi
     */
    public void connectWifi(String wifiName,String pwd) {
        if (TextUtils.isEmpty(wifiName)) {
            view.showToast(R.string.GR_Select_Router);
            return;
        }
        if (view.isRememberPwd()) { // 记住密码
            // The key is the SSID plus "-PWD", so each network has its own entry; with remember
            // turned off, the entry is overwritten with an empty string.
            store.savePreferenceString(wifiName + "-PWD", pwd);
        } else {
            store.savePreferenceString(wifiName + "-PWD", "");
        }

        view.startAct(wifiName,pwd);
    }

    /**
     *恢复保存wifi相关信息
     */
    public void restoreWifi(){
        String ssid = store.getCurrentSsid();
        // When there is no current SSID the fields are left as they are.
        if (ssid != null) {
            view.inputWifiName(ssid);
            String pwd = store.getPreferenceString(ssid + "-PWD");
            // The remember box is checked whenever an SSID is found, even if the stored password
            // is empty.
            view.setRememberCheck(true);
            view.inputWifiPwd(pwd);
        }
    }
}
