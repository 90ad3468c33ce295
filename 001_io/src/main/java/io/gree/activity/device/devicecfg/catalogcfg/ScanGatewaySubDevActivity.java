/*
 * Scans for gateway sub-devices whose mid appears in the intent's "mids" array and lists the
 * matches. Tapping a row starts a scan for that row's MAC so the device can be paired. One pairer
 * is chosen from the first recognised mid: CubePairer for the cube mid, DoorLockPairer for
 * everything else. The activity passes itself to the pairer, and the GatewaySubDevView callbacks
 * then do three things: refill the two parallel lists, toggle the empty and list views, and route
 * a finished key dispatch. A lock goes to a manager-password screen and a cube goes to
 * CubeConfigResultActivity. initView must read the intent and build the adapter and presenter
 * before the first startScan, because startScan uses both.
 */
package io.gree.activity.device.devicecfg.catalogcfg;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.SubDevBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.RotateImageView;
import com.talveren.widget.LoadingDialog;

import com.ralbevik.ble.gatt.BleScanResult;
import io.gree.activity.device.devicecfg.catalogcfg.pairing.CubePairer;
import io.gree.activity.device.devicecfg.catalogcfg.pairing.DoorLockPairer;
import io.gree.activity.device.devicecfg.catalogcfg.pairing.SubDevScanPresenter;
import io.gree.activity.device.devicecfg.cubecfg.CubeConfigResultActivity;
import io.gree.activity.device.devicecfg.lockcfg.SetManagerActivity;
import io.gree.activity.device.devicecfg.lockcfg.VerifyManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanGatewaySubDevActivity extends ToolBarActivity implements GatewaySubDevView {

    private static final String TAG = "GR_DeviceManage_" + ScanGatewaySubDevActivity.class.getSimpleName();
    // 跳转校验门锁管理密码的action
    public static final String ACTION_VERIFY_MANAGER_PASSWORD
            = "com.ralbevik.configdevice.blecfg.action.VERIFY_MANAGER_PASSWORD";

    /**
     * Both actions are sent to SetManagerActivity from onLockPrivateKeyDispatchSuccess; the action
     * decides which flow that screen runs.
     */
    public static final String ACTION_SET_MANAGER_PASSWORD
            = "com.ralbevik.configdevice.blecfg.action.SET_MANAGER_PASSWORD";

    /**
     * Extra keys carrying the sub-device MAC, gateway MAC and mid to the lock manager screens.
     */
    public static final String EXTRA_MAC = "MAC";
    public static final String EXTRA_PMAC = "PMAC";

    public static final String EXTRA_MID = "MID";
    /**
     * Request codes passed to startActivityForResult when a lock manager screen is opened.
     */
    private static final int REQUEST_VERIFY_MANAGER = 1;
    private static final int REQUEST_SET_MANAGER = 2;
    private static final int REQUEST_DISPATCH_PRIVATE_KEY = 3;
    private static final String LOCK_MID = "70102";
    private static final String CUBE_MID = "80202";
    private static final String SWITCH_MID = "80401";
    /**
     * Set once in attachPresenter. The item click listener casts it to the pairer that matches
     * getTypeByMID, so both places must agree on the device type.
     */
    private SubDevScanPresenter mPresenter;
    /**
     * Read from the "mids" extra and iterated with no null check in getTypeByMID and
     * notifyDataSetChanged, so the launching intent must supply it.
     */
    private String[] mMids;
    private String mGateWayMac = null;
    public TextView tvScanStatus;
    private ViewGroup vgHaveDevice;
    private TextView tvNoDevice;
    private TextView tvNoDeviceTips;
    private RotateImageView ivScan;
    private LoadingDialog mLoadingDialog;
    /**
     * Backing list of mSubDevAdapter. Row i must describe mSubDevBeanList.get(i), because the
     * click listener looks up the bean by row position.
     */
    private List<Map<String, Object>> mItemsList = new ArrayList<>();
    private List<SubDevBean> mSubDevBeanList = new ArrayList<>();
    private SimpleAdapter mSubDevAdapter;
    /**
     * Only the lock and cube types are handled here; for SWITCH a tap only resets the scan status.
     */
    private AdapterView.OnItemClickListener bleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

            // Setting the rescan text also re-arms the status row, whose click handler restarts a
            // scan only when this text is showing.
            tvScanStatus.setText(R.string.GR_Lock_Rescan);
            ivScan.stopRotate();
            ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
            DeviceType type = getTypeByMID();
            switch (type) {
                case LOCK:

                    // The MAC handed to onSuccess is ignored; the scan targets the MAC of the
                    // tapped row, captured through the final position.
                    mPresenter.checkBleEnvironment(new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String mac) {
                            DoorLockPairer pairer = (DoorLockPairer) mPresenter;
                            pairer.startScanByMac(mSubDevBeanList.get(position).getMac());// 开启指定mac地址扫描
                        }

                        @Override
                        public void onEmpty() {
                        }
                    });


                    break;
                case CUBE:
                    mPresenter.checkBleEnvironment(new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String mac) {
                            CubePairer pairer = (CubePairer) mPresenter;
                            pairer.startScanByMac(mSubDevBeanList.get(position).getMac());// 开启指定mac地址扫描
                        }

                        @Override
                        public void onEmpty() {
                        }
                    });


                    break;

            }
        }
    };

    @Override
    public void notifyDataSetChanged(List<SubDevBean> devBeanList) {
        if (null == devBeanList) {
            mItemsList.clear();
            mSubDevBeanList.clear();
        } else {

            mItemsList.clear();
            mSubDevBeanList.clear();
            for (SubDevBean bean : devBeanList) {

                // A bean is added once for each equal entry in mMids, so a duplicated mid in the
                // intent shows the same device twice.
                for (String mid : mMids) {
                    if (mid.equals(bean.getMid())) {
                        Map<String, Object> map = new HashMap<>();
                        // The device name loses every "GR_"; for example a name "GR_Abc" gives
                        // "Abc", so the icon is looked up as drawable "configdevice_icon_abc".
                        String typeName = GreeApplaction.getDataManager().getDeviceName(bean.getMid())
                                .replaceAll("GR_", "");
                        map.put("img", ResourceUtil.getResourceId(ScanGatewaySubDevActivity.this, "configdevice_icon_" + typeName.toLowerCase(), "drawable"));
                        map.put("title", getTitleName(bean));
                        // Builds an id such as "GR-Abc_<mid>_9E2B" for a MAC ending in "9e2b". The
                        // substring needs a MAC of at least four characters.
                        map.put("id", "GR-" + typeName + "_" + bean.getMid() + "_" + bean.getMac().substring(bean.getMac().length() - 4).toUpperCase());
                        mSubDevBeanList.add(bean);
                        mItemsList.add(map);
                    }
                }
            }


            mSubDevAdapter.notifyDataSetChanged();

        }
        // Runs on both branches, so the empty or list views always follow the new size of
        // mItemsList.
        stopScan();
    }
    /**
     * Uses the full device name, unlike the row id and icon, which strip "GR_".
     */
    private String getTitleName(SubDevBean bean){
        return GreeApplaction.getDataManager().getDeviceName(bean.getMid());
    }
    @Override
    public void dialogMiss(){
        mLoadingDialog.dismiss();
    }

    public void showToast(String toastContent) {
        ToastHelper.showLongToast(this,toastContent);
    }

    public void showToast(int resId) {
        ToastHelper.showLongToastRes(this,resId);
    }

    /**
     * Result type of getTypeByMID. SWITCH has no pairer of its own and no branch in the item click
     * listener.
     */
    private enum DeviceType {
        LOCK, CUBE,SWITCH;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {


        // Read before initData, because attachPresenter calls getTypeByMID, which iterates mMids.
        Intent intent = getIntent();
        mMids = intent.getStringArrayExtra("mids");
        mGateWayMac = intent.getStringExtra("pmac");

        toolBarBuilder.setTitle(R.string.GR_Search_Device);

        tvScanStatus = (TextView) findViewById(R.id.tv_scan_status);
        vgHaveDevice = (ViewGroup) findViewById(R.id.ll_have_device);
        tvNoDevice = (TextView) findViewById(R.id.tv_no_device);
        tvNoDeviceTips = (TextView) findViewById(R.id.tv_no_device_tips);

        ivScan = (RotateImageView) findViewById(R.id.iv_scan);
        ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
        // Must come before startScan, which calls notifyDataSetChanged on the adapter and
        // restartScan on the presenter.
        initData();

        startScan();
        /**
         * 点击重新扫描时重新开始扫描
         */
        findViewById(R.id.ll_scan_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = tvScanStatus.getText().toString();
                // Comparing against the rescan string keeps a tap from restarting a scan that is
                // still running, since startScan shows the scanning text instead.
                if (TextUtils.equals(str, getString(R.string.GR_Lock_Rescan))) {
                    startScan();
                }
            }
        });
    }



    private void initData() {
        // 初始化Loading
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Creates the pairer before the list is wired, so a row tap always has a presenter to
        // cast.
        attachPresenter();
        ListView deviceList = (ListView) findViewById(R.id.lv_mesh_device_list);

        // The keys "img", "title" and "id" must match the map keys written in
        // notifyDataSetChanged; each is bound to the view id at the same index.
        mSubDevAdapter = new SimpleAdapter(
                this,
                mItemsList,
                R.layout.item_bluetooth_mesh_devices,
                new String[]{"img", "title", "id"},
                new int[]{
                        R.id.iv_device_icon,//设备图标
                        R.id.tv_device_name,//设备名称
                        R.id.tv_device_id
                }
        );
        deviceList.setAdapter(mSubDevAdapter);

        deviceList.setOnItemClickListener(bleOnItemClickListener);
    }

    private void attachPresenter() {

        DeviceType type = getTypeByMID();


        // Any type other than CUBE, including SWITCH, gets a DoorLockPairer. The activity is
        // passed as both arguments, together with the launching intent.
        switch (type) {
            case CUBE:
                mPresenter = new CubePairer(this, this, getIntent());
                break;
            case LOCK:
                mPresenter = new DoorLockPairer(this, this, getIntent());
                break;
            default:
                mPresenter = new DoorLockPairer(this, this, getIntent());
                break;
        }
    }

    private void detachPresenter() {
        mPresenter = null;
    }

    /**
     * Puts the screen back into the scanning state, with a rotating icon and an empty list, and
     * then asks the pairer to scan again.
     */
    private void startScan() {
        Logger.verbose(TAG, "startScan....... ");
        ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_scanning);
        //重置扫描界面为扫描的基本状态
        vgHaveDevice.setVisibility(View.GONE);

        tvNoDevice.setVisibility(View.VISIBLE);
        tvNoDeviceTips.setVisibility(View.VISIBLE);
        ivScan.startRotate();
        tvScanStatus.setText(R.string.GR_Lock_Scan_Device);

        // Only the row maps are cleared here; mSubDevBeanList is replaced on the next
        // notifyDataSetChanged.
        mItemsList.clear();
        mSubDevAdapter.notifyDataSetChanged();
        mPresenter.restartScan();
    }

    /**
     * ble扫描结束，更新界面
     */
    @Override
    public void stopScan() {
        // Which of the two view groups shows depends only on the number of rows currently listed.
        int size = mItemsList.size();
        Logger.verbose(TAG, "stopScan scanResultList=" + size);
        if (0 == size) {
            vgHaveDevice.setVisibility(View.GONE);

            tvNoDevice.setVisibility(View.VISIBLE);
            tvNoDeviceTips.setVisibility(View.VISIBLE);

        } else {
            vgHaveDevice.setVisibility(View.VISIBLE);
            tvNoDevice.setVisibility(View.GONE);
            tvNoDeviceTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRote() {
        tvScanStatus.setText(R.string.GR_Lock_Rescan);
        ivScan.setImageResource(R.drawable.configdevice_icon_ble_doorlock_refresh);
        ivScan.stopRotate();
    }

    @Override
    public void showLoading() {
        // The null and isShowing checks make repeated calls harmless; hideLoading below uses
        // cancel under the same guards.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * @return void
     * @Description ble定时扫描结束，提示配置失败并重新扫描
     */
    @Override
    public void onBleTimingScanFinish() {
        // The timed scan ended without pairing, so the failure is reported and a new scan starts
        // automatically.
        ToastHelper.showLongToastRes(this, R.string.GR_AddDevice_Config_Failure);
        hideLoading();
        startScan();
    }

    @Override
    public void onDeviceConnect(boolean isConnected, String mid, String mac, String errorMsg) {
        // The loading dialog closes either way; only a failed connection shows errorMsg.
        hideLoading();
        if (!isConnected) {
            ToastHelper.showToast(this, errorMsg);
        }
    }

    /**
     * @return void
     * @Description 锁密钥分发成功
     */
    private void onLockPrivateKeyDispatchSuccess(BleScanResult scanResult) {
        // Chooses one of three screens from the DoorLockPairer's state. If isNotBound() is false,
        // SetManagerActivity opens with the set-password action. If isNotBound() is true and the
        // lock is not in pairing mode, SetManagerActivity opens with the verify action. If it is
        // in pairing mode, VerifyManagerActivity opens. The first two share REQUEST_SET_MANAGER.
        Intent intent;
        int requestCode;

        DoorLockPairer pairer = (DoorLockPairer) mPresenter;
        String key = scanResult.getAddress();// mac
        // The MAC comes from the scan result's address, and the mid is parsed by the pairer from
        // the advertised name.
        String mid = pairer.parseMid(scanResult.getName());//mid
        String pmac = getIntent().getStringExtra("pmac");
        if (!pairer.isNotBound()) {
            intent = new Intent(ScanGatewaySubDevActivity.this, SetManagerActivity.class);
            intent.setAction(ACTION_SET_MANAGER_PASSWORD);
            intent.putExtra(EXTRA_MAC, key);
            intent.putExtra(EXTRA_MID, mid);
            intent.putExtra(EXTRA_PMAC, pmac);
            requestCode = REQUEST_SET_MANAGER;

        } else if (!pairer.isPairingMode()) {
            intent = new Intent(ScanGatewaySubDevActivity.this, SetManagerActivity.class);
            intent.setAction(ACTION_VERIFY_MANAGER_PASSWORD);
            intent.putExtra(EXTRA_MAC, key);
            intent.putExtra(EXTRA_MID, mid);
            intent.putExtra(EXTRA_PMAC, pmac);
            requestCode = REQUEST_SET_MANAGER;
        } else {
            intent = new Intent(ScanGatewaySubDevActivity.this, VerifyManagerActivity.class);
            intent.putExtra(EXTRA_MAC, key);
            intent.putExtra(EXTRA_MID, mid);
            intent.putExtra(EXTRA_PMAC, pmac);
            requestCode = REQUEST_VERIFY_MANAGER;
        }
        startActivityForResult(intent, requestCode);

    }

    private void bleCubeGotoHomeActivity(String deviceMac) {
        Logger.info(TAG, "跳转到首页");
        // The device list is refreshed before the result screen opens, and the device is always
        // reported with the fixed cube mid.
        GreeApplaction.getDataManager().refreshDevices();
        Intent intent = new Intent(this, CubeConfigResultActivity.class);
        intent.putExtra("deviceName", getString(R.string.GR_Cube));
        // The sub-device MAC comes from the dispatch callback, and the gateway MAC comes from the
        // "pmac" extra read in initView.
        intent.putExtra("pmac", mGateWayMac);
        intent.putExtra("mac", deviceMac);
        intent.putExtra("mid", CUBE_MID);
        startActivity(intent);
    }

    /**
     * Returns the type of the first recognised mid in mMids. For ["12345", "80202", "70102"] the
     * first entry hits continue, "80202" sets CUBE and the break after the switch ends the loop.
     * With no recognised mid, or an empty array, it returns LOCK.
     */
    private DeviceType getTypeByMID() {
        DeviceType type = DeviceType.LOCK;
        for (String mid : mMids) {
            switch (mid) {
                case "70102":
                    type = DeviceType.LOCK;
                    break;
                case "80202":
                    type = DeviceType.CUBE;
                    break;
                case "80401":
                    type = DeviceType.SWITCH;
                    break;
                default:
                    continue;
            }
            break;
        }
        return type;
    }

    /**
     * @return void
     * @Description 魔方密钥分发结束
     */
    @Override
    public void onBleCubePrivateKeyDispatchFinish(boolean isSuccess, String mac, String mid, byte[] privateKey,
                                                  String errMsg) {
        hideLoading();
        // On success the result screen is started, RESULT_OK is set and this screen closes.
        if (isSuccess) {

            bleCubeGotoHomeActivity(mac);
            setResult(Activity.RESULT_OK);
            finish();

        } else {
            ToastHelper.showLongToast(this, errMsg);
            // After a failure the screen closes only when no private key was produced; otherwise
            // it stays open.
            if (privateKey == null) {
                finish();

            }

        }
    }

    /**
     * @return void
     * @Description 密钥分发结束
     */
    @Override
    public void onPrivateKeyDispatchFinish(boolean isSuccess, String mac, String mid, BleScanResult scanResult,
                                           String errMsg) {
        hideLoading();
        // Success hands off to the lock routing, which casts mPresenter to DoorLockPairer.
        if (isSuccess) {

            onLockPrivateKeyDispatchSuccess(scanResult);

        } else {

            // After a failure the screen stays open and only shows the error.
            Logger.info(TAG, "私钥分发失败");
            ToastHelper.showToast(this, errMsg);

        }
    }

    @Override
    public void toGPSSetting() {
        final Intent i = new Intent();
        // Opens the system location settings screen; the result is not awaited.
        i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(i);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_scan_gateway_subdev;
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored, and the fixed value is always applied.
        StatusBarUtil.setColor(this, 0xfffafafa);

    }
}
