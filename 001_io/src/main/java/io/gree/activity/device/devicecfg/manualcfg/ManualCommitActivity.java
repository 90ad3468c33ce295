/*
 * Runs the manual Wi-Fi configuration result screen. It reads module and router settings from the
 * launching intent, hands them to ManualConfigPresenter, and plays a two-minute ring animation
 * while configuration runs. configResult syncs any returned MACs and ends in configOk or
 * configFail; both only set flags and data. The ring's format callback reads those flags on every
 * frame, hurries the ring to its end, and at 100% shows either the success view with device names
 * or the failure tips. The done button then saves the names through the API and opens the home
 * screen.
 */
package io.gree.activity.device.devicecfg.manualcfg;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.d.ListCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.HomeDeviceSync;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.ProgressWheel;

import io.gree.activity.device.adapter.TuyaConfigShowNameAdapter;
import io.gree.activity.device.devicecfg.autocfg.NewConfigTipActivity;
import io.gree.activity.device.devicecfg.manualcfg.view.ResultCallback;
import io.gree.activity.device.devicecfg.manualcfg.wifi.ManualConfigPresenter;
import io.gree.activity.device.devicecfg.tuyacfg.CircleBarView;
import io.gree.activity.home.HomeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ManualCommitActivity extends BaseActivity implements ResultCallback {

    private static String TAG = ManualCommitActivity.class.getSimpleName();

    @Bind(R.id.iv_with_wifi)
    ImageView ivWithWifi;
    @Bind(R.id.v_icon_back)
    View vIconBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    //连接结果
    @Bind(R.id.v_result_display)
    View vResultDisplay;
    @Bind(R.id.tv_result_display)
    TextView tvResultDisplay;

    //进度条
    @Bind(R.id.pb_config)
    ProgressBar pbConfig;
    @Bind(R.id.v_search_device)
    View vSearchDevice;
    @Bind(R.id.pw_search_device)
    ProgressWheel pwSearchDevice;
    @Bind(R.id.tv_search_device)
    TextView tvSearchDevice;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;         //search

    @Bind(R.id.v_register_device)
    View vRegisterDevice;
    @Bind(R.id.tv_register_device)
    TextView tvRegisterDevice;
    @Bind(R.id.ll_register)
    LinearLayout llRegister;        //register


    @Bind(R.id.v_finish)
    View vFinish;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.ll_finish)
    LinearLayout llFinish;        //finish

    //失败-帮助
    @Bind(R.id.sc_tips_layout)
    ScrollView scTipsLayout;
    @Bind(R.id.btn_manual)
    Button btnManual;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.ll_tips_layout)
    LinearLayout llTipsLayout;

    //设置设备名称
    @Bind(R.id.tuya_device_name)
    RecyclerView tuya_deviceName;   //设备名称
    @Bind(R.id.tuya_done_button)
    Button tuya_doneButton;         //完成按钮
    @Bind(R.id.tuya_tips)
    LinearLayout tips;


    @Bind(R.id.config_fail_tip)
    TextView tvFailTip;             //失败-原因

    /**
     * These two views are looked up with findViewById in initView instead of being bound, and the
     * ring writes its percentage text into textView.
     */
    private CircleBarView circleBarView;
    private TextView textView;

    /**
     * One leave-confirmation dialog serves both the back icon and the back key. It is built only
     * inside the intent branch of initView.
     */
    private ConfirmDialog confirmDialog;
    private boolean isRun = false;
    private ManualConfigPresenter presenter;
    private Context mcontent;
    /**
     * Comes from the "id" extra and defaults to 0. The value 16 makes the retry button open
     * NewConfigTipActivity instead of ManualConfigTipsActivity.
     */
    private int id;

    private TuyaConfigShowNameAdapter adapter;
    /**
     * Filled by configOk. The done button reads macs and the adapter's list by position, so both
     * must come from the same configOk call.
     */
    private List<String> devNameList;
    private List<String> macs;
    private LoadingDialog loading;
    /**
     * These are message codes for handler, and each case in handleMessage keys on one of them.
     */
    private static final int TOHOME_W = 0x111;
    private static final int PROGRE_W = 0x112;
    private static final int SEACHERTIP_W = 0x117;
    /**
     * This is the delay in milliseconds between PROGRE_W steps. At 1200 ms, a run from 0 to 100
     * makes 101 updates, the last after about 120 s.
     */
    private int speed = 1200; //刷新速度


    @Override
    protected void initView() {
        circleBarView = (CircleBarView) findViewById(R.id.circle_view);
        textView = (TextView) findViewById(R.id.tv_process_percentage);
        circleBarView.setValueText(textView);
        textView.setVisibility(View.VISIBLE);
        circleBarView.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the icon's space in the layout while only the tip text is shown.
        vResultDisplay.setVisibility(View.INVISIBLE);
        tvResultDisplay.setVisibility(View.VISIBLE);
        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Config_Tip));
        mcontent = this;
        tvTitle.setText(R.string.GR_Manual_Configuration);
        btnManual.setVisibility(View.GONE);

        //读取配置接口
        Intent intent = getIntent();
        if (intent != null) {
            // A missing int extra falls back to 0, and a missing string extra comes back as null.
            id = intent.getIntExtra("id", 0);
            String MSSID = intent.getStringExtra("model_ssid");
            int MScanType = intent.getIntExtra("model_scanType", 0);
            String WSSID = intent.getStringExtra("route_ssid");
            String WPSD = intent.getStringExtra("route_psw");
            int WScanType = intent.getIntExtra("route_scanType", 0);
            mMid = intent.getStringExtra("mid");
            isRun = true;
            //传入配置参数开始配置
            presenter = new ManualConfigPresenter(this, MSSID, MScanType, WSSID, WPSD, WScanType);
            //开始进度
            startUpdate();
            // startUpdate runs first, so the ring's format callback, which reads configOk and
            // configfail, is in place before configuration starts.
            presenter.startConfig();

            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // For id 16, retry goes to NewConfigTipActivity and passes the id along. Any
                    // other id returns to ManualConfigTipsActivity with CLEAR_TOP and SINGLE_TOP,
                    // so an existing instance is reused and the activities above it close. This
                    // screen finishes either way.
                    if(id == 16) {
                        intent.putExtra("id",id);
                        intent.setClass(ManualCommitActivity.this, NewConfigTipActivity.class);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(ManualCommitActivity.this, ManualConfigTipsActivity.class);
                    }

                    startActivity(intent);
                    finish();
                }
            });

            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessageRes(R.string.GR_Are_You_Sure_You_Want_To_Leave);
            confirmDialog.setLeftTextRes(R.string.GR_Cancel);
            confirmDialog.setRightTextRes(R.string.GR_OK);
            confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onRightClick(View view) {
                    //执行退出操作
                    isRun = false;
                    // Confirming the leave stops the presenter and the ring animation before
                    // finish, the same steps onDestroy takes.
                    presenter.stop();
                    circleBarView.cancelAnimation();
                    finish();
                }

                @Override
                public void onLeftClick(View view) {

                }
            });

            // In right-to-left locales the back icon is mirrored horizontally.
            if (LocaleUtils.isRtl()) {
                vIconBack.setScaleX(-1);
            }
            //退回首页
            vIconBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                }
            });

        } else {
            // Without an intent there are no settings to configure with, so the screen closes at
            // once.
            finish();
        }
        // The loading dialog is created outside the intent branch so the done button can always
        // show it.
        this.loading = new LoadingDialog(this);

        tuya_doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown once before the loop, and each API reply dismisses it.
                loading.show();
                // Walks macs and the adapter list together. Both come from configOk(),
                // so the button is only usable after a success.
                int nameIndex = 0;
                for (int i = 0; i < macs.size(); i++) {
                    // getDevice may return null. configOk() skips such macs, so they are skipped
                    // here too and nameIndex only advances for macs that have a name.
                    DeviceBean item = GreeApplaction.getDataManager().getDevice(macs.get(i));
                    if (item == null) {
                        continue;
                    }
                    ModHomeDeviceBean mod = new ModHomeDeviceBean();
                    mod.setBrand(item.getBrand());
                    mod.setCatalog(item.getCatalog());
                    // A device with a non-empty main MAC is sent as "mac@mainMac": mac "a1" with
                    // main MAC "b2" gives "a1@b2". Otherwise the bare mac is sent.
                    if (!"".equals(item.getMainMac())) {
                        mod.setMac(item.getMac() + "@" + item.getMainMac());
                    } else {
                        mod.setMac(item.getMac());
                    }
                    mod.setName(adapter.getList().get(nameIndex++));
                    mod.setToken(GreeApplaction.getUserManager().getUserToken());
                    mod.setUid(GreeApplaction.getUserManager().getUserId());

                    // One request goes out per device. Each success with non-null data opens home
                    // through ConfigOkToHome, so with several devices this happens once per reply.
                    // onEmpty shows a network-timeout toast instead.
                    GreeApplaction.getCoreLib().getApiManager().modDevHomeDeviceRequest(mod, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String data) {
                            loading.dismiss();
                            if (data != null) {
                                ConfigOkToHome();
                            }
                        }

                        @Override
                        public void onEmpty() {
                            ToastHelper.showLongToast(ManualCommitActivity.this, GreeApplaction.getInstance().getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                            loading.dismiss();
                        }
                    });
                }

            }
        });


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        isRun = false;
        // Pending handler messages are dropped first, so no progress step, tip or navigation runs
        // after the screen is torn down.
        handler.removeCallbacksAndMessages(null);
        presenter.stop();
        circleBarView.cancelAnimation();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // The @Bind fields above are looked up in this layout, and it must also contain
        // circle_view and tv_process_percentage.
        return R.layout.activity_config_tuya_result;
    }

    @Override
    public void configResult(List<String> result) {
        // Runs for every result, null or not, before the result is looked at.
        WifiAdmin.resetProcessNetwork(this);
        // A null result goes straight to configFail. A list is synced first: onList leads to
        // configOk with the synced macs, onEmpty to configFail, and both first mark the presenter
        // finished.
        if (result != null) {

            // 获取设备列表
            HomeDeviceSync.syncDevices(result, new ListCallback() {
                @Override
                public void onList(List<String> macs) {
                    presenter.setFinished(true);
                    configOk(macs);
                }

                @Override
                public void onEmpty() {
                    presenter.setFinished(true);
                    configFail();
                }
            });

        } else {
            configFail();
        }
    }

    //进入主页
    public void toHome(){
        // Opens home with action "refresh" but does not finish this activity. ConfigOkToHome below
        // does the same and adds manual_config_ok set to true.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("action", "refresh");
        startActivity(intent);
    }

    private void ConfigOkToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("action", "refresh");
        intent.putExtra("manual_config_ok", true);
        startActivity(intent);

    }
    @Override
    public void showSeacherTip(String tip) {
        // The tip is posted to handler instead of being set directly, so showConfigTips runs on
        // the handler's looper. That is the main thread, because the handler is created with the
        // activity.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = SEACHERTIP_W;
            msg.obj = tip;
            handler.sendMessage(msg);
        }
    }

    /**
     * 显示配置中提示信息
     *
     * @param tips
     */
    public void showConfigTips(String tips) {
        // A null or empty tip clears the text.
        if (TextUtils.isEmpty(tips)) {
            tvSearchDevice.setText("");
        } else {
            tvSearchDevice.setText(tips);
        }
    }

    /**
     * 配置成功
     */
    public void configOk(List<String> macs) {
        // doneProgress marks the search, register and finish steps as complete before the names
        // are built.
        doneProgress();
        this.macs = macs;
        // Here configOk is the ring's "finish now" signal, which the callback in startUpdate
        // reads. Setting configfail to false makes the ring show the success view at 100%.
        configOk = true;
        configfail = false;
        devNameList = new ArrayList<>();
        mDeviceNameMap = new HashMap<>();
        //设置名称信息
        for (int i = 0; i < macs.size(); i++) {
            String mac = macs.get(i);
            DeviceBean item = GreeApplaction.getDataManager().getDevice(mac);
            if (item != null) {
                if (item != null && !item.getMid().equals("50") && !item.getMid().equals("5000") && !item.getMid().equals("5001")) {
                    // The name comes from the device record and mac.substring(4), the mac without
                    // its first four characters. "ABCD1234" passes "1234", so each mac must be at
                    // least four characters long. Macs with no device record add no name.
                    String deviceName = GreeApplaction.getDataManager().getDeviceName(item.getMac(), mac.substring(4), item.getMid(), !TextUtils.isEmpty(item.getMainMac()), true);
                    devNameList.add(deviceName);
                    mDeviceNameMap.put(mac, deviceName);
                } else {
                    String deviceName = GreeApplaction.getDataManager().getDeviceName(item.getMac(), mac.substring(4), item.getMid(), !TextUtils.isEmpty(item.getMainMac()), true);
                    devNameList.add(deviceName);
                    mDeviceNameMap.put(mac, deviceName);
                }

            }
        }

        new ConfirmDialog(this).hideTitle().setLeftTextRes(R.string.GR_Cancel).setRightTextRes(R.string.GR_OK).
                setMessageRes(R.string.GR_Congratulate_Success_And_Back_Sure_Or_Cancel).setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                ConfigOkToHome();
            }

            @Override
            public void onLeftClick(View v) {
            }
        });

        // The adapter is created on the first success and given a linear layout manager. Later
        // calls replace its list and refresh it.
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
     * 配置失败
     */
    public void configFail() {
        // configOk is set to true here too. It does not mean success; it makes the ring jump to
        // its end in about a second. Because configfail stays true, the failure tips appear at
        // 100%.
        presenter.stop();
        configfail = true;
        configOk = true;
    }

    /**
     * Created when the activity is constructed, so its messages run on the main thread and may
     * touch views.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRE_W:
                    // arg1 is the current step. A message with n shows n and schedules n+1 after
                    // speed ms, and the chain stops once n passes 100. Starting at 98 gives 98, 99
                    // and 100.
                    int progress = msg.arg1;
                    if (progress <= 100) {
                        updateLineProgress(progress);
                        progress++;
                        Message msgP = Message.obtain();
                        msgP.what = PROGRE_W;
                        msgP.arg1 = progress;
                        handler.sendMessageDelayed(msgP, speed);
                    }
                    break;
                case TOHOME_W:
                    isRun = false;
                    Logger.error(TAG, "配置结束");
                    // obj must be a Boolean. true shows the success toast and goes home with the
                    // success extra; false shows the failure toast and opens home plainly.
                    if ((Boolean) msg.obj) {
                        ToastHelper.showToastRes(mcontent, R.string.GR_Config_Success);
                        ConfigOkToHome();

                    } else {
                        ToastHelper.showToastRes(mcontent, R.string.GR_Config_Fail);
                        startActivity(new Intent( ManualCommitActivity.this,HomeActivity.class));
                    }
                    break;
                case SEACHERTIP_W:
                    // obj carries the tip string queued by showSeacherTip.
                    String str = (String) msg.obj;
                    showConfigTips(str);
                    break;
            }
        }
    };

    /**
     * 进度条提示 (完成进度为100)
     *
     * @param progress 当前进度
     */
    public void updateLineProgress(int progress) {
        pbConfig.setProgress(progress);
    }

    private boolean configOk = false;
    private boolean configfail = true;
    private String mMid = "";
    private Map<String, String> mDeviceNameMap;

    public void startUpdate() {
        // The ring animates from 0 to 100 over 120000 ms. If no result ever arrives it reaches
        // 100% after two minutes, and since configfail starts true, the failure tips appear.
        circleBarView.animateTo(100, 0, 120000); //2分钟
        circleBarView.setOnAnimationListener(new CircleBarView.ProgressFormatter() {
            @Override
            public String formatValue(float progress, float max, float maxProgress) {
                DecimalFormat percentFormat = new DecimalFormat("0");
                // pro truncates progress times 100 and decides completion. The shown text scales
                // by max over maxProgress and rounds with pattern "0": progress 0.456 with max and
                // maxProgress both 100 gives "46%".
                int pro = (int) (progress * 100);
                String textData = percentFormat.format(progress * max / maxProgress * 100) + "%";

                // On the first frame after configOk is set, the ring restarts from its current
                // progress to 100 over 1000 ms. Clearing the flag keeps this from repeating on
                // later frames.
                if (configOk) {
                    circleBarView.cancelAnimation();
                    circleBarView.animateTo(100, progress, 1000); //1s
                    configOk = false;
                }
                // At 100%, the ring, the percentage text and the tips row are hidden, and the
                // result text is made visible for either outcome.
                if (pro >= 100) {
                    circleBarView.cancelAnimation();

                    textData = "100%";
                    circleBarView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);

                    tvResultDisplay.setVisibility(View.VISIBLE);

                    // A failure builds the failure view through showTips on the main thread. A
                    // success marks every step done, shows the name list and done button, and
                    // hides the back icon so the user finishes through the done button.
                    if (configfail) {
                        AppUtil.runOnMainThread(new Action1() {
                            @Override
                            public void call(Object o) {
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
                        vIconBack.setVisibility(View.GONE);
                    }
                }
                return textData;
            }
        });
    }

    public void stopUpdate() {
        // Removing pending PROGRE_W messages ends the handler's self-scheduling chain before the
        // bar is hidden and reset to 0.
        handler.removeMessages(PROGRE_W);
        pbConfig.setVisibility(View.GONE);
        updateLineProgress(0);
    }

    /**
     * Builds the failure layout: it hides the ring, the done button and the three step rows, shows
     * the reason text and the retry area, and shows the back icon again so the user can leave.
     */
    public void showTips() {

        circleBarView.setVisibility(View.GONE);
        tvResultDisplay.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Auto_failed_Tips3));
        tvFailTip.setText(GreeApplaction.getInstance().getResources().getString(R.string.GR_Sure_WIFI_PassWord_Correct));
        vResultDisplay.setVisibility(View.VISIBLE);
        vResultDisplay.setBackgroundResource(R.drawable.icon_malfunction);

        tuya_doneButton.setVisibility(View.GONE);

        btnManual.setVisibility(View.GONE);
        // 隐藏搜索器显示
        llSearch.setVisibility(View.GONE);
        llRegister.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);
        llTipsLayout.setVisibility(View.VISIBLE);
        scTipsLayout.setVisibility(View.VISIBLE);
        vIconBack.setVisibility(View.VISIBLE);


    }

    /**
     * Reverses showTips: the step rows come back, and the result display and tip areas are hidden.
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
     * Shows the line bar, restarts the ring through startUpdate, puts the spinner in the search
     * row, and greys out the register and finish steps.
     */
    public void showProgress() {
        pbConfig.setVisibility(View.VISIBLE);
        startUpdate();
        pwSearchDevice.setVisibility(View.VISIBLE);
        vSearchDevice.setVisibility(View.GONE);
        tvRegisterDevice.setTextColor(ResourceUtil.getColorById(R.color.font_6e));
        tvSearchDevice.setText(R.string.GR_Auto_Search_Tip1);
        tvFinish.setTextColor(ResourceUtil.getColorById(R.color.font_6e));
        vFinish.setVisibility(View.INVISIBLE);
        vRegisterDevice.setVisibility(View.INVISIBLE);
    }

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
    public void onBackPressed() {
            // The first back press opens the leave dialog. Only when the dialog is already showing
            // does the default back handling run.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            } else {
                super.onBackPressed();
            }
    }


}
