/*
 * Walks the user through setting or verifying the lock manager password and then enrolling a vein,
 * with one fragment per step in a single container. The fragments start each step through host
 * callbacks, and SetManagerPresenter does the work with the device. The presenter reports back
 * through the LockManagerCallback methods, each of which either pushes the next fragment or sends
 * a failure message to the fragment on screen. The action field picks between the set and verify
 * branches, and it is changed when the device reports a give-up. The back key and the toolbar back
 * arrow both go through clickBackButton.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.content.Intent;
import android.os.Handler;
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

import io.gree.activity.device.devicecfg.lockcfg.SetManagerEntranceFragment;
import io.gree.activity.device.devicecfg.lockcfg.SetManagerFinishFragment;
import io.gree.activity.device.devicecfg.lockcfg.SetManagerPswFragment;
import io.gree.activity.device.devicecfg.lockcfg.SetManagerVeinFragment;
import io.gree.activity.device.devicecfg.lockcfg.VerifyManagerPswFragment;
import io.gree.activity.device.devicecfg.lockcfg.admin.SetManagerPresenter;
import io.gree.activity.device.devicecfg.lockcfg.callback.LockManagerCallback;

public class SetAdminPswActivity extends ToolBarActivity implements SetManagerEntranceFragment.EntranceFragmentHost, SetManagerFinishFragment.SetManagerFinishListener, SetManagerPswFragment.SetManagerPswListener, SetManagerVeinFragment.SetManagerVeinListener, VerifyManagerPswFragment.VerifyManagerPswListener, LockManagerCallback {

    /**
     * These action strings come in as the Intent action and are passed to
     * SetManagerEntranceFragment.
     */
    public final static String ACTION_SET_MANAGER_PASSWORD = "com.ralbevik.configdevice.blecfg.action.SET_MANAGER_PASSWORD";
    public final static String ACTION_VERIFY_MANAGER_PASSWORD = "com.ralbevik.configdevice.blecfg.action.VERIFY_MANAGER_PASSWORD";

    /**
     * Starts as the Intent action, and the on-device give-up callbacks can later replace it.
     * onSendSetManagerVeinFinish reads it to decide which fragment gets a vein start failure.
     */
    private String action;
    private final static String TAG = SetAdminPswActivity.class.getSimpleName();


    /**
     * mid and mac come from the Intent extras "MID" and "MAC" and are only passed to the
     * presenter.
     */
    private String mid;
    private String mac;

    /**
     * Each step field is set when its fragment is pushed, or found again by tag after the activity
     * is recreated. It stays null if that step was never reached.
     */
    private SetManagerEntranceFragment setManagerEntranceFragment;
    private SetManagerPswFragment setManagerPswFragment;
    private SetManagerVeinFragment setManagerVeinFragment;
    private VerifyManagerPswFragment verifyManagerPswFragment;
    private SetManagerFinishFragment setManagerFinishFragment;

    private LoadingDialog loadingDialog;


    private SetManagerPresenter presenter;

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Set_Manager));
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });
        Intent intent = getIntent();
        action = intent.getAction();
        mac = intent.getStringExtra("MAC");
        mid = intent.getStringExtra("MID");

        // Fragments are tagged with their class name, in initView and in nextStep alike, so these
        // lookups can find them after a recreation. Only when the entrance fragment is missing (a
        // fresh start) is it created and added.
        FragmentManager fragmentManager = getSupportFragmentManager();
        setManagerEntranceFragment = (SetManagerEntranceFragment) fragmentManager.findFragmentByTag(SetManagerEntranceFragment.class.getName());
        if (setManagerEntranceFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            setManagerEntranceFragment = SetManagerEntranceFragment.newInstance(action);
            transaction.add(R.id.ll_fragment_container, setManagerEntranceFragment, SetManagerEntranceFragment.class.getName());
            transaction.commit();
        } else {
            setManagerPswFragment = (SetManagerPswFragment) fragmentManager.findFragmentByTag(SetManagerPswFragment.class.getName());
            setManagerVeinFragment = (SetManagerVeinFragment) fragmentManager.findFragmentByTag(SetManagerVeinFragment.class.getName());
            verifyManagerPswFragment = (VerifyManagerPswFragment) fragmentManager.findFragmentByTag(VerifyManagerPswFragment.class.getName());
            setManagerFinishFragment = (SetManagerFinishFragment) fragmentManager.findFragmentByTag(SetManagerFinishFragment.class.getName());
        }

        loadingDialog = new LoadingDialog(this);
        // The dialog is cancelable, so the user can dismiss it while a give-up or bind request is
        // still pending.
        loadingDialog.setCancelable(true);

        // The presenter is built after mac and mid are read because it takes them as arguments.
        // onDestroy calls removeListener on it.
        presenter = new SetManagerPresenter(this, mac, mid, null, this);
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Replaces the current step and adds it to the back stack. This is what lets the give-up
     * callbacks use popBackStack to return to earlier steps.
     */
    private void nextStep(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.door_lock_add_psw_fragment_enter,
                R.anim.door_lock_add_psw_fragment_exit,
                R.anim.door_lock_add_psw_fragment_pop_enter,
                R.anim.door_lock_add_psw_fragment_pop_exit);
        transaction.replace(R.id.ll_fragment_container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_set_manager;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                clickBackButton();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onStartSetPswManager() {
        presenter.requestSetManagerPsw();
    }

    @Override
    public void onStartVerifyPswManager() {
        presenter.requestVerifyManagerPsw();
    }

    /**
     * Picks the action from the fragment currently in the container. From the entrance fragment,
     * the presenter disconnects and the activity closes. The three input steps first ask for
     * confirmation. On the finish step nothing happens, because the activity closes itself after
     * its delay.
     */
    private void clickBackButton() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.ll_fragment_container);
        if (fragment instanceof SetManagerEntranceFragment) {
            presenter.disconnectAndRelease();
            finish();
        } else if (fragment instanceof SetManagerPswFragment) {
            showGiveUpDialogWhenInputtingPsw();
        } else if (fragment instanceof SetManagerVeinFragment) {
            showGiveUpDialogWhenInputtingVein();
        } else if (fragment instanceof VerifyManagerPswFragment) {
            showGiveUpDialogWhenVerifyPsw();
        } else if (fragment instanceof SetManagerFinishFragment) {

        }

    }

    /**
     * In each give-up dialog the left button shows loading and asks the presenter to give up, and
     * the outcome arrives in the matching onSendGiveUp callback. The right button only dismisses
     * the dialog.
     */
    private void showGiveUpDialogWhenInputtingPsw() {

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up_Set_Manager_Psw_Hint));
        dialog.hideTitle();
        dialog.setLeftText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up));
        dialog.setRightText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Continue_To_Add));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v1) {
                dialog.dismiss();
                showLoading();
                presenter.giveUpSetManagerPsw();
            }

            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showGiveUpDialogWhenInputtingVein() {

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up_Set_Manager_Vein_Hint));
        dialog.hideTitle();
        dialog.setLeftText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up));
        dialog.setRightText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Continue_To_Add));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v1) {
                dialog.dismiss();
                showLoading();
                presenter.giveUpSetManagerVein();
            }

            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showGiveUpDialogWhenVerifyPsw() {

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up_Verify_Manager));
        dialog.hideTitle();
        dialog.setLeftText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Give_Up));
        dialog.setRightText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Continue_To_Add));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v1) {
                dialog.dismiss();
                showLoading();
                presenter.giveUpVerifyManager();
            }

            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public boolean isEntranceFragment() {
        return false;
    }

    @Override
    public void onSendSetManagerPswCmdFinish(boolean success, String msg) {
        if (success) {
            setManagerPswFragment = SetManagerPswFragment.newInstance();
            nextStep(setManagerPswFragment);
        } else {
            //发送失败
            setManagerEntranceFragment.failToSendSetManagerPsw(getString(R.string.GR_My_Warning_Network_Timeout));
        }
    }

    @Override
    public void onSendVerifyManagerPswCmdFinish(boolean success, String msg) {
        if (success) {
            verifyManagerPswFragment = VerifyManagerPswFragment.newInstance();
            nextStep(verifyManagerPswFragment);
        } else {
            setManagerEntranceFragment.failToSendVerifyManagerPsw(getString(R.string.GR_My_Warning_Network_Timeout));
        }
    }

    @Override
    public void onSetManagerPswFinish(boolean success, byte[] useIDs, String msg) {
        if (success) {
            presenter.requestSetManagerVein();
        } else {
            setManagerPswFragment.failToSetManagerPsw(getString(R.string.GR_My_Warning_Network_Timeout));
        }
    }

    @Override
    public void onVerifyManagerPswFinish(boolean success, String msg) {
        if (success) {
            presenter.requestSetManagerVein();
        } else {
            verifyManagerPswFragment.failToVerifyManagerPsw(getString(R.string.GR_My_Warning_Network_Timeout));
        }
    }

    @Override
    public void onSendRandomFinish() {

    }

    @Override
    public void onSendSetManagerVeinFinish(boolean success, String msg) {
        if (success) {
            setManagerVeinFragment = SetManagerVeinFragment.newInstance(action);
            nextStep(setManagerVeinFragment);
        } else {

            // Only the set branch passes the presenter's msg on. The verify branch shows the
            // timeout string instead.
            if (ACTION_SET_MANAGER_PASSWORD.equals(action)) {
                setManagerPswFragment.failToStartSetManagerVein(msg);
            } else {
                verifyManagerPswFragment.failToStartSetManagerVein(getString(R.string.GR_My_Warning_Network_Timeout));
            }

        }
    }

    @Override
    public void onSetManagerVeinProgressUpdate(int progress) {
        setManagerVeinFragment.updateSetManagerVeinProgress(progress);
    }

    @Override
    public void onSetManagerVeinFinish(boolean success, byte[] useIDs, String msg) {
        if (success) {
            showLoading();
            // Binding uses the current home's id and runs only after vein enrolment succeeds.
            presenter.bindDeviceToServer(GreeApplaction.getDataManager().getHomeId());
        } else {
            setManagerVeinFragment.failToSetManagerVein(getString(R.string.GR_My_Warning_Network_Timeout));
        }
    }

    @Override
    public void onBindDeviceToServerFinish(boolean success, String msg) {
        if (success) {
            hideLoading();
            setManagerFinishFragment = SetManagerFinishFragment.newInstance();
            nextStep(setManagerFinishFragment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 2000);
        } else {
            hideLoading();
            setManagerVeinFragment.failToPostDeviceInfoToService("绑定失败，请重新配置");
            finish();
        }
    }

    @Override
    public void onSendGiveUpSetManagerPsw(boolean success, String msg) {
        if (success) {
            hideLoading();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            ToastHelper.showLongToast(this, msg);
        }
    }

    @Override
    public void onSendGiveUpSetManagerVein(boolean success, String msg) {
        if (success) {
            hideLoading();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            ToastHelper.showLongToast(this, msg);
        }
    }

    @Override
    public void onSendGiveUpVerifyManager(boolean success, String msg) {
        if (success) {
            hideLoading();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            ToastHelper.showLongToast(this, msg);
        }
    }

    @Override
    public void onGiveUpSetManagerPswOnDevice() {
        action = ACTION_SET_MANAGER_PASSWORD;
        setManagerEntranceFragment.setAction(ACTION_SET_MANAGER_PASSWORD);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onGiveUpSetManagerVeinOnDevice() {
        hideLoading();
        action = ACTION_VERIFY_MANAGER_PASSWORD;
        setManagerEntranceFragment.setAction(ACTION_VERIFY_MANAGER_PASSWORD);
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onGiveUpVerifyManagerOnDevice() {
        action = ACTION_VERIFY_MANAGER_PASSWORD;
        setManagerEntranceFragment.setAction(ACTION_VERIFY_MANAGER_PASSWORD);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void setStatusBarColor(int defaultColor) {
        // Always uses this fixed color and ignores defaultColor.
        StatusBarUtil.setColor(this, 0xFFFAFAFA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's listener once the activity is destroyed.
        presenter.removeListener();
    }
}
