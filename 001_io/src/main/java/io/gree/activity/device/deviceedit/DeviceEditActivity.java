/*
 * Shows one device's details, lets the user rename it or unbind it from the current home, and
 * links to its firmware update screens. initView finds the DeviceBean from the "mac" and "pmac"
 * extras and fills the views. It then starts DeviceEditPresenter's firmware check and installs the
 * listeners. The DeviceInfoView callbacks (setVersion, getFirmwareCode, getServerVersion,
 * displayArea) store the current version, firmware code and server version; redDotInfoShow and
 * isCompare read these to decide whether the "New" badge shows. mKey ("mac" or "mac@pmac") keys
 * the firmware status, the device lookup for the plugin version, and deletion. Devices with mid
 * "5001" switch to a room-picking mode: saving renames the device to the room name and sends
 * RmType/RmNum to the parent device.
 */
package io.gree.activity.device.deviceedit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.FirmwareUpdateStatusBean;
import com.talveren.bean.ServerBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.GroupDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.NetworkUtil;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.BadgeView;
import com.talveren.widget.BottomListDialog;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.deviceedit.firmware.NameChangeListener;
import io.gree.activity.device.deviceedit.firmware2.DeviceEditPresenter;
import io.gree.activity.device.deviceedit.firmware2.FirmwareUpdateChecker;
import io.gree.activity.device.deviceedit.view.DeviceInfoView;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceEditActivity extends ToolBarActivity implements DeviceInfoView {

    /**
     * Holds this activity. The unbind callbacks in showConfirmDialog use it to show their timeout
     * toasts.
     */
    Context context;

    @Bind(R.id.tv_macAddress)
    TextView tvMacAddress;
    @Bind(R.id.tv_bar_code)
    TextView tvBarcode;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.et_deviceName)
    EditText etDeviceName;

    @Bind(R.id.tv_firmwareVersion)
    TextView tvFirmwareVersion;

    @Bind(R.id.btn_delDevice)
    Button btnDelDevice;
    @Bind(R.id.tv_tvPluginVer)
    TextView tv_tvPluginVer;
    @Bind(R.id.tv_macMid)
    TextView tvMid;

    /**
     * The "New" badge, attached to the firmware version view in initView. initBadgeView and both
     * showVersionTip methods dereference it, so they depend on initView having created it.
     */
    private BadgeView newVersionTip;



    /**
     * macAddress comes from the "mac" extra. deviceName is the display name at opening, and the
     * text watcher compares against it to set mIsChange. firmwareCode is set by getFirmwareCode;
     * while it is empty, tapping the firmware version does nothing.
     */
    private String macAddress, deviceName, firmwareCode;
    /**
     * The device being edited, resolved in initView. onResume writes the lock state back onto it,
     * and initDeviceNameArea reads its status JSON.
     */
    private DeviceBean device;
    /**
     * Progress dialog shown while a rename or unbind request is outstanding. Every success and
     * failure path in savaDeviceDate and showConfirmDialog dismisses it.
     */
    LoadingDialog loading;
    /**
     * All group devices from the database, loaded in initView. showDialog uses list positions
     * directly, so its names array and this list share the same indexes.
     */
    private List<GroupDeviceBean> list;
    /**
     * preGroupId and deviceGroup both take the device's group id in initView. deviceLockState is
     * passed to every renameDevice call and written back onto the device in onResume.
     */
    private int preGroupId, deviceGroup,deviceLockState;
    private ConfirmDialog confirmDialog;
    /**
     * True only while the name field holds a non-blank name that differs from deviceName. When
     * true, the back button asks for confirmation instead of closing.
     */
    private boolean mIsChange;
    /**
     * mid and mac are copied from the device in initView. mid selects the special paths for
     * "5000", "5001" and "10001".
     */
    private String mid = "";
    private String mac = "";
    /**
     * The last name that fit the 45-byte limit. The text watcher restores it when an edit goes
     * over the limit, so it is seeded with the starting name in initView.
     */
    private String preInputString;
    /**
     * Parent device MAC from the "pmac" extra. When empty, the device is top-level and its key is
     * the bare MAC; when set, the key is "mac@pmac".
     */
    private String pmac = "";



    @Bind(R.id.ll_device_name)
    LinearLayout linearLayoutDevice;
    @Bind(R.id.ll_fu_version)
    LinearLayout versionLinearLayout;
    @Bind(R.id.v_line_device)
    View lineDevice;
    @Bind(R.id.v_line_version)
    View lineVersion;
    @Bind(R.id.v_line_divider)
    View lineDivider;
    @Bind(R.id.v_line_divider_t)
    View lineDividert;
    @Bind(R.id.tv_zonename)
    TextView zoneName;
    @Bind(R.id.ll_zone)
    LinearLayout zoneLinearLayout;
    @Bind(R.id.tv_roomname)
    TextView roomName;
    @Bind(R.id.third_party_google)
    LinearLayout thirdGoogle;
    @Bind(R.id.third_party_amazon)
    LinearLayout thirdAmazon;
    @Bind(R.id.third_Party_Partners)
    LinearLayout thirdPartyPartners;

    /**
     * Created in initView with this activity as both context and view. The firmware check, server
     * version check, region lookup and rename all go through it.
     */
    private DeviceEditPresenter mDeviceEditPresenter;
    /**
     * Module version string from the firmware status. If it contains "-", the device is treated as
     * multi-module: the version text is blanked, tapping opens the multi-module screen, and the
     * badge follows the status's red-dot flag. It stays "" when no status exists, which means
     * single-module.
     */
    private String currentDevicesVersion = "";
    /**
     * mCurrentVersion is the raw version from setVersion, and mSerVersion is the server's version
     * from getServerVersion. Both start as "", and isCompare returns false for empty input, so the
     * badge stays hidden until both have arrived.
     */
    private String mCurrentVersion = "";
    private String mSerVersion = "";
    private FirmwareUpdateStatusBean mFirmwareUpdateStatusBean = null;
    private List<ServerBean> serverList;
    private String mCurVer = "";
    /**
     * Device key: macAddress alone, or "macAddress@pmac" for a sub-device. Built in initView.
     * showConfirmDialog may reassign it before deleting.
     */
    private String mKey;
    private String Num, Type;
    private String defaultRmTypeText = "0";
    private String defaultRmNumText = "0";
    private String unusedStringF = "";
    /**
     * Localized room label worked out from the device status in initDeviceNameArea. It stays ""
     * when the status type/number pair has no entry in the table.
     */
    private String Room = "";
    private int unusedIntA, unusedIntB;
    private int rmIndex, typeIndex;
    private int ifRmNum, intRmNum, integerRmNum;
    private int ifRmType, intRmType, integerRmType;
    private String roomNum, roomType;
    private List<String> jsonList;
    private String stringRmType, stringRmNum;
    /**
     * Room selection for mid "5001". The type is 0-based and sent +1 when saving, the number is
     * sent as is, and the name is what the device is renamed to. initDeviceNameArea replaces these
     * starting values.
     */
    private String stringIntentRmType = "0";
    private String stringIntentRmNum = "0";
    private String stringIntentRmName = "";
    private int unusedIntK, unusedIntL, unusedIntM, unusedIntN;
    private int sendRmType, sendRmNum;
    private String unusedStringS;
    /**
     * Preference keys under which the last chosen room type, number and name are kept between
     * openings of this screen.
     */
    private String RM_TYPE = "RmType";
    private String RM_NUM = "RmNum";
    private String RM_NAME = "RmName";
    private String RmName;
    private int unusedIndex,unusedCountJ;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_device_edit;
    }

    @Override
    protected void initView() {
        // Checks the network before anything else. Without a connection, the activity shows the
        // warning, finishes and returns, so no view is filled and no presenter is created.
        context = DeviceEditActivity.this;
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this);
        if(!isNetworkAvailable){
            showToastMsg(R.string.GR_Warning_Network);
            finish();
            return;
        }
        // Keeps the soft keyboard closed on entry even though the name field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        macAddress = getIntent().getStringExtra("mac");

        // With a pmac, the device is a sub-device and is found by scanning the device map for an
        // entry whose main MAC equals pmac and whose MAC equals macAddress. The scan stops at the
        // first match. Without a pmac, a direct lookup by MAC is used.
        pmac = getIntent().getStringExtra("pmac");
        if (pmac != null && !"".equals(pmac)) {
            Map<String, DeviceBean> devMap = GreeApplaction.getDataManager().getDeviceMap();
            for (Map.Entry<String, DeviceBean> entry : devMap.entrySet()) {
                DeviceBean deviceBean = entry.getValue();
                // Entries without a main MAC are skipped before equals is called on it, so
                // top-level devices in the map cannot throw here.
                if (deviceBean.getMainMac() == null) {
                    continue;
                }
                if (deviceBean.getMainMac().equals(pmac)
                        && deviceBean.getMac().equals(macAddress)) {
                    device = deviceBean;
                    break;
                }
            }
        } else {
            device = GreeApplaction.getDataManager().getDevice(macAddress);
        }
        loading = new LoadingDialog(this);
        mid = device.getMid();
        mac = device.getMac();
        preGroupId = device.getGroupId();
        // The shown name is computed by the data manager from the MAC, the stored name and the
        // mid. The fourth argument tells it whether the device has a main MAC, that is, whether it
        // is a sub-device.
        deviceName = GreeApplaction.getDataManager().getDeviceName(device.getMac(), device.getDeviceName(), device.getMid(), !TextUtils.isEmpty(device.getMainMac()), false);

        // Kept so every rename sends the lock state the device had when this screen opened.
        deviceLockState = device.getDeviceLock();

        deviceGroup = device.getGroupId();
        toolBarBuilder.setTitle(deviceName);
        toolBarBuilder.setRightText(R.string.GR_Save);
        tvMacAddress.setText(getString(R.string.GR_MAC) + " : " + macAddress);
        String barCode = device.getBarCode();
        // The barcode row is shown only when the barcode is non-empty and contains neither a run
        // of 13 '0' characters nor a run of 9 'f' characters. For example, "0000000000000123"
        // hides the row.
        if (!TextUtils.isEmpty(barCode) && !barCode.contains("0000000000000") && !barCode.contains("fffffffff")) {
            tvBarcode.setText(getString(R.string.GR_Barcode) + " : " + barCode);
        } else {
            tvBarcode.setVisibility(View.GONE);
        }
        etDeviceName.setText(deviceName);
        // Puts the cursor at the end of the loaded name.
        etDeviceName.setSelection(etDeviceName.getText().toString().length());
        mDeviceEditPresenter = new DeviceEditPresenter(this, this);
        // Example: mac "aa" with pmac "bb" gives mKey "aa@bb", while mac "aa" with no pmac gives
        // "aa". The same key form is used for the firmware status and for the device lookup below.
        if (!TextUtils.isEmpty(pmac)) {
            mKey = macAddress + "@" + pmac;
        } else {
            mKey = macAddress;
        }
        // The firmware status may be absent. In that case currentDevicesVersion keeps "", and the
        // device is handled as single-module.
        mFirmwareUpdateStatusBean = GreeApplaction.getFirmwareUpdateController().getStatus(mKey);
        if (mFirmwareUpdateStatusBean != null) {
            currentDevicesVersion = mFirmwareUpdateStatusBean.getCurrentDevicesVersion();

        }
        mDeviceEditPresenter.checkFirmware();

        // Seeds the text watcher's fallback with the loaded name, so an over-long first edit
        // reverts to it.
        preInputString = etDeviceName.getText().toString();

        preInputString = etDeviceName.getText().toString();
        // Attaches the badge to the firmware version view. initBadgeView then hides it and shows
        // it only if redDotInfoShow agrees.
        newVersionTip = new BadgeView(this);
        newVersionTip.setTargetView(findViewById(R.id.tv_firmwareVersion));

        initBadgeView();
        // Looked up by mKey, the combined key for sub-devices, to get the mid that the plugin
        // version is keyed by.
        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mKey);


        // The plugin version appears twice: alone with a "V" prefix, and appended to the MID line.
        // For mid "m1" and plugin version "2.0", the MID line ends "m1-v2.0".
        String pluginVersion = GreeApplaction.getPluginsManager().getPluginVersion(deviceBean.getMid());
        tv_tvPluginVer.setText("V" + pluginVersion);
        tvMid.setText(getString(R.string.GR_Mid) + " : " + mid + "-v" + pluginVersion);

        // Group list loaded for showDialog. setLister's listeners read confirmDialog, which is
        // created further down; this works because they only read it on click, after initView has
        // finished.
        list = GreeApplaction.getDbManager().getAllGroupDevices();
        setLister();

        //获取服务器区域信息，服务器列表为空时隐藏
        serverList = GreeApplaction.getServerManager().getServerList();
        // The device's server host is mapped to a server code, then to a region name. If no region
        // name comes back, the presenter is asked to resolve the area by MAC instead. Without any
        // server list, the region row is hidden.
        if (null != serverList && 0 != serverList.size()) {
            String serverCode = GreeApplaction.getServerManager().getServerNameByDisHost(device.getSvr());
            String regionName = GreeApplaction.getServerManager().getServerNameByEnName(serverCode);
            if (TextUtils.isEmpty(regionName)) {
                mDeviceEditPresenter.showDisplayArea(macAddress);
            } else {
                tvArea.setText(getString(R.string.GR_Region) + " : " + regionName);
            }
        } else {
            tvArea.setVisibility(View.GONE);
        }


        // In right-to-left layouts, the firmware version text is aligned to the left.
        if (LocaleUtils.isRtl()) {
            tvFirmwareVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }


        // Unsaved-name prompt shown by the back button. The left button is labelled OK and saves;
        // the right button is labelled Cancel and closes without saving. Touching outside the
        // dialog does not dismiss it.
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessageRes(R.string.GR_Notice_Save_DeviceName);
        confirmDialog.setRightTextRes(R.string.GR_Cancel);
        confirmDialog.setLeftTextRes(R.string.GR_OK);
        confirmDialog.setCancelableOnTouchOutside(false);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View view) {
                savaDeviceDate();
            }

            @Override
            public void onRightClick(View view) {
                finish();
            }
        });
        // Room mode for mid "5001": initDeviceNameArea first works out the room selection. Then
        // the name, version and divider rows are hidden, the title changes, and the zone row
        // appears. Tapping the zone row opens RoomListActivity with the current type, number and
        // typed name, under request code 1.
        if (mid.equals("5001")) {
            initDeviceNameArea();
        }
        if (mid.equals("5001")) {
            linearLayoutDevice.setVisibility(View.GONE);
            versionLinearLayout.setVisibility(View.GONE);
            lineDevice.setVisibility(View.GONE);
            lineVersion.setVisibility(View.GONE);
            lineDivider.setVisibility(View.GONE);
            lineDividert.setVisibility(View.GONE);
            toolBarBuilder.setTitle(R.string.GR_More_Name);
            zoneLinearLayout.setVisibility(View.VISIBLE);
            zoneLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeviceEditActivity.this, RoomListActivity.class);
                    intent.putExtra("mac", mac);
                    intent.putExtra("mid", mid);
                    intent.putExtra("pmac", pmac);
                    intent.putExtra("mposition", stringIntentRmType);//房间类型
                    intent.putExtra("cposition", stringIntentRmNum);//房间编号
                    intent.putExtra("deviceName", etDeviceName.getText().toString());//设备名称
                    startActivityForResult(intent, 1);

                }
            });

        }

        // Shows the third-party partners row only for mid "10001".
        isShowThirdPartyPartners(mid);
    }

    /**
     * Reads the string two hex digits at a time and appends each pair's value as a char. For
     * example, "4142" gives 0x41=65 'A' and 0x42=66 'B', so the result is "AB". With an odd length
     * the loop bound length-1 skips the last digit, so "414" gives "A". A pair that is not hex
     * makes parseInt throw NumberFormatException.
     */
    private String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length() - 1; i += 2) {


            String output = hex.substring(i, (i + 2));

            int decimal = Integer.parseInt(output, 16);

            sb.append((char) decimal);

            temp.append(decimal);
        }

        return sb.toString();
    }

    /**
     * Writes the saved lock state back onto the device and rebuilds the badge. This also refreshes
     * the badge when the user comes back from another screen.
     */
    @Override
    protected void onResume() {
        device.setDeviceLock(deviceLockState);
        initBadgeView();
        super.onResume();
        initBadgeView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Back here from a firmware screen (CLEAR_TOP|SINGLE_TOP), whose finished update cleared
        // the device's firmware status: the firmware state is read again as initView reads it.
        mFirmwareUpdateStatusBean = GreeApplaction.getFirmwareUpdateController().getStatus(mKey);
        currentDevicesVersion = mFirmwareUpdateStatusBean != null ? mFirmwareUpdateStatusBean.getCurrentDevicesVersion() : "";
        mDeviceEditPresenter.checkFirmware();
    }

    private void setLister() {


        // Limits the name to 45 bytes of UTF-8, measured on the trimmed text, and keeps mIsChange
        // current. A Chinese character takes 3 bytes, so 15 of them (45 bytes) are accepted and a
        // 16th is rejected.
        etDeviceName.addTextChangedListener(new TextWatcher() {
            private int previousCount = 0;
            private int deviceNameCount = 0;
            private int saveLength = 0;
            private String inputString = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputString = etDeviceName.getText().toString();
                deviceNameCount = CommonUtil.utf8Length(inputString.trim());
                String stringDeviceNameTooLong = ResourceUtil.getStringById(R.string.GR_Warning_Device_Name_Too_Long);
                // Within the limit, the text becomes the new fallback.
                if (deviceNameCount <= 45) {
                    saveLength = deviceNameCount;
                    preInputString = inputString;
                } else {
                    String stringDevice = ResourceUtil.getStringById(R.string.GR_Device);
                    ToastHelper.showToast(DeviceEditActivity.this, String.format(stringDeviceNameTooLong, stringDevice, 45));
                    if (CommonUtil.utf8Length(preInputString) > 45) {
                        preInputString = CommonUtil.truncateUtf8(preInputString, 45);
                    }
                    etDeviceName.setText(preInputString);
                    int position = start;
                    if (position > preInputString.length()) {
                        position = preInputString.length();
                    }

                    etDeviceName.setSelection(position);
                }
                // The comparison uses the untrimmed text, so adding only a trailing space already
                // counts as a change. A trimmed text of zero bytes, meaning empty or all spaces,
                // never counts as a change.
                if (deviceName.equals(inputString)) {
                    //用户未修改操作，不能设置isChange
                    mIsChange = false;
                } else if (deviceNameCount < 1) {
                    mIsChange = false;
                } else {
                    mIsChange = true;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });


        // The toolbar's right-hand Save action saves the name.
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savaDeviceDate();
            }
        });
        // Back closes at once unless the name was changed. In that case, confirmDialog asks
        // whether to save first.
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsChange) {
                    confirmDialog.show();
                } else {
                    finish();
                }
            }
        });

        tvFirmwareVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the firmware status again on each tap, because a finished update may have
                // changed currentDevicesVersion since initView.
                FirmwareUpdateStatusBean firmwareUpdate = GreeApplaction.getFirmwareUpdateController().getStatus(mKey);
                if (firmwareUpdate != null) {
                    currentDevicesVersion = firmwareUpdate.getCurrentDevicesVersion();
                }
                if (!NetworkUtil.isNetworkAvailable(DeviceEditActivity.this)) {
                    showToastMsg(R.string.GR_Warning_Network);
                } else {
                    // Nothing happens until getFirmwareCode has stored a code. A version
                    // containing "-" opens the multi-module screen keyed by mKey. Otherwise the
                    // single-module screen opens with the MAC, the version text as displayed, and
                    // the code.
                    if (!TextUtils.isEmpty(firmwareCode)) {

                        if (currentDevicesVersion.contains("-")) {//多模块
                            toFirmwareUpdateMultiModuleActivity(mKey);
                        } else {
                            toFirmwareUpdateActivity(macAddress, getFirmwareVersion(), firmwareCode);
                        }
                    }
                }
            }
        });
        // Deleting needs the network. Without it, only a warning is shown and no dialog opens.
        btnDelDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(DeviceEditActivity.this);
                if(!isNetworkAvailable){
                    showToastMsg(R.string.GR_Warning_Network);
                } else {
                    showConfirmDialog();
                }
            }
        });

        // Opens the bundled Alexa help page in the web view. The Chinese page is used when the
        // locale string contains "zh_CN" (for example "zh_CN"), and the English page otherwise.
        thirdAmazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceEditActivity.this, WebViewActivity.class);
                String locale = getResources().getConfiguration().locale.toString();
                if (locale.contains("zh_CN")) {
                    intent.putExtra("url", "file:///android_asset/ewpe_alexa_help_doc_zh.html");
                } else {
                    intent.putExtra("url", "file:///android_asset/ewpe_alexa_help_doc_en.html");
                }
                intent.putExtra("title", "Amazon Alexa");
                startActivity(intent);
            }
        });
        // Same as the Alexa row, but opens the Google Assistant help page.
        thirdGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceEditActivity.this, WebViewActivity.class);
                String locale = getResources().getConfiguration().locale.toString();
                if (locale.contains("zh_CN")) {
                    intent.putExtra("url", "file:///android_asset/ewpe_google_help_doc_zh.html");
                } else {
                    intent.putExtra("url", "file:///android_asset/ewpe_google_help_doc_en.html");
                }
                intent.putExtra("title", "Google assistant");
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the typed name with surrounding whitespace removed.
     */
    public String getDeviceName() {
        return etDeviceName.getText().toString().trim();
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Returns the version as displayed, for example "V1.2" including the prefix. Blank for
     * multi-module devices.
     */
    public String getFirmwareVersion() {
        return tvFirmwareVersion.getText().toString();
    }

    //设置版本号
    @Override
    public void setVersion(String version) {
        // Stores the raw version for the badge comparison. The display gets a "V" prefix unless
        // the version already contains one, so "1.2" shows "V1.2" and "V1.2" is left as it is. The
        // display is blank for "" or for multi-module devices.
        mCurrentVersion = version;
        if ("".equals(version)) {
            tvFirmwareVersion.setText("");
        } else {
            if (currentDevicesVersion.contains("-")) {//多模块
                tvFirmwareVersion.setText("");
            } else {
                if (version.contains("V")) {
                    tvFirmwareVersion.setText(version);
                } else {
                    tvFirmwareVersion.setText("V" + version);
                }
            }
        }
    }

    //获取固件型号
    @Override
    public void getFirmwareCode(String code) {
        // Stores the code that enables the firmware tap, then asks the presenter for the server
        // version for this parent MAC and code.
        firmwareCode = code;
        mDeviceEditPresenter.checkServerVersion(pmac, code);
    }

    //显示Toast消息
    @Override
    public void showToastMsg(int msgCode) {
        // Maps Constants codes to message resources. DEVICE_NAME_TOO_LONG shows nothing here; the
        // watcher and savaDeviceDate build their own toast with the limit filled in. Any other
        // value is treated as a string resource id, as when initView passes
        // R.string.GR_Warning_Network.
        if (Constants.SAVE_SUCCESS == msgCode) {
            ToastHelper.showToastRes(this, R.string.GR_Save_Success);
        } else if (Constants.SAVE_FAILED == msgCode) {
            ToastHelper.showToastRes(this, R.string.GR_Save_Failed);
        } else if (Constants.DEVICE_NETWORK_DELAY == msgCode) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Request_Timeout);
        } else if (Constants.DELETE_DEVICE == msgCode) {
            ToastHelper.showToastRes(this, R.string.GR_Delete_Device_Success);
        } else if (Constants.INPUT_DEVICE_NAME == msgCode) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Device_Name);
        } else if (Constants.DEVICE_NAME_TOO_LONG == msgCode) {

        } else if (Constants.DEVICE_WARMING_NETWORK == msgCode) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Network);
        } else {
            ToastHelper.showToastRes(this, msgCode);
        }
    }


    /**
     * Lists the group names in list order, so the tapped position indexes straight into list, and
     * then moves the device to that group.
     */
    private void showDialog() {
        String[] groupNames = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            groupNames[i] = list.get(i).getGroupname();
        }
        BottomListDialog dialog = new BottomListDialog(this, groupNames);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GreeApplaction.getDataManager().setDeviceGroup(device.getMac(), list.get(position).getId());
            }
        });
        dialog.show();
    }

    /**
     * Unlike the name dialog, here the right button confirms deletion and the left button just
     * dismisses.
     */
    public void showConfirmDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleRes(R.string.GR_Notice);
        String deleteDevice = getString(R.string.GR_Notice_Confirm_Device);
        // The message template's "%d" placeholder is removed rather than filled in.
        String index = deleteDevice.replace("%d", "");
        confirmDialog.setMessage(index);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

            @Override
            public void onRightClick(View view) {

                // Builds the list of keys to unbind. With no pmac, mKey becomes the bare MAC. With
                // a pmac and mid "5000", every sub-device of pmac is added as "mac@mainMac", and
                // mKey keeps the "mac@pmac" value from initView. Any other sub-device sets mKey to
                // "mac@pmac".
                final List<String> macList = new ArrayList();
                if (TextUtils.isEmpty(pmac)) {
                    mKey = macAddress;
                } else {
                    if (mid.equals("5000")) {
                        List<DeviceBean> deviceBeanList = GreeApplaction.getDataManager().getSubDevices(pmac);
                        for (DeviceBean devBean : deviceBeanList) {
                            macList.add(devBean.getMac() + "@" + devBean.getMainMac());
                        }
                    } else {
                        mKey = macAddress + "@" + pmac;
                    }
                }
                // Adds the device's own key: the plain MAC for a top-level device, or
                // "mac@mainMac" otherwise. For mac "aa" under pmac "bb" with a mid other than
                // "5000", macList ends up as ["aa@bb"].
                DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mKey);
                if (deviceBean.getMainMac() == null || "".equals(deviceBean.getMainMac())) {
                    macList.add(macAddress);
                } else {
                    macList.add(deviceBean.getMac() + "@" + deviceBean.getMainMac());
                }

                loading.show();
                // With no current home, the device is only removed locally and no server request
                // is made.
                if (GreeApplaction.getHomeManager().getCurrentHome() == null) {

                    GreeApplaction.getDataManager().removeDevice(mKey);
                    showToastMsg(Constants.DELETE_DEVICE);
                    toHomeActivity();
                    loading.dismiss();
                } else if (GreeApplaction.getHomeManager().getCurrentHome().getOwner()
                        != GreeApplaction.getUserInfo().getUserId()) {
                    // Only the home's owner may unbind. Anyone else gets a toast, and nothing is
                    // removed.
                    showToastMsg(R.string.GR_Notice_Not_Owner);
                    loading.dismiss();
                } else {
                    // A device with a main MAC uses the sub-device unbind request; any other
                    // device uses the device unbind request. Both send the user's token and id,
                    // the home id, and macList.
                    if (deviceBean.getMainMac() != null && !"".equals(deviceBean.getMainMac())) {

                        GreeApplaction.getCoreLib().getApiManager().unBindSubDevHomeDeviceRequest(
                                GreeApplaction.getUserInfo().getUserToken(),
                                GreeApplaction.getUserInfo().getUserId(),
                                GreeApplaction.getHomeManager().getCurrentHome().getId(),
                                macList, new EmptyOrStringCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // Local removal happens only after the server confirms.
                                        // For mid "5000", every sub-device of pmac is removed from
                                        // the data manager and the home; otherwise only
                                        // "macAddress@pmac" is removed. The user is then sent
                                        // home.
                                        if (mid.equals("5000")) {
                                            List<DeviceBean> deviceBeanList = GreeApplaction.getDataManager().getSubDevices(pmac);
                                            for (DeviceBean devBean : deviceBeanList) {
                                                GreeApplaction.getDataManager().removeDevice(devBean.getMac() + "@" + devBean.getMainMac());
                                                GreeApplaction.getHomeManager().removeDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), devBean.getMac(), devBean.getMainMac());
                                            }
                                        } else {
                                            GreeApplaction.getDataManager().removeDevice(macAddress + "@" + pmac);
                                            GreeApplaction.getHomeManager().removeDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), macAddress, pmac);
                                        }
                                        showToastMsg(Constants.DELETE_DEVICE);
                                        toHomeActivity();
                                        loading.dismiss();
                                    }

                                    // An empty response is reported as a timeout. Nothing is
                                    // removed and the screen stays open.
                                    @Override
                                    public void onEmpty() {
                                        ToastHelper.showLongToastRes(context, R.string.GR_Warning_Request_Timeout);
                                        loading.dismiss();
                                    }
                                });

                    } else {

                        GreeApplaction.getCoreLib().getApiManager().unBindDevHomeDeviceRequest(
                                GreeApplaction.getUserInfo().getUserToken(),
                                GreeApplaction.getUserInfo().getUserId(),
                                GreeApplaction.getHomeManager().getCurrentHome().getId(),
                                macList, new EmptyOrStringCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // After a mid "5000" device is unbound, all of its
                                        // sub-devices are removed locally and from the home. For
                                        // any other device, only its own key (mKey) is
                                        // removed.
                                        if (mid.equals("5000")) {
                                            List<DeviceBean> deviceBeanList = GreeApplaction.getDataManager().getSubDevices(pmac);
                                            for (DeviceBean devBean : deviceBeanList) {
                                                GreeApplaction.getDataManager().removeDevice(devBean.getMac() + "@" + devBean.getMainMac());
                                                GreeApplaction.getHomeManager().removeDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), devBean.getMac(), devBean.getMainMac());
                                            }
                                        } else {
                                            GreeApplaction.getDataManager().removeDevice(mKey);
                                            GreeApplaction.getHomeManager().removeDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), macAddress, pmac);
                                        }

                                        showToastMsg(Constants.DELETE_DEVICE);
                                        toHomeActivity();
                                        loading.dismiss();
                                    }

                                    // Same timeout handling as the sub-device path.
                                    @Override
                                    public void onEmpty() {
                                        ToastHelper.showLongToastRes(context, R.string.GR_Warning_Request_Timeout);
                                        loading.dismiss();
                                    }
                                });
                    }

                }


            }


            @Override
            public void onLeftClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Starts HomeActivity and closes this screen, so Back does not return to a device that no
     * longer exists.
     */
    public void toHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


    //跳转到固件更新界面
    public void toFirmwareUpdateActivity(String mac, final String version, final String code) {
        // The single-module update screen gets the bare MAC and the pmac separately, plus the
        // displayed version and the firmware code.
        Intent intent = new Intent(this, FirmwareUpdateActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("pmac", pmac);
        intent.putExtra("version", version);
        intent.putExtra("code", code);
        startActivity(intent);
    }


    //跳转到固件更新界面 多模块
    public void toFirmwareUpdateMultiModuleActivity(String mac) {
        // The multi-module screen receives the combined key (mKey) under "mac", not the bare MAC.
        Intent intent = new Intent(this, FirmwareUpdateMultiModuleActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    /**
     * Closes the screen with the keyboard set to stay hidden.
     */
    public void closeActivity() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        finish();
    }


    @Override
    public void displayArea(String serverCode) {
        // Receives a server host. An empty host hides the region row. Otherwise the host is mapped
        // to a server name, then to a region name, exactly as in initView; if no region is found,
        // the row is hidden.
        if (TextUtils.isEmpty(serverCode)) {
            tvArea.setVisibility(View.GONE);
        } else {
            serverCode = GreeApplaction.getServerManager().getServerNameByDisHost(serverCode);
            String regionName = GreeApplaction.getServerManager().getServerNameByEnName(serverCode);
            if (TextUtils.isEmpty(regionName)) {
                tvArea.setVisibility(View.GONE);
            } else {
                tvArea.setText(getString(R.string.GR_Region) + " : " + regionName);
            }
        }
    }

    @Override
    public void showToastMsg(String message) {
        ToastHelper.showToast(this, message);
    }

    /**
     * Resets the badge to a hidden "New" label each time, then shows it if redDotInfoShow says so.
     * INVISIBLE keeps the badge's space in the layout.
     */
    public void initBadgeView() {
        newVersionTip.setBadgeGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        newVersionTip.setBadgeMargin(5, 0, 25, 0);
        newVersionTip.setTextSize(12);
        newVersionTip.setText("New");
        newVersionTip.setVisibility(View.INVISIBLE);
        if (redDotInfoShow()) {
            showVersionTip();
        }
    }

    public void showVersionTip() {
        newVersionTip.setVisibility(View.VISIBLE);

    }

    /**
     * Unlike the no-argument version, this hides with GONE, which frees the badge's space.
     */
    public void showVersionTip(boolean isShowTip) {
        if (isShowTip) {
            newVersionTip.setVisibility(View.VISIBLE);
        } else {
            newVersionTip.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPmac() {
        return pmac;
    }

    /**
     * Stores the server version and re-evaluates the badge, which can now compare it with
     * mCurrentVersion.
     */
    @Override
    public void getServerVersion(String Serversion) {
        mSerVersion = Serversion;
        initBadgeView();
    }

    /**
     * Decides whether the badge shows. Multi-module devices use the status's red-dot flag: 1 shows
     * it, while 0, any other value, or a missing status hide it. Single-module devices compare
     * mCurrentVersion with mSerVersion through isCompare.
     */
    private boolean redDotInfoShow() {
        boolean s = false;
        if (currentDevicesVersion.contains("-")) {
            mFirmwareUpdateStatusBean = GreeApplaction.getFirmwareUpdateController().getStatus(mKey);
            if (mFirmwareUpdateStatusBean != null) {
                int redDotInfo = mFirmwareUpdateStatusBean.getRedDotInfo();
                if (redDotInfo == 0) {

                } else if (1 == redDotInfo) {
                    s = true;
                }

            }
        } else {
            boolean comparison = isCompare(mCurrentVersion, mSerVersion);
            s = comparison;
        }
        return s;
    }

    /**
     * 保存设备数据
     */
    private void savaDeviceDate() {

        // An empty or all-space name stops here for every mid, including "5001".
        String name = etDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            //名字为空
            showToastMsg(Constants.INPUT_DEVICE_NAME);
            return;
        } else if (!mid.equals("5001")) {
            // For other mids, the 45-byte limit from the watcher is checked again before sending,
            // and an over-long name is refused with the same toast.
            boolean error = false;

            String stringDeviceNameTooLong = ResourceUtil.getStringById(R.string.GR_Warning_Device_Name_Too_Long);
            String stringDevice = ResourceUtil.getStringById(R.string.GR_Device);
            int bytes = CommonUtil.utf8Length(name);
            if (bytes > 45) {
                ToastHelper.showToast(this, String.format(stringDeviceNameTooLong, stringDevice, 45));
                error = true;
            }
            if (error) {
                return;
            }
            // Key format as for mKey: "aa", or "aa@bb" for a sub-device.
            String key = TextUtils.isEmpty(pmac) ? macAddress : (macAddress + "@" + pmac);

            loading.show();
            mDeviceEditPresenter.renameDevice(key, name, deviceLockState, new NameChangeListener() {
                @Override
                public void onRenameSuccess() {
                    // After a successful rename, the loading dialog stays up for 300 ms before it
                    // is dismissed and the screen closes. On failure, the dialog is dismissed and
                    // the screen stays open for another try.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            finish();
                        }
                    }, 300);
                }

                @Override
                public void onRenameFailed() {
                    loading.dismiss();
                }
            });
        }

        // For mid "5001", a single rename is issued using the room name. This runs only when the
        // name is not empty. The stored room type is 0-based and is sent as
        // 1-based: a stored "2" goes out as RmType 3.
        if (mid.equals("5001")) {
            // Writes the stored room name to the name label and converts the stored strings, which
            // must hold integer text or parseInt throws.
            roomName.setText(stringIntentRmName);//名称
            sendRmType = Integer.parseInt(stringIntentRmType) + 1;
            sendRmNum = Integer.parseInt(stringIntentRmNum);

            loading.show();
            String key = TextUtils.isEmpty(pmac) ? macAddress : (macAddress + "@" + pmac);
            mDeviceEditPresenter.renameDevice(key, stringIntentRmName, deviceLockState, new NameChangeListener() {
                @Override
                public void onRenameSuccess() {
                    // The room command is sent only after the rename succeeds. It goes to the
                    // parent device, with "sub" naming this device. For example, type "2", number
                    // "1" and mac "aa" give
                    // {"opt":["RmType","RmNum"],"p":[3,1],"t":"cmd","sub":"aa"}.
                    String sendRmData = "{\"opt\":[\"RmType\",\"RmNum\"],\"p\":[" + sendRmType + "," + sendRmNum + "],\"t\":\"cmd\",\"sub\":\"" + macAddress + "\"}";
                    GreeApplaction.getCoreLib().getDeviceLibInstance().SendDataToDevice(pmac, sendRmData);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            finish();
                        }
                    }, 300);
                }

                @Override
                public void onRenameFailed() {
                    loading.dismiss();
                }
            });


        }
    }

    /**
     * Like initBadgeView(), but compares against the version passed in rather than mSerVersion,
     * does not store it, and hides the badge with GONE when it is not newer.
     */
    @Override
    public void initBadgeView(String serversion) {
        newVersionTip.setBadgeGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        newVersionTip.setBadgeMargin(5, 0, 25, 0);
        newVersionTip.setTextSize(12);
        newVersionTip.setText("New");
        newVersionTip.setVisibility(View.INVISIBLE);
        boolean comparison = isCompare(mCurrentVersion, serversion);

        showVersionTip(comparison);
    }

    /**
     * Returns true only when the server version is a higher number than the current one.
     * Everything after the first "V" is compared part by part on '.', numerically, so "V1.10" is
     * higher than "V1.9", as FirmwareUpdateChecker.compareVersions does. Empty or "?" versions
     * return false.
     */
    public boolean isCompare(String nver, String sver) {
        boolean isCompare = false;
        //此处获取服务器Version / current Version大于本地版本的时候，返回true
        String currentversion = nver.substring(nver.indexOf("V") + 1);
        String serversion = sver.substring(sver.indexOf("V") + 1);
        if (TextUtils.isEmpty(serversion) || TextUtils.isEmpty(currentversion)) {
            isCompare = false;
        } else if ("?".equals(serversion) || "?".equals(currentversion)) {
            isCompare = false;
        } else {
            if (FirmwareUpdateChecker.compareVersions(currentversion, serversion) < 0) {
                isCompare = true;
            }
        }
        return isCompare;
    }

    /**
     * Each of the name, type and number extras, when present, is adopted and saved to preferences.
     * When absent, the saved value is read, with the field's current value as the default. This
     * way a selection survives later openings without those extras.
     */
    private void initDeviceNameArea() {
        RmName = getIntent().getStringExtra("devicedefaultname");
        roomType = getIntent().getStringExtra("mposition");
        roomNum = getIntent().getStringExtra("cposition");

        if (roomType == null) {
            stringIntentRmType = (String) PreferenceUtil.getValue(this, RM_TYPE, stringIntentRmType);
        } else {
            stringIntentRmType = roomType;
            PreferenceUtil.putValue(this, RM_TYPE, stringIntentRmType);
        }

        if (roomNum == null) {
            stringIntentRmNum = (String) PreferenceUtil.getValue(this, RM_NUM, stringIntentRmNum);
        } else {
            stringIntentRmNum = roomNum;
            PreferenceUtil.putValue(this, RM_NUM, stringIntentRmNum);
        }

        if (RmName == null) {
            stringIntentRmName = (String) PreferenceUtil.getValue(this, RM_NAME, stringIntentRmName);
        } else {
            stringIntentRmName = RmName;
            PreferenceUtil.putValue(this, RM_NAME, stringIntentRmName);
        }

        // Room is still "" here on the first call, so the label starts empty until the table below
        // fills it.
        roomName.setText(Room);
        // The device status is a JSON list. The positions of the "RmType" and "RmNum" properties
        // for mid "5001" locate the values. They may come as decimals such as "3.0", so they are
        // parsed as double and truncated. The type is shifted to 0-based, so status type 3 becomes
        // intRmType 2.
        typeIndex = GreeApplaction.getDataManager().getPropertyIndex("5001", "RmType");
        jsonList = JsonUtil.fromJson2(device.getStatusJsonForH5(), List.class);
        stringRmType = String.valueOf(jsonList.get(typeIndex));
        rmIndex = GreeApplaction.getDataManager().getPropertyIndex("5001", "RmNum");
        stringRmNum = String.valueOf(jsonList.get(rmIndex));
        intRmType = (int) Double.parseDouble(stringRmType) - 1;
        intRmNum = (int) Double.parseDouble(stringRmNum);
        // The selection from the extras or preferences, as integers, for comparison with the
        // status values.
        ifRmType = Integer.parseInt(stringIntentRmType);
        ifRmNum = Integer.parseInt(stringIntentRmNum);

        // Looks up the room label by type 0 to 12, which picks the room family, and number 0 to 7,
        // which picks its numbered string. For example, type 2 and number 1 give GR_Bedroom2. Any
        // pair outside this table leaves Room unchanged.
        if (intRmType == 0) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Master8);
            }
        } else if (intRmType == 1) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Guest_Bedroom8);
            }
        } else if (intRmType == 2) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bedroom8);
            }
        } else if (intRmType == 3) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Restaurant8);
            }
        } else if (intRmType == 4) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Children8);
            }
        } else if (intRmType == 5) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Study8);
            }
        } else if (intRmType == 6) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Coffee8);
            }
        } else if (intRmType == 7) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Storage8);
            }
        } else if (intRmType == 8) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Activity8);
            }
        } else if (intRmType == 9) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Kitchen8);
            }
        } else if (intRmType == 10) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Bathroom8);
            }
        } else if (intRmType == 11) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Living8);
            }
        } else if (intRmType == 12) {
            if (intRmNum == 0) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other1);
            } else if (intRmNum == 1) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other2);
            } else if (intRmNum == 2) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other3);
            } else if (intRmNum == 3) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other4);
            } else if (intRmNum == 4) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other5);
            } else if (intRmNum == 5) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other6);
            } else if (intRmNum == 6) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other7);
            } else if (intRmNum == 7) {
                Room = GreeApplaction.getInstance().getResources().getString(R.string.GR_Other8);
            }
        }
        // Status type 0 becomes -1, meaning no room: the label is cleared and the number set to
        // -1, so none of the 0 to 13 flag indexes below can match.
        if (intRmType == -1) {
            Room = "";
            intRmNum = -1;
        }
        // The device's room matches the stored selection. The stored strings are kept, the name
        // becomes the localized label, and the 14 "selectNum"/"selectType" preference flags are
        // rewritten so only the matching index is true.
        if (intRmType == ifRmType && intRmNum == ifRmNum) {
            stringIntentRmType = (String) PreferenceUtil.getValue(this, RM_TYPE, stringIntentRmType);
            stringIntentRmNum = (String) PreferenceUtil.getValue(this, RM_NUM, stringIntentRmNum);
            stringIntentRmName = Room;
            roomName.setText(stringIntentRmName);
            for (int i = 0; i < 14; i++) {
                if (i == ifRmNum) {
                    PreferenceUtil.putValue(this, "selectNum" + i, true);
                } else {
                    PreferenceUtil.putValue(this, "selectNum" + i, false);
                }
            }
            for (int i = 0; i < 14; i++) {
                if (i == ifRmType) {
                    PreferenceUtil.putValue(this, "selectType" + i, true);
                } else {
                    PreferenceUtil.putValue(this, "selectType" + i, false);
                }
            }
        } else {
            // The device's status wins over the stored selection. The type and number are taken
            // from the status, the flags are rewritten to match, and the label shows Room.
            ifRmType = intRmType;
            ifRmNum = intRmNum;
            for (int i = 0; i < 14; i++) {
                if (i == ifRmNum) {
                    PreferenceUtil.putValue(this, "selectNum" + i, true);
                } else {
                    PreferenceUtil.putValue(this, "selectNum" + i, false);
                }
            }
            for (int i = 0; i < 14; i++) {
                if (i == ifRmType) {
                    PreferenceUtil.putValue(this, "selectType" + i, true);
                } else {
                    PreferenceUtil.putValue(this, "selectType" + i, false);
                }
            }

            stringIntentRmType = String.valueOf(ifRmType);
            stringIntentRmNum = String.valueOf(ifRmNum);
            roomName.setText(Room);
        }

        // An int extra "key" equal to 1 restores the saved type and number over what the status
        // set. This runs last, so its flags and label replace those written just above.
        if (getIntent().getIntExtra("key", 0) == 1) {
            stringIntentRmType = (String) PreferenceUtil.getValue(this, RM_TYPE, stringIntentRmType);
            stringIntentRmNum = (String) PreferenceUtil.getValue(this, RM_NUM, stringIntentRmNum);
            // The saved strings must hold integer text, or parseInt throws.
            integerRmType = Integer.parseInt(stringIntentRmType);
            integerRmNum = Integer.parseInt(stringIntentRmNum);


            for (int i = 0; i < 14; i++) {
                if (i == integerRmNum) {
                    PreferenceUtil.putValue(this, "selectNum" + i, true);
                } else {
                    PreferenceUtil.putValue(this, "selectNum" + i, false);
                }
            }
            for (int i = 0; i < 14; i++) {
                if (i == integerRmType) {
                    PreferenceUtil.putValue(this, "selectType" + i, true);
                } else {
                    PreferenceUtil.putValue(this, "selectType" + i, false);
                }
            }
            // Shows the saved room name rather than the label worked out from the status.
            roomName.setText(stringIntentRmName);//房间名称

        }


    }

    /**
     * The partners row is visible only for mid "10001" and is hidden (GONE) for all other mids.
     */
    private void isShowThirdPartyPartners(String mid) {
        if (mid.equals("10001")) {
            thirdPartyPartners.setVisibility(View.VISIBLE);
        } else {
            thirdPartyPartners.setVisibility(View.GONE);
        }
    }
}
