/*
 * Shows the success screen after a device has been added and lets the user confirm its name, which
 * is sent to the server before returning home. initView fixes every view in its finished state and
 * wires the done button. It then reads mac, pmac and mid from the intent. If the device manager
 * knows the device under "mac@pmac", its display name goes into the list shown by the adapter. The
 * done handler reads that same list: with no entry it goes straight home, otherwise it posts a
 * ModHomeDeviceBean built from the device and the user info and goes home on a non-null reply.
 */
package io.gree.activity.device.devicecfg.cubecfg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.ModHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.ProgressWheel;

import io.gree.activity.device.adapter.TuyaConfigShowNameAdapter;
import io.gree.activity.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result page after a device has been added; shows its name and saves it to the home on confirm.
 */
public class CubeConfigResultActivity extends BaseActivity {
    /**
     * Created on the first initView call; the done handler reads its list, so it must exist before
     * any click.
     */
    private TuyaConfigShowNameAdapter adapter;

    @Bind(R.id.iv_with_wifi)
    ImageView ivWithWifi;
    @Bind(R.id.v_icon_back)
    View vIconBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.v_result_display)
    View vResultDisplay;
    @Bind(R.id.tv_result_display)
    TextView tvResultDisplay;
    @Bind(R.id.pb_config)
    ProgressBar pbConfig;

    @Bind(R.id.v_search_device)
    View vSearchDevice;
    @Bind(R.id.pw_search_device)
    ProgressWheel pwSearchDevice;
    @Bind(R.id.tv_search_device)
    TextView tvSearchDevice;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.v_register_device)
    View vRegisterDevice;
    @Bind(R.id.tv_register_device)
    TextView tvRegisterDevice;
    @Bind(R.id.ll_register)
    LinearLayout llRegister;
    @Bind(R.id.v_finish)
    View vFinish;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.ll_finish)
    LinearLayout llFinish;

    @Bind(R.id.sc_tips_layout)
    ScrollView scTipsLayout;
    @Bind(R.id.btn_manual)
    Button btnManual;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.ll_tips_layout)
    LinearLayout llTipsLayout;
    @Bind(R.id.tuya_device_name)
    RecyclerView tuya_deviceName;
    @Bind(R.id.tuya_done_button)
    Button tuya_doneButton;
    @Bind(R.id.tuya_tips)
    LinearLayout tips;
    @Bind(R.id.config_fail_tip)
    TextView tvFailTip;

    /**
     * Shown while the name request is in flight; both callback paths dismiss it.
     */
    private LoadingDialog loading;

    private List<String> devNameList;
    /**
     * These empty defaults are replaced in initView by getStringExtra, which returns null when the
     * extra is missing.
     */
    private String mMac = "";
    private String mPmac = "";
    private String mMid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_tuya_result;
    }

    @Override
    protected void initView() {

        loading = new LoadingDialog(this);

        setLayout();
        setListener();

        // Receives at most one name, and only when the device lookup below succeeds.
        devNameList = new ArrayList<>();

        Intent intent = getIntent();
        mMac = intent.getStringExtra("mac");
        mPmac = intent.getStringExtra("pmac");
        mMid = intent.getStringExtra("mid");


        // The lookup key joins mac and pmac with "@"; for example, mac "abcd1234" and pmac "gw"
        // give "abcd1234@gw". The done handler builds the same key again.
        DeviceBean dev = GreeApplaction.getDeviceManager().getDevice(mMac + "@" + mPmac);
        if (dev != null){
            // mMac.substring(4) drops the first four characters, so "abcd1234" becomes "1234", and
            // it throws if the mac is shorter than four characters. The fourth argument is true
            // only when the device has a non-empty main mac.
            String name = GreeApplaction.getDeviceManager().getDeviceName(dev.getMac(), mMac.substring(4), dev.getMid(), ! TextUtils.isEmpty(dev.getMainMac()), true);
            devNameList.add(name);
        }

        // On the first call the adapter is created and given a vertical linear layout; if it
        // already exists, the new list replaces its data.
        if (adapter == null) {
            adapter = new TuyaConfigShowNameAdapter(this, devNameList);
            tuya_deviceName.setAdapter(adapter);
            tuya_deviceName.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter.updateList(devNameList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the finished state. Result text, name list, done button and step markers become
     * visible. Progress wheel, tips and back icon are hidden. The three step labels take the main
     * colour.
     */
    private void setLayout() {
        tips.setVisibility(View.GONE);
        tvResultDisplay.setVisibility(View.VISIBLE);
        tvResultDisplay.setText(GreeApplaction.getAppContext().getResources().getString(R.string.GR_Lock_Connected));
        tvTitle.setText(GreeApplaction.getAppContext().getResources().getString(R.string.GR_Lock_Add_Success_Tips));
        tuya_deviceName.setVisibility(View.VISIBLE);
        vResultDisplay.setVisibility(View.VISIBLE);
        tuya_doneButton.setVisibility(View.VISIBLE);
        pwSearchDevice.setVisibility(View.GONE);
        // INVISIBLE, unlike the GONE views around it, keeps the space of the tips scroll area in
        // the layout.
        scTipsLayout.setVisibility(View.INVISIBLE);
        vSearchDevice.setVisibility(View.VISIBLE);
        vRegisterDevice.setVisibility(View.VISIBLE);
        tvSearchDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
        tvRegisterDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
        tvFinish.setTextColor(ResourceUtil.getColorById(R.color.main));
        vFinish.setVisibility(View.VISIBLE);
        llTipsLayout.setVisibility(View.GONE);
        vIconBack.setVisibility(View.GONE);
    }

    private void setListener(){
        tuya_doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no name to send (initView found no device), done only opens the home
                // screen.
                if (adapter.getList().isEmpty()) {
                    toHome();
                    return;
                }
                loading.show();
                // Fetches the device again by the same key instead of keeping the one found in
                // initView.
                DeviceBean dev = GreeApplaction.getDeviceManager().getDevice(mMac + "@" + mPmac);
                ModHomeDeviceBean bean = new ModHomeDeviceBean();
                bean.setBrand(dev.getBrand());
                bean.setCatalog(dev.getCatalog());
                // Devices with a main mac are sent as "mac@mainMac", the same composite form used
                // for lookups; a null or empty main mac sends the mac alone.
                if (!TextUtils.isEmpty(dev.getMainMac())) {
                    bean.setMac(dev.getMac() + "@" + dev.getMainMac());
                } else {
                    bean.setMac(dev.getMac());
                }
                // Sends the only entry in the list, the name initView added.
                bean.setName(adapter.getList().get(0));
                bean.setToken(GreeApplaction.getUserInfo().getUserToken());
                bean.setUid(GreeApplaction.getUserInfo().getUserId());

                GreeApplaction.getCoreManager().getApiManager().modDevHomeDeviceRequest(
                        bean, new EmptyOrStringCallback() {
                            @Override
                            public void onSuccess(String res) {
                                loading.dismiss();
                                // A null reply only dismisses the loading dialog and leaves the
                                // user on this screen.
                                if (res != null){
                                    toHome();
                                }
                            }

                            @Override
                            public void onEmpty() {
                                // An empty response is reported as a network timeout, and the user
                                // stays here and can press done again.
                                ToastHelper.showLongToast(CubeConfigResultActivity.this, GreeApplaction.getAppContext().getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                                loading.dismiss();
                            }
                        }
                );
            }
        });
    }

    /**
     * Starts HomeActivity with action "refresh" and manual_config_ok set to true. It is called
     * from the empty-list branch and after a non-null success reply.
     */
    public void toHome(){
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("action", "refresh");
        intent.putExtra("manual_config_ok", true);
        startActivity(intent);
    }
}
