/*
 * Keeps per-home data in memory, keyed by home id: two lists of config beans stored as given, and
 * a device list built from the given device beans. cacheHomeDevices reduces each device to a
 * HomeDeviceBean that carries only a mac string, and getHomeDevices and removeDeviceByMac work on
 * that cached list. A single homeKey string is held apart from the per-home maps.
 */
package com.talveren.tuya.device;

import com.talveren.bean.HomeDeviceBean;
import com.talveren.device.HomeDeviceCache;
import com.talveren.lib.bean.TuyaConfigBean;
import com.talveren.lib.bean.TuyaDevBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;


public class TuyaHomeDeviceCache implements HomeDeviceCache {

    /**
     * Starts empty and is unrelated to the home ids used as map keys.
     */
    private String homeKey = "";

    private ConcurrentHashMap<Integer, List<TuyaConfigBean>> tuyaConfigCache = new ConcurrentHashMap<Integer, List<TuyaConfigBean>>();
    private ConcurrentHashMap<Integer, List<TuyaConfigBean>> tuyaDpConfigCache = new ConcurrentHashMap<Integer, List<TuyaConfigBean>>();
    private ConcurrentHashMap<Integer, List<HomeDeviceBean>> homeDevicesCache = new ConcurrentHashMap<Integer, List<HomeDeviceBean>>();

    @Override
    public void cacheTuyaConfigs(int homeId, List<TuyaConfigBean> tuyaConfigs) {
        // Removing and then putting has the same result as a plain put, because the new list
        // replaces any old one. A null list makes ConcurrentHashMap.put throw
        // NullPointerException.
        if (tuyaConfigCache.containsKey(homeId)) {
            tuyaConfigCache.remove(homeId);
            tuyaConfigCache.put(homeId, tuyaConfigs);
        } else {
            tuyaConfigCache.put(homeId, tuyaConfigs);
        }
    }

    @Override
    public void cacheTuyaDpConfigs(int homeId, List<TuyaConfigBean> tuyaDpConfigs) {
        if (tuyaDpConfigCache.containsKey(homeId)) {
            tuyaDpConfigCache.remove(homeId);
            tuyaDpConfigCache.put(homeId, tuyaDpConfigs);
        } else {
            tuyaDpConfigCache.put(homeId, tuyaDpConfigs);
        }
    }

    @Override
    public void cacheHomeDevices(int homeId, List<TuyaDevBean> devices) {
        // A null devices argument still caches an empty list, which getHomeDevices then reports as
        // null.
        List<HomeDeviceBean> deviceBeans = new ArrayList<HomeDeviceBean>();
        if (devices != null) {
            for (TuyaDevBean tuyaDev : devices) {
                // A device of type "kg" with 3 properties yields the macs "D@switch_1",
                // "D@switch_2" and "D@switch_3" for device id D. A "kg" device with no properties
                // adds no entry at all.
                if (tuyaDev.getDeviceTypeName().equals("kg")) {
                    // one entry per property, keyed as deviceId@switch_N
                    if (tuyaDev.getProperties().size() > 0) {
                        for (int i = 1; i <= tuyaDev.getProperties().size(); i++) {
                            HomeDeviceBean homeDevice = new HomeDeviceBean();
                            homeDevice.setMac(tuyaDev.getDeviceId() + "@switch_" + i);
                            deviceBeans.add(homeDevice);
                        }
                    }
                } else {
                    HomeDeviceBean dev = new HomeDeviceBean();
                    dev.setMac(tuyaDev.getDeviceId());
                    deviceBeans.add(dev);
                }
            }
        }
        if (homeDevicesCache.containsKey(homeId)) {
            homeDevicesCache.remove(homeId);
            homeDevicesCache.put(homeId, deviceBeans);
        } else {
            homeDevicesCache.put(homeId, deviceBeans);
        }
    }

    @Override
    public List<HomeDeviceBean> getHomeDevices(int homeId) {
        // A missing list and an empty list both give null, so callers need to check only for null.
        List<HomeDeviceBean> deviceBeans = homeDevicesCache.get(homeId);
        if (deviceBeans != null && deviceBeans.size() > 0) {
            return deviceBeans;
        }
        return null;
    }

    @Override
    public void removeDeviceByMac(int homeId, String mac) {
        // Requires that cacheHomeDevices has already run for this homeId; otherwise deviceBeans is
        // null and iterator() throws. Only the first entry whose mac matches is removed, and for
        // "kg" devices the mac must be given in its full "@switch_N" form.
        List<HomeDeviceBean> deviceBeans = homeDevicesCache.get(homeId);
        Iterator<HomeDeviceBean> it = deviceBeans.iterator();
        while (it.hasNext()) {
            if (it.next().getMac().equals(mac)) {
                it.remove();
                return;
            }
        }
    }

    @Override
    public void setHomeKey(String homeKey) {
        this.homeKey = homeKey;
    }

    @Override
    public String getHomeKey() {
        return homeKey;
    }
}
