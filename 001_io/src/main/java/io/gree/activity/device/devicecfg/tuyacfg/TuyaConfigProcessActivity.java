/*
 * Drives the pairing progress and result screen for the Tuya flow. initView starts pairing through
 * TuyaPairPresenter and runs a two-minute circular progress animation whose formatter callback
 * decides the outcome. The presenter reports back through configOK or configFail. configOK stores
 * the paired devices and raises the configOk flag. On its next frame the formatter sees the flag,
 * clears configfail and speeds the animation to its end. When the bar completes, the formatter
 * shows either a timeout failure or a success list of device names. The done button then renames
 * each device and opens the home screen.
 */
package io.gree.activity.device.devicecfg.tuyacfg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.TuyaConfigBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.ProgressWheel;

import io.gree.activity.device.adapter.TuyaConfigShowNameAdapter;
import io.gree.activity.device.devicecfg.tuyacfg.presenter.TuyaPairPresenter;
import io.gree.activity.device.devicecfg.tuyacfg.callback.TuyaPairCallback;
import io.gree.activity.home.HomeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TuyaConfigProcessActivity extends BaseActivity implements TuyaPairCallback {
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
    @Bind(R.id.v_register_device)
    View vRegisterDevice;
    @Bind(R.id.tv_register_device)
    TextView tvRegisterDevice;
    @Bind(R.id.v_finish)
    View vFinish;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.sc_tips_layout)
    ScrollView scTipsLayout;
    @Bind(R.id.btn_manual)
    Button btnManual;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.ll_tips_layout)
    LinearLayout llTipsLayout;
    @Bind(R.id.tuya_tips)
    LinearLayout tips;
    @Bind(R.id.tuya_device_name)
    RecyclerView tuya_deviceName;
    @Bind(R.id.tuya_done_button)
    Button tuya_doneButton;

    /**
     * Looked up with findViewById in initView rather than bound, and used as the driver of the
     * whole outcome logic through its formatter callback.
     */
    private CircleBarView circleBarView;
    private TextView textView;

    private ConfirmDialog confirmDialog;
    /**
     * Set by configOK and consumed by the next formatter call, which resets it. Each success
     * report therefore triggers only one restart of the animation.
     */
    private boolean configOk = false;
    /**
     * Starts true and only the formatter, after seeing configOk, clears it. If no success arrives
     * before the bar completes, the failure branch runs.
     */
    private boolean configfail = true;

    private LoadingDialog loading;

    TuyaPairPresenter processPresenter;
    private TuyaConfigShowNameAdapter adapter;
    private boolean isEditName = false;
    private float initprocess;

    /**
     * 0 or any value other than 1 requests a pair token, 1 searches ZigBee devices. The default 0
     * applies when the intent has no configType extra.
     */
    private int mConfigType = 0;
    private String ssid = "";
    private String pwd = "";
    /**
     * Parallel to configList: index i of both lists comes from the same TuyaConfigBean. The done
     * button relies on this to pair each device id with its edited name.
     */
    private List<String> devId;
    private String deviceName;
    private List<String> configList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_tuya_result;
    }

    @Override
    protected void initView() {
        circleBarView = (CircleBarView) findViewById(R.id.circle_view);
        textView = (TextView) findViewById(R.id.tv_process_percentage);
        circleBarView.setValueText(textView);
        textView.setVisibility(View.VISIBLE);
        circleBarView.setVisibility(View.VISIBLE);

        // The presenter is created before startConfig because startConfig calls into it straight
        // away.
        processPresenter = new TuyaPairPresenter(this, this);
        startConfig();
        vResultDisplay.setVisibility(View.INVISIBLE);
        tvResultDisplay.setVisibility(View.VISIBLE);
        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Config_Tip));
        // Animates from 0 to 100 over 120000 ms, two minutes, which is the window a success report
        // has to arrive in.
        circleBarView.animateTo(100, 0, 120000);//初始化界面
        circleBarView.setOnAnimationListener(new CircleBarView.ProgressFormatter() {
            @Override
            public String formatValue(float currentValue, float startValue, float targetValue) {
                DecimalFormat format = new DecimalFormat("0");
                int percent = (int) (currentValue * 100);
                String value = format.format(currentValue * startValue / targetValue * 100) + "%";
                // A success report makes this branch cancel the slow animation and rerun from the
                // current value to 100 in 1000 ms. The bar then finishes within a second instead
                // of waiting out the two minutes.
                if (configOk) {
                    configfail = false;
                    circleBarView.cancelAnimation();
                    circleBarView.animateTo(100, currentValue, 1000);//刚配置成功时，从上一个进度的value到100%的过程
                    configOk = false;
                }
                // Completion is checked after the restart above, so the success or failure view is
                // chosen on the frame where the value reaches the end, using configfail as it
                // stands then.
                if (percent >= 100) {
                    circleBarView.cancelAnimation();
                    value = "100%";
                    circleBarView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    tvResultDisplay.setVisibility(View.VISIBLE);
                    if (configfail) {//如果2分钟之内没有返回配置成功，则倒计时结束显示失败页面
                        configFail();
                        vIconBack.setVisibility(View.VISIBLE);
                        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Timer_Out));
                        tvTitle.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Auto_failed_Tips3));
                        // Pairing is stopped here on timeout so the presenter no longer reports
                        // results for a screen showing failure.
                        processPresenter.stopConfig4();
                        vResultDisplay.setVisibility(View.VISIBLE);
                        vResultDisplay.setBackgroundResource(R.drawable.icon_malfunction);
                        tuya_doneButton.setVisibility(View.GONE);
                        btnManual.setVisibility(View.GONE);
                    } else {
                        vIconBack.setVisibility(View.GONE);
                        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Connected));
                        tvTitle.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Add_Success_Tips));
                        tuya_deviceName.setVisibility(View.VISIBLE);
                        vResultDisplay.setVisibility(View.VISIBLE);
                        tuya_doneButton.setVisibility(View.VISIBLE);
                        pwSearchDevice.setVisibility(View.GONE);
                        vSearchDevice.setVisibility(View.VISIBLE);
                        vRegisterDevice.setVisibility(View.VISIBLE);
                        tvSearchDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
                        tvRegisterDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
                        tvFinish.setTextColor(ResourceUtil.getColorById(R.color.main));
                        vFinish.setVisibility(View.VISIBLE);
                        llTipsLayout.setVisibility(View.GONE);
                    }
                }
                return value;
            }
        });

        pbConfig.setVisibility(View.GONE);

        tuya_doneButton.setOnClickListener(new View.OnClickListener() {//点击完成后进入到首页界面
            @Override
            public void onClick(View v) {
                // If devId is empty the loop below runs zero times, and the screen stays where it
                // is after pairing is stopped.
                processPresenter.stopConfig4();
                // Renames each paired device to the name at the same position in the adapter
                // list; devId and adapter are filled only by configOK, and
                // each successful rename calls toHome again.
                for (int i = 0; i < devId.size(); i++) {
                    GreeApplaction.getTuyaManager().queryDeviceStatus(devId.get(i), adapter.getList().get(i), new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String reslut) {
                            loading.dismiss();
                            toHome();
                        }

                        @Override
                        public void onEmpty() {
                            loading.dismiss();
                        }
                    });
                }
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // With CLEAR_TOP and SINGLE_TOP, an existing TuyaConfigTipsActivity in the back
                // stack is brought forward and the activities above it are cleared. Finishing this
                // screen then drops the failed attempt.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(TuyaConfigProcessActivity.this, TuyaConfigTipsActivity.class);
                startActivity(i);
                finish();
            }
        });

        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessageGravity(Gravity.CENTER);
        confirmDialog.setMessageRes(R.string.GR_Are_You_Sure_You_Want_To_Leave);
        confirmDialog.setLeftTextRes(R.string.GR_Cancel);
        confirmDialog.setRightTextRes(R.string.GR_OK);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                finish();
            }

            @Override
            public void onLeftClick(View view) {
            }
        });
        vIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard keeps repeated taps on the back icon from stacking dialogs.
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });
        loading = new LoadingDialog(this);
        // devId and configList are created at the end of initView, after startConfig has already
        // begun pairing. configOK needs both lists, so it can only run after initView returns.
        devId = new ArrayList<>();
        configList = new ArrayList<>();
    }

    public void startConfig() {
        // For type 0, ssid and pwd keep their initial empty strings. Only other types (not 1) read
        // route_ssid and route_psw from the intent before requesting the token.
        mConfigType = getIntent().getIntExtra("configType", 0);
        if (mConfigType == 0) {
            processPresenter.requestPairToken(mConfigType, ssid, pwd);
        } else if (mConfigType == 1) {
            processPresenter.searchZigBeeDevices();
        } else {
            ssid = getIntent().getStringExtra("route_ssid");
            pwd = getIntent().getStringExtra("route_psw");
            processPresenter.requestPairToken(mConfigType, ssid, pwd);
        }
    }

    /**
     * Starts HomeActivity with a refresh action and the manual_config_ok flag but does not finish
     * this activity. Each rename that succeeds calls it again.
     */
    public void toHome() {
        Intent i = new Intent();
        i.putExtra("action", "refresh");
        i.putExtra("manual_config_ok", true);
        i.setClass(this, HomeActivity.class);
        startActivity(i);
    }

    @Override
    public void configOK(List<TuyaConfigBean> configBeans) {
        // The lists are rebuilt only when the number of beans differs from the current list. For
        // example, a first report of 2 devices against an empty list rebuilds, and a later report
        // of 2 different devices is ignored. A null list skips the rebuild, but configOk is still
        // raised below.
        if (configBeans != null && configBeans.size() != configList.size()) {
            configList.clear();
            devId.clear();
            if (configBeans != null) {
                for (TuyaConfigBean configInfo : configBeans) {
                    configList.add(configInfo.getDeviceName());
                    devId.add(configInfo.getDeviceId());
                }
            }
            // The adapter is created and attached on the first report, and later reports refresh
            // it in place, so the RecyclerView keeps a single adapter.
            if (adapter == null) {
                adapter = new TuyaConfigShowNameAdapter(this, configList);
                tuya_deviceName.setAdapter(adapter);
                tuya_deviceName.setLayoutManager(new LinearLayoutManager(this));
            } else {
                adapter.updateList(configList);
                adapter.notifyDataSetChanged();
            }
        }
        // Raised on every call, including a null or unchanged list, so any success report ends the
        // countdown through the formatter.
        configOk = true;
    }

    public void configOK(String ssid, String psw) {

    }

    @Override
    public void configFail() {
        scTipsLayout.setVisibility(View.VISIBLE);
        llTipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairing is stopped and the animation cancelled so neither the presenter nor the
        // formatter callback keeps acting on this screen after it is destroyed.
        processPresenter.stopConfig4();
        circleBarView.cancelAnimation();
    }
}
