/*
 * Shows and edits the list of timers for one device, chosen by the "mac" intent extra, as a screen
 * that implements TimerEditView so that DeviceTimerPresenter can drive it back. getLayoutView
 * creates the presenter and a StatusLayout whose createStateView builds either an empty layout or
 * the list layout through initSuccessView, so it has to run before onResume or any callback
 * touches the presenter. On resume the screen first asks the presenter to update the device time,
 * and only after editTimeSuccess does it load the timers, which arrive through showView.
 * mListItemBeans is shared by the adapter, the delete path and the intent sent to
 * SettingTimerActivity, while mNewTimer and mNewTimerSet mirror two device status values read by a
 * JSON status request.
 */
package io.gree.activity.device.timer.timer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.StatusLayout;
import com.talveren.widget.SwitchView;

import io.gree.activity.device.deviceedit.firmware.NameChangeListener;
import io.gree.activity.device.timer.settingtimer.SettingTimerActivity;
import io.gree.activity.device.timer.timer.adapter.TimerAdapter;
import io.gree.activity.device.timer.timer.presenter.DeviceTimerPresenter;
import io.gree.activity.device.timer.timer.task.TimerItem;
import io.gree.activity.device.timer.timer.view.ItemCallback;
import io.gree.activity.device.timer.timer.view.TimerEditView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimerActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, TimerEditView {

    /**
     * Timers currently shown; showView replaces the whole list, deleteSuccess removes from it, and
     * it is handed to the adapter and to SettingTimerActivity.
     */
    private List<TimerItem> mListItemBeans;
    private StatusLayout loadingPage;
    private TimerAdapter adapter;
    private DeviceTimerPresenter presenter;
    private SwipeRefreshLayout srl_refresh;

    private String mac;
    /**
     * Set only by pull-to-refresh so that showView knows to stop the spinner once the success
     * result comes back.
     */
    private boolean isRefresh = false;
    private View successView;
    private View mView;
    /**
     * True while the list is in delete mode; it changes what the back button does and is passed to
     * openSettingTimer.
     */
    private boolean isEdit = false;
    private boolean isAddSuccess;
    /**
     * While true, onResume and retry update the device time before loading timers; editTimeSuccess
     * clears it and editTimeFailed sets it again, so a failed sync is retried on the next resume.
     */
    private boolean isEditTime = true;
    private LoadingDialog loadingDialog;
    private RelativeLayout ll_add;
    private Button btn_add;
    private TextView tv_add;
    private StatusLayout.State result;
    private RelativeLayout mRlNewOldTimer;
    private SwitchView mSvIsTimerOpen;
    private CheckBox cbExecuteRemoteControl;
    private LinearLayout llRemoteControl;

    /**
     * 1 makes the rl_new_old_timer row visible; filled from the first value of the status reply
     * read in getDeviceBeanDataByMac.
     */
    private int mNewTimer = 0;
    /**
     * 0 shows the switch as checked and any other value as unchecked; filled from the second value
     * of the status reply.
     */
    private int mNewTimerSet = 1;   //控制单个定时器的打开和关闭

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected void initView() {
        // Each newly built view starts with a time sync rather than a plain timer load.
        isEditTime = true;
        mListItemBeans = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        initThisToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same two-step rule as onRetry: sync time until editTimeSuccess has run once, then just
        // reload the timers.
        if (isEditTime) {
            presenter.updateTime(mac);
        } else {
            presenter.loadTimers(mac, false);
        }
    }

    @Override
    public void editTimeSuccess() {
        presenter.loadTimers(mac, false);
        isAddSuccess = false;
        isEditTime = false;
    }

    @Override
    public void editTimeFailed() {
        showView(null, StatusLayout.State.error);
        isEditTime = true;
    }

    @Override
    protected View getLayout() {
        return super.getLayout();
    }

    @Override
    protected View getLayoutView() {

        // getStringExtra returns null when the extra is missing, and that null would then be used
        // in every request built below.
        mac = getIntent().getStringExtra("mac");
        // The status reply arrives asynchronously; the values it stores only take effect in views
        // built after it lands, because initSuccessView reads them when it inflates.
        getDeviceBeanDataByMac(mac);

        presenter = new DeviceTimerPresenter(this);

        // The StatusLayout is kept across calls; an existing one is first detached from its old
        // parent, because Android refuses to add a view that already has a parent.
        if (loadingPage == null) {
            loadingPage = new StatusLayout(this) {
                @Override
                public void onRetry() {
                    // Retry repeats the status query and the same time-sync-or-load choice as
                    // onResume.
                    getDeviceBeanDataByMac(mac);
                    if (isEditTime) {
                        presenter.updateTime(mac);
                    } else {
                        presenter.loadTimers(mac, false);
                    }
                }

                @Override
                public View createStateView(boolean isEmpty) {
                    return initSuccessView(isEmpty);
                }
            };
        } else {
            ViewParent parent = loadingPage.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(loadingPage);
            }
        }
        loadingPage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingPage;
    }

    private void initThisToolBar() {
        toolBarBuilder.setTitle(R.string.GR_Timer_List);
        toolBarBuilder.setSelectAllClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The select-all control is visible only in edit mode, where editView has set up
                // the adapter.
                adapter.selectAll(true);
            }
        });
    }

    @Override
    public void editView() {

        // Edit mode swaps the add button for tv_add, hides back, and relabels the menu as Cancel;
        // normalView reverses each of these steps.
        isEdit = true;
        adapter.setIsEdit(true);
        toolBarBuilder.setMenuText(R.string.GR_Cancel);
        toolBarBuilder.setSelectAllVisibility(View.VISIBLE);
        toolBarBuilder.setBackVisibility(View.GONE);
        btn_add.setVisibility(View.GONE);
        tv_add.setVisibility(View.VISIBLE);
    }

    @Override
    public void normalView() {

        isEdit = false;
        adapter.setIsEdit(false);
        toolBarBuilder.setMenuText(R.string.GR_Delete);
        toolBarBuilder.setSelectAllVisibility(View.GONE);
        toolBarBuilder.setBackVisibility(View.VISIBLE);
        btn_add.setVisibility(View.VISIBLE);
        tv_add.setVisibility(View.GONE);
    }

    /**
     * The right button hands the timer to the presenter for deletion, and the result comes back
     * through deleteSuccess.
     */
    public void showDialog(final TimerItem timer) {
        final ConfirmDialog dialog = new ConfirmDialog(TimerActivity.this);
        dialog.setMessageRes(R.string.GR_Delete_Timer);
        dialog.hideTitle();
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                presenter.deleteTimer(mac, timer);
            }

            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private View initSuccessView(boolean isEmpty) {
        // The empty layout wires only its add row; the list, adapter and add-button fields are set
        // only in the other branch.
        if (isEmpty) {
            mView = View.inflate(this, R.layout.activity_timer_empty, null);
            LinearLayout ll_add = (LinearLayout) mView.findViewById(R.id.ll_add);
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openSettingTimer(isEdit);
                }
            });
        } else {
            successView = View.inflate(this, R.layout.activity_timer_successview, null);
            mView = successView;
            srl_refresh = (SwipeRefreshLayout) successView.findViewById(R.id.srl_refresh);
            srl_refresh.setOnRefreshListener(this);
            RecyclerView rv_timer = (RecyclerView) successView.findViewById(R.id.rv_timer);
            // A one-column vertical grid, which lays the timers out as a plain list.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rv_timer.setLayoutManager(layoutManager);

            llRemoteControl = (LinearLayout) successView.findViewById(R.id.ll_remote_control);
            cbExecuteRemoteControl = (CheckBox) successView.findViewById(R.id.cb_execute_remote_control);
            // MultiTimer status is queried on the io scheduler and handled on the main thread, so
            // the checkbox is only touched from the UI thread.
            String statusRequest = "{\"cols\":[\"MultiTimer\"],\"mac\":\"" + mac + "\",\"t\":\"status\"}";
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(GreeApplaction.getDataManager().query(mac, statusRequest));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String s) {
                            // No reply, or an empty one, leaves the remote-control option
                            // unchecked.
                            if (s == null || "".equals(s)) {
                                cbExecuteRemoteControl.setChecked(false);
                                return;
                            }
                            // A plain substring test on the reply text: for example, "[1.0]"
                            // checks the box, while "[0.0]" leaves it unchecked.
                            if (s.contains("1.0")) {
                                cbExecuteRemoteControl.setChecked(true);
                            } else {
                                cbExecuteRemoteControl.setChecked(false);
                            }
                        }
                    });
            // The adapter reports back through three hooks: onSuccess saves the timer, onFailure
            // asks to confirm a delete, and onComplete opens the timer editor.
            adapter = new TimerAdapter(TimerActivity.this, mListItemBeans, new ItemCallback<TimerItem>() {
                @Override
                public void onSuccess(TimerItem timerItem) {
                    presenter.saveTimer(mac, timerItem);
                }

                @Override
                public void onFailure(TimerItem timerItem) {
                    showDialog(timerItem);
                }

                @Override
                public void onComplete(TimerItem timerItem) {
                    presenter.openEditTimer(mac, timerItem);
                }
            });
            rv_timer.setAdapter(adapter);

            ll_add = (RelativeLayout) successView.findViewById(R.id.ll_add);
            btn_add = (Button) successView.findViewById(R.id.btn_add);
            tv_add = (TextView) successView.findViewById(R.id.tv_add);

            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openSettingTimer(isEdit);
                }
            });
            // By the time of the click the checkbox has already toggled, so its new state is what
            // gets sent; on failure it is flipped back, and on success it keeps its value.
            cbExecuteRemoteControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    presenter.setMultiTimerSwitch(mac, cbExecuteRemoteControl.isChecked(), new NameChangeListener() {
                        @Override
                        public void onRenameSuccess() {
                            hideLoading();
                            cbExecuteRemoteControl.setChecked(cbExecuteRemoteControl.isChecked());
                        }

                        @Override
                        public void onRenameFailed() {
                            hideLoading();
                            cbExecuteRemoteControl.setChecked(!cbExecuteRemoteControl.isChecked());
                        }
                    });
                }
            });
            // Hides the remote-control row on the first build, as the later data updates also do.
            refreshRemoteControlShow();
        }
        // Both the empty and the list layouts are searched for these ids, so each layout must
        // contain rl_new_old_timer and sv_isTimerOpen.
        mRlNewOldTimer = (RelativeLayout) mView.findViewById(R.id.rl_new_old_timer);
        mSvIsTimerOpen = (SwitchView) mView.findViewById(R.id.sv_isTimerOpen);
        if (mNewTimer == 1) {
            mRlNewOldTimer.setVisibility(View.VISIBLE);
        } else {
            mRlNewOldTimer.setVisibility(View.GONE);
        }
        if (mNewTimerSet == 0) {
            mSvIsTimerOpen.setCheckded(true);
        } else {
            mSvIsTimerOpen.setCheckded(false);
        }
        mSvIsTimerOpen.setOnSwitchStateChangeListener(new SwitchView.SwitchStateListener() {

            @Override
            public void onSwitchStateChanged(final boolean isChecked) {
                // The old value is kept so that onEmpty can restore both the field and the switch
                // if the device gives an empty reply.
                final int previousTimerSet = mNewTimerSet;
                if (isChecked) {
                    mNewTimerSet = 0;
                } else {
                    mNewTimerSet = 1;
                }
                // The command is sent after the local value has changed. The toast is shown once
                // the device accepts it; an empty reply rolls the switch and the value back.
                DeviceCommandApi.sendAndNotify(mac, getNewTimerSetCmd(mNewTimerSet), new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.debug("PHX_LOG", "定时操作成功!:" + result);
                        ToastHelper.showLongToastRes(getApplicationContext(), isChecked ? R.string.GR_NewTimer_On_Toastmsg : R.string.GR_NewTimer_Close_Toastmsg);
                    }

                    @Override
                    public void onEmpty() {
                        Logger.debug("PHX_LOG", "定时操作shibai!");
                        // The switch is set back to its previous state, because the device did not
                        // accept the change.
                        mNewTimerSet = previousTimerSet;
                        mSvIsTimerOpen.setCheckded(!isChecked);
                    }
                });
            }
        });
        return mView;
    }

    private void refreshRemoteControlShow() {
        // The remote-control row stays hidden: this runs after every data change and always sets
        // it to GONE.
        llRemoteControl.setVisibility(View.GONE);
    }

    /**
     * 根据结果显示相应样式
     */
    @Override
    public void showView(List<TimerItem> list, StatusLayout.State result) {
        // Only a success result replaces the list; every result, including error and empty, is
        // passed on to loadingPage.
        this.result = result;
        if (result == StatusLayout.State.success) {
            mListItemBeans = list;
            // successView is null while only the empty layout has been built, so the adapter is
            // updated only once the list layout exists.
            if (successView != null) {
                adapter.setData(mListItemBeans);
                adapter.notifyDataSetChanged();
                refreshRemoteControlShow();
            }
            // Stops the pull-to-refresh spinner only when this load was started by onRefresh.
            if (isRefresh) {
                refreshCompleted();
            }
        }
        loadingPage.setState(result);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // The presenter is told this load comes from a pull so that it can handle it differently
        // from a normal load.
        isRefresh = true;
        presenter.loadTimers(mac, true);
    }

    public void refreshCompleted() {
        srl_refresh.setRefreshing(false);
        isRefresh = false;
    }


    @Override
    public void deleteSuccess(TimerItem timer) {
        // The timer is removed by equals; when the last one is gone, the screen switches to the
        // empty state instead of showing a blank list.
        mListItemBeans.remove(timer);
        if (mListItemBeans.size() == 0) {
            showView(null, StatusLayout.State.empty);
        } else {
            //更新UI数据
            adapter.setData(mListItemBeans);
            adapter.notifyDataSetChanged();
            refreshRemoteControlShow();
        }
    }

    //关闭当前页面
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only returns the list to normal mode; the screen closes only from
        // normal mode.
        if (isEdit) {
            presenter.showNormalOrEditView(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(int strId) {
        ToastHelper.showLongToast(this, getString(strId));
    }

    @Override
    public void enterSettingTimerActivity(boolean isAdd, TimerItem listItemBean) {
        // More than nine timers blocks adding, so at most ten are allowed: with ten timers an add
        // shows the limit toast, while editing an existing timer still opens the editor.
        if (mListItemBeans.size() > 9 && isAdd) {
            showToast(R.string.GR_Timer_Max_Count);
        } else {
            Intent intent = new Intent(TimerActivity.this, SettingTimerActivity.class);
            intent.putExtra("isAdd", isAdd);
            // The ids of every existing timer are passed on, along with the full list further
            // down.
            ArrayList<Integer> ids = new ArrayList<>();
            for (TimerItem timer : mListItemBeans) {
                ids.add(timer.getId());
            }
            intent.putIntegerArrayListExtra("ids", ids);
            intent.putExtra("mac", mac);

            // The timer being edited is attached only when an existing one is opened, not when
            // adding.
            if (!isAdd) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("listItemBean", listItemBean);
                intent.putExtras(bundle);
            }
            intent.putExtra("listItemBeans", (Serializable) mListItemBeans);
            startActivity(intent);
        }
    }

    /**
     * Builds the NewTimerSet command; for example, timerSet 0 gives
     * {"opt":["NewTimerSet"],"p":[0],"t":"cmd"}.
     */
    public String getNewTimerSetCmd(int timerSet) {
        return "{\"opt\":[\"NewTimerSet\"],\"p\":[" + timerSet + "],\"t\":\"cmd\"}";
    }

    public String sendStatusRequest(String mac) {
        // Asks for NewTimer and then NewTimerSet, and the reply is read back by position in that
        // same order.
        return "{\"t\":\"status\",\"mac\":\"" + mac + "\",\"cols\":[\"NewTimer\",\"NewTimerSet\"]}";
    }

    public void getDeviceBeanDataByMac(String mac) {

        DeviceCommandApi.sendAndNotify(mac, sendStatusRequest(mac), new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("PHX_result", "定时操作成功!：" + result);
                // A null reply, the literal text "null" or an empty reply leaves both fields
                // unchanged.
                if (result == null || result.equals("null") || result.equals("")) {

                } else {
                    // Gson reads JSON numbers in an untyped List as Double, so each value goes
                    // through toString and is truncated to an int: for example, [1.0,0.0] gives
                    // mNewTimer 1 and mNewTimerSet 0. Values past the second are ignored.
                    List resultJson = JsonUtil.getGson().fromJson(result, List.class);
                    for (int j = 0; j < resultJson.size(); j++) {
                        int value = (int) Double.valueOf(resultJson.get(j).toString()).doubleValue();
                        switch (j) {
                            case 0: //"NewTimer"--新定时界面
                                mNewTimer = value;
                                break;
                            case 1: //"NewTimerSet"--新定时界面--定时打开
                                mNewTimerSet = value;
                                break;
                        }
                    }

                }
                Logger.debug("PHX_result", "定时操作成功!：" + mNewTimer + "||" + mNewTimerSet);
            }

            @Override
            public void onEmpty() {
                Logger.debug("PHX_result", "定时操作shibai!");
            }
        });
    }

    /**
     * Setters and getters give direct access to the two status values without sending anything to
     * the device.
     */
    public void setmNewTimer(int mNewTimer) {
        this.mNewTimer = mNewTimer;
    }

    public void setmNewTimerSet(int mNewTimerSet) {
        this.mNewTimerSet = mNewTimerSet;
    }

    public int getNewTimer() {
        return mNewTimer;
    }

    public int getmNewTimerSet() {
        return mNewTimerSet;
    }

}
