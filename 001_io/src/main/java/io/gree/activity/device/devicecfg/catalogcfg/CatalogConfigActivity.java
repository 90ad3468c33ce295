/*
 * Shows a grid of product categories built from paired name and icon resource arrays, and sends a
 * tap to the matching configuration screen. getDevTypeByIndex finds a device type for a grid
 * position by searching the per-type position arrays, and toActivity chooses the target from a few
 * fixed positions and then by that type. Some entries need steps first. Zigbee sub-devices need an
 * existing gateway to be chosen. The smart-module entry needs a gateway picked from devices with a
 * given mid. The lock entry checks location permission, the location service and Bluetooth, and
 * resumes through the BLE state listener once Bluetooth turns on.
 */
package io.gree.activity.device.devicecfg.catalogcfg;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.LocationUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.BlePermissionHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import com.ralbevik.ble.gatt.BleScanner;

import io.gree.activity.device.blecfg.DeviceMidResolver;
import io.gree.activity.device.deviceType.View.LockTypeActivity;
import io.gree.activity.device.devicecfg.autocfg.AutoConfigTipsActivity;
import io.gree.activity.device.devicecfg.autocfg.NewConfigTipActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigTipsActivity;
import io.gree.activity.tuya.Adapter.TuyaGatewayAdapter;
import io.gree.activity.tuya.tuyaInterfaceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.permissions.RxPermissions;

/**
 * 配置类别选择界面
 */
public class CatalogConfigActivity extends ToolBarActivity {

