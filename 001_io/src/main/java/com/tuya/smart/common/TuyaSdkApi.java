/*
 * Gathers the SDK entry points behind one interface. It offers synchronous getters for device
 * sharing, messages, push and feedback. It also has two asynchronous calls that deliver the device
 * list and the group list through an ITuyaResultCallback instead of returning them. Each
 * implementation decides where these objects come from.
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

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface TuyaSdkApi {

    ITuyaHomeDeviceShare getHomeDeviceShare();

    ITuyaMessage getMessage();

    ITuyaPush getPush();

    void getDeviceList(ITuyaResultCallback<List<DeviceRespBean>> callback);

    void getGroupList(ITuyaResultCallback<List<GroupRespBean>> callback);

    ITuyaFeedback getFeedback();
}
