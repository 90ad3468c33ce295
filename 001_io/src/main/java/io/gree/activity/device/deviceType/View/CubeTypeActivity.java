/*
 * Lists cube device types built from two parallel string-array resources. On any row tap it opens
 * ManualConfigTipsActivity with mids from DeviceMidResolver, the incoming pmac, and fixed id 18,
 * deviceType 1 and isBleCube extras. The gateway methods show an add-gateway prompt when the list
 * is empty, or otherwise a single-choice picker whose selection is kept in mSelectedPos; the
 * prompt's right button opens ManualConfigTipsActivity with id 17. checkBlePermissions turns each
 * denial code into a dialog or toast and then reports onEmpty.
 */
package io.gree.activity.device.deviceType.View;

import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talveren.base.ToolBarActivity;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.BlePermissionHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.blecfg.DeviceMidResolver;
import io.gree.activity.device.deviceType.adapter.DeviceTypeAdapter;
import io.gree.activity.device.deviceType.presenter.DeviceTypeHolder;
import io.gree.activity.device.devicecfg.cubecfg.ScanCubeActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CubeTypeActivity extends ToolBarActivity implements CubeTypeView {
    private Button btnSearch;
    private ListView chooseDeviceTypeList;
    private boolean mNearDevice = false;
    private LoadingDialog loadingDialog;
    private DeviceTypeHolder cubeTypePresenter;
    /**
     * Gateway MAC from the pmac extra; passed on unchanged, possibly null, as pmac to the next
     * screen.
     */
    private String mPamc;
    Intent intent;
    /**
     * Row index in the gateway picker; set to the preselected position and updated on each tap.
     */
    private int mSelectedPos;


    @Override
    protected int getLayoutRes() {
        return R.layout.configdevice_activity_bledevice_type;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(CubeTypeActivity.this);
        btnSearch = findViewById(R.id.btn_search_again);
        mNearDevice = getIntent().getBooleanExtra("nearDevice", false);
        mPamc = getIntent().getStringExtra("pmac");
        toolBarBuilder.setTitle(R.string.GR_Scene_Add_Device);

        // The search-again button in the shared layout is hidden, since this screen only lists
        // types.
        btnSearch.setVisibility(View.GONE);

        chooseDeviceTypeList = findViewById(R.id.lv_choose_devicetype);
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, R.layout.configdevice_item_devicetype, getData());
        chooseDeviceTypeList.setAdapter(deviceTypeAdapter);
        chooseDeviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toAcitivity(position);
            }

        });
        // Created after the list is wired, with this activity passed as both constructor
        // arguments.
        cubeTypePresenter = new DeviceTypeHolder(this,this);
    }

    /**
     * On grant, calls onSuccess with an empty string. On denial, code 1 shows a permission hint
     * whose right button runs the check again, code 2 offers the system location settings, code 3
     * shows a not-supported toast, code 4 shows the open-Bluetooth dialog with no listener, and
     * any other code shows nothing.
     */
    private void checkBlePermissions(EmptyOrStringCallback callback) {

        BlePermissionHelper.checkLocationPermission(this, new BlePermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

                callback.onSuccess("");
            }

            @Override
            public void onDenied(int errorCode) {

                switch (errorCode) {

                    case 1:
                        BlePermissionHelper.showPermissionHintDialog(CubeTypeActivity.this, new ConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void onLeftClick(View view) {

                            }

                            @Override
                            public void onRightClick(View view) {
                                //点击授权按钮后，回调到这来重新检查权限
                                checkBlePermissions(null);
                            }
                        });
                        break;
                    case 2:
                        BlePermissionHelper.showOpenGpsDialog(CubeTypeActivity.this, new ConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void onLeftClick(View view) {

                            }

                            @Override
                            public void onRightClick(View view) {
                                Intent locationIntent = new Intent();
                                // Opens the system location settings screen so the user can turn
                                // location on.
                                locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(locationIntent);
                            }
                        });
                        break;
                    case 3:
                        ToastHelper.showLongToastRes(CubeTypeActivity.this, R.string.GR_UnSupport_Ble_Hint);
                        break;
                    case 4:
                        BlePermissionHelper.showOpenBluetoothDialog(CubeTypeActivity.this, null);
                        break;
                }

                // Called for every denial code right after the dialog or toast is shown, without
                // waiting for the user's choice in it.
                callback.onEmpty();
            }
        });
    }

    /**
     * Every row leads to the same screen, since goToBleDevice takes no position.
     */
    private void toAcitivity(int position) {
        loadingDialog.show();

        // The loading dialog shown just before this is dismissed once the next screen is started.
        goToBleDevice();
        loadingDialog.dismiss();

    }


    /**
     * Opens ScanCubeActivity for a given gateway; the extra key here is upper-case PMAC, not the
     * pmac used by goToBleDevice.
     */
    private void goToBleCube(HomeDeviceBean bean) {
        Intent intent = new Intent(this, ScanCubeActivity.class);
        intent.putExtra("PMAC", bean.getMac());
        intent.putExtra("isBleCube", true);
        startActivity(intent);
    }


    private void goToBleDevice() {
        Intent intent = new Intent();

        // Asks DeviceMidResolver for mids with the arguments 1 and true; the whole array goes out
        // as mids and its first entry as mid.
        String mids[] = DeviceMidResolver.resolveMids(this, 1, true);

        intent.putExtra("pmac", mPamc);
        intent.putExtra("mids", mids);
        intent.setClass(this, ManualConfigTipsActivity.class);
        intent.putExtra("id", 18);
        intent.putExtra("deviceType", 1);
        intent.putExtra("isBleCube", true);

        // Needs at least one mid: an empty array from the resolver throws
        // ArrayIndexOutOfBoundsException here.
        intent.putExtra("mid", mids[0]);

        startActivity(intent);
    }

    /**
     * Pairs type names with icon names by index, in maps keyed icon and devicetypename. The icon
     * array must be at least as long as the type array or the loop throws, while extra icons are
     * ignored.
     */
    private List<Map<String, String>> getData() {
        String[] devicetype = getResources().getStringArray(R.array.blecube_type);
        String[] devicetypeicon = getResources().getStringArray(R.array.blecube_type_icon);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < devicetype.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("icon", devicetypeicon[i]);
            map.put("devicetypename", devicetype[i]);
            list.add(map);
        }
        return list;
    }


    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored; the fixed value 0xfffafafa is always applied.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }


    /**
     * Closes the loading dialog first; an empty list leads to the add-gateway prompt, otherwise
     * the picker opens with row 0 checked. A null list throws.
     */
    public void showGateWayList(List<DeviceBean> deviceList) {
        loadingDialog.dismiss();
        if (deviceList.size() < 1) {
            addGatewayDialog();
        } else {
            showMoreGateWays(deviceList, 0);
        }
    }

    public void showGateWayFail() {
        loadingDialog.dismiss();
    }

    public void showMoreGateWays(final List<DeviceBean> deviceList, int position) {
        final List<String> items = new ArrayList<>();
        for (DeviceBean deviceBean : deviceList) {
            items.add(deviceBean.getDeviceName());
        }
        mSelectedPos = position;
        View birthdayContentView = LayoutInflater.from(CubeTypeActivity.this).inflate(R.layout.activity_lock_dialog, null);
        ListView lvLogs = birthdayContentView.findViewById(R.id.lv_gateway_list);

        // More than three gateways get a fixed height of dp_143 so the list scrolls inside the
        // dialog; three or fewer wrap their content.
        if (items.size() > 3) {
            ViewGroup.LayoutParams layoutParams = lvLogs.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_143);
            lvLogs.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = lvLogs.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lvLogs.setLayoutParams(layoutParams);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_single_choice);
        lvLogs.setAdapter(adapter);
        adapter.addAll(items);
        lvLogs.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checks the initial row so the highlight matches the mSelectedPos set above.
        lvLogs.setItemChecked(position, true);
        lvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is recorded; nothing else happens until a dialog button is
                // pressed.
                mSelectedPos = position;
            }
        });

        ConfirmDialog dailyDialog = new ConfirmDialog(CubeTypeActivity.this).setButtonMode(2)
                .setTitleRes(R.string.GR_Add_MeshDevice_Title_Tip1)
                .setContentView2(birthdayContentView).setCancelableOnTouchOutside(true)
                .setLeftTextRes(R.string.GR_Cancel)
                .setRightTextRes(R.string.GR_OK)
                .setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                    }

                    @Override
                    public void onRightClick(View view) {
                        DeviceBean deviceBean = deviceList.get(position);
                    }
                });

        // Set after the builder chain, so this false replaces the true passed to
        // setCancelableOnTouchOutside there.
        dailyDialog.setCancelableOnTouchOutside(false);
        dailyDialog.setCancelable(false);
        dailyDialog.show();


    }


    /**
     * Prompts that a gateway must be set up first; the right button opens ManualConfigTipsActivity
     * with id 17, and the left button has no action of its own.
     */
    protected void addGatewayDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(CubeTypeActivity.this)
                .setTitleText("Alert")
                .setButtonMode(2)
                .setMessage("The configuration of gateway is prerequisite,and please add the gateway first.")
                .setLeftText("Cencel")
                .setRightText("Add Device")
                .setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {

                    }

                    @Override
                    public void onRightClick(View view) {
                        Intent intent = new Intent(getBaseContext(), ManualConfigTipsActivity.class);
                        intent.putExtra("id", 17);
                        startActivity(intent);
                    }
                });
        // 设置触摸对话框外部和返回键都不会让对话框消失，必须点击“确认”或“取消”
        confirmDialog.setCancelableOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }
}
