/*
 * Settings screen for one Bluetooth door lock: it shows the name, model ID, plugin version,
 * serial, volume, lock delay, voice effect and firmware version, and opens the sub-screens that
 * change them. initView reads the "key", "mac" and "pmac" extras, looks up the DeviceBean, creates
 * the DoorLockController and uses the mid to decide which rows are visible. It also uses the user
 * ID to decide which rows get click listeners; with an ID of 0 only the feedback and record rows
 * get them. onResume registers the controller listener and queries lock info and voice effect, and
 * the answers are handled by the DoorLockInfoCallback methods. onPause unregisters that listener
 * and onDestroy disconnects. Most setting rows first pass checkBle, which tests the bean's device
 * state for mid 70102 and the controller's Bluetooth and lock connection for every other model.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.MacAllBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.SuffixUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.deviceedit.EditDeviceNameActivity;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.DoorLockInfoCallback;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.control.DoorLockController;
import io.gree.ble.doorlocklayer.DoorLockManager;

public class LockDeviceEditActivity extends ToolBarActivity implements View.OnClickListener, DoorLockInfoCallback {

    /**
     * EXTRA_MAC is "key" and EXTRA_TAG is "activity"; initView reads these literal strings
     * directly, and the device address itself comes from the separate "mac" extra.
     */
    public static final String EXTRA_MAC = "key";
    public static final String EXTRA_TAG = "activity";

    /**
     * Address of the lock itself, from the "mac" extra; pmac holds the "pmac" extra and is null
     * when the intent did not carry one.
     */
    private String mac;
    private TextView mTvDeviceName;
    /**
     * Model ID copied from the DeviceBean; it stays null when no bean is found for the key, and
     * "70101" and "70102" each select different rows and behavior.
     */
    private String mid;
    private TextView tvRoomName;
    private TextView mTvFirmwareVersion;
    private TextView mTvVoiceEffect;
    private TextView mTvVolumeRight;
    private TextView mTvDelayLockRight;
    /**
     * Controller that talks to the lock; its results are handled by this activity's
     * DoorLockInfoCallback methods.
     */
    private DoorLockController presenter;
    private TextView mTvManagerRight;
    private LoadingDialog loadingDialog;
    private LinearLayout mLl_record;              //记录板块
    private DeviceBean mDeviceBean;
    /**
     * Lookup key for the DataManager, taken from the "key" extra or, when that is missing, built
     * from mac and pmac with SuffixUtils.appendSuffix.
     */
    private String key;
    private String pmac;

    @Override
    protected void onResume() {
        // Registered here and unregistered in onPause, so the controller's listener is only
        // registered while this screen is between resume and pause.
        super.onResume();
        presenter.registerListener();

        // The name is read again on every resume rather than once in initView, so the current name
        // of the cached bean is shown after returning from another screen.
        if (mDeviceBean != null) {
            toolBarBuilder.setTitle(mDeviceBean.getDeviceName());
            mTvDeviceName.setText(mDeviceBean.getDeviceName());
        }
        {
            // With a pmac, the parent address goes into mac and the lock address into subMac;
            // without one, mac is the controller's device ID.
            MacAllBean bean = new MacAllBean();
            bean.setMac(presenter.getDeviceId());
            if (pmac != null) {
                bean.setMac(pmac);
                bean.setSubMac(mac);
            }
        }
        // On a connected 70101 lock the voice effect query waits 500 ms after the info query.
        if (presenter.isConnected() && "70101".equals(mid)) {
            presenter.queryDoorLockInfo();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.queryVoiceEffect(0);
                }
            }, 500);

        } else {
            // On other models, or when the lock is not connected, both queries go out at once;
            // their answers are handled in onQueryDoorLockInfo and onQueryVoiceEffectInfo.
            presenter.queryDoorLockInfo();
            presenter.queryVoiceEffect(0);
        }

        // Model ID, plugin version and serial are shown only when a device bean was found; the
        // serial shown is the same address string built from mac and pmac.
        if (mDeviceBean != null) {
            TextView textId = (TextView) findViewById(R.id.tv_mid);
            TextView textVersion = (TextView) findViewById(R.id.tv_version);
            TextView textSerial = (TextView) findViewById(R.id.tv_mac);
            textId.setText(getString(R.string.GR_Control_Type_ID) + ":" + mDeviceBean.getMid());
            String version = GreeApplaction.getPluginsManager().getPluginVersion(mDeviceBean.getMid());
            textVersion.setText(getString(R.string.GR_Control_Version) + ": V" + version);
            textSerial.setText(getString(R.string.GR_Control_SerialNumber) + ": " + SuffixUtils.appendSuffix(mac, pmac));

            // Volume and delay are decoded from cached state bytes held by DoorLockManager, not
            // queried from the lock; for example, a device state byte of 0x08 gives volume 1,
            // shown as "小".
            int volume = getVolume();
            int delayTime = getDelayTime();
            if (volume == 0) {
                mTvVolumeRight.setText("静音");
            } else if (volume == 1) {
                mTvVolumeRight.setText("小");
            } else if (volume == 2) {
                mTvVolumeRight.setText("中");
            } else {
                mTvVolumeRight.setText("大");
            }

            // getDelayTime returns a value between 2 and 6, shown with the seconds suffix, for
            // example "4秒".
            mTvDelayLockRight.setText(delayTime + "秒");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unregisterListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the controller's lock connection when this screen goes away, which includes the
        // finish after a successful unbind.
        presenter.disconnect();
    }

    @Override
    protected void initView() {

        mTvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tvRoomName = (TextView) findViewById(R.id.tv_room_name);

        LinearLayout llDeviceName = (LinearLayout) findViewById(R.id.ll_device_name);          //设备名称
        LinearLayout llVolume = (LinearLayout) findViewById(R.id.ll_volume);                   //音量设置
        LinearLayout llDelayLock = (LinearLayout) findViewById(R.id.ll_delay_lock);            //延时上锁
        LinearLayout llBelongRoom = (LinearLayout) findViewById(R.id.ll_belong_room);          //所属房间
        LinearLayout llFirmwareVersion = (LinearLayout) findViewById(R.id.ll_firmware_version);//固件版本
        LinearLayout llFeedback = (LinearLayout) findViewById(R.id.ll_feedback);               //使用反馈
        LinearLayout llVoiceEffect = (LinearLayout) findViewById(R.id.ll_voice_effect);         //音效设置
        LinearLayout llUnbind = (LinearLayout) findViewById(R.id.ll_unbind);                   //解绑
        LinearLayout llAdminSetting = (LinearLayout) findViewById(R.id.ll_admin_setting);       //管理员设置
        mTvFirmwareVersion = (TextView) findViewById(R.id.tv_firmware_version);
        mTvVoiceEffect = (TextView) findViewById(R.id.tv_voice_effect_right);
        mTvVolumeRight = (TextView) findViewById(R.id.tv_volume_right);
        mTvManagerRight = (TextView) findViewById(R.id.tv_manager_right);
        mTvDelayLockRight = (TextView) findViewById(R.id.tv_delay_lock_right);
        loadingDialog = new LoadingDialog(this);
        // Cancelable, so the user can dismiss the spinner with back while an unbind or query is
        // still pending.
        loadingDialog.setCancelable(true);
        mLl_record = (LinearLayout) findViewById(R.id.ll_record);
        key = getIntent().getStringExtra("key");
        getIntent().getStringExtra("activity");
        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");
        // When no key extra is given, the key is whatever SuffixUtils.appendSuffix builds from mac
        // and pmac; it has to match how the DataManager stored the device, or mDeviceBean stays
        // null.
        if (key == null) {
            key = SuffixUtils.appendSuffix(mac, pmac);
        }
        mDeviceBean = GreeApplaction.getDataManager().getDevice(key);

        if (mDeviceBean != null) {
            mid = mDeviceBean.getMid();
        }
        // Built once the addresses are known; pmac may still be null here.
        presenter = new DoorLockController(this, this, mac, pmac);
        // mid stays null if no device bean was found.
        if ("70102".equals(mid)) {
            llAdminSetting.setVisibility(View.GONE);
            llVoiceEffect.setVisibility(View.VISIBLE);
            mTvFirmwareVersion.setCompoundDrawables(null, null, null, null);
        } else {
            mLl_record.setVisibility(View.GONE);
            llVoiceEffect.setVisibility(View.GONE);
            llAdminSetting.setVisibility(View.GONE);
        }

        //未登录模式下隐藏一切可能会触发点击的控件
        if (GreeApplaction.getUserManager().getUserId() == 0) {
            mTvDeviceName.setCompoundDrawables(null, null, null, null);   //设备名称
            mTvManagerRight.setCompoundDrawables(null, null, null, null);//管理员设置
            mTvVoiceEffect.setCompoundDrawables(null, null, null, null); //音效设置
            mTvVolumeRight.setCompoundDrawables(null, null, null, null);  //音量设置
            mTvDelayLockRight.setCompoundDrawables(null, null, null, null);//延时上锁
            tvRoomName.setCompoundDrawables(null, null, null, null);  //所属房间
            mTvFirmwareVersion.setCompoundDrawables(null, null, null, null);  //固件版本
            llUnbind.setVisibility(View.GONE);     //解绑
            if ("70101".equals(mid)) {
            }
        } else {
            if (presenter.isConnected()) {
            }
            mLl_record.setOnClickListener(this);
            llAdminSetting.setOnClickListener(this);//跳转到设置管理员界面
            llDelayLock.setOnClickListener(this);// 延时关锁设置
            llVoiceEffect.setOnClickListener(this);// 门锁音效
            llVolume.setOnClickListener(this);//音量调节
            llUnbind.setOnClickListener(this);
            llBelongRoom.setOnClickListener(this);
            llDeviceName.setOnClickListener(this);
            // Only 70101 locks make the firmware row clickable; other models just display the
            // version.
            if ("70101".equals(mid)) {
                llFirmwareVersion.setOnClickListener(this);
            }
        }
        llFeedback.setOnClickListener(this);
        // The record listener is attached here so it also works with a user ID of 0; in the
        // logged-in branch this sets the same listener a second time.
        mLl_record.setOnClickListener(this);


    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_device_edit;
    }

    @Override
    public void onClick(View v) {
        // The belong-room and feedback cases do nothing. Rows that never got a listener never
        // reach this switch.
        switch (v.getId()) {
            case R.id.ll_device_name:
                gotoEditDeviceName();
                break;
            case R.id.ll_admin_setting:
                gotoAdminSetting();
                break;
            case R.id.ll_voice_effect://门锁音效设置
                clickSetVoiceEffect();
                break;
            case R.id.ll_volume://音量调节
                clickSetVolume();
                break;
            case R.id.ll_delay_lock://延时上锁
                clickDelayLock();
                break;
            case R.id.ll_belong_room:
                break;

            case R.id.ll_firmware_version:
                gotoFirmwareVersion();
                break;
            case R.id.ll_feedback:
                break;
            case R.id.ll_unbind:
                showUnbindDialog();
                break;
            case R.id.ll_record:
                gotoRecord();
                break;
            default:
                break;

        }
    }

    private void clickSetVoiceEffect() {
        // checkBle shows its own dialog or toast when it fails, so the method just returns.
        if (!checkBle()) {
            return;
        }
        // With no cached data in the controller and a non-null H5 status JSON, a no-power hint is
        // shown instead of the screen. When that JSON is null, the screen opens even without
        // cached data.
        if (!presenter.hasCachedData() && mDeviceBean.getStatusJsonForH5() != null) {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.GR_Lock_No_Power_Hint, Toast.LENGTH_LONG);
            // Looks up the platform's "message" view id to center the toast text; if getView
            // returns null, the toast still shows, just uncentered.
            int titleId = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView tv = toast.getView() == null ? null : (TextView) toast.getView().findViewById(titleId);
            if (tv != null)
                tv.setGravity(Gravity.CENTER);
            toast.show();
            return;
        } else {
            //门锁音效
            Intent intent = new Intent(LockDeviceEditActivity.this, LockSetVoiceEffectActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("pmac", pmac);
            startActivity(intent);
        }
    }

    @Override
    public void onBleOpened() {
        //蓝牙已经获取到
        ToastHelper.showLongToast(this, "已开启蓝牙");
    }

    @Override
    public void onUnBindSuccess() {
        // toHomeActivity only finishes this screen; the loading dialog is dismissed after that
        // call.
        ToastHelper.showLongToastRes(this, R.string.GR_UnBind_Success);
        toHomeActivity();
        hideLoading();//解绑成功，关闭loading
    }

    @Override
    public void onUnBindFail(String msg) {
        ToastHelper.showLongToast(this, msg);
        hideLoading();//解绑失败，关闭loading
    }


    @Override
    public void onQueryDoorLockInfo(boolean success, byte[] firmWareVersion, float firmwareCode, float softwareCode) {
        // Any answer, success or not, closes the loading dialog; only a success updates the label,
        // so firmwareCode 1.2f shows "V1.2".
        hideLoading();
        if (success) {
            mTvFirmwareVersion.setText("V" + firmwareCode);
        }

    }

    @Override
    public void onQueryVoiceEffectInfo(boolean success, String info) {
        hideLoading();
        // The info text is shown as passed, even when success is false.
        mTvVoiceEffect.setText(info);
    }


    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    //音量调节
    private void clickSetVolume() {
        GreeApplaction.getDataManager().getDevice(key);
        if (!checkBle()) {
            return;
        }
        // Same cached-data and H5-status check as the voice effect row.
        if (!presenter.hasCachedData() && mDeviceBean.getStatusJsonForH5() != null) {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.GR_Lock_No_Power_Hint, Toast.LENGTH_LONG);
            int titleId = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView tv = toast.getView() == null ? null : (TextView) toast.getView().findViewById(titleId);
            if (tv != null)
                tv.setGravity(Gravity.CENTER);
            toast.show();
            return;
        } else {
            Intent intent = new Intent(LockDeviceEditActivity.this, LockSetVolumeActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("pmac", pmac);
            startActivity(intent);
        }
    }

    /**
     * Maps the sub state byte of the cached device to a delay in seconds: 0x40 gives 2, 0x60 gives
     * 3, 0x80 gives 4, 0xa0 gives 5, and any other value, including 0, gives 6. The (byte) casts
     * matter because 0x80 and 0xa0 are negative as Java bytes, so comparing against the plain int
     * literals would never match.
     */
    public int getDelayTime() {

        byte low = DoorLockManager.getInstance().getSubState(key);
        int time = 0;
        if (low == (byte) 0x40) {
            time = 2;
        } else if (low == (byte) 0x60) {
            time = 3;
        } else if (low == (byte) 0x80) {
            time = 4;
        } else if (low == (byte) 0xa0) {
            time = 5;
        } else {
            time = 6;
        }
        return time;
    }

    /**
     * Maps the device state byte: 0x04 gives 0 (mute), 0x08 gives 1, 0x0C gives 2, and any other
     * byte gives 3, which onResume shows as "大".
     */
    public int getVolume() {
        byte high = DoorLockManager.getInstance().getDeviceState(key);
        int volume = 3;
        if (high == (byte) 0x04) {
            volume = 0;
        } else if (high == (byte) 0x08) {
            volume = 1;
        } else if (high == (byte) 0x0C) {
            volume = 2;
        } else {
            volume = 3;
        }
        return volume;
    }

    //延时上锁
    private void clickDelayLock() {
        if (!checkBle()) {
            return;
        }

        if (!presenter.hasCachedData() && mDeviceBean.getStatusJsonForH5() != null) {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.GR_Lock_No_Power_Hint, Toast.LENGTH_LONG);
            int titleId = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView tv = toast.getView() == null ? null : (TextView) toast.getView().findViewById(titleId);
            if (tv != null)
                tv.setGravity(Gravity.CENTER);
            toast.show();
            return;
        } else {
            Intent intent = new Intent(LockDeviceEditActivity.this, LockSetDelayLockActivity.class);
            // Unlike the volume and voice screens, this passes the controller's device ID and the
            // bean's main MAC instead of the mac and pmac fields, so it relies on mDeviceBean
            // being set.
            intent.putExtra("mac", presenter.getDeviceId());
            intent.putExtra("pmac", mDeviceBean.getMainMac());
            startActivity(intent);
        }
    }

    private void gotoFirmwareVersion() {
        if (!checkBle()) {
            return;
        }
        if (mTvFirmwareVersion.getText() == null) {
            return;
        } else if (presenter.getLockData() == null) {
            ToastHelper.showLongToast(this, "没有获取到版本信息");
            return;
        }
        Intent intent = new Intent(LockDeviceEditActivity.this, LockFirmwareUpdateActivity.class);
        // Tag "0" and the controller's lock data are passed to the update screen together with
        // both addresses.
        intent.putExtra("tag", "0");
        intent.putExtra("mac", mac);
        intent.putExtra("pmac", pmac);
        intent.putExtra("softwareVersion", presenter.getVolume() + "");
        intent.putExtra("firmware", presenter.getLockData());
        startActivity(intent);
    }


    /**
     * The admin screen is guarded only by the connection check, not by the cached-data check used
     * by the volume, voice and delay rows.
     */
    private void gotoAdminSetting() {
        if (!checkBle()) {
            return;
        } else {
            Intent intent = new Intent(LockDeviceEditActivity.this, LockAdminModSelectActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("pmac", pmac);
            startActivity(intent);
        }
    }

    private void showOpenBleDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Open_Bluetooth_title));
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(R.string.GR_Bluetooth_permissions_hint3));
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setLeftTextRes(R.string.GR_Cancel);
        // The left button only dismisses the dialog; the right button asks the controller to
        // connect Bluetooth.
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                presenter.connectBle();
            }
        });
        dialog.show();
    }

    /**
     * 检测蓝牙是否可用，未开启则弹出提示框
     *
     */
    private boolean checkBle() {
        // For 70102, readiness depends only on the bean's device state, with -1 showing a
        // disconnect toast. Other models first need isBleConnected, otherwise the open-Bluetooth
        // dialog appears, and then isConnected, otherwise a setting hint appears.
        boolean bleReady = false;
        if (mid.equals("70102")) {
            int state = mDeviceBean.getDeviceState();
            if (state == -1) {
                ToastHelper.showToastRes(this, R.string.GR_Lock_Disconnect);
            } else {
                bleReady = true;
            }
        } else {
            if (!presenter.isBleConnected()) {
                showOpenBleDialog();
            } else if (!presenter.isConnected()) {
                ToastHelper.showToastRes(this, R.string.GR_Lock_Setting_Hint);
            } else {
                bleReady = true;
            }
        }
        return bleReady;
    }


    private void gotoRecord() {
        // The bean is looked up again by key at click time; its mid and mac are passed along,
        // while pmac comes from the field.
        DeviceBean entity = GreeApplaction.getDataManager().getDevice(key);
        Intent intent = new Intent(this, UnlockRecordActivity.class);
        intent.putExtra("mid", entity.getMid());
        intent.putExtra("mac", entity.getMac());
        intent.putExtra("pmac", pmac);
        intent.putExtra("from", "UnlockRecordActivity");
        startActivity(intent);
    }

    private void showUnbindDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        // The "%d" placeholder is removed from the confirmation text rather than filled in.
        dialog.setMessage(getString(R.string.GR_Notice_Confirm_Device).replace("%d", ""));
        dialog.hideTitle();
        dialog.setRightTextRes(R.string.GR_Delete);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // Dismiss, show loading, then request the unbind; onUnBindSuccess or onUnBindFail
                // closes the loading dialog again.
                dialog.dismiss();
                showLoading();
                presenter.unbindDevice();
            }
        });
        dialog.show();
    }

    private void toHomeActivity() {
        finish();
    }

    @Override
    protected void setStatusBarColor(int c) {
        StatusBarUtil.setColor(this, 0xfffafafa);
    }

    private void gotoEditDeviceName() {
        DeviceBean entity = GreeApplaction.getDataManager().getDevice(key);
        Intent intent = new Intent(this, EditDeviceNameActivity.class);
        intent.putExtra("mac", entity.getMac());
        intent.putExtra("pmac", entity.getMainMac());
        intent.putExtra("mid", mid);
        intent.putExtra("brand", getIntent().getStringExtra("brand"));
        intent.putExtra("deviceLockState", entity.getDeviceLock());
        // The current name is taken from the label, which onResume keeps in step with the bean.
        intent.putExtra("deviceName", mTvDeviceName.getText().toString());
        startActivity(intent);
    }
}
