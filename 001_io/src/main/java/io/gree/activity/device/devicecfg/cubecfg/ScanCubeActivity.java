/*
 * Scans for Bluetooth cube devices, lists them, and connects the one the user taps. BleScanner
 * does the Bluetooth work and reports back through the BleScanListener methods. onBleScanUpdate
 * adds results to the list, onBleTimingScanFinish switches the screen to a rescan state, and
 * onDeviceConnect reports the connect outcome. Scanning follows the lifecycle: onResume starts it,
 * onPause stops it and onDestroy disconnects. A successful connect opens CubeConfigActivity for a
 * result, and RESULT_OK from it closes this screen, while a failed connect shows a toast and scans
 * again.
 */
package io.gree.activity.device.devicecfg.cubecfg;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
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
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.RotateImageView;
import com.ralbevik.ble.gatt.BleScanResult;
import io.gree.activity.device.adapter.ScanBleAdapter;
import io.gree.activity.device.devicecfg.cubecfg.callback.BleScanListener;
import io.gree.activity.device.devicecfg.cubecfg.keydispatch.BleScanner;

import java.util.List;

/**
 * Scans for Bluetooth cube devices and connects the selected one.
 */
public class ScanCubeActivity extends ToolBarActivity implements BleScanListener {
    private static final String TAG = ScanCubeActivity.class.getSimpleName();
    /**
     * request code
     */
    private static final int REQUEST_DISPATCH_PRIVATE_KEY = 1;
    /**
     * Request code for the reset guide; any result returned under it triggers a fresh scan.
     */
    private static final int REQUEST_RESET_GUIDE = 2;   // 跳转重置说明页面
    /**
     * intent extras
     */
    public static final String EXTRA_GATE_MAC = "PMAC";
    public static final String EXTRA_MAC = "MAC";
    public static final String EXTRA_MID = "MID";

    /**
     * view
     */
    private TextView mTvBleDevice;
    private TextView mTvNoDevice;
    private ViewGroup vgHaveDevice, vgNoDevice;
    /**
     * dialog
     */
    private LoadingDialog loadingDialog;
    /**
     * presenter
     */
    private BleScanner presenter;
    private ScanBleAdapter bleListAdapter;
    /****
     * data
     ****/
    private String mPmac;

    private BleScanResult bleScanResult;

