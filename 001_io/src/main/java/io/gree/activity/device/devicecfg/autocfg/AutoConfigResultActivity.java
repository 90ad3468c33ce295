/*
 * Runs the automatic configuration screen: initView builds an AutoConfigPresenter with this
 * activity as its view and starts it with the SSID and password taken from the intent. The
 * presenter reports back through the AutoConfigView methods implemented here. A circular animation
 * spanning CONFIG_OUT_TIME ends the flow, and its formatter reads the configOk and configfail
 * flags that those callbacks set. Once a result is in, it cuts the animation short; at 100% it
 * shows either the failure tips or the list of configured devices. The done button renames those
 * devices in list order and returns to the home screen, and onDestroy stops configuration, polling
 * and all pending handler messages.
 */
package io.gree.activity.device.devicecfg.autocfg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.ModHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.d.ListCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.HomeDeviceSync;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ProgressWheel;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.adapter.TuyaConfigShowNameAdapter;
import io.gree.activity.device.devicecfg.autocfg.a.AutoConfigPresenter;
import io.gree.activity.device.devicecfg.autocfg.b.AutoConfigView;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.activity.device.devicecfg.tuyacfg.CircleBarView;
import io.gree.activity.home.HomeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AutoConfigResultActivity extends BaseActivity implements AutoConfigView {


    @Bind(R.id.v_icon_back)
    View vIconBack;
    @Bind(R.id.v_result_display)
    View vResultDisplay;
    @Bind(R.id.tv_result_display)
    TextView tvResultDisplay;
    @Bind(R.id.tv_search_device)
    TextView tvSearchDevice;
    @Bind(R.id.ll_search)
    View llSearch;
    @Bind(R.id.tv_register_device)
    TextView tvRegisterDevice;
    @Bind(R.id.ll_register)
    View llRegister;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.ll_finish)
    View llFinish;
    @Bind(R.id.btn_manual)
    Button btnManual;
    @Bind(R.id.btn_retry)
    Button btnRetry;

    @Bind(R.id.v_register_device)
    View vRegisterDevice;
    @Bind(R.id.v_finish)
    View vFinish;
    @Bind(R.id.pb_config)
    ProgressBar pbConfig;
    @Bind(R.id.v_search_device)
    View vSearchDevice;
    @Bind(R.id.ll_tips_layout)
    View llTipsLayout;
    @Bind(R.id.sc_tips_layout)
    View scTipsLayout;
    @Bind(R.id.pw_search_device)
    ProgressWheel pwSearchDevice;
    @Bind(R.id.tuya_device_name)
    RecyclerView tuya_deviceName;
    @Bind(R.id.tuya_done_button)
    Button tuya_doneButton;
    @Bind(R.id.tuya_tips)
    LinearLayout tips;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.config_fail_tip)
    TextView tvFailTip;

    /**
     * Handler message code that sends the user to the home screen.
     */
    private static final int TOHOME_W = 257;

    /**
     * Set when a result (success or failure) has arrived; the progress formatter reads it to
     * finish the animation early and then clears it, so the shortcut runs once per result.
     */
    private boolean configOk = false;
    /**
     * Starts true, so if the animation reaches 100% before any success is reported, the failure
     * tips are shown.
     */
    private boolean configfail = true;
    private AutoConfigPresenter present;
    private CircleBarView circleBarView;
    private TextView textView;
    private List<String> devNameList;
    private List<String> macs;
    private LoadingDialog loading;
    /**
     * Handler message code for the once-per-second tick of the linear progress bar; the message
     * obj carries the elapsed seconds.
     */
    private static final int PROGRE_W = 258;
    private ConfirmDialog confirmDialog;
    /**
     * 120000 ms; pbConfig's max of 120 gives one progress unit per second of this timeout.
     */
    public static final int CONFIG_OUT_TIME = 2 * 60 * 1000;
    private TuyaConfigShowNameAdapter adapter;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TOHOME_W:
                    toHome();
                    break;
                case PROGRE_W:
                    // Each tick adds one second and reposts itself after 1000 ms. Example: obj 119
                    // gives i = 120, and 120000 > 120000 is false, so the progress becomes 120 and
                    // another tick is posted; the next tick gives i = 121, so the chain stops and
                    // the bar is hidden.
                    int i = (int) msg.obj;
                    i += 1;
                    if (i * 1000 > CONFIG_OUT_TIME) {
                        // Removes any other queued ticks so the bar is not shown again after the
                        // timeout.
                        handler.removeMessages(PROGRE_W);
                        pbConfig.setVisibility(View.GONE);
                        break;
                    }
                    updateLineProgress(i);
                    Message message = Message.obtain();
                    message.what = PROGRE_W;
                    message.obj = i;
                    handler.sendMessageDelayed(message, 1000);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_tuya_result;
    }

    @Override
    protected void initView() {
        present = new AutoConfigPresenter(this);
        tvTitle.setText(R.string.GR_Automatic_Configuration);
        // The max matches CONFIG_OUT_TIME in seconds, the unit in which the handler ticks count.
        pbConfig.setMax(120);
        //进度加载指示器
        circleBarView = (CircleBarView) findViewById(R.id.circle_view);
        textView = (TextView) findViewById(R.id.tv_process_percentage);
        circleBarView.setValueText(textView);
        textView.setVisibility(View.VISIBLE);
        circleBarView.setVisibility(View.VISIBLE);

        // Configuration starts before the rest of the listeners and dialogs are set up; results
        // arrive through the AutoConfigView callbacks below.
        present.startConfig(getSsid(), getPwd());
        vResultDisplay.setVisibility(View.INVISIBLE);
        tvResultDisplay.setVisibility(View.VISIBLE);
        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Config_Tip));
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reConfigIntent = new Intent();
                // CLEAR_TOP brings back an AutoConfigTipsActivity that is already in the task
                // instead of stacking a new one, and finish removes this screen.
                reConfigIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                reConfigIntent.setClass(AutoConfigResultActivity.this, AutoConfigTipsActivity.class);
                startActivity(reConfigIntent);
                finish();
            }
        });
        // Read once here and captured by the manual button; with no extra it is 0, which
        // isDomestic also treats as domestic.
        final int id = getIntent().getIntExtra("id", 0);
        btnManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tipsIntent = new Intent(AutoConfigResultActivity.this, AutoConfigTipsActivity.class);
                Intent manualIntent = new Intent(AutoConfigResultActivity.this, ManualConfigTipsActivity.class);
                manualIntent.putExtra("id", id);
                Intent[] intents = {tipsIntent, manualIntent};
                // startActivities stacks the tips screen under the manual tips screen, so going
                // back from the manual flow lands on the auto-configuration tips. This screen is
                // not finished here.
                startActivities(intents);
            }
        });

        //从右到左布局时返回按钮反转
        if (LocaleUtils.isRtl()) {
            vIconBack.setScaleX(-1);
        }
        vIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation only while the linear progress bar is visible and the
                // dialog is not already up. confirmDialog is created further down in initView,
                // before any click can be delivered.
                if (!confirmDialog.isShowing() && isShowProgress()) {
                    exitDialog();
                } else {
                    finish();
                }
            }
        });
        confirmDialog = new ConfirmDialog(AutoConfigResultActivity.this);
        confirmDialog.setMessageRes(R.string.GR_Are_You_Sure_You_Want_To_Leave);
        confirmDialog.setLeftTextRes(R.string.GR_Cancel);
        confirmDialog.setRightTextRes(R.string.GR_OK);
        confirmDialog.setCancelableOnTouchOutside(false);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View confirmDialog) {
                // Confirming simply finishes; onDestroy then stops the presenter and the handler.
                finish();
            }

            @Override
            public void onLeftClick(View confirmDialog) {
            }
        });

        loading = new LoadingDialog(AutoConfigResultActivity.this);
        tuya_doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.show();
                // One request per configured device. adapter.getList() is indexed in step with
                // macs, so both lists must stay the same length and order; configOk_UpdateUI keeps
                // only devices with a DeviceBean in both lists.
                for (int i = 0; i < macs.size(); i++) {
                    // Devices missing from the data manager are skipped, but i still advances, so
                    // names stay matched to their macs.
                    DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(macs.get(i));
                    if (deviceBean == null) {
                        continue;
                    }
                    ModHomeDeviceBean modDeviceBean = new ModHomeDeviceBean();
                    modDeviceBean.setBrand(deviceBean.getBrand());
                    modDeviceBean.setCatalog(deviceBean.getCatalog());
                    // A device with a non-empty main mac is sent as "mac@mainMac"; otherwise its
                    // own mac alone is sent.
                    if (!"".equals(deviceBean.getMainMac())) {
                        modDeviceBean.setMac(deviceBean.getMac() + "@" + deviceBean.getMainMac());
                    } else {
                        modDeviceBean.setMac(deviceBean.getMac());
                    }
                    // The name comes from the adapter's list, which configOk_UpdateUI fills in
                    // step with macs.
                    modDeviceBean.setName(adapter.getList().get(i));
                    modDeviceBean.setToken(GreeApplaction.getUserManager().getUserToken());
                    modDeviceBean.setUid(GreeApplaction.getUserManager().getUserId());
                    GreeApplaction.getCoreLib().getApiManager().modDevHomeDeviceRequest(modDeviceBean, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            // Every request's reply dismisses the shared loading dialog, so with
                            // several devices it closes on the first reply. Only a non-null body
                            // leads to toHome.
                            loading.dismiss();
                            if (s != null)
                                toHome();
                        }

                        @Override
                        public void onEmpty() {
                            // An empty reply is treated as a network timeout; the screen stays so
                            // the user can try again.
                            ToastHelper.showLongToast(AutoConfigResultActivity.this, GreeApplaction.getInstance().getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                            loading.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showToast(int msg) {
        ToastHelper.showToastRes(AutoConfigResultActivity.this, msg);
    }

    @Override
    public void showConfigTips(String tips) {
        // Null or empty tips clear the search label instead of leaving the previous text in place.
        if (TextUtils.isEmpty(tips)) {
            tvSearchDevice.setText("");

        } else {
            tvSearchDevice.getText().toString();
            tvSearchDevice.setText(tips);
        }
    }

    @Override
    public void configOk(List<String> macs) {
        // The reported macs are synced first; the UI changes only once the sync returns a list.
        HomeDeviceSync.syncDevices(macs, new ListCallback() {
            @Override
            public void onList(List<String> macList) {
                configOk_UpdateUI(macList);
            }

            @Override
            public void onEmpty() {
                // An empty sync counts as failure: configfail selects the failure tips, and
                // configOk makes the progress formatter finish the animation at once.
                configfail = true;
                configOk = true;
            }
        });
    }

    private void configOk_UpdateUI(List<String> macs) {
        doneProgress();
        // Kept for the done button, which renames these devices in order; filled below in step
        // with devNameList.
        this.macs = new ArrayList<String>();
        // configOk makes the running animation jump to its end; configfail false makes it show the
        // device list instead of the failure tips.
        configOk = true;
        configfail = false;
        devNameList = new ArrayList<String>();
        for(int i =0;i<macs.size();i++) {
            String mac = macs.get(i);
            DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mac);
            if (deviceBean != null) {
                // mac.substring(4) expects each reported mac to be at least four characters long;
                // a shorter one throws here.
                String name = GreeApplaction.getDataManager().getDeviceName(deviceBean.getMac(), mac.substring(4), deviceBean.getMid(), !TextUtils.isEmpty(deviceBean.getMainMac()), true);
                devNameList.add(name);
                this.macs.add(mac);
            }
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.hideTitle().setLeftTextRes(R.string.GR_Cancel).setRightTextRes(R.string.GR_OK).setCancelableOnTouchOutside(false).
                setMessageRes(R.string.GR_Congratulate_Success_And_Back_Sure_Or_Cancel).setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View confirmDialog) {
                toHome();
            }

            @Override
            public void onLeftClick(View confirmDialog) {

            }
        });
        // The adapter is created and attached on the first success and only refreshed afterwards,
        // so a later result reuses the same RecyclerView setup.
        if (adapter == null) {
            adapter = new TuyaConfigShowNameAdapter(this, devNameList);
            tuya_deviceName.setAdapter(adapter);
            tuya_deviceName.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter.updateList(devNameList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void configFail() {
        // Stops the presenter before setting the flags; as in the empty sync case, both flags set
        // to true make the animation end on the failure tips.
        present.stopConfig();
        configfail = true;
        configOk = true;
    }

    /**
     * Restores the three step rows and hides the result and tips areas; it reverses what showTips
     * does to those views.
     */
    public void hideTips() {
        llSearch.setVisibility(View.VISIBLE);
        llRegister.setVisibility(View.VISIBLE);
        llFinish.setVisibility(View.VISIBLE);
        vResultDisplay.setVisibility(View.GONE);
        tvResultDisplay.setVisibility(View.GONE);
        llTipsLayout.setVisibility(View.GONE);
        scTipsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Failure view: hides the circle, shows the failure texts and icon, swaps the done button for
     * the manual button and shows the back icon so the user can leave.
     */
    public void showTips() {
        circleBarView.setVisibility(View.GONE);
        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Auto_failed_Tips3));
        tvFailTip.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Auto_failed_Tips2));
        vResultDisplay.setVisibility(View.VISIBLE);
        vResultDisplay.setBackgroundResource(R.drawable.icon_malfunction);

        tuya_doneButton.setVisibility(View.GONE);
        btnManual.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        llRegister.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);
        llTipsLayout.setVisibility(View.VISIBLE);
        scTipsLayout.setVisibility(View.VISIBLE);
        vIconBack.setVisibility(View.VISIBLE);
    }

    public void updateLineProgress(int process) {
        pbConfig.setProgress(process);
    }

    /**
     * Shows the linear bar and the search wheel and greys the later steps. A visible pbConfig is
     * also what isShowProgress reads, so after this call back presses ask for confirmation.
     */
    public void showProgress() {
        pbConfig.setVisibility(View.VISIBLE);
        pwSearchDevice.setVisibility(View.VISIBLE);

        vSearchDevice.setVisibility(View.GONE);
        tvRegisterDevice.setTextColor(ResourceUtil.getColorById(R.color.font_6e));
        tvSearchDevice.setText(R.string.GR_Auto_Search_Tip1);
        tvFinish.setTextColor(ResourceUtil.getColorById(R.color.font_6e));
        vFinish.setVisibility(View.INVISIBLE);
        vRegisterDevice.setVisibility(View.INVISIBLE);
    }

    /**
     * Hiding pbConfig here also ends the confirm-on-back behaviour, because isShowProgress then
     * returns false.
     */
    public void doneProgress() {
        pbConfig.setVisibility(View.GONE);
        pwSearchDevice.setVisibility(View.GONE);
        vSearchDevice.setVisibility(View.VISIBLE);
        vRegisterDevice.setVisibility(View.VISIBLE);

        tvSearchDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
        tvRegisterDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
        tvFinish.setTextColor(ResourceUtil.getColorById(R.color.main));
        vFinish.setVisibility(View.VISIBLE);
    }

    @Override
    public void startUpdate() {
        // The animation is given the whole CONFIG_OUT_TIME; the formatter below shortens it once a
        // result arrives.
        circleBarView.animateTo(100, 0, CONFIG_OUT_TIME);
        circleBarView.setOnAnimationListener(new CircleBarView.ProgressFormatter() {
            @Override
            public String formatValue(float value, float progres, float maxValue) {
                DecimalFormat df = new DecimalFormat("0");
                // progressInt reaches 100 when value reaches 1.0, which is the point where the
                // final screen is chosen.
                int progressInt = (int) (value * 100);
                // Example: with value 0.5 and progres equal to maxValue, the label is "50%" and
                // progressInt is 50.
                String valuestring = df.format((progres * value / maxValue) * 100) + "%";
                if (configOk) {
                    circleBarView.cancelAnimation();
                    // Restarts the animation from the current value with 1000 in place of
                    // CONFIG_OUT_TIME; configOk is then cleared so this restart runs only once.
                    circleBarView.animateTo(100, value, 1000);
                    configOk = false;
                }
                if (progressInt >= 100) {
                    circleBarView.cancelAnimation();
                    valuestring = "100%";
                    circleBarView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    tvResultDisplay.setVisibility(View.VISIBLE);
                    // configfail is either still at its initial true (no success in time) or set
                    // again by configFail or an empty sync; only configOk_UpdateUI clears it.
                    if (configfail) {
                        AppUtil.runOnMainThread(new Action1() {
                            @Override
                            public void call(Object o) {
                                // The failure layout is applied through AppUtil.runOnMainThread
                                // rather than directly inside the formatter.
                                showTips();
                            }
                        });

                    } else {
                        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Connected));
                        tuya_deviceName.setVisibility(View.VISIBLE);
                        vResultDisplay.setVisibility(View.VISIBLE);
                        tuya_doneButton.setVisibility(View.VISIBLE);
                        pwSearchDevice.setVisibility(View.GONE);
                        scTipsLayout.setVisibility(View.INVISIBLE);

                        vSearchDevice.setVisibility(View.VISIBLE);
                        vRegisterDevice.setVisibility(View.VISIBLE);
                        tvSearchDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
                        tvRegisterDevice.setTextColor(ResourceUtil.getColorById(R.color.main));
                        tvFinish.setTextColor(ResourceUtil.getColorById(R.color.main));
                        vFinish.setVisibility(View.VISIBLE);
                        llTipsLayout.setVisibility(View.GONE);
                        // The back icon is hidden on success, so the done button and the system
                        // back key are the ways out.
                        vIconBack.setVisibility(View.GONE);
                    }
                }
                return valuestring;
            }
        });

    }

    public void exitDialog() {
        confirmDialog.show();
    }

    public boolean isShowProgress() {
        // A visible linear bar is taken to mean configuration is still running.
        return (pbConfig.getVisibility() == View.VISIBLE);
    }

    /**
     * Opens the home screen with extras asking it to refresh and marking the configuration as
     * successful. This screen is not finished here.
     */
    public void toHome() {
        Intent intent = new Intent();
        intent.putExtra("action", "refresh");
        intent.putExtra("manual_config_ok", true);
        intent.setClass(AutoConfigResultActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * 是否是国内设备配网
     */
    @Override
    public boolean isDomestic() {
        // Only an id of exactly 1 counts as non-domestic; a missing extra defaults to 0 and is
        // domestic.
        return getIntent().getIntExtra("id", 0) != 1;
    }


    @Override
    protected void onDestroy() {
        // Stops configuration and polling, then clears every pending handler message, including
        // ticks and home navigation, so nothing runs against this activity after it is destroyed.
        updateLineProgress(0);
        present.stopConfig();
        present.cancelPoll();
        handler.removeMessages(PROGRE_W);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: confirm while progress is visible, otherwise leave normally.
        if (!confirmDialog.isShowing() && isShowProgress()) {
            exitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns "" only when there is no intent; a missing extra gives null from getStringExtra.
     */
    public String getSsid() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("ssid");
        } else {
            return "";
        }
    }

    /**
     * Same rule as getSsid: "" without an intent, null when the extra is absent.
     */
    public String getPwd() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("pwd");
        } else {
            return "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the data manager for as long as this screen is in the background; onResume
        // resumes it.
        GreeApplaction.getDataManager().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GreeApplaction.getDataManager().resume();
    }
}
