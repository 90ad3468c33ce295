/*
 * Declares the local storage operations: devices and their groups, scene commands and command
 * groups, plugins, per-device key-value entries and mesh items. The add methods return an int.
 * Lookups go by int id, by group or home id, by a groupScene string, by mac and key, or by an int
 * hash. Callers only see beans and never the storage behind them.
 */
package com.talveren.continuation;

import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.db.BLEMESHListBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.db.GroupDeviceBean;
import com.talveren.db.StoreDbBean;
import java.util.List;

/**
 * 本地数据库: 设备, 分组, 场景命令, 插件, 存储项, 蓝牙mesh
 */
public interface DataStore {

    int addDevice(DeviceBean bean);

    DeviceBean getDevice(int id);

    void updateDevice(DeviceBean bean);

    void deleteDevice(int id);

    List<DeviceBean> getAllDevices();

    List<DeviceBean> getDevicesByGroup(int groupId);

    GroupDeviceBean getGroupDevice(int id);

    void updateGroupDevice(GroupDeviceBean bean);

    void deleteGroupDevice(int id);

    /**
     * Unlike the other update methods, this one returns a DeviceBean.
     */
    DeviceBean moveDeviceToGroup(DeviceBean bean, int groupId);

    List<GroupDeviceBean> getAllGroupDevices();

    int addCmd(CmdDbBean bean);

    CmdDbBean getCmd(int id);

    void updateCmd(CmdDbBean bean);

    void deleteCmd(int id);

    List<CmdDbBean> getCmdsByGroupCmdId(int groupId);

    /**
     * Commands can be reached in two ways: by the int id of a group command, or by a groupScene
     * string.
     */
    List<CmdDbBean> getCmdsByGroupScene(String groupScene);

    void deleteCmdsByGroupScene(String groupScene);

    int addGroupCmd(GroupCmdBean bean);

    void updateGroupCmd(GroupCmdBean bean);

    void deleteGroupCmd(int id);

    /**
     * Deletes every group command of a home at once, while deleteGroupCmd deletes a single one by
     * id.
     */
    void deleteGroupCmdsByHome(int homeId);

    List<GroupCmdBean> getAllGroupCmds();

    List<GroupCmdBean> getGroupCmdsByHome(int homeId);

    GroupCmdBean getGroupCmdById(int id);

    void savePlugin(PluginsDbBean bean);

    /**
     * All four parameters are strings, so argument order must be kept exactly.
     */
    void updatePluginStatus(String version, String mid, String statusJson, String statusJson2);

    List<PluginsDbBean> getAllPlugins();

    /**
     * Store entries are keyed by the pair of mac and key; deleteStoreByMac drops every key of one
     * mac.
     */
    int addStoreValue(String mac, String key, String value);

    /**
     * Takes the whole store content as one JSON string.
     */
    void importStoreFromJson(String json);

    void deleteStoreValue(String mac, String key);

    void deleteStoreByMac(String mac);

    StoreDbBean getStoreValue(String mac, String key);

    List<StoreDbBean> getStoreByMac(String mac);

    void setStoreValue(String mac, String key, String value);

    int addBleMeshItem(BLEMESHListBean bean);

    /**
     * Mesh items are grouped under an int hash and fetched or deleted together.
     */
    List<BLEMESHListBean> getBleMeshItemsByHash(int hash);

    void deleteBleMeshItemsByHash(int hash);

}
