/*
 * Drives the home screen of a device-control app: it loads the user's homes, the devices of the
 * current home and that home's scenes, and pushes them to the HomeView. A home change goes through
 * switchHome, which fetches the home's devices and then calls refreshDeviceList, onRefreshDone and
 * checkFirmwareUpdate; refreshDeviceList in turn reruns updateHomeList and, the first time,
 * loadScenes. Scene loading first moves old-format scenes into the newer scene store
 * (fetchOldScenes, saveOldScene), then fetches the current scenes (refreshScenes), rewrites the
 * local scene table and shows it through loadSceneList. State shared across these steps lives in
 * fields such as sceneList, failedOldScenes, homeRequesting and loadingEnabled, and the
 * refresh-bus subscription from subscribeRefreshEvents is released with unsubscribe.
 */
package io.gree.activity.home.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talveren.callback.JsonCallback;
import com.talveren.dbimpl.HomeManager;
import com.talveren.callback.SceneRequestCallback;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.CmdServerBean;
import com.talveren.bean.GreeFirmwareVersionResultBean;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.bean.ItemSceneCmdServerBean;
import com.talveren.bean.ItemSceneDataBean;
import com.talveren.bean.MessageBean;
import com.talveren.bean.SceneCmdResultBean;
import com.talveren.bean.SceneRequestResultBean;
import com.talveren.bean.SceneRequestResultNewBean;
import com.talveren.bean.SceneServerNewBean;
import com.talveren.bean.SceneServerOldBean;
import com.talveren.bean.VersionMessageBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SaveServerSceneDataBean;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.db.GroupCmdOldBean;
import com.talveren.dbimpl.DataStoreImpl;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.helper.DataRequester;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.util.CommonUtil;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.DropMenu;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.device.deviceedit.firmware.FirmwareVersionListener;
import io.gree.activity.device.deviceedit.firmware.FirmwareVersionService;
import io.gree.activity.gcontrol.gchome.continuation.CmdResultCallback;
import io.gree.activity.gcontrol.gchome.continuation.OldSceneListListener;
import io.gree.activity.gcontrol.gchome.continuation.ProgressListener;
import io.gree.activity.gcontrol.gchome.continuation.RawResultListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneInfoListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneListListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneRequestListener;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.home.view.HomeView;
import io.gree.activity.home.data.CompletionCallback;
import io.gree.activity.home.data.HomeDataRepository;
import io.gree.activity.home.data.HomeDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps the view both as the HomeView interface and cast to HomeActivity, so the view passed to
 * the constructor must be a HomeActivity. Most callbacks here arrive from network calls and change
 * fields without locking. The sendSceneCmds and checkFirmwareUpdate observables do their work on
 * the io scheduler and deliver results on the main thread.
 */
public class HomeActivityPresenter {
    private static String TAG = "HOMEACTIVITYPRESENTER";
    private HomeView view;
    private HomeActivity activity;
    /**
     * 数据相关
     */
    private HomeDataSource model;

    /**
     * Firmware prompt, built on the first checkFirmwareUpdate call and reused by later calls,
     * which only replace its button listener.
     */
    private ConfirmDialog firmwareDialog;
    /**
     * Bus subscription from subscribeRefreshEvents; unsubscribe ends it, and a later
     * subscribeRefreshEvents call overwrites it with a new one.
     */
    private Subscription refreshSubscription;

    /**
     * Set when loadHomeData shows the spinner while fetching the home list, so repeated calls show
     * it only once; it is reset in the logged-out branch of loadHomeData.
     */
    boolean loadingShown = false;
    //请求标志位
    boolean homeRequesting = false;
    /**
     * Local preferences; loadSceneList reads the stored go-home and leave-home group ids from it
     * when no user is logged in.
     */
    private AppPreferences cmdHelper;
    /**
     * 场景列表
     */
    private List<GroupCmdBean> sceneList = new ArrayList<>();
    /**
     * Commands parsed from the latest saveOldScene reply; each reply replaces the list, so it only
     * holds the commands of the last scene processed.
     */
    private List<CmdServerBean> cmdServerList = new ArrayList<>();

    /**
     * Home drop-down, created together with regionAdapter in updateHomeList the first time two or
     * more homes are listed; until then showRegionPopup does nothing.
     */
    private DropMenu regionPopup;

    private CommonAdapter<HomeBean> regionAdapter;
    /**
     * Set by the first refreshDeviceList call, so through this flag only that call loads scenes.
     */
    private boolean sceneInitialized = false;
    /**
     * Makes updateHomeList load scenes only for the first list of two or more homes, unless
     * refreshPending asks for another load.
     */
    private boolean homeListInitialized = false;
    /**
     * Set from outside through setRefreshPending; updateHomeList resets it to false when it
     * reloads scenes for a multi-home list.
     */
    private boolean refreshPending = false;
    /**
     * Gates the spinner in switchHome; every device-list reply and every global refresh event sets
     * it back to true.
     */
    private boolean loadingEnabled = true;

    private List<MessageBean> messages;
    /**
     * Old scenes whose migration failed. saveOldScene adds to it, and switchHomeScenes passes it
     * to model.saveSceneList when a batch finishes. This class only adds to it, so entries from
     * earlier batches stay in it.
     */
    private ArrayList<GroupCmdOldBean> failedOldScenes = new ArrayList<>();

    /**
     * Starting the LAN scan here means devices found on the local network reach the data manager's
     * cache as soon as the presenter exists. That same cache is also given to the device library
     * as its device list.
     */
    public HomeActivityPresenter(HomeView view) {
        this.view = view;
        activity = (HomeActivity) view;
        cmdHelper = new AppPreferences(activity);
        model = new HomeDataRepository();
        messages = new ArrayList<>();
        // 局域网设备扫描: 扫到的设备交给设备缓存, 首页从设备缓存取设备
        GreeApplaction.getCoreLib().getDeviceLibInstance().init("", "");
        GreeApplaction.getCoreLib().getDeviceLibInstance().setList(GreeApplaction.getDataManager().getCache());
        GreeApplaction.getCoreLib().getDeviceLibInstance().StartScan(10, 5, GreeApplaction.getDataManager());
    }

    /**
     * Returns the list last built by loadSceneList itself, not a copy; the next loadSceneList call
     * may replace it with a different list object.
     */
    public List<GroupCmdBean> getSceneList() {
        return sceneList;
    }

