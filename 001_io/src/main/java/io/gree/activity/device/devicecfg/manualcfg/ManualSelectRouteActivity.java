/*
 * Second step of manual setup: the user confirms the home router's SSID and password before
 * configuration starts. initView reads the extras from the device step (id, mac, ssid, sacnType,
 * configType), and the WifiConfigView getters give them to WifiConfigPresenter. restoreLastWifi
 * runs on each resume and markStopped runs when the loading dialog closes. The presenter is
 * destroyed with the activity. startNextAct opens TuyaConfigProcessActivity or
 * ManualCommitActivity, depending on configType.
 */
package io.gree.activity.device.devicecfg.manualcfg;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.LocationUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.devicecfg.manualcfg.view.WifiConfigView;
import io.gree.activity.device.devicecfg.manualcfg.wifi.WifiConfigPresenter;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigProcessActivity;

/**
 * Description:  手动添加第二步 选择路由
 */
public class ManualSelectRouteActivity extends ToolBarActivity  implements WifiConfigView {
    @Bind(R.id.et_config_ssid)
    EditText etConfigSsid;
    @Bind(R.id.tv_wifi_choose)
    TextView vWifiChoose;
    @Bind(R.id.et_config_pwd)
    EditText etConfigPwd;
    @Bind(R.id.cb_remember_pwd)
    CheckBox cbRememberPwd;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.cb_pwd_look)
    CheckBox cbPwdLook;

    private LoadingDialog dialog;

    private WifiConfigPresenter presenter;
    private int id;
    /**
     * Start empty, but getStringExtra overwrites them whenever an intent exists, so they become
     * null if the extras were not set.
     */
    private String model_mac = "";
    private  String model_ssid = "";
    private int model_ScanType;
    /**
     * -1, the default when the extra is absent, makes startNextAct open ManualCommitActivity; any
     * other value opens TuyaConfigProcessActivity and is forwarded to it.
     */
    private int configType = -1;//-1老版本，非-1涂鸦

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_route_manual;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Confirm_Family_WiFi);
        TextView vTips = (TextView) findViewById(R.id.tv_title_tips);
        // The tip is the router prompt followed by the unsupported-mode note in parentheses.
        vTips.setText(ResourceUtil.getStringById(R.string.GR_Select_Router)
                + "(" + ResourceUtil.getStringById(R.string.GR_Unsupport_Mode_WiFi) + ")");
        // Set here and again after every input-type change so the password keeps the default font,
        // because changing the input type can reset it.
        etConfigPwd.setTypeface(Typeface.DEFAULT);
        Intent intent = getIntent();
        // Without an intent the fields keep their defaults: id 0, empty mac and ssid, scan type 0.
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            model_mac = intent.getStringExtra("mac");
            model_ssid = intent.getStringExtra("ssid");
            model_ScanType = intent.getIntExtra("sacnType", 0);
        }
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setInfoRes(R.string.GR_Configuration);
        presenter = new WifiConfigPresenter(this);
        vWifiChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LocationUtils.isLocationServiceDisabled(ManualSelectRouteActivity.this)){
                    checkGPS();
                }else{
                    presenter.showPopup(etConfigSsid);
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextClicked();
            }
        });
        cbPwdLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    etConfigPwd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etConfigPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                etConfigPwd.setTypeface(Typeface.DEFAULT);
                // Moves the cursor back after the last character, e.g. to position 8 for an
                // 8-character password. An empty password is skipped.
                String pwd = etConfigPwd.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    etConfigPwd.setSelection(pwd.length());
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires however the dialog closes. This dialog is left cancelable, unlike the one
                // on the device step, though not by touching outside it.
                presenter.markStopped();
            }
        });

        // Read outside the null-checked block. A missing extra leaves -1, which leads to the
        // ManualCommitActivity path.
        configType = getIntent().getIntExtra("configType",-1);
    }

    private void checkGPS(){
        final ConfirmDialog cdialog = new ConfirmDialog(this);
        cdialog.setTitleRes(R.string.GR_Open_GPS);
        cdialog.setMessageRes(R.string.GR_Please_Open_GRS);
        cdialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onLeftClick(View view) {
            }
        });
        cdialog.show();
    }

    @OnClick(R.id.tv_remember_pwd)
    void checkRemember() {
        cbRememberPwd.setChecked(!cbRememberPwd.isChecked());
    }

    @Override
    public String getWifiSsid() {
        return etConfigSsid.getText().toString();
    }

    @Override
    public String getWifiPwd() {
        // Trimmed, so spaces around the password are dropped, while the SSID is returned as typed.
        return etConfigPwd.getText().toString().trim();
    }

    public void setRememberPwd(boolean remember) {
        cbRememberPwd.setChecked(remember);
    }

    @Override
    public boolean isRememberPwd() {
        return cbRememberPwd.isChecked();
    }

    @Override
    public void inputWifiName(String wifiName) {
        etConfigSsid.setText(wifiName);
    }

    @Override
    public void inputWifiPwd(String pwd) {
        etConfigPwd.setText(pwd);
    }
    @Override
    public void showToast(int msgId) {
        ToastHelper.showToastRes(this, msgId);
    }

    /**
     * Returns the "mac" extra, which the device step fills with the lower-cased device SSID.
     */
    public String getDeviceMac(){
        return model_mac;
    }
    
    @Override
    public String getModel_SSID() {
        return model_ssid;
    }

    @Override
    public int getModel_ScanType() {
        return model_ScanType;
    }

    @Override
    public void startNextAct(String model_ssid,int model_scanType,String route_ssid,String route_psw,int route_scanType) {
        Intent intent;

        // For example, configType 2 opens TuyaConfigProcessActivity with configType 2 and no id.
        // -1 opens ManualCommitActivity with the id read again from the intent.
        if(configType!=-1){
            intent = new Intent(this, TuyaConfigProcessActivity.class);
            intent.putExtra("configType",configType);
        }else{
            intent = new Intent(this, ManualCommitActivity.class);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
        }

        // Both targets get the same model and route extras, with the password exactly as the
        // presenter passes it.
        intent.putExtra("model_ssid", model_ssid);
        intent.putExtra("model_scanType", model_scanType);
        intent.putExtra("route_ssid", route_ssid);
        intent.putExtra("route_psw",route_psw);
        intent.putExtra("route_scanType", route_scanType);
        startActivity(intent);
    }

    public void showT(int msgId) {
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the activity is torn down.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Called before super.onResume on every resume, including the return from the location
        // settings screen opened by checkGPS.
        presenter.restoreLastWifi();
        super.onResume();
    }

}
