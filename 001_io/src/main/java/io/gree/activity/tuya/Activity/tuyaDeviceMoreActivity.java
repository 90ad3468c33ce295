/*
 * Shows and edits one Tuya device, chosen by the deviceId intent extra. Its name, mid, id and
 * server area are read from the shared data and server managers. The toolbar's save action sends
 * the edited name through the Tuya manager. The delete button asks for confirmation before a Tuya
 * manager call that returns to the home screen on success. initView must run first, because it
 * reads devId and creates the loading and confirm dialogs that the click handlers use later. A
 * loading dialog covers each request and is dismissed in every callback branch.
 */
package io.gree.activity.tuya.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.ServerBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.SwitchView;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.home.HomeActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class tuyaDeviceMoreActivity extends ToolBarActivity implements View.OnClickListener {

    @Bind(R.id.tuya_device_more_information)
    LinearLayout dev_information;
    @Bind(R.id.tuya_device_more_setting)
    LinearLayout dev_setting;
    @Bind(R.id.device_switch1)
    SwitchView dev_switch1;
    @Bind(R.id.device_switch2)
    SwitchView dev_switch2;
    @Bind(R.id.tuya_device_more_delete)
    ImageButton dev_delete;
    @Bind(R.id.tuya_device_more_mid)
    TextView dev_mid;
    @Bind(R.id.tuya_device_more_devId)
    TextView dev_id;
    @Bind(R.id.tuya_device_more_area)
    TextView dev_area;
    @Bind(R.id.tuya_device_more_name)
    EditText dev_name;
    private LoadingDialog loading;
    private ConfirmDialog confirmDialog;
    private String devId;
    /**
     * 是否多次点击
     */
    private boolean isMultipleClick = false;
    //　区域列表
    private List<ServerBean> serverList;

    @Override
    protected int getLayoutRes() {
        // Adjust-pan keeps the name field visible by panning the window instead of resizing it
        // when the keyboard opens. It is set here as a side effect of the layout resource being
        // requested.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.tuya_device_more;
    }

    @Override
    protected void initView() {
        // devId must be set before showDeviceMorePage and before any request, because each of them
        // looks the device up by it.
        devId = getIntent().getStringExtra("deviceId");
        showDeviceMorePage();
        setClickListener();
        loading = new LoadingDialog(this);
        confirmDialog = new ConfirmDialog(this);
        // Replacing %d with an empty string removes the placeholder from the confirmation text,
        // since no number is filled in here.
        confirmDialog.setMessage((CharSequence) getString(R.string.GR_Notice_Confirm_Device).replace("%d", ""));
        confirmDialog.setLeftTextRes(R.string.GR_Cancel);
        confirmDialog.setRightTextRes(R.string.GR_OK);
        confirmDialog.setCancelableOnTouchOutside(false);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                // Only the right (OK) button starts deletion; the left button's handler does
                // nothing.
                deleteTuyaDevice();
            }

            @Override
            public void onLeftClick(View view) {

            }
        });
    }

    private void setClickListener() {
        dev_delete.setOnClickListener(this);
        // Save shows the loading dialog first, and savaDeviceDate dismisses it on every path,
        // including the empty-name check.
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.show();
                savaDeviceDate();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuya_device_more_delete:
                confirmDialog.show();
                break;
        }
    }

    private void toHome() {
        // finish removes this screen, so it is not left on the back stack under the home screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void showDeviceMorePage() {
        toolBarBuilder.setTitle("More");
        toolBarBuilder.setRightText(R.string.GR_Save);
        // If the data manager does not hold the device, nothing is filled in and all views keep
        // their layout defaults.
        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(devId);
        if (deviceBean != null) {
            if (deviceBean.getMid().equals("")) {
                dev_setting.setVisibility(View.VISIBLE);
            } else {
                dev_setting.setVisibility(View.GONE);
            }
            dev_name.setText(deviceBean.getDeviceName());
            dev_name.setSelection(dev_name.getText().toString().length());
            dev_mid.setText(deviceBean.getMid());
            dev_id.setText(devId);
            serverList = GreeApplaction.getServerManager().getServerList();
            if (serverList == null || serverList.size() == 0) {
                dev_area.setVisibility(View.GONE);
            } else {
                // The device's svr value is mapped in two steps. It is first looked up by host to
                // get a server name, and that name is then looked up as an English name to get the
                // area text. An empty result at the end hides the area row.
                String serverId = deviceBean.getSvr();
                serverId = GreeApplaction.getServerManager().getServerNameByDisHost(serverId);
                String area = GreeApplaction.getServerManager().getServerNameByEnName(serverId);
                if (TextUtils.isEmpty(area)) {
                    dev_area.setVisibility(View.GONE);
                } else {
                    dev_area.setVisibility(View.VISIBLE);
                    dev_area.setText(area);
                }
            }
        }
    }

    /**
     * 删除涂鸦设备
     */
    public void deleteTuyaDevice() {
        loading.show();
        // isMultipleClick lets only one delete request run at a time. Both callbacks clear it, so
        // a later tap can retry after a timeout.
        if (!isMultipleClick) {
            isMultipleClick = true;
            GreeApplaction.getTuyaManager().deleteTimer(devId, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    ToastHelper.showToastRes(tuyaDeviceMoreActivity.this, R.string.GR_Timer_Delete_Successful);
                    isMultipleClick = false;
                    toHome();
                    loading.dismiss();
                }

                @Override
                public void onEmpty() {
                    ToastHelper.showLongToastRes(tuyaDeviceMoreActivity.this, R.string.GR_Warning_Request_Timeout);
                    isMultipleClick = false;
                    loading.dismiss();
                }
            });
        }
    }

    private void savaDeviceDate() {
        if (TextUtils.isEmpty(dev_name.getText())) {
            loading.dismiss();
            ToastHelper.showLongToastRes(this, R.string.GR_Warning_Device_Name);
        } else {
            // The current text of the name field is sent along with devId. TextUtils.isEmpty above
            // rejects only a zero-length name, so a name made of spaces is still sent.
            GreeApplaction.getTuyaManager().queryDeviceStatus(devId, String.valueOf(dev_name.getText()), new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    loading.dismiss();
                    // code starts at 0, so a response that is not JSON or lacks an integer code
                    // counts as a failure. Only code 200 reports success and closes the screen.
                    int code = 0;
                    try {
                        JSONObject object = new JSONObject(resultJson);
                        code = object.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == 200) {
                        ToastHelper.showLongToastRes(tuyaDeviceMoreActivity.this, R.string.GR_Save_Success);
                        finish();
                    } else {
                        ToastHelper.showLongToastRes(tuyaDeviceMoreActivity.this, R.string.GR_Save_Failed);
                    }
                }

                @Override
                public void onEmpty() {
                    loading.dismiss();
                    ToastHelper.showLongToastRes(tuyaDeviceMoreActivity.this, R.string.GR_Save_Failed);
                }
            });
        }
    }

}
