package io.gree.activity.device.devicecfg.model;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ConfigInfoBean;
import com.talveren.bean.ConfigReceiveBean;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.PreferenceUtil;

import java.util.List;

public class WifiConfigProviderImpl implements WifiConfigProvider {

    private WifiManager wifiManager;

    @Override
    public void savePreferenceString(String preferenceName, String value) {
        PreferenceUtil.putValue(GreeApplaction.getInstance(), preferenceName, value);
    }

    @Override
    public String getPreferenceString(String preferenceName) {
        Object object = PreferenceUtil.getValue(GreeApplaction.getInstance(), preferenceName, "");
        // A null stored value becomes "", so callers get an empty string rather than null.
        return object==null?"":(String)object;
    }

    @Override
    public String getCurrentSsid() {
        GreeApplaction appliction = GreeApplaction.getInstance();
        // Stays null when Wi-Fi is not connected or no SSID can be read.
        String ssid = null;
        if (WifiAdmin.isWifiConnected(appliction)) {
            String ssids = WifiAdmin.getConnectSSID(appliction);
            if (ssids != null) {
                // All double quotes are stripped, so "\"Home\"" becomes Home.
                ssid = ssids.replaceAll("\"", "");
            }
        }
        return ssid;
    }

    @Override
    public ConfigReceiveBean configureDevice(String ssid, String password) {
        //wifi信息封装
        ConfigInfoBean configInfo=new ConfigInfoBean();
        configInfo.setSsid(ssid);
        configInfo.setPsw(password);
        configInfo.setHost(GreeApplaction.getServerManager().getServer().getDisHost());
        String configJson= JsonUtil.toJson2(configInfo);
        //发送配置信息 获取设备回复信息
        String configResult= GreeApplaction.getDataManager().sendAndReceive("192.168.1.1",7000,configJson);
        //收到回复 检测是否有值
        if(!TextUtils.isEmpty(configResult)){
            //收到设备的回复信息
            return JsonUtil.fromJson2(configResult,ConfigReceiveBean.class);
        }
        // Null means the device sent no reply or an empty one.
        return null;
    }

    @Override
    public void removeWifiConfig(String ssidConfig) {
        WifiConfiguration tempConfig;
        // The manager is fetched again on each call from the application context.
        wifiManager = (WifiManager) GreeApplaction.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> mWifiConfiguration = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks() returns null while wifi is off
        if (mWifiConfiguration != null && mWifiConfiguration.size() > 0) {
            for (int i = 0; i < mWifiConfiguration.size(); i++) {
                tempConfig = mWifiConfiguration.get(i);
                // Android keeps configured SSIDs in double quotes, so the argument must be given
                // in that quoted form to match.
                if (tempConfig.SSID.equals(ssidConfig)) {
                    wifiManager.removeNetwork(tempConfig.networkId);
                    // Saving follows each removal, and the loop goes on, so every matching entry
                    // is removed.
                    wifiManager.saveConfiguration();
                }
            }
        }
    }


}
