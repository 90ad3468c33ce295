/*
 * Runs the add-vein flow as three fragment steps in one container: an entrance step, a
 * capture-progress step and an attribute form. Fragment actions call VeinPresenter, which answers
 * through the VeinInputCallback methods here; each answer either moves to the next step through
 * nextStep or hands an error to the fragment now shown. The hardware back key and the toolbar back
 * button both go through clickBackButton, which acts on whichever fragment is in the container.
 * The presenter is built in initData from the "mac" extra and released in onDestroy, and a
 * Bluetooth disconnect ends the activity.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

import android.bluetooth.BluetoothGatt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.VeinInputCallback;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.control.VeinPresenter;

/**
 * 添加指静脉
 */
public class LockAddVeinActivity extends ToolBarActivity implements LockAddVeinEntranceFragment.VeinEntranceHost,
        LockInputVeinFragment.VeinInputHost, LockSetVeinAttributeFragment.SetVeinAttributeHost, VeinInputCallback {
    /**
     * Back-stack name for the capture step; the attribute step is pushed with a null name.
     */
    private static final String BACK_STACK_NAME_INPUT_VEIN_FRAGMENT = "inputVeinFragment";

    /**
     * Fragment references let presenter callbacks forward progress and errors. inputVeinFragment
     * is assigned only when the start command succeeds, and setVeinAttributeFragment only when
     * capture succeeds.
     */
    private LockAddVeinEntranceFragment addVeinEntranceFragment;
    private LockInputVeinFragment inputVeinFragment;
    private LockSetVeinAttributeFragment setVeinAttributeFragment;
    /**
     * Created in initData and released in onDestroy.
     */
    private VeinPresenter presenter;
    private String mac;
    /**
     * Model id of the lock, read by LockInputVeinFragment through getMid to pick its animation.
     */
    private String mid;
    // 弹出层
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_add_vein;
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // Ignores the colour passed in and always applies this fixed colour.
        StatusBarUtil.setColor(this, 0xfffafafa); //除去透明色
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Relies on initView having run, because initView is where the presenter is created.
        presenter.release();
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle("添加指静脉");
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        addVeinEntranceFragment = LockAddVeinEntranceFragment.newInstance();
        // The entrance step is added without a back-stack entry, so it is the base screen, and
        // pressing back while it is shown finishes the activity.
        fragmentTransaction.replace(R.id.ll_fragment_container, addVeinEntranceFragment);
        fragmentTransaction.commit();

        // 圈圈 loading
        loadingDialog = new LoadingDialog(this);
        // A cancelable dialog lets the user dismiss the spinner with back.
        loadingDialog.setCancelable(true);
        // Runs after the entrance fragment is committed; the presenter does not exist until this
        // call.
        initData();
    }

    private void initData() {
        // 门锁mac地址
        mac = getIntent().getStringExtra("mac");
        // 具体型号 指静脉用
        mid = GreeApplaction.getDataManager().getDevice(mac).getMid();

        // Passes this activity as the callback, so every presenter result arrives in the on...
        // methods below.
        presenter = new VeinPresenter(this, mac);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back is consumed by returning true, so the system does not finish the activity by
        // itself; clickBackButton decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 监听返回键
            clickBackButton();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 点击返回按钮处理
     */
    private void clickBackButton() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The choice depends on the fragment now in the container, which is the top of the back
        // stack.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.ll_fragment_container);
        if (currentFragment instanceof LockAddVeinEntranceFragment) {
            // Nothing has been sent to the lock yet, so the activity can close at once.
            finish();
        } else if (currentFragment instanceof LockInputVeinFragment) {
            // Capture is in progress on the lock, so leaving must first cancel it there.
            showGiveUpDialogWhenInputtingVein();
        } else if (currentFragment instanceof LockSetVeinAttributeFragment) {
            // Capture is finished, so leaving only skips naming the entry.
            showGiveUpDialogWhenSetAttribute();
        }
    }

    /**
     * 正在录入指静脉放弃弹框
     */
    private void showGiveUpDialogWhenInputtingVein() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up_Set_Manager_Vein_Hint));
        dialog.hideTitle();
        dialog.setLeftText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up));
        dialog.setRightText("继续");
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();

                // The spinner stays up until onGiveUpInputVeinOnApp confirms the cancel, which
                // then hides it and finishes.
                showLoading();
                presenter.sendGiveUpInputVeinCmd();
            }
        });
        dialog.show();
    }

    /**
     * 指静脉录入完成后设置属性弹框
     */
    private void showGiveUpDialogWhenSetAttribute() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("信息尚未保存，确定返回？");
        dialog.setMessage("返回后指静脉将显示默认名称，有效期为永久");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
                // Leaves without saving; as the message says, the entry keeps its default name and
                // permanent validity.
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public String getMid() {
        return mid;
    }

    /**
     * Replaces the current step with an animated transition and records it on the back stack, so a
     * pop plays the pop-enter and pop-exit animations.
     */
    private void nextStep(Fragment nextFragment, String backStackName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.door_lock_add_psw_fragment_enter,
                R.anim.door_lock_add_psw_fragment_exit,
                R.anim.door_lock_add_psw_fragment_pop_enter,
                R.anim.door_lock_add_psw_fragment_pop_exit);
        fragmentTransaction.replace(R.id.ll_fragment_container, nextFragment);
        fragmentTransaction.addToBackStack(backStackName);
        fragmentTransaction.commit();
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onStartAddVein() {
        // The result arrives in onSendAddNormalUserVeinCmdFinish, which opens the capture step
        // only on success.
        presenter.sendAddNormalUserVeinCmd();
    }

    @Override
    public void onSaveVeinAttribute(String veinName, String veinValidDate) {
        // The spinner is hidden in onSaveVeinAttributeFinish whether the save succeeds or fails.
        showLoading();
        presenter.saveVeinAttribute(veinName, veinValidDate);
    }

    @Override
    public void onSendAddNormalUserVeinCmdFinish(boolean success, String errorMsg) {
        if (success) {
            // A new capture fragment is created for each successful start, with the mac passed in
            // its arguments.
            inputVeinFragment = LockInputVeinFragment.newInstance(mac);
            nextStep(inputVeinFragment, BACK_STACK_NAME_INPUT_VEIN_FRAGMENT);
        } else {
            // On failure the flow stays on the entrance step and that step shows the error.
            addVeinEntranceFragment.failToStartAddPws(errorMsg);
        }
    }

    @Override
    public void onInputVeinProgressUpdate(int progress) {
        // Progress values from the presenter go straight to the capture fragment's label and bar.
        inputVeinFragment.updateVeinInputProgress(progress);
    }

    @Override
    public void onGiveUpInputVeinOnDevice() {
        // A cancel from the lock is reported to the user as a timeout, and the flow ends.
        ToastHelper.showLongToast(this, "操作超时，添加指静脉失败");

        finish();
    }

    @Override
    public void onGiveUpInputVeinOnApp() {
        hideLoading();
        finish();
    }

    @Override
    public void onInputVeinFinish(boolean success, byte[] veinAttribute, String errorMsg) {
        // The attribute bytes are not used here; success only advances to the naming form.
        if (success) {
            setVeinAttributeFragment = LockSetVeinAttributeFragment.newInstance(mac);
            nextStep(setVeinAttributeFragment, null);
        } else {
            // On failure the capture step stays on screen and shows the error.
            inputVeinFragment.failToInputVein(errorMsg);
        }
    }

    @Override
    public void onSaveVeinAttributeFinish(boolean success, String errorMsg) {
        hideLoading();

        // A successful save closes the flow; a failed one keeps the form open with the error.
        if (success) {
            finish();
        } else {
            setVeinAttributeFragment.failToSaveVeinAttribute(errorMsg);
        }
    }

    @Override
    public void onConnectStateChanged(int newState) {
        // Only a disconnect is handled; every other state change is ignored.
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            ToastHelper.showLongToast(this, "蓝牙连接已断开");
            finish();
        }
    }
}