    private GridView gridView; //产品gridview
    /**
     * A single dialog shared by the Zigbee gateway prompts; showTips sets its text, buttons and
     * listener again each time.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_config_catalog;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Choose_Appliances_Type);

        gridView = (GridView) findViewById(R.id.gv_catalog);
        // Created here, and dismissed only in showGateWayList.
        loadingDialog = new LoadingDialog(this);
        // Binds each map's "icon" value to the image and its "name" value to the text; a grid
        // position equals the index in the resource arrays, and that is the number toActivity and
        // getDevTypeByIndex work with.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(this,
                getData(),
                R.layout.item_config_catalog,
                new String[]{"icon", "name"},
                new int[]{R.id.iv_icon, R.id.tv_name});
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Zigbee sub-device taps first check for a gateway; every other tap goes straight
                // to toActivity.
                if(getDevTypeByIndex(position).equals("Tuya_ZigbeeSubDevice")){//如果选择的是Tuya_ZigbeeSubDevice
                    showTips(position);
                }else {
                    toActivity(position);
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press widens the tapped tile to 400 pixels; returning false leaves the
                // long press unconsumed.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int w = params.width;
                params.width = 400;
                view.setLayoutParams(params);
                return false;
            }
        });

        confirmDialog = new ConfirmDialog(this);

        // Must run here, because selectBleItem and the permission callback use the bleScanner that
        // initOthers sets up.
        initOthers();
    }

    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

        // Names hold string resource names and icons hold drawable names, matched by index; icons
        // must have at least as many entries as names, or the loop throws. A name that is not
        // found resolves to id 0.
        String names[] = getResources().getStringArray(R.array.config_type);
        String icons[] = getResources().getStringArray(R.array.config_type_icon);

        for (int i = 0; i < names.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            int icon_id = getResources().getIdentifier(icons[i], "drawable", getPackageName());
            map.put("icon", icon_id);
            int name_id = getResources().getIdentifier(names[i], "string", getPackageName());
            map.put("name", ResourceUtil.getStringById(name_id));
            data.add(map);
        }
        return data;
    }

    private void toActivity(int position) {
        Intent intent = null;
        // Fixed positions are checked before any type lookup: 32 goes through the BLE checks to
        // the lock screen, 18 to the gateway list and 16 to the new config screen.
        if(position == 32){
            bleClass = LockTypeActivity.class;
            selectBleItem(); //锁的处理
        }else if (position == 18) {
            requestGatewayList(); // 智能模块
        } else if (position == 16) {
            //新的智能功能配网界面
            intent = new Intent(this, NewConfigTipActivity.class);
            intent.putExtra("id", position);
            startActivity(intent);
        } else {
            // A position that is in no type array gives "", which falls through to the last else
            // and opens tuyaInterfaceActivity.
            String devType = getDevTypeByIndex(position);
            if(devType.equals("Tuya_ZigbeeGatewayDevice")){//如果是网关
                intent = new Intent(this, TuyaConfigTipsActivity.class);
                //配置类型
                intent.putExtra("configType", 0);
            } else if(devType.equals("Tuya_ZigbeeSubDevice")){
                intent = new Intent(this, TuyaConfigTipsActivity.class);
                intent.putExtra("configType", 1);
            } else if(devType.equals("Tuya_WifiDevice")){//wifi产品
                intent = new Intent(this, TuyaConfigTipsActivity.class);
                intent.putExtra("configType", 2);
            } else if(devType.equals("Gree_Device")){//格力
                //选连接方式的tips界面
                if (GreeApplaction.getServerManager().getServer().getApiHost().equals("eu-server.example") && position != 1) {
                    intent = new Intent(this, ManualConfigTipsActivity.class);
                } else {
                    intent = new Intent(this, AutoConfigTipsActivity.class);
                }
                if(position == 15){
                    //15固定走手动配置流程
                    intent = new Intent(this, ManualConfigTipsActivity.class);
                }
            } else if(devType.equals("Gree_GatewayDevice")){ //智能家居模块
                intent = new Intent(this, ManualConfigTipsActivity.class);
            } else {
                intent = new Intent(this, tuyaInterfaceActivity.class);
            }
            // Every branch above assigns intent, so it is non-null here.
            intent.putExtra("id", position);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showTips(final int position) {
        // Collects the devices whose mid marks them as a Zigbee gateway. With none, the dialog
        // offers to add one through position 17; with some, it lists them, and Yes continues to
        // toActivity with the original position.
        List<DeviceBean> devlist = new ArrayList<>();
        for (Map.Entry<String, DeviceBean> bean : GreeApplaction.getDataManager().getDeviceMap().entrySet()) {
            DeviceBean entry = bean.getValue();
            if(entry.getMid().equals("70301")){//70301是涂鸦网关设备mid号 //过滤只保留gateway
                devlist.add(entry);
            }
        }
        if(devlist == null || devlist.size() == 0){
            confirmDialog.setTitleText("Alert");
            confirmDialog.setButtonMode(2);
            confirmDialog.setMessage("The configuration of gateway is prerequisite,and please add the gateway first.");
            confirmDialog.setLeftText("Cencel");
            confirmDialog.setRightText("Add Device");
            confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onLeftClick(View v) {
                }
                @Override
                public void onRightClick(View v) {
                    toActivity(17);
                }
            });
        } else {
            TuyaGatewayAdapter adapter = new TuyaGatewayAdapter(this, devlist);
            confirmDialog.setTitleText("Please choose gateway");
            confirmDialog.setButtonMode(2);
            confirmDialog.setLeftText("Cencel");
            confirmDialog.setRightText("Yes");
            confirmDialog.setDeviceAdapter(this, adapter);
            confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onLeftClick(View v) {
                }
                @Override
                public void onRightClick(View v) {
                    // The right button continues with the tapped position; it does not read a
                    // choice back from the gateway adapter.
                    toActivity(position);
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * deviceConfigType lists type names, and each name is also the name of an array resource
     * holding grid positions as strings. The first type whose array contains the position is
     * returned. For example, if the Gree_Device array contains "5", position 5 gives
     * "Gree_Device". Names with no such array (id 0) are skipped.
     */
    private String getDevTypeByIndex(int i){
        String[] arrays = getResources().getStringArray(R.array.deviceConfigType);
        int resId;
        for (int j = 0; j < arrays.length; j++){
            resId = ResourceUtil.getResourceId(this, arrays[j], "array");
            if(resId != 0){
                String[] subs = getResources().getStringArray(resId);
                for (String str:subs
                ) {
                    if(str.equals(String.valueOf(i))){
                        return arrays[j];
                    }
                }
            }
        }
        return "";
    }


    private LoadingDialog loadingDialog;

    public void requestGatewayList() {
        List<DeviceBean> deviceList = GreeApplaction.getDataManager().getDeviceList();
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean iot : deviceList) {
            // The constant is compared first, so a device with a null mid is skipped rather than
            // causing a throw.
            if ("80300".equals(iot.getMid()))
                list.add(iot);
        }

