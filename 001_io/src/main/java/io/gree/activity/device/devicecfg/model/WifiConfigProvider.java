/*
 * Declares the preference storage, current-network lookup, device configuration and saved-network
 * removal that Wi-Fi device setup works through.
 */
package io.gree.activity.device.devicecfg.model;

import com.talveren.bean.ConfigReceiveBean;

public interface WifiConfigProvider {

    void savePreferenceString(String preferenceName, String value);
    String getPreferenceString(String preferenceName);

    String getCurrentSsid();
    ConfigReceiveBean configureDevice(String ssid, String password);
    void removeWifiConfig(String ssid);

}