    private RotateImageView ivScan;
    private TextView tvScanStatus;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is dereferenced here and in onResume, onPause and the click handlers, so
        // it must be assigned in initView before any of them run.
        presenter.disconnect();
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Blooth);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        ivScan = (RotateImageView) findViewById(R.id.iv_scan);
        ivScan.startRotate();
        tvScanStatus = (TextView) findViewById(R.id.tv_scan_status);
        mTvNoDevice = (TextView) findViewById(R.id.tv_no_device);
        findViewById(R.id.ll_scan_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts only when no scan is running, so tapping during a scan does not clear
                // the list mid-scan.
                if (!presenter.isScanning()) {
                    startScan();
                }
            }
        });
        TextView tvHowToUnbindDevice = (TextView) findViewById(R.id.tv_how_to_unbind_device);
        // Underlines the reset-guide link text.
        tvHowToUnbindDevice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHowToUnbindDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ScanCubeActivity.this, CubeResetGuideActivity.class), REQUEST_RESET_GUIDE);
            }
        });

        mTvBleDevice = (TextView) findViewById(R.id.tv_ble_device);
        vgHaveDevice = (ViewGroup) findViewById(R.id.vg_have_device);
        vgHaveDevice.setVisibility(View.VISIBLE);
        vgNoDevice = (ViewGroup) findViewById(R.id.vg_no_device);
        vgNoDevice.setVisibility(View.GONE);
        ListView lvBleList = (ListView) findViewById(R.id.lv_device_list);
        bleListAdapter = new ScanBleAdapter(this);
        lvBleList.setAdapter(bleListAdapter);
        lvBleList.setOnItemClickListener(new DeviceItemClickListener());
        initData();
        // Created after the listeners are wired; those listeners reach the presenter only when
        // they fire, by which point it is set.
        presenter = new BleScanner(this, this);
    }

    private void initData() {
        mPmac = getIntent().getStringExtra(EXTRA_GATE_MAC);
    }

    @Override
    protected void onResume() {
        // The scanning check happens now, not when the delayed runnable runs. startScan then
        // follows 100 ms later on this thread's looper.
        if (!presenter.isScanning()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScan();
                }
            }, 100);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped here and restarted by onResume, so returning to the screen begins a new scan.
        if (presenter.isScanning()) presenter.stopScan();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_scan_cube;
    }

    @Override
    public void onBleScanUpdate(BleScanResult bleScanResult) {
        mTvBleDevice.setVisibility(View.VISIBLE);
        mTvNoDevice.setVisibility(View.GONE);
        // The list is refreshed only when addDevice reports a change.
        if (bleListAdapter.addDevice(bleScanResult)) bleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBleTimingScanFinish() {
        mTvBleDevice.setVisibility(View.VISIBLE);
        tvScanStatus.setText(R.string.GR_Lock_Rescan);
        ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
        ivScan.stopRotate();
        List<BleScanResult> devices = bleListAdapter.getDevices();
        // With no results after the timed scan, the device group is swapped for the no-device
        // group. A null list is handled the same as an empty one.
        if (devices == null || devices.size() == 0) {
            vgHaveDevice.setVisibility(View.GONE);
            vgNoDevice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeviceConnect(boolean connect, String mac, String mid, String message) {
        // The loading dialog is dismissed on both outcomes.
        hideLoading();
        if (connect) {
            Intent intent = new Intent(this, CubeConfigActivity.class);
            intent.putExtra(EXTRA_MAC, mac);
            intent.putExtra(EXTRA_MID, mid);
            // mac and mid come from the presenter's callback, not from the scan result held here.
            startActivityForResult(intent, REQUEST_DISPATCH_PRIVATE_KEY);
        } else {
            ToastHelper.showToast(this, message);
            // After a failed connect, the list is cleared and a new scan starts.
            startScan();
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        loadingDialog.show();
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Start scan ble device
     */
    private void startScan() {
        mTvBleDevice.setVisibility(View.GONE);
        vgHaveDevice.setVisibility(View.VISIBLE);
        vgNoDevice.setVisibility(View.GONE);
        // The list is cleared before each scan, so results from an earlier scan never mix with new
        // ones.
        bleListAdapter.clear();
        bleListAdapter.notifyDataSetChanged();
        boolean isStartScanSuccess = presenter.startScan();
        if (isStartScanSuccess) {
            tvScanStatus.setText(R.string.GR_Lock_Scan_Device);
            ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_scanning);
            ivScan.startRotate();
        } else {
            Toast.makeText(this, R.string.GR_Lock_Start_Scan_Fail_Tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理用户选择的蓝牙设备
     *
     * @param result 蓝牙扫描结果
     */
    private void dealWithSelectDevice(BleScanResult result) {
        bleScanResult = result;
        // The selected result is handed to the presenter before connectDevice, which takes no
        // argument and connects to whatever result was set.
        presenter.setScanResult(bleScanResult);
        Logger.info(TAG, "蓝牙魔方\"" + result.getAddress() + "\"开始连接");
        // The dialog was made cancelable in initView, so the user can dismiss it while the connect
        // is still pending.
        showLoading();
        presenter.connectDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DISPATCH_PRIVATE_KEY && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_RESET_GUIDE) {
            startScan();
        }
    }

    @Override
    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, 0xfffafafa);
    }

    /**************************
     * inner class
     **************************/

    /**
     * 设备item的点击事件
     */
    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The scan is stopped before connecting, and the status switches to the rescan state
            // so a tap on it can start over.
            presenter.stopScan();
            tvScanStatus.setText(R.string.GR_Lock_Rescan);
            ivScan.stopRotate();
            ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
            // position indexes the adapter's device list, which is the same list the ListView
            // displays.
            BleScanResult selectDevice = bleListAdapter.getDevices().get(position);
            dealWithSelectDevice(selectDevice);
        }
    }
}
