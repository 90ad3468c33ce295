/*
 * Implements DataStore on top of DbHelper, storing devices, device groups, commands, group
 * commands, plugins, per-device key/value store rows and BLE mesh list items. Device beans are
 * converted to and from DeviceNewDbBean at this boundary, while the other bean types are stored as
 * they are. Queries are built as where-clause strings: integer keys are joined in directly, and
 * string keys first pass through sqlString. The add methods save a row and then re-read the table
 * to return an id. They are synchronized on this instance, so two adds cannot interleave between
 * the save and the read.
 */
package com.talveren.dbimpl;

import android.content.Context;
import android.text.TextUtils;

import com.talveren.continuation.DataStore;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.DeviceNewDbBean;
import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.db.BLEMESHListBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.db.GroupDeviceBean;
import com.talveren.db.StoreDbBean;
import com.talveren.helper.DbHelper;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;

import java.util.List;

public class DataStoreImpl implements DataStore {
    /**
     * Context passed to every DbHelper call; it is set once, through the constructor.
     */
    private Context context;
    public DataStoreImpl(Context context){
        this.context = context;
    }
    /**
     * Prefix for updateDevice's log tags, which append "123" to it.
     */
    private static String logTag = "DbManager";
    final private String synDataName = "syn.data";

    /**
     * Builds a quoted SQL string literal by doubling each single quote, so O'Brien becomes
     * 'O''Brien'. A null value becomes the text 'null' through String.valueOf, not SQL NULL.
     */
    private static String sqlString(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    public synchronized int addDevice(final DeviceBean bean) {
        // Converted first because device rows are stored as DeviceNewDbBean.
        DeviceNewDbBean deviceNewDbBean = DeviceNewDbBean.deviceBeanToDeviceNewDbBean(bean);
        if (deviceNewDbBean==null){
            Logger.verbose("homeItemdex_VDE", "homeItemdex_VDE");
        }
        else {
            Logger.verbose("homeItemdex_VDE", "bean. name" +deviceNewDbBean.getDeviceName());
        }
        DbHelper.save2(context, deviceNewDbBean);
        // The id is found by loading every device and taking the last row's id. For example, rows
        // with ids 4 and 7 give 7, and an empty table gives 0.
        List<DeviceBean> list = getAllDevices();
        Logger.verbose("homeItemdex_VDE","list.size() = "+list.size());
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1).getId();
        }
        return 0;
    }

    @Override
    public DeviceBean getDevice(int id) {
        // Returns null when no row has this id, so a missing row is never converted.
        DeviceNewDbBean deviceNewDbBean = DbHelper.findById2(context,DeviceNewDbBean.class,id);
        if(deviceNewDbBean==null){
            return null;
        }
        return DeviceNewDbBean.deviceNewDbBeanToDeviceBean(deviceNewDbBean);
    }
    /**
     * 根据mac查找设备
     */
    public DeviceBean getDeviceByMac(final String mac) {
        // Matches the quoted mac exactly. When several rows share it, the first one returned is
        // used; null comes back when none match.
        List<DeviceNewDbBean> deviceNewDbBeans = DbHelper.findByWhere(context, DeviceNewDbBean.class, "mac=" + sqlString(mac));
        List<DeviceBean> deviceBeans = DeviceNewDbBean.deviceNewDbBeansToDeviceBeans(deviceNewDbBeans);

        if (deviceNewDbBeans != null && deviceNewDbBeans.size() > 0) {
            return deviceBeans.get(0);
        }
        return null;
    }

    @Override
    public void updateDevice(final DeviceBean bean) {
        // A bean whose homeId is 0 is only logged and never written, so devices outside a home are
        // neither inserted nor updated here.
        if (null != bean && bean.getHomeId() ==0){
            Logger.verbose(logTag + "123", "0.1 bean"+ bean.getDeviceName());
        }else {
            try {
                Logger.verbose(logTag + "123", "1");
                // The stored row is found by mac, not by id, so the incoming bean's mac decides
                // which row is overwritten.
                DeviceNewDbBean deviceNewDbBean =
                        DeviceNewDbBean.deviceBeanToDeviceNewDbBean(getDeviceByMac(bean.getMac()));
                Logger.verbose(logTag + "123", "1.2");
                if (deviceNewDbBean != null) {
                    Logger.verbose(logTag + "123", "2");
                    deviceNewDbBean.setDeviceName(bean.getDeviceName());
                    deviceNewDbBean.setDeviceState(bean.getDeviceState());
                    // A null H5 path is stored as an empty string; the other fields are copied as
                    // given, including nulls.
                    deviceNewDbBean.setH5path(bean.getH5path()==null?"":bean.getH5path());
                    deviceNewDbBean.setGroupId(bean.getGroupId());
                    deviceNewDbBean.setStatusJsonParameter(bean.getStatusJsonParameter());
                    deviceNewDbBean.setFullStatusJsonParameter(bean.getFullStatusJsonParameter());
                    deviceNewDbBean.setSubDeviceCount(bean.getSubDeviceCount());
                    deviceNewDbBean.setDeviceLock(bean.getDeviceLock());

                    deviceNewDbBean.setIP(bean.getIP());
                    deviceNewDbBean.setMac(bean.getMac());
                    deviceNewDbBean.setPrivateKey(bean.getPrivateKey());
                    deviceNewDbBean.setSvr(bean.getSvr());
                    deviceNewDbBean.setStatusJsonForH5(bean.getStatusJsonForH5());
                    deviceNewDbBean.setPort(bean.getPort());
                    deviceNewDbBean.setMid(bean.getMid());
                    deviceNewDbBean.setVer(bean.getVer());
                    deviceNewDbBean.setHomeId(bean.getHomeId());

                    // The bean came from the stored row, so any field not copied above keeps its
                    // stored value.
                    DbHelper.update(context, deviceNewDbBean);
                } else {
                    Logger.verbose(logTag + "123", "3");
                    // No row has this mac yet, so the device is inserted as a new one.
                    addDevice(bean);
                }
            } catch (Exception e) {
                // Any failure during the lookup or the write is logged and swallowed, and the
                // caller gets no signal.
                Logger.error(logTag + "123", e.toString());
            }
        }
    }
    @Override
    public void deleteDevice(int id) {
        // Integer ids are joined into the where clause unquoted; only string keys need sqlString.
        DbHelper.deleteByWhere2(context, DeviceNewDbBean.class, "id=" + id);
    }

    @Override
    public List<DeviceBean> getAllDevices() {
        return  DeviceNewDbBean.deviceNewDbBeansToDeviceBeans(
                DbHelper.findAll(context, DeviceNewDbBean.class)
        );
    }

    @Override
    public List<DeviceBean> getDevicesByGroup(final int groupId) {
        return DeviceNewDbBean.deviceNewDbBeansToDeviceBeans(
                DbHelper.<DeviceNewDbBean>findByWhere(
                        context, DeviceNewDbBean.class, "groupId=" + groupId
                )
        );
    }

    @Override
    public GroupDeviceBean getGroupDevice(int id) {
        return DbHelper.findById2(context, GroupDeviceBean.class, id);
    }

    @Override
    public void updateGroupDevice(GroupDeviceBean bean) {
        DbHelper.update(context, bean);
    }

    @Override
    public void deleteGroupDevice(int id) {
        DbHelper.deleteByWhere2(context, GroupDeviceBean.class, "id=" + id);
    }

    @Override
    public DeviceBean moveDeviceToGroup(DeviceBean bean, int groupId) {
        // The target group is loaded up front. A groupId of -1 means no group, and the target's
        // count is only changed when groupId isn't -1.
        GroupDeviceBean groupDeviceBean = getGroupDevice(groupId);

        // Moving to the device's current group changes nothing.
        if (bean.getGroupId() != groupId) {
            if (bean.getGroupId() == -1) {
                groupDeviceBean.setDevicecount(groupDeviceBean.getDevicecount() + 1);
                updateGroupDevice(groupDeviceBean);
            } else {
                GroupDeviceBean oldBean = getGroupDevice(bean.getGroupId());
                // Example: leaving group 3 when its count is 1 deletes group 3; with a count of 4,
                // it is saved as 3.
                if (oldBean.getDevicecount() == 1) {
                    deleteGroupDevice(bean.getGroupId());
                } else {
                    oldBean.setDevicecount(oldBean.getDevicecount() - 1);
                    updateGroupDevice(oldBean);
                }
                if (groupId != -1) {
                    groupDeviceBean.setDevicecount(groupDeviceBean.getDevicecount() + 1);
                    updateGroupDevice(groupDeviceBean);
                }
            }
            // Only this bean's groupId changes. The device row is not written here, so the
            // returned bean has to be saved for the move to last.
            bean.setGroupId(groupId);
        }

        return bean;
    }

    @Override
    public List<GroupDeviceBean> getAllGroupDevices() {
        return DbHelper.findAll(context, GroupDeviceBean.class);
    }

    @Override
    public synchronized int addCmd(final CmdDbBean bean) {
        DbHelper.save2(context, bean);
        // Same save-then-reread pattern as addDevice: returns the last command row's id, or 0 when
        // the table is empty.
        List<CmdDbBean> list = getAllCmds();
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1).getId();
        }
        return 0;
    }

    @Override
    public CmdDbBean getCmd(int id) {
        return DbHelper.findById2(context, CmdDbBean.class, id);
    }

    @Override
    public void updateCmd(CmdDbBean bean) {
        DbHelper.update(context, bean);
    }

    @Override
    public void deleteCmd(int id) {
        DbHelper.deleteByWhere2(context, CmdDbBean.class, "id=" + id);
    }

    /**
     * Undoes an edit of a group that the server refused: the commands the edit added (not yet
     * tied to the group's scene) are deleted; the group's saved commands stay.
     */
    public void rollbackGroupCmd(int groupCmdId) {
        for (CmdDbBean cmd : getCmdsByGroupCmdId(groupCmdId)) {
            // TextUtils.isEmpty is true for both null and empty, so commands with no scene id are
            // the ones removed.
            if (TextUtils.isEmpty(cmd.getGroupSceneId())) {
                deleteCmd(cmd.getId());
            }
        }
    }

    public List<CmdDbBean> getAllCmds() {
        return DbHelper.findAll(context, CmdDbBean.class);
    }

    @Override
    public List<CmdDbBean> getCmdsByGroupCmdId(int groupId) {
        // Matches the groupCmdId column.
        return DbHelper.findByWhere(context, CmdDbBean.class, "groupCmdId=" + groupId);
    }

    @Override
    public List<CmdDbBean> getCmdsByGroupScene(String groupScene) {
        return DbHelper.findByWhere(context, CmdDbBean.class, "groupSceneId=" + sqlString(groupScene));
    }

    @Override
    public void deleteCmdsByGroupScene(String groupScene) {
        // Removes every command row carrying this scene id.
        DbHelper.deleteByWhere2(context, CmdDbBean.class, "groupSceneId=" + sqlString(groupScene));
    }

    @Override
    public synchronized int addGroupCmd(final GroupCmdBean bean) {
        DbHelper.save2(context, bean);
        List<GroupCmdBean> list = getAllGroupCmds();
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1).getId();
        }
        return 0;
    }

    @Override
    public void updateGroupCmd(final GroupCmdBean bean) {
        DbHelper.update(context, bean);
    }

    @Override
    public void deleteGroupCmd(int id) {
        DbHelper.deleteByWhere2(context, GroupCmdBean.class, "id=" + id);
    }

    @Override
    public void deleteGroupCmdsByHome(int homeId) {
        // Removes every group command of the home in one where-clause delete.
        DbHelper.deleteByWhere2(context, GroupCmdBean.class, "homeId=" + homeId);
    }

    @Override
    public List<GroupCmdBean> getAllGroupCmds() {
        return DbHelper.findAll(context, GroupCmdBean.class);
    }

    @Override
    public List<GroupCmdBean> getGroupCmdsByHome(int homeId) {
        return DbHelper.findByWhere(context, GroupCmdBean.class, "homeId=" + homeId);
    }

    @Override
    public GroupCmdBean getGroupCmdById(int id) {
        // Looked up through a where clause rather than findById2. Returns the first match, or null
        // when the result is null or empty.
        List<GroupCmdBean> beans = DbHelper.findByWhere(context, GroupCmdBean.class, "id=" +
                id);
        if (beans == null || beans.size() == 0) {
            return null;
        } else {
            return beans.get(0);
        }
    }

    @Override
    public void savePlugin(final PluginsDbBean bean) {
        // Every row with the same mid is removed before saving, so the new bean replaces earlier
        // entries. The loop's first pass deletes them all, and later passes match nothing.
        List<PluginsDbBean> list = DbHelper.findByWhere(context, PluginsDbBean.class, "mid=" +
                sqlString(bean.getMid()));
        if (list != null && list.size() > 0) {
            for (PluginsDbBean item : list) {
                DbHelper.deleteByWhere2(context, PluginsDbBean.class, "mid=" + sqlString(item.getMid()));
            }
        }
        DbHelper.save2(context, bean);
    }

    @Override
    public void updatePluginStatus(final String version, final String mid, final String statusJson, final String statusJson2) {
        // Needs an existing plugin row for mid, because getPluginByMid throws when none matches.
        PluginsDbBean bean = getPluginByMid(mid);
        bean.setVersion(version);
        bean.setStatueJson(statusJson);
        bean.setStatueJson2(statusJson2);
        DbHelper.update(context, bean);
    }

    @Override
    public List<PluginsDbBean> getAllPlugins() {
        return DbHelper.findAll(context, PluginsDbBean.class);
    }

    public PluginsDbBean getPluginByMid(final String mid) {
        // Takes the first row matching mid; it throws when the query finds no row.
        return DbHelper.findByWhere(context, PluginsDbBean.class, "mid=" + sqlString(mid)).get(0);
    }

    @Override
    public synchronized int addStoreValue(String mac, String key, String value) {
        StoreDbBean bean = new StoreDbBean();
        bean.setValue(value);
        bean.setMac(mac);
        bean.setKey(key);
        DbHelper.save2(context, bean);
        // The id is taken from the last row stored for this mac, not the whole table. When none is
        // found, -1 comes back, unlike the 0 of the other add methods.
        List<StoreDbBean> list = getStoreByMac(bean.getMac());
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1).getId();
        }
        return -1;
    }

    @Override
    public void importStoreFromJson(String json) {
        try {
            // Each parsed row is saved as a new row, with no check for existing mac/key pairs. A
            // parse or save error stops the import silently, and rows already saved stay.
            final List<StoreDbBean> datas = JsonUtil.fromJsonList(json, StoreDbBean.class);
            for (StoreDbBean item : datas) {
                DbHelper.save2(context, item);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void deleteStoreValue(String mac, String key) {
        // Mac and key are both quoted and joined with "and", so only that one pair is deleted.
        DbHelper.deleteByWhere2(context, StoreDbBean.class, "mac=" + sqlString(mac) + " and key=" + sqlString(key));
    }

    @Override
    public void deleteStoreByMac(String mac) {
        DbHelper.deleteByWhere2(context, StoreDbBean.class, "mac=" + sqlString(mac));
    }

    @Override
    public StoreDbBean getStoreValue(String mac, String key) {
        // Returns the first row for the mac/key pair, or null when there is none.
        List<StoreDbBean> list = DbHelper.findByWhere(context, StoreDbBean.class, "mac=" + sqlString(mac) + " and key=" + sqlString(key));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<StoreDbBean> getStoreByMac(String mac) {
        return DbHelper.findByWhere(context, StoreDbBean.class, "mac=" + sqlString(mac));
    }

    public void updateStore(StoreDbBean bean) {
        DbHelper.update(context, bean);
    }

    @Override
    public void setStoreValue(String mac, String key, String value) {
        // The mac/key row must already exist: a missing row gives null, and the next line throws.
        // New pairs go through addStoreValue instead.
        StoreDbBean bean = getStoreValue(mac, key);
        bean.setValue(value);
        updateStore(bean);
    }

    @Override
    public synchronized int addBleMeshItem(BLEMESHListBean bean) {
        // Same save-then-reread pattern: returns the last mesh item's id, or 0 when the table is
        // empty.
        DbHelper.save2(context, bean);
        List<BLEMESHListBean> list = getAllBleMeshItems();
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1).getId();
        }
        return 0;
    }

    public List<BLEMESHListBean> getAllBleMeshItems() {
        return DbHelper.findAll(context, BLEMESHListBean.class);
    }

    @Override
    public List<BLEMESHListBean> getBleMeshItemsByHash(int hash) {
        // bleHash is an integer, so it is joined into the query unquoted.
        return DbHelper.findByWhere(context, BLEMESHListBean.class, "bleHash=" + hash);
    }

    @Override
    public void deleteBleMeshItemsByHash(int hash) {
        DbHelper.deleteByWhere2(context, BLEMESHListBean.class, "bleHash=" + hash);
    }

    public void deleteDevicesByHome(int homeId) {
        // Removes every device row of the home; group command rows of a home are removed
        // separately, by deleteGroupCmdsByHome.
        DbHelper.deleteByWhere2(context, DeviceNewDbBean.class, "homeId="+homeId);
    }
}
