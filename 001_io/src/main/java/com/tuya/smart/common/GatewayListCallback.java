/*
 * Listener that gets the whole gateway list on each update, plus status strings keyed by device
 * id.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public interface GatewayListCallback {

    void onGatewayListUpdated(List<HgwBean> list);

    void onDeviceEvent(String devId,String status);
}
