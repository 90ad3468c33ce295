/*
 * Lists nearby Bluetooth locks and hands the chosen one to the admin setup screens. initView
 * builds the views and a BleLockKeyDispatcher presenter, then starts a scan. The presenter reports
 * back through the BleScanCallback methods: each new result is added to the list, and the end of
 * the timed scan switches the header to a rescan prompt. Tapping a row stops the scan, remembers
 * that result and asks the presenter to connect. Once the private key has been dispatched, the
 * lock's state picks SetManagerActivity or VerifyManagerActivity, and their result either closes
 * this screen or starts a fresh scan.
 */
package io.gree.activity.device.devicecfg.lockcfg;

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
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.RotateImageView;
import com.talveren.widget.LoadingDialog;
import com.ralbevik.ble.gatt.BleScanResult;
import io.gree.activity.device.adapter.ScanBleAdapter;
import io.gree.activity.device.devicecfg.lockcfg.admin.BleLockKeyDispatcher;
import io.gree.activity.device.devicecfg.lockcfg.callback.BleScanCallback;

import java.util.List;

public class ScanLockActivity extends ToolBarActivity implements BleScanCallback{
    private final static String TAG = ScanLockActivity.class.getSimpleName();

    /**
     * Extra keys under which the chosen lock's MAC address and model code are passed to the admin
     * screens.
     */
    public static final String EXTRA_MAC = "MAC";
    public static final String EXTRA_MID = "MID";

    /**
     * Intent actions that tell SetManagerActivity whether to begin by setting a first admin
     * password or by verifying the existing one.
     */
    public static final String ACTION_VERIFY_MANAGER_PASSWORD = "com.ralbevik.configdevice.blecfg.action.VERIFY_MANAGER_PASSWORD";
    public static final String ACTION_SET_MANAGER_PASSWORD= "com.ralbevik.configdevice.blecfg.action.SET_MANAGER_PASSWORD";

    private static final int REQUEST_VERIFY_MANAGER = 3;//校验管理员密码请求码
    /**
     * Used for both SetManagerActivity launches, whichever of the two actions they carry.
     */
    private static final int REQUEST_SET_MANAGER = 4;//设置管理员密码请求码

    private BleLockKeyDispatcher presenter;//presenter对象

    private RotateImageView ivScan;//旋转的扫描图标
    private TextView tvScanStatus;//扫描状态显示控件
    private ViewGroup vgHaveDevice;//底部的已添加设备列表的父布局
    private TextView mTvBleDevice;//蓝牙设备列表的标题控件
    private TextView tvNoDevice;//没有发现设备的控件
    private TextView mTvNoDeviceTips;//未发现蓝牙设备的提示控件
    private ScanBleAdapter bleListAdapter;//蓝牙设备的ListView的适配器

    private LoadingDialog loadingDialog;//加载dialog
    /**
     * Set when a row is tapped and read back in onDispatchPrivateKeySuccess, so it stays null
     * until the user picks a device.
     */
    private BleScanResult bleScanResult;//蓝牙的扫描结果

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_scan_lock;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void initView()
    {
        toolBarBuilder.setTitle(R.string.GR_Blooth);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);

        ivScan = (RotateImageView) findViewById(R.id.iv_scan);
        ivScan.startRotate();

