/*
 * Searches the current home's cached device list for the first bean whose mac equals the given
 * string. It returns null when there is no current home, when the cache has no non-empty list for
 * that home, or when no mac matches.
 */
package com.talveren.tuya.device;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.device.MacDeviceFinder;

import java.util.List;


public class TuyaMacDeviceFinder implements MacDeviceFinder {

    @Override
    public HomeDeviceBean findDeviceByMac(String mac) {
        HomeBean hb = GreeApplaction.getHomeManager().getCurrentHome();
        if (hb == null) {
            return null;
        }
        List<HomeDeviceBean> list = GreeApplaction.getHomeDeviceCache().getHomeDevices(hb.getId());
        if (list == null) {
            return null;
        }
        for (HomeDeviceBean b : list) {
            if (b.getMac().equals(mac)) {
                return b;
            }
        }
        return null;
    }
}
