/*
 * Shows a door lock's password list. From it the user can refresh the list, open an entry for
 * editing, add a password, or select entries to delete. The lock is named by the "mac" and "pmac"
 * extras, and the device mid looked up from them decides which toolbar actions exist and how
 * refresh and delete behave. PswListPresenter does the data work and reports back through the
 * PswListView callbacks and the AsyncLoader start and stop calls, while the activity switches
 * panels, the loading dialog and delete mode. The presenter is created in initView before the
 * first flash and destroyed in onDestroy.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.ble.bledoorlockdeviceedit.loading.AsyncLoader;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswListView;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.PswListPresenter;
import io.gree.ble.doorlocklayer.DoorLockPswListAdapter;

import java.util.List;

public class LockPswListActivity extends ToolBarActivity implements View.OnClickListener,
        AsyncLoader, PswListView, DoorLockPswListAdapter.PswItemClickListener, DoorLockPswListAdapter.PswItemLongClickListener {
    /**
     * Intent extra key under which the tapped list entry is handed to LockEditPswActivity.
     */
    public static final String EXTRA_PSW_ATTRIBUTE = "psw_attribute";

    private PswListPresenter presenter;
    private View haveDataView;
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingDialog loadingDialog;

    private DoorLockPswListAdapter doorLockPswListAdapter;
    private ViewGroup vgDelete;
    /**
     * True while the list is in multi-select delete mode; it is set together with
     * isShowDeleteStatus so the flag and the toolbar and checkbox state stay in step.
     */
    private boolean mIsDeleteStatus;
    private String mid;
    private String mac;
    private String mPmac;
    /**
     * Set only for mid 70102, between startAsyncLoading and stopAsyncLoading; while true, item
     * taps and long presses are ignored.
     */
    private boolean isFlashing = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initView.
        presenter.destroy();
    }

    @Override
    protected void initView() {
        mac = getIntent().getStringExtra("mac");
        mPmac = getIntent().getStringExtra("pmac");
        Logger.verbose("PluginInterface11122","mac = " + mac);
        Logger.verbose("PluginInterface11122","mPmac = " + mPmac);
        DeviceBean deviceBean = null;
        // With no pmac the device is looked up by mac alone, otherwise by the composite key
        // mac@pmac; for example, mac "A1" and pmac "B2" give "A1@B2".
        if(mPmac == null || mPmac.length() == 0){
            deviceBean = GreeApplaction.getDataManager().getDevice(mac);
        }else {
            deviceBean = GreeApplaction.getDataManager().getDevice(mac + "@" + mPmac);
        }

        // mid stays null when no device matches the key.
        if(deviceBean != null){
            mid = deviceBean.getMid();
        }

        toolBarBuilder.setTitle("密码");
        toolBarBuilder.setLeftText("取消");
        toolBarBuilder.setLeftClickListener(this);
        toolBarBuilder.setLeftVisibility(View.GONE);
        haveDataView = findViewById(R.id.ll_have_data);
        emptyView = findViewById(R.id.fl_empty);
        TextView tv_no_pwd_hint = (TextView) findViewById(R.id.tv_no_pwd_hint);
        // For mid 70102 no add icon or listener is set on the toolbar, so that model has no
        // add-password action and its empty hint shows a different tip.
        if(mid != null && mid.equals("70102")){
            tv_no_pwd_hint.setText(getString(R.string.GR_Lock_Remote_No_Password_Tips));
        }else {
            toolBarBuilder.setRightIcon(R.drawable.icon_door_lock_add_password);
            toolBarBuilder.setRightIconClickListener(this);
            tv_no_pwd_hint.setText(getString(R.string.GR_Lock_Add_Password_Tips));
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh asks the presenter to reload, then at once clears the spinner, the
        // loading dialog and delete mode without waiting for the result.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
                changeViewToRefreshFinish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_psw_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // The same adapter is handed to the presenter in initData, so the presenter fills the list
        // that is on screen.
        doorLockPswListAdapter = new DoorLockPswListAdapter(this, mid);
        recyclerView.setAdapter(doorLockPswListAdapter);
        //设置监听
        doorLockPswListAdapter.setOnItemClickListener(this);
        doorLockPswListAdapter.setOnItemLongClickListener(this);
        vgDelete = (ViewGroup) findViewById(R.id.ll_delete);
        vgDelete.setVisibility(View.GONE);
        vgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePsw();
            }
        });
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);

        // Both panels start hidden until the first list result decides which one to show.
        haveDataView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        // initData must run before flash, because flash calls the presenter.
        initData();
        flash();
    }

    /**
     * Loads with the loading dialog when the presenter reports a connection. For mid 70102 it also
     * loads while disconnected; any other model gets only the disconnect toast.
     */
    private void flash(){
        if (presenter.isConnected()) {
            showLoading();
            presenter.refresh();
        } else {
            if(mid.equals("70102")){
                showLoading();
                presenter.refresh();
            }else {
                ToastHelper.showLongToastRes(this, R.string.GR_Lock_Disconnect_Hint);
            }
        }
    }

    private void initData() {
        presenter = new PswListPresenter(this, mac, mPmac, doorLockPswListAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_psw_list;
    }

    /**
     * Code 1 is a successful read: the adapter is refilled, and a null or empty list shows the
     * empty panel. Codes 0 and 2 both show the timeout toast, but only 0 also leaves delete mode
     * through changeViewToRefreshFinish.
     */
    @Override
    public void onGetPswList(int resultCode, List<LockPswOrDigitalVeinBean> pswList, String msg) {
        switch (resultCode) {
            case 0:
                changeViewToRefreshFinish();
                ToastHelper.showLongToastRes(LockPswListActivity.this
                        , R.string.GR_My_Warning_Network_Timeout);
                break;
            case 1:
                changeViewToRefreshFinish();
                doorLockPswListAdapter.setPswList(pswList);
                doorLockPswListAdapter.notifyDataSetChanged();
                if (pswList == null || pswList.size() == 0) {
                    haveDataView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    haveDataView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastHelper.showLongToastRes(LockPswListActivity.this
                        , R.string.GR_My_Warning_Network_Timeout);
                break;
        }
    }

    /**
     * On success, mid 70101 reloads the whole list and keeps the loading dialog up until that
     * result arrives. Other models drop the deleted entries from the adapter locally and then pick
     * the panel again. On failure the list is reloaded and delete mode is left.
     */
    @Override
    public void onDeletePsw(boolean jsonResult, String message) {
        if (jsonResult) {
            if (mid.equals("70101")) {
                presenter.refresh();
            } else {
                hideLoading();
                presenter.removeFromAdapter();
                doorLockPswListAdapter.notifyDataSetChanged();
                mIsDeleteStatus = false;
                isShowDeleteStatus(false);
                if (doorLockPswListAdapter.getPswList() == null || doorLockPswListAdapter.getPswList().size() == 0) {
                    haveDataView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    haveDataView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
            ToastHelper.showLongToastRes(LockPswListActivity.this
                    , R.string.GR_Timer_Delete_Successful);
        } else {
            hideLoading();
            presenter.refresh();
            ToastHelper.showLongToastRes(LockPswListActivity.this
                    , R.string.GR_General_DeleteFailed);
            doorLockPswListAdapter.notifyDataSetChanged();
            mIsDeleteStatus = false;
            isShowDeleteStatus(false);
        }
    }

    /**
     * Answer to queryMaxPswNum from clickAddPsw; the add screen opens with the same mac and pmac
     * only when the lock is below its limit.
     */
    @Override
    public void onCheckIsPswNumReachMaxNum(boolean isReached) {
        hideLoading();
        if (isReached) {
            ToastHelper.showLongToast(this, "密码存储已达上限");
        } else {
            Intent intent = new Intent(LockPswListActivity.this, LockAddPswActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("pmac",mPmac);
            startActivity(intent);
        }
    }

    /**
     * Adding needs a live connection, because the presenter first asks the lock for its password
     * count.
     */
    private void clickAddPsw() {
        if (!presenter.isConnected()) {
            ToastHelper.showLongToast(this, "门锁未连接，请靠近门锁重试");
        } else {
            showLoading();
            presenter.queryMaxPswNum();
        }
    }

    /**
     * Shared end of a refresh: it hides the dialog, leaves delete mode and stops the swipe spinner
     * if it is running.
     */
    private void changeViewToRefreshFinish() {
        hideLoading();
        isShowDeleteStatus(false);
        mIsDeleteStatus = false;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only entries checked in the adapter are deleted; an empty selection gets a toast and no
     * dialog.
     */
    private void deletePsw() {
        List<LockPswOrDigitalVeinBean> pswList = doorLockPswListAdapter.getCheckedDeletePswList();
        if (pswList == null || pswList.size() == 0) {
            ToastHelper.showLongToast(this, "当前无选择项，请选择后再操作！");
        } else {
            showConfirmDeleteDialog(pswList);
        }
    }

    private void showConfirmDeleteDialog(final List<LockPswOrDigitalVeinBean> pswList) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // The message embeds the selection size, so 3 checked entries put 3 into the question.
        confirmDialog.setMessage((CharSequence) ("确定要删除" + pswList.size() + "个密码吗？"));
        confirmDialog.hideTitle();
        confirmDialog.setLeftTextRes(R.string.GR_Cancel);
        confirmDialog.setRightTextRes(R.string.GR_OK);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                showLoading();
                // Deletes the list captured when the dialog opened; the outcome comes back in
                // onDeletePsw.
                presenter.scheduleDelete(pswList);
            }

            @Override
            public void onLeftClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public void showToast(int msgRes) {
        ToastHelper.showToastRes(LockPswListActivity.this, msgRes);
    }

    @Override
    public void onClick(View view){
        int viewId = view.getId();
        if(viewId == R.id.v_right_icon){
            clickAddPsw();
        }else if(viewId == R.id.tv_left_btn) {
            isShowDeleteStatus(false);
            mIsDeleteStatus = false;
            doorLockPswListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if(isFlashing){
            return;
        }
        // In delete mode a tap toggles that row's checkbox and redraws only that row; otherwise
        // the entry opens for editing with request code 1000.
        if (mIsDeleteStatus) {
            boolean ifChecked = doorLockPswListAdapter.getCheckState(position);
            doorLockPswListAdapter.setCheck(position, !ifChecked);
            doorLockPswListAdapter.notifyItemChanged(position);
        } else {
            LockPswOrDigitalVeinBean passwordBean = doorLockPswListAdapter.getPswList().get(position);
            Intent intent = new Intent(LockPswListActivity.this,LockEditPswActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("pmac",mPmac);
            intent.putExtra(EXTRA_PSW_ATTRIBUTE, passwordBean);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the edit screen, request 1000, reloads the list.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            flash();
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        if (!mIsDeleteStatus && !isFlashing) {
            doorLockPswListAdapter.notifyDataSetChanged();
            isShowDeleteStatus(true);
            mIsDeleteStatus = true;
            return true;
        }
        return true;
    }

    /**
     * Switches the toolbar and list between normal mode (back button and add icon) and delete mode
     * (cancel text, delete bar and checkboxes).
     */
    private void isShowDeleteStatus(boolean mShow) {
        if (mShow) {
            toolBarBuilder.setBackVisibility(View.GONE);
            toolBarBuilder.setLeftVisibility(View.VISIBLE);
            toolBarBuilder.setRightIconVisibility(View.GONE);
            vgDelete.setVisibility(View.VISIBLE);
            doorLockPswListAdapter.setShowCheckBox(true);
        } else {
            toolBarBuilder.setBackVisibility(View.VISIBLE);
            toolBarBuilder.setLeftVisibility(View.GONE);
            toolBarBuilder.setRightIconVisibility(View.VISIBLE);
            vgDelete.setVisibility(View.GONE);
            doorLockPswListAdapter.setShowCheckBox(false);
        }
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // The status bar always gets the fixed color 0xfffafafa, whatever value is passed in.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }

    @Override
    public void startAsyncLoading() {
        // For mid 70102 the right toolbar icon, which has no add action on that model, becomes a
        // spinning loading indicator and item taps are blocked; other models are left unchanged.
        if(mid.equals("70102")){
            toolBarBuilder.setRightIcon(R.drawable.share_loading_bg);
            toolBarBuilder.startRightIconAnimation();
            isFlashing = true;
        }
    }

    @Override
    public void stopAsyncLoading() {
        // Hides the icon again, since mid 70102 has no add icon to restore.
        if(mid.equals("70102")){
            toolBarBuilder.setRightIconVisibility(View.GONE);
            toolBarBuilder.setRightText("");
            toolBarBuilder.stopRightIconAnimation();
            isFlashing = false;
        }
    }

}
