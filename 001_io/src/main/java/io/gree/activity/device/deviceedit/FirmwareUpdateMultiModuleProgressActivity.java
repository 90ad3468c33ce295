/*
 * Runs and displays the firmware upgrade for the device named by the "mac" extra. initView loads
 * that device's status bean, registers this screen as the controller's edit callback and starts
 * the upgrade. The controller reports progress, success, failure and timeout through the
 * FirmwareUpdateListener methods; those that carry a mac ignore other devices. Final success
 * clears the stored status, shows a notice and after 3 seconds returns to the device edit screen;
 * failure shows a notice and closes after 3 seconds. onDestroy unregisters the callback and stops
 * the upgrade.
 */
package io.gree.activity.device.deviceedit;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.FirmwareUpdateStatusBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.deviceedit.firmware.FirmwareUpdateListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FirmwareUpdateMultiModuleProgressActivity extends ToolBarActivity implements FirmwareUpdateListener {
    private static String TAG = "FirmwareUpdateMultiModuleProgressActivity";
    private ImageView iv_update_checking;
    private TextView tv_updating;
    private TextView tv_updating_percent_progress;
    private String mac;
    private FirmwareUpdateStatusBean mFirmwareUpdateStatusBean = null;
    private ConfirmDialog confirmSucDialog = null;
    private ConfirmDialog confirmFailDialog = null;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_firmware_update_multi_module_progress;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Firmware_Update);
        mac = getIntent().getStringExtra("mac");
        mFirmwareUpdateStatusBean = GreeApplaction.getFirmwareUpdateController().getStatus(mac);

        findView();
        loadingDialog = new LoadingDialog(this);
        // The callback is registered before the upgrade starts so that the first events already
        // reach this screen.
        GreeApplaction.getFirmwareUpdateController().setEditCallback(this);
        GreeApplaction.getFirmwareUpdateController().startUpgrade(mFirmwareUpdateStatusBean);
    }

    /**
     * 初始化组件
     */
    private void findView() {
        iv_update_checking = (ImageView) findViewById(R.id.iv_update_checking);
        tv_updating = (TextView) findViewById(R.id.tv_updating);
        tv_updating_percent_progress = (TextView) findViewById(R.id.tv_updating_percent_progress);

        //升级图片动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_ani_bg);
        // A linear interpolator makes the loading animation run at a constant rate, without
        // easing.
        animation.setInterpolator(new LinearInterpolator());
        if (animation != null) {
            iv_update_checking.startAnimation(animation);
        }
    }

    /**
     * 升级成功回调
     *
     * @param mac  设备的mac 地址
     */
    @Override
    public void onUpdatedSuccess(String data, String mac) {
        // Callbacks are shared across devices, so events for any other mac are ignored; while
        // another module is still older than the server's (red dot), the update goes on to it.
        if (mac.equals(this.mac) && mFirmwareUpdateStatusBean.getRedDotInfo() != 1) {
            // The null check makes the success handling happen once: a repeated final-success
            // event for the same mac neither creates a second dialog nor starts another timer.
            if (confirmSucDialog == null) {
                confirmSucDialog = new ConfirmDialog(FirmwareUpdateMultiModuleProgressActivity.this);
                confirmSucDialog.setMessageRes(R.string.GR_Firmware_Upgreade_Finished);
                confirmSucDialog.setButtonMode(0);
                confirmSucDialog.showTitle();
                confirmSucDialog.setTitleRes(R.string.GR_Notice);
                confirmSucDialog.show();
                // The stored status for this mac is cleared as soon as the success notice is
                // shown.
                GreeApplaction.getFirmwareUpdateController().clearFirmwareUpdateStatus(this.mac);

                // 监听定时器 到时间自动关闭
                Observable.timer(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // onDestroy sets the dialog to null, so a timer that fires after
                                // this screen is destroyed does nothing.
                                if (confirmSucDialog != null) {
                                    confirmSucDialog.dismiss();
                                    Intent intent = new Intent(FirmwareUpdateMultiModuleProgressActivity.this, DeviceEditActivity.class);
                                    // Back to the edit screen already open; the screens above it close.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        } else if (mac.equals(this.mac)) {
            // one module is updated and the update goes on to the next: the screen says which
            onUpdateUI(100, data, mac);
        }
    }

    /**
     * 升级失败回调
     *
     * @param mac  设备的mac地址
     */
    @Override
    public void onFailed(String date, String mac) {
        // Each failure event for this mac builds a new dialog, replacing the reference; the
        // 3-second timer then closes this screen and returns to whatever screen started it.
        if (mac.equals(this.mac)) {
            confirmFailDialog = new ConfirmDialog(FirmwareUpdateMultiModuleProgressActivity.this);
            confirmFailDialog.setMessageRes(R.string.GR_Firmware_Upgreade_Failed);
            confirmFailDialog.setButtonMode(0);
            confirmFailDialog.showTitle();
            confirmFailDialog.setTitleRes(R.string.GR_Notice);
            confirmFailDialog.show();
            Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Skipped after onDestroy has cleared the reference.
                            if (confirmFailDialog != null) {
                                confirmFailDialog.dismiss();
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * 升级中回调
     *
     * @param progress 百分比
     * @param mac      设备的mac 地址
     */
    @Override
    public void onUpdateUI(int progress, String data, String mac) {
        if (mac.equals(this.mac)) {
            tv_updating.setText(data);
            // The controller's text is shown as given, and the number gets a percent sign, e.g. 45
            // becomes "45%".
            tv_updating_percent_progress.setText(progress + "%");
        }
    }

    /**
     * 接口请求超时回调
     */
    @Override
    public void netConnectExp() {
        // 接口请求超时
        Intent intent = new Intent(FirmwareUpdateMultiModuleProgressActivity.this, DeviceEditActivity.class);
        // The timeout event carries no mac and is not filtered; it returns to the device edit
        // screen, whose CLEAR_TOP launch removes this screen, and shows a timeout toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ToastHelper.showToastRes(FirmwareUpdateMultiModuleProgressActivity.this, R.string.GR_Warning_Request_Timeout);
    }

    /**
     * 错误信息提示
     *
     * @param message 提示内容
     */
    public void showToastMsg(String message) {
        ToastHelper.showToast(FirmwareUpdateMultiModuleProgressActivity.this, message);
    }

    public void showProgressDialog() {
        // 显示加载数据
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        // 隐藏加载数据
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Clearing the dialogs stops pending timers from acting; this screen is then removed as
        // the edit callback and the upgrade is stopped, so leaving this screen ends the running
        // upgrade.
        super.onDestroy();

        confirmSucDialog = null;
        confirmFailDialog = null;
        GreeApplaction.getFirmwareUpdateController().clearEditCallback();
        Logger.error("firmwareUpdateManager", "stopFirmwareUpdateThread");
        GreeApplaction.getFirmwareUpdateController().stopUpgrade();
    }
}
