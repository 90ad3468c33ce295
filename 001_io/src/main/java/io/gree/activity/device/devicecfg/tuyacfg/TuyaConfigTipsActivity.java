/*
 * Shows reset instructions for one device type before automatic configuration, then moves on to
 * route selection. initView reads a device type and a configuration type from the launching
 * Intent, titles the toolbar, fills the bound views according to the device type, and wires the
 * next-step button. displayById reads the bound fields, so they must already be set by the binder
 * when initView calls it. On tapping next, the configuration type read at start is passed
 * unchanged to ManualSelectRouteActivity.
 */
package io.gree.activity.device.devicecfg.tuyacfg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.ViewSwitcher;

import io.gree.activity.device.devicecfg.manualcfg.ManualSelectRouteActivity;

public class TuyaConfigTipsActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * Device type read from the Intent extra "id". It selects the branch in displayById and stays
     * 0 when there is no Intent.
     */
    private int unitType;

    @Bind(R.id.tv_tips_title1)
    TextView tvTipsTitle;
    @Bind(R.id.v_ctrl_icon)
    ImageView ivCtrlIcon;
    @Bind(R.id.tv_ctrl_name1)
    TextView tvCtrlName;
    @Bind(R.id.tv_config_tips1)
    TextView tvConfigTips;
    @Bind(R.id.tv_change_tips1)
    TextView tvChangeTips;
    @Bind(R.id.rl_tip1)
    ScrollView rlTip;
    @Bind(R.id.rl_ctrl_contain1)
    View tipLayout;
    private Button btn_next;
    /**
     * Forwarded as the "configType" extra when the next step starts. It is 0 when the extra is
     * absent.
     */
    private int configType = 0;

    private ViewSwitcher mReplaceViewHelper;

    @Override
    protected void initView() {
        mReplaceViewHelper = new ViewSwitcher(this);
        Intent intent = getIntent();

        // Both extras default to 0 when missing. A unitType of 0 matches no case in displayById,
        // so the layout's own texts and images stay shown.
        unitType = intent == null ? 0 : intent.getIntExtra("id", 0);
        configType = intent.getIntExtra("configType", 0);

        toolBarBuilder.setTitle(R.string.GR_Automatic_Configuration);
        // Runs after the type is read, so the switch sees the Intent's value and not the field's
        // initial 0.
        displayById();
        // Clicks on this button go to this activity's onClick, which starts the next step.
        btn_next = (Button) findViewById(R.id.btn_next_step1);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_tuyaconfig_tips_layout;
    }

    /**
     * Each case formats the shared title string GR_Reset_Unit_WiFi with a device name, then sets
     * some of these: the name line, the tips text, the icon and the scroll background. A view that
     * a case does not touch keeps whatever the layout defines. With no default branch, an unlisted
     * type changes nothing.
     */
    private void displayById() {
        switch (unitType) {
            case 19:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Tuya_Smoke)));
                tvCtrlName.setText(R.string.GR_Tuya_Smoke_Rest_content1);
                tvConfigTips.setText(R.string.GR_Tuya_Smoke_Rest_content2);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_smoke_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smoke_config);
                break;
            case 26:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Flood_Sensor)));
                // For type 26 the name line is hidden and only the tips text carries the reset
                // steps. The title becomes GR_Reset_Unit_WiFi filled with the GR_Flood_Sensor
                // name.
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_Tuya_Flood_Sensor_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_flood_sensor_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smoke_config);
                break;
            case 20:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Motion_Sensor)));
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_Tuya_Motion_Sensor_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_motion_sensor_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smoke_config);
                break;
            // Only the three texts are set here, so the icon and background stay as the layout
            // defines them.
            case 99:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Tuya_GateWay)));
                tvCtrlName.setText(R.string.GR_Tuya_GateWay_Rest_name);
                tvConfigTips.setText(R.string.GR_Tuya_GateWay_Rest_content);
                break;
            // The icon and texts are set here but the background is not, so it keeps the layout's
            // default.
            case 14:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Flood_Humidifier)));
                tvCtrlName.setText(R.string.GR_Tuya_GateWay_Rest_name);
                tvConfigTips.setText(R.string.GR_Tuya_GateWay_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_flood_sensor_ctrl);
                break;
            case 28:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_EmergencyButton)));
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_Tuya_emergencybutton_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_emergencybutton_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smart_camera_config);
                break;

            case 27:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_CombustibleGasDetector)));
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_Tuya_Smoke_Rest_content2);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_combustible_gas_detector_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smoke_config);
                break;
            case 30:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_DoorMagneticSensor)));
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_Tuya_DoorMagneticSensor_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_doormagneticsensor_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smart_camera_config);
                break;
            case 31:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_TemperatureHumiditySensor)));
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_TUYA_TemperatureHumiditySensor_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_temperaturehumiditysensor_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_body_fat_scale_config);
                break;
            case 23:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_SmartCamera)));
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_Tuya_Smart_Camera_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_smart_camera_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smart_camera_config);
                break;
            case 1:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_SmartSwitch)));
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_Tuya_Smart_Switch_Rest_content);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_smart_switch_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smart_switch_config);
                break;

            // Here the tips text is hidden instead of the name line, and the reset instructions go
            // into tvCtrlName.
            case 22:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_WindowCurtains)));
                tvCtrlName.setText(R.string.GR_Tuya_WindowCurtains_reset_content);
                tvConfigTips.setVisibility(View.GONE);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_window_curtains);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_window_curtains_config);
                break;

            case 29:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_AudibleVisualAlarm)));
                tvCtrlName.setText(R.string.GR_Tuya_AudibleVisualAlarm_AutoRest_content);
                tvConfigTips.setVisibility(View.GONE);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_audiblevisualalarm_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smoke_config);
                break;
            // tvConfigTips is neither set nor hidden, so for this type it shows the layout's own
            // text.
            case 25:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_BodyFatScale)));
                tvCtrlName.setText(R.string.GR_Tuya_Body_Fat_Scale_Rest_content1);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_wifi_body_fat_scale);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_body_fat_scale_config);
                break;
            case 24:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_TUYA_VisualDoorbell)));
                tvCtrlName.setText(R.string.GR_Tuya_VisualDoorbell_Rest_content1);
                tvConfigTips.setText(R.string.GR_Tuya_VisualDoorbell_Rest_content2);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_visualdoorbell_ctrl);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smart_camera_config);
                break;
        }
    }

    /**
     * 将contenView切换成相应的布局
     */
    private void changeLayout(int layoutRes) {
        // Uses the helper created in initView with tipLayout as the target, so it cannot run
        // before initView has set that helper.
        mReplaceViewHelper.replaceWithLayout(tipLayout, layoutRes);
    }

    @Override
    public void onClick(View v) {
        // Only the next-step button is handled, and any other id falls through to the empty
        // default.
        switch (v.getId()) {
            case R.id.btn_next_step1:
                Intent intent = new Intent(this, ManualSelectRouteActivity.class);
                // Only configType is passed on. unitType is not carried to the route screen.
                intent.putExtra("configType", configType);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
