/*
 * Shows manual network-configuration instructions for one device type, chosen by the unitType
 * intent extra or, failing that, the id extra. initView reads the extras, lets displayById fill
 * the tip views for that type, then calls changeTips so the current remote-control choice can
 * overwrite them for types 0, 2, 8, 9 and 10. Tapping tvChangeTips opens a ConfirmDialog of
 * control-type buttons whose clicks come back through onClick into changeTips. unitType and
 * btnType are the state all of these share. The next-step button opens the gateway sub-device scan
 * for type 18 and the manual device list otherwise.
 */
package io.gree.activity.device.devicecfg.manualcfg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.ViewSwitcher;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.device.devicecfg.catalogcfg.ScanGatewaySubDevActivity;

public class ManualConfigTipsActivity extends ToolBarActivity implements View.OnClickListener {

    @Bind(R.id.v_ctrl_icon)
    ImageView ivCtrlIcon;

    @Bind(R.id.tv_ctrl_name)
    TextView tvCtrlName;

    @Bind(R.id.tv_config_tips)
    TextView tvConfigTips;

    @Bind(R.id.tv_change_tips)
    TextView tvChangeTips;

    @Bind(R.id.tv_tips_title)
    TextView tvTipsTitle;

    @Bind(R.id.rl_tip)
    ScrollView rlTip;

    @Bind(R.id.ll_btn_ctrl)
    View llCtrlBtn;

    @Bind(R.id.rl_ctrl_contain)
    View tipLayout;

    @Bind(R.id.tv_ctrl_up)
    TextView tvCtrlUp;
    /**
     * Swaps tipLayout for another layout through changeLayout, and is asked to restoreView when a
     * type 10 choice needs the default tip views again.
     */
    private ViewSwitcher mReplaceViewHelper;
    /**
     * Device type code that selects the branch in displayById, changeTips, the dialog labels and
     * startNext; it is 0 when neither the unitType nor the id extra is given.
     */
    private int unitType;

