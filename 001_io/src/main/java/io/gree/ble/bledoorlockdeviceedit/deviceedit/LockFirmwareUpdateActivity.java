/*
 * Drives the screen that checks for and installs new Bluetooth firmware on a door lock. The screen
 * moves through four stages: checking, checked, updating and finished. initView starts the
 * spinner, reads the intent extras and creates a LockFirmwareUpdater, then asks it for the latest
 * version. The updater reports back through the OtaUpdateCallback methods, each of which switches
 * the visible views to one stage. The updater's isUpdateRequired decides whether the button starts
 * an update or just closes the screen, and its isUpdating keeps the user from leaving while an
 * update runs.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionResponseBean;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.NetworkUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.LoadingDialog;

import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.OtaUpdateCallback;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.control.LockFirmwareUpdater;

public class LockFirmwareUpdateActivity extends ToolBarActivity implements OtaUpdateCallback {

    private final String TAG = LockFirmwareUpdateActivity.class.getSimpleName();

    private ImageView ivUpdateChecking;
    private ImageView ivUpdateChecked;
    private TextView tvCurrentVersion;
    private TextView tvLatestVersionHint;
    private TextView tvLatestVersion;
    private TextView tvNotice;
    private TextView tvMsg;
    private Button btnFirmUpdate;
    private ViewGroup vgUpdateChecking;
    private String mac;
    private String pmac;
    private String tag;
    private byte[] firmwareCode;
    private LoadingDialog loadingDialog;
    private String url;

    private LockFirmwareUpdater lockFirmwareUpdatePresenter;
    /**
     * showUpdatingUI replaces the "s%" placeholder with the progress number, and the second %
     * stays as a literal percent sign: progress 45 turns "s%%" into "45%".
     */
    private String updatingHint = "蓝牙模块升级中    s%%\n请不要断开电源，以免造成固件损坏";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_firmware_update;
    }

    @Override
    protected void initView() {
        tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        tvLatestVersionHint = (TextView) findViewById(R.id.tv_latest_version_hint);
        tvLatestVersion = (TextView) findViewById(R.id.tv_last_version);
        btnFirmUpdate = (Button) findViewById(R.id.btn_firm_update);
        ivUpdateChecking = (ImageView) findViewById(R.id.iv_update_checking);
        vgUpdateChecking = (ViewGroup) findViewById(R.id.fl_update_checking);
        ivUpdateChecked = (ImageView) findViewById(R.id.iv_update_checked);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        Animation add_device_loading_ani = AnimationUtils.loadAnimation(this, R.anim.loading_ani_bg);
        // A linear interpolator makes the loading animation turn at a constant speed instead of
        // easing in and out.
        add_device_loading_ani.setInterpolator(new LinearInterpolator());//设置时间插值器
        if (add_device_loading_ani != null) {
            ivUpdateChecking.startAnimation(add_device_loading_ani);
        }
        initData();
    }

    private void initData() {
        toolBarBuilder.setTitle(getString(R.string.GR_Control_Normal_FireWare_Version));
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBackButton();
            }
        });
        tag = getIntent().getStringExtra("tag");
        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");

        String softwareVersion = getIntent().getStringExtra("softwareVersion");
        byte[] firmware = getIntent().getByteArrayExtra("firmware");
        url = getIntent().getStringExtra("url");
        loadingDialog = new LoadingDialog(this);
        // The listener is attached before the updater exists. This works because showCheckingUI
        // keeps the button GONE until showCheckedUI runs from the updater's callback.
        btnFirmUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no update is needed, showCheckedUI has labelled the button Back, so a click
                // only closes the screen.
                if (!lockFirmwareUpdatePresenter.isUpdateRequired()) {
                    finish();
                    return;
                }

                // 显示升级或者 弹出网络为打开的提示
                if (NetworkUtil.isNetworkAvailable(LockFirmwareUpdateActivity.this)) {
                    // Progress is reset to 0 before startUpdate so the updating view appears at
                    // once; onOtaUpdate then refreshes the same view with each reported value.
                    showUpdatingUI(0);
                    lockFirmwareUpdatePresenter.startUpdate();
                } else {
                    showToastMsg(Constants.FIRM__WARMING_NETWORK);
                }
            }
        });
        if (LocaleUtils.isRtl()) {
            // Gravity.LEFT is absolute, not start-relative, so in right-to-left locales both
            // version texts stay on the physical left.
            tvCurrentVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvLatestVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // softwareVersion must be a numeric string, because Float.parseFloat throws on null or
        // non-numbers. It is also normalised, so "1.20" is shown as V1.2.
        showCheckingUI(Float.parseFloat(softwareVersion));
        lockFirmwareUpdatePresenter = new LockFirmwareUpdater(this, this);
        // The check starts only after the checking stage is on screen, so the result in
        // onQueryLatestVersion always replaces that stage.
        lockFirmwareUpdatePresenter.checkLatestVersion(firmware, softwareVersion, mac);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lockFirmwareUpdatePresenter.registerListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through the same guard as the toolbar arrow, and
            // returning true consumes the event so the default finish never runs.
            clickBackButton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clickBackButton() {
        // Leaving is refused while an OTA transfer is running, with a toast instead.
        if (lockFirmwareUpdatePresenter.isUpdating()) {
            ToastHelper.showToast(this, "OTA升级中，请不要退出界面");
        } else {
            finish();
        }
    }

    /**
     * Maps status codes from Constants to string-resource toasts; any other code shows nothing.
     */
    private void showToastMsg(int code) {
        if (Constants.MAC_ADDRESS_URL_NETWORK_DELAY == code) {
            ToastHelper.showToastRes(this, R.string.GR_My_Warning_Network_Timeout);
        } else if (Constants.MAC_ADDRESS_URL_SUBMIT_SUCCESS == code) {
            ToastHelper.showToastRes(this, R.string.GR_Control_Upgrad_Success);
        } else if (Constants.MAC_ADDRESS_URL_SUBMIT_FAILED == code) {
            ToastHelper.showToastRes(this, R.string.GR_Control_Upgrad_Failed);
        } else if (Constants.FIRM__WARMING_NETWORK == code) {
            ToastHelper.showToastRes(this, R.string.GR_Network_Error);
        }
    }

    /**
     * Checking stage: shows only the current version and a status message, and hides the
     * latest-version views and the button until a result arrives.
     */
    private void showCheckingUI(float version) {
        vgUpdateChecking.setVisibility(View.VISIBLE);
        ivUpdateChecked.setVisibility(View.INVISIBLE);

        tvLatestVersionHint.setVisibility(View.INVISIBLE);
        tvLatestVersion.setVisibility(View.INVISIBLE);

        tvCurrentVersion.setVisibility(View.VISIBLE);
        tvCurrentVersion.setText("当前版本V" + version);

        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText("正在检查当前版本和最新版本");

        btnFirmUpdate.setVisibility(View.GONE);
    }

    /**
     * Checked stage: the button label and the latest-version text depend on isUpdateRequired, so
     * the updater must have evaluated the query by the time this runs. For example, version "2.0"
     * is shown as V2.0 next to an Update button.
     */
    private void showCheckedUI(String version) {
        vgUpdateChecking.setVisibility(View.INVISIBLE);
        ivUpdateChecked.setVisibility(View.VISIBLE);

        tvMsg.setVisibility(View.INVISIBLE);
        btnFirmUpdate.setVisibility(View.VISIBLE);

        if (lockFirmwareUpdatePresenter.isUpdateRequired()) {
            tvLatestVersionHint.setVisibility(View.VISIBLE);
            tvLatestVersion.setVisibility(View.VISIBLE);
            tvLatestVersionHint.setText(getString(R.string.GR_Firmware_Latest_Edition));
            tvLatestVersion.setText("V" + version);
            btnFirmUpdate.setText(getString(R.string.GR_Update_Immediately));
        } else {
            tvLatestVersionHint.setVisibility(View.VISIBLE);
            tvLatestVersion.setVisibility(View.GONE);
            tvLatestVersionHint.setText(getString(R.string.GR_Firmware_Latest_Edition_Already));
            btnFirmUpdate.setText(getString(R.string.GR_Back));
        }
    }

    /**
     * Updating stage: hides every version text and the button, leaving the spinner group and the
     * progress message.
     */
    private void showUpdatingUI(int progress) {
        vgUpdateChecking.setVisibility(View.VISIBLE);
        ivUpdateChecked.setVisibility(View.INVISIBLE);

        tvLatestVersionHint.setVisibility(View.INVISIBLE);
        tvLatestVersion.setVisibility(View.INVISIBLE);
        tvCurrentVersion.setVisibility(View.INVISIBLE);

        tvMsg.setVisibility(View.VISIBLE);
        btnFirmUpdate.setVisibility(View.GONE);

        Logger.info(TAG, "进度-->" + updatingHint.replace("s%", "" + progress));

        tvMsg.setText(updatingHint.replace("s%", "" + progress));
    }

    /**
     * The button stays GONE in both outcomes, so the toolbar arrow or the back key is the only way
     * out. On success the current-version label shows the new version; on failure only the failure
     * message remains, in the ar_btn_text colour.
     */
    private void showUpdatedUI(boolean success, String version, String msg) {
        vgUpdateChecking.setVisibility(View.INVISIBLE);
        ivUpdateChecked.setVisibility(View.VISIBLE);
        tvCurrentVersion.setVisibility(View.VISIBLE);
        btnFirmUpdate.setVisibility(View.GONE);

        if (success == true) {
            tvLatestVersion.setVisibility(View.VISIBLE);
            tvCurrentVersion.setText("当前版本V" + version);
            tvLatestVersionHint.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.INVISIBLE);
        } else {
            tvLatestVersion.setVisibility(View.GONE);
            tvLatestVersionHint.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("升级失败");
            tvMsg.setTextColor(getResources().getColor(R.color.ar_btn_text));
        }
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The colour argument is ignored; the status bar always gets the fixed value passed here.
        StatusBarUtil.setColor(this, -328966);
    }


    @Override
    public void onQueryLatestVersion(boolean success, DevBoardFullOrPTPLastVersionResponseBean bean,
                                     String msg) {
        if (success) {
            tvLatestVersionHint.setText("最新版本");
            tvLatestVersion.setText("V" + bean.getVer());
            showCheckedUI(bean.getVer());
        } else {
            ToastHelper.showToastRes(this, R.string.GR_My_Warning_Network_Timeout);
        }
    }

    @Override
    public void onOtaUpdate(int progress) {
        showUpdatingUI(progress);
    }

    @Override
    public void onOtaUpdateFinish(boolean success, String version, String msg) {
        showUpdatedUI(success, version, msg);
    }
}
