/*
 * Shows the finger-vein entries of one door lock in a pull-to-refresh list and lets the user open,
 * add or batch-delete them. initView reads mac and pmac from the intent, looks up the device's
 * mid, wires the toolbar, list and delete bar, then creates the VeinListPresenter and starts a
 * first load. The presenter answers through the VeinListView and AsyncLoader callbacks. A long
 * press enters a delete mode in which taps toggle check boxes; mIsDeleteStatus and
 * isShowDeleteStatus are kept in step to switch between that mode and normal browsing. The mid
 * values 70101 and 70102 change how loading, adding and deleting behave.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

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
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.SuffixUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.ble.bledoorlockdeviceedit.loading.AsyncLoader;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.VeinListView;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.control.VeinListPresenter;
import io.gree.ble.doorlocklayer.DoorLockVeinListAdapter;

import java.util.List;

public class LockVeinListActivity extends ToolBarActivity implements View.OnClickListener, AsyncLoader, VeinListView, DoorLockVeinListAdapter.VeinItemClickListener, DoorLockVeinListAdapter.VeinItemLongClickListener{
    /**
     * Intent key under which the tapped LockPswOrDigitalVeinBean is passed to
     * LockEditVeinActivity.
     */
    public static final String EXTRA_VEIN_ATTRIBUTE = "vein_attribute";

    private View emptyView;
    private View haveDataView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup vgDelete;
    private DoorLockVeinListAdapter doorLockVeinListAdapter;
    /**
     * True while the list is in multi-select delete mode. It is set on long press and cleared when
     * a load, delete or cancel finishes, each time together with a call to isShowDeleteStatus.
     */
    private boolean mIsDeleteStatus;
    private VeinListPresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * mac and pmac come from the launching intent and are forwarded unchanged to the add and edit
     * screens. mid is looked up from them and selects several behaviours below.
     */
    private String mac;
    private String pmac;
    private String mid;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initView, so this relies on initView having run.
        presenter.destroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_vein_list;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle("指静脉");

        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");
        // The data manager key is built from mac and pmac with SuffixUtils.appendSuffix. getMid is
        // called on the result directly, so the device is expected to be registered under that
        // key.
        mid = GreeApplaction.getDataManager().getDevice(SuffixUtils.appendSuffix(mac, pmac)).getMid();

        TextView textView=(TextView)findViewById(R.id.tv_no_vein_hint);
        // For mid 70102 the add icon is never set and the empty-state hint uses the remote
        // wording. Other locks get the add icon and the add-vein hint.
        if(mid!=null&&mid.equals("70102")){
            textView.setText(getString(R.string.GR_Lock_Remote_No_Vein_Tips));
        }else{
            toolBarBuilder.setRightIcon(R.drawable.icon_door_lock_add_password);
            toolBarBuilder.setRightIconClickListener(this);
            textView.setText(getString(R.string.GR_Lock_Add_Vein_Tips));
        }

        // The Cancel button is configured here but stays hidden until delete mode shows it.
        toolBarBuilder.setLeftText("取消");
        toolBarBuilder.setLeftClickListener(this);
        toolBarBuilder.setLeftVisibility(View.GONE);
        toolBarBuilder.setRightIconClickListener(this);

        haveDataView = findViewById(R.id.ll_have_data);
        emptyView = findViewById(R.id.fl_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A pull calls startRefresh and then resets the view at once, so the swipe indicator and
        // delete mode are cleared before the presenter's answer reaches onGetVeinList.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshVeinList();
                changeViewToRefreshFinish();
            }
        });
        RecyclerView rvVeinList = (RecyclerView) findViewById(R.id.rv_vein_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVeinList.setLayoutManager(layoutManager);
        rvVeinList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter receives mid too, and the same adapter instance is handed to the presenter
        // in initData.
        doorLockVeinListAdapter = new DoorLockVeinListAdapter(this,mid);
        rvVeinList.setAdapter(doorLockVeinListAdapter);
        doorLockVeinListAdapter.setOnItemClickListener(this);
        doorLockVeinListAdapter.setOnItemLongClickListener(this);

        vgDelete = (ViewGroup) findViewById(R.id.ll_delete);
        vgDelete.setVisibility(View.GONE);
        // The delete bar only starts the confirmation flow; the delete request itself is sent from
        // the dialog.
        vgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVeinList();
            }
        });

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        // Both content areas start invisible, so nothing shows until the first onGetVeinList
        // decides between the list and the empty state.
        haveDataView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);

        // initData must run before flash, because flash calls into presenter.
        initData();
        flash();
    }

    /**
     * Set only while startAsyncLoading has run for a 70102 lock and stopAsyncLoading has not.
     * While it is set, item taps and long presses are ignored and the right icon stays visible.
     */
    private boolean isFlashing=false;
    private void flash() {
        // Loading is refused when the presenter reports no connection, unless the presenter's mid
        // is 70102, which loads regardless. A refusal shows only a disconnect toast and opens no
        // loading dialog.
        if (!presenter.isConnected()&&!presenter.getMid().equals("70102")) {
            ToastHelper.showLongToast(this, GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Disconnect_Hint));
            return;
        }
        showLoading();
        presenter.startRefresh();
    }

    private void initData() {
        presenter = new VeinListPresenter(this, mac, pmac, doorLockVeinListAdapter);
    }

    private void refreshVeinList() {
        presenter.startRefresh();
    }

    /**
     * Common reset after a load: closes the loading dialog, leaves delete mode and stops the swipe
     * indicator if it is running.
     */
    private void changeViewToRefreshFinish() {
        hideLoading();
        isShowDeleteStatus(false);
        mIsDeleteStatus = false;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void deleteVeinList() {
        // Collects the entries checked in the adapter. A null or empty result counts as nothing
        // selected and only shows a toast.
        List<LockPswOrDigitalVeinBean> list = doorLockVeinListAdapter.getCheckedDeletePswList();
        if (list == null || list.size() == 0) {
            ToastHelper.showLongToast(LockVeinListActivity.this, "当前无选择项，请选择后再操作！");
            return;
        }
        showConfirmDeleteDialog(list);
    }

    @Override
    public void onGetVeinList(int resultCode, List<LockPswOrDigitalVeinBean> veinList, String msg) {
        // Code 1 is success. Codes 0 and 2 both show the network-timeout toast, but 0 also leaves
        // delete mode like a success does, while 2 keeps delete mode as it is.
        switch (resultCode) {
            // 获取成功
            case 1:
                changeViewToRefreshFinish();
                // The adapter gets the new list and is redrawn before the empty check, so an empty
                // result still clears the old rows.
                doorLockVeinListAdapter.setVeinList(veinList);
                doorLockVeinListAdapter.notifyDataSetChanged();
                if (veinList == null || veinList.size() == 0) {
                    haveDataView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    haveDataView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                }
                break;

            case 0:
                changeViewToRefreshFinish();
                ToastHelper.showLongToastRes(this, R.string.GR_My_Warning_Network_Timeout);
                break;

            case 2:
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastHelper.showLongToastRes(this, R.string.GR_My_Warning_Network_Timeout);
                break;
            default:
                break;
        }
    }

    public void onDeleteVeinList(boolean isSuccess, String msg) {
        if (isSuccess) {
            // For mid 70101 a successful delete reloads the whole list from the lock and leaves
            // the loading dialog open for onGetVeinList to close. Other locks call
            // removeFromAdapter on the presenter and update the screen locally without a reload.
            if (mid.equals("70101")) {
                presenter.startRefresh();
            } else {
                hideLoading();
                presenter.removeFromAdapter();
                doorLockVeinListAdapter.notifyDataSetChanged();
                mIsDeleteStatus = false;
                isShowDeleteStatus(false);
                if (doorLockVeinListAdapter.getVeinList() == null || doorLockVeinListAdapter.getVeinList().size() == 0) {
                    haveDataView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    haveDataView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
            ToastHelper.showLongToastRes(this, R.string.GR_Timer_Delete_Successful);
        } else {
            // On failure a fresh load is started and delete mode is left immediately, without
            // waiting for that load.
            hideLoading();
            presenter.startRefresh();
            ToastHelper.showLongToastRes(this, R.string.GR_General_DeleteFailed);
            doorLockVeinListAdapter.notifyDataSetChanged();
            mIsDeleteStatus = false;
            isShowDeleteStatus(false);
        }
    }

    @Override
    public void onCheckIsVeinNumReachMaxNum(boolean isReachMaxNum) {
        hideLoading();
        if (isReachMaxNum) {
            ToastHelper.showLongToast(this, "指静脉存储已达上限");
        } else {
            Intent intent = new Intent(this, LockAddVeinActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("pmac", pmac);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The right icon starts adding. The left button is the Cancel shown in delete mode, which
        // leaves the mode without deleting anything.
        if (id == R.id.v_right_icon) {
            clickAddVein();
        } else if (id == R.id.tv_left_btn) {
            isShowDeleteStatus(false);
            mIsDeleteStatus = false;
            doorLockVeinListAdapter.notifyDataSetChanged();
        }
    }

    private void clickAddVein() {
        // Unlike flash, this requires a connection for every mid.
        if (!presenter.isConnected()) {
            ToastHelper.showLongToast(this, "门锁未连接，请靠近门锁重试");
        } else {
            showLoading();
            presenter.checkVeinNumReachMax();
        }
    }

    /**
     * The message embeds the count, so 3 checked entries give a prompt for deleting 3 veins. Only
     * the right button sends requestDelete with that same list, and the loading dialog stays up
     * until onDeleteVeinList.
     */
    private void showConfirmDeleteDialog(final List<LockPswOrDigitalVeinBean> checkedList) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("确定要删除" + checkedList.size() + "个指静脉吗？");
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Cancel);
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
                showLoading();
                presenter.requestDelete(checkedList);
            }
        });
        dialog.show();
    }

    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onItemClick(View view, int position) {
        if(isFlashing){
            return;
        }
        // In delete mode a tap flips that row's check state and redraws only that row. Otherwise
        // the tapped entry is opened for editing.
        if (mIsDeleteStatus) {
            boolean isCheck = doorLockVeinListAdapter.getCheckState(position);
            doorLockVeinListAdapter.setCheck(position, !isCheck);
            doorLockVeinListAdapter.notifyItemChanged(position);
        } else {
            LockPswOrDigitalVeinBean  attribute= doorLockVeinListAdapter.getVeinList().get(position);
            Intent intent = new Intent(LockVeinListActivity.this, LockEditVeinActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("pmac", pmac);
            intent.putExtra(EXTRA_VEIN_ATTRIBUTE, attribute);
            // Request code 1000 is matched in onActivityResult.
            startActivityForResult(intent,1000);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the edit screen returns RESULT_OK; any other result
        // leaves it as it is.
        if (requestCode==1000){
            if(resultCode==RESULT_OK){
                flash();
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Delete mode is entered only when not already active and not loading. True is returned in
        // every case, so the press is always consumed.
        if (!mIsDeleteStatus&&!isFlashing) {
            doorLockVeinListAdapter.notifyDataSetChanged();
            isShowDeleteStatus(true);
            mIsDeleteStatus = true;
        }
        return true;
    }

    private void isShowDeleteStatus(boolean isShow) {
        if (isShow) {
            toolBarBuilder.setBackVisibility(View.GONE);
            toolBarBuilder.setLeftVisibility(View.VISIBLE);
            toolBarBuilder.setRightIconVisibility(View.INVISIBLE);
            vgDelete.setVisibility(View.VISIBLE);
            doorLockVeinListAdapter.setShowCheckBox(true);
        } else {
            toolBarBuilder.setBackVisibility(View.VISIBLE);
            toolBarBuilder.setLeftVisibility(View.GONE);
            // Other locks always get their add icon back. For mid 70102 the icon stays visible
            // only while isFlashing, because it then carries the loading animation.
            toolBarBuilder.setRightIconVisibility(isFlashing || !"70102".equals(mid) ? View.VISIBLE : View.GONE);
            vgDelete.setVisibility(View.GONE);
            doorLockVeinListAdapter.setShowCheckBox(false);
        }
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.showToastRes(this, resId);
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored and the fixed value 0xFFFAFAFA is always used.
        StatusBarUtil.setColor(this, 0xFFFAFAFA);
    }

    @Override
    public void startAsyncLoading() {
        // Only 70102 locks show this background loading: the right icon becomes an animated
        // loading image, and isFlashing blocks item clicks until stopAsyncLoading.
        if(mid.equals("70102")){
            toolBarBuilder.setRightIcon(R.drawable.share_loading_bg);
            toolBarBuilder.startRightIconAnimation();
            isFlashing=true;
        }

    }

    @Override
    public void stopAsyncLoading() {
        // Hides the right icon, so for 70102 it stays gone until isShowDeleteStatus runs again.
        if(mid.equals("70102")){
            toolBarBuilder.setRightIconVisibility(View.GONE);
            toolBarBuilder.setRightText("");
            toolBarBuilder.stopRightIconAnimation();
            isFlashing=false;
        }
    }
}
