/*
 * Implements TuyaSdkApi purely by delegation. Each getter returns the singleton of a concrete
 * implementation for device sharing, messages, push or feedback. The two list methods pass their
 * callbacks on to the DeviceGroupListManager singleton, which reports its results through them.
 * The facade holds no state of its own.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;

import java.util.List;

public class HomeApiFacade implements TuyaSdkApi {

    @Override
    public ITuyaHomeDeviceShare getHomeDeviceShare() {
        return TuyaHomeDeviceShareImpl.getInstance();
    }

    @Override
    public ITuyaMessage getMessage() {
        return TuyaMessageImpl.getInstance();
    }

    @Override
    public ITuyaPush getPush() {
        return TuyaPushImpl.getInstance();
    }

    /**
     * Results arrive only through the callback, not as a return value.
     */
    @Override
    public void getDeviceList(ITuyaResultCallback<List<DeviceRespBean>> callback) {
        DeviceGroupListManager.getInstance().getDeviceList(callback);
    }

    @Override
    public void getGroupList(ITuyaResultCallback<List<GroupRespBean>> callback) {
        DeviceGroupListManager.getInstance().getGroupList(callback);
    }

    @Override
    public ITuyaFeedback getFeedback() {
        return TuyaFeedbackImpl.getInstance();
    }

}
