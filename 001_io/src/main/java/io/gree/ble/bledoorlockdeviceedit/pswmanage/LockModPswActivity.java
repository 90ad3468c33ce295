/*
 * Runs the standalone password-change flow. On start it reads the mac, caches the device mid,
 * creates PswInputController, sends a device check, then shows LockModInputPswFragment. The
 * controller reports back through PswInputCallback: success updates the fragment and closes the
 * screen three seconds later, and failure shows the error in the fragment. A disconnect, or a
 * give-up on the device, closes the screen with a toast. Back asks whether to give up; confirming
 * sends a give-up command, and the screen closes when onGiveUpInputPswOnApp arrives.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswInputCallback;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.PswInputController;

/**
 * 单独的修改密码类
 */
public class LockModPswActivity extends ToolBarActivity implements LockAddPswEntranceFragment.AddPswEntranceListener,
        LockInputPswFragment.InputPswListener, LockSetPswAttributeFragment.PswAttributeListener, PswInputCallback {

    /**
     * Created in initData and used until onDestroy, which cancels its pending input.
     */
    private PswInputController presenter;
    private String mac;
    private String mid;
    private LoadingDialog loadingDialog;
    /**
     * Kept so the result callbacks can update this fragment directly.
     */
    private LockModInputPswFragment inputPswFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelInput();
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Chat_Title);
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });
        // Must run before the fragment is added, so that mid is already set when the fragment's
        // onCreateView calls getMid.
        initData();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        inputPswFragment = LockModInputPswFragment.newInstance(mac);
        // Not added to the back stack, so back cannot pop it. Back is routed through
        // clickBackButton instead.
        transaction.replace(R.id.ll_fragment_container,inputPswFragment);
        transaction.commit();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
    }

    private void initData() {
        mac = getIntent().getStringExtra("mac");
        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mac);
        // The device must exist under this raw mac, because getMid is called on it without a null
        // check.
        mid = deviceBean.getMid();

        presenter = new PswInputController(this, mac, this);
        // The device check is sent as soon as the screen opens; its results arrive through the
        // PswInputCallback methods.
        presenter.sendDeviceCheck();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resultBool = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                clickBackButton();
                // Back is always consumed; the system never finishes the activity from here.
                resultBool = true;
                break;
            default:
                resultBool = super.onKeyDown(keyCode, event);
        }
        return resultBool;
    }


    private void clickBackButton() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        // Acts only while the input fragment fills the container. In any other state back does
        // nothing.
        if (fragment instanceof LockModInputPswFragment) {
            showGiveUpDialogWhenInputtingPsw();
        }
    }

    public String getMid() {
        return mid;
    }

    /**
     * 显示设置密码时放弃弹框
     */
    private void showGiveUpDialogWhenInputtingPsw() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage((CharSequence) getString(R.string.GR_Lock_Give_Up_Set_Manager_Psw_Hint));
        dialog.hideTitle();
        dialog.setLeftText(getString(R.string.GR_Lock_Give_Up));
        dialog.setRightText(getString(R.string.GR_Continue));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
                // The loading dialog stays up until onGiveUpInputPswOnApp hides it and finishes.
                showLoading();
                presenter.sendGiveUpCommand();

            }

            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示设置属性时放弃弹框
     */
    private void showGiveUpDialogWhenSetAttribute() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.GR_Back_Or_Not);
        dialog.setMessageRes(R.string.GR_Lock_Psw_Back_Tip);
        dialog.setLeftTextRes(R.string.GR_Home_Invent_Cancel);
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void nextStep(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.door_lock_add_psw_fragment_enter, R.anim.door_lock_add_psw_fragment_exit,
                R.anim.door_lock_add_psw_fragment_pop_enter, R.anim.door_lock_add_psw_fragment_pop_exit);
        transaction.replace(R.id.ll_fragment_container, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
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

    @Override
    public void onStartAddPsw() {

    }

    @Override
    public void onSavePswAttribute(String pswName, String pswValidDate) {
        // The loading dialog shown here is dismissed only by onGiveUpInputPswOnApp.
        showLoading();
        presenter.setPswData(pswName, pswValidDate);
    }

    @Override
    public void onGiveUpInputPswOnDevice() {
        // Shows the overrun hint and closes right away.
        ToastHelper.showLongToast(this, getString(R.string.GR_Lock_Add_Psw_Overrun));
        finish();
    }

    @Override
    public void onGiveUpInputPswOnApp() {
        hideLoading();
        finish();
    }

    @Override
    public void onInputPswFinish(boolean isSuccess, byte[] data, String errmsg) {
        if (isSuccess) {
            //隔3s退出
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },3000);
            //更换密码输入成功的界面
            inputPswFragment.SuccessInputPsw();
            ToastHelper.showLongToastRes(this,R.string.GR_Lock_Add_Success_Tips);


        } else {
            // On failure the screen stays open and only the fragment shows the message.
            inputPswFragment.failToInputPsw(errmsg);
        }
    }


    @Override
    public void onConnectStateChanged(int connectState) {
        // 0: disconnected
        if (connectState == 0) {
            // A lost connection always ends the flow with a hint.
            ToastHelper.showLongToast(this, getString(R.string.GR_Lock_Disconnect_Hint));
            finish();
        }
    }

    @Override
    protected void setStatusBarColor(int id) {
        // The id argument is ignored; the color is fixed.
        StatusBarUtil.setColor(this, 0xFFFAFAFA);
    }
}
