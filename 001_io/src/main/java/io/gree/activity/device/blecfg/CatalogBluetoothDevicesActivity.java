/*
 * Shows two catalog lists of addable gateway sub-devices, one BLE and one mesh, built from
 * string-array resources, and routes a tapped entry to the next configuration screen. initView
 * finds both ListViews and calls initData, which fills each list through getBleData or getMeshData
 * and attaches that list's own click listener. Both listeners call toActivity with a flag telling
 * which list was tapped. toActivity turns the position into model codes through DeviceMidResolver
 * and counts the sub-devices already bound to the gateway named by the "pmac" extra. It then
 * either shows a limit toast or starts ScanGatewaySubDevActivity or ManualConfigTipsActivity with
 * those codes.
 */
package io.gree.activity.device.blecfg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.BlePermissionHelper;
import com.talveren.util.StatusBarUtil;

import io.gree.activity.device.devicecfg.catalogcfg.ScanGatewaySubDevActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CatalogBluetoothDevicesActivity extends ToolBarActivity {

    public static final int BLE = 1;
    public static final int MESH = 2;

    @SuppressWarnings({"ConstantConditions", "unused"})
    private static final String TAG = CatalogBluetoothDevicesActivity.class.getSimpleName();

    private ListView mBleDeviceList;
    private ListView mMeshDeviceList;

    /**
     * Passes true so toActivity reads the BLE catalog arrays; the tapped list position is used
     * directly as the index into those arrays.
     */
    private AdapterView.OnItemClickListener bleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            toActivity(position, true);
        }
    };

    /**
     * Passes false so toActivity reads the mesh catalog arrays instead, again indexing them by
     * list position.
     */
    private AdapterView.OnItemClickListener meshOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            toActivity(position, false);
        }
    };

    @Override
    protected void initView() {
        // 设置标题
        toolBarBuilder.setTitle(R.string.GR_Scene_Add_Device);
        // 获取控件
        mBleDeviceList = (ListView) findViewById(R.id.lv_ble_device_list);
        mMeshDeviceList = (ListView) findViewById(R.id.lv_mesh_device_list);

        // Only the lengths of these arrays are checked here, to hide a list that would be empty;
        // getBleData and getMeshData load the same arrays again to build the rows.
        String[] meshDevices = getResources().getStringArray(R.array.mesh_devices);
        String[] bleDevices = getResources().getStringArray(R.array.ble_devices);
        if (meshDevices.length == 0) {
            mMeshDeviceList.setVisibility(View.GONE);
        } else if (bleDevices.length == 0) {
            mBleDeviceList.setVisibility(View.GONE);
        }
        // 加载数据
        initData();
    }

    /**
     * 加载列表数据
     */
    private void initData() {
        // 蓝牙设备列表
        SimpleAdapter adapter = new SimpleAdapter(this,
                getBleData(),
                R.layout.item_bluetooth_devices,
                new String[] {"img", "title"},
                new int[] {R.id.iv_device_icon, R.id.tv_device_name});
        // Each list gets its own adapter and click listener.
        mBleDeviceList.setAdapter(adapter);
        mBleDeviceList.setOnItemClickListener(bleOnItemClickListener);
        // Mesh device list
        SimpleAdapter meshAdapter = new SimpleAdapter(this,
                getMeshData(),
                R.layout.item_bluetooth_devices,
                new String[] {"img", "title"},
                new int[] {R.id.iv_device_icon, R.id.tv_device_name});
        mMeshDeviceList.setAdapter(meshAdapter);
        mMeshDeviceList.setOnItemClickListener(meshOnItemClickListener);
    }

    /**
     * 跳转到相应的界面
     *
     * @param position 点击的列表项
     */
    public void toActivity(int position, boolean isBle) {

        Intent intent = new Intent();
        // The position indexes catalog_ble_device_name or catalog_mesh_device_name, so the order
        // of those arrays must match the order of ble_devices and mesh_devices shown in the lists.
        String[] mids = DeviceMidResolver.resolveMids(this, position, isBle);
        String pmac = getIntent().getStringExtra("pmac");
        // When a gateway mac is passed in, the sub-devices already bound to that gateway are
        // fetched so they can be counted against the limits below.
        Collection<DeviceBean> deviceSet = TextUtils.isEmpty(pmac) ? null :
                GreeApplaction.getDataManager().getSubDevices(pmac);
        int meshNum = 0;
        int bleNum = 0;
        // Counts the existing sub-devices by kind: model code 80300 is skipped, codes that
        // BlePermissionHelper.isBleDevice accepts count as BLE, and every other code counts as
        // mesh.
        for (Iterator<DeviceBean> iterator = deviceSet.iterator();
             iterator.hasNext(); ) {
            DeviceBean it = iterator.next();
            if (it.getMid().equals("80300")) {
                continue;
            }

            if (BlePermissionHelper.isBleDevice(it.getMid())) {
                bleNum++;
            } else {
                meshNum++;
            }
        }

        // Caps are 3 BLE and 30 mesh sub-devices per gateway. For example, with 3 BLE and 5 mesh
        // devices bound, tapping a BLE entry only shows the toast, while tapping a mesh entry
        // still goes on.
        if ((isBle && bleNum >= 3) || (!isBle && meshNum >= 30)) {
            ToastHelper.showToastRes(this, R.string.GR_Devices_Reach_The_Upper_Limit);
        } else {
            // 智能方块
            String[] cubeMids = getResources().getStringArray(R.array.catalog_ble_device_type);
            // The same position also indexes catalog_ble_device_type. The "GR_Ble_Cube" entry goes
            // to the manual tips screen with id 18 and only the first resolved code as "mid";
            // every other entry goes to the gateway sub-device scan.
            if (isBle && "GR_Ble_Cube".equals(cubeMids[position])) {
                intent.setClass(this, ManualConfigTipsActivity.class);
                intent.putExtra("id", 18);
                intent.putExtra("deviceType", position);
                intent.putExtra("isBleCube", true);
                intent.putExtra("mid", mids[0]);
                intent.putExtra("pmac", pmac);
            } else {
                intent.putExtra("pmac", getIntent().getStringExtra("pmac"));
                intent.setClass(this, ScanGatewaySubDevActivity.class);
            }
            // Both branches receive the full resolved code array under "mids".
            intent.putExtra("mids", mids);
            startActivity(intent);
        }
    }

    /**
     * Builds one row map per device, keyed "img" and "title" to match the from-keys in initData.
     * icons is read at the same index as devices, so it must be at least as long. Each BLE entry
     * is a string resource name, resolved with getIdentifier and then getString.
     */
    private List<? extends Map<String, ?>> getBleData() {
        String[] devices = getResources().getStringArray(R.array.ble_devices);
        String[] icons = getResources().getStringArray(R.array.ble_devices_icon);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < devices.length; i++) {
            int iconId = getResources().getIdentifier(String.valueOf(icons[i]), "drawable", getPackageName());
            int deviceId = getResources().getIdentifier(String.valueOf(devices[i]), "string", getPackageName());
            Map<String, Object> map = new HashMap<>();
            map.put("img", iconId);
            map.put("title", getString(deviceId));
            list.add(map);
        }
        return list;
    }

    /**
     * Unlike the BLE rows, mesh entries are shown as titles exactly as stored, with no
     * string-resource lookup; only the icon names are resolved with getIdentifier.
     */
    private List<? extends Map<String, ?>> getMeshData() {
        String[] devices = getResources().getStringArray(R.array.mesh_devices);
        String[] icons = getResources().getStringArray(R.array.mesh_devices_icon);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < devices.length; i++) {
            int iconId = getResources().getIdentifier(String.valueOf(icons[i]), "drawable", getPackageName());
            Map<String, Object> map = new HashMap<>();
            map.put("img", iconId);
            map.put("title", devices[i]);
            list.add(map);
        }
        return list;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_devices;
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // Ignores the colour passed in and applies the fixed light grey 0xFFFAFAFA.
        StatusBarUtil.setColor(CatalogBluetoothDevicesActivity.this, 0xFFFAFAFA);
    }
}
