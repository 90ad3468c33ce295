/*
 * Collects the home WiFi name and password for device setup, acting as the WifiInfoView that
 * WifiInfoPresenter fills through inputWifiName, inputWifiPwd and setRememberCheck. The commit
 * button passes the typed name and the trimmed password to the presenter's connectWifi. startAct
 * then picks the next screen from the configType extra. A coarse-location permission check runs on
 * every resume: a grant refills the fields through restoreWifi and a refusal closes the screen.
 * The shared data manager is paused and resumed along with the activity.
 */
package io.gree.activity.device.devicecfg.autocfg;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.helper.PermissionChecker;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;

import io.gree.activity.device.devicecfg.autocfg.a.WifiInfoPresenter;
import io.gree.activity.device.devicecfg.autocfg.b.WifiInfoView;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigProcessActivity;

public class AutoConfigWiFiActivity extends ToolBarActivity implements WifiInfoView {
    @Bind(R.id.et_wifi_ssid)
    EditText etWifiSsid;
    @Bind(R.id.et_wifi_pwd)
    EditText etWifiPwd;
    @Bind(R.id.cb_remember_pwd)
    CheckBox cbRememberPwd;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    private WifiInfoPresenter present;
    private PermissionChecker permissionHelper;

    @Bind(R.id.cb_pwd_look)
    CheckBox cbPwdLook;
    /**
     * A value of -1 means the caller passed no configType extra, and startAct then takes the
     * non-Tuya path.
     */
    private int configType = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_config_auto_wifi;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Confirm_Family_WiFi);
        // The presenter must exist before the commit listener can fire and before restoreWifi is
        // called below.
        present = new WifiInfoPresenter(this);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                present.connectWifi(getWiFiName(), getWifiPwd());
            }
        });
        TextView tvTips = (TextView) findViewById(R.id.tv_title_tips);
        tvTips.setText(ResourceUtil.getStringById(R.string.GR_Select_Router) + "("
                + ResourceUtil.getStringById(R.string.GR_Unsupport_Mode_WiFi) + ")");

        // The default typeface is set here and again after each input-type switch, because
        // setInputType can swap the font used for password fields.
        etWifiPwd.setTypeface(Typeface.DEFAULT);
        cbPwdLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the box is checked the password shows as plain text; when it is cleared the
                // password is masked again.
                if (isChecked) {
                    etWifiPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etWifiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                etWifiPwd.setTypeface(Typeface.DEFAULT);
                String password = etWifiPwd.getText().toString();
                // This puts the cursor after the last character so typing carries on at the end;
                // it is skipped when the field is empty.
                if (!TextUtils.isEmpty(password)) {
                    etWifiPwd.setSelection(password.length());
                }
            }
        });

        // In right-to-left locales the password text is aligned to the right and kept vertically
        // centred.
        if (LocaleUtils.isRtl()) {
            etWifiPwd.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        String message = getString(R.string.GR_Permission_Location,
                ResourceUtil.getStringById(com.talveren.lib.R.string.app_name));
        String tip = ResourceUtil.getStringById(R.string.GR_Location_Permission_Tip);
        permissionHelper = new PermissionChecker(this, Manifest.permission.ACCESS_COARSE_LOCATION, message, tip);
        // A grant refills the fields from the presenter; the empty result, a refusal, finishes the
        // activity.
        permissionHelper.setResultListener(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String str) {
                present.restoreWifi();
            }

            @Override
            public void onEmpty() {
                finish();
            }
        });
        present.restoreWifi();
        Intent intent = getIntent();
        // configType is read only here; startAct reads the stored value later, after the user
        // submits.
        configType = intent.getIntExtra("configType", -1);
    }


    @OnClick(R.id.tv_remember_pwd)
    void checkRemember() {
        // This lets a tap on the label text toggle the checkbox as well as a tap on the box
        // itself.
        cbRememberPwd.setChecked(!cbRememberPwd.isChecked());
    }

    @Override
    public void inputWifiName(String wifiName) {
        etWifiSsid.setText(wifiName);
    }

    @Override
    public void inputWifiPwd(String wifiPwd) {
        etWifiPwd.setText(wifiPwd);
    }

    /**
     * The password is trimmed, so spaces at either end are dropped, while getWiFiName returns the
     * SSID exactly as typed.
     */
    public String getWifiPwd() {
        return etWifiPwd.getText().toString().trim();
    }

    public String getWiFiName() {
        return etWifiSsid.getText().toString();
    }

    @Override
    public void setRememberCheck(boolean rememberCheck) {
        cbRememberPwd.setChecked(rememberCheck);
    }

    @Override
    public boolean isRememberPwd() {
        return cbRememberPwd.isChecked();
    }

    @Override
    public void showToast(int tipRes) {
        ToastHelper.showToastRes(this, tipRes);
    }


    @Override
    public void startAct(String wifiSsid, String password) {
        Intent intent = null;
        // For example, configType 2 opens the Tuya screen with configType 2, while a missing extra
        // opens the result screen with this activity's "id" extra, which defaults to 0.
        if (configType != -1) {
            intent = new Intent(this, TuyaConfigProcessActivity.class);
            intent.putExtra("configType", configType);
        } else {
            intent = new Intent(this, AutoConfigResultActivity.class);
            int id = getIntent().getIntExtra("id", 0);
            intent.putExtra("id", id);
        }
        intent.putExtra("ssid", wifiSsid);
        intent.putExtra("pwd", password);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GreeApplaction.getDataManager().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume means that coming back from the system permission settings
        // triggers the check again.
        permissionHelper.checkPermission();
        present.restoreWifi();
        GreeApplaction.getDataManager().resume();
    }
}
