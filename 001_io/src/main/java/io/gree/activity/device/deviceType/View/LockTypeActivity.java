/*
 * Lists lock types from parallel name and icon resources. On a row tap, it looks up the mid at the
 * same index in the lock_mid array and passes it to DeviceTypeClickHandler. The activity
 * implements LockTypeView. toActivity opens a given class with that mid and the incoming id extra.
 * showNoGatewayTips offers ManualConfigTipsActivity with id 17, and show2OrMoreGateWays shows a
 * single-choice gateway picker whose OK opens ScanGatewaySubDevActivity with the chosen gateway's
 * MAC and one fixed mid.
 */
package io.gree.activity.device.deviceType.View;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.device.deviceType.adapter.DeviceTypeAdapter;
import io.gree.activity.device.deviceType.presenter.DeviceTypeClickHandler;
import io.gree.activity.device.devicecfg.catalogcfg.ScanGatewaySubDevActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockTypeActivity extends ToolBarActivity implements LockTypeView {
    private Button btnSearch;
    private ListView chooseDeviceTypeList;
    private boolean mNearDevice = false;
    private int mSelectedPos;


    @Override
    protected int getLayoutRes() {
        return R.layout.configdevice_activity_bledevice_type;
    }

    @Override
    protected void initView() {
        btnSearch = findViewById(R.id.btn_search_again);
        mNearDevice = getIntent().getBooleanExtra("nearDevice", false);

        toolBarBuilder.setTitle(R.string.GR_Scene_Add_Device);

        btnSearch.setVisibility(View.GONE);

        // Held only by the click listener below, which captures it; the activity is passed as both
        // constructor arguments.
        DeviceTypeClickHandler lockTypePresenter = new DeviceTypeClickHandler(this, this);

        chooseDeviceTypeList = findViewById(R.id.lv_choose_devicetype);
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, R.layout.configdevice_item_devicetype, getData());
        chooseDeviceTypeList.setAdapter(deviceTypeAdapter);
        chooseDeviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read on every tap and indexed by row position, so lock_mid must follow the order
                // of lock_Type and be at least as long.
                String[] targetMids = getResources().getStringArray(R.array
                        .lock_mid);
                lockTypePresenter.onDeviceTypeSelected(targetMids[position]);
            }

        });
    }

    @Override
    public void toActivity(String mid, Class toClass) {
        Intent intent = new Intent(LockTypeActivity.this, toClass);

        intent.putExtra("id", getIntent().getIntExtra("id", 0));
        intent.putExtra("mid",mid);

        startActivity(intent);
    }

    private List<Map<String, String>> getData() {
        return setData(R.array.lock_Type, R.array.lock_icon);
    }

    /**
     * Builds one map per name, keyed icon and devicetypename; the icon array must be at least as
     * long as the name array or the loop throws.
     */
    private List<Map<String, String>> setData(int nContentId, int nTileId) {
        String[] devicetype = getResources().getStringArray(nContentId);
        String[] devicetypeicon = getResources().getStringArray(nTileId);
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
    public void show2OrMoreGateWays(final List<DeviceBean> deviceList, int position) {
        final List<String> items = new ArrayList<>();
        for (DeviceBean deviceBean : deviceList) {
            items.add(deviceBean.getDeviceName());
        }
        mSelectedPos = position;
        View birthdayContentView = LayoutInflater.from(LockTypeActivity.this).inflate(R.layout.activity_lock_dialog, null);
        ListView lvLogs = birthdayContentView.findViewById(R.id.lv_gateway_list);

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
        lvLogs.setItemChecked(position, true);
        lvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the choice that the OK button reads; until a tap, it holds the
                // preselected position.
                mSelectedPos = position;
            }
        });

        ConfirmDialog dailyDialog = new ConfirmDialog(LockTypeActivity.this).setButtonMode(2)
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

                        Intent intent = new Intent(getBaseContext(), ScanGatewaySubDevActivity.class);
                        // Uses mSelectedPos, the last tapped row or the preselected one, so it
                        // must be a valid index into deviceList.
                        intent.putExtra("pmac", deviceList.get(mSelectedPos).getMac());
                        // A single fixed mid is sent, whatever lock type was tapped earlier.
                        intent.putExtra("mids", new String[]{"70102"});
                        startActivity(intent);


                    }
                });

        // Replaces the true set in the builder chain, so outside touches don't close the picker.
        dailyDialog.setCancelableOnTouchOutside(false);
        dailyDialog.setCancelable(false);
        dailyDialog.show();


    }

    @Override
    public void showNoGatewayTips() {
        ConfirmDialog confirmDialog = new ConfirmDialog(LockTypeActivity.this)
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

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored in favour of the fixed value 0xfffafafa.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }
}
