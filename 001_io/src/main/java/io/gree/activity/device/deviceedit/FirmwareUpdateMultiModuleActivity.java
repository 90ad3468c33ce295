/*
 * Shows, for the device named by the "mac" extra, the current and server firmware versions of four
 * modules (wifi, inboard, outboard, cloud), and lets the user start the upgrade. The versions come
 * from the status bean that the application-wide firmware update controller keeps for that mac.
 * initView binds the views, creates a FirmwareUpdateChecker, fills the version rows and then picks
 * the button mode from the status's red-dot value. onResume refills the rows from a fresh status.
 * The button either returns to the device edit screen or asks the checker to check the status;
 * confirming in showConfirmDialog opens the progress screen for the same mac.
 */
package io.gree.activity.device.deviceedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.FirmwareUpdateStatusBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.device.deviceedit.firmware2.FirmwareUpdateChecker;
import io.gree.activity.device.deviceedit.view.ConfirmDialogView;

public class FirmwareUpdateMultiModuleActivity extends ToolBarActivity implements ConfirmDialogView {

    private LinearLayout llWifi;
    private LinearLayout llInboard;
    private LinearLayout llOutboard;
    private LinearLayout llGCloud;

    private LinearLayout llIntroduce;
    private LinearLayout llLine1;
    private LinearLayout llLine2;
    private LinearLayout llLine3;
    private LinearLayout llLine4;
    private LinearLayout llLine5;

    private TextView tvwifiName;
    private TextView tvInboardName;
    private TextView tvOutboardName;
    private TextView tvGCloudName;

    private LinearLayout llIntroduceLine;
    private String mac;

    private TextView tvWifiCurrentVersion;
    private TextView tvInboardCurrentVersion;
    private TextView tvOutboardCurrentVersion;
    private TextView tvGCloudCurrentVersion;

    private TextView tvLatestVersion;
    private TextView tvWifiServerVersion;
    private TextView tvInboardServerVersion;
    private TextView tvOutboardServerVersion;
    private TextView tvGCloudServerVersion;

    /**
     * Version strings copied from the status bean by firmwareVersionShow; the per-module display
     * methods and the introduce click handler read these copies, not the bean.
     */
    private String wifiCur;
    private String inboardCur;
    private String outboarCur;
    private String gcloudCur;
    private String wifiSer;
    private String inboardSer;
    private String outboarSer;
    private String gcloudSer;

