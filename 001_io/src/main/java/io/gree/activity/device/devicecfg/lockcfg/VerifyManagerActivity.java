/*
 * Runs the admin verification screen for a lock. initView reads the PMAC, MAC and MID extras,
 * picks a GIF, creates an AdminVerifier with this activity as its callback and starts verification
 * at once. Results arrive through the AdminVerifyCallback methods: verify success shows a loading
 * dialog, bind success finishes with RESULT_OK after 1500 ms, and failures hide the dialog and
 * show a toast. The toolbar back and the hardware back key both open a give-up confirmation.
 * Confirming it calls giveUpVerify, and the screen closes with RESULT_CANCELED on success; a
 * timeout also closes it with RESULT_CANCELED.
 */
package io.gree.activity.device.devicecfg.lockcfg;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.devicecfg.lockcfg.admin.AdminVerifier;
import io.gree.activity.device.devicecfg.lockcfg.callback.AdminVerifyCallback;

public class VerifyManagerActivity extends ToolBarActivity implements AdminVerifyCallback {

    /**
     * Tag passed to Logger.
     */
    private static final String TAG = VerifyManagerActivity.class.getSimpleName();
    /**
     * pmac, mac and mid are copied from intent extras in initView and passed to AdminVerifier; mid
     * also selects the GIF and the give-up message.
     */
    private String pmac;
    private String mac;
    private String random;
    private LoadingDialog loadingDialog;
    private AdminVerifier presenter;
    private String mid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the verifier, which relies on initView having created
        // presenter.
        presenter.removeListener();
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Lock_Verify_Manager);
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });
        ImageView ivInputPswOrVein = (ImageView) findViewById(R.id.iv_input_psw_or_vein);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        pmac = getIntent().getStringExtra("PMAC");
        mac = getIntent().getStringExtra("MAC");
        mid = getIntent().getStringExtra("MID");
        // Only "70102" gets the verify-lock GIF; null and any other id get the generic input GIF.
        if (mid!=null && mid.equals("70102")) {
            Glide.with(VerifyManagerActivity.this).load(Integer.valueOf(R.drawable.configdevice_icon_verify_lock)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPswOrVein);
        }else{
            Glide.with(VerifyManagerActivity.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_lock_input_psw_or_vein)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPswOrVein);
        }
        // This activity is passed both as context and as callback, and verification starts
        // immediately.
        presenter = new AdminVerifier(this, this, mac, mid, pmac);
        presenter.requestVerify();

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_verify_manager;
    }

    //锁实现管理员认证成功回调
    @Override
    public void onVerifyManagerSuccess(byte[] random1, byte[] sign) {
        // Only shows loading; the dialog stays up until a bind success or bind failure callback
        // hides it.
        showLoading();
    }

    /**
     * Intentionally does nothing for this callback.
     */
    @Override
    public void onSendRandomFinish() {
    }

    //锁实现管理员认证失败反调
    @Override
    public void onVerifyManagerFail(String message) {
        hideLoading();
        ToastHelper.showLongToastRes(this, R.string.GR_Lock_Verify_Manager_Fail_Tips);
    }

    //Post 单品锁信息到服务器成功回调
    @Override
    public void onBindDeviceToServerSuccess() {
        hideLoading();
        ToastHelper.showLongToastRes(this, R.string.GR_Lock_Add_Success_Tips);
        // Sets RESULT_OK and finishes 1500 ms after the success toast is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, 1500);
    }

    //Post 单品锁信息到服务器失败回调
    @Override
    public void onBindDeviceToServerFail(String message) {
        hideLoading();
        ToastHelper.showLongToast(this, message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the default handling from finishing the activity without
        // the give-up confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBackButton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    private void clickBackButton() {
        showGiveUpDialog();
    }

    private void showGiveUpDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        // The check here is against "70101" while initView checks "70102", so a null or unknown id
        // gets the New message.
        if ("70101".equals(mid)) {
            dialog.setMessageRes(R.string.GR_Lock_Give_Up_Verify_Manager_Old);
        } else {
            dialog.setMessageRes(R.string.GR_Lock_Give_Up_Verify_Manager_New);
        }
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Lock_Continue_To_Add);
        dialog.setRightTextRes(R.string.GR_Lock_Give_Up);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // Loading stays visible until onSendGiveUpVerifyManager hides it.
                dialog.dismiss();
                showLoading();
                presenter.giveUpVerify();
            }
        });
        dialog.show();
    }

    @Override
    public void onSendGiveUpVerifyManager(boolean isSuccess, String message) {
        // On failure the activity stays open, so the user can keep verifying or try giving up
        // again.
        if (isSuccess) {
            hideLoading();
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            hideLoading();
            ToastHelper.showLongToast(this, message);
        }
    }

    @Override
    public void onSendVerifyManagerTimeout(String message) {
        hideLoading();
        ToastHelper.showLongToast(this, message);
        // API 21 and above use finishAfterTransition so an exit transition can run; both paths set
        // RESULT_CANCELED first.
        if (Build.VERSION.SDK_INT >= 21) {
            setResult(Activity.RESULT_CANCELED);
            finishAfterTransition();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        Logger.debug(TAG, "收到超时");
    }

    @Override
    protected void setStatusBarColor(int color) {
        // Ignores the color argument and always applies a fixed opaque ARGB value.
        StatusBarUtil.setColor(this, 0xFFFAFAFA);
    }
}
