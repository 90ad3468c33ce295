/*
 * Listener that gets either one updated gateway bean or a status string for a device id.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface GatewayCallback  {

    void onGatewayUpdated(HgwBean gateway) ;

    void onGatewayEvent(String devId,String status);
}
