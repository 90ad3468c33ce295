/*
 * Screen actions for lock setup: open a class for a mid, prompt for a gateway, or pick among
 * gateways.
 */
package io.gree.activity.device.deviceType.View;

import com.talveren.corelibrary.Bean.DeviceBean;

import java.util.List;

public interface LockTypeView {

    void toActivity(String mid, Class toClass);

    void showNoGatewayTips();

    void show2OrMoreGateWays(List<DeviceBean> deviceList, int position);
}