    /**
     * Status for this mac, replaced on every firmwareVersionShow, so the click handlers and the
     * confirm dialog act on the instance fetched last.
     */
    private FirmwareUpdateStatusBean mFirmwareUpdateStatusBean = null;
    private FirmwareUpdateChecker mFirmwareUpdateMultiModulePresenter;
    private Button btnFirmUpdate;
    private Context context;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_firmware_update_multi_module;
    }

    @Override
    protected void initView() {
        context = this;
        toolBarBuilder.setTitle(R.string.GR_Firmware_Update);

        mac = getIntent().getStringExtra("mac");
        findView();

        // The checker must exist before firmwareVersionShow, because each server-version method
        // asks it isNewerVersion; this activity is passed as the ConfirmDialogView whose
        // showConfirmDialog and showToastMsg are implemented below.
        mFirmwareUpdateMultiModulePresenter = new FirmwareUpdateChecker(this, this);

        // Order matters: findView must have run because every display method writes to the bound
        // views, and showDevSer comes after so that its hiding of all module rows in the no-update
        // case overrides what the per-module methods set.
        firmwareVersionShow();
        showDevSer();
        setLister();
    }

    /**
     * 初始化组件
     */
    private void findView() {
        tvWifiCurrentVersion = (TextView) findViewById(R.id.tv_wifi_current_version);
        tvInboardCurrentVersion = (TextView) findViewById(R.id.tv_inboard_current_version);
        tvOutboardCurrentVersion = (TextView) findViewById(R.id.tv_outboard_current_version);
        tvGCloudCurrentVersion = (TextView) findViewById(R.id.tv_gCloud_current_version);

        tvLatestVersion = (TextView) findViewById(R.id.tv_latest_version);
        tvWifiServerVersion = (TextView) findViewById(R.id.tv_wifi_server_version);
        tvInboardServerVersion = (TextView) findViewById(R.id.tv_inboard_server_version);
        tvOutboardServerVersion = (TextView) findViewById(R.id.tv_outboard_server_version);
        tvGCloudServerVersion = (TextView) findViewById(R.id.tv_gCloud_server_version);

        llWifi = (LinearLayout) findViewById(R.id.ll_wifi);
        llInboard = (LinearLayout) findViewById(R.id.ll_inboard);
        llOutboard = (LinearLayout) findViewById(R.id.ll_outboard);
        llGCloud = (LinearLayout) findViewById(R.id.ll_gCloud);
        llIntroduce = (LinearLayout) findViewById(R.id.ll_introduce);
        llLine1 = (LinearLayout) findViewById(R.id.ll_line1);
        llLine2 = (LinearLayout) findViewById(R.id.ll_line2);
        llLine3 = (LinearLayout) findViewById(R.id.ll_line3);
        llLine4 = (LinearLayout) findViewById(R.id.ll_line4);
        llLine5 = (LinearLayout) findViewById(R.id.ll_line5);

        tvwifiName = (TextView) findViewById(R.id.tv_wifi_name);
        tvInboardName = (TextView) findViewById(R.id.tv_inboard_name);
        tvOutboardName = (TextView) findViewById(R.id.tv_outboard_name);
        tvGCloudName = (TextView) findViewById(R.id.tv_gCloud_name);

        llIntroduceLine = (LinearLayout) findViewById(R.id.ll_introduce_line);

        btnFirmUpdate = findViewById(R.id.btn_firmUpdate);
    }

    /**
     * 各个模块的当前版本和升级版本显示
     */
    private void firmwareVersionShow() {
        // Fetched again on each call, so a call from onResume shows whatever the controller holds
        // for this mac at that moment.
        mFirmwareUpdateStatusBean = GreeApplaction.getFirmwareUpdateController().getStatus(mac);

        wifiCur = mFirmwareUpdateStatusBean.getHidCurrentversion();
        inboardCur = mFirmwareUpdateStatusBean.getInHidCurrentversion();
        outboarCur = mFirmwareUpdateStatusBean.getoEEPHidCurrentversion();
        gcloudCur = mFirmwareUpdateStatusBean.getgCloudHidCurrentversion();

        wifiSer = mFirmwareUpdateStatusBean.getHidServerVersion();
        inboardSer = mFirmwareUpdateStatusBean.getInHidServerVersion();
        outboarSer = mFirmwareUpdateStatusBean.getoEEPHidServerVersion();
        gcloudSer = mFirmwareUpdateStatusBean.getgCloudHidServerVersion();

        wifiCurVersion();
        inboardCurVersion();
        outboardCurVersion();
        gcloudCurVersion();

        wifiSerVersion();
        inboardSerVersion();
        outboardSerVersion();
        gcloudSerVersion();

        //如果更新日志或者版本描述有一个不为空，就显示
        isShowIntroduce();
    }

    private void setLister() {
        //点击更新亮相信息点击事件
        llIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The introduce screen gets the mac under "macAddress" plus the description and
                // server version of the wifi, inboard and outboard modules.
                Intent intent = new Intent(FirmwareUpdateMultiModuleActivity.this, FirmwareUpdateIntroduceActivity.class);
                intent.putExtra("macAddress", mac);
                intent.putExtra("des_wifi",mFirmwareUpdateStatusBean.getDes_wifi());
                intent.putExtra("version_wifi",wifiSer);
                intent.putExtra("des_inboard",mFirmwareUpdateStatusBean.getDes_inboard());
                intent.putExtra("version_inboard",inboardSer);
                intent.putExtra("des_outboard",mFirmwareUpdateStatusBean.getDes_outboard());
                intent.putExtra("version_outboard",outboarSer);
                startActivity(intent);
            }
        });

        //立即更新点击事件
        btnFirmUpdate.setOnClickListener(new View.OnClickListener() {
            // Read once when the listener is built; the button's label is the only state telling
            // the two modes apart, since hideDevSer sets this same GR_Back text.
            String backText = context.getResources().getString(R.string.GR_Back);
            @Override
            public void onClick(View view) {
                // Label equal to the back text (set by hideDevSer) means there is nothing to
                // upgrade, so the button leaves; any other label (set by displayDevSer) hands the
                // current status to the checker.
                if (btnFirmUpdate.getText().toString().equals(backText)) {
                    goBack();
                } else {
                    mFirmwareUpdateMultiModulePresenter.checkUpdateStatus(mFirmwareUpdateStatusBean);
                }
            }
        });
    }

    /**
     * 显示确定升级对话框
     */
    @Override
    public void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.GR_Notice);
        dialog.setMessageRes(R.string.GR_DevUpd_Update_Confirm);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                if (mFirmwareUpdateStatusBean != null) {
                    // Marks on this activity's copy of the status that the user chose to upgrade,
                    // before the progress screen starts it.
                    mFirmwareUpdateStatusBean.setUserClickAction(true);
                }
                Intent intent = new Intent(FirmwareUpdateMultiModuleActivity.this, FirmwareUpdateMultiModuleProgressActivity.class);
                intent.putExtra("mac", mac);
                startActivity(intent);
            }

            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * wifi当前版本
     */
    public void wifiCurVersion() {
        // Unlike the other modules, the wifi current version is always shown, with a "V" prefix,
        // e.g. "1.2" becomes "V1.2".
        tvWifiCurrentVersion.setText("V" + wifiCur);
    }

    /**
     * 内机当前版本
     */
    public void inboardCurVersion() {
        //内机当前版本获取值为?，则不显示
        if ("?".equals(inboardCur) || "".equals(inboardCur)) {
            // Both the value and its module name label are hidden, so the module disappears from
            // the current-version list.
            tvInboardCurrentVersion.setVisibility(View.GONE);
            tvInboardName.setVisibility(View.GONE);
            return;
        }

        tvInboardCurrentVersion.setText("V" + inboardCur);
    }

    /**
     * 外机当前版本
     */
    public void outboardCurVersion() {
        //外机当前版本获取值为?，则不显示
        if ("?".equals(outboarCur) || "".equals(outboarCur)) {
            tvOutboardCurrentVersion.setVisibility(View.GONE);
            tvOutboardName.setVisibility(View.GONE);
            return;
        }

        tvOutboardCurrentVersion.setText("V" + outboarCur);
    }

    /**
     * 云当前版本
     */
    public void gcloudCurVersion() {
        //云当前版本获取值为?，则不显示
        if ("?".equals(gcloudCur) || "".equals(gcloudCur)) {
            tvGCloudCurrentVersion.setVisibility(View.GONE);
            tvGCloudName.setVisibility(View.GONE);
            return;
        }

        tvGCloudCurrentVersion.setText("V" + gcloudCur);
    }

    /**
     * wifi服务器版本
     */
    public void wifiSerVersion() {
        //wifi有更新版本，则显示服务器版本号，没有更新版本，则显示已是最新板
        if (!"?".equals(wifiSer) && !"".equals(wifiSer) && wifiSer != null) {
            // Reads "latest" when the checker reports the server version is not newer or when the
            // two strings are identical; otherwise it shows the server version, e.g. current "1.0"
            // and server "1.1" reported newer gives "V1.1".
            if (!mFirmwareUpdateMultiModulePresenter.isNewerVersion(wifiCur, wifiSer)) {
                tvWifiServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else if (wifiCur.equals(wifiSer)) {//当前版本与服务器版本一样
                tvWifiServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else {
               //更新版本号，获取值为正常才显示
               tvWifiServerVersion.setText("V" + wifiSer);
            }
        } else {
            //获取值为?的时候不显示
            tvWifiServerVersion.setText("");
            // Each module row has its own divider (wifi llLine2, inboard llLine3, outboard
            // llLine4, cloud llLine5), hidden with it.
            llWifi.setVisibility(View.GONE);
            llLine2.setVisibility(View.GONE);
        }
    }

    /**
     * 内机服务器版本
     */
    public void inboardSerVersion() {
        //内机有更新版本，则显示服务器版本号，没有更新版本，则显示已是最新板
        if (!"?".equals(inboardSer) && !"".equals(inboardSer) && inboardSer != null) {
            // Same three-way choice as the wifi row: not newer or identical gives "latest",
            // otherwise "V" plus the server version.
            if (!mFirmwareUpdateMultiModulePresenter.isNewerVersion(inboardCur, inboardSer)) {
                tvInboardServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else if (inboardCur.equals(inboardSer)) {//当前版本与服务器版本一样
                tvInboardServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else {
               //更新版本号获取值为正常才显示
               tvInboardServerVersion.setText("V" + inboardSer);
            }
        } else {
            //获取值为?的时候不显示
            tvInboardServerVersion.setText("");
            // Hides the inboard row together with its divider llLine3.
            llInboard.setVisibility(View.GONE);
            llLine3.setVisibility(View.GONE);
        }

    }

    /**
     * 外机服务器版本
     */
    public void outboardSerVersion() {
        //外机有更新版本，则显示服务器版本号，没有更新版本，则显示已是最新板
        //获取值为？则不显示
        if (!"?".equals(outboarSer) && !"".equals(outboarSer)) {
            // Same three-way choice as the wifi row, driven by the outboard strings.
            if (!mFirmwareUpdateMultiModulePresenter.isNewerVersion(outboarCur, outboarSer)) {
                tvOutboardServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else if (outboarCur.equals(outboarSer)) {//当前版本与服务器版本一样
                tvOutboardServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else {
                tvOutboardServerVersion.setText("V" + outboarSer);
            }
        } else {
            //如果获取值为？ 版本这部分不显示
            tvOutboardServerVersion.setText("");
            llOutboard.setVisibility(View.GONE);
            llLine4.setVisibility(View.GONE);
        }
    }

    /**
     * 云服务器版本
     */
    public void gcloudSerVersion() {
        //如果云服务器版本获取值为？或者为空，则不显示
        if (!"?".equals(gcloudSer) && !"".equals(gcloudSer)) {
            // Same three-way choice; the identical-version test here also requires gcloudCur to be
            // non-null.
            if (!mFirmwareUpdateMultiModulePresenter.isNewerVersion(gcloudCur, gcloudSer)) {
                tvGCloudServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else if (gcloudCur != null && gcloudCur.equals(gcloudSer)) {//当前版本与服务器版本一样
                tvGCloudServerVersion.setText(R.string.GR_Firmware_Latested_Version);
            } else {
                tvGCloudServerVersion.setText("V" + gcloudSer);
            }
        } else {
            tvGCloudServerVersion.setText("");
            // Hides the cloud row together with its divider llLine5.
            llGCloud.setVisibility(View.GONE);
            llLine5.setVisibility(View.GONE);
        }
    }

    /**
     * 错误信息提示
     *
     * @param msg 提示内容
     */
    @Override
    public void showToastMsg(String msg) {
        // Called back through ConfirmDialogView to show a message as a toast.
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void onResume() {
        // Refreshes the version rows and the introduce entry before the base class resumes; the
        // button mode chosen by showDevSer in initView is not recomputed here.
        firmwareVersionShow();
        super.onResume();
    }

    /**
     * 返回设备编辑页面
     */
    public void goBack() {
        // Back to the device edit screen already open, then closes this screen.
        Intent in = new Intent(FirmwareUpdateMultiModuleActivity.this, DeviceEditActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, if the edit screen is already in the task the screens
        // above it are removed and that instance receives the intent instead of a new one being
        // created.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
        finish();
    }

    /**
     * True only when a status has been loaded and the controller's current red-dot value for this
     * mac is exactly 1; e.g. 0 or 2 give false. The value is re-read from the controller, not from
     * the cached bean.
     */
    private boolean redDotInfoShow(){
        boolean redDotInfo = false ;
        if (mFirmwareUpdateStatusBean != null){
            int redDotInfoNum = GreeApplaction.getFirmwareUpdateController().getStatus(mac).getRedDotInfo();
            if (redDotInfoNum != 0 && 1 == redDotInfoNum){
               redDotInfo = true;
            }
        }
        return redDotInfo ;
    }

    /**
     * 已是最新版本：隐藏各模块服务器版本，按钮改为返回
     */
    private void hideDevSer() {
        // No-update mode: every module's server row and divider is hidden, whatever the per-module
        // methods decided, and the button label becomes the back text that the click handler
        // checks for.
        tvLatestVersion.setText(R.string.GR_Firmware_Latest_Edition_Already);
        llWifi.setVisibility(View.GONE);
        llInboard.setVisibility(View.GONE);
        llOutboard.setVisibility(View.GONE);
        llGCloud.setVisibility(View.GONE);
        llLine2.setVisibility(View.GONE);
        llLine3.setVisibility(View.GONE);
        llLine4.setVisibility(View.GONE);
        llLine5.setVisibility(View.GONE);

        llIntroduceLine.setVisibility(View.GONE);
        btnFirmUpdate.setText(R.string.GR_Back);
        btnFirmUpdate.setTextColor(Color.WHITE);
        // Rounded background with a 20 px corner radius and a 1 px stroke in the fill colour: blue
        // normally, cc_add_color when the button is selected.
        Drawable drawable1 = getDrawable(20, getResources().getColor(R.color.ble_blue), 1, getResources().getColor(R.color.ble_blue));
        Drawable drawable2 = getDrawable(20, getResources().getColor(R.color.cc_add_color), 1, getResources().getColor(R.color.cc_add_color));
        StateListDrawable selector = getSelector(drawable1, drawable2);
        btnFirmUpdate.setBackground(selector);
    }

    /**
     * 有可升级版本：显示最新版本信息，按钮改为立即升级
     */
    private void displayDevSer() {
        // Update mode leaves each module row as the per-module methods set it, so rows with no
        // server version stay hidden.
        tvLatestVersion.setText(R.string.GR_Firmware_Latest_Edition);
        tvLatestVersion.setVisibility(View.VISIBLE);
        llIntroduceLine.setVisibility(View.VISIBLE);
        btnFirmUpdate.setText(R.string.GR_Firmware_Upgrade_Immediately);
        btnFirmUpdate.setTextColor(Color.WHITE);
        Drawable drawable1 = getDrawable(20, getResources().getColor(R.color.ble_blue), 1, getResources().getColor(R.color.ble_blue));
        Drawable drawable2 = getDrawable(20, getResources().getColor(R.color.cc_add_color), 1, getResources().getColor(R.color.cc_add_color));
        StateListDrawable selector = getSelector(drawable1, drawable2);
        btnFirmUpdate.setBackground(selector);
    }

    private void showDevSer() {
        if (redDotInfoShow()) {
            displayDevSer();
        } else {
            hideDevSer();
        }
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the selected entry must come
     * first; the empty state set matches every state and serves as the fallback.
     */
    private StateListDrawable getSelector(Drawable ableDrawable, Drawable disAbleDrawable) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, disAbleDrawable);
        selector.addState(new int[]{}, ableDrawable);
        return selector;
    }

    private GradientDrawable getDrawable(int radius, int solidColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * The introduce entry and its divider llLine1 are shown when at least one of the four module
     * descriptions is non-null and non-empty; e.g. only a cloud description is enough to show it.
     */
    private void isShowIntroduce() {
        String des_wifi = mFirmwareUpdateStatusBean.getDes_wifi();
        String des_inboard = mFirmwareUpdateStatusBean.getDes_inboard();
        String des_outboard = mFirmwareUpdateStatusBean.getDes_outboard();
        String des_gCloud = mFirmwareUpdateStatusBean.getDes_gCloud();

           if((!"".equals(des_wifi)&& des_wifi!=null)||
                   (!"".equals(des_outboard)&& des_outboard!=null)||
                   (!"".equals(des_inboard)&& des_inboard!=null)||
                   (!"".equals(des_gCloud)&& des_gCloud!=null) ){
               llIntroduce.setVisibility(View.VISIBLE);
               llLine1.setVisibility(View.VISIBLE);
           }else {
               llIntroduce.setVisibility(View.GONE);
               llLine1.setVisibility(View.GONE);
           }
    }
}
