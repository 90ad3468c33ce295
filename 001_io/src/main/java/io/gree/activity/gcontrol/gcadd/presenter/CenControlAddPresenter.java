/*
 * Drives a screen that creates or edits a group of device commands sent to the server as a scene.
 * The constructor calls loadDevices, which fills devices with eligible devices sorted by mid, each
 * mid group led by a header item whose tag is true, and copies the group's stored commands into
 * cmdList. While the user sets commands per device, updateCmd changes cmdList, and
 * getCheckedDevices reads the adapter's check list into checkStates. save matches cmdList to the
 * checked devices in the local database and sends the scene; a 200 reply rewrites the rows under
 * the group's scene id, and other replies call restoreCmdList.
 */
package io.gree.activity.gcontrol.gcadd.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.helper.AppPreferences;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SaveServerSceneDataBean;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.util.CommonUtil;

import io.gree.activity.gcontrol.gcadd.model.SceneDataSender;
import io.gree.activity.gcontrol.gcadd.model.SceneDataSource;
import io.gree.activity.gcontrol.gcadd.view.CenControlAddView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen's state between calls: devices and checkStates share indices with the adapter's
 * check list, and cmdList is the working copy that save writes out.
 */
public class CenControlAddPresenter {

    private CenControlAddView view;
    /**
     * Commands stored for groupCmdId when loadDevices ran, or an empty list when adding;
     * restoreCmdList inserts copies of these back.
     */
    private List<CmdDbBean> dbCmdList;
    /**
     * Working command list, one entry per mac key; updateCmd edits it, save prunes it and adds
     * placeholders, and openDeviceCmd reads it.
     */
    private List<CmdDbBean> cmdList;
    private boolean isEdit;
    private int groupCmdId;
    /**
     * Read only in loadDevices: when editing with a session and a home, mode 1 or 2 makes
     * setIsEdit receive false.
     */
    private int mode;
    private String groupCmdJson;
    /**
     * Index-aligned with devices; rebuilt by every getCheckedDevices call, and save reads an entry
     * for every device index.
     */
    private SparseArray<Boolean> checkStates;
    /**
     * Reset to true at the start of each save and cleared by the first checked device.
     */
    private boolean noneChecked = true;
    private DeviceBean currentDevice;
    private SceneDataSource api;
    private ArrayList<com.talveren.corelibrary.Bean.DeviceBean> devices;
    private ArrayList<com.talveren.corelibrary.Bean.DeviceBean> checkedDevices;
    private AppPreferences deviceHelper;

    /**
     * The view is also cast to Context for AppPreferences, so the object passed as view must be a
     * Context or the cast throws ClassCastException.
     */
    public CenControlAddPresenter(CenControlAddView view, boolean isEdit, int groupCmdId, int mode, String groupCmdJson) {
        this.view = view;
        this.isEdit = isEdit;
        this.groupCmdId = groupCmdId;
        this.mode = mode;
        this.groupCmdJson = groupCmdJson;

        api = new SceneDataSender();
        devices = new ArrayList<>();
        checkedDevices = new ArrayList<>();
        deviceHelper = new AppPreferences((Context) this.view);

        // Loading runs at construction, so getDeviceList and getCmdList are filled as soon as the
        // presenter exists.
        loadDevices();
    }

