/*
 * Scans for nearby BLE devices, lists them, and takes the chosen device through connection and
 * private-key dispatch to the manager password screens. initView builds the views, creates a
 * BleLockConfigurer with this activity as its BleScanCallback, and starts scanning. The configurer
 * reports back through onBleScanUpdate, onBleTimingScanFinish, onPrivateKeyDispatchFinish and
 * onDeviceConnect. A tap stops the scan, stores the chosen result and starts a connect; a
 * successful key dispatch then opens SetManagerActivity or VerifyManagerActivity for a result. An
 * OK result closes this screen and a cancel restarts the scan.
 */
package io.gree.activity.device.blecfg;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.BlePermissionHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.RotateImageView;
import com.ralbevik.ble.gatt.BleScanResult;

import io.gree.activity.device.adapter.ScanBleAdapter;
import io.gree.activity.device.blecfg.callback.BleScanCallback;
import io.gree.activity.device.devicecfg.lockcfg.SetManagerActivity;
import io.gree.activity.device.devicecfg.lockcfg.VerifyManagerActivity;
import io.gree.activity.device.devicecfg.lockcfg.admin.BleLockConfigurer;

import java.util.List;

/**
 * 扫描蓝牙设备
 */
public class ScanBleActivity extends ToolBarActivity implements BleScanCallback {

    /**
     * Actions set on the SetManagerActivity intent, telling it whether to set or to verify the
     * manager password.
     */
    public static final String ACTION_VERIFY_MANAGER_PASSWORD =
            "com.ralbevik.configdevice.blecfg.action.VERIFY_MANAGER_PASSWORD";
    public static final String ACTION_SET_MANAGER_PASSWORD =
            "com.ralbevik.configdevice.blecfg.action.SET_MANAGER_PASSWORD";

    /**
     * Extra keys for the device mac, model code and gateway mac passed to the manager screens.
     */
    public static final String EXTRA_MID = "MID";
    public static final String EXTRA_MAC = "MAC";
    public static final String EXTRA_PMAC = "PMAC";

    private static final int REQUEST_DISPATCH_PRIVATE_KEY = 3;
    private static final int REQUEST_VERIFY_MANAGER = 1;
    private static final int REQUEST_SET_MANAGER = 2;

    private static final String TAG = ScanBleActivity.class.getSimpleName();

    /**
     * Read from the "ble_type" extra; when true, startScan shows no toast if the scan fails to
     * start.
     */
    private boolean scanBleType;

    private String mpmac;
    private TextView mTvNoDeviceTips, mTvBleDevice;
    private ListView mLvDeviceList;
    private ViewGroup vgHaveDevice;
    private RotateImageView ivScan;
    private TextView tvScanStatus;
    private TextView tvNoDevice;

    private ScanBleAdapter bleListAdapter;

    /**
     * Device the user last tapped, set in dealWithSelectDevice before connecting;
     * onLockPrivateKeyDispatchSuccess reads its address and name.
     */
    private BleScanResult bleScanResult;

