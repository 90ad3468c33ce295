/*
 * Hosts the home screen. It shows the current home's devices in a two-column grid and offers a
 * side drawer, a home switcher, an add-device entry, two quick scenes and multi-select delete.
 * HomeActivityPresenter does the data work and calls back through the HomeView methods, such as
 * updateUI, setHome and the loading and delete-mode methods. While the screen is resumed,
 * refreshList reloads the device list every LIST_REFRESH_MS, and door-lock status changes trigger
 * the same reload on the UI thread. Presenter subscriptions start in initView and end in
 * onDestroy.
 */
package io.gree.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseActivity;
import com.talveren.bean.HomeAdapterDeviceBean;
import com.talveren.bean.VersionMessageBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.device.devicecfg.catalogcfg.CatalogConfigActivity;
import io.gree.activity.gcontrol.gchome.CentralizedControlActivity;
import io.gree.activity.gcontrol.gchome.continuation.CmdResultCallback;
import io.gree.activity.gcontrol.gchome.continuation.RawResultListener;
import io.gree.activity.home.adapter.HomeAdapter;
import io.gree.activity.home.presenter.HomeActivityPresenter;
import io.gree.activity.home.view.HomeView;
import io.gree.activity.leftmenu.leftmenufragment.LeftMenuFragment;
import io.gree.ble.doorlocklayer.DoorLockManager;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;

/**
 * 首页: 当前家庭的设备列表, 左侧菜单, 家庭切换, 添加设备, 多选删除
 */
public class HomeActivity extends BaseActivity implements HomeView, SwipeRefreshLayout.OnRefreshListener, DoorLockManager.StatusListener {

    /**
     * Created in initView before the adapter, which takes it as a constructor argument.
     */
    private HomeActivityPresenter presenter;
    private HomeAdapter adapter;
    private DrawerLayout drawerLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvHomeName;
    private View ivTriangle;
    private View ivMsgNew;
    private View ivAdd;
    private View mask;
    private View deleteBar;
    private Button btnDelete;
    private LoadingDialog loadingDialog;
    /**
     * Replaced wholesale by refreshSceneList; while it is still empty, runScene does nothing.
     */
    private List<GroupCmdBean> sceneList = new ArrayList<>();
    /** 首页显示时, 每隔一段时间把设备缓存里的设备 (局域网扫描的结果) 刷到列表上 */
    private static final long LIST_REFRESH_MS = 3000;
    /**
     * Created with the constructing thread's looper, so refreshList runs on the main thread.
     */
    private final Handler refreshHandler = new Handler();
    /**
     * The runnable reposts itself, so after onResume it runs at 3 s, 6 s, 9 s and so on until
     * onPause removes it.
     */
    private final Runnable refreshList = new Runnable() {
        @Override
        public void run() {
            presenter.refreshDeviceList();
            refreshHandler.postDelayed(this, LIST_REFRESH_MS);
        }
    };

