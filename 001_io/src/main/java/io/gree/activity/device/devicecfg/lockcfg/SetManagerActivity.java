/*
 * Runs the lock admin setup as a chain of fragments in one container, driven by a
 * SetManagerPresenter whose LockManagerCallback results decide each step. The entrance fragment
 * starts either setting a new password or verifying the old one, depending on the action from
 * ScanLockActivity. Success pushes the password or verify fragment, then the vein fragment. After
 * the lock is bound to the current home on the server, the finish fragment is shown and RESULT_OK
 * is returned. Each step goes on the back stack, so give-up reports from the lock pop back toward
 * the entrance fragment, which is never on the stack.
 */
package io.gree.activity.device.devicecfg.lockcfg;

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

import io.gree.activity.device.devicecfg.lockcfg.admin.SetManagerPresenter;
import io.gree.activity.device.devicecfg.lockcfg.callback.LockManagerCallback;

/**
 *
 * 设置管理员的界面
 * 该类用作管理整个设置密码的过程
 */
public class SetManagerActivity extends ToolBarActivity implements SetManagerEntranceFragment.EntranceFragmentHost,
        SetManagerFinishFragment.SetManagerFinishListener, SetManagerPswFragment.SetManagerPswListener,
        SetManagerVeinFragment.SetManagerVeinListener, VerifyManagerPswFragment.VerifyManagerPswListener, LockManagerCallback
{
    private final static String TAG = SetManagerActivity.class.getSimpleName();

    private SetManagerEntranceFragment setManagerEntranceFragment; //刚进入设置管理员的界面的Fragment
    private SetManagerPswFragment setManagerPswFragment;//设置密码界面的Fragment
    private SetManagerFinishFragment setManagerFinishFragment;//添加结果界面的Fragment
    private SetManagerVeinFragment setManagerVeinFragment;//添加指静脉界面的Fragment
    private VerifyManagerPswFragment verifyManagerPswFragment;//输入原密码界面的Fragment

    private LoadingDialog loadingDialog;//加载dialog
    private SetManagerPresenter presenter;
    /**
     * Intent action naming the flow; the device-side give-up callbacks rewrite it, so later steps
     * follow the new flow.
     */
    private String action;
    /**
     * Read from the extra key PMAC; it is null when the starting intent lacks that extra, as is
     * the case for ScanLockActivity's launches.
     */
    private String pmac;
    private String mac;
    /**
     * Model code of the lock; a value of "70101" selects the set-password and set-vein give-up
     * dialogs in clickBackButton.
     */
    private String mid;

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_set_manager;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Counterpart of passing this activity as the presenter's callback in initView.
        presenter.removeListener();
    }

    @Override
    protected void initView()
    {
        toolBarBuilder.setTitle(R.string.GR_Lock_Set_Manager);
        toolBarBuilder.setBackClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickBackButton();
            }
        });

        Intent intent = getIntent();
        action = intent.getAction();
        pmac = getIntent().getStringExtra("PMAC");
        mac = intent.getStringExtra(ScanLockActivity.EXTRA_MAC);
        mid = intent.getStringExtra(ScanLockActivity.EXTRA_MID);
        // An empty model code falls back to "70101", which is the same value clickBackButton
        // checks.
        if (mid.isEmpty()){
            mid = "70101";
        }
        // After a recreation, the fragment manager has already restored the fragments, so they are
        // looked up by the class-name tags they were added with instead of being created again.
        // Only on a first start is the entrance fragment added, without a back stack entry, so it
        // stays at the bottom.
        setManagerEntranceFragment = (SetManagerEntranceFragment) getSupportFragmentManager().findFragmentByTag(SetManagerEntranceFragment.class.getName());
        if (setManagerEntranceFragment == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            setManagerEntranceFragment = SetManagerEntranceFragment.newInstance(action);
            transaction.add(R.id.ll_fragment_container, setManagerEntranceFragment, SetManagerEntranceFragment.class.getName());
            transaction.commit();
        } else
        {
            setManagerPswFragment = (SetManagerPswFragment) getSupportFragmentManager().findFragmentByTag(SetManagerPswFragment.class.getName());
            setManagerVeinFragment = (SetManagerVeinFragment) getSupportFragmentManager().findFragmentByTag(SetManagerVeinFragment.class.getName());
            verifyManagerPswFragment = (VerifyManagerPswFragment) getSupportFragmentManager().findFragmentByTag(VerifyManagerPswFragment.class.getName());
            setManagerFinishFragment = (SetManagerFinishFragment) getSupportFragmentManager().findFragmentByTag(SetManagerFinishFragment.class.getName());
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);

        // The presenter is built last from the values read above; the fragments reach it only
        // through host callbacks that fire after this method returns.
        presenter = new SetManagerPresenter(this, mac, mid, pmac, this);
    }

    private void showLoading(){
        loadingDialog.show();
    }

    private void hideLoading(){
        loadingDialog.dismiss();
    }

    /**
     * Replaces the current step with next and tags it by class name so initView can find it after
     * recreation. The change is recorded on the back stack so that popBackStack returns to the
     * previous step.
     */
    private void nextStep(Fragment next)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.door_lock_add_psw_fragment_enter,
                R.anim.door_lock_add_psw_fragment_exit,
                R.anim.door_lock_add_psw_fragment_pop_enter,
                R.anim.door_lock_add_psw_fragment_pop_exit);
        transaction.replace(R.id.ll_fragment_container, next, next.getClass().getName());
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    public String getMid() {
        return mid;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        // The hardware back key goes to the same handler as the toolbar arrow and is always
        // consumed, so the system never pops the back stack here.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            clickBackButton();
            result = true;
        }else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void clickBackButton()
    {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        // The choice depends on the step now in the container. On the entrance step, the lock is
        // disconnected and the screen closes with no result set, which the caller reads as
        // RESULT_CANCELED. On the password and vein steps, a mid of "70101" gets the matching
        // give-up dialog, and any other mid gets the verify dialog. On the finish step, back does
        // nothing.
        if (fragment instanceof SetManagerEntranceFragment) {
            presenter.disconnectAndRelease();
            finish();
        } else if (fragment instanceof SetManagerPswFragment) {
            if (mid!=null&&mid.equals("70101")){
                showGiveUpDialogWhenInputtingPsw();
            }else {
                showGiveUpDialogWhenVerifyPsw();
            }

        } else if (fragment instanceof SetManagerVeinFragment) {
            //显示取消添加对话框
            if (mid!=null&&mid.equals("70101")){
                showGiveUpDialogWhenInputtingVein();
            }else {
                showGiveUpDialogWhenVerifyPsw();
            }
        } else if (fragment instanceof VerifyManagerPswFragment) {
            showGiveUpDialogWhenVerifyPsw();
        } else if (fragment instanceof SetManagerFinishFragment) {
        }
    }

    @Override
    public void onStartSetPswManager()
    {
        presenter.requestSetManagerPsw();
    }

    @Override
    public void onStartVerifyPswManager()
    {
        presenter.requestVerifyManagerPsw();
    }

    @Override
    public boolean isEntranceFragment()
    {
        // True only while the entrance fragment occupies the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        return fragment instanceof SetManagerEntranceFragment ? true : false;
    }

    @Override
    public void onSendRandomFinish()
    {

    }

    private void showGiveUpDialogWhenInputtingPsw()
    {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.GR_Lock_Give_Up_Set_Manager_Psw_Hint);
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Lock_Give_Up);
        dialog.setRightTextRes(R.string.GR_Lock_Continue_To_Add);
        // The left button gives up: the dialog closes, the loading dialog opens and the presenter
        // sends the give-up. The right button only closes the dialog so that input can go on.
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener()
        {
            @Override
            public void onLeftClick(View v)
            {
                dialog.dismiss();
                showLoading();
                presenter.giveUpSetManagerPsw();
            }

            @Override
            public void onRightClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showGiveUpDialogWhenInputtingVein()
    {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.GR_Lock_Give_Up_Set_Manager_Vein_Hint);
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Lock_Give_Up);
        dialog.setRightTextRes(R.string.GR_Lock_Continue_To_Add);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener()
        {
            @Override
            public void onLeftClick(View v)
            {
                dialog.dismiss();
                showLoading();
                // Same layout as the password dialog, but it tells the presenter to give up the
                // vein step instead.
                presenter.giveUpSetManagerVein();

            }

            @Override
            public void onRightClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showGiveUpDialogWhenVerifyPsw()
    {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.GR_Lock_Give_Up_Verify_Manager_Old);
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Lock_Give_Up);
        dialog.setRightTextRes(R.string.GR_Lock_Continue_To_Add);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener()
        {
            @Override
            public void onLeftClick(View v)
            {
                dialog.dismiss();
                showLoading();
                // Gives up the verification; the loading dialog stays up until
                // onSendGiveUpVerifyManager reports success.
                presenter.giveUpVerifyManager();

            }

            @Override
            public void onRightClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSendSetManagerPswCmdFinish(boolean success, String msg)
    {
        // On success, the password fragment is pushed onto the back stack. On failure, the
        // entrance step stays and shows a generic network error instead of msg.
        if (success){
            setManagerPswFragment = SetManagerPswFragment.newInstance();
            nextStep(setManagerPswFragment);
        }else {
            setManagerEntranceFragment.failToSendSetManagerPsw(getString(R.string.GR_Warning_Unable_Connect_Network));
        }
    }

    @Override
    public void onSendVerifyManagerPswCmdFinish(boolean success, String msg)
    {
        // On success, the old-password fragment is pushed. On failure, the entrance step shows the
        // generic network error.
        if (success){
            verifyManagerPswFragment = VerifyManagerPswFragment.newInstance();
            nextStep(verifyManagerPswFragment);
        }else {
            setManagerEntranceFragment.failToSendVerifyManagerPsw(getString(R.string.GR_Warning_Unable_Connect_Network));
        }
    }

    //设置初始密码时，输入完成密码的回调
    @Override
    public void onSetManagerPswFinish(boolean success, byte[] sceneId, String msg)
    {
        // Both the new-password path and the verify path continue to the vein step by asking the
        // presenter to start it; the outcome comes back in onSendSetManagerVeinFinish.
        if (success){
            presenter.requestSetManagerVein();
        }else {
            setManagerPswFragment.failToSetManagerPsw(getString(R.string.GR_Warning_Unable_Connect_Network));
        }
    }

    @Override
    public void onVerifyManagerPswFinish(boolean success, String msg)
    {
        if (success){
            presenter.requestSetManagerVein();
        }else {
            verifyManagerPswFragment.failToVerifyManagerPsw(getString(R.string.GR_Warning_Unable_Connect_Network));
        }
    }

    @Override
    public void onSendSetManagerVeinFinish(boolean success, String msg)
    {
        if (success){
            // The vein fragment gets the current action, which a device-side give-up may have
            // changed.
            setManagerVeinFragment = SetManagerVeinFragment.newInstance(action);
            nextStep(setManagerVeinFragment);
        }else {
            // The error goes to whichever fragment started this step: the password fragment with
            // the presenter's msg on the set path, or otherwise the verify fragment with the
            // generic network text.
            if (ScanLockActivity.ACTION_SET_MANAGER_PASSWORD.equals(action)){
                //设置初始密码
                setManagerPswFragment.failToStartSetManagerVein(msg);
            }else {
                verifyManagerPswFragment.failToStartSetManagerVein(getString(R.string.GR_Warning_Unable_Connect_Network));
            }
        }
    }

    @Override
    public void onSetManagerVeinProgressUpdate(int progress)
    {
        // Valid only after onSendSetManagerVeinFinish has succeeded, since setManagerVeinFragment
        // is created there.
        setManagerVeinFragment.updateSetManagerVeinProgress(progress);
    }

    @Override
    public void onSetManagerVeinFinish(boolean success, byte[] sceneId, String msg)
    {
        // On success the loading dialog stays up while the lock is bound to the current home on
        // the server, and onBindDeviceToServerFinish hides it.
        if (success){
            showLoading();
            presenter.bindDeviceToServer(GreeApplaction.getHomeManager().getCurrentHome().getId());
        }else {
            // On failure, the loading dialog is closed and the vein step shows a generic network
            // error.
            hideLoading();
            setManagerVeinFragment.failToSetManagerVein(getString(R.string.GR_Warning_Unable_Connect_Network));
        }
    }

    @Override
    public void onBindDeviceToServerFinish(boolean success, String msg)
    {
        if (success){
            hideLoading();
            setManagerFinishFragment = SetManagerFinishFragment.newInstance();
            nextStep(setManagerFinishFragment);

            // The finish step is shown for 500 ms before RESULT_OK is set and the screen closes,
            // and ScanLockActivity then closes as well.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 500);
        }else {
            // On a failed bind, the vein fragment shows msg and the screen closes without a
            // result, so the caller sees RESULT_CANCELED and scans again.
            hideLoading();
            setManagerVeinFragment.failToPostDeviceInfoToService(msg);
            finish();
        }
    }

    @Override
    public void onSendGiveUpSetManagerPsw(boolean success, String msg)
    {
        // Once the lock accepts the give-up, RESULT_CANCELED sends ScanLockActivity back to
        // scanning. On failure, only a toast is shown, and the loading dialog opened by the
        // give-up dialog stays up, though it can be cancelled.
        if (success){
            hideLoading();
            setResult(RESULT_CANCELED);
            finish();
        }else {
            ToastHelper.showLongToast(this, msg);
        }
    }

    @Override
    public void onSendGiveUpSetManagerVein(boolean success, String msg)
    {
        // Same handling as onSendGiveUpSetManagerPsw, but for the vein step.
        if (success){
            hideLoading();
            setResult(RESULT_CANCELED);
            finish();
        }else {
            ToastHelper.showLongToast(this, msg);
        }
    }

    @Override
    public void onSendGiveUpVerifyManager(boolean success, String msg)
    {
        // Same handling as onSendGiveUpSetManagerPsw, but for verification.
        if (success){
            hideLoading();
            setResult(RESULT_CANCELED);
            finish();
        }else {
            ToastHelper.showLongToast(this, msg);
        }
    }

    @Override
    public void onGiveUpSetManagerPswOnDevice()
    {
        // The lock dropped the password step on its own, so the flow becomes set-password again.
        // The entrance step's stored action is updated first, so its rebuilt view reads the new
        // action after one pop returns from the password fragment.
        ToastHelper.showLongToastRes(this, R.string.GR_Lock_Set_Manager_Time_Out);
        action = ScanLockActivity.ACTION_SET_MANAGER_PASSWORD;
        setManagerEntranceFragment.setAction(ScanLockActivity.ACTION_SET_MANAGER_PASSWORD);
        getSupportFragmentManager().popBackStack();
    }

    /**
     * 在取消添加管理员（指静脉阶段）支撑下位机的回调
     */
    @Override
    public void onGiveUpSetManagerVeinOnDevice()
    {
        // Two pops are needed because the vein step sits above the password or verify step on the
        // back stack; removing both reaches the entrance step, which now starts a verification.
        hideLoading();
        action = ScanLockActivity.ACTION_VERIFY_MANAGER_PASSWORD;
        setManagerEntranceFragment.setAction(ScanLockActivity.ACTION_VERIFY_MANAGER_PASSWORD);
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onGiveUpVerifyManagerOnDevice() {
        // One pop leaves the verify step, and the entrance step keeps the verify action.
        action = ScanLockActivity.ACTION_VERIFY_MANAGER_PASSWORD;
        setManagerEntranceFragment.setAction(ScanLockActivity.ACTION_VERIFY_MANAGER_PASSWORD);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored, and the status bar is always set to the opaque near-white
        // 0xfffafafa.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }
}