    private final int BTN_ONE = 0;//1+信号控制器
    private final int BTN_TWO = 1;//涡轮王控制器
    private final int BTN_THREE = 2;//触控面板
    /**
     * Current control-type choice, one of BTN_ONE..BTN_THREE. changeTips writes it, and the dialog
     * reads it to show the matching button as pressed.
     */
    private int btnType = BTN_ONE;
    /**
     * Created anew on each tvChangeTips tap; the three dialog-button cases in onClick dismiss
     * whichever instance is current.
     */
    private ConfirmDialog dialog;
    /**
     * Looked up only for type 13, after that type's layout has been swapped in.
     */
    private TextView tvClearerCtrl; // 清洗器

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_config_tips_layout;
    }

    @Override
    protected void initView() {
        // Must exist before displayById and changeTips run, because both can call changeLayout.
        mReplaceViewHelper = new ViewSwitcher(this);
        toolBarBuilder.setTitle(R.string.GR_Manual_Configuration);
        // Default heading; displayById replaces it for each listed type.
        tvTipsTitle.setText(R.string.GR_Manual_Configuration_Tips1);
        Intent intent=getIntent();
        if (intent != null) {
            // A missing or zero unitType falls back to the id extra. For example, with no unitType
            // and id=9 the screen shows the dehumidifier tips.
            unitType = intent.getIntExtra("unitType", 0);
            if (unitType == 0) {
                unitType = intent == null ? 0 : intent.getIntExtra("id", 0);
            }
            btnType = intent.getIntExtra("btnType", BTN_ONE);
        }
        // getStringExtra returns null when pmac is absent, replacing the "" default of mPamc.
        mPamc = intent.getStringExtra("pmac");
        // Order matters: changeTips runs after displayById, so for types 0, 2, 8, 9 and 10 the
        // selected control type can overwrite what displayById set. For example, with type 2 and
        // the default BTN_ONE, the mobile icon and text are replaced by icon_ac_ctrl and
        // GR_Manual_Configuration_Tips3. For other types changeTips only records btnType.
        displayById();
        changeTips(btnType);
        // Only tvChangeTips gets this listener here; the dialog buttons are attached each time the
        // dialog is built.
        tvChangeTips.setOnClickListener(ManualConfigTipsActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The wifi, turbo and touch dialog buttons map to BTN_ONE, BTN_TWO and BTN_THREE, update
        // the tips, then close the dialog.
        switch (v.getId()) {
            case R.id.btn_ctrl_touch:
                changeTips(BTN_THREE);
                dialog.dismiss();
                break;
            case R.id.btn_ctrl_turbo:
                changeTips(BTN_TWO);
                dialog.dismiss();
                break;
            case R.id.btn_ctrl_wifi:
                changeTips(BTN_ONE);
                dialog.dismiss();
                break;
            case R.id.tv_change_tips:
                // Builds the control-type chooser. The buttons first get the touch-panel labels
                // with the third button hidden; these labels remain for any unitType not handled
                // below.
                dialog = new ConfirmDialog(this);
                View view = getLayoutInflater().inflate(R.layout.view_dialog_buttons, dialog.getContentContainer(), false);
                Button btnCtrlWiFi = (Button) view.findViewById(R.id.btn_ctrl_wifi);
                Button btnCtrlTurbo = (Button) view.findViewById(R.id.btn_ctrl_turbo);
                Button btnCtrlTouch = (Button) view.findViewById(R.id.btn_ctrl_touch);
                btnCtrlWiFi.setOnClickListener(this);
                btnCtrlWiFi.setText(R.string.GR_TouchPanel_Screen_RemoteControl_WithWiFi);
                btnCtrlTurbo.setText(R.string.GR_TouchPanel_Screen_RemoteControl_NoWiFi);
                btnCtrlTurbo.setOnClickListener(this);
                btnCtrlTouch.setVisibility(View.GONE);
                btnCtrlTouch.setOnClickListener(this);


                // Marks the button for the current btnType as pressed, so the dialog opens showing
                // the present choice.
                switch (btnType) {
                    case BTN_ONE:
                        btnCtrlWiFi.setPressed(true);
                        break;
                    case BTN_TWO:
                        btnCtrlTurbo.setPressed(true);
                        break;
                    case BTN_THREE:
                        btnCtrlTouch.setPressed(true);
                        break;
                }

                // The labels set after show still apply because they change the same button views
                // now inside the dialog.
                dialog.setTitleRes(R.string.GR_Choose_RemoteControl_Type)
                        .setButtonMode(0)
                        .setContentView2(view).show();

                // Per-type labels. For type 10 the first button maps to the BTN_ONE line-control
                // tips, and the third button is shown so all three Umatch choices are offered.
                // Types 2 and 9 keep only two buttons, matching the two cases changeTips handles
                // for type 9.
                if (unitType == 10) {
                    btnCtrlWiFi.setText(R.string.GR_AddDevice_Umatch_Xian);
                    btnCtrlTurbo.setText(R.string.GR_WIFI_RemoteControl);
                    btnCtrlTouch.setText(R.string.GR_NO_WIFI_RemoteControl);
                    btnCtrlTouch.setVisibility(View.VISIBLE);

                } else if (unitType == 2) {
                    btnCtrlWiFi.setText(R.string.GR_Auto_Configuration_Tips2);
                    btnCtrlTurbo.setText(R.string.GR_Auto_Configuration_Tips4);
                    btnCtrlTouch.setVisibility(View.GONE);
                } else if (unitType == 0) {
                    btnCtrlWiFi.setText(R.string.GR_WIFI_RemoteControl);
                    btnCtrlTurbo.setText(R.string.GR_NO_WIFI_RemoteControl);
                    btnCtrlTouch.setText(R.string.GR_TouchPanel_Screen_RemoteControl);
                    btnCtrlTouch.setVisibility(View.VISIBLE);


                } else if (unitType == 9) {
                    btnCtrlWiFi.setText(R.string.GR_TouchPanel_Screen_RemoteControl_WithWiFi);
                    btnCtrlTurbo.setText(R.string.GR_TouchPanel_Screen_RemoteControl_NoWiFi);
                    btnCtrlTouch.setVisibility(View.GONE);
                } else if (unitType == 8) {
                    //AC_RV
                    btnCtrlWiFi.setText(R.string.GR_WIFI_RemoteControl);
                    btnCtrlTurbo.setText(R.string.GR_NO_WIFI_RemoteControl);
                    btnCtrlTouch.setText(R.string.GR_TouchPanel_Screen_RemoteControl);
                    btnCtrlTouch.setVisibility(View.VISIBLE);
                }

                break;

        }
    }

    private void displayById() {
        // Fills the tip views once for the device type; unknown codes match no case and keep the
        // layout as inflated. tvChangeTips is made visible only for types 0, 2, 8, 9 and 10, the
        // same types the dialog labels and changeTips handle.
        switch (unitType) {
            case 0x00: {//AC
                llCtrlBtn.setVisibility(View.VISIBLE);
                tvChangeTips.setVisibility(View.VISIBLE);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Auto_success_Device_AC)));
            }

            break;
            case 0x02: {//AC_Mobile
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Mobile)));
                ivCtrlIcon.setImageResource(R.drawable.icon_mobile_ctrl);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_AC_Mobile_Manual);
                tvChangeTips.setVisibility(View.VISIBLE);
            }
            break;
            case 0x03: {//AC_V
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_V)));
                ivCtrlIcon.setImageResource(R.drawable.icon_v_ctrl);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_AC_V_Manual);
            }
            break;
            case 0x04: {//AC_Chalet
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Chalet)));
                ivCtrlIcon.setImageResource(R.drawable.icon_chalet_ctrl);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_AC_Chalet_Manual);
            }
            break;
            case 0x05: {//AC_Series
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Series)));
                ivCtrlIcon.setImageResource(R.drawable.icon_series_ctrl);
                // Types 5 and 1, and the sensor types 17, 18 and 32, also hide the toolbar menu.
                toolBarBuilder.setMenuVisibility(View.GONE);
                tvCtrlName.setText("");
                tvConfigTips.setText(R.string.GR_AC_Series_Manual);
            }
            break;
            case 0x06: {//AC_Australian
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Australian)));
                llCtrlBtn.setVisibility(View.VISIBLE);
                ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                tvConfigTips.setText(R.string.GR_AC_Australian_Manual);
            }
            break;
            case 0x07: {//AC_Philippines
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Philippines)));
                llCtrlBtn.setVisibility(View.VISIBLE);
                ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                tvConfigTips.setText(R.string.GR_AC_Philippines_Manual);
            }
            break;
            case 0x08: {//AC_RV
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_RV)));
                llCtrlBtn.setVisibility(View.VISIBLE);
                tvChangeTips.setVisibility(View.VISIBLE);
            }
            break;
            case 0x09: {//Dehumidifier
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Dehumidifier)));
                rlTip.setBackgroundResource(R.drawable.bg_dehumidifier_config);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvChangeTips.setVisibility(View.VISIBLE);
            }
            break;
            case 0x0a: {//Umatch
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AddDevice_Umatch)));
                tvChangeTips.setVisibility(View.VISIBLE);
            }
            break;
            // Types 17, 18 and 32 use the add-device toolbar title and the generic reset heading
            // instead of the per-device reset heading.
            case 17:
                toolBarBuilder.setTitle(R.string.GR_Scene_Add_Device);
                toolBarBuilder.setMenuVisibility(View.GONE);
                tvTipsTitle.setText(getString(R.string.GR_Device_Reset));
                tvConfigTips.setText(R.string.GR_TUYA_Bluetooth_GateWay);
                tvCtrlName.setVisibility(View.GONE);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_bluetooth_gateway_ctrl);
                rlTip.setBackgroundResource(R.drawable.bg_device_tuya_config_tips);

                break;
            case 18:
                toolBarBuilder.setTitle(R.string.GR_Scene_Add_Device);
                toolBarBuilder.setMenuVisibility(View.GONE);
                tvTipsTitle.setText(getString(R.string.GR_Device_Reset));
                tvCtrlName.setText(R.string.GR_Tuya_Motion_Sensor_Rest_content);
                tvConfigTips.setVisibility(View.GONE);
                ivCtrlIcon.setImageResource(R.drawable.config_blecube);
                rlTip.setBackgroundResource(R.drawable.tuya_bg_smart_switch_config);
                break;
            case 32:
                toolBarBuilder.setTitle(R.string.GR_Scene_Add_Device);
                toolBarBuilder.setMenuVisibility(View.GONE);
                tvTipsTitle.setText(getString(R.string.GR_Device_Reset));
                tvCtrlName.setText(R.string.GR_TUYA_Bluetooth_GateWay);
                tvConfigTips.setVisibility(View.GONE);
                ivCtrlIcon.setImageResource(R.drawable.icon_tuya_zigbee_flood_sensor_ctrl);

                break;
            case 12://清洗器
                // Types 12 and 13 swap tipLayout for the cleaner layout before setting the texts;
                // only type 13 then fills the extra control-mode label from that layout.
                changeLayout(R.layout.config_clearer_350_mode);
                rlTip.setBackgroundResource(R.drawable.bg_cleaner_config);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_Cleaner_Manual_Configuration);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Cleaner)));
                break;
            case 13://350清洗器 遥控器模式
                changeLayout(R.layout.config_clearer_350_mode);
                tvClearerCtrl = (TextView) findViewById(R.id.tv_clearer_ctrl);
                tvClearerCtrl.setText(R.string.GR_AC_Remote_Control_MODE);
                rlTip.setBackgroundResource(R.drawable.bg_cleaner_config);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_Cleaner_Manual_Increase);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Cleaner)));
                break;
            case 14://NA加湿器
                ivCtrlIcon.setImageResource(R.drawable.icon_na_humidifier_ctrl);
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_NA_Humidifier_ManualTip);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_NA_Humidifier)));
                break;
            case 15:
                ivCtrlIcon.setImageResource(R.drawable.pic_distribution_network_guide);
                rlTip.setBackgroundResource(R.drawable.bg_device_config_tips);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_Zone_Controller_Manual_Tips);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Device));

                break;
            case 11: //Versati 热水器
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Versati)));
                ivCtrlIcon.setImageResource(R.drawable.icon_versati_ctrl);
                rlTip.setBackgroundResource(R.drawable.bg_hotwater_config);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                // Joins two strings with a newline so both tips show in one TextView.
                String versatiTips = getString(R.string.GR_Versati_Tip) + "\n" + getString(R.string.GR_Versati_Tip_Manual);
                tvConfigTips.setText(versatiTips);
                break;
            case 1: //AC_Commercial
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Commercial_AC)));
                ivCtrlIcon.setImageResource(R.drawable.icon_commercial_ctrl);
                tvConfigTips.setText(R.string.GR_Commercial_AC_Configuration_ManualConfig);
                toolBarBuilder.setMenuVisibility(View.GONE);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                break;

        }
    }

    private void dehumidifierChangeTips(int type) {
        switch (type) {
            case BTN_ONE:
                changeLayout(R.layout.config_dehumidifier_wifi);
                tvConfigTips.setText(R.string.GR_Dehumidifier_AP_Configuration);
                break;

            case BTN_TWO:
                changeLayout(R.layout.config_dehumidifier_no_wifi);
                tvConfigTips.setText(R.string.GR_Dehumidifier_Configuration_2_AP);
                break;
        }
    }

    private void changeLayout(int layoutRes) {
        // tipLayout is the view that gets replaced; restoreView in changeTips pairs with this
        // call.
        mReplaceViewHelper.replaceWithLayout(tipLayout, layoutRes);
    }

    private void changeTips(int type) {
        // Records the choice first, so the next dialog presses the matching button even when no
        // branch below matches unitType.
        btnType = type;
        switch (btnType) {
            case BTN_ONE:
                // Types 0, 2 and 8 share the remote-control picture and texts here; only
                // tvConfigTips differs between them.
                if (unitType == 0x0 || unitType == 0x02 || unitType == 0x08) {
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_WiFi);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Hold_RemoteControl);

                    if (unitType == 0x02) {
                        tvConfigTips.setText(R.string.GR_Manual_Configuration_Tips3);
                    } else if (unitType == 0x08) {
                        tvConfigTips.setText(R.string.GR_RV_ManulConfig_Tip_WithWiFi);
                    } else {
                        tvConfigTips.setText(R.string.GR_Manual_AC_Configuration_Tips3);
                    }

                } else if (unitType == 10) {
                    // For type 10 the first choice swaps in the Umatch layout. The other two
                    // choices call restoreView before reusing the standard views.
                    changeLayout(R.layout.config_u_match);
                    tvTipsTitle.setText(R.string.GR_Umatch_OpenWiFi_WithLineControl);
                    tvCtrlName.setText(R.string.GR_Umatch_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_Umatch_ManulConfiguration_WithLineControl);

                } else if (unitType == 9) {
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_dehumidifier_wifi2);
                    tvConfigTips.setText(R.string.GR_Dehumidifier_Manual_Configuration_Tips1);
                }

                break;
            case BTN_TWO:
                // Same shape as the BTN_ONE branch, but with the turbo label; type 2 shares the
                // default text here.
                if (unitType == 0x0 || unitType == 0x02 || unitType == 0x08) {
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_TURBO);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Hold_RemoteControl);
                    if (unitType == 0x08) {
                        tvConfigTips.setText(R.string.GR_RV_ManulConfig_Tip_NoWiFi);
                    } else {
                        tvConfigTips.setText(R.string.GR_Manual_Configuration_Tips5);
                    }
                } else if (unitType == 10) {
                    mReplaceViewHelper.restoreView();
                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_WiFi);
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    tvTipsTitle.setText(R.string.GR_Umatch_OpenWiFi_WithWiFi);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Umatch_Hold_RemoteControl);
                    tvConfigTips.setText(R.string.GR_Umatch_ManulConfiguration_WithWiFi);
                } else if (unitType == 9) {
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_dehumidifier_no_wifi);
                    tvConfigTips.setText(R.string.GR_Dehumidifier_Manul_Config_Tip2);
                }

                break;
            case BTN_THREE:
                // The touch-panel choice hides the remote-button strip for types 0, 2 and 8. Type
                // 10 instead shows it with the turbo label. Type 9 has no branch here, and its
                // dialog hides the third button.
                if (unitType == 0x0) {
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_touch_ctrl);
                    tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_Auto_Configuration_Tips7);
                } else if (unitType == 10) {
                    mReplaceViewHelper.restoreView();
                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_TURBO);
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    tvTipsTitle.setText(R.string.GR_Umatch_OpenWiFi_WithOutWiFi);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Umatch_Hold_RemoteControl);
                    tvConfigTips.setText(R.string.GR_Umatch_ManulConfiguration_WithOutWiFi);
                } else if (unitType == 0x02) {
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_mobile_ctrl);
                    tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_AC_Mobile_Manual);
                } else if (unitType == 0x08) {
                    ivCtrlIcon.setImageResource(R.drawable.icon_car_ctrl);
                    tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_AC_RV_Manual);
                    llCtrlBtn.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Holds the pmac extra read in initView; passed on only when the scan screen is opened for
     * type 18.
     */
    private String mPamc = "";

    @OnClick(R.id.btn_next_step)
    void startNext() {
        // Type 18 goes to the gateway sub-device scan with a one-element mids array and the pmac
        // value. Every other type goes to the manual device selection screen.
        if (unitType == 18) {
            Intent intent = new Intent(this, ScanGatewaySubDevActivity.class);
            String[] strings=new String[1];
            strings[0]="80202";
            intent.putExtra("mids", strings);
            intent.putExtra("pmac", mPamc);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ManualSelectDeviceActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the resume call in onResume, so the data manager is paused only while this
        // screen is in the background.
        GreeApplaction.getDataManager().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GreeApplaction.getDataManager().resume();
    }
}