    /** 重新打开首页(如切换语言后) */
    public static void reStart(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task so the new home screen is its only activity;
        // NEW_TASK also allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_home);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.home_refresh);
        tvHomeName = (TextView) findViewById(R.id.tv_home_name);
        ivTriangle = findViewById(R.id.iv_home_triangle);
        ivMsgNew = findViewById(R.id.iv_home_msg_new);
        ivAdd = findViewById(R.id.iv_home_add);
        mask = findViewById(R.id.view_home_mask);
        deleteBar = findViewById(R.id.ll_home_delete);
        btnDelete = (Button) findViewById(R.id.btn_home_delete);
        loadingDialog = new LoadingDialog(this);
        // 进过首页后, 下次启动不再显示用户协议, 直接进首页
        new AppPreferences(this).markFirstLoginDone();

        presenter = new HomeActivityPresenter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HomeAdapter(this, presenter);
        // The adapter reports list changes here, and the whole grid is redrawn.
        adapter.setOnUpdateListListener(new HomeAdapter.OnUpdateListListener() {
            @Override
            public void onUpdateList(Vector<HomeAdapterDeviceBean> itemlist) {
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        // setLoginIcon later finds this fragment by the fl_left_menu container id.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_left_menu, new LeftMenuFragment()).commit();
        findViewById(R.id.iv_home_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        findViewById(R.id.ll_home_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showRegionPopup(v);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录时先登录, 登录后由登录页打开添加设备
                if (GreeApplaction.getUserInfo().getUserId() <= 0) {
                    // A userId of 0 or below counts as not logged in here.
                    GreeApplaction.getConfigManager().setConfigPending(true);
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("action", "config"));
                } else {
                    startActivity(new Intent(HomeActivity.this, CatalogConfigActivity.class));
                }
            }
        });
        findViewById(R.id.btn_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene ids 1 and 2 match the back-home and leave-home groups that
                // createHomeIdDefaultGroup creates.
                runScene(1);
            }
        });
        findViewById(R.id.btn_home_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runScene(2);
            }
        });
        findViewById(R.id.btn_home_scenes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, CentralizedControlActivity.class));
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.deleteSeletedItem();
            }
        });

        // Paired with presenter.unsubscribe in onDestroy.
        presenter.subscribeRefreshEvents();
        // 门锁状态每 8 秒查询一次 (网关后的门锁经网关), 状态变化时重画卡片
        DoorLockManager.getInstance().start(this);
        // 首页打开: 关闭其下的引导页和登录页 (它们收到类型 1 时关闭)
        RxBus.getInstance().post(new RefreshEvent(1));
        // The presenter may answer through showUpdateDialog.
        presenter.checkVersionUpdate(Build.MODEL, getPackageName());
        // 登录时已取得家庭列表 (当前家庭已知): 取当前家庭的设备
        if (GreeApplaction.getUserInfo().getUserId() != 0 && GreeApplaction.getHomeManager().getCurrentHome() != null) {
            // The device list is loaded only when a user id is set and a current home exists.
            presenter.switchHome(GreeApplaction.getHomeManager().getCurrentHome(), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Home data reloads on every resume; the first timed list refresh follows one interval
        // later.
        presenter.loadHomeData();
        refreshHandler.postDelayed(refreshList, LIST_REFRESH_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback here keeps resume-pause cycles from stacking several refresh
        // chains.
        refreshHandler.removeCallbacks(refreshList);
    }

    @Override
    public void onRefresh() {
        presenter.loadHomeData();
        // onRefreshDone is called as soon as loadHomeData returns.
        presenter.onRefreshDone();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then leaves delete mode and clears the selection, and only
        // then leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (adapter.isShowMask()) {
            adapter.resetSelected();
            hideMask();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onStatusChanged(DeviceBean device) {
        // Status changes are moved to the UI thread before the list, which touches views, is
        // refreshed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.refreshDeviceList();
            }
        });
    }

    @Override
    public void updateUI(ConcurrentHashMap<String, DeviceBean> deviceBeanHashMap) {
        adapter.updateList(deviceBeanHashMap);
    }

    /** 快捷场景(回家/离家): 未登录时用本地保存的命令, 登录时先下载场景的命令, 再发给设备 */
    private void runScene(int sceneId) {
        // Only the first group whose scene id matches is run; with no match, nothing happens.
        for (final GroupCmdBean group : sceneList) {
            if (group.getSceneId() == sceneId) {
                // Without a current home, the commands stored locally under the group's id are
                // sent directly.
                if (GreeApplaction.getHomeManager().getCurrentHome() == null) {
                    sendScene(group, GreeApplaction.getDbManager().getCmdsByGroupCmdId(group.getId()));
                    return;
                }
                // After the download, the commands are read under the key "<sceneId>_<homeId>";
                // for example, scene 1 in home 42 uses "1_42".
                presenter.downloadScene(group, new RawResultListener() {
                    @Override
                    public void onError() {
                        // downloadScene 下载成功时回调 onError
                        sendScene(group, GreeApplaction.getDbManager().getCmdsByGroupScene(group.getSceneId() + "_" + group.getHomeId()));
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // The message given on success is only shown as a toast.
                        showTips(msg);
                    }
                });
                return;
            }
        }
    }

    private void sendScene(GroupCmdBean group, List<CmdDbBean> cmds) {
        // Per-command results are ignored; each onFailure call shows the timeout toast.
        presenter.sendSceneCmds(group, cmds, new CmdResultCallback() {
            @Override
            public void onResult(String result, CmdDbBean cmdBean) {
            }

            @Override
            public void onFailure(String mac) {
                showTips(getString(R.string.GR_Warning_Request_Timeout));
            }
        });
    }

    @Override
    public void refreshSceneList(List<GroupCmdBean> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public void setHome(String homeName) {
        tvHomeName.setText(homeName);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // Cancelability is set on every call, since the same dialog instance is reused.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /** 长按设备进入多选删除 */
    @Override
    public void showDelete() {
        // Only enters selection mode and shows the delete bar; the mask is shown separately
        // through showMask.
        adapter.setShowMask(true);
        deleteBar.setVisibility(View.VISIBLE);
        showCount(adapter.getSeletedDeviceCount());
    }

    @Override
    public void showCount(int count) {
        String text = getString(R.string.GR_Delete);
        // For example, 3 selected devices give "<Delete text>(3)", while 0 shows the plain text.
        btnDelete.setText(count == 0 ? text : text + "(" + count + ")");
    }

    @Override
    public void hideMask() {
        // Leaves delete mode entirely: it hides the mask and the delete bar and tells the adapter
        // to stop showing selection.
        mask.setVisibility(View.GONE);
        adapter.setShowMask(false);
        deleteBar.setVisibility(View.GONE);
    }

    @Override
    public void showMask() {
        mask.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoginIcon() {
        LeftMenuFragment leftMenu = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fl_left_menu);
        // Skipped when the menu fragment is missing or not resumed.
        if (leftMenu != null && leftMenu.isResumed()) {
            leftMenu.setLoginIcon();
        }
    }

    @Override
    public void refreshMsgNew() {
        ivMsgNew.setVisibility(PreferenceUtil.hasUnreadMessages(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createHomeIdDefaultGroup() {
        // Creates one group with scene id 1 and one with scene id 2 for the current home id;
        // runScene looks for exactly these two ids.
        int homeId = GreeApplaction.getHomeManager().getCurrentHomeId();
        GroupCmdBean backHome = new GroupCmdBean();
        backHome.setGroupname(getString(R.string.GR_Back_Home));
        backHome.setHomeId(homeId);
        backHome.setSceneId(1);
        GreeApplaction.getDbManager().addGroupCmd(backHome);
        GroupCmdBean leaveHome = new GroupCmdBean();
        leaveHome.setGroupname(getString(R.string.GR_Leave_Home));
        leaveHome.setHomeId(homeId);
        leaveHome.setSceneId(2);
        GreeApplaction.getDbManager().addGroupCmd(leaveHome);
    }

    @Override
    public void setBtnAddVisible(boolean visible) {
        ivAdd.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 已登录但没有邮箱时提示绑定邮箱 */
    @Override
    public void checkMail() {
        // The hint needs both a positive user id and an empty email.
        if (GreeApplaction.getUserInfo().getUserId() > 0 && TextUtils.isEmpty(GreeApplaction.getUserInfo().getEmail())) {
            showTips(getString(R.string.GR_Bind_Email));
        }
    }

    @Override
    public void showUpdateDialog(final VersionMessageBean versionMessageBean) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.GR_Found_New_Version);
        dialog.setRightTextRes(R.string.GR_Update_Immediately);
        dialog.setMessage(versionMessageBean.getDes());
        dialog.setButtonMode(2);
        // The left button does nothing; only the right one starts the APK download from the bean's
        // URL.
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                GreeApplaction.getServerManager().downloadApk(versionMessageBean.getUrl());
            }

            @Override
            public void onLeftClick(View v) {
            }
        });
        dialog.show();
    }

    @Override
    public String getVersionCode() {
        return AppUtil.getVersionCode(this);
    }

    @Override
    public void refreshCompleted() {
        // Stops the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideShowTriangle(boolean hide) {
        ivTriangle.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isFlags() {
        // 云端答过 token 失效 (402) 时为 true
        return GreeApplaction.getUserInfo().isTokenInvalid();
    }

    @Override
    public void showTips(String tips) {
        ToastHelper.showToast(this, tips);
    }
}
