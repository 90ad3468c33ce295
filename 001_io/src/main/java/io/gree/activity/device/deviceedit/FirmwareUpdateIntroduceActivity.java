/*
 * Shows the release notes for each firmware module of a device (Wi-Fi, inboard, outboard and
 * gCloud) and links to the multi-module progress screen. Versions and descriptions for Wi-Fi,
 * inboard and outboard come from intent extras. The gCloud values, and the inboard device and
 * server versions, come from the status the firmware update controller keeps for the device's mac.
 * A module's header and content rows are both hidden when its data does not qualify for display.
 */
package io.gree.activity.device.deviceedit;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.FirmwareUpdateStatusBean;
import com.talveren.ewpesmart.R;

/**
 *固件升级功能说明界面
 */
public class FirmwareUpdateIntroduceActivity extends ToolBarActivity {
    private TextView tvWifiVersion, tvInboardVersion, tvOutboardVersion, tvWifiIntroduceContent,
            tvInboardIntroduceContent, tvOutboardIntroduceContent, tvGCloudVersion, tvGCloudIntroduceContent;
    private LinearLayout llWifiIntroduce, llInboardIntroduce, llOutboardIntroduce,
            llWifiIntroduceContent, llInboardIntroduceContent, llOutboardIntroduceContent,
            llGCloudIntroduce, llGCloudIntroduceContent;
    private Button btn_updateProgress;
    /**
     * mac comes from the "macAddress" extra, while the progress screen is started with the key
     * "mac".
     */
    private String mac, des_wifi, version_wifi, des_inboard, version_inboard, des_outboard, version_outboard;
    private String des_gcloud, version_gcloud;
    private FirmwareUpdateStatusBean mFirmwareUpdateStatusBean = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_firmware_update_introduce;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Firmware_Function_Introduction);
        mac = getIntent().getStringExtra("macAddress");
        des_wifi = getIntent().getStringExtra("des_wifi");
        version_wifi = getIntent().getStringExtra("version_wifi");
        des_inboard = getIntent().getStringExtra("des_inboard");
        version_inboard = getIntent().getStringExtra("version_inboard");
        des_outboard = getIntent().getStringExtra("des_outboard");
        version_outboard = getIntent().getStringExtra("version_outboard");
        // The controller must hold a status for this mac, because its getters are called directly
        // here and in showVerContent.
        mFirmwareUpdateStatusBean = GreeApplaction.getFirmwareUpdateController().getStatus(mac);
        des_gcloud = mFirmwareUpdateStatusBean.getDes_gCloud();
        version_gcloud = mFirmwareUpdateStatusBean.getgCloudHidServerVersion();
        // findView must run before showVerContent, which writes into the views that findView
        // assigns.
        findView();
        showVerContent();
        setListener();
    }
    private void setListener() {
        btn_updateProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the progress screen, passing the device mac under the key "mac".
                startActivity(new Intent(FirmwareUpdateIntroduceActivity.this, FirmwareUpdateMultiModuleProgressActivity.class).putExtra("mac", mac));
            }
        });
    }

    private void findView() {
        tvWifiVersion = (TextView) findViewById(R.id.tv_wifi_version);
        tvInboardVersion = (TextView) findViewById(R.id.tv_inboard_version);
        tvOutboardVersion = (TextView) findViewById(R.id.tv_outboard_version);

        tvGCloudVersion = (TextView) findViewById(R.id.tv_gCloud_version);

        tvWifiIntroduceContent = (TextView) findViewById(R.id.tv_wifi_introduce_content);
        tvInboardIntroduceContent = (TextView) findViewById(R.id.tv_inboard_introduce_content);
        tvOutboardIntroduceContent = (TextView) findViewById(R.id.tv_outboard_introduce_content);

        tvGCloudIntroduceContent = (TextView) findViewById(R.id.tv_gCloud_introduce_content);

        llWifiIntroduce = (LinearLayout) findViewById(R.id.ll_wifi_introduce);
        llWifiIntroduceContent = (LinearLayout) findViewById(R.id.ll_wifi_introduce_content);
        llInboardIntroduce = (LinearLayout) findViewById(R.id.ll_inboard_introduce);
        llInboardIntroduceContent = (LinearLayout) findViewById(R.id.ll_inboard_introduce_content);
        llOutboardIntroduce = (LinearLayout) findViewById(R.id.ll_outboard_introduce);
        llOutboardIntroduceContent = (LinearLayout) findViewById(R.id.ll_outboard_introduce_content);

        llGCloudIntroduce = (LinearLayout) findViewById(R.id.ll_gCloud_introduce);
        llGCloudIntroduceContent = (LinearLayout) findViewById(R.id.ll_gCloud_introduce_content);

        btn_updateProgress = (Button) findViewById(R.id.btn_updateProgress);
    }

    private void showVerContent() {
        String deviceVersion = mFirmwareUpdateStatusBean.getDevinhidownver();
        String serverVersion = mFirmwareUpdateStatusBean.getInHidServerVersion();
        // A Wi-Fi description that is null, empty or "?" hides both Wi-Fi rows. Otherwise the
        // version is shown with a "V" prefix; for example, "1.2" shows as "V1.2".
        if ( ! "?".equals(des_wifi) && ! "".equals(des_wifi)  && ! "".equals(des_wifi) && des_wifi != null) {
            tvWifiVersion.setText("V" + version_wifi);
            tvWifiIntroduceContent.setText(des_wifi);
        } else {
            llWifiIntroduce.setVisibility(View.GONE);
            llWifiIntroduceContent.setVisibility(View.GONE);
        }
        // The inboard rows are shown only when the device's version equals the server's. The
        // device version must be non-null, because equals is called on it.
        if (deviceVersion.equals(serverVersion)) {
            tvInboardVersion.setText("V" + version_inboard);
            tvInboardIntroduceContent.setText(des_inboard);
        } else {
            llInboardIntroduce.setVisibility(View.GONE);
            llInboardIntroduceContent.setVisibility(View.GONE);
        }
        // The same rule as for Wi-Fi, applied to the outboard description and version.
        if ( ! "?".equals(des_outboard) && ! "".equals(des_outboard)  && !"".equals(des_outboard) && des_outboard != null) {
            tvOutboardVersion.setText("V" + version_outboard);
            tvOutboardIntroduceContent.setText(des_outboard);
        } else {
            llOutboardIntroduce.setVisibility(View.GONE);
            llOutboardIntroduceContent.setVisibility(View.GONE);
        }

        // The same rule again, for the gCloud description and version read from the status bean.
        if (!"?".equals(des_gcloud) && !"".equals(des_gcloud)  && !"".equals(des_gcloud) && des_gcloud != null) {
            tvGCloudVersion.setText("V" + version_gcloud);
            tvGCloudIntroduceContent.setText(des_gcloud);
        } else {
            llGCloudIntroduce.setVisibility(View.GONE);
            llGCloudIntroduceContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the module rows each time the screen returns to the foreground, using the same
        // status object and intent values.
        showVerContent();
        super.onResume();
    }
}