    public void loadDevices() {
        boolean isFromBar = true;
        HomeBean homeBean = GreeApplaction.getHomeManager().getCurrentHome();
        // Without a token, a positive user id or a current home, the flag is true only when
        // groupCmdId equals the go-home or leave-home group id kept in preferences.
        if (TextUtils.isEmpty(GreeApplaction.getUserManager().getUserToken()) || GreeApplaction.getUserManager().getUserId() <= 0 || homeBean == null) {
            isFromBar = groupCmdId == deviceHelper.getGoHomeGroupId() || groupCmdId == deviceHelper.getLeaveHomeGroupId();
        } else {
            if (isEdit) {
                // With a session and editing, the flag is false for mode 1 or 2 and true for any
                // other mode; e.g. mode 3 gives true.
                isFromBar = mode != 1 && mode != 2;
            } else {
                isFromBar = true;
            }
        }
        view.setIsEdit(isFromBar);

        ConcurrentHashMap<String, DeviceBean> deviceMap = GreeApplaction.getDataManager().getDeviceMap();
        // Rows stored under group id -1, such as those updateCmd adds when the presenter was built
        // with groupCmdId -1, are deleted before the list is built.
        List<CmdDbBean> cmdList = GreeApplaction.getDbManager().getCmdsByGroupCmdId(-1);
        for (int i = 0; i < cmdList.size(); i++) {
            GreeApplaction.getDbManager().deleteCmd(cmdList.get(i).getId());
        }
        boolean isAdd;
        // Mids that already have a header item in this pass; each eligible device scans it to
        // decide whether a header is needed.
        List<String> mids = new ArrayList<>();

        for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
            DeviceBean bean = entry.getValue();
            // A device is listed only when its status parameter set is non-null, its mac is not
            // the experience mac, its mid is none of the listed values and its brand is not the
            // excluded one.
            if (bean.getStatusJsonParameter() != null && !bean.getMac().equals(Constants.experience_Mac) && !bean.getMid().equals("80000")
                    && !bean.getMid().equals("80001")
                    && !bean.getMid().equals("28A00")
                    && !bean.getMid().equals("28A80")
                    && !bean.getMid().equals("828302")
                    && !bean.getMid().equals("828303")
                    && !bean.getMid().equals("70001")

                    && !bean.getMid().equals("9300")
                    && !bean.getMid().equals("80300")
                    && !bean.getMid().equals("70101")
                    && !bean.getMid().equals("80201")
                    && !bean.getMid().equals("80202")
                    && !bean.getMid().equals("5001")
                    && !bean.getMid().equals("50")
                    && !"tuyaDev".equals(bean.getBrand())
                    ) {
                // skip devices whose attribute set is empty
                if (!bean.getStatusJsonParameter().isEmpty()) {
                    // isAdd is true when the mid already has a header, so only the device is
                    // appended; e.g. two devices of one mid give header, device, device.
                    isAdd = false;
                    for (String tmid : mids) {
                        if (bean.getMid().equals(tmid)) {
                            isAdd = true;
                        }
                    }
                    // With no current home (not logged in, or no home yet) a device keeps its own home id.
                    if (isAdd) {
                        bean.setTag(false);
                        bean.setHomeId(homeBean == null ? bean.getHomeId() : homeBean.getId());
                        devices.add(bean);
                        // The continue skips the tag-and-add steps after the else branch, which
                        // would otherwise add this device a second time.
                        continue;
                    } else {
                        String mid = bean.getMid();
                        mids.add(mid);

                        // header item for the first device of each mid
                        DeviceBean headerBean = new DeviceBean();
                        headerBean.setMid(bean.getMid());
                        headerBean.setHomeId(homeBean == null ? bean.getHomeId() : homeBean.getId());
                        headerBean.setTag(true);
                        devices.add(headerBean);
                    }
                    bean.setTag(false);
                    devices.add(bean);
                }
            }
        }
        // sort by mid so devices of the same type stay together under their header

        Collections.sort(devices, new Comparator<DeviceBean>() {
            public int compare(DeviceBean bean1, DeviceBean bean2) {
                return bean1.getMid().compareTo(bean2.getMid());
            }
        });

        // isFromBar is reused as the hint flag: true only when no device passed the filter.
        if (devices.size() == 0) {
            isFromBar = true;
        } else {
            isFromBar = false;
        }
        view.isShowNoneHint(isFromBar);


        int resId = R.string.GR_Add_Central_Control;
        if (isEdit) {
            resId = R.string.GR_Concentrate_Control_Edit;

            // Only an edit reads stored commands; an add starts with none, so restoreCmdList has
            // nothing to insert back for it.
            dbCmdList = GreeApplaction.getDbManager().getCmdsByGroupCmdId(groupCmdId);
        } else {
            dbCmdList = new ArrayList<>();
        }
        // cmdList is a copy of dbCmdList (the field: a local cmdList above hides it), so dbCmdList
        // keeps the commands stored when the screen opened, for restoreCmdList.
        this.cmdList = new ArrayList<>(dbCmdList);
        view.setToolBarTitle(resId);
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes to it are seen by
     * getCheckedDevices and save.
     */
    public ArrayList<com.talveren.corelibrary.Bean.DeviceBean> getDeviceList() {
        return devices;
    }

