/*
 * Shows the current home's scene groups in an expandable list and lets the user run, edit, add or
 * delete them. initView first picks the rows to show. For a signed-in user with a current home it
 * asks the presenter for the server's scene list and rebuilds the home's local database rows from
 * it. Otherwise it uses the local rows of the two default scenes (sceneId 1 and 2). initContinue
 * then gives that list to the presenter and a new adapter, builds the matching mControlParentList
 * and installs the click listeners. mControlGroupList, mControlParentList and the adapter are
 * indexed by the same group position, so any change to one must be followed by the refresh steps
 * seen in refreshData.
 */
package io.gree.activity.gcontrol.gchome;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.HomeBean;
import com.talveren.bean.SceneServerNewBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.SetHomeDataBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.gcontrol.gcadd.CentralizedControlAddActivity;
import io.gree.activity.gcontrol.gchome.adapter.ControlGroupAdapter;
import io.gree.activity.gcontrol.gchome.continuation.RawResultListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneListListener;
import io.gree.activity.gcontrol.gchome.presenter.CentralizedControlPresenter;
import io.gree.activity.gcontrol.gchome.view.CentralizedControlView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Also acts as the presenter's view, so the presenter calls back into the public and overridden
 * methods below.
 */
public class CentralizedControlActivity extends ToolBarActivity implements CentralizedControlView {

    private RelativeLayout mAddLayout;
    private ImageView mAddView;
    private TextView mDeleteTV;
    /**
     * True in normal mode (add button shown, right button reads Delete); false in delete mode,
     * where groups can be checked. Only initAddView and initDeleteView change it.
     */
    private boolean isEdit = true;
    private AppPreferences mSettingHelper;
    private CentralizedControlPresenter mCCHomePresenter;
    private ExpandableListView list;
    private ControlGroupAdapter myAdapter;
    /**
     * When true, the next tap on the left toolbar button calls initCheckedState and switches the
     * label to choose-none. When false, the tap clears the checks and switches the label back to
     * select-all.
     */
    private boolean isChooseAll = true;
    private TextView mHintText;
    /**
     * The groups on screen. Positions here match the adapter's group positions and
     * mControlParentList, and createHomeIdDefaultGroup may point this field at defaultCmdList.
     */
    private List<GroupCmdBean> mControlGroupList;
    /**
     * Groups read from the local database in initView. createHomeIdDefaultGroup clears and refills
     * it and then shares it with mControlGroupList.
     */
    private List<GroupCmdBean> defaultCmdList;
    private LoadingDialog dialog;
    /**
     * Set when the server scene request fails; initContinue then only shows a timeout toast and
     * builds no list or listeners.
     */
    private boolean isBreak;

    private TabLayout mTabLayout;
    private boolean isClearSceneData = false; //设置false得到场景列表信息；设置true清空场景列表信息；
    private String[] mTitles = {"场景", "联动"};
    private LinearLayout ll_delete_Link;
    private LinearLayout ll_delete_scene;
    private ListView linkListView;
    private LinearLayout rlNoLinkData;
    private Button btnAddLink;
    private LinearLayout ll_delete_scene_layout;

