/*
 * Presenter for the centralized-control screen. It keeps the group commands (scenes) in sync
 * between the server (through SceneService and the core API manager), the local database behind
 * GreeApplaction, and the view and activity adapter. Deleting gathers the rows checked in the
 * adapter, asks for confirmation, deletes on the server, and only then trims the shared list and
 * the database. loadScenes rebuilds the current home's stored group commands, and loadSceneCmds
 * rebuilds one scene's commands under a "sceneId_homeId" key. executeGroupCmd sends a group's
 * stored commands and reports each device's outcome to the adapter. The groupCmds list must be set
 * before handleAddOrDelete or executeGroupCmd runs, because adapter positions index into it.
 */
package io.gree.activity.gcontrol.gchome.presenter;

import android.view.View;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.CCListExpandBean;
import com.talveren.bean.HomeBean;
import com.talveren.bean.ItemSceneCmdServerBean;
import com.talveren.bean.ItemSceneDataBean;
import com.talveren.bean.SceneRequestResultNewBean;
import com.talveren.bean.SceneServerNewBean;
import com.talveren.callback.SceneRequestCallback;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeleteSceneDataBean;
import com.talveren.corelibrary.Bean.DeleteSceneItemBean;
import com.talveren.corelibrary.Bean.DeleteSceneItemScenesBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.CControlSendCmdResultBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;
import com.talveren.util.CommonUtil;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.gcontrol.gchome.CentralizedControlActivity;
import io.gree.activity.gcontrol.gchome.continuation.CmdResultListener;
import io.gree.activity.gcontrol.gchome.continuation.ProgressListener;
import io.gree.activity.gcontrol.gchome.continuation.RawResultListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneInfoListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneListListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneService;
import io.gree.activity.gcontrol.gchome.continuation.SceneServiceImpl;
import io.gree.activity.gcontrol.gchome.view.CentralizedControlView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CentralizedControlPresenter {

    private CentralizedControlActivity activity;
    private CentralizedControlView view;
    /**
     * Handles every server call in this class except deletion: sending commands, listing scenes
     * and fetching one scene's details. The constructor creates it as a SceneServiceImpl.
     */
    private SceneService dataStore;

    public List<CCListExpandBean> expandBeans;
    /**
     * Used only as a temporary while handleAddOrDelete scans the rows.
     */
    private GroupCmdBean selectedGroupCmd;
    /**
     * Rebuilt on each delete click. The confirm dialog and the progress callbacks read this field
     * when they run, not a copy taken at click time.
     */
    private ArrayList<GroupCmdBean> selectedGroupCmds;
    /**
     * Backs the adapter rows: checked-map keys and executeGroupCmd positions are indices into this
     * list.
     */
    private List<GroupCmdBean> groupCmds;

    /**
     * setGroupCmds runs before the service and expandBeans are created, so the list is in place as
     * soon as the presenter exists.
     */
    public CentralizedControlPresenter(CentralizedControlActivity activity, CentralizedControlView view, List<GroupCmdBean> groupCmds) {
        this.activity = activity;
        this.view = view;
        setGroupCmds(groupCmds);
        this.dataStore = new SceneServiceImpl();
        expandBeans = new ArrayList<CCListExpandBean>();
    }

    /**
     * Keeps the caller's list reference without copying it, so removals made during a delete also
     * show in the caller's list.
     */
    public void setGroupCmds(List<GroupCmdBean> groupCmds) {
        this.groupCmds = groupCmds;
    }

    /**
     * 处理添加和删除点击
     */
    public void handleAddOrDelete(boolean isAdd) {
        // Adding only navigates to the add screen; nothing is changed here.
        if (isAdd) {
            view.toCCAddActivity();
        } else {
            //delete
            selectedGroupCmds = new ArrayList<>();
            // Expects the adapter's checked map to hold an entry for every index, because each
            // Boolean is unboxed directly.
            for (int i = 0; i < groupCmds.size(); i++) {
                selectedGroupCmd = groupCmds.get(i);
                if (activity.getMyAdapter().getCheckedMap().get(i)) {
                    selectedGroupCmds.add(selectedGroupCmd);
                }
            }
            // With nothing checked, a toast is shown and no dialog or server call happens.
            if (selectedGroupCmds != null && selectedGroupCmds.size() > 0) {//弹出警告框
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setMessageRes(R.string.GR_Warning_Delete_CC);
                dialog.show();
                dialog.setCancelableOnTouchOutside(false);
                dialog.hideTitle();
                dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onRightClick(View v) {
                        //删除选中的组合命令
                        deleteScenes(selectedGroupCmds, new ProgressListener() {
                            @Override
                            public void onStart() {
                                // Runs when the server reports success. The in-memory list and the
                                // database rows are removed before the view is rebuilt. For
                                // example, with rows A, B, C and B checked, the list becomes A, C
                                // and B's row is deleted by id.
                                view.hideLoading();
                                //删除数据库，同时通知adapter
                                groupCmds.removeAll(selectedGroupCmds);
                                for (int i = 0; i < selectedGroupCmds.size(); i++) {
                                    GreeApplaction.getDbManager().deleteGroupCmd(selectedGroupCmds.get(i).getId());
                                }
                                view.initListLayout(groupCmds);
                                activity.getMyAdapter().clearChecked();
                                view.initAddView();
                                view.setAdapterData(groupCmds);
                                view.refreshUI();
                                // Receives the deleted commands so the view can update their
                                // expanded state.
                                view.refreshDeleteSuccessItemExpand(selectedGroupCmds);
                            }

                            @Override
                            public void onStop() {
                                //不执行本地操作，刷新列表
                                view.hideLoading();
                                // Runs on an empty server reply. The list and database are left as
                                // they are; checks are cleared and the list is redrawn.
                                view.initListLayout(groupCmds);
                                activity.getMyAdapter().clearChecked();
                                view.initAddView();
                                view.setAdapterData(groupCmds);
                                view.refreshUI();
                            }
                        });
                    }

                    // The left button performs no action here.
                    @Override
                    public void onLeftClick(View v) {

                    }
                });

            } else {
                view.showToastMsg(Constants.CC_HOME_CHOOSE_DEVICE_NULL);
            }
        }
    }

    /**
     * 远程删除组合命令
     */
    private void deleteScenes(ArrayList<GroupCmdBean> selectedGroupCmds, final ProgressListener listener) {
        // Loading is hidden by whichever ProgressListener method the API callback calls.
        view.showLoading();
        long uid = GreeApplaction.getUserInfo().getUserId();
        String token = GreeApplaction.getUserInfo().getUserToken();
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        // Fresh stored rows for the current home are matched by id, so scene ids come from the
        // database, not from the adapter beans. A current home must exist.
        List<GroupCmdBean> groupCmds = GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId());

        List<GroupCmdBean> willDeleteCmds = new ArrayList<>();
        for (int i = 0; i < groupCmds.size(); i++) {
            for (int j = 0; j < selectedGroupCmds.size(); j++) {
                // A selected command that matches no stored row is not sent. It is added once per
                // stored row that shares its id.
                if (groupCmds.get(i).getId() == selectedGroupCmds.get(j).getId()) {
                    willDeleteCmds.add(groupCmds.get(i));
                }
            }
        }

        // The request holds one home entry containing one scene per command, each with an empty
        // MAC list, which the API call names as a scene deletion.
        List<DeleteSceneItemBean> homes = new ArrayList<>();
        DeleteSceneItemBean homeItem = new DeleteSceneItemBean();
        homeItem.setHomeId(home.getId());

        List<DeleteSceneItemScenesBean> scenes = new ArrayList<>();
        for (GroupCmdBean cmd : willDeleteCmds) {
            DeleteSceneItemScenesBean scene = new DeleteSceneItemScenesBean();
            scene.setSceneId(cmd.getSceneId());
            scene.setSceneItemsMac(new ArrayList<>());
            scenes.add(scene);
        }
        homeItem.setScenes(scenes);
        homes.add(homeItem);

        DeleteSceneDataBean sceneData = new DeleteSceneDataBean();
        sceneData.setUid(uid);
        sceneData.setToken(token);
        sceneData.setHomes(homes);

        // A non-empty reply goes to onStart, which deletes locally; an empty reply goes to onStop,
        // which only refreshes.
        GreeApplaction.getCoreLib().getApiManager().deleteSceneData(sceneData, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                listener.onStart();
            }

            @Override
            public void onEmpty() {
                listener.onStop();
            }
        });
    }

    /**
     * 执行组合命令
     */
    public void executeGroupCmd(final int position) {
        // Position indexes groupCmds; the commands to send are the ones stored under this group's
        // database id.
        GroupCmdBean groupCmd = groupCmds.get(position);
        final List<CmdDbBean> cmds = GreeApplaction.getDbManager().getCmdsByGroupCmdId(groupCmd.getId());

        dataStore.sendCommands(groupCmd, cmds, new CmdResultListener() {
            @Override
            public void onResult(String serverResult, CmdDbBean cmd) {

                // Counts as success only when a non-empty reply parses to a bean with r == 200. An
                // empty string, unparsable JSON or r == 401 all give false.
                boolean result = false;
                if (!StringUtils.isEmpty(serverResult)) {
                    CControlSendCmdResultBean resultBean = JsonUtil.fromJson2(serverResult, CControlSendCmdResultBean.class);
                    if (resultBean != null && resultBean.getR() == 200) {
                        result = true;
                    }
                }
                // Marks the child row for this command's MAC inside the group at position.
                activity.getMyAdapter().updateChildResult(position, cmd.getMac(), result);
            }

            @Override
            public void onFailure(String errorMsg) {
                activity.getMyAdapter().updateChildResult(position, errorMsg, false);
            }
        });
    }

    /**
     * 加载组合命令：从服务器获取组合命令，并把组合命令插入数据库，返回组合命令列表
     */
    public void loadScenes(final SceneListListener listener) {

        // Without a current home, the error is reported at once and no server request is made.
        HomeBean currentHome = GreeApplaction.getHomeManager().getCurrentHome();
        if (currentHome == null) {
            listener.onError();
            return;
        }
        final HomeBean home = currentHome;
        dataStore.loadScenes(new SceneRequestCallback() {
            @Override
            public void onSuccess(SceneRequestResultNewBean result) {
                // The home's stored group commands are replaced only on a 200 or 502 (no scenes)
                // reply; a null reply or another code keeps them.
                if (result != null && (result.getR() == 200 || result.getR() == 502)) {
                    GreeApplaction.getDbManager().deleteGroupCmdsByHome(home.getId());
                }
                // A null reply, like any error path below, still calls createHomeIdDefaultGroup
                // before notifying the listener.
                if (result == null) {//服务器接口错误
                    view.createHomeIdDefaultGroup();
                    listener.onError();
                } else if (result.getR() == 200) {//返回成功
                    // No scene data is treated as success with nothing to store.
                    if (result.getScene() == null || result.getScene().equals("")) {
                        view.createHomeIdDefaultGroup();
                        listener.onSuccess(null);
                    } else {
                        List<SceneServerNewBean> sceneData = result.getScene();
                        if (sceneData != null && sceneData.size() != 0) {
                            for (SceneServerNewBean bean : sceneData) {
                                // Scene ids 1 to 4 are not stored, but they stay in the list
                                // handed to the listener. For example, ids 2, 7 and 9 store rows
                                // for 7 and 9 while the listener gets all three.
                                if (bean.getSceneId() != 1 &&
                                        bean.getSceneId() != 2 &&
                                        bean.getSceneId() != 3 &&
                                        bean.getSceneId() != 4) {
                                    GroupCmdBean cmd = new GroupCmdBean();
                                    cmd.setSceneId(bean.getSceneId());
                                    cmd.setGroupname(bean.getSceneName());
                                    cmd.setStatus(bean.getStatus());
                                    cmd.setHomeId(home.getId());
                                    cmd.setPicName(bean.getPicName());
                                    // The scene items are kept as a JSON string on the row,
                                    // together with the server's sid.
                                    cmd.setItems(JsonUtil.toJson2(bean.getItems()));
                                    cmd.setSid(bean.getSid());
                                    // The database returns the new row id, which is set on this
                                    // local bean.
                                    int groupCmdId = GreeApplaction.getDbManager().addGroupCmd(cmd);
                                    cmd.setId(groupCmdId);
                                }
                            }
                        }
                        // createHomeIdDefaultGroup runs on every outcome of this callback, success
                        // or error.
                        view.createHomeIdDefaultGroup();
                        listener.onSuccess(sceneData);
                    }
                } else if (result.getR() == 502) {
                    view.createHomeIdDefaultGroup();
                    listener.onSuccess(null);
                } else {
                    view.createHomeIdDefaultGroup();
                    listener.onError();
                }
            }

            @Override
            public void onError() {
                view.createHomeIdDefaultGroup();
                listener.onError();
            }
        });
    }

    /**
     * 加载场景的全部命令，并把获取到的场景命令存入数据库
     */
    public void loadSceneCmds(final GroupCmdBean groupCmd, final RawResultListener listener) {
        // The scene is fetched by its server scene id, not by the local row id.
        int sceneId = groupCmd.getSceneId();

        dataStore.loadSceneInfo(sceneId, new SceneInfoListener() {
            @Override
            public void onSuccess(ItemSceneDataBean sceneInfo) {
                Logger.error("......Scene内部Cmd......", String.valueOf(sceneInfo));
                // Key that ties stored commands to a scene within a home, e.g. scene 12 in home 5
                // gives "12_5". Existing commands under this key are deleted before the new ones
                // are added.
                String groupSceneId = groupCmd.getSceneId() + "_" + groupCmd.getHomeId();
                // A null response reports an error and leaves the stored commands untouched.
                if (sceneInfo == null) {
                    listener.onError();
                } else if (sceneInfo != null && sceneInfo.getR() == 200) {
                    //先把所有cmd删除，然后再添加
                    GreeApplaction.getDbManager().deleteCmdsByGroupScene(groupSceneId);
                    if (sceneInfo.getSceneItems() != null && !sceneInfo.getSceneItems().equals("")) {
                        //把服务器拿来的数据添加到本地数据库
                        List<ItemSceneCmdServerBean> itemSceneCmdServerBeans = sceneInfo.getSceneItems();
                        ItemSceneCmdServerBean itemSceneCmdServerBean = null;
                        for (int i = 0; i < itemSceneCmdServerBeans.size(); i++) {
                            itemSceneCmdServerBean = itemSceneCmdServerBeans.get(i);
                            // Picks the device id. An empty subId uses the MAC; a subId longer
                            // than 16 characters without "@" is used alone; otherwise it becomes
                            // subId@mac. For example, subId "abc" with MAC "m1" gives "abc@m1".
                            String deviceMac = itemSceneCmdServerBean.getSubId().equals("") ? itemSceneCmdServerBean.getMac() :
                                    (itemSceneCmdServerBean.getSubId().length() > 16 && !itemSceneCmdServerBean.getSubId().contains("@")) ?
                                            itemSceneCmdServerBean.getSubId() : itemSceneCmdServerBean.getSubId() + "@" + itemSceneCmdServerBean.getMac();

                            DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(deviceMac);
                            // Items whose device is unknown to the local data manager are skipped
                            // and not stored.
                            if (deviceBean != null) {
                                CmdDbBean cmd = new CmdDbBean();
                                cmd.setRemark(itemSceneCmdServerBean.getRemark());
                                // The command is decrypted with the item's own key; the long-subId
                                // branch below replaces it with a Base64 decode instead.
                                cmd.setCmdjson(GreeApplaction.getCoreLib().getDeviceLibInstance().decryptData(itemSceneCmdServerBean.getCmd(), itemSceneCmdServerBean.getKey()));

                                cmd.setSubId(itemSceneCmdServerBean.getSubId());
                                if (itemSceneCmdServerBean.getSubId().equals("")) {
                                    cmd.setMac(itemSceneCmdServerBean.getMac());
                                } else if (itemSceneCmdServerBean.getSubId().length() > 16 && !itemSceneCmdServerBean.getSubId().contains("@")) {
                                    // The long subId serves as the MAC, matching the deviceMac
                                    // rule above.
                                    cmd.setMac(itemSceneCmdServerBean.getSubId());
                                    cmd.setCmdjson(ImageCodec.decodeBase64String(itemSceneCmdServerBean.getCmd()));
                                } else {
                                    cmd.setMac(itemSceneCmdServerBean.getSubId() + "@" + itemSceneCmdServerBean.getMac());
                                }
                                // Dat is stored as "" when null, empty, or a single empty string;
                                // otherwise it is stored as a JSON array string.
                                if (itemSceneCmdServerBean.getDat() == null) {
                                    cmd.setDat("");
                                } else if (itemSceneCmdServerBean.getDat().size() == 0) {
                                    cmd.setDat("");
                                } else if (itemSceneCmdServerBean.getDat().size() == 1 && itemSceneCmdServerBean.getDat().get(0).equals("")) {
                                    cmd.setDat("");
                                } else {
                                    cmd.setDat(CommonUtil.toJsonArray(itemSceneCmdServerBean.getDat()));
                                }
                                cmd.setKey(itemSceneCmdServerBean.getKey());
                                // A server status of 2 is kept directly for long-subId devices.
                                // Otherwise the item's result is decrypted with the device's
                                // private key and parsed.
                                if (itemSceneCmdServerBean.getStatus() == 2) {
                                    if (itemSceneCmdServerBean.getSubId().length() > 16 && !itemSceneCmdServerBean.getSubId().contains("@")) {
                                        cmd.setStatus(2);
                                    } else {
                                        String result = GreeApplaction.getCoreLib().getDeviceLibInstance().decryptData(itemSceneCmdServerBean.getResult(), deviceBean.getPrivateKey());
                                        try {
                                            JSONObject resultObj = new JSONObject(result);
                                            // An inner r of 200 confirms status 2; any other value
                                            // stores -1.
                                            if ((Integer) resultObj.get("r") == 200) {
                                                cmd.setStatus(2);
                                            } else {
                                                cmd.setStatus(-1);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Statuses other than 2 are copied as they are.
                                    cmd.setStatus(itemSceneCmdServerBean.getStatus());
                                }
                                // The row is linked to the scene key, its sequence number and the
                                // local group command id, so getCmdsByGroupCmdId can find it
                                // later.
                                cmd.setGroupSceneId(groupSceneId);
                                cmd.setSecNum(itemSceneCmdServerBean.getSecNum());
                                cmd.setGroupCmdId(groupCmd.getId());
                                int cmdId = GreeApplaction.getDbManager().addCmd(cmd);
                                cmd.setId(cmdId);
                            }
                        }
                    }
                    // After a 200 reply, success is reported even when no items were stored.
                    listener.onSuccess(null);
                } else if (sceneInfo.getR() == 10904) {
                    // A 10904 reply reports success without changing the database.
                    listener.onSuccess(null);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Looks up a string resource by name in the activity's package. An unknown name has resource
     * id 0, so "" is returned.
     */
    public String getResString(String name) {
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        if (id != 0) {
            return activity.getString(id);
        } else {
            return "";
        }
    }
}
