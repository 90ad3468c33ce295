/*
 * Shows an about screen with the app name and version, a suffix that reflects the current server
 * mode, a new-version badge, an update check and a store rating entry. It passes itself to
 * UpdatePresenter as its UpdateView, and implements the loading, dialog, toast and badge methods
 * of that interface. Three hidden tap counters sit on the toolbar right text, the toolbar title
 * and the icon. When enough taps are counted they toggle server mode 1, server mode 2 together
 * with plugin type 2, and plugin server type 1. initView must assign the presenter, the views and
 * the badge before initBadgeView and initVersionCodeShow use them.
 */
package io.gree.activity.leftmenu.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.VersionMessageBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.BadgeView;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import java.util.List;

import io.gree.activity.leftmenu.setting.presenter.UpdatePresenter;
import io.gree.activity.leftmenu.setting.view.UpdateView;

import rx.functions.Action1;
import rx.permissions.RxPermissions;

public class SettingAboutActivity extends ToolBarActivity implements View.OnClickListener, UpdateView {

    private ImageView icon_Gree;
    private TextView versionCode;
    private TextView check_Version;
    private TextView review;
    private TextView rightTv;
    private LoadingDialog loadingDialog;
    private BadgeView newVersionTip;

    /**
     * The number of counted taps needed on any hidden target; a counter must equal this exactly,
     * so with 8 the eighth counted tap fires the toggle and resets that counter to 0.
     */
    private static int FLAG = 8;
    /**
     * count, pluginCount and mHbCount are the tap counters for the toolbar right text, the icon
     * and the toolbar title. Each click handler zeroes the other two, so taps on different targets
     * never add up.
     */
    private int count;
    private int pluginCount = 0;
    private int mHbCount = 0;
    private UpdatePresenter presenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting_about;
    }

    @Override
    protected void initView() {
        // Created first because initBadgeView reads a stored flag through the presenter later in
        // this method.
        presenter = new UpdatePresenter(this);
        loadingDialog = new LoadingDialog(this);
        icon_Gree = (ImageView) findViewById(R.id.iv_icon_gree);
        versionCode = (TextView) findViewById(R.id.tv_versionCode);
        check_Version = (TextView) findViewById(R.id.tv_check_Version);
        review = (TextView) findViewById(R.id.tv_review);
        rightTv = (TextView) findViewById(R.id.rights_tv);
        newVersionTip = new BadgeView(this);
        // The badge is attached to the check-version row and is made invisible in initBadgeView
        // until a stored flag says otherwise.
        newVersionTip.setTargetView(findViewById(R.id.tv_check_Version));
        icon_Gree.setOnClickListener(this);
        check_Version.setOnClickListener(this);
        review.setOnClickListener(this);
        review.setText(getString(R.string.GR_Score) + " " + getString(com.talveren.lib.R.string.app_name));
        initThisToolBar();
        // These run last because they need newVersionTip, presenter and versionCode, which are all
        // assigned above.
        initBadgeView();
        initVersionCodeShow();

    }

    /**
     * Picks the version suffix from the stored server mode: 1 gives " GFlag", 2 gives "Exhibition
     * hall", 3 gives " plugin GFlag", and any other value gives no suffix.
     */
    public void initVersionCodeShow() {
        if (GreeApplaction.getServerManager().getMode() == 1) {
            showVersionName(" GFlag");
        } else if (GreeApplaction.getServerManager().getMode() == 2) {
            showVersionName("Exhibition hall");
        } else if(GreeApplaction.getServerManager().getMode() == 3){
            showVersionName(" plugin GFlag");
        } else {
            showVersionName("");
        }

    }

    public void initBadgeView() {
        newVersionTip.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        newVersionTip.setBadgeMargin(0, 0, 25, 0);
        newVersionTip.setTextSize(12);
        newVersionTip.setText("New");
        newVersionTip.setVisibility(View.INVISIBLE);
        // The badge shows only when the stored "UpdateVersion" flag reads true; otherwise it stays
        // INVISIBLE, which still keeps its space in the layout.
        if (presenter.readBooleanPref("UpdateVersion")) {
            showVersionTip();
        }
    }


    private void initThisToolBar() {
        toolBarBuilder.setTitle(getString(R.string.GR_About));
        // A run of spaces shows nothing but still gives the right toolbar item text to carry the
        // click listener below.
        toolBarBuilder.setRightText("             ");
        // Hidden tap target: tapping it FLAG times toggles the debug server mode
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginCount = 0;
                mHbCount = 0;
                // The counter grows only when CommonUtil.isIntervalElapsed(1500) returns false; a
                // true result leaves it unchanged rather than resetting it.
                if (!CommonUtil.isIntervalElapsed(1500)){
                    count++;
                }
                if (count == FLAG) {
                    count = 0;
                    // Toggles between server mode 1 and mode 0: from mode 0, 2 or 3 the eighth tap
                    // goes to 1, and only from 1 does it go back to 0. The version suffix is
                    // updated to match.
                    if (GreeApplaction.getServerManager().getMode() != 1) {
                        GreeApplaction.getServerManager().switchMode(1);
                        showVersionName(" GFlag");
                        ToastHelper.showToast(SettingAboutActivity.this, "已切换到 "+"测试"+" 模式");

                    } else {
                        GreeApplaction.getServerManager().switchMode(0);
                        showVersionName("");
                        ToastHelper.showToast(SettingAboutActivity.this, "已切换到 "+"正常"+" 模式");
                    }
                }
            }
        });
        // Hidden tap target: tapping it FLAG times toggles the exhibition hall mode
        toolBarBuilder.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 0;
                pluginCount=0;
                if (!CommonUtil.isIntervalElapsed(1500)){
                    mHbCount++;
                }
                if (mHbCount == FLAG) {
                    mHbCount = 0;
                    // Mode 2 is entered together with plugin server type 2, and leaving it sets
                    // both back to 0; from modes 0, 1 or 3 the eighth tap goes to 2.
                    if (GreeApplaction.getServerManager().getMode() != 2) {
                        GreeApplaction.getServerManager().switchMode(2);
                        GreeApplaction.getPluginConfig().setPluginServerType(2);
                        showVersionName(" Exhibition hall");
                        ToastHelper.showToast(SettingAboutActivity.this, "已切换到 "+"展厅"+" 模式");

                    } else {
                        GreeApplaction.getServerManager().switchMode(0);
                        GreeApplaction.getPluginConfig().setPluginServerType(0);
                        showVersionName("");
                        ToastHelper.showToast(SettingAboutActivity.this, "已切换到 "+"正常"+" 模式");
                    }
                }
            }
        });
    }


    /**
     * Example: with suffix " GFlag" the label reads the app name, two spaces, the version name,
     * then " GFlag"; an empty suffix leaves just the name and version.
     */
    private void showVersionName(String suffix) {
        versionCode.setText(ResourceUtil.getStringById(com.talveren.lib.R.string.app_name) + "  " + AppUtil.getVersionName(this) + suffix);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon_gree:
                count = 0;
                mHbCount = 0;
                if (!CommonUtil.isIntervalElapsed(1500)){
                    pluginCount++;
                }
                if (pluginCount == FLAG) {
                    pluginCount = 0;
                    // Plugin type 0 switches to 1, and any other plugin type is reverted. The
                    // revert goes through switchMode(0) when the server mode is 1; otherwise it
                    // sets the plugin type to 0.
                    if (GreeApplaction.getPluginConfig().getPluginServerType() == 0) {
                        GreeApplaction.getPluginConfig()
                                .setPluginServerType(1);
                        ToastHelper
                                .showToast(this, "已切换到 " + "测试" + " 插件模式");
                        showVersionName(" plugin debug");
                    } else {
                        if (GreeApplaction.getServerManager().getMode() == 1) {
                            GreeApplaction.getServerManager().switchMode(0);
                        } else {
                            GreeApplaction.getPluginConfig()
                                    .setPluginServerType(0);
                        }
                        ToastHelper.showToast(this, "已切换到 "+"正常"+" 插件模式");
                        showVersionName("");
                    }
                }
                break;
            case R.id.tv_check_Version:
                // Storage permission is requested before any update check; a denial only writes a
                // log line and no check is made.
                RxPermissions.getInstance(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                // Integer.parseInt throws NumberFormatException if the version
                                // code string isn't a plain integer, and this runs before the
                                // grant result is looked at.
                                int versionCode = Integer.parseInt(AppUtil.getVersionCode(SettingAboutActivity.this));
                                if (granted) {
                                    // The language sent to the presenter is "cn" for a Chinese
                                    // locale and "en" for every other locale.
                                    if (LocaleUtils.isChinese(SettingAboutActivity.this)) {
                                        presenter.checkVersion("cn", getPackageName(), versionCode);
                                    } else {
                                        presenter.checkVersion("en", getPackageName(), versionCode);
                                    }
                                } else {
                                    Logger.info("TAG", "no");
                                }
                            }
                        });
                break;
            case R.id.tv_review:
                if (hasAnyMarketInstalled(this)) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastHelper.showLongToastRes(this, R.string.GR_App_Market);
                }
                break;
        }
    }


    public static boolean hasAnyMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() != 0;
    }

    @Override
    public String getVersionCode() {
        Logger.error("versionCode", AppUtil.getVersionCode(this) + "");
        return AppUtil.getVersionCode(this);
    }

    @Override
    public void showToastMessage(int code) {
        // code is a string resource id, resolved with getString before the long toast is shown.
        ToastHelper.showLongToast(this, getString(code));
    }


    /**
     * 弹出升级对话框
     *
     * @param versionMessage 升级信息
     */
    @Override
    public void showDialog(final VersionMessageBean versionMessage) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.GR_Found_New_Version);
        dialog.setRightTextRes(R.string.GR_Update_Immediately);
        dialog.alignMessageLeft();
        dialog.getLeftButton().setTextColor(ResourceUtil.getColorById(R.color.gray));
        dialog.getRightButton().setTextColor(ResourceUtil.getColorById(R.color.blue_verification));
        //非wifi环境下
        if (!WifiAdmin.isWifiConnected(this)) {
            dialog.setMessage(versionMessage.getDes() + "\n\n" + getString(R.string.GR_DownLoad_Not_WiFi));
        } else {
            dialog.setMessage(versionMessage.getDes());
        }
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                ToastHelper.showLongToast(SettingAboutActivity.this, getString(R.string.GR_Update_Title));
                GreeApplaction.getServerManager().downloadApk(versionMessage.getUrl());
            }

            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }


    @Override
    public void showVersionTip() {
        newVersionTip.setVisibility(View.VISIBLE);
    }

    public void hideVersionTip() {
        newVersionTip.setVisibility(View.INVISIBLE);
    }

}