    /**
     * 更新区域列表
     */
    String homeListStr = "";
    /**
     * Updates the home label, the drop-down and the local device table from a home list. With no
     * homes the label falls back to the default house name; with one home it shows that home. In
     * both of those cases the drop-down is emptied and its indicator hidden. With two or more
     * homes the drop-down is filled and the label shows the current home. The homeListStr field
     * above keeps the last list seen, so device pruning runs only when an id or a name changes.
     */
    public void updateHomeList(List<HomeBean> homeList) {
        if (homeList == null || homeList.size() == 0) {
            view.hideShowTriangle(true);
            view.setHome(activity.getString(R.string.GR_My_House));
            if (regionAdapter != null) {
                regionAdapter.setItems(null);
                regionAdapter.notifyDataSetChanged();
            }
        } else {
            if (homeList.size() == 1) {
                view.hideShowTriangle(true);
                view.setHome(homeList.get(0).getName());
                if (regionAdapter != null) {
                    regionAdapter.setItems(null);
                    regionAdapter.notifyDataSetChanged();
                }
            } else {
                view.hideShowTriangle(false);
                if (regionAdapter != null) {
                    regionAdapter.setItems(homeList);
                    regionAdapter.notifyDataSetChanged();
                    // Expects a current home to be set whenever two or more homes are listed,
                    // since its name is read without a null check.
                    view.setHome(GreeApplaction.getHomeManager().getCurrentHome().getName());
                } else {
                    // First multi-home list: the adapter and popup are built here once, and later
                    // lists only swap the adapter's items.
                    regionAdapter = new CommonAdapter<HomeBean>(activity, homeList, R.layout.item_pop_window_region) {
                        @Override
                        public void convert(ViewHolder helper, HomeBean item) {
                            ((TextView) helper.findView(R.id.tv_region_show)).setText(item.getName());
                        }
                    };
                    regionPopup = new DropMenu(activity, regionAdapter);
                    regionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            final HomeBean home = (HomeBean) regionAdapter.getItem(position);
                            // switchHome makes the chosen home current, and switchHomeScenes below
                            // reads the current home to decide whose scenes to fetch.
                            switchHome(home,true);
                            regionPopup.dismiss();
                            HomeActivityPresenter.this.view.hideMask();
                            switchHomeScenes(new SceneListListener() {
                                @Override
                                public void onSuccess(List<SceneServerNewBean> sceneServerBeen) {
                                    // A non-null list means the server answered. The home's scene
                                    // rows are dropped and the view recreates the default group
                                    // before the server scenes are copied in; scene ids 1 and 2
                                    // are never copied from the server list.
                                    if (sceneServerBeen != null) {
                                        if (sceneServerBeen.size() == 0) {
                                            GreeApplaction.getDbManager().deleteGroupCmdsByHome(home.getId());
                                            GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId());
                                            HomeActivityPresenter.this.view.createHomeIdDefaultGroup();
                                        } else {
                                            GreeApplaction.getDbManager().deleteGroupCmdsByHome(home.getId());
                                            HomeActivityPresenter.this.view.createHomeIdDefaultGroup();
                                            GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId());
                                            for (SceneServerNewBean sceneServerBean : sceneServerBeen) {
                                                if (sceneServerBean.getSceneId() != 1 && sceneServerBean.getSceneId() != 2) {
                                                    GroupCmdBean groupCmd = new GroupCmdBean();
                                                    groupCmd.setSceneId(sceneServerBean.getSceneId());
                                                    groupCmd.setGroupname(sceneServerBean.getSceneName());
                                                    groupCmd.setHomeId(home.getId());
                                                    groupCmd.setStatus(sceneServerBean.getStatus());
                                                    groupCmd.setPicName(sceneServerBean.getPicName());
                                                    groupCmd.setItems(JsonUtil.toJson2(sceneServerBean.getItems()));
                                                    groupCmd.setSid(sceneServerBean.getSid());
                                                    // addGroupCmd returns the new row id, which is
                                                    // stored back on the bean; the scene items are kept
                                                    // as a JSON string.
                                                    groupCmd.setId(GreeApplaction.getDbManager().addGroupCmd(groupCmd));
                                                }
                                            }
                                        }
                                    }
                                    // Whatever the server returned, including null, the list shown
                                    // is read back from the database for the chosen home.
                                    loadSceneList(GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId()));
                                }

                                @Override
                                public void onError() {
                                    // On failure loadSceneList(null) falls back to the rows cached
                                    // for the current home, or to the scene 1 and 2 rows.
                                    loadSceneList(null);
                                }
                            });
                        }
                    });
                    // Dismissing the popup by any means also hides the screen mask that
                    // showRegionPopup shows.
                    regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            view.hideMask();
                        }
                    });
                }

                // Scenes load here the first time a multi-home list arrives, or when
                // setRefreshPending asked for a reload; empty and single-home lists never take
                // this path.
                if(!homeListInitialized || isRefreshPending()){
                    if(refreshPending) setRefreshPending(false);
                    loadScenes();
                    homeListInitialized = true;
                }

            }
        }

        // Builds a key such as "_5_Home_7_Flat_" from homes {5, Home} and {7, Flat}. The trailing
        // underscore lets each id be matched as "_<id>_".
        if (homeList!=null) {
            String newHomeListStr = "";
            for(HomeBean homeBean : homeList){
                newHomeListStr += "_" + homeBean.getId() + "_" + homeBean.getName();
            }
            newHomeListStr += "_";
            // Only a changed list triggers the device scan, so repeated calls with the same homes
            // cost one string build.
            if(!homeListStr.equals(newHomeListStr)){
                homeListStr = newHomeListStr;
                Logger.verbose("homeItemdex_VDE", "homeListStr = " + homeListStr);
                DataStoreImpl dbAction = new DataStoreImpl(activity);
                List<DeviceBean> list = dbAction.getAllDevices();
                Logger.verbose("homeItemdex_VDE", "list.size() = " + list.size());
                // Devices whose home id is missing from the key have their home's devices deleted
                // and are dropped from the list; i-- keeps the loop on the element that slid into
                // slot i. Example: devices with home ids 7 and 9 checked against "_5_Home_7_Flat_"
                // keep 7 and delete home 9's devices.
                for (int i = 0; i < list.size(); i++) {
                    Logger.verbose("homeItemdex_VDE", "list.get(i).getDeviceName() = " + list.get(i).getDeviceName());
                    Logger.verbose("homeItemdex_VDE", "list.get(i).getHomeId() = " + list.get(i).getHomeId());
                    int homeId = list.get(i).getHomeId();
                    if(!homeListStr.contains("_"+homeId +"_")){
                        Logger.verbose("homeItemdex_VDE", "deleteDeviceByHomeId(list.get(i).getHomeId()) = " + list.get(i).getHomeId());
                        dbAction.deleteDevicesByHome(homeId);
                        list.remove(i);
                        i--;
                    }
                }
                Logger.verbose("homeItemdex_VDE", "list.size() = " + list.size());
                // The surviving devices are written back one by one.
                for (int i = 0; i < list.size(); i++) {
                    dbAction.updateDevice(list.get(i));
                    Logger.verbose("homeItemdex_VDE", "list.get(i).getDeviceName() = " + list.get(i).getDeviceName());
                }
            }
        }
    }

    /**
     * Chooses the scene list to show and hands it to the view. A user counts as logged in when the
     * token is non-empty, the user id is positive and a current home exists. Logged in: a
     * non-empty argument is shown as it is; an empty one shows only the home's rows with scene id
     * 1 or 2; null reads the home's rows, or falls back to the scene 1 and 2 rows of all homes
     * when the home has none. Logged out: only rows whose row id is a stored go-home or leave-home
     * group id are kept.
     */
    public void loadSceneList(List<GroupCmdBean> scenesOnServer) {
        List<GroupCmdBean> scenesInLocalDb = GreeApplaction.getDbManager().getAllGroupCmds();
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();

        if (!TextUtils.isEmpty(GreeApplaction.getUserSession().getUserToken()) &&
                GreeApplaction.getUserSession().getUserId() > 0 &&
                home != null) {//已经登录
            sceneList = new ArrayList<>();

            if (scenesOnServer != null) {
                if (scenesOnServer.size() != 0) {//服务器返回场景数据
                    // sceneList now refers to the caller's list; each later call starts over with
                    // a new list, so it does not change that list.
                    sceneList = scenesOnServer;
                } else {//数据库查询当前区有多少场景(0-2)
                    List<GroupCmdBean> groupCmds = GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId());
                    for (GroupCmdBean item : groupCmds) {
                        if (item.getSceneId() == 1 || item.getSceneId() == 2) {
                            sceneList.add(item);
                        }
                    }
                }
            } else {//直接查询数据库
                List<GroupCmdBean> groupCmds = GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId());
                if (groupCmds != null) {

                    if (groupCmds.size() != 0) {//查找数据库有缓存场景数据
                        sceneList = groupCmds;
                    } else {//查询数据库，没有缓存的场景数据
                        // scenesInLocalDb holds rows of every home, so this branch can pick scene
                        // 1 and 2 rows that belong to other homes.
                        for (GroupCmdBean item : scenesInLocalDb) {//仅显示回家和离家
                            if (item.getSceneId() == 1 || item.getSceneId() == 2) {
                                sceneList.add(item);
                            }
                        }
                    }
                } else {
                    for (GroupCmdBean item : scenesInLocalDb) {//仅显示回家和离家
                        if (item.getSceneId() == 1 || item.getSceneId() == 2) {
                            sceneList.add(item);
                        }
                    }
                }
            }
        } else {//未登录
            // Empties the current list object itself, which may be a list handed in by a caller or
            // one read from the database on an earlier call.
            sceneList.clear();
            List<GroupCmdBean> groupCmds = null;
            // When the whole scene table is empty, the rows stored under home id -1 are used
            // instead.
            if (scenesInLocalDb == null || scenesInLocalDb.size() == 0) {
                groupCmds = GreeApplaction.getDbManager().getGroupCmdsByHome(-1);
            } else {
                groupCmds = scenesInLocalDb;
            }
            for (GroupCmdBean item : groupCmds) {
                if (item.getId() == cmdHelper.getLeaveHomeGroupId() || item.getId() == cmdHelper.getGoHomeGroupId()) {
                    sceneList.add(item);
                }
            }
        }
        // Scene ids 1 and 2 get the localized back-home and leave-home names. The names are set on
        // the row objects themselves, so any other holder of those objects sees the new names too.
        for (int i= 0;i<sceneList.size();i++){
            GroupCmdBean item = sceneList.get(i);
            String name = item.getGroupname();
            if(item.getSceneId()==1) {
                name = activity.getString(R.string.GR_Back_Home);
            }
            else if(item.getSceneId()==2){
                name = activity.getString(R.string.GR_Leave_Home);
            }
            else {
                if (home!=null) {
                    if (item.getSceneId() == 1) {
                        name = activity.getString(R.string.GR_Back_Home);
                    } else if (item.getSceneId() == 2) {
                        name = activity.getString(R.string.GR_Leave_Home);
                    }
                }
            }
            item.setGroupname(name);
        }
        view.refreshSceneList(sceneList);
    }


    /**
     * Logged in with a current home: old scenes are migrated first, then refreshScenes reports to
     * the listener, whether the migration step succeeded or failed. Logged out: the listener is
     * never called, and loadSceneList(null) shows the local go-home and leave-home rows directly.
     */
    private void switchHomeScenes(final SceneListListener listener) {
        final HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        if (!TextUtils.isEmpty(GreeApplaction.getUserSession().getUserToken()) &&
                GreeApplaction.getUserSession().getUserId() > 0 &&
                home != null) {//已经登录,执行切换区域获取历史场景
            fetchOldScenes(new OldSceneListListener() {
                @Override
                public void onSuccess(final List<GroupCmdOldBean> oldScenesOnServer) {
                    // refreshScenes runs only after every old scene has reported back. Each
                    // saveOldScene callback adds to this batch's own counter, and the last one to
                    // arrive triggers the run, whether its save worked or not.
                    if (oldScenesOnServer != null && oldScenesOnServer.size() > 0) {
                        // Example: with three old scenes, the counter reaches 3 on the third
                        // callback, whichever path that callback took, and only that callback
                        // saves failedOldScenes and refreshes. The one-element array lets the
                        // anonymous callbacks change the count.
                        final int[] doneCount = {0};
                        for (GroupCmdOldBean oldScene : oldScenesOnServer) {
                            saveOldScene(oldScene, new RawResultListener() {
                                @Override
                                public void onError() {
                                    doneCount[0]++;
                                    if (doneCount[0] == oldScenesOnServer.size()) {
                                        // refreshScenes runs from the save's onStart. If onStop
                                        // fires instead, only an error is logged and the listener
                                        // is not called.
                                        model.saveSceneList(failedOldScenes, new ProgressListener() {
                                            @Override
                                            public void onStart() {
                                                refreshScenes(home, listener);
                                            }

                                            @Override
                                            public void onStop() {
                                                Logger.error(TAG, "旧场景删除失败");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onSuccess(String s) {
                                    doneCount[0]++;
                                    if (doneCount[0] == oldScenesOnServer.size()) {
                                        model.saveSceneList(failedOldScenes, new ProgressListener() {
                                            @Override
                                            public void onStart() {
                                                refreshScenes(home, listener);
                                            }

                                            @Override
                                            public void onStop() {
                                                Logger.error(TAG, "旧场景删除失败");
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        // With no old scenes, null or empty, the flow goes straight to the
                        // current-scene fetch.
                        refreshScenes(home, listener);
                    }
                }

                @Override
                public void onError() {
                    Logger.error(TAG, "旧场景获取失败");
                    // A failed old-scene fetch still refreshes the current scenes; migration is
                    // skipped on this pass.
                    refreshScenes(home, listener);
                }
            });

        } else {
            loadSceneList(null);
        }
    }

    /**
     * Fetches the current scenes and rewrites the home's rows. Codes 200 and 502 both clear the
     * home's rows first. A 200 then inserts the scenes whose id is not 1 to 4 and passes the
     * server list on, while a 502 passes null. A null result, any other code or a request error
     * ends in listener.onError. Every path calls createHomeIdDefaultGroup before the listener.
     */
    private void refreshScenes(final HomeBean home, final SceneListListener listener) {
        final SceneRequestCallback callback = new SceneRequestCallback() {
            @Override
            public void onSuccess(SceneRequestResultNewBean sceneRequestResultNewBean) {
                // String.valueOf logs a null result as "null", so it still reaches the null check
                // below.
                Logger.error(".....切换刷新场景数据.....", String.valueOf(sceneRequestResultNewBean));

                if (sceneRequestResultNewBean != null && (sceneRequestResultNewBean.getR() == 200
                        || sceneRequestResultNewBean.getR() == 502)) {
                    GreeApplaction.getDbManager().deleteGroupCmdsByHome(home.getId());
                }
                if (sceneRequestResultNewBean == null) {
                    view.createHomeIdDefaultGroup();
                    listener.onError();
                } else if (sceneRequestResultNewBean.getR() == 200) {
                    if (sceneRequestResultNewBean.getScene() != null &&
                            !sceneRequestResultNewBean.getScene().equals("")) {
                        List<SceneServerNewBean> sceneServerBeen = sceneRequestResultNewBean.getScene();
                        if (sceneServerBeen != null && sceneServerBeen.size() != 0) {
                            for (SceneServerNewBean sceneServerBean : sceneServerBeen) {
                                // Ids 1 to 4 are left out here; loadScenes then rewrites the rows
                                // again, leaving out only ids 1 and 2.
                                if (sceneServerBean.getSceneId() != 1 && sceneServerBean.getSceneId() != 2 &&
                                        sceneServerBean.getSceneId() != 3 && sceneServerBean.getSceneId() != 4) {
                                    GroupCmdBean groupCmd = new GroupCmdBean();
                                    groupCmd.setSceneId(sceneServerBean.getSceneId());
                                    groupCmd.setGroupname(sceneServerBean.getSceneName());
                                    groupCmd.setStatus(sceneServerBean.getStatus());
                                    groupCmd.setHomeId(home.getId());
                                    groupCmd.setPicName(sceneServerBean.getPicName());
                                    groupCmd.setItems(JsonUtil.toJson2(sceneServerBean.getItems()));
                                    groupCmd.setSid(sceneServerBean.getSid());
                                    groupCmd.setId(GreeApplaction.getDbManager().addGroupCmd(groupCmd));
                                }
                            }
                        }
                        view.createHomeIdDefaultGroup();
                        listener.onSuccess(sceneServerBeen);
                    } else {
                        view.createHomeIdDefaultGroup();
                        // A 200 without a scene list is reported as success with null, the same as
                        // a 502.
                        listener.onSuccess(null);
                    }
                } else if (sceneRequestResultNewBean.getR() == 502) {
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
        };
        model.fetchScenes(callback);
    }

    /**
     * Reads the current home's old-format scene list and turns it into GroupCmdOldBean items to
     * migrate. A 200 with a value gives a list, which may be empty; a 200 without a value and a
     * 502 give null; any other code or a request error gives onError. The result is dereferenced
     * at once, so it is expected to be non-null.
     */
    private void fetchOldScenes(final OldSceneListListener listener) {//从服务器获取旧场景列表
        final HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        SceneRequestListener callback = new SceneRequestListener() {
            @Override
            public void onSuccess(SceneRequestResultBean getScenes) {
                Logger.error(".....旧场景数据.....", getScenes.toString());
                if (getScenes.getR() == 200) {
                    List<GroupCmdOldBean> oldScenes;
                    if (getScenes.getValue() != null && !getScenes.getValue().equals("")) {
                        // Old ids look like "scene_<homeId>_<n>". For home 12 the defaults are
                        // "scene_12_1" and "scene_12_2"; these are not queued as ordinary scenes
                        // and only mark that the defaults exist on the server.
                        List<SceneServerOldBean> sceneServerBeenList = JsonUtil.fromJsonList(getScenes.getValue(), SceneServerOldBean.class);
                        oldScenes = new ArrayList<>();

                        int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();

                        boolean defaultScenes = false;
                        if (sceneServerBeenList != null && sceneServerBeenList.size() != 0) {
                            for (SceneServerOldBean scene : sceneServerBeenList) {
                                if (scene.getId().equals("scene_" + home.getId() + "_1") || scene.getId().equals("scene_" + home.getId() + "_2")) {
                                    defaultScenes = true;
                                } else {
                                    GroupCmdOldBean groupCmd = new GroupCmdOldBean();
                                    groupCmd.setSceneId(scene.getId());
                                    groupCmd.setGroupname(scene.getName());
                                    groupCmd.setHomeId(homeId);
                                    oldScenes.add(groupCmd);
                                }
                            }
                        }

                        // When the server has neither default, local rows with scene id 1 or 2
                        // that have no cached commands under "<sceneId>_<homeId>" are queued as
                        // defaults. They keep their local row id so saveOldScene can update that
                        // row. The rows come from every home, but the cache key and the new id use
                        // the current home.
                        if (!defaultScenes) {
                            List<GroupCmdBean> groupCmds = GreeApplaction.getDbManager().getAllGroupCmds();
                            if (groupCmds != null) {
                                for (GroupCmdBean groupCmd : groupCmds) {
                                    if (groupCmd.getSceneId() == 1 || groupCmd.getSceneId() == 2) {
                                        List<CmdDbBean> cmds = GreeApplaction.getDbManager().getCmdsByGroupScene(groupCmd.getSceneId() + "_" + homeId);
                                        if (cmds.size() == 0) {
                                            GroupCmdOldBean groupCmdOldBean = new GroupCmdOldBean();
                                            groupCmdOldBean.setSceneId("scene_" + homeId + "_" + groupCmd.getSceneId());
                                            groupCmdOldBean.setGroupname(groupCmd.getGroupname());
                                            groupCmdOldBean.setHomeId(homeId);
                                            groupCmdOldBean.setId(groupCmd.getId());
                                            oldScenes.add(groupCmdOldBean);
                                        }
                                    }
                                }
                            }
                        }
                        listener.onSuccess(oldScenes);
                    } else {
                        listener.onSuccess(null);
                    }
                } else if (getScenes.getR() == 502) {
                    listener.onSuccess(null);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        };
        model.fetchHomeScenes(callback);
    }

    /**
     * Makes the home current and shows its name at once, then fetches its devices unless a fetch
     * is already in flight. While homeRequesting is set, further calls only update the label, the
     * current home and the add button; no device fetch is made for them. On a 200 reply the
     * devices are stored for that home, the device list is redrawn, the pull-to-refresh animation
     * is ended and firmware is checked.
     */
    public void switchHome(final HomeBean home,boolean isShowLoading) {

        view.setHome(home.getName());

        GreeApplaction.getHomeManager().setCurrentHome(home);
        if(!homeRequesting){
            // The spinner needs both loadingEnabled and the caller's isShowLoading.
            if (loadingEnabled&&isShowLoading) {
                view.showLoading(false);
            }
            homeRequesting = true;
            GreeApplaction.getCoreLib().getApiManager().getHomeDevRequest(
                    GreeApplaction.getUserSession().getUserToken(),
                    GreeApplaction.getUserSession().getUserId(),
                    home.getId(),
                    new EmptyOrStringCallback() {

                        @Override
                        public void onSuccess(String s) {
                            // If the response fails to parse into null, getR() throws. If the code
                            // is not 200, homeRequesting is still cleared.
                            HomeDeviceListBean homeDevices = JsonUtil.fromJson2(s,HomeDeviceListBean.class);
                            if(homeDevices.getR() == 200){
                                // home is the one captured when the request was made, so the
                                // devices are stored under it even if the current home changed in
                                // the meantime.
                                GreeApplaction.getHomeManager().saveDevices(home.getId(),homeDevices.getDevs());
                                GreeApplaction.getDataManager().updateHomeDevices(home.getId(),homeDevices);
                                refreshDeviceList();
                                onRefreshDone();
                                homeRequesting = false;
                                checkFirmwareUpdate();
                            }
                            // homeRequesting is cleared on every reply, whatever the code.
                            homeRequesting = false;
                            view.hideLoading();
                            if(!loadingEnabled)loadingEnabled = true;
                        }

                        @Override
                        public void onEmpty() {
                            homeRequesting = false;
                            view.hideLoading();
                            if(!loadingEnabled)loadingEnabled = true;

                        }
                    });
        }
        // Only the owner of the current home gets the add-device button.
        view.setBtnAddVisible(canAddDevice());
    }

    public boolean canAddDevice(){
        return GreeApplaction.getHomeManager().isOwner();
    }

    /**
     * 区域弹出框
     *
     * @param view 位置参照控件
     */
    public void showRegionPopup(View view) {
        // Needs a logged-in user and a popup, and the popup exists only after a list of two or
        // more homes. The mask is shown only when the adapter has items.
        if (GreeApplaction.getUserSession().getUserId() != 0 && regionPopup != null) {
            regionPopup.showWithOffset(view);
            if (regionAdapter.getCount() != 0) {
                this.view.showMask();
            }
        }
    }

    /**
     * 延时完成下拉刷新动画
     */
    public void onRefreshDone() {
        // The view's refreshCompleted runs only when the data source's delayed load reports that
        // it has finished.
        model.loadWithDelay(new CompletionCallback() {
            @Override
            public void onFinished() {
                view.refreshCompleted();
            }
        });
    }

    /**
     * 版本更新检测
     */
    public void checkVersionUpdate(final String phoneModel, final String appId) {
        // While an app update downloads, the version check is skipped: a tip, then the mail check.
        if (GreeApplaction.getServerManager().isDownloading()) {
            view.showTips(activity.getString(R.string.GR_Update_Content));
            view.checkMail();
        } else {
            // The view's version code must parse as an int, or the check throws before any request
            // is made.
            int versionCode = Integer.parseInt(view.getVersionCode());
            GreeApplaction.getCoreLib().getApiManager().getVersionMessageForServer(phoneModel, appId, versionCode, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String data) {
                    Logger.error(TAG, data);
                    Logger.error(TAG, view.getVersionCode());
                    VersionMessageBean versionMessageBean = JsonUtil.fromJson2(data, VersionMessageBean.class);
                    if (versionMessageBean.getR() == 200) {
                        // Example: server version 120 against local 118 shows the update dialog
                        // and stores UpdateVersion as true. A server version of 118 or lower
                        // stores false and goes on to the mail check. The mail check does not run
                        // when the dialog is shown.
                        if (versionMessageBean.getVersion() > Integer.parseInt(view.getVersionCode())) {
                            view.showUpdateDialog(versionMessageBean);
                            saveUpdateFlag("UpdateVersion", true);
                        } else {
                            saveUpdateFlag("UpdateVersion", false);
                            view.checkMail();
                        }
                    } else {
                        saveUpdateFlag("UpdateVersion", false);
                        view.checkMail();
                    }
                }

                @Override
                public void onEmpty() {
                    // An empty reply leaves the stored flag as it was.
                    view.checkMail();
                }
            });
        }
    }

    public void saveUpdateFlag(String key, boolean value) {
        PreferenceUtil.putValue(GreeApplaction.getInstance(), key, value);
    }

    /**
     * 加载区域数据
     */
    public void loadHomeData() {
        // If the current home is already known, the regions are redrawn and, if its devices have
        // not been fetched yet (signed in on another screen), they are requested. Otherwise the home
        // info is fetched first and the current home is then switched to, which starts the device
        // request.
        if (GreeApplaction.getUserSession().getUserId() != 0) {
            if (GreeApplaction.getHomeManager().getCurrentHome() == null) {
                if (!loadingShown) {
                    loadingShown = true;
                    view.showLoading(false);
                    Logger.debug("123","show");
                }
                GreeApplaction.getHomeManager().fetchHomeList(new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // updateHomeList runs with the fetched homes before switchHome takes the
                        // current home and starts its device fetch.
                        updateHomeList(GreeApplaction.getHomeManager().getHomeList().getHome());
                        view.hideLoading();
                        switchHome(GreeApplaction.getHomeManager().getCurrentHome(),true);
                        Logger.debug("123","hide");
                    }

                    @Override
                    public void onEmpty() {
                        Logger.debug("123","hide");
                        view.hideLoading();
                    }
                });

            } else {
                updateHomeList(GreeApplaction.getHomeManager().getHomeList().getHome());
                if (GreeApplaction.getHomeManager().getDevices(GreeApplaction.getHomeManager().getCurrentHome().getId()) == null) {
                    switchHome(GreeApplaction.getHomeManager().getCurrentHome(), false);
                }
            }

            // The message badge is refreshed on every call made by a logged-in user.
            refreshMessageBadge();
        }
        else{
            // Logged out: the flag is reset so the next login shows the spinner again, and the
            // null home list sets the default house name.
            loadingShown = false;
            updateHomeList((List<HomeBean>)null);
            refreshDeviceList();
        }
    }

    /**
     * Decides whether to add the device stored under Constants.experience_Mac to the shared device
     * map. It then reruns updateHomeList and, on the first call only, loadScenes before handing
     * the map to the view. The map is the data manager's own, so entries put here stay in it for
     * later readers.
     */
    public void refreshDeviceList(){

        // With the view's flag set and a user logged in, the login screen opens if
        // showLoginIfInvalid finds devices.
        if (view.isFlags()) {
            if (GreeApplaction.getUserSession().getUserId() != 0) {
                showLoginIfInvalid();
            }
        }

        ConcurrentHashMap<String, DeviceBean> deviceBeanConcurrentHashMap = GreeApplaction.getDataManager().getDeviceMap();
        // The extra device is added only when every device's mid is "60" or "9100", or when the
        // map is empty. Example: mids {"60", "9100"} keep the flag true, while adding a device
        // with mid "5" or a null mid clears it. Mids "80000" and "80001" also clear it, and those
        // devices are put back under their mac.
        boolean isNoExperience = true;
        if (deviceBeanConcurrentHashMap.size() != 0) {
            for (Map.Entry<String, DeviceBean> entry : deviceBeanConcurrentHashMap.entrySet()) {
                DeviceBean value = entry.getValue();
                String subId = "";
                if(!TextUtils.isEmpty(subId = value.getMid())&&(subId.equals("80000")||subId.equals("80001"))){
                    deviceBeanConcurrentHashMap.put(value.getMac(),value);
                    isNoExperience =false;
                }
                if (!"60".equals(value.getMid()) && !"9100".equals(value.getMid())) {
                    isNoExperience = false;
                }
            }
            if (isNoExperience) {
                DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(Constants.experience_Mac);
                if (deviceBean != null) {//判断体验设备是否已经初始化
                    // The existing entry is reused with its state set to 2, one of the two states
                    // sendSceneCmds sends to. A device under that key that has not been set up is
                    // not added.
                    deviceBean.setDeviceState(2);//如果已经初始化，直接使用
                    deviceBeanConcurrentHashMap.put(Constants.experience_Mac, deviceBean);
                }
            }
        } else {//显示体验设备
            DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(Constants.experience_Mac);
            if (deviceBean != null) {//判断体验设备是否已经初始化
                deviceBean.setDeviceState(2);//如果已经初始化，直接使用
                deviceBeanConcurrentHashMap.put(Constants.experience_Mac, deviceBean);
            }
        }
        // Reruns updateHomeList with the stored homes, which can prune devices when the home list
        // has changed.
        updateHomeList(GreeApplaction.getHomeManager().getHomeList().getHome());
        if(!sceneInitialized) {
            sceneInitialized = true;
            loadScenes();
        }
        view.updateUI(deviceBeanConcurrentHashMap);
    }
    /**
     *执行选择的场景的命令组
     *
     */
    public void sendSceneCmds(GroupCmdBean groupCmdBean, final List<CmdDbBean> groupCmds, final CmdResultCallback callback) {
        Observable
                .create(new Observable.OnSubscribe<Object>() {
                    public void call(Subscriber<? super Object> subscriber) {
                        sendCommands((Subscriber<? super SceneCmdResultBean>) subscriber);
                    }
                    void sendCommands(final Subscriber<? super SceneCmdResultBean> subscriber) {
                        final DataRequester requester = new DataRequester();
                        JsonCallback jsonCallback = new JsonCallback() {
                            @Override
                            public void onSuccess(String jsonStr, Object... params) {
                                // These params are the ones given to fetchJson below: a retry
                                // count and the result bean for this command.
                                SceneCmdResultBean cmdResult = (SceneCmdResultBean)params[1];
                                cmdResult.setResult(jsonStr);// 命令结果保存到实体类中
                                subscriber.onNext(cmdResult);
                            }

                            @Override
                            public void onFailure(String method, String json, Object... params) {
                                // params[0] = count
                                int failCount = (int)params[0];
                                // A failure carrying count 0 is resent with count 1, and so on up
                                // to 4. A failure carrying 4 emits the bean without a result, so a
                                // command is tried up to five times in all.
                                if(failCount <= 3 ){
                                    failCount++;
                                    params[0] = failCount;
                                    requester.fetchJson(method, json, params);
                                } else {
                                    SceneCmdResultBean cmdResult = (SceneCmdResultBean)params[1];
                                    subscriber.onNext(cmdResult);
                                }
                            }
                        };
                        requester.setJsonCallback(jsonCallback);

                        for (int i = 0; i < groupCmds.size(); i++) {
                            CmdDbBean cmdBean = groupCmds.get(i);
                            DeviceBean deviceBean = null;
                            // Both branches look the device up by the full key; only the send
                            // target below depends on "@".
                            if (cmdBean.getMac().contains("@")) {
                                deviceBean = GreeApplaction.getDataManager().getDevice(cmdBean.getMac());
                            } else {
                                deviceBean = GreeApplaction.getDataManager().getDevice(cmdBean.getMac());
                            }
                            SceneCmdResultBean sceneCmdResultBean = new SceneCmdResultBean();
                            sceneCmdResultBean.setCmdDbBean(cmdBean);
                            String targetMac = "";
                            // Unknown devices, and devices whose state is neither 2 nor 3, emit
                            // the bean without a result, which is reported as a failure for that
                            // mac.
                            if (deviceBean == null) {
                                subscriber.onNext(sceneCmdResultBean);
                            } else {
                                if(deviceBean.getDeviceState()==2||deviceBean.getDeviceState()==3) {
                                    // For a "sub@host" key the request goes to the part after "@";
                                    // a plain key is used as it is. Example: "s1@m1" is sent to
                                    // "m1".
                                    targetMac = cmdBean.getMac().contains("@")?cmdBean.getMac().split("@")[1]:cmdBean.getMac();
                                    requester.fetchJson(targetMac, cmdBean.getCmdjson(),0, sceneCmdResultBean);
                                    // Half a second passes on the io thread between sends, so a
                                    // scene with four sendable commands takes about two seconds to
                                    // queue.
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    subscriber.onNext(sceneCmdResultBean);
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        handleResult((SceneCmdResultBean) result);
                    }
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        Logger.info("TAG", e.toString());
                    }
                    public void handleResult(SceneCmdResultBean result) {
                        String res = result.getResult();
                        CmdDbBean cmdDbBean = result.getCmdDbBean();
                        // A null result comes from an unknown or unreachable device or from
                        // exhausted retries, and is reported as a failure.
                        if (res == null) {
                            callback.onFailure(cmdDbBean.getMac());
                        } else {
                            callback.onResult(res, cmdDbBean);
                        }
                    }
                });
    }

    /**加载场景列表(刷新方法)**/
    public void loadScenes() {
        // Refresh entry for scenes. After switchHomeScenes, a non-empty server list replaces the
        // home's rows: the default group is recreated and every scene except ids 1 and 2 is copied
        // in. An empty list leaves the rows as they are. The view then gets the home's rows from
        // the database, or on error the fallback of loadSceneList(null). scenesOnServer stays
        // null, so with no current home loadSceneList(null) runs.
        switchHomeScenes(new SceneListListener() {
            @Override
            public void onSuccess(List<SceneServerNewBean> scenes) {
                List<GroupCmdBean> scenesOnServer = null;
                HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
                if (scenes != null){
                    if ( scenes.size() == 0) {
                        GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId());
                    } else {
                        GreeApplaction.getDbManager().deleteGroupCmdsByHome(home.getId());
                        view.createHomeIdDefaultGroup();
                        for (SceneServerNewBean sceneServerBean : scenes) {
                            if (sceneServerBean.getSceneId() != 1 && sceneServerBean.getSceneId() != 2) {
                                GroupCmdBean groupCmd = new GroupCmdBean();
                                groupCmd.setSceneId(sceneServerBean.getSceneId());
                                groupCmd.setGroupname(sceneServerBean.getSceneName());
                                groupCmd.setHomeId(home.getId());
                                groupCmd.setStatus(sceneServerBean.getStatus());
                                groupCmd.setPicName(sceneServerBean.getPicName());
                                groupCmd.setItems(JsonUtil.toJson2(sceneServerBean.getItems()));
                                groupCmd.setSid(sceneServerBean.getSid());
                                groupCmd.setId(GreeApplaction.getDbManager().addGroupCmd(groupCmd));
                            }
                        }
                    }
                }
                if (home != null) {
                    loadSceneList(GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId()));
                } else {
                    loadSceneList(scenesOnServer);
                }
            }

            @Override
            public void onError() {
                loadSceneList(null);
            }
        });

    }

    /**
     * Migrates one old scene: downloads its commands, rebuilds them as items for the new store and
     * saves them under a new or an existing scene row. The callback's onError marks the paths that
     * reached the save reply or had no commands to save. onSuccess carries a message for the
     * failures: timeout, API error, network error or an empty save reply. switchHomeScenes counts
     * both kinds of callback the same way.
     */
    public void saveOldScene(final GroupCmdOldBean oldScene, final RawResultListener callback) {
        String sceneId = oldScene.getSceneId();
        model.fetchHomeData(sceneId, new SceneRequestListener() {
            @Override
            public void onSuccess(SceneRequestResultBean sceneRequestResultBean) {
                if(sceneRequestResultBean == null){
                    callback.onSuccess(activity.getString(R.string.GR_Warning_Request_Timeout));
                } else if (sceneRequestResultBean!=null && sceneRequestResultBean.getR() == 200) {
                    List<SaveServerSceneDataBean> sceneItems = new ArrayList<>();
                    if (sceneRequestResultBean.getValue() !=null &&
                            !sceneRequestResultBean.getValue().equals("")) {
                        // Every reply overwrites the shared cmdServerList field with this scene's
                        // commands.
                        cmdServerList = JsonUtil.fromJsonList(sceneRequestResultBean.getValue(), CmdServerBean.class);
                        for (int i = 0; i < cmdServerList.size(); i++) {
                            CmdServerBean cmdBean = cmdServerList.get(i);
                            DeviceBean deviceBean = null;
                            if (cmdBean.getMac().contains("@")) {
                                deviceBean = GreeApplaction.getDataManager().getDevice(cmdBean.getMac());
                            } else {
                                deviceBean = GreeApplaction.getDataManager().getDevice(cmdBean.getMac());
                            }
                            // Commands for devices unknown to the data manager are dropped. secNum
                            // keeps the position in the full list, so with three commands and the
                            // second device unknown, the items get 0 and 2.
                            if (deviceBean != null) {//判断设备是否存在
                                SaveServerSceneDataBean item = new SaveServerSceneDataBean();
                                // A key "sub@host" splits into mac "host" and subId "sub"; a key
                                // without "@" gets an empty subId.
                                if (cmdBean.getMac().contains("@")) {
                                    item.setMac(cmdBean.getMac().split("@")[1]);
                                    item.setSubId(cmdBean.getMac().split("@")[0]);
                                } else {
                                    item.setMac(cmdBean.getMac());
                                    item.setSubId("");
                                }
                                // The command JSON is encrypted with the device's private key, and
                                // that key is also stored on the item.
                                item.setCmd(GreeApplaction.getCoreLib().getDeviceLibInstance().encryptData(cmdBean.getCmdjson(),deviceBean.getPrivateKey()));
                                item.setDat(CommonUtil.parseStringList(cmdBean.getDat()));
                                item.setKey(deviceBean.getPrivateKey());
                                item.setRemark(cmdBean.getRemark());
                                item.setSecNum(i);
                                sceneItems.add(item);
                            }
                        }
                        GroupCmdBean groupCmd ;
                        // Default scenes reuse the local row whose id fetchOldScenes copied into
                        // the old scene. Other scenes get a new row and a scene id of 10 plus the
                        // row id; a new row id of 7 gives scene id 17.
                        if (oldScene.getSceneId().equals("scene_" + oldScene.getHomeId() + "_1") ||
                                oldScene.getSceneId().equals("scene_" + oldScene.getHomeId() + "_2")) {
                            groupCmd = GreeApplaction.getDbManager().getGroupCmdById(oldScene.getId());
                            groupCmd.setGroupname(oldScene.getGroupname());
                            groupCmd.setCmdcount(oldScene.getCmdcount());
                        } else {
                            groupCmd = new GroupCmdBean();
                            groupCmd.setGroupname(oldScene.getGroupname());
                            groupCmd.setCmdcount(oldScene.getCmdcount());
                            int sceneId = GreeApplaction.getDbManager().addGroupCmd(groupCmd);
                            groupCmd.setId(sceneId);
                            groupCmd.setSceneId(10 + sceneId);
                        }
                        groupCmd.setHomeId(oldScene.getHomeId());
                        SetSceneDataBean setSceneDataBean = new SetSceneDataBean();
                        setSceneDataBean.setHomeId(groupCmd.getHomeId());
                        setSceneDataBean.setSceneId(groupCmd.getSceneId());
                        setSceneDataBean.setSceneName(groupCmd.getGroupname());
                        setSceneDataBean.setPicName("1");
                        setSceneDataBean.setSceneItems(sceneItems);
                        model.saveSceneData(setSceneDataBean, new EmptyOrStringCallback() {
                            @Override
                            public void onSuccess(String data) {
                                // The reply's "r" is checked: any value other than 200, or no
                                // data, queues the scene in failedOldScenes. A reply that is not
                                // JSON is only printed and not queued. onError follows in every
                                // case.
                                if (data != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        int r = Integer.valueOf(jsonObject.get("r").toString());
                                        if (r == 200) {
                                            Logger.error(TAG, "旧场景保存成功");
                                        } else {
                                            failedOldScenes.add(oldScene);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    failedOldScenes.add(oldScene);
                                    Logger.error(TAG, "旧场景保存失败");
                                }
                                callback.onError();
                            }

                            @Override
                            public void onEmpty() {
                                failedOldScenes.add(oldScene);
                                Logger.error(TAG, "旧场景保存失败");
                                callback.onSuccess("旧场景保存失败");
                            }
                        });
                    } else {
                        // A 200 without commands saves nothing and reports onError, so that old
                        // scene is not written to the new store.
                        callback.onError();
                    }


                } else {
                    failedOldScenes.add(oldScene);
                    callback.onSuccess(APIErrParse.parse(activity,sceneRequestResultBean.getR()));
                }
            }
            @Override
            public void onError() {
                failedOldScenes.add(oldScene);
                callback.onSuccess(activity.getString(R.string.GR_Warning_Network));
            }
        });
    }

    /**
     * Downloads one scene's commands and replaces the cached commands stored under
     * "<sceneId>_<homeId>". The cache is cleared only once the server answers 200, so a failed
     * download keeps the cached commands.
     */
    public void downloadScene(final GroupCmdBean group, final RawResultListener callback) {

        int sceneId = group.getSceneId();
        model.fetchSceneInfo(sceneId, new SceneInfoListener() {
            @Override
            public void onSuccess(ItemSceneDataBean itemSceneDataBean) {
                String groupSceneIdForDb = group.getSceneId() + "_" + group.getHomeId();
                if (itemSceneDataBean == null) {
                    callback.onSuccess(activity.getString(R.string.GR_Warning_Network));
                } else if (itemSceneDataBean != null && itemSceneDataBean.getR() == 200) {
                    GreeApplaction.getDbManager().deleteCmdsByGroupScene(groupSceneIdForDb);
                    if (itemSceneDataBean.getSceneItems() != null &&
                            !itemSceneDataBean.getSceneItems().equals("")) {

                        for (ItemSceneCmdServerBean scene : itemSceneDataBean.getSceneItems()) {

                            // The device key is built in one of three ways. An empty subId uses
                            // the mac; a subId longer than 16 characters without "@" is the key on
                            // its own; otherwise the key is "subId@mac". Example: subId "s1" with
                            // mac "m1" gives "s1@m1".
                            String mac = scene.getSubId().equals("") ? scene.getMac() : scene.getSubId().length()>16&&!scene.getSubId().contains("@") ? scene.getSubId():
                                    scene.getSubId() + "@" + scene.getMac();
                            DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mac);
                            // Items whose device is not known locally are not cached.
                            if (deviceBean!=null) {

                                CmdDbBean cmd = new CmdDbBean();
                                cmd.setRemark(scene.getRemark());
                                cmd.setCmdjson(GreeApplaction.getCoreLib().getDeviceLibInstance().decryptData(
                                        scene.getCmd(),scene.getKey()));
                                cmd.setSubId(scene.getSubId());
                                if(scene.getSubId().equals("")){
                                    cmd.setMac(scene.getMac());
                                }else{
                                    // For the long-subId form the command is taken from a Base64
                                    // decode of cmd, replacing the text decrypted with the item's
                                    // key above.
                                    if(scene.getSubId().length() > 16 && !scene.getSubId().contains("@")){
                                        cmd.setMac(scene.getSubId() );
                                        cmd.setCmdjson(ImageCodec.decodeBase64String(
                                                scene.getCmd()));
                                    }else{
                                        cmd.setMac(scene.getSubId() + "@" + scene.getMac());
                                    }
                                }
                                // dat becomes "" for null, for an empty list or for a single empty
                                // string; otherwise it is stored as a JSON array of the strings.
                                if (scene.getDat() == null) {
                                    cmd.setDat("");
                                } else if (scene.getDat().size() == 0) {
                                    cmd.setDat("");
                                } else if (scene.getDat().size() == 1 && scene.getDat().get(0).equals("")) {
                                    cmd.setDat("");
                                } else {
                                    cmd.setDat(CommonUtil.toJsonArray(scene.getDat() ));
                                }
                                cmd.setKey(scene.getKey());
                                // A server status of 2 is checked again. Long-subId items keep 2.
                                // Other items decrypt the stored device result with the local
                                // device key and keep 2 only if its "r" is 200, otherwise -1. If
                                // the result is not JSON, the status is left unset.
                                if(scene.getStatus()==2){
                                    if(scene.getSubId().length() > 16  && !scene.getSubId().contains("@")){
                                        cmd.setStatus(2);
                                    }else{
                                        String deviceResultDec = GreeApplaction.getCoreLib().getDeviceLibInstance().decryptData(
                                                scene.getResult(),deviceBean.getPrivateKey());
                                        try {
                                            JSONObject jsonObject = new JSONObject(deviceResultDec);
                                            int r = (Integer) jsonObject.get("r");
                                            if(r == 200){
                                                cmd.setStatus(2);
                                            }else{
                                                cmd.setStatus(-1);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else{
                                    cmd.setStatus(scene.getStatus());
                                }
                                // Rows are linked by the "<sceneId>_<homeId>" key and by the group
                                // row id; scene 17 in home 12 gives "17_12".
                                cmd.setGroupSceneId(groupSceneIdForDb);
                                cmd.setSecNum(scene.getSecNum());
                                cmd.setGroupCmdId(group.getId());
                                cmd.setId(GreeApplaction.getDbManager().addCmd(cmd));
                            }

                        }
                    }
                    // As in saveOldScene, onError marks a finished download and onSuccess carries
                    // an error message.
                    callback.onError();
                } else if (itemSceneDataBean.getR() == 10904) {
                    // Code 10904 also ends in onError, and the cached commands are left untouched
                    // because only the 200 branch deletes them.
                    callback.onError();
                } else {
                    // Any other code looks up a string resource named "GR_R_<code>", such as
                    // "GR_R_123". If there is none, the server's message is passed on instead.
                    String errorText = getStringByName("GR_R_" + itemSceneDataBean.getR());
                    if (errorText.equals("")) {
                        callback.onSuccess(itemSceneDataBean.getMsg());
                    } else {
                        callback.onSuccess(errorText);
                    }
                }
            }

            @Override
            public void onError() {
                callback.onSuccess(activity.getString(R.string.GR_Warning_Network));
            }
        });

    }

    public String getStringByName(String name) {
        // getIdentifier returns 0 when no string resource has that name, and that case maps to the
        // empty string.
        int nameResourceID = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        if (nameResourceID != 0) {
            return activity.getString(nameResourceID);
        } else {
            return "";
        }

    }

    /**
     * Listens on the app bus for RefreshEvent and handles each event on the main thread. Type 0
     * refetches the home list, then reruns switchHome without a spinner and loadHomeData. Type 2
     * reruns switchHome. Type 3 refreshes the login icon and the message badge. Type 4 marks the
     * token invalid, may open login, and falls into type 5, which refreshes the badge. Other types
     * are ignored. Errors go to an empty handler, and under RxJava an error ends the subscription,
     * so no later events arrive.
     */
    public void subscribeRefreshEvents() {
        refreshSubscription = RxBus.getInstance().toObservable(RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((RefreshEvent) o);
                    }

                    void handleEvent(RefreshEvent refreshEvent) {
                        final HomeManager manager = GreeApplaction.getHomeManager();
                        switch (refreshEvent.getType()) {
                            case 0://全局刷新
                                GreeApplaction.getHomeManager().fetchHomeList(new EmptyOrStringCallback() {
                                    @Override
                                    public void onSuccess(String data) {
                                        // loadingEnabled is set back to true before switchHome and
                                        // loadHomeData run.
                                        loadingEnabled = true;
                                        // 刷新地址
                                        switchHome(manager.getCurrentHome(),false);
                                        //刷新首页
                                        loadHomeData();
                                    }

                                    @Override
                                    public void onEmpty() {
                                        view.showTips(activity.getString(R.string.GR_Warning_Request_Timeout));
                                    }
                                });
                                break;
                            case 2://区域刷新
                                switchHome(manager.getCurrentHome(),false);
                                break;

                            case 3://切换账号,登出登入
                                view.setLoginIcon();
                                view.refreshMsgNew();
                                break;
                            case 4:
                                // The cloud answered 402: the token is invalid until the next
                                // log-in. No break here, so a type 4 event also refreshes the
                                // message badge.
                                GreeApplaction.getUserInfo().setTokenInvalid(true);
                                showLoginIfInvalid();
                            case 5:
                                view.refreshMsgNew();
                                break;
                        }

                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    void handleError(Throwable e) {}
                });
    }


    /**
     * 获取绑定的设备列表并检测升级固件版本，发现新版固件先提示升级
     */
    public void checkFirmwareUpdate() {
        final Map<String, GreeFirmwareVersionResultBean> versionMap = new HashMap<>();
        final FirmwareVersionService service = new FirmwareVersionService();

        if(firmwareDialog == null) {
            firmwareDialog = new ConfirmDialog(activity);
            firmwareDialog.setTitleRes(R.string.GR_Firmware_Update);
            firmwareDialog.setMessageRes(R.string.GR_Firmware_Update_Force);
            firmwareDialog.setRightTextRes(R.string.GR_Update_Immediately);
            firmwareDialog.setLeftTextRes(R.string.GR_Quit);
            firmwareDialog.getRightButton().setTextColor(ResourceUtil.getColorById(R.color.blue_verification));
            firmwareDialog.setCancelableOnTouchOutside(false);
            // Every key is consumed, so keys never dismiss the dialog; a released back key is
            // passed on to the activity's onBackPressed.
            firmwareDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                        activity.onBackPressed();
                    return true;
                }
            });
        }

        final EmptyOrStringCallback errorCallback = new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.error(TAG, data.toString());
            }
            @Override
            public void onEmpty() {
                Logger.error(TAG, "onFail");
            }
        };

        ConfirmDialog.OnButtonClickListener listener = new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View btn) {
                // Agreeing stores firmware_update as true, so later checks start updates without
                // asking, and requests an update for every device collected so far.
                PreferenceUtil.putValue(GreeApplaction.getInstance(),"firmware_update", true);
                for(Map.Entry<String, GreeFirmwareVersionResultBean> entry : versionMap.entrySet()){
                    String mac = entry.getKey();
                    GreeFirmwareVersionResultBean bean = entry.getValue();
                    service.requestUpdate(bean.getVer(), bean.getUrl(), mac, errorCallback);
                }
            }

            @Override
            public void onLeftClick(View btn) {
                // Declining ends the whole process through System.exit(0).
                System.exit(0);
            }
        };

        // Each call replaces the listener, so the buttons act on this call's versionMap.
        firmwareDialog.setOnButtonClickListener(listener);

        Observable
                .create(new Observable.OnSubscribe<String>() {
                    public void call(Subscriber<? super String> subscriber) {
                        checkFirmware(subscriber);
                    }
                    void checkFirmware(final Subscriber<? super String> subscriber) {
                        for (Map.Entry<String, DeviceBean> entry : GreeApplaction.getDataManager().getDeviceMap().entrySet()) {
                            final String mac = entry.getValue().getMac();
                            if (TextUtils.isEmpty(mac)) continue;

                            DeviceCommandApi.queryFirmwareVersion(mac, new EmptyOrStringCallback() {
                                @Override
                                public void onSuccess(String data) {
                                    // A reply without "+" is ignored. The model is the text
                                    // between the first quote and the first "+", and the version
                                    // is the text after the first "V" up to the last ".". A quoted
                                    // reply "X+V1.0.5" gives model "X" and version "1.0".
                                    if (data.contains("+")) {
                                        String model = data.substring(data.indexOf("\"") + 1, data.indexOf("+"));
                                        if (!"362001060297".equals(model) && !"362001000835".equals(model)){//如果不是后台列表中的型号，不进行操作
                                            return;
                                        }
                                        final String ver = data.substring(data.indexOf("V") + 1, data.lastIndexOf("."));
                                        service.queryDeviceVersionList(model, new FirmwareVersionListener() {
                                            @Override
                                            public void onVersionLoaded(GreeFirmwareVersionResultBean bean) {
                                                if (bean != null && bean.getVer() != null) {
                                                    String newVer = bean.getVer();
                                                    // Despite its name, newVersion holds the version
                                                    // parsed from the device; compare < 0 means that
                                                    // version is older than the server's newVer.
                                                    float newVersion = Float.parseFloat(ver);
                                                    int compare = Float.compare(newVersion, Float.parseFloat(newVer));
                                                    String url = bean.getUrl();
                                                    if(newVersion == 1.0f){
                                                        if(compare < 0 && !TextUtils.isEmpty(url)) {
                                                            versionMap.put(mac, bean);
                                                            boolean enabled = (boolean) PreferenceUtil.getValue(GreeApplaction.getInstance(), "firmware_update", false);
                                                            if(enabled){
                                                                service.requestUpdate(newVer, url, mac, errorCallback);
                                                            } else {
                                                                // Completion is the only signal sent to the
                                                                // subscriber; nothing is emitted through onNext.
                                                                subscriber.onCompleted();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            @Override
                                            public void onError() {
                                                Logger.error(TAG, "failed");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onEmpty() {
                                    Logger.error(TAG, "onFail");
                                }
                            });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        handleString(result);
                    }
                    @Override
                    public void onCompleted() {
                        // The dialog opens only if it is not already showing.
                        if(!firmwareDialog.isShowing()){
                            firmwareDialog.show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    public void handleString(String result) {}
                });
    }

    public void showLoginIfInvalid(){
        // Opens the login screen, marked as a token-invalid login, only when the app reports that
        // it has devices.
        if (GreeApplaction.hasDevices()){
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("tokenInvalid_Login", true);
            activity.startActivity(intent);
        }
    }

    public void refreshMessageBadge(){
        view.refreshMsgNew();
    }

    public void unsubscribe() {
        // Does nothing when subscribeRefreshEvents was never called or the subscription has
        // already ended.
        if(refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    /**
     * Same as refreshMessageBadge: both only ask the view to refresh the message indicator.
     */
    public void updateMessageBadge() {
        view.refreshMsgNew();

    }

    public boolean isModelReady(){
        // Returns whatever the data source's isRooted reports.
        return model.isRooted();
    }

}
