/*
 * Shows a device's current and latest firmware versions and lets the user start an upgrade, acting
 * as the view for a FirmwareUpdater presenter. initView reads mac, pmac, version and code from the
 * launching intent. It then looks up the device record and asks the presenter for BLE or Wi-Fi
 * firmware, depending on the device's mid. The presenter reports back through the
 * FirmwareUpgradeView methods, and refreshCheckedUI turns the single button into either Update or
 * Back. Tapping Update first checks BLE permissions for some mids, then network access, and only
 * then asks the presenter whether an update is needed.
 */
package io.gree.activity.device.deviceedit;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.NetworkUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.BlePermissionHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.deviceedit.firmware2.FirmwareUpdateChecker;
import io.gree.activity.device.deviceedit.firmware2.FirmwareUpdater;
import io.gree.activity.device.deviceedit.view.FirmwareUpgradeView;
import io.gree.activity.home.HomeActivity;

public class FirmwareUpdateActivity extends ToolBarActivity implements FirmwareUpgradeView {
    @Bind(R.id.et_firURL)
    EditText etFirURL;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_latestVersion)
    TextView tvLatestVersion;
    @Bind(R.id.btn_firmUpdate)
    Button btnFirmUpdate;

    /**
     * All of these are filled in initView. version holds the current version from the intent, and
     * newVersion holds the 'V'-prefixed server version set by latestVersion. mid is read from the
     * device record.
     */
    private String mac, pmac = "", mid = "", version,
        firmwareCode, newVersion;
    //更新固件Presenter
    private FirmwareUpdater mFirmwareUpdatePresenter;
    private LoadingDialog loadingDialog;
    @Bind(R.id.ll_lastest_version)
    LinearLayout llLastestVersion;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_firmware_update;
    }

    @Override
    protected void initView() {
        // pmac may be absent. TextUtils.isEmpty below treats null and "" alike, so both lead to a
        // lookup by mac alone.
        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");
        version = getIntent().getStringExtra("version");
        firmwareCode = getIntent().getStringExtra("code");
        toolBarBuilder.setTitle(R.string.GR_Firmware_Update);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // This must run before the BLE query below, which reads the current version back from this
        // label through currentVersion().
        tvVersion.setText(version);
        mFirmwareUpdatePresenter = new FirmwareUpdater(this, this);
        DeviceBean deviceBean;
        // Sub-devices are stored under the key "mac@pmac"; for example, mac "aa" with pmac "bb"
        // gives "aa@bb". The record must exist, because getMid is called on it directly.
        if (!TextUtils.isEmpty(pmac)) {
            deviceBean = GreeApplaction.getDataManager().getDevice(mac + "@" + pmac);
        } else {
            deviceBean = GreeApplaction.getDataManager().getDevice(mac);
        }

        // Mid 80202 takes the BLE query using the label text. Every other mid takes the Wi-Fi
        // query, after the current version loses its first character; for example, "V1.2" becomes
        // "1.2".
        if ("80202".equals(deviceBean.getMid())) {
            mFirmwareUpdatePresenter.queryBleFirmware(pmac, mac, currentVersion());
        } else {
            mFirmwareUpdatePresenter.setCurrentVersion(version.substring(1));
            mFirmwareUpdatePresenter.queryWifiFirmware(pmac, mac);
        }

        // This is stored before setLister, because the click handler and showConfirmDialog both
        // branch on mid.
        mid = deviceBean.getMid();

        setLister();
        // In right-to-left locales, both version labels are pinned to the left edge.
        if (LocaleUtils.isRtl()) {
            tvVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvLatestVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    private void setLister() {
        btnFirmUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mids 80300 and 80202 need a Bluetooth permission check first; all other mids go
                // straight to the network check.
                if ((!TextUtils.isEmpty(mid) && mid.equals("80300")) || (!TextUtils.isEmpty(mid) && mid.equals("80202"))) {
                    // refreshCheckedUI sets the button text. When it reads Back, a tap only closes
                    // the screen.
                    if (btnFirmUpdate.getText().toString().equals(getString(R.string.GR_Back))) {
                        finish();
                    } else {
                        checkBlePermissions(new EmptyOrStringCallback() {
                            @Override
                            public void onSuccess(String msg) {
                                // The text is checked again because the permission result can
                                // arrive after the button has changed. If it has since become
                                // Back, nothing happens.
                                if (btnFirmUpdate.getText().toString().equals(getString(R.string.GR_Back))) {

                                } else {
                                    // Without a network connection, the presenter is not asked,
                                    // and a warning toast is shown instead.
                                    if (!NetworkUtil.isNetworkAvailable(FirmwareUpdateActivity.this)) {
                                        showToastMsg(Constants.FIRM__WARMING_NETWORK);
                                    } else {
                                        mFirmwareUpdatePresenter.checkUpdateNeeded();
                                    }

                                }

                            }

                            // This runs after any denial, once the hint dialog or toast has been
                            // shown; the update check is not started.
                            @Override
                            public void onEmpty() {

                            }
                        });
                    }
                } else {
                    if (btnFirmUpdate.getText().toString().equals(getString(R.string.GR_Back))) {
                        finish();
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(FirmwareUpdateActivity.this)) {
                            showToastMsg(Constants.FIRM__WARMING_NETWORK);
                        } else {
                            mFirmwareUpdatePresenter.checkUpdateNeeded();
                        }

                    }

                }
            }

        });
    }

    @Override
    public void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.GR_DevUpd_Update_Confirm);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                // Both mids start the same presenter upgrade. The left button only closes the
                // dialog.
                if ("80202".equals(mid)) {
                    mFirmwareUpdatePresenter.startUpgrade();
                } else {
                    mFirmwareUpdatePresenter.startUpgrade();
                }
            }

            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showProgressDialog() {
        loadingDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToastMsg(int type) {
        // Maps presenter message codes to string resources. A code not listed here shows no toast.
        if (Constants.MAC_ADDRESS_URL_NULL == type) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Enter_Firmware_URL);
        } else if (Constants.MAC_ADDRESS_URL_NETWORK_DELAY == type) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Request_Timeout);
        } else if (Constants.MAC_ADDRESS_URL_FORMAT == type) {
            ToastHelper.showToastRes(this, R.string.GR_DevUpd_WrongFirUrl);
        } else if (Constants.MAC_LATEST_VERSION == type) {
            ToastHelper.showToastRes(this, R.string.GR_Current_New_Version);
        } else if (Constants.MAC_ADDRESS_URL_SUBMIT_SUCCESS == type) {
            ToastHelper.showToastRes(this, R.string.GR_Fireware_Update_Sucess);
        } else if (Constants.MAC_ADDRESS_URL_SUBMIT_FAILED == type) {
            ToastHelper.showToastRes(this, R.string.GR_Fireware_Update_Failed);
        } else if (Constants.FIRM__WARMING_NETWORK == type) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Network);
        } else if (Constants.FIRM__NO_FIRMWARE == type) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_No_Firmware_Version);
        }
    }

    public void showToastMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public String getPmac() {
        return pmac;
    }

    @Override
    public String getFirmwareCode() {
        return firmwareCode;
    }

    @Override
    public String getUrlAddress() {
        return etFirURL.getText().toString();
    }

    @Override
    public void setUrlAddress(String address) {
        etFirURL.setText(address);
        // Moves the cursor to the end of the newly set address.
        etFirURL.setSelection(etFirURL.getText().toString().length());
    }


    /**
     * Normalises the server version to start with "V", e.g. "2.1" becomes "V2.1"; a value
     * containing "V" anywhere is kept unchanged. newVersion keeps the same text so
     * refreshCheckedUI compares the same text.
     */
    @Override
    public void latestVersion(String lastestVersionNum) {
        if (lastestVersionNum.contains("V")) {
            tvLatestVersion.setText(lastestVersionNum);
            newVersion = lastestVersionNum;
        } else {
            tvLatestVersion.setText("V" + lastestVersionNum);
            newVersion = "V" + lastestVersionNum;
        }
    }
    @Override
    public String getLatestVersion() {
        // Returns the label as shown. This can be the "already latest" message set by
        // refreshCheckedUI rather than a version number, and it is "" before anything is set.
        return tvLatestVersion.getText().toString().isEmpty() ? "" : tvLatestVersion.getText().toString();
    }

    @Override
    public String currentVersion() {
        // Reads the label rather than the version field, so it reflects any later setText on
        // tvVersion.
        return tvVersion.getText().toString();
    }

    @Override
    public void toHomeActivity() {
        // Finishing after starting the home screen removes this screen from the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Calls callback.onSuccess("") when BlePermissionHelper reports the permission as granted.
     * Otherwise it shows a hint matching the error code and then calls callback.onEmpty(). A null
     * callback is allowed and simply receives nothing.
     */
    private void checkBlePermissions(final EmptyOrStringCallback callback) {
        BlePermissionHelper.checkLocationPermission(FirmwareUpdateActivity.this, new BlePermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onDenied(int errorCode) {
                switch (errorCode) {
                    case 1: // permission missing: explain and retry
                        BlePermissionHelper.showPermissionHintDialog(FirmwareUpdateActivity.this, new ConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void onRightClick(View v) {
                                // The retry passes a null callback, so a grant here does not start
                                // the update; the user must tap the button again.
                                checkBlePermissions(null);
                            }

                            @Override
                            public void onLeftClick(View v) {
                            }
                        });
                        break;
                    case 2: // location service off
                        BlePermissionHelper.showOpenGpsDialog(FirmwareUpdateActivity.this, new ConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void onRightClick(View v) {
                                // Opens the system location settings so the user can turn location
                                // on.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }

                            @Override
                            public void onLeftClick(View v) {
                            }
                        });
                        break;
                    case 3: // BLE not supported
                        ToastHelper.showLongToastRes(FirmwareUpdateActivity.this, R.string.GR_UnSupport_Ble_Hint);
                        break;
                    case 4: // bluetooth off
                        BlePermissionHelper.showOpenBluetoothDialog(FirmwareUpdateActivity.this, null);
                        break;
                    default:
                        break;

                }
                // This is reached for every error code, including unknown ones that fall into the
                // default branch.
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        });
    }

    /**
     * Decides whether the button offers Update or Back. When both versions are known, they are
     * compared part by part, e.g. "V1.10" is newer than "V1.9".
     */
    @Override
    public void refreshCheckedUI() {
        Logger.verbose("firmwareUpdate123aa","刷新界面"+version+" newVersion="+newVersion);
        // The button is made visible on every refresh, before its text is chosen.
        btnFirmUpdate.setVisibility(View.VISIBLE);
        //没有获取到版本信息，显示最新版本，没有固件版本号，只显示返回键
         if (!"".equals(newVersion) && (!"".equals(version) || TextUtils.isEmpty(newVersion))) {
             if(!TextUtils.isEmpty(version) && !TextUtils.isEmpty(newVersion)){
                 // With version "V1.2" and newVersion "V1.3", the result is negative and the
                 // button offers the update. An equal or older server version gives Back and
                 // re-sets the current label.
                 if (FirmwareUpdateChecker.compareVersions(version, newVersion) < 0) {
                     btnFirmUpdate.setText(getString(R.string.GR_Firmware_Update));
                 } else {
                     tvVersion.setText(version);
                     btnFirmUpdate.setText(getString(R.string.GR_Back));
                 }
             }

        } else {
            btnFirmUpdate.setText(getString(R.string.GR_Back));
            tvLatestVersion.setText(getString(R.string.GR_Firmware_Latest_Edition_Already));
        }
    }
}
