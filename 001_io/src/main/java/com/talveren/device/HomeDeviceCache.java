/*
 * Per-home cache contract. Callers feed it Tuya configs, data-point configs and devices keyed by
 * home id, then read devices back as HomeDeviceBean or remove one by mac. It also holds a single
 * home key string.
 */
package com.talveren.device;

import com.talveren.bean.HomeDeviceBean;
import com.talveren.lib.bean.TuyaConfigBean;
import com.talveren.lib.bean.TuyaDevBean;
import java.util.List;

/**
 * 家庭设备缓存: 涂鸦配置和各家庭的设备
 */
public interface HomeDeviceCache {

    void cacheTuyaConfigs(int homeId, List<TuyaConfigBean> tuyaConfigs);

    void cacheTuyaDpConfigs(int homeId, List<TuyaConfigBean> tuyaDpConfigs);

    void cacheHomeDevices(int homeId, List<TuyaDevBean> devices);

    List<HomeDeviceBean> getHomeDevices(int homeId);

    void removeDeviceByMac(int homeId, String mac);

    void setHomeKey(String homeKey);

    String getHomeKey();

}
