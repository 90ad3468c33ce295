/*
 * Firmware helpers: starting a device firmware update, mapping a MAC to a status constant, and
 * looking up a firmware code's version list on the server. Each network call passes its result to
 * the caller's callback. The class keeps no state.
 */
package io.gree.activity.device.deviceedit.firmware;

import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.GreeFirmwareVersionResultBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.lib.bean.DeviceUpdateParamBean;
import com.talveren.lib.bean.QueryDeviceStateParamBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;

public class FirmwareVersionService {

    /**
     * Passes mac, updateUrl and deviceId to DeviceCommandApi.updateFirmware. The success text or
     * the empty result goes to listener as is.
     */
    public void requestUpdate(String mac, String updateUrl, String deviceId, EmptyOrStringCallback listener) {
        DeviceUpdateParamBean deviceUpdateParamBean = new DeviceUpdateParamBean(updateUrl);
        deviceUpdateParamBean.setUrl(updateUrl);

        QueryDeviceStateParamBean queryDeviceStateParamBean = new QueryDeviceStateParamBean();
        queryDeviceStateParamBean.setMac(deviceId);

        DeviceCommandApi.updateFirmware(mac, updateUrl, deviceId, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                listener.onEmpty();
            }
        });
    }


    /**
     * 为空时返回 MAC_ADDRESS_URL_NULL，否则返回 MAC_ADDRESS_URL_SUBMIT_SUCCESS
     */
    public int checkMacAddress(String mac) {
        int noMacAddressUrl = Constants.MAC_ADDRESS_URL_NULL;
        // TextUtils.isEmpty treats null and "" the same, so a null mac gives MAC_ADDRESS_URL_NULL
        // instead of throwing.
        if (TextUtils.isEmpty(mac)) {
            noMacAddressUrl = Constants.MAC_ADDRESS_URL_NULL;
        }else{
            noMacAddressUrl = Constants.MAC_ADDRESS_URL_SUBMIT_SUCCESS;
        }
        return noMacAddressUrl;
    }






    // 根据固件标识码查询设备版本列表
    public void queryDeviceVersionList(String firmCode, FirmwareVersionListener listener) {
        // Same lookup as FirmwareVersionModel.queryDeviceVersionList.
        // DeviceEditPresenter.checkServerVersion uses this copy, while showVersionBadge uses the
        // model's copy.
        GreeApplaction.getCoreLib().getApiManager().getDeviceVersionList(firmCode, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                GreeFirmwareVersionResultBean rspBean = JsonUtil.fromJson2(result, GreeFirmwareVersionResultBean.class);
                listener.onVersionLoaded(rspBean);
            }

            @Override
            public void onEmpty() {
                listener.onError();
            }
        });
    }

}