        tvScanStatus = (TextView)findViewById(R.id.tv_scan_status);
        View llScanStatus = findViewById(R.id.ll_scan_status);
        llScanStatus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap starts a rescan only when no scan is running; taps during a scan are
                // ignored.
                if(!presenter.isScanning())startScan();
            }
        });

        mTvBleDevice = (TextView)findViewById(R.id.tv_ble_device);
        vgHaveDevice = (ViewGroup) findViewById(R.id.ll_have_device);
        vgHaveDevice.setVisibility(View.VISIBLE);
        tvNoDevice = (TextView) findViewById(R.id.tv_no_device);
        mTvNoDeviceTips = (TextView) findViewById(R.id.tv_no_device_tips);

        ListView lvDeviceList = (ListView) findViewById(R.id.lv_device_list);
        bleListAdapter = new ScanBleAdapter(this);
        lvDeviceList.setAdapter(bleListAdapter);
        lvDeviceList.setOnItemClickListener(new BleDeviceClickListener());
        // The presenter must exist before startScan, which calls it; this activity serves as both
        // the context and the scan callback.
        presenter = new BleLockKeyDispatcher(this, this);
        startScan();
    }

    @Override
    public void onBleScanUpdate(BleScanResult bleScanResult)
    {
        mTvBleDevice.setVisibility(View.VISIBLE);
        Logger.info(TAG, "蓝牙扫描，mac-->" + bleScanResult.getAddress());
        // The list is redrawn and the empty hint hidden only when addDevice reports that it took
        // the result; otherwise the view is left unchanged.
        if (bleListAdapter.addDevice(bleScanResult)){
            tvNoDevice.setVisibility(View.GONE);
            bleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBleTimingScanFinish()
    {
        mTvBleDevice.setVisibility(View.VISIBLE);
        tvScanStatus.setText(R.string.GR_Lock_Rescan);
        ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
        ivScan.stopRotate();

        List<BleScanResult> bleScanResults = bleListAdapter.getDevices();
        // The adapter's list may come back null or empty; in either case the list area is hidden
        // and the not-found text and tips are shown.
        if (bleScanResults == null || bleScanResults.size() ==0){
            vgHaveDevice.setVisibility(View.GONE);
            tvNoDevice.setVisibility(View.VISIBLE);
            mTvNoDeviceTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDispatchPrivateKeySuccess(byte[] privateKey)
    {
        hideLoading();
        Intent intent;
        int requestCode;
        // bleScanResult is the row stored by dealWithSelectDevice; the MAC comes straight from it,
        // and the model code is parsed from its advertised name.
        String mac = bleScanResult.getAddress();
        String mid = presenter.parseModelCode(bleScanResult.getName());
        // There are three outcomes: an unpaired lock goes to SetManagerActivity to set a first
        // password; a paired lock that is not ready also goes there, but with the verify action; a
        // ready lock goes to VerifyManagerActivity.
        if (presenter.isNotPaired()){//为设置密码模式
            requestCode = REQUEST_SET_MANAGER;
            intent = new Intent(this, SetManagerActivity.class);
            intent.setAction(ACTION_SET_MANAGER_PASSWORD);
            intent.putExtra(EXTRA_MAC, mac);
            intent.putExtra(EXTRA_MID, mid);
        }else {
            if (!presenter.isReady()) {//设备处于非已就绪状态，跳转到设置密码界面
                requestCode = REQUEST_SET_MANAGER;
                intent = new Intent(this, SetManagerActivity.class);
                intent.setAction(ACTION_VERIFY_MANAGER_PASSWORD);
                intent.putExtra(EXTRA_MAC, mac);
                intent.putExtra(EXTRA_MID, mid);
            } else {//校验管理员密码
                requestCode = REQUEST_VERIFY_MANAGER;
                intent = new Intent(this, VerifyManagerActivity.class);
                intent.putExtra(EXTRA_MAC, mac);
                intent.putExtra(EXTRA_MID, mid);
            }
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDispatchPrivateKeyFail(String errorInfo)
    {
        Logger.info(TAG, "私钥分发失败");
        // The presenter's error text is shown as it is, and the loading dialog opened by
        // dealWithSelectDevice is closed so the user can pick again.
        ToastHelper.showToast(ScanLockActivity.this, errorInfo);
        hideLoading();
    }

    private void showLoading(){
        loadingDialog.show();
    }

    private void hideLoading(){
        loadingDialog.dismiss();
    }

    private void startScan()
    {
        // Resets the screen to its scanning look before asking the presenter: the list is cleared
        // and redrawn, the header is hidden, and the not-found text shows until the first result
        // arrives.
        mTvBleDevice.setVisibility(View.INVISIBLE);
        vgHaveDevice.setVisibility(View.VISIBLE);
        tvNoDevice.setVisibility(View.VISIBLE);
        mTvNoDeviceTips.setVisibility(View.GONE);
        bleListAdapter.clear();
        bleListAdapter.notifyDataSetChanged();
        // If the presenter cannot start a scan, the list stays empty and a toast is shown; the
        // scan icon keeps whatever state it had.
        if(presenter.startScan()){
            tvScanStatus.setText(R.string.GR_Lock_Scan_Device);
            ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_scanning);
            ivScan.startRotate();
        }else {
            Toast.makeText(this, R.string.GR_Lock_Start_Scan_Fail_Tips, Toast.LENGTH_SHORT).show();
        }
    }

    private void dealWithSelectDevice(BleScanResult bleScanResult)
    {
        // Stored for onDispatchPrivateKeySuccess, and given to the presenter before connect so
        // that it knows which lock to reach.
        this.bleScanResult = bleScanResult;
        presenter.setScanResult(bleScanResult);

        if(presenter.isBound()){

        }
        // The loading dialog stays up until one of the two dispatch callbacks hides it.
        showLoading();
        presenter.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either admin screen means the lock was set up, so this screen closes too.
        // RESULT_CANCELED means the user gave up, and a new scan starts. Any other result code
        // leaves the screen as it is.
        if (requestCode == REQUEST_SET_MANAGER){
            if (resultCode == RESULT_OK){//设置管理员密码或者静脉后修改了管理员密码以后的结果
                finish();
            }else if (resultCode == RESULT_CANCELED){//设置管理员密码时放弃添加
                startScan();
            }
        }else if (requestCode == REQUEST_VERIFY_MANAGER){
            if (resultCode == RESULT_OK){
                finish();
            }else if (resultCode == RESULT_CANCELED){
                startScan();
            }
        }
    }

    private class BleDeviceClickListener implements android.widget.AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            //停止扫描
            presenter.stopScan();
            // The scan was stopped by hand, so the header is switched to its rescan state here.
            tvScanStatus.setText(R.string.GR_Lock_Rescan);
            ivScan.stopRotate();
            ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);

            // position indexes the adapter's device list, which backs the ListView rows.
            BleScanResult item = bleListAdapter.getDevices().get(position);
            dealWithSelectDevice(item);
        }
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored, and the status bar is always set to the opaque near-white
        // 0xfffafafa.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }
}
