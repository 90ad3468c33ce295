/*
 * Declares the operations a model provides on groups and on the devices in them: loading,
 * deleting, adding, removing, renaming, updating, querying and syncing, plus scheduled tasks and
 * timers. Every method returns void and hands its outcome only to the IResultCallback passed last,
 * so callers read results from that callback.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * As a subtype of IModel, any implementation can stand wherever an IModel is expected.
 */
public interface DeviceGroupModel extends IModel {

    public void loadAll(IResultCallback callback);

    public void loadById(String groupId, IResultCallback callback);

    public void deleteGroup(String groupId, IResultCallback callback);

    /**
     * Device ids and dpId values come as two separate lists, and the signature ties neither their
     * lengths nor their order together.
     */
    public void addDevicesToGroup(String groupId, List<String> devIds, List<Integer> dpId, IResultCallback callback);

    public void addDevice(String name, String devId, String extra, int i, IResultCallback resultCallback);

    /**
     * Takes the same arguments as addDevice, plus addGroupDeviceCode just before the callback.
     */
    public void addDeviceWithCode(String name, String devId, String extra, int i, String addGroupDeviceCode, IResultCallback resultCallback);

    public void removeDevice(String devId, IResultCallback callback);

    public void fetchDetail(String groupId, IResultCallback callback);

    public void syncDevice(String devId, IResultCallback callback);

    public void renameDevices(List<String> devIds, String name, IResultCallback callback);

    public void updateDevices(List<String> devIds, String data, IResultCallback callback);

    public void setDevicesState(List<String> devIds, String data, String value, IResultCallback resultCallback);

    public void removeDevices(List<String> devIds, IResultCallback callback);

    public void addScheduledTask(int type, String groupId, String remind, long statusCode, IResultCallback resultCallback);

    public void loadByType(String switchMode, int type, IResultCallback resultCallback);

    public void queryDevice(String devId, IResultCallback resultCallback);

    public void addTimer(String switchMode, String oporationCode, String description, long enable, IResultCallback resultCallback);

    /**
     * Its parameter types match setDevicesState, so only the method name tells the two calls
     * apart.
     */
    public void updateDevicesWithValue(List<String> devIds, String data, String value, IResultCallback callback);
}
