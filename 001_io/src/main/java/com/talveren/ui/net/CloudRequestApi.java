/*
 * Contract for cloud operations on homes, devices, timers, weight records and scenes. Every method
 * returns void, and every method except selectHome reports its outcome only through the
 * EmptyOrStringCallback passed to it. Devices are identified by a tuyaAppId, a deviceId or a uuid,
 * depending on the method.
 */
package com.talveren.ui.net;

import com.talveren.lib.bean.TuyaAddTimerBean;
import com.talveren.lib.bean.TuyaPropertiesBean;
import com.talveren.lib.bean.TuyaUpdateTimerBean;
import com.talveren.lib.bean.WeightAddBean;
import com.talveren.lib.bean.WeightHistoryBean;
import com.talveren.lib.d.EmptyOrStringCallback;

import java.util.List;

public interface CloudRequestApi {
    /**
     * Takes no callback, so the caller receives no result or error from this call.
     */
    void selectHome(int i);
    void requestHomeList(EmptyOrStringCallback callback);
    void addTuyaTimer(String tuyaAppId, TuyaAddTimerBean bean, EmptyOrStringCallback callback);
    void updateTuyaTimer(String deviceId, TuyaUpdateTimerBean bean, EmptyOrStringCallback callback);
    void addWeightRecord(String deviceId, WeightAddBean bean, EmptyOrStringCallback callback);
    void queryWeightHistory(String deviceId, WeightHistoryBean bean, EmptyOrStringCallback callback);
    void queryDeviceInfo(String tuyaAppId, EmptyOrStringCallback callback);
    /**
     * Unlike sendDeviceCommand, this also takes a lightId alongside the dp code and value.
     */
    void setDeviceProperty(String tuyaAppId, String dpCode, String dpValue, String lightId, EmptyOrStringCallback callback);
    void sendDeviceCommand(String tuyaAppId, String dpCode, String dpValue, EmptyOrStringCallback callback);
    void queryDeviceStatus(String uuid, String dpCode, EmptyOrStringCallback callback);
    void reportTuyaProperties(String uuid, List<TuyaPropertiesBean> properties, EmptyOrStringCallback callback);
    void queryAllTimers(EmptyOrStringCallback callback);
    void deleteTimer(String uuid, EmptyOrStringCallback callback);
    void unbindDevice(String tuyaAppId, String macInDevRunInfo, EmptyOrStringCallback callback);
    /**
     * The request body goes in as a ready-made string in postData, together with a queryReportType
     * string.
     */
    void queryDeviceDetail(String uuid, String postData, String queryReportType, EmptyOrStringCallback callback);
    /**
     * A record is identified by both the device id and the record id.
     */
    void deleteWeightRecord(String deviceId, String recordId, EmptyOrStringCallback callback);
    void removeDevice(String uuid, EmptyOrStringCallback callback);
    void queryWeightList(EmptyOrStringCallback callback);
    /**
     * Takes the home id as a String, although other types in this code hold home ids as int.
     */
    void queryScene(String homeId, EmptyOrStringCallback callback);
    void queryScenes(EmptyOrStringCallback callback);
    void queryDeviceProperties(String uuid, EmptyOrStringCallback callback);
    /**
     * The kind of id expected is not named by the parameter; callers must pass whatever id the
     * implementation uses for timer queries.
     */
    void queryTimers(String id, EmptyOrStringCallback callback);
}
