/*
 * Screen for creating or editing a group scene. It reads the scene name, edit flag, group and
 * scene ids, a command JSON and a jump tag from the launching intent, and builds a
 * CenControlAddPresenter from them. The presenter's device and command lists are shown through
 * CenControlDeviceAddAdapter. The presenter drives the screen through the CenControlAddView
 * callbacks (title, loading, toasts, navigation), and the adapter calls back into multiSetting and
 * refreshCheckedCount. Per-device command setup goes to gcDeviceActivity through
 * startActivityForResult, and the result is written into the presenter before the adapter's
 * command list is replaced and redrawn.
 */
package io.gree.activity.gcontrol.gcadd;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.TextChangedListenerEditText;

import io.gree.activity.gcontrol.gcDeviceCmd.gcDeviceActivity;
import io.gree.activity.gcontrol.gcadd.adapter.CenControlDeviceAddAdapter;
import io.gree.activity.gcontrol.gcadd.presenter.CenControlAddPresenter;
import io.gree.activity.gcontrol.gcadd.view.CenControlAddView;
import io.gree.activity.gcontrol.gchome.CentralizedControlActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.BleCubeScenesActivity;

/**
 * 添加集控场景的页面
 */
public class CentralizedControlAddActivity extends ToolBarActivity implements CenControlAddView {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: SINGLE when
     * one unit is set, MUTLIPLE when a whole device type is set.
     */
    private static int SINGLE = 88;
    private static int MUTLIPLE = 89;

    private RecyclerView deviceList;
    private TextView chooseNum;
    private TextChangedListenerEditText editName;
    private TextView noDeviceHint;
    private CenControlDeviceAddAdapter mAdapter;
    private LoadingDialog dialog;

    private CenControlAddPresenter mAddPresenter;