    private BleLockConfigurer presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created in initView, so this relies on initView having run for this
        // activity.
        presenter.release();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_scan_ble;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Blooth);

        loadingDialog = new LoadingDialog(this);
        // The user cannot dismiss the loading dialog; only hideLoading closes it, and the
        // key-dispatch and connect callbacks call hideLoading.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);


        ivScan = (RotateImageView) findViewById(R.id.iv_scan);
        ivScan.startRotate();
        tvScanStatus = (TextView) findViewById(R.id.tv_scan_status);
        mTvNoDeviceTips = (TextView) findViewById(R.id.tv_no_device_tips);
        findViewById(R.id.ll_scan_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status area rescans only when no scan is running, so a scan in
                // progress is not cleared and restarted.
                if (!presenter.isScanning()) {
                    startScan();
                }
            }
        });
        mTvBleDevice = (TextView) findViewById(R.id.tv_ble_device);
        vgHaveDevice = (ViewGroup) findViewById(R.id.ll_have_device);// 有蓝牙设备
        vgHaveDevice.setVisibility(View.VISIBLE);
        tvNoDevice = (TextView) findViewById(R.id.tv_no_device);


        mLvDeviceList = (ListView) findViewById(R.id.lv_device_list);
        mLvDeviceList.setAdapter(bleListAdapter = new ScanBleAdapter(this));
        mLvDeviceList.setOnItemClickListener(new DeviceClickListener());

        // Read before startScan is called at the end of initView, because startScan uses it to
        // decide on the failure toast.
        scanBleType = getIntent().getBooleanExtra("ble_type", false);
        mpmac = getIntent().getStringExtra("PMAC");


        // The presenter must exist before startScan, which calls presenter.startScan.
        presenter = new BleLockConfigurer(this, this);
        startScan();
    }

    /**
     * 扫描到设备
     *
     * @param bleScanResult 蓝牙扫描结果
     */
    @Override
    public void onBleScanUpdate(final BleScanResult bleScanResult) {
        mTvBleDevice.setVisibility(View.VISIBLE);
        Logger.info(TAG, "蓝牙扫描，mac-->" + bleScanResult.getAddress());
        // The list is shown and refreshed only when addDevice returns true for this result.
        if (bleListAdapter.addDevice(bleScanResult)) {
            tvNoDevice.setVisibility(View.GONE);
            mLvDeviceList.setVisibility(View.VISIBLE);
            bleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 定时扫描结束
     */
    @Override
    public void onBleTimingScanFinish() {
        // Switches the status control to its rescan state; the no-device view replaces the list
        // only if no device was added during the whole scan.
        mTvBleDevice.setVisibility(View.VISIBLE);
        // 修改扫描文本
        tvScanStatus.setText(R.string.GR_Lock_Rescan);
        // 修改扫描图标
        ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
        ivScan.stopRotate();
        // 修改界面显示
        List<BleScanResult> scanResultList = bleListAdapter.getDevices();
        if (scanResultList == null || scanResultList.size() == 0) {
            vgHaveDevice.setVisibility(View.GONE);
            tvNoDevice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrivateKeyDispatchFinish(boolean success, String mac, String mid, byte[] key, String errorMessage) {
        hideLoading();
        if (success) {
            onLockPrivateKeyDispatchSuccess(key);
        } else {
            Logger.info(TAG, "私钥分发失败");
            // On failure the configurer's own error text is shown as the toast.
            ToastHelper.showToast(ScanBleActivity.this, errorMessage);
        }
    }

    private void onLockPrivateKeyDispatchSuccess(byte[] privateKey) {
        int requestCode;
        Intent intent;
        // The mac comes from the tapped result and the model code is parsed from its advertised
        // name. pmac is read from the lowercase "pmac" extra, not the "PMAC" extra stored in
        // mpmac.
        String bindMac = bleScanResult.getAddress();
        String mid = presenter.parseModelCode(bleScanResult.getName());
        String pmac = getIntent().getStringExtra("pmac");
        // Three outcomes: when isNotPaired is false, SetManagerActivity opens with the SET action;
        // when it is true and isReady is false, SetManagerActivity opens with the VERIFY action;
        // otherwise VerifyManagerActivity opens. The first two both use REQUEST_SET_MANAGER.
        if (!presenter.isNotPaired()) {
            // 已绑定
            // 设置管理员、设置密码
            intent = new Intent(ScanBleActivity.this, SetManagerActivity.class);
            intent.setAction(ACTION_SET_MANAGER_PASSWORD);
            intent.putExtra(EXTRA_MAC, bindMac);
            intent.putExtra(EXTRA_MID, mid);
            intent.putExtra(EXTRA_PMAC, pmac);
            requestCode = REQUEST_SET_MANAGER;
        } else {
            // 未绑定
            if (!presenter.isReady()) {
                intent = new Intent(ScanBleActivity.this, SetManagerActivity.class);
                intent.setAction(ACTION_VERIFY_MANAGER_PASSWORD);
                intent.putExtra(EXTRA_MAC, bindMac);
                intent.putExtra(EXTRA_MID, mid);
                intent.putExtra(EXTRA_PMAC, pmac);
                requestCode = REQUEST_SET_MANAGER;
            } else {
                // 输入密码
                intent = new Intent(ScanBleActivity.this, VerifyManagerActivity.class);
                intent.putExtra(EXTRA_MAC, bindMac);
                intent.putExtra(EXTRA_MID, mid);
                intent.putExtra(EXTRA_PMAC, pmac);
                requestCode = REQUEST_VERIFY_MANAGER;
            }
        }
        // onActivityResult looks only at the result code, so whichever screen was opened is
        // handled the same way.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDeviceConnect(boolean success, String macAddress, String mid, String message) {
        // Closes the loading dialog shown in dealWithSelectDevice before connect or
        // connectKeyDevice.
        hideLoading();
        if (success) {
            if ("80201".equals(mid)) {
            }
        }
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    private void startScan() {
        mTvBleDevice.setVisibility(View.GONE);
        vgHaveDevice.setVisibility(View.VISIBLE);
        mTvNoDeviceTips.setVisibility(View.GONE);
        // Clears the previous results before each scan, so the list only holds devices found in
        // the current run.
        bleListAdapter.clear();
        bleListAdapter.notifyDataSetChanged();
        // If the scan cannot start, the status text and icon are left as they were.
        if (presenter.startScan()) {
            // 修改扫描文本
            tvScanStatus.setText(R.string.GR_Lock_Scan_Device);
            // 修改扫描图标
            ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_scanning);
            ivScan.startRotate();
        } else {
            if (!scanBleType) {
                Toast.makeText(this, R.string.GR_Lock_Start_Scan_Fail_Tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class DeviceClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stops the scan and puts the status control into its rescan state before the selected
            // device is handled.
            presenter.stopScan();
            tvScanStatus.setText(R.string.GR_Lock_Rescan);
            ivScan.stopRotate();
            ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
            // The position indexes the adapter's device list, which is the list the ListView
            // shows.
            BleScanResult bleScanResult = bleListAdapter.getDevices().get(position);
            dealWithSelectDevice(bleScanResult);
        }
    }

    private void dealWithSelectDevice(BleScanResult bleScanResult) {
        // Stored both here and in the presenter; the field is read again when the key dispatch
        // succeeds.
        this.bleScanResult = bleScanResult;
        presenter.setScanResult(bleScanResult);
        String modelCode = presenter.getModelCode(bleScanResult);
        // Lock models show loading and connect, then wait for onPrivateKeyDispatchFinish. Model
        // 80201 finishes at once when its key is already ready, and otherwise connects through
        // connectKeyDevice. Any other model gets no further action once the scan has stopped.
        if (BlePermissionHelper.isLockedModel(modelCode)) {
            if (presenter.isBound()) {
                Logger.info(TAG, "蓝牙门锁\"" + bleScanResult.getAddress() + "\"开始分发私钥");
            } else {
                Logger.info(TAG, "蓝牙门锁\"" + bleScanResult.getAddress() + "\"开始分发私钥");
            }
            showLoading();
            presenter.connect();
        } else if ("80201".equals(modelCode)) {
            // 已绑定的跳过分发私钥
            if (presenter.isKeyReady()) {
                Logger.info(TAG, "蓝牙魔方\"" + bleScanResult.getAddress() + "\"私钥已分发");
                finish();
            } else {
                Logger.info(TAG, "蓝牙魔方\"" + bleScanResult.getAddress() + "\"开始连接");
                showLoading();
                presenter.connectKeyDevice();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either manager screen closes this screen; RESULT_CANCELED rescans so the
        // user can pick again; other result codes leave the screen as it is.
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            startScan();
        }
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // Ignores the colour passed in and applies the fixed light grey 0xFFFAFAFA.
        StatusBarUtil.setColor(ScanBleActivity.this, 0xFFFAFAFA);
    }
}