    /**
     * Walks the adapter's check list by index against devices, so it must have exactly one entry
     * per device in the same order; checked headers are never returned. Rebuilds checkStates each
     * time, which save depends on.
     */
    public ArrayList<com.talveren.corelibrary.Bean.DeviceBean> getCheckedDevices(){
        checkedDevices.clear();
        checkStates = new SparseArray<>();
        for (int i = 0; i < view.getCCAdapter().getCheckList().size(); i++) {
            com.talveren.corelibrary.Bean.DeviceBean deviceBean = devices.get(i);
            if (view.getCCAdapter().getCheckList().get(i) && !deviceBean.isTag()) {
                checkedDevices.add(devices.get(i));
                checkStates.put(i, true);
            } else {
                checkStates.put(i, false);
            }
        }
        return checkedDevices;
    }

    /**
     * A mac of the form sub@main, split at the first @, matches only when sub equals the device
     * mac and main its main mac; a plain mac must equal the device mac. E.g. "a@b" matches mac "a"
     * with main mac "b".
     */
    public boolean isSameDevice(CmdDbBean cmdDbBean, DeviceBean deviceBean) {
        if (cmdDbBean.getMac().contains("@")) {
            String subMac = cmdDbBean.getMac().substring(0, cmdDbBean.getMac().indexOf("@"));
            String mainMac = cmdDbBean.getMac().substring(cmdDbBean.getMac().indexOf("@") + 1);
            if (subMac.equals(deviceBean.getMac()) && mainMac
                    .equals(deviceBean.getMainMac())) {
                return true;
            } else {
                return false;
            }
        } else {
            if (cmdDbBean.getMac().equals(deviceBean.getMac())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Opens the command screen for the device at position + 1 in devices, pre-filled with a dat
     * found among the stored commands of the checked devices.
     */
    public void openDeviceCmd(int position) {
            if (!CommonUtil.isIntervalElapsed(1500)) {
                return;
            }
            ArrayList<DeviceBean> checkedDevices = getCheckedDevices();
            // Nothing opens until at least one device that is not a header is checked.
            if (checkedDevices.size() == 0) {
                return;
            }
            currentDevice = devices.get(position + 1);
            String dat = "";
            List<CmdDbBean> cmdDbBeans = getCmdList();
            for (DeviceBean deviceBean : checkedDevices) {
                for (CmdDbBean cmdDbBean : cmdDbBeans) {
                    // dat changes only while it is empty, so it ends as the first non-empty dat of
                    // a command matching a checked device, taken in checked-device order, then
                    // command order.
                    dat = (TextUtils.isEmpty(dat) && isSameDevice(cmdDbBean, deviceBean)) ? cmdDbBean.getDat() : dat;
                }
            }
            // The multi-select flag is only ever set to true here, never cleared.
            if (checkedDevices.size() > 1) {
                GreeApplaction.getDataManager().setMultiSelect(true);
            }

            // Sub-devices are passed as sub@main, the same key that isSameDevice and updateCmd
            // compare against.
            String macAddr = currentDevice.getIsSubDev() ? currentDevice.getMac() + "@" + currentDevice.getMainMac() : currentDevice.getMac();
            view.toGetDevviceCMDActivity(currentDevice.getMid(), macAddr, dat, true, 0, currentDevice.getPrivateKey());

    }

    /**
     * Valid only after openDeviceCmd has set currentDevice; before that the field is null.
     */
    public String getCurrentMid() {
        return currentDevice.getMid();
    }

    /**
     * Checks the name and the selection, makes the database rows match the checked devices, builds
     * the server payload and sends it; restoreCmdList undoes the local changes when the reply
     * fails.
     */
    public void save() {
        // Refreshes checkStates from the adapter; every loop below reads it.
        getCheckedDevices();
        // The parsed group is used only when editing and no stored row exists for groupCmdId; an
        // add always builds a new GroupCmdBean.
        GroupCmdBean gcmd = JsonUtil.fromJson2(groupCmdJson, GroupCmdBean.class);

        String groupName = view.getCCName().trim();
        if (TextUtils.isEmpty(groupName)) {
            view.showToastMsg(Constants.CC_GROUP_NAME_NULL);
            return;
        }
        // Check if any cmd is selected; the flag and the tags are worked out afresh on every save
        noneChecked = true;
        // Tags are cleared, then a command is tagged when it matches any checked device, so
        // untagged ones belong to devices no longer checked.
        for (CmdDbBean cmdDbBean : cmdList) {
            cmdDbBean.setTag(false);
        }
        for (int i = 0; i < devices.size(); i++) {
            if (checkStates.get(i)) {
                noneChecked = false;
                for (CmdDbBean cmdDbBean : cmdList) {
                    if (isSameDevice(cmdDbBean, devices.get(i))) {
                        cmdDbBean.setTag(true);
                    }
                }
            }
        }
        view.getCCAdapter().notifyDataSetChanged();

        if (noneChecked) {
            view.showToastMsg(Constants.CC_CHOOSE_DEVICE_NULL);
            return;
        }
        view.showLoading();

        List<CmdDbBean> cmdTmpList = new ArrayList<>();
        // Each command is written with its tag; untagged ones are deleted from the database and
        // then from cmdList.
        for (CmdDbBean cmdDbBean : cmdList) {
            GreeApplaction.getDbManager().updateCmd(cmdDbBean);
            if (!cmdDbBean.isTag()) {
                cmdTmpList.add(cmdDbBean);

                GreeApplaction.getDbManager().deleteCmd(cmdDbBean.getId());
            }
        }
        cmdList.removeAll(cmdTmpList);
        // Each checked device still without a command gets a placeholder row with empty remark and
        // dat, added to the database and to cmdList.
        for (int i = 0; i < devices.size(); i++) {
            boolean isExist = false;
            if (checkStates.get(i)) {
                for (int j = 0; j < cmdList.size(); j++) {
                    isExist = isSameDevice(cmdList.get(j), devices.get(i));
                    if (isExist) {
                        break;
                    }
                }
                if (!isExist) {
                    CmdDbBean cmdDbBean = new CmdDbBean();
                    cmdDbBean.setGroupCmdId(groupCmdId);
                    String subMac = null;
                    if (devices.get(i).getIsSubDev()) {
                        subMac = devices.get(i).getMac();
                        cmdDbBean.setMac(devices.get(i).getMac() + "@" + devices.get(i).getMainMac());
                    } else {
                        cmdDbBean.setMac(devices.get(i).getMac());
                    }
                    cmdDbBean.setRemark("");
                    cmdDbBean.setDat("");
                    cmdDbBean.setKey(devices.get(i).getPrivateKey());
                    // cmdjson is empty when the main mac is longer than 16 characters; otherwise
                    // it is the default command, with subMac null for a device that is not a
                    // sub-device.
                    cmdDbBean.setCmdjson(devices.get(i).getMainMac().length() > 16 ? "" : GreeApplaction.getDataManager().getDefaultCmd(false, subMac));
                    // The row id from addCmd is stored back so later deleteCmd and updateCmd calls
                    // reach this row.
                    int id = GreeApplaction.getDbManager().addCmd(cmdDbBean);
                    cmdDbBean.setId(id);
                    cmdList.add(cmdDbBean);
                }
            }
        }


        if (isEdit) {
            GroupCmdBean storedGroup = GreeApplaction.getDbManager().getGroupCmdById(groupCmdId);
            if (storedGroup != null) gcmd = storedGroup;
            if (gcmd == null) {
                view.hideLoading();
                view.showToastMsg(R.string.GR_Save_Failed);
                return;
            }
            gcmd.setGroupname(groupName);
            // The count is taken after pruning and placeholders, so it equals the number of scene
            // items sent.
            gcmd.setCmdcount(cmdList.size());
        } else {
            gcmd = new GroupCmdBean();
            gcmd.setGroupname(groupName);
            gcmd.setCmdcount(cmdList.size());
        }

        // Read only when adding, where its id is taken, so adding needs a current home.
        HomeBean homeBean = GreeApplaction.getHomeManager().getCurrentHome();

        List<SaveServerSceneDataBean> saveServerSceneDataBeans = new ArrayList<SaveServerSceneDataBean>();
        for (int i = 0; i < cmdList.size(); i++) {
            CmdDbBean cmdDbBean = cmdList.get(i);
            SaveServerSceneDataBean saveServerSceneDataBean = new SaveServerSceneDataBean();
            // A plain mac longer than 16 characters is sent with the whole mac as subId, mac from
            // index 10 on, empty key and dat, and the command Base64-encoded instead of encrypted.
            if (cmdDbBean.getMac().length() > 16 && !cmdDbBean.getMac().contains("@")) {
                saveServerSceneDataBean.setSubId(cmdDbBean.getMac());
                saveServerSceneDataBean.setMac(String.valueOf(PreferenceUtil.getValue(GreeApplaction.getInstance(), "fictitious_mac_by_gree", "")));
                saveServerSceneDataBean.setMac(cmdDbBean.getMac().substring(10));
                saveServerSceneDataBean.setThirdpartyId("100001");
                saveServerSceneDataBean.setDat(new ArrayList<String>());
                saveServerSceneDataBean.setKey("");
                saveServerSceneDataBean.setCmd(ImageCodec.encodeBase64(cmdDbBean.getCmdjson()));
            } else {
                // "sub@main" sends main as mac and sub as subId; e.g. "a@b" gives mac "b", subId
                // "a".
                if (cmdDbBean.getMac().contains("@")) {
                    saveServerSceneDataBean.setMac(cmdDbBean.getMac().split("@")[1]);
                    saveServerSceneDataBean.setSubId(cmdDbBean.getMac().split("@")[0]);
                } else if (cmdDbBean.getSubId() == null || "".equals(cmdDbBean.getSubId())) {
                    saveServerSceneDataBean.setMac(cmdDbBean.getMac());
                    saveServerSceneDataBean.setSubId("");
                } else {
                    saveServerSceneDataBean.setMac(cmdDbBean.getMac().split("@")[1]);
                }
                // Each command is encrypted with its own stored key, and dat is turned into a
                // string list.
                saveServerSceneDataBean.setCmd(GreeApplaction.getCoreLib().getDeviceLibInstance()
                        .encryptData(cmdDbBean.getCmdjson(), cmdDbBean.getKey()));
                saveServerSceneDataBean.setDat(CommonUtil.parseStringList(cmdDbBean.getDat()));
                saveServerSceneDataBean.setKey(cmdDbBean.getKey());
            }
            saveServerSceneDataBean.setRemark(cmdDbBean.getRemark());
            // secNum is the command's index in cmdList, so the server items keep the list order.
            saveServerSceneDataBean.setSecNum(i);
            saveServerSceneDataBeans.add(saveServerSceneDataBean);
        }

        // A new group takes its row id from addGroupCmd, scene id row id plus 10 and the current
        // home id; e.g. row 5 in home 3 gives scene 15 and groupSceneId "15_3". The local
        // groupCmdId hides the field, which keeps its constructor value.
        if (!isEdit) {
            int groupCmdId;
            groupCmdId = GreeApplaction.getDbManager().addGroupCmd(gcmd);
            gcmd.setId(groupCmdId);
            gcmd.setSceneId(groupCmdId + 10);
            gcmd.setHomeId(homeBean.getId());
            GreeApplaction.getDbManager().updateGroupCmd(gcmd);

            for (CmdDbBean cmdDbBean : cmdList) {
                cmdDbBean.setGroupSceneId(gcmd.getSceneId() + "_" + gcmd.getHomeId() + "");
                cmdDbBean.setGroupCmdId(groupCmdId);
                GreeApplaction.getDbManager().updateCmd(cmdDbBean);
            }
        }
        SetSceneDataBean setSceneDataBean = new SetSceneDataBean();
        setSceneDataBean.setHomeId(gcmd.getHomeId());
        setSceneDataBean.setSceneId(gcmd.getSceneId());
        setSceneDataBean.setSceneName(gcmd.getGroupname());
        // The picture name is always "1".
        setSceneDataBean.setPicName("1");
        setSceneDataBean.setSceneItems(saveServerSceneDataBeans);
        // gcmd is reassigned above, so the anonymous callback can only capture it through this
        // final copy.
        GroupCmdBean finalGcmd = gcmd;
        api.sendSceneData(setSceneDataBean, new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                restoreCmdList(finalGcmd);
                view.hideLoading();
                view.showToastMsg(R.string.GR_Save_Failed);
                view.toCCHomeActivity(null);
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // When editing, all commands with this groupSceneId, and the row of each
                        // command added in this edit (it has none yet), are deleted before the
                        // current list is inserted again, so repeated saves do not leave
                        // duplicates.
                        if (Integer.valueOf(jsonObject.get("r").toString()) == 200) {
                            if (isEdit) {
                                GreeApplaction.getDbManager().deleteCmdsByGroupScene(finalGcmd.getSceneId() + "_" + finalGcmd.getHomeId() + "");
                                GreeApplaction.getDbManager().updateGroupCmd(finalGcmd);
                                for (CmdDbBean cmdDbBean : cmdList) {
                                    GreeApplaction.getDbManager().deleteCmd(cmdDbBean.getId());
                                    cmdDbBean.setGroupCmdId(finalGcmd.getId());
                                    cmdDbBean.setGroupSceneId(finalGcmd.getSceneId() + "_" + finalGcmd.getHomeId() + "");
                                    GreeApplaction.getDbManager().addCmd(cmdDbBean);
                                }
                            } else {
                                // When adding, each command is read again by id and updated when
                                // its row exists, or inserted from the in-memory copy when it does
                                // not.
                                for (int i = 0; i < cmdList.size(); i++) {
                                    CmdDbBean cmdDbBean = GreeApplaction.getDbManager().getCmd(cmdList.get(i).getId());
                                    if (cmdDbBean != null) {
                                        cmdDbBean.setGroupCmdId(finalGcmd.getId());
                                        cmdDbBean.setGroupSceneId(finalGcmd.getSceneId() + "_" + finalGcmd.getHomeId() + "");
                                        GreeApplaction.getDbManager().updateCmd(cmdDbBean);
                                    } else {
                                        cmdDbBean = cmdList.get(i);
                                        cmdDbBean.setGroupCmdId(finalGcmd.getId());
                                        cmdDbBean.setGroupSceneId(finalGcmd.getSceneId() + "_" + finalGcmd.getHomeId() + "");
                                        GreeApplaction.getDbManager().addCmd(cmdDbBean);
                                    }
                                }
                            }
                            view.hideLoading();
                            view.showToastMsg(R.string.GR_Save_Success);
                            view.toCCHomeActivity(finalGcmd);
                        } else {
                            restoreCmdList(finalGcmd);
                            view.hideLoading();
                            view.showToastMsg((String) jsonObject.get("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null result only restores the rows; no view method is called.
                    restoreCmdList(finalGcmd);
                }
            }
        });
    }

    /**
     * For an edit, restoring is handed to rollbackGroupCmd. Otherwise the group row this save
     * added and the current commands are deleted, and copies of dbCmdList are inserted with their
     * original ids.
     */
    private void restoreCmdList(GroupCmdBean gcmd) {
        if (isEdit) {
            GreeApplaction.getDbManager().rollbackGroupCmd(gcmd.getId());
        } else {
            GreeApplaction.getDbManager().deleteGroupCmd(gcmd.getId());
            // cmdList holds the ids written by save, so those rows are removed before any
            // originals are inserted.
            for (CmdDbBean cmdDbBean : cmdList) {
                GreeApplaction.getDbManager().deleteCmd(cmdDbBean.getId());
            }
            for (CmdDbBean cmdDbBean : dbCmdList) {
                CmdDbBean cmdCopy = new CmdDbBean();
                cmdCopy.setGroupCmdId(cmdDbBean.getGroupCmdId());
                cmdCopy.setMac(cmdDbBean.getMac());
                cmdCopy.setRemark(cmdDbBean.getRemark());
                cmdCopy.setDat(cmdDbBean.getDat());
                cmdCopy.setCmdjson(cmdDbBean.getCmdjson());
                // The copy keeps the original id, so the row comes back under the id it had
                // before.
                cmdCopy.setId(cmdDbBean.getId());
                cmdCopy.setKey(cmdDbBean.getKey());
                cmdCopy.setGroupSceneId(cmdDbBean.getGroupSceneId());
                GreeApplaction.getDbManager().addCmd(cmdCopy);
            }
        }
    }

    /**
     * Finds a command by exact mac string (sub@main for sub-devices) and changes only the first
     * match, in memory; an unknown mac gets a database row at once under the field groupCmdId and
     * is appended to cmdList.
     */
    public void updateCmd(String mac, String cmd, String remark, String dat, String key) {
        for (int i = 0; i < cmdList.size(); i++) {
            if (mac.equals(cmdList.get(i).getMac())) {
                CmdDbBean cmdDbBean = cmdList.get(i);
                cmdDbBean.setCmdjson(cmd);
                cmdDbBean.setMac(mac);
                cmdDbBean.setRemark(remark);
                cmdDbBean.setDat(dat);
                cmdDbBean.setKey(key);
                return;
            }
        }
        CmdDbBean cmdDbBean = new CmdDbBean();
        cmdDbBean.setCmdjson(cmd);
        cmdDbBean.setMac(mac);
        cmdDbBean.setRemark(remark);
        cmdDbBean.setGroupCmdId(groupCmdId);
        cmdDbBean.setDat(dat);
        cmdDbBean.setKey(key);
        cmdDbBean.setId(GreeApplaction.getDbManager().addCmd(cmdDbBean));
        cmdList.add(cmdDbBean);
    }

    /**
     * Returns the live list, so callers see and share every change updateCmd and save make.
     */
    public List<CmdDbBean> getCmdList() {
        return cmdList;
    }
}