        showGateWayList(list);
    }

    /**
     * No gateway leads to the add-gateway dialog, one gateway to a confirm dialog, and several to
     * a choice list with the first row preselected.
     */
    public void showGateWayList(List<DeviceBean> list) {
        loadingDialog.dismiss();
        if (list.size() < 1) {
            addGatewayDialog();
        } else if (list.size() == 1) {
            chooeseOneGateway(list.get(0));// 只有一个网关的情况
        } else { // 多个网关时弹出选择列表
            showMoreGateWays(list, 0);
        }
    }

    /**
     * The screen opened once the BLE checks pass; it is set before selectBleItem and is also read
     * by the Bluetooth state listener.
     */
    private Class bleClass;
    private BleScanner bleScanner;
    /**
     * Set when the user asks to turn Bluetooth on; the state listener opens bleClass when STATE_ON
     * arrives and then clears it.
     */
    private boolean isWaitingForScanBle = false;

    private void selectBleItem() {
        // Checks run in order: permission, location service, BLE availability and support,
        // Bluetooth enabled. The first one that fails shows its prompt and stops.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission == PackageManager.PERMISSION_GRANTED) {//{-1,0}两种
            if (LocationUtils.isLocationServiceDisabled(this)) {
                checkGPS();
                return;
            }
            if (!bleScanner.isBluetoothAvailable() || !bleScanner.isBleSupported()) {
                Toast.makeText(this, R.string.GR_UnSupport_Ble_Hint, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!bleScanner.isBluetoothEnabled()) {
                showOpenBleDialog();
                return;
            }
            startActivity(new Intent(CatalogConfigActivity.this, bleClass));
        } else if (permission == PackageManager.PERMISSION_DENIED) {//第一次{-1}
            //权限申请
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // The result comes back asynchronously, so the granted branch repeats the checks from
        // selectBleItem before opening bleClass.
        RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if (LocationUtils.isLocationServiceDisabled(CatalogConfigActivity.this)) {
                                checkGPS();
                                return;
                            }
                            if (!bleScanner.isBluetoothAvailable() || !bleScanner.isBleSupported()) {
                                Toast.makeText(CatalogConfigActivity.this, R.string.GR_UnSupport_Ble_Hint, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!bleScanner.isBluetoothEnabled()) {
                                showOpenBleDialog();
                                return;
                            }
                            Intent intent = new Intent(CatalogConfigActivity.this, bleClass);
                            startActivity(intent);
                        } else {//false 已被禁止
                            // When denied, the reason dialog appears only if the system says a
                            // rationale should be shown; otherwise nothing else happens.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(CatalogConfigActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                showRequestLocationReason();
                            }
                        }
                    }
                });
    }

    private void showRequestLocationReason() {
        //没给我权限，提醒app使用权限原因
        ConfirmDialog requestLocationReason = new ConfirmDialog(this);
        requestLocationReason.setButtonMode(2);
        requestLocationReason.setMessageRes(R.string.GR_Bluetooth_permissions_hint4);
        requestLocationReason.setLeftTextRes(R.string.GR_Back);//左边按钮
        requestLocationReason.setRightTextRes(R.string.GR_Setting);//右边按钮

        // The Settings button asks for the permission again rather than opening system settings.
        requestLocationReason.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                //设置
                requestLocationPermission();
            }
        });
        requestLocationReason.setCancelableOnTouchOutside(false);//点击外部不可取消
        requestLocationReason.setCancelable(false);//点击返回键不可取消
        requestLocationReason.show();
    }

    private void showOpenBleDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.GR_Open_Bluetooth_title);
        dialog.setMessageRes(R.string.GR_Bluetooth_permissions_hint3);
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setLeftTextRes(R.string.GR_Cancel);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
                // The lock screen is not opened here; the state listener opens it once Bluetooth
                // reports STATE_ON.
                bleScanner.enableBluetooth();
                isWaitingForScanBle = true;
            }
        });
        dialog.show();
    }

    /**
     * The right button opens the location source settings; nothing resumes on return, so the user
     * has to tap the lock entry again.
     */
    private void checkGPS() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.GR_Open_GPS);
        dialog.setMessageRes(R.string.GR_Open_GPS_Bluetooth);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void initOthers() {
        // Registers the listener that finishes the lock flow once Bluetooth turns on.
        bleScanner = BleScanner.getInstance();
        bleScanner.setStateListener(new BleScanner.ScanStateListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == BluetoothAdapter.STATE_ON) {
                    if (isWaitingForScanBle) {
                        ToastHelper.showLongToastRes(CatalogConfigActivity.this, R.string.GR_Bluetooth_hint1);
                        startActivity(new Intent(CatalogConfigActivity.this, bleClass));
                        isWaitingForScanBle = false;
                    }
                }
            }
        });
    }

    /**
     * A null bean shows nothing. The OK button goes on only when checkDeviceLimit returns false
     * for the current home id; otherwise the dialog stays open.
     */
    protected void chooeseOneGateway(final DeviceBean bean) {
        if (bean != null) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(bean.getDeviceName());
            dialog.setRightTextRes(R.string.GR_OK);
            dialog.setLeftTextRes(R.string.GR_Cancel);
            dialog.setTitleRes(R.string.GR_CubeType_Connect_Way);
            dialog.show();
            dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onLeftClick(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick(View v) {
                    if (!BlePermissionHelper.checkDeviceLimit(CatalogConfigActivity.this, String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()), true)){
                        dialog.dismiss();
                        goToBleDevice(bean);
                    }
                }
            });
        }
    }

    /**
     * 门锁选择网关界面
     */
    public void showMoreGateWays(final List<DeviceBean> list, int selectedIndex) {
        // Builds a single-choice list of gateway names; with more than 3 entries the list height
        // is fixed to the dp_143 dimension, and otherwise it wraps its content.
        ArrayList<String> deviceList = new ArrayList<>();
        for (DeviceBean iot : list) {
            deviceList.add(iot.getDeviceName());
        }
        mSelectedPos = selectedIndex;
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_lock_dialog, null);
        ListView view = (ListView) contentView.findViewById(R.id.lv_gateway_list);
        if (deviceList.size() > 3) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.dp_143);
            view.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
        ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
                R.layout.simple_list_item_single_choice);
        view.setAdapter(ad);
        ad.addAll(deviceList);

        view.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        view.setItemChecked(selectedIndex, true);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选中 id
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPos = position;
            }
        });
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setButtonMode(2);
        dialog.setTitleRes(R.string.GR_Add_MeshDevice_Title_Tip1);
        dialog.setContentView2(contentView);
        dialog.setCancelableOnTouchOutside(true);
        dialog.setLeftTextRes(R.string.GR_Cancel);
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Uses the last tapped row, or the preselected index if no row was tapped.
                DeviceBean bean = list.get(mSelectedPos);
                goToBleDevice(bean);
            }
        });
        dialog.setCancelableOnTouchOutside(false);//点击外部不可取消
        dialog.setCancelable(false);//点击返回键不可取消
        dialog.show();
    }

    /**
     * Shared by the list click and the OK button; reset to selectedIndex each time the dialog is
     * built.
     */
    private int mSelectedPos;

    /**
     * Opens manual configuration for a BLE device under the gateway: it passes the gateway MAC as
     * pmac, the resolved mids and the first of them, id 18 and the BLE flags. It reads mids[0], so
     * resolveMids must return at least one entry.
     */
    private void goToBleDevice(DeviceBean bean) {
        Intent intent = new Intent();
        String mids[] = DeviceMidResolver.resolveMids(this, 1, true);

        intent.putExtra("pmac", bean.getMac());
        intent.putExtra("mids", mids);
        intent.setClass(this, ManualConfigTipsActivity.class);
        intent.putExtra("id", 18);
        intent.putExtra("deviceType", 1);
        intent.putExtra("isBleCube", true);
        intent.putExtra("mid", mids[0]);
        startActivity(intent);
    }

    // 配置智能模块需要添加网关
    protected void addGatewayDialog() {
        // Shown when no gateway exists; Go to add opens manual configuration with id 17.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(GreeApplaction.getInstance().getResources().getString(
                R.string.GR_BLE_Tips));
        dialog.setButtonMode(2);
        dialog.setMessage(GreeApplaction.getInstance().getResources().getString(
                R.string.GR_AddGateway_AlertMessage));
        dialog.setLeftText(GreeApplaction.getInstance().getResources().getString(
                R.string.GR_Cancel));
        dialog.setRightText(GreeApplaction.getInstance().getResources().getString(
                R.string.GR_Goto_Add));
        dialog.setLeftTextColor(R.color.main);
        dialog.setRightTextColor(R.color.main);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent(getBaseContext(), ManualConfigTipsActivity.class);
                intent.putExtra("id", 17);
                startActivity(intent);
            }
        });
        dialog.setCancelableOnTouchOutside(false);// 点击外部不可取消
        dialog.setCancelable(false);// 点击返回键不可取消
        dialog.show();
    }

}