    /**
     * Where to go after saving, taken from the "sceneJumpTag" extra: 0 goes home, 1 goes to
     * BleCubeScenesActivity, and any other value goes to CentralizedControlActivity with the saved
     * group.
     */
    private int mTag = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_centralized_control_add;
    }

    @Override
    protected void initView() {
        deviceList = (RecyclerView) findViewById(R.id.lv_device_list_add);
        chooseNum = (TextView) findViewById(R.id.tv_choose_device_num);
        editName = (TextChangedListenerEditText) findViewById(R.id.et_edit_name);
        noDeviceHint = (TextView) findViewById(R.id.tv_no_device_hint);

        toolBarBuilder.setRightText(R.string.GR_Save);

        // When the extras are absent, groupId defaults to -1 and sceneId to 0, and cmdjson may be
        // null; these values are handed to the presenter unchanged.
        boolean isEdit = getIntent().getBooleanExtra("INTENT_CC_ADD_EDIT", false);
        isFromHomeScene = getIntent().getBooleanExtra("from_home_scene",false);
        int groupId = getIntent().getIntExtra("INTENT_CC_ADD_EDIT_ID", -1);
        int sceneId = getIntent().getIntExtra("editCCSceneId_Add", 0);
        mTag = getIntent().getIntExtra("sceneJumpTag", 0);
        String cmdjson = getIntent().getStringExtra("cmdBean_intent");
        String ccName = getIntent().getStringExtra("INTENT_CC_ADD");

        // Toasts are switched off while an existing name is filled in, then turned back on below,
        // so only later edits can raise the length warning.
        if (ccName != null) {
            editName.setPreInputString(ccName);
            editName.setShowToast(false);
            editName.setText(ccName);
        } else {
            editName.setFocusable(true);
        }
        editName.setToastString(getString(R.string.GR_Warning_Length_Limit));
        editName.setShowToast(true);
        dialog = new LoadingDialog(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The presenter must exist before the adapter, because the adapter takes its device and
        // command lists from it.
        mAddPresenter = new CenControlAddPresenter(this, isEdit, groupId, sceneId, cmdjson);

        deviceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's constructor may call refreshCheckedCount on this activity, which needs
        // chooseNum to be found first.
        mAdapter = new CenControlDeviceAddAdapter(this, mAddPresenter.getDeviceList(), mAddPresenter.getCmdList());
        deviceList.setAdapter(mAdapter);
        setLister();
    }

    @Override
    public CenControlDeviceAddAdapter getCCAdapter() {
        return mAdapter;
    }

    @Override
    public void setToolBarTitle(int rid) {
        toolBarBuilder.setTitle(getResources().getString(rid));
    }

    /**
     * In edit mode the cursor is moved to the end of the current name; otherwise the name field
     * cannot take focus.
     */
    @Override
    public void setIsEdit(boolean isEdit) {
        if (isEdit) {
            editName.setFocusable(true);
            editName.setSelection(editName.getText().toString().length());
        } else {
            editName.setFocusable(false);
        }
    }

    private void setLister() {
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap reaches save only when CommonUtil.isIntervalElapsed(2000) reports true,
                // which guards against repeated saves from quick taps.
                if (CommonUtil.isIntervalElapsed(2000)) {
                    mAddPresenter.save();
                }
            }
        });
    }

    /**
     * Called by the adapter when a type header's setting text is tapped; idenx is that header's
     * position in the device list.
     */
    public void multiSetting(int idenx) {
        mAddPresenter.openDeviceCmd(idenx);
    }

    @Override
    public void isShowNoneHint(boolean show) {
        if (show) {
            noDeviceHint.setVisibility(View.VISIBLE);
        } else {
            noDeviceHint.setVisibility(View.GONE);
        }
    }

    /**
     * With num 3 the label reads the device-list string, " - ", the selected string and 3; with 0
     * only the device-list string is shown.
     */
    public void refreshCheckedCount(int num) {
        if (num == 0) {
            chooseNum.setText(ResourceUtil.getStringById(R.string.GR_Device_List));
        } else {
            chooseNum.setText(ResourceUtil.getStringById(R.string.GR_Device_List) + " - " + ResourceUtil.getStringById(R.string.GR_CC_Selected) + String.valueOf(num));
        }
    }

    @Override
    protected void onResume() {
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public String getCCName() {
        return editName.getText().toString();
    }

    @Override
    public void toCCHomeActivity(GroupCmdBean cBean) {
        if(mTag == 0) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }else if(mTag == 1){
            Intent intent = new Intent();
            intent.setClass(this, BleCubeScenesActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent();
            intent.setClass(this, CentralizedControlActivity.class);
            intent.putExtra("intendfrom",true);
            // Only this branch forwards the saved group, serialized to JSON, together with the
            // "intendfrom" flag.
            intent.putExtra("changeSceneIdGroup", JsonUtil.toJson2(cBean));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showToastMsg(int code) {
        // Two codes from Constants map to fixed messages; any other code is treated as a string
        // resource id.
        if (Constants.CC_GROUP_NAME_NULL == code) {
            ToastHelper.showToastRes(this, R.string.GR_Enter_CC_Name);
        } else if (Constants.CC_CHOOSE_DEVICE_NULL == code) {
            ToastHelper.showToastRes(this, R.string.GR_Select_One);
        } else {
            ToastHelper.showToastRes(this, code);
        }
    }

    /**
     * These are set by toGetDevviceCMDActivity and read back in onActivityResult, so a SINGLE
     * result relies on the values stored by the launch that produced it.
     */
    private String mDeviceKey;
    private String settingMac;
    private boolean isFromHomeScene;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent, the commands and the list stay as they were.
        if (data != null) {
            String cmdjson = data.getStringExtra("cmdjson");
            String remark = data.getStringExtra("remark");
            String dat = data.getStringExtra("dat");
            if (SINGLE == requestCode) {
                // A sub-device address keeps the "unit@main" form it had at launch; otherwise the
                // mac returned by the command screen is used.
                String mac = settingMac.contains("@") ? settingMac : data.getStringExtra("mac");
                mAddPresenter.updateCmd(mac, cmdjson, remark, dat, mDeviceKey);
            } else if (MUTLIPLE == requestCode) {
                // A type-level setting applies the same command, remark and dat to every device
                // whose mid equals the presenter's current mid, each with its own private key.
                for (DeviceBean dBean : mAddPresenter.getDeviceList()) {
                    if (dBean.getMid().equals(mAddPresenter.getCurrentMid())) {
                        mAddPresenter.updateCmd(dBean.getMac(), cmdjson, remark, dat, dBean.getPrivateKey());
                    }
                }
            }
            // The adapter is given the presenter's command list again before redrawing, so status
            // text comes from the updated commands.
            mAdapter.setCurCmdList(mAddPresenter.getCmdList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void toGetDevviceCMDActivity(String mid, String mac, String dat, boolean isMultiple, int isMainDev, String key) {
        // The mac and key are remembered for onActivityResult, and isMultiple picks the request
        // code so the result goes to the matching branch.
        settingMac = mac;
        mDeviceKey = key;
        Intent intent = new Intent();
        intent.setClass(this, gcDeviceActivity.class);
        intent.putExtra("mid", mid);
        intent.putExtra("mac", mac);
        intent.putExtra("dat", dat);
        intent.putExtra("isMainDev", isMainDev);
        startActivityForResult(intent, isMultiple ? MUTLIPLE : SINGLE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }
}
