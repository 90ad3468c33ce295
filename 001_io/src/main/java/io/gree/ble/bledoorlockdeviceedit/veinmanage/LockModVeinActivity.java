/*
 * Hosts the vein-enrolment flow for the lock identified by the intent's "mac" extra. initView
 * first reads that mac and the device's mid, creates a VeinInputController with this activity as
 * its PswInputCallback and starts enrolment, then shows a LockModInputVeinFragment. The controller
 * reports back through the callback methods: onResponse turns step counts into a percentage for
 * the fragment, onInputVeinFinish handles the outcome, and a disconnect or cancellation closes the
 * activity. Back presses and the toolbar back button both lead to a give-up dialog. Its confirm
 * path sends a cancel command and waits behind a loading dialog until onGiveUpInputPswOnApp
 * arrives.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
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

import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.PswInputCallback;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.control.VeinInputController;

/**
 * 录入指静脉
 */
public class LockModVeinActivity extends ToolBarActivity implements LockModInputVeinFragment.InputVeinHost , PswInputCallback {

    private LockModInputVeinFragment inputVeinFragment;
    private String mac;
    private VeinInputController presenter;

    private LoadingDialog loadingDialog;//下发指静脉命令的时候就过Loading

    private String mid;

    /**
     * Detaches the controller's listener; this relies on initData having already created
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterListener();
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Chat_Title);
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });
        // initData must run before the fragment is built, because newInstance needs the mac read
        // from the intent.
        initData();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        inputVeinFragment = LockModInputVeinFragment.newInstance(mac);
        fragmentTransaction.replace(R.id.ll_fragment_container, inputVeinFragment);
        fragmentTransaction.commit();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);//添加密码的时候是可以返回取消的
    }

    private void initData() {
        Intent intent = getIntent();
        mac = intent.getStringExtra("mac");
        // Looks the device up by mac to cache its mid, which the fragment later reads through
        // getMid to pick its animation.
        mid = GreeApplaction.getDataManager().getDevice(mac).getMid();

        presenter = new VeinInputController(this, mac, this);
        presenter.startVeinInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the system never closes the activity directly; only
        // other keys reach the default handling.
        boolean isKeyDown;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                clickBackButton();
                isKeyDown = true;
                break;
            default:
                isKeyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return isKeyDown;
    }

    private void clickBackButton() {
        // The dialog is only offered while the enrolment fragment fills the container; with any
        // other fragment there, back does nothing.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        if (currentFragment instanceof LockModInputVeinFragment) {
            showGiveUpDialogWhenInputtingPsw();
        }
    }

    private void showGiveUpDialogWhenInputtingPsw() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(getString(R.string.GR_Lock_Give_Up_Set_Manager_Psw_Hint));
        dialog.hideTitle();
        dialog.setLeftText(getString(R.string.GR_Continue));
        dialog.setRightText(getString(R.string.GR_Lock_Give_Up));

        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
                // The loading dialog stays up until the controller confirms the cancel through
                // onGiveUpInputPswOnApp, which hides it and finishes.
                showLoading();
                presenter.sendCancelCommand();
            }

            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Replaces the container content with animated transitions and records the change on the back
     * stack under backStackName, so popping restores the previous fragment with the pop
     * animations.
     */
    private void nextStep(Fragment fragment, String backStackName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.door_lock_add_psw_fragment_enter, R.anim.door_lock_add_psw_fragment_exit, R.anim.door_lock_add_psw_fragment_pop_enter, R.anim.door_lock_add_psw_fragment_pop_exit);
        transaction.replace(R.id.ll_fragment_container, fragment);
        transaction.addToBackStack(backStackName); //加入返回栈
        transaction.commit();
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    public String getMid() {
        return mid;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_add_psw;
    }

    @Override
    public void onGiveUpInputPswOnDevice() {
        ToastHelper.showLongToast(this, getString(R.string.GR_Lock_Add_Psw_Overrun));
        finish();
    }

    @Override
    public void onGiveUpInputPswOnApp() {
        hideLoading();
        finish();
    }

    @Override
    public void onInputVeinFinish(boolean success, byte[] vein, String errorMsg) {
        if (success) {
            // The success screen stays for 3000 ms before the activity closes; the failure path
            // shows the error message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
            // The tick and the toast appear at once, while the delayed runnable above closes the
            // screen afterwards.
            inputVeinFragment.SuccessInput();
            ToastHelper.showLongToastRes(this, R.string.GR_Lock_Add_Success_Tips);
        } else {
            ToastHelper.showLongToast(this, errorMsg);
        }
    }

    @Override
    public void onConnectStateChanged(int state) {
        // 0: 连接已断开
        if (state == 0) {
            // Any other state is ignored and enrolment carries on.
            ToastHelper.showLongToast(this, getString(R.string.GR_Lock_Disconnect_Hint));
            finish();
        }
    }

    @Override
    public void onResponse(int current, int total) {
        // Float division keeps the fraction: current 3 of total 5 gives 0.6, times 100 is 60. If
        // total is 0, the quotient is Infinity and casts to Integer.MAX_VALUE, or NaN when current
        // is also 0, which casts to 0.
        inputVeinFragment.updateVeinInputProgress((int) ((float) current / (float) total * 100));
    }

    @Override
    protected void setStatusBarColor(int colorResId) {
        // colorResId is not used; the same fixed ARGB int is always passed instead.
        StatusBarUtil.setColor(this, -328966);
    }
}
