/*
 * Walks the user through adding a lock password in three steps shown in one container: an entrance
 * fragment, an input fragment and an attribute fragment. Each step reports to this activity
 * through its listener, and the activity calls DoorLockPswManager. The manager answers through
 * PswOperationCallback: success moves to the next fragment, and failure hands the message back to
 * the fragment on screen. The back key and the toolbar back button go through one handler, which
 * picks its action from the fragment currently shown. A lost Bluetooth connection or a give-up on
 * either the app or the device closes the screen.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswOperationCallback;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.DoorLockPswManager;

public class LockAddPswActivity extends ToolBarActivity implements LockAddPswEntranceFragment.AddPswEntranceListener,
        LockInputPswFragment.InputPswListener, LockSetPswAttributeFragment.PswAttributeListener, PswOperationCallback {

    /**
     * Back stack name for the input step; the attribute step is pushed with no name.
     */
    private static final String BACK_STACK_NAME_INPUT_PSW_FRAGMENT = "inputPswFragment";
    private String mac;
    private String pmac;

    private LockAddPswEntranceFragment addPswEntranceFragment;
    private LockInputPswFragment inputPswFragment;
    private LockSetPswAttributeFragment setPswAttributeFragment;
    private LoadingDialog loadingDialog;
    private DoorLockPswManager presenter;
    /**
     * Device mid, read once in initData from the data manager; the device key is the mac alone, or
     * mac@pmac when a pmac is given.
     */
    private String mid;


    /**
     * Detaches this activity from the manager. This relies on initView having created the
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterListener();
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle("添加密码");
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });
        // The entrance step replaces the container without addToBackStack, so it is the root step,
        // and back on it finishes the activity.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        addPswEntranceFragment = LockAddPswEntranceFragment.newInstance();
        fragmentTransaction.replace(R.id.ll_fragment_container, addPswEntranceFragment);
        fragmentTransaction.commit();

        loadingDialog = new LoadingDialog(this);
        // Because the loading dialog is cancelable, the user can dismiss it with back while
        // waiting for the lock.
        loadingDialog.setCancelable(true);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mac = intent.getStringExtra("mac");
        pmac = intent.getStringExtra("pmac");
        // Example: mac A1 with an empty pmac is looked up as A1; mac A1 with pmac B2 is looked up
        // as A1@B2.
        if (TextUtils.isEmpty(pmac)) {
            mid = GreeApplaction.getDataManager().getDevice(mac).getMid();
        } else {
            mid = GreeApplaction.getDataManager().getDevice(mac + "@" + pmac).getMid();
        }
        presenter = new DoorLockPswManager(this, mac);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed here, so the system does not pop the fragment back stack itself;
        // clickBackButton decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBackButton();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void clickBackButton() {
        // Chooses by the fragment currently in the container; any other fragment type leaves back
        // with no effect.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        if (fragment instanceof LockAddPswEntranceFragment) {
            finish();
        } else if (fragment instanceof LockInputPswFragment) {
            showGiveUpDialogWhenInputtingPsw();
        } else if (fragment instanceof LockSetPswAttributeFragment) {
            showGiveUpDialogWhenSetAttribute();
        }
    }

    /**
     * The left button gives up: it shows loading and asks the manager to abandon input, and the
     * screen closes only when onGiveUpInputPswOnApp arrives. The right button keeps inputting.
     */
    private void showGiveUpDialogWhenInputtingPsw() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up_Set_Manager_Psw_Hint));
        dialog.hideTitle();
        dialog.setLeftText("放弃");
        dialog.setRightText("继续");
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onLeftClick(View view) {//放弃输入密码
                dialog.dismiss();
                showLoading();
                presenter.sendGiveUpInputPsw();
            }
        });
        dialog.show();
    }

    /**
     * The right button closes without saving the attributes; the left button keeps the attribute
     * step open.
     */
    private void showGiveUpDialogWhenSetAttribute() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("信息尚未保存，确定返回？");
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Psw_Back_Tip));
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Swaps in the next step with the door lock slide animations and pushes the transaction under
     * the given back stack name, which may be null.
     */
    private void nextStep(Fragment fragment, String backStackName) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.door_lock_add_psw_fragment_enter, R.anim.door_lock_add_psw_fragment_exit,
                R.anim.door_lock_add_psw_fragment_pop_enter, R.anim.door_lock_add_psw_fragment_pop_exit);
        fragmentTransaction.replace(R.id.ll_fragment_container, fragment);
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
    protected int getLayoutRes() {
        return R.layout.activity_lock_add_psw;
    }

    /**
     * Only sends the start command; the input step appears later, in
     * onSendAddNormalUserPswCmdFinish.
     */
    @Override
    public void onStartAddPsw() {
        presenter.sendAddNormalUserPswCmd();
    }

    @Override
    public void onSavePswAttribute(String psw, String pswAlias) {
        // This loading dialog stays up until onSavePswAttributeFinish hides it.
        showLoading();
        presenter.startSavePsw(psw, pswAlias);
    }

    /**
     * Success opens the input step built for this mac; failure shows msg on the entrance step,
     * which stays on screen.
     */
    @Override
    public void onSendAddNormalUserPswCmdFinish(boolean isSuccess, String msg) {
        if (isSuccess) {
            inputPswFragment = LockInputPswFragment.newInstance(mac);
            nextStep(inputPswFragment, BACK_STACK_NAME_INPUT_PSW_FRAGMENT);
        } else {
            addPswEntranceFragment.failToStartAddPws(msg);
        }
    }

    @Override
    public void onGiveUpInputPswOnDevice() {
        // A long timeout toast is shown, and the screen closes without waiting for the user.
        ToastHelper.showLongToast(this, "操作超时，添加密码失败");
        finish();
    }

    /**
     * Answer to sendGiveUpInputPsw: hides the loading dialog shown when the user chose to give up,
     * then closes.
     */
    @Override
    public void onGiveUpInputPswOnApp() {
        hideLoading();
        finish();
    }

    /**
     * The psw bytes are not kept here. Success pushes the attribute step with no back stack name;
     * failure shows msg on the input step.
     */
    @Override
    public void onInputPswFinish(boolean isSuccess, byte[] psw, String msg) {
        if (isSuccess) {
            setPswAttributeFragment = LockSetPswAttributeFragment.newInstance(mac);
            nextStep(setPswAttributeFragment, null);
        } else {
            inputPswFragment.failToInputPsw(msg);
        }
    }

    @Override
    public void onSavePswAttributeFinish(boolean isSuccess, String msg) {
        // The loading dialog from onSavePswAttribute is hidden in both cases; on failure the
        // attribute step stays open and shows msg.
        hideLoading();
        if (isSuccess) {
            finish();
        } else {
            setPswAttributeFragment.failToSavePswAttribute(msg);
        }
    }

    @Override
    public void onConnectStateChanged(int connectState) {
        // Only state 0 is acted on, with a long disconnect toast and then the screen closes; other
        // states are ignored.
        if (connectState == 0) {
            ToastHelper.showLongToast(this, "蓝牙连接已断开");
            finish();
        }
    }

    /**
     * Returns the mid read in initData; it is null before initData has run.
     */
    public String getMid() {
        return mid;
    }

    @Override
    protected void setStatusBarColor(int color) {
        // Ignores the colour passed in and always applies the same fixed light status bar colour.
        StatusBarUtil.setColor(this, 0XFFFAFAFA);
    }
}
