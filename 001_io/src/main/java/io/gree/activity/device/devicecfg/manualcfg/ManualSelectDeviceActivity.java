/*
 * First step of manual device setup: the user picks or types the device's Wi-Fi name, then moves
 * on to the router selection screen. Every resume checks the coarse location permission again. On
 * success, WifiListPresenter starts a Wi-Fi scan, and a GPS prompt appears if location services
 * are off; otherwise the screen closes. The presenter talks back through the WifiNameView methods,
 * which fill the name field and launch ManualSelectRouteActivity. The scan is stopped in
 * onDestroy.
 */
package io.gree.activity.device.devicecfg.manualcfg;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.talveren.base.ToolBarActivity;
import com.talveren.helper.PermissionChecker;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.LocationUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.devicecfg.manualcfg.view.WifiNameView;
import io.gree.activity.device.devicecfg.manualcfg.wifi.WifiListPresenter;

/**
 * Description: 手动添加  第一步   选择设备
 */

public class ManualSelectDeviceActivity extends ToolBarActivity implements WifiNameView {
    @Bind(R.id.et_device_ssid)
    EditText etDeviceSsid;
    @Bind(R.id.btn_next)
    Button btnNext;

    private LoadingDialog dialog;
    /**
     * Taken from the launching intent (0 when absent) and passed unchanged to the route screen.
     */
    private int id;
    private WifiListPresenter presenter;
    private PermissionChecker permissionHelper;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_device_manual;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Select_Device_WiFi);
        id = getIntent().getIntExtra("id", 0);
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        presenter = new WifiListPresenter(this);
        // Rationale text with the app name inserted, handed to the permission checker together
        // with the refusal tip.
        String message = getString(R.string.GR_Permission_Location, ResourceUtil.getStringById(com.talveren.lib.R.string.app_name));
        String rejectMsg = ResourceUtil.getStringById(R.string.GR_Location_Permission_Tip);
        permissionHelper = new PermissionChecker(this, Manifest.permission.ACCESS_COARSE_LOCATION, message, rejectMsg);
        permissionHelper.setResultListener(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String content) {
                // The scan starts before the GPS check, so it runs even while the settings prompt
                // is showing.
                presenter.scanWifi();
                if(LocationUtils.isLocationServiceDisabled(ManualSelectDeviceActivity.this)){
                    checkGPS();
                }
            }

            @Override
            public void onEmpty() {
                // When the checker reports no result, the screen closes instead of going on
                // without a scan.
                ManualSelectDeviceActivity.this.finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goNext();
            }
        });
        findViewById(R.id.tv_choose_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the Wi-Fi list needs location services on. Otherwise the user gets the
                // GPS prompt and no popup appears.
                if(LocationUtils.isLocationServiceDisabled(ManualSelectDeviceActivity.this)){
                    checkGPS();
                }else{
                    presenter.showPopup(etDeviceSsid);
                }
            }
        });
    }
    /**
     * Asks the user to turn on location. The right button opens the system location settings, and
     * the left button does nothing more in this code. After returning, onResume runs the
     * permission check again.
     */
    private void checkGPS(){
        final ConfirmDialog cdialog = new ConfirmDialog(this);
        cdialog.setTitleRes(R.string.GR_Open_GPS);
        cdialog.setMessageRes(R.string.GR_Please_Open_GRS);
        cdialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onLeftClick(View view) {
            }
        });
        cdialog.show();
    }
    @Override
    protected void initBarLeft() {
        toolBarBuilder.setLeftVisibility(0);
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getWifiName() {
        return etDeviceSsid.getText().toString();
    }

    @Override
    public void inputWifiName(String wifiName) {
        etDeviceSsid.setText(wifiName);
    }

    @Override
    public void startNextAct(String wifiName, int scanType) {
        Intent intent = new Intent(this, ManualSelectRouteActivity.class);
        // The "mac" extra is the typed SSID in lower case, e.g. "Dev_AB12" becomes "dev_ab12".
        // "ssid" carries the wifiName argument instead.
        intent.putExtra("mac", getWifiName().toLowerCase() );
        intent.putExtra("ssid", wifiName);
        intent.putExtra("sacnType", scanType);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void showT(int msgId) {
        ToastHelper.showToastRes(this, msgId);
    }

    public void setRememberPwd(boolean remember) {

    }

    public boolean isRememberPwd() {
        return false;
    }


    @Override
    public void onDestroy() {
        // Ends the scan started in the permission callback before the activity is torn down.
        presenter.stopScan();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from location settings, so the scan and GPS
        // check repeat each time permission is granted.
        permissionHelper.checkPermission();
    }
}