    /**
     * One entry per group position, built by setHasGetDataList. Each entry records whether that
     * group's commands have already been fetched, so executeSceneCmdList asks the server only once
     * per group.
     */
    private Vector<ControlParent> mControlParentList;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_centralized_control;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Concentrate_Control);
        toolBarBuilder.setRightText(R.string.GR_Delete);

        list = (ExpandableListView) findViewById(R.id.lv_control_list);
        mAddLayout = (RelativeLayout) findViewById(R.id.rl_add);
        mAddView = (ImageView) findViewById(R.id.iv_add);
        mDeleteTV = (TextView) findViewById(R.id.cc_delete);

        mHintText = (TextView) findViewById(R.id.tv_no_list_hint);
        mSettingHelper = new AppPreferences(this);
        // mControlGroupList is still null when the presenter is built; the real list reaches the
        // presenter later through setGroupCmds in initContinue and refreshData.
        mCCHomePresenter = new CentralizedControlPresenter(this, this, mControlGroupList);
        dialog = new LoadingDialog(this);



        // 获取数据库中组合设备的全部数据保存到本地数组
        HomeBean homeBean = GreeApplaction.getHomeManager().getCurrentHome();
        defaultCmdList = new ArrayList<>();
        mControlGroupList = new ArrayList<>();
        // Every stored group across all homes; used by the fallback branches that filter by id or
        // sceneId.
        List<GroupCmdBean> cmdList = GreeApplaction.getGroupCmdDb().getAllGroupCmds();
        //添加默认分组的名称并添加到数组中
        if (TextUtils.isEmpty(GreeApplaction.getUserInfo().getUserName()) || GreeApplaction.getUserInfo().getUserId() <= 0 || homeBean == null) {
            // Not signed in, or no current home: keep only the rows whose database id equals one
            // of the go-home and leave-home group ids saved in preferences.
            for (GroupCmdBean cmdBean : cmdList) {
                if (cmdBean.getId() == mSettingHelper.getLeaveHomeGroupId() || cmdBean.getId() == mSettingHelper.getGoHomeGroupId()) {
                    refreshDefaultGroupName(cmdBean, null);
                    defaultCmdList.add(cmdBean);
                }
            }
        } else {
            // Signed in with a home: take this home's rows and replace the stored names of the
            // default scenes with localized text.
            List<GroupCmdBean> homeCmdbean = GreeApplaction.getGroupCmdDb().getGroupCmdsByHome(homeBean.getId());
            if (null != homeCmdbean) {
                if (homeCmdbean.size() != 0) {
                    for (GroupCmdBean cmdBean : homeCmdbean) {
                        //默认场景名称转换为本地字符串
                        refreshDefaultGroupName(cmdBean, homeBean);
                        defaultCmdList.add(cmdBean);
                    }
                } else {
                    // The home has no rows yet, so the two default scenes are inserted first and
                    // then read back for this home.
                    createHomeIdDefaultGroup();
                    defaultCmdList = GreeApplaction.getGroupCmdDb().getGroupCmdsByHome(homeBean.getId());
                }
            } else {
                // A null result from the per-home query falls back to every stored row whose
                // sceneId is 1 or 2, whatever home it belongs to.
                for (GroupCmdBean cmdBean : cmdList) {
                    if (cmdBean.getSceneId() == 1 || cmdBean.getSceneId() == 2) {
                        //默认场景名称转换为本地字符串
                        refreshDefaultGroupName(cmdBean, homeBean);
                        defaultCmdList.add(cmdBean);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(GreeApplaction.getUserInfo().getUserName()) && GreeApplaction.getUserInfo().getUserId() > 0 && homeBean != null) {
            //清空场景数据列表信息，初始化场景列表
            if (isClearSceneData) {
                // isClearSceneData starts false, so this branch runs only if that flag is changed.
                // It sends an empty value under the key "scene_" plus the home id (home 7 gives
                // "scene_7"). The list is shown at once from defaultCmdList without waiting for
                // the reply, whose callbacks only log.
                long uid = GreeApplaction.getUserInfo().getUserId();
                String token = GreeApplaction.getUserInfo().getUserToken();
                SetHomeDataBean bean = new SetHomeDataBean();
                bean.setUid(uid);
                bean.setToken(token);
                bean.setHomeId(homeBean.getId());
                bean.setKey("scene_" + homeBean.getId());
                bean.setValue("");

                GreeApplaction.getCoreManager().getApiManager().setHomeDataRequest(bean, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Logger.error("......null......", msg);
                    }

                    @Override
                    public void onEmpty() {
                        Logger.error("......null......", "null");
                    }
                });

                mControlGroupList = defaultCmdList;
                initContinue();
            } else {
                //已登录时从服务器获取场景列表
                if (!TextUtils.isEmpty(GreeApplaction.getUserInfo().getUserName()) && GreeApplaction.getUserInfo().getUserId() > 0) {
                    // The loading dialog stays up until one of the loadScenes callbacks calls
                    // hideLoading.
                    showLoading();
                    mCCHomePresenter.loadScenes(new SceneListListener() {
                        @Override
                        public void onSuccess(List<SceneServerNewBean> sceneServerBean) {
                            // Cleared on each success so that a successful load after a failed one
                            // builds the list again.
                            isBreak = false;
                            List<GroupCmdBean> refreshGroupBean = new ArrayList<>();
                            if (sceneServerBean != null) {
                                if (sceneServerBean.size() != 0) {
                                    // Non-empty server list: this home's local rows are deleted
                                    // and rebuilt. The defaults are recreated and added to
                                    // refreshGroupBean first, then every other server scene is
                                    // inserted. Example: server scenes with ids 1, 2 and 5 give
                                    // back-home, leave-home and then scene 5.
                                    GreeApplaction.getGroupCmdDb().deleteGroupCmdsByHome(homeBean.getId());
                                    createHomeIdDefaultGroup();
                                    List<GroupCmdBean> sceneCmdBean = GreeApplaction.getGroupCmdDb().getGroupCmdsByHome(homeBean.getId());
                                    for (GroupCmdBean cmdBean : sceneCmdBean) {
                                        refreshDefaultGroupName(cmdBean, homeBean);
                                        refreshGroupBean.add(cmdBean);
                                    }
                                    for (SceneServerNewBean bean : sceneServerBean) {
                                        // Ids 1 and 2 are the default scenes, which were already
                                        // recreated locally above, so inserting them here would
                                        // duplicate them.
                                        if (bean.getSceneId() == 1 || bean.getSceneId() == 2) {
                                            continue;
                                        }
                                        GroupCmdBean cmdBean = new GroupCmdBean();
                                        cmdBean.setSceneId(bean.getSceneId());
                                        cmdBean.setGroupname(bean.getSceneName());
                                        cmdBean.setHomeId(homeBean.getId());
                                        // The id returned by the database insert becomes the
                                        // group's id, which refreshData later uses to match edited
                                        // groups.
                                        cmdBean.setId(GreeApplaction.getGroupCmdDb().addGroupCmd(cmdBean));
                                        refreshGroupBean.add(cmdBean);
                                    }
                                } else {
                                    // Empty server list: the home's local rows are reduced to the
                                    // two freshly created defaults.
                                    GreeApplaction.getGroupCmdDb().deleteGroupCmdsByHome(homeBean.getId());
                                    createHomeIdDefaultGroup();
                                    List<GroupCmdBean> sceneCmdBean = GreeApplaction.getGroupCmdDb().getGroupCmdsByHome(homeBean.getId());
                                    for (GroupCmdBean cmdBean : sceneCmdBean) {
                                        refreshDefaultGroupName(cmdBean, homeBean);
                                        refreshGroupBean.add(cmdBean);
                                    }
                                }
                            }
                            // A null list from the server keeps the rows read locally in initView,
                            // only refreshing their default names.
                            if (sceneServerBean == null) {
                                for (GroupCmdBean cmdBean : defaultCmdList) {
                                    refreshDefaultGroupName(cmdBean, homeBean);
                                }
                                mControlGroupList = defaultCmdList;
                            } else {
                                mControlGroupList = refreshGroupBean;
                            }

                            hideLoading();
                            initContinue();
                        }

                        @Override
                        public void onError() {
                            // The activity is finished on failure; isBreak makes initContinue show
                            // the timeout toast instead of building the list.
                            finish();
                            isBreak = true;
                            hideLoading();
                            initContinue();
                        }
                    });
                } else {
                    for (GroupCmdBean cmdBean : GreeApplaction.getGroupCmdDb().getGroupCmdsByHome(-1)) {
                        if (cmdBean.getId() == mSettingHelper.getLeaveHomeGroupId() || cmdBean.getId() == mSettingHelper.getGoHomeGroupId()) {
                            refreshDefaultGroupName(cmdBean, null);
                            mControlGroupList.add(cmdBean);
                        }
                    }
                }
            }
        } else {
            mControlGroupList = defaultCmdList;
            initContinue();
        }
    }

    /**
     * Replaces the stored name of a default scene with the current localized string: sceneId 1
     * becomes the back-home text, 2 the leave-home text, and any other sceneId keeps its stored
     * name. The second block assigns the same strings, so the result is the same whether homeBean
     * is null or not.
     */
    private void refreshDefaultGroupName(GroupCmdBean cmdBean, HomeBean homeBean) {
        if (cmdBean.getSceneId() == 1) {
            cmdBean.setGroupname(getString(R.string.GR_Back_Home));
        } else if (cmdBean.getSceneId() == 2) {
            cmdBean.setGroupname(getString(R.string.GR_Leave_Home));
        }

        if (homeBean != null) {
            if (cmdBean.getSceneId() == 1) {
                cmdBean.setGroupname(getString(R.string.GR_Back_Home));
            } else if (cmdBean.getSceneId() == 2) {
                cmdBean.setGroupname(getString(R.string.GR_Leave_Home));
            }
        }
    }

    /**
     * Last step of every loading path in initView that calls it; it must run after
     * mControlGroupList is final, because it creates myAdapter, and the listeners installed by
     * setLister dereference myAdapter.
     */
    private void initContinue() {
        if (isBreak) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Request_Timeout);
        } else {
            mCCHomePresenter.setGroupCmds(mControlGroupList);
            // Toggles the toolbar's Delete button and the empty-list hint according to whether the
            // list has entries.
            initListLayout(mControlGroupList);
            setHasGetDataList(mControlGroupList);
            myAdapter = new ControlGroupAdapter(this, mControlGroupList);
            list.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();

            setLister();
        }
    }

    /**
     * The right button switches between normal and delete mode. The left button selects all or
     * none in delete mode and closes the screen in normal mode. The add area passes the current
     * mode to the presenter.
     */
    private void setLister() {
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑控制组是编辑状态，change to 删除状态
                if (isEdit) {
                    // Entering delete mode starts with nothing checked.
                    initDeleteView();
                    myAdapter.clearChecked();
                    myAdapter.notifyDataSetChanged();
                } else {
                    //删除状态，chang to 编辑状态
                    isChooseAll = false;
                    initAddView();
                }

                myAdapter.notifyDataSetChanged();
                // Recounts the checked groups so the delete label matches the new state.
                refreshChooseDevice();
            }
        });

        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不是编辑状态，头部的取消变成全选或者全选变成取消
                if (!isEdit) {
                    //已全选变成取消，非全选变成全选
                    if (isChooseAll) {
                        myAdapter.initCheckedState();
                        toolBarBuilder.setLeftText(getResources().getString(R.string.GR_CC_Choose_None));
                        isChooseAll = false;
                    } else {
                        myAdapter.clearChecked();
                        toolBarBuilder.setLeftText(getResources().getString(R.string.GR_Select_All));
                        isChooseAll = true;
                    }

                    myAdapter.notifyDataSetChanged();
                    refreshChooseDevice();
                } else {
                    finish();
                }
            }
        });

        mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that arrive within 500 ms of the previous one, so a double tap does
                // not trigger two add or delete actions.
                if (CommonUtil.isIntervalElapsed(500)) {
                    mCCHomePresenter.handleAddOrDelete(isEdit);
                }
            }
        });
    }

    //点击组名：已登录时先获取场景命令再展开，未登录时直接展开
    public void clickNameExpandList(int groupPosition, boolean isClickText) {
        // Same 500 ms debounce as the add area. Signed-out users expand at once; signed-in users
        // go through executeSceneCmdList, which may first fetch the group's commands.
        if (CommonUtil.isIntervalElapsed(500)) {
            GroupCmdBean bean = mControlGroupList.get(groupPosition);
            bean.setTag(true);
            if (TextUtils.isEmpty(GreeApplaction.getUserInfo().getUserName()) || GreeApplaction.getUserInfo().getUserId() <= 0) {
                expandList(groupPosition, isClickText);

            } else {
                //走接口获取数据，然后进行结果展开item，展开之后直接进行操作；
                executeSceneCmdList(groupPosition, bean, isClickText);
            }
        }
    }

    public void expandList(int groupPosition, boolean isClickTextExpand) {
        // An arrow tap (isClickTextExpand false) toggles the group. A name tap only opens it and
        // never collapses it, so tapping the name of an open group leaves it open.
        if (!isClickTextExpand) {
            if (list.isGroupExpanded(groupPosition)) {
                list.collapseGroup(groupPosition);
            } else {
                list.expandGroup(groupPosition, true);
            }
        } else {
            if (!list.isGroupExpanded(groupPosition)) {
                list.expandGroup(groupPosition, true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Refreshes only when the caller sets the "intendfrom" flag and sends group JSON that is
        // neither missing nor the literal text "null".
        boolean isNeedUpdate = intent.getBooleanExtra("intendfrom", false);
        String groupBean = intent.getStringExtra("changeSceneIdGroup");
        if ((isNeedUpdate) && (null != groupBean) && !groupBean.equals("null")) {
            refreshData(groupBean);
        }
    }

    private void initExpand(ArrayList<GroupCmdBean> checkboxArr) {
        // Only the last group position is collapsed, and only when checkboxArr is non-empty; the
        // inner loop collapses the same group again each time, which changes nothing further.
        for (int i = 0; i < mControlGroupList.size(); i++) {
            if (list != null) {
                if (i == mControlGroupList.size() - 1) {
                    for (int j = 0; j < checkboxArr.size(); j++) {
                        list.collapseGroup(i);//默认收起列表
                    }
                }
            }
        }
    }


    //根据传入的分组JSON更新或添加分组，并刷新列表
    public void refreshData(String groupBean) {
        // An empty string skips the merge, but the adapter, parallel list, presenter and toolbar
        // are still refreshed below.
        if (!groupBean.equals("")) {
            GroupCmdBean cmdBean = JsonUtil.fromJson2(groupBean, GroupCmdBean.class);
            boolean isPutEdit = false;
            for (int i = 0; i < mControlGroupList.size(); i++) {
                // Groups are matched by database id. A match is replaced in place so it keeps its
                // position; no match appends the group at the end. Example: ids [3, 4] with
                // incoming id 4 replace index 1; incoming id 9 becomes index 2.
                if (cmdBean.getId() == mControlGroupList.get(i).getId()) {
                    isPutEdit = true;
                    mControlGroupList.set(i, cmdBean);
                }
            }

            if (isPutEdit == false) {
                mControlGroupList.add(cmdBean);
            }
        }
        myAdapter.setGroupData(mControlGroupList);
        // Rebuilding the parallel list resets every group's loaded flag, so each group's commands
        // are fetched again on its next tap.
        setHasGetDataList(mControlGroupList);
        mCCHomePresenter.setGroupCmds(mControlGroupList);
        initListLayout(mControlGroupList);
        myAdapter.notifyDataSetChanged();
    }

    //展开以后延迟执行对应的命令
    private int positionClick;
    /**
     * Runs on the looper of the handler made in executeCmd, so the 300 ms sleep pauses that thread
     * before the group is shown as executing and its commands are sent.
     */
    Runnable runnableUI = new Runnable() {
        public void run() {
            try {
                Thread.sleep(300);
                myAdapter.showChildExecuting(positionClick);
                mCCHomePresenter.executeGroupCmd(positionClick);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public void executeCmd(int groupPosition) {
        // A null child adapter means the group's child view has not been built yet, so execution
        // goes through the delayed runnable instead of running at once.
        Object groupObject = myAdapter.getChildAdapter(groupPosition);
        if (groupObject != null) {
            myAdapter.showChildExecuting(groupPosition);
            mCCHomePresenter.executeGroupCmd(groupPosition);
        } else {
            positionClick = groupPosition;
            // new Handler() binds to the calling thread's looper, so executeCmd must be called on
            // a thread that has one; the helper thread below only posts the runnable.
            final Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.post(runnableUI);
                    } catch (Exception e) {
                        Logger.error("...........", e.toString());
                    }
                }
            }).start();
        }
    }



    @Override
    protected void onDestroy() {
        // 8 is the value of View.GONE; the toolbar's right icon is hidden and the back button
        // shown again before the activity is torn down.
        toolBarBuilder.setRightIconVisibility(8);
        toolBarBuilder.setBackVisibility(View.VISIBLE);
        super.onDestroy();
    }


    public boolean getIsEdit() {
        return isEdit;
    }

    public boolean getIsChooseAll() {
        return isChooseAll;
    }

    public ControlGroupAdapter getMyAdapter() {
        return myAdapter;
    }

    /**
     * Puts the left button and isChooseAll back into the select-all state, matching the
     * left-button handler's logic.
     */
    public void initChooseAllView() {
        toolBarBuilder.setLeftText(getResources().getString(R.string.GR_Select_All));
        isChooseAll = true;
    }

    /**
     * 编辑时跳转到CentralizedControlAddActivity
     */
    public void editToCCAdd(String intentFrom, int cmd2GroupPosi, GroupCmdBean cardBean) {
        // Opens the add screen in edit mode. It carries the group position, the scene id and the
        // whole group as JSON, plus the same sceneJumpTag value 2 that toCCAddActivity sends.
        Intent mIntent = new Intent();
        mIntent.setClass(this, CentralizedControlAddActivity.class);
        mIntent.putExtra("INTENT_CC_ADD", intentFrom);
        mIntent.putExtra("INTENT_CC_ADD_EDIT", true);
        mIntent.putExtra("INTENT_CC_ADD_EDIT_ID", cmd2GroupPosi);
        mIntent.putExtra("editCCSceneId_Add", cardBean.getSceneId());
        mIntent.putExtra("cmdBean_intent", JsonUtil.toJson2(cardBean));
        mIntent.putExtra("sceneJumpTag", 2);
        startActivity(mIntent);
    }

    @Override
    public void createHomeIdDefaultGroup() {
        HomeBean homeBean = GreeApplaction.getHomeManager().getCurrentHome();
        List<GroupCmdBean> cmdBeanList = GreeApplaction.getGroupCmdDb().getGroupCmdsByHome(homeBean.getId());

        //通过homeId判断默认场景是否存在，没有就创建默认场景，默认场景不会重复创建
        if (null != cmdBeanList) {
            if (cmdBeanList.size() == 0) {
                createHomeScene(homeBean, false, false);
            } else {
                //通过场景id确定默认场景是否需要创建
                boolean isLeaveGet = false;
                boolean isHomeGet = false;

                for (GroupCmdBean cmdHomeBean : cmdBeanList) {
                    if (cmdHomeBean.getSceneId() == 1) {
                        isHomeGet = true;
                    } else if (cmdHomeBean.getSceneId() == 2) {
                        isLeaveGet = true;
                    }
                }

                if (!isHomeGet || !isLeaveGet) {
                    createHomeScene(homeBean, isHomeGet, isLeaveGet);
                }
            }
        } else {
            //没有数据时创建默认场景;
            createHomeScene(homeBean, false, false);
        }

        // defaultCmdList is emptied once, when the first default row is found, and then filled
        // with the home's default rows only. If no default row exists, its previous contents are
        // kept.
        boolean isHomeClear = false;
        for (GroupCmdBean cmdHomeIdBean : GreeApplaction.getGroupCmdDb().getGroupCmdsByHome(homeBean.getId())) {
            if (cmdHomeIdBean.getSceneId() == 1 || cmdHomeIdBean.getSceneId() == 2) {
                if (!isHomeClear) {
                    // removeAll on the list itself empties it. Because mControlGroupList may point
                    // to the same list, the visible list empties too until the loop refills it.
                    defaultCmdList.removeAll(defaultCmdList);
                    isHomeClear = true;
                }
                defaultCmdList.add(cmdHomeIdBean);
            }
        }
        mControlGroupList = defaultCmdList;
    }

    /**
     * Inserts each default scene whose flag is false, with a localized name and a command count of
     * 0. The bean built here is not returned, so callers read the rows back from the database.
     */
    private void createHomeScene(HomeBean homeBean, boolean isHomeGet, boolean isLeaveGet) {
        String homeDefault = getResources().getString(R.string.GR_Back_Home);
        String leaveDefault = getResources().getString(R.string.GR_Leave_Home);

        if (!isHomeGet) {
            GroupCmdBean cmdBean = new GroupCmdBean();
            cmdBean.setGroupname(homeDefault);
            cmdBean.setCmdcount(0);
            cmdBean.setSceneId(1);
            cmdBean.setHomeId(homeBean.getId());
            cmdBean.setId(GreeApplaction.getGroupCmdDb().addGroupCmd(cmdBean));
        }

        if (!isLeaveGet) {
            GroupCmdBean cmdBean = new GroupCmdBean();
            cmdBean.setGroupname(leaveDefault);
            cmdBean.setCmdcount(0);
            cmdBean.setSceneId(2);
            cmdBean.setHomeId(homeBean.getId());
            cmdBean.setId(GreeApplaction.getGroupCmdDb().addGroupCmd(cmdBean));
        }
    }

    @Override
    public void refreshUI() {
        myAdapter.notifyDataSetChanged();
    }

    public void showToastMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showToastMsg(int code) {
        // Codes not listed here show no toast; both the network warning and the network delay code
        // show the same timeout text.
        if (Constants.CC_HOME_CHOOSE_DEVICE_NULL == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Select_CC);
        } else if (Constants.CC_WARMING_NETWORK == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Request_Timeout);
        } else if (Constants.COMMON_NETWORK_DELAY == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Request_Timeout);
        }
    }

    @Override
    public void refreshDeleteSuccessItemExpand(ArrayList<GroupCmdBean> checkboxArr) {
        initExpand(checkboxArr);
    }

    @Override
    public void toCCAddActivity() {
        // Opens the add screen for a new scene: no edit extras, only sceneJumpTag 2.
        Intent intent = new Intent(CentralizedControlActivity.this, CentralizedControlAddActivity.class);
        intent.putExtra("sceneJumpTag", 2);
        startActivity(intent);
    }

    public void refreshChooseDevice() {
        // Counts checked groups by looking up keys 0 to size-1, so the checked map is expected to
        // be keyed by consecutive group positions. Example: {0: true, 1: false, 2: true} gives 2,
        // shown as the delete text followed by "(2)".
        int chooseCount = 0;
        Set<Integer> mCheckbox2GroupList = myAdapter.getCheckedMap().keySet();
        for (int i = 0; i < mCheckbox2GroupList.size(); i++) {
            if (myAdapter.getCheckedMap().get(i)) {
                chooseCount++;
            }
        }

        String delete = getString(R.string.GR_Delete);
        if (chooseCount == 0) {
            mDeleteTV.setText(delete);
        } else {
            mDeleteTV.setText(delete + "(" + chooseCount + ")");
        }
    }

    @Override
    public void initListLayout(List<GroupCmdBean> groupList) {
        // An empty list hides the Delete button, clears the left text and shows the no-groups
        // hint; otherwise the Delete button is restored and the hint hidden.
        if (groupList.size() == 0) {
            toolBarBuilder.setRightVisibility(View.GONE);
            toolBarBuilder.setLeftText("");
            mHintText.setVisibility(View.VISIBLE);
        } else {
            toolBarBuilder.setRightText(R.string.GR_Delete);
            toolBarBuilder.setRightVisibility(View.VISIBLE);
            mHintText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapterData(List<GroupCmdBean> groupList) {
        // The parallel list is rebuilt from mControlGroupList rather than from groupList, and
        // every group's loaded flag is reset.
        myAdapter.setGroupData(groupList);
        setHasGetDataList(groupList);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void initAddView() {
        // Normal mode: the adapter leaves choose mode, the back button and add icon return, and
        // the delete text is hidden.
        isEdit = true;
        myAdapter.inChooseMode = false;
        myAdapter.notifyDataSetChanged();
        toolBarBuilder.setRightText(R.string.GR_Delete);
        toolBarBuilder.setLeftText("");
        toolBarBuilder.setBackVisibility(View.VISIBLE);
        mAddView.setVisibility(View.VISIBLE);
        mDeleteTV.setVisibility(View.GONE);
    }

    public void initDeleteView() {
        // Delete mode: the back button is hidden so the left slot works as select-all, and the add
        // icon is replaced by the delete text.
        isEdit = false;
        myAdapter.inChooseMode = true;
        toolBarBuilder.setRightText(R.string.GR_Cancel);
        toolBarBuilder.setLeftText(getResources().getString(R.string.GR_Select_All));
        toolBarBuilder.setBackVisibility(View.GONE);
        mAddView.setVisibility(View.GONE);
        mDeleteTV.setVisibility(View.VISIBLE);
        myAdapter.notifyDataSetChanged();
    }


    private void setHasGetDataList(List<GroupCmdBean> groupList) {
        // A new Vector replaces the old one, so every loaded flag starts false. Entries are copied
        // from mControlGroupList in order, keeping positions aligned with the adapter.
        mControlParentList = new Vector<>();
        for (GroupCmdBean groupBean : mControlGroupList) {
            ControlParent controlParent = new ControlParent();
            controlParent.setId(groupBean.getId());
            controlParent.setCmdcount(groupBean.getCmdcount());
            controlParent.setGroupname(groupBean.getGroupname());
            controlParent.setSceneId(groupBean.getSceneId());
            controlParent.setDataLoaded(false);
            controlParent.setHomeId(groupBean.getHomeId());

            mControlParentList.add(controlParent);
        }
    }


    /**
     * A copy of a group's fields plus the flag that tells executeSceneCmdList whether this group's
     * commands were already fetched.
     */
    public class ControlParent extends GroupCmdBean {
        private boolean dataLoaded;

        public boolean getDataLoaded() {
            return dataLoaded;
        }

        public void setDataLoaded(boolean dataLoaded) {
            this.dataLoaded = dataLoaded;
        }
    }

    public void executeSceneCmdList(final int groupPosition, final GroupCmdBean bean, final boolean isClickTextExpand) {
        // Commands are fetched only when the group has not been loaded and is currently collapsed.
        // For example, the first tap on a closed group fetches, while a tap on an open or
        // already-loaded group expands or executes at once.
        final ControlParent parent = mControlParentList.get(groupPosition);
        if (!parent.getDataLoaded() && !list.isGroupExpanded(groupPosition)) {
            showLoading();
            mCCHomePresenter.loadSceneCmds(bean, new RawResultListener() {
                @Override
                public void onSuccess(String result) {
                    // Marked loaded before expanding, so later taps on this group skip the server
                    // request.
                    parent.setDataLoaded(true);
                    myAdapter.notifyDataSetChanged();
                    hideLoading();
                    expandList(groupPosition, isClickTextExpand);
                    // A name tap runs the group's commands right after the list opens; an arrow
                    // tap only expands.
                    if (isClickTextExpand) {
                        executeCmd(groupPosition);
                    }
                }

                @Override
                public void onError() {
                    myAdapter.notifyDataSetChanged();
                    hideLoading();
                    // The group is marked loaded only on success, so a later tap after an error
                    // asks the server again for this group.
                    parent.setDataLoaded(false);
                    expandList(groupPosition, isClickTextExpand);
                    if (isClickTextExpand) {
                        executeCmd(groupPosition);
                    }
                }
            });
        } else {
            // No fetch is needed, so the group expands or collapses at once and a name tap
            // executes immediately.
            expandList(groupPosition, isClickTextExpand);
            myAdapter.notifyDataSetChanged();
            if (isClickTextExpand) {
                executeCmd(groupPosition);
            }
        }
    }


    //通过反射设置TabLayout各个tab的左右间距
    public static void setTabIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        try {
            Field tabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout layout = (LinearLayout) tabStrip.get(tabLayout);

            // Converts dp to pixels using the system display density, and the cast drops the
            // fraction; for example, 10 dp at density 1.5 gives 15 px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());

            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);

                // A width of 0 with weight 1 makes all tabs share the strip's width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);

                child.invalidate();
            }
        } catch (Exception e) {
            Logger.debug("ScenesOfLinkageActivity", e.toString());
        }
    }
}
