/*
 * Shows the automatic configuration instructions for one kind of unit, chosen by the int extra
 * "id" (unitType, 0 when absent). initView builds the toolbar and a ConfirmDialog holding three
 * remote-control choices. It then calls displayById to set the title, icon and tips for the unit,
 * and changeTips(btnType) to lay remote-specific text over them. Dialog choices go through onClick
 * into changeTips. The toolbar's right action passes unitType and btnType to manual configuration,
 * and next step passes unitType to AutoConfigWiFiActivity.
 */
package io.gree.activity.device.devicecfg.autocfg;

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

import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;

/**
 * Device Auto Config Tips page.
 * For Device AC:
 * Btn1: wifi button
 * Btn2: turbo button
 * Btn3: touch button
 */

public class AutoConfigTipsActivity extends ToolBarActivity implements View.OnClickListener {
    /**
     * Package-private so that the generated ViewBinder in the same package can assign and clear
     * these fields directly.
     */
    @Bind(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @Bind(R.id.v_ctrl_icon)
    ImageView ivCtrlIcon;
    @Bind(R.id.tv_ctrl_name)
    TextView tvCtrlName;
    @Bind(R.id.tv_config_tips)
    TextView tvConfigTips;
    @Bind(R.id.tv_change_tips)
    TextView tvChangeTips;
    @Bind(R.id.rl_tip)
    ScrollView rlTip;
    @Bind(R.id.ll_btn_ctrl)
    View llCtrlBtn;
    /**
     * The view that changeLayout swaps out through ViewSwitcher. Every changeLayout call passes
     * this same view.
     */
    @Bind(R.id.rl_ctrl_contain)
    View tipLayout;
    @Bind(R.id.tv_ctrl_up)
    TextView tvCtrlUp;
    //Clear350 TextView
    private TextView tvClearerCtrl;
    //Dialog
    private ConfirmDialog dialog;
    private Button wifiBtn;
    private Button turboBtn;
    private Button touchBtn;

    /**
     * These values are the only ones changeTips handles, and one of them is sent to the manual
     * page as "btnType".
     */
    private final int BTN_ONE = 0x00;//wifi
    private final int BTN_TWO = 0x01;//turbo
    private final int BTN_THREE = 0x02;//touch

    // 0x00 wifi , 0x01 turbo , 0x02 touch
    private int btnType = BTN_ONE;
    /**
     * Read once in initView. It picks the branches in displayById and changeTips and is forwarded
     * to both follow-up pages.
     */
    private int unitType;
    /**
     * Must exist before displayById and changeTips run, because both can reach changeLayout or
     * restoreView.
     */
    private ViewSwitcher mReplaceViewHelper;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_config_tips_layout;
    }

    @Override
    protected void initView() {
        mReplaceViewHelper = new ViewSwitcher(this);
        //get device type
        Intent intent = getIntent();
        // A missing intent or missing extra both fall back to 0, so the page then behaves as the
        // AC case.
        unitType = intent == null ? 0 : intent.getIntExtra("id", 0);
        //init the toolbar
        toolBarBuilder.setTitle(R.string.GR_Automatic_Configuration);
        toolBarBuilder.setRightText(R.string.GR_Manual);
        // The listener reads unitType and btnType when clicked, so the manual page gets the latest
        // dialog choice, not the one at startup.
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //jump to manual configuration
                Intent intent = new Intent(AutoConfigTipsActivity.this, ManualConfigTipsActivity.class);
                intent.putExtra("unitType", unitType);
                intent.putExtra("btnType", btnType);
                startActivity(intent);
            }
        });
        //dialog
        dialog = new ConfirmDialog(this);
        // Inflated against the dialog's container with attachToRoot false, so the container
        // supplies layout params, while setContentView2 does the actual attaching.
        View views = getLayoutInflater().inflate(R.layout.view_dialog_buttons, dialog.getContentContainer(), false);
        wifiBtn = (Button) views.findViewById(R.id.btn_ctrl_wifi);
        turboBtn = (Button) views.findViewById(R.id.btn_ctrl_turbo);
        touchBtn = (Button) views.findViewById(R.id.btn_ctrl_touch);

        wifiBtn.setOnClickListener(this);
        turboBtn.setOnClickListener(this);
        touchBtn.setOnClickListener(this);
        //default at first
        wifiBtn.setPressed(true);
        //ac umatch
        if (unitType == 10) {
            wifiBtn.setText(R.string.GR_AddDevice_Umatch_Xian);
            turboBtn.setText(R.string.GR_WIFI_RemoteControl);
            touchBtn.setText(R.string.GR_NO_WIFI_RemoteControl);
        } else if (unitType == 9) {//For Dehumidifier
            wifiBtn.setPressed(true);
            wifiBtn.setText(R.string.GR_TouchPanel_Screen_RemoteControl_WithWiFi);
            turboBtn.setText(R.string.GR_TouchPanel_Screen_RemoteControl_NoWiFi);
            touchBtn.setVisibility(View.GONE);
        } else if (unitType == 2) {//WIFI+Turbo
            wifiBtn.setPressed(true);
            wifiBtn.setText(R.string.GR_Auto_Configuration_Tips2);
            turboBtn.setText(R.string.GR_Auto_Configuration_Tips4);
            touchBtn.setVisibility(View.GONE);
        } else if (unitType == 8) {//For RV
            wifiBtn.setPressed(true);
            wifiBtn.setText(R.string.GR_Auto_Configuration_Tips2);
            turboBtn.setText(R.string.GR_Auto_Configuration_Tips4);
        }
        dialog.setTitleRes(R.string.GR_Choose_RemoteControl_Type)
                .setButtonMode(0)
                .setContentView2(views);
        //display tips by device type
        displayById();
        //change tips by button type
        changeTips(btnType);
        // Registered after the initial tips are shown. Tapping this text reopens the remote-type
        // dialog.
        tvChangeTips.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the change-tips text and all three dialog buttons, told apart by view
        // id.
        switch (v.getId()) {
            case R.id.tv_change_tips://click text that show dialog to choose remote control type
                // Clears all three highlights, then presses only the one matching btnType, so the
                // dialog reflects the last choice made.
                wifiBtn.setPressed(false);
                turboBtn.setPressed(false);
                touchBtn.setPressed(false);
                switch (btnType) {
                    case BTN_ONE:
                        wifiBtn.setPressed(true);
                        break;
                    case BTN_TWO:
                        turboBtn.setPressed(true);
                        break;
                    case BTN_THREE:
                        touchBtn.setPressed(true);
                        break;
                }
                dialog.show();
                break;
            // changeTips stores the choice in btnType before the dialog closes. The toolbar action
            // and the next reopen both read it from there.
            case R.id.btn_ctrl_wifi:
                changeTips(BTN_ONE);
                dialog.dismiss();
                break;
            case R.id.btn_ctrl_turbo:
                changeTips(BTN_TWO);
                dialog.dismiss();
                break;
            case R.id.btn_ctrl_touch:
                changeTips(BTN_THREE);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Differ devices by unitType.
     */
    private void displayById() {
        // Types 0, 2, 8, 9 and 10 show the change-tips link and open the remote-type dialog at
        // once. The other listed types get one fixed set of tips. A value outside 0x00 to 0x0e
        // matches no case and leaves the layout's defaults.
        switch (unitType) {
            //For Device AC
            case 0x00:
                llCtrlBtn.setVisibility(View.VISIBLE);
                tvChangeTips.setVisibility(View.VISIBLE);
                // GR_Reset_Unit_WiFi is filled with the unit's name string as its format argument;
                // every case below builds its title the same way.
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Auto_success_Device_AC)));
                dialog.show();
                break;
            //For Comercial
            case 0x01:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Commercial_AC)));
                ivCtrlIcon.setImageResource(R.drawable.icon_commercial_ctrl);
                tvConfigTips.setText(R.string.GR_Commercial_AC_Configuration);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                break;
            //For Mobile AC
            case 0x02:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Mobile)));
                ivCtrlIcon.setImageResource(R.drawable.icon_mobile_ctrl);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_AC_Mobile_Auto);
                tvChangeTips.setVisibility(View.VISIBLE);
                dialog.show();
                break;
            //For V
            case 0x03:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_V)));
                ivCtrlIcon.setImageResource(R.drawable.icon_v_ctrl);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_AC_V_Auto);
                break;
            //For Chalet
            case 0x04:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Chalet)));
                ivCtrlIcon.setImageResource(R.drawable.icon_chalet_ctrl);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_AC_Chalet_Auto);
                break;
            //For Series
            case 0x05:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Series)));
                ivCtrlIcon.setImageResource(R.drawable.icon_series_ctrl);
                tvCtrlName.setText("");
                tvConfigTips.setText(R.string.GR_AC_Series_Auto);
                break;
            //For Australian
            case 0x06:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Australian)));
                ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                llCtrlBtn.setVisibility(View.VISIBLE);
                tvConfigTips.setText(R.string.GR_AC_Australian_Auto);
                break;
            //For Philippines
            case 0x07:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_Philippines)));

                ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                llCtrlBtn.setVisibility(View.VISIBLE);
                tvConfigTips.setText(R.string.GR_AC_Philippines_Auto);
                // Within displayById, only this case makes the toolbar's manual action visible.
                toolBarBuilder.setRightVisibility(View.VISIBLE);
                break;
            //For RV
            case 0x08:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AC_RV)));
                llCtrlBtn.setVisibility(View.VISIBLE);
                tvChangeTips.setVisibility(View.VISIBLE);
                dialog.show();
                break;
            //Dehumidifier
            case 0x09:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Dehumidifier)));
                tvConfigTips.setText(R.string.GR_Dehumidifier_Auto_Configuration_Tips1);
                ivCtrlIcon.setImageResource(R.drawable.icon_dehumidifier_wifi2);
                //changeScrollViewBackground
                rlTip.setBackgroundResource(R.drawable.bg_dehumidifier_config);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvChangeTips.setVisibility(View.VISIBLE);
                dialog.show();
                break;
            //Ac Umatch
            case 0x0a:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_AddDevice_Umatch)));
                tvChangeTips.setVisibility(View.VISIBLE);
                dialog.show();
                break;
            //Versati
            case 0x0b:
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Versati)));
                ivCtrlIcon.setImageResource(R.drawable.icon_versati_ctrl);
                rlTip.setBackgroundResource(R.drawable.bg_hotwater_config);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                // Joins the general Versati tip and its auto-configuration tip on two lines.
                String tip = getString(R.string.GR_Versati_Tip) + "\n" + getString(R.string.GR_Versati_Tip_Auto);
                tvConfigTips.setText(tip);
                break;
            //For Clearer
            case 0x0c:
                changeLayout(R.layout.config_clearer_350_mode);
                rlTip.setBackgroundResource(R.drawable.bg_cleaner_config);
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_Cleaner_Auto_Configuration);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Cleaner)));
                break;
            //For Clearer Ctrl
            case 0x0d:
                changeLayout(R.layout.config_clearer_350_mode);
                // Looked up only after changeLayout has swapped in config_clearer_350_mode, so the
                // search runs over the view tree that holds the new layout.
                tvClearerCtrl = (TextView) findViewById(R.id.tv_clearer_ctrl);
                tvClearerCtrl.setText(R.string.GR_AC_Remote_Control_MODE);
                rlTip.setBackgroundResource(R.drawable.bg_cleaner_config);  //Clearer
                tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                tvConfigTips.setText(R.string.GR_Cleaner_Auto_Increase);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_Cleaner)));
                break;
            //For NA Humidifier
            case 0x0e:
                ivCtrlIcon.setImageResource(R.drawable.icon_na_humidifier_ctrl);
                // Hidden here rather than given text. The NA humidifier tip relies on the icon and
                // tvConfigTips alone.
                tvCtrlName.setVisibility(View.GONE);
                tvConfigTips.setText(R.string.GR_NA_Humidifier_AutoTip);
                tvTipsTitle.setText(getString(R.string.GR_Reset_Unit_WiFi, getString(R.string.GR_NA_Humidifier)));
                break;
        }
    }

    /**
     * For Dehumidifier change config tips
     *
     * @param mode 0x00 WiFi 0x01 No WiFi
     */
    private void dehumidifierChangeTips(int mode) {
        // Mode 0 swaps in the WiFi layout and mode 1 the no-WiFi layout, each with its own tip.
        // Any other mode changes nothing.
        switch (mode) {
            case 0x00:
                changeLayout(R.layout.config_dehumidifier_wifi);
                tvConfigTips.setText(R.string.GR_Dehumidifier_Configuration);
                break;
            case 0x01:
                changeLayout(R.layout.config_dehumidifier_no_wifi);
                tvConfigTips.setText(R.string.GR_Dehumidifier_Configuration_2);
                break;
        }
    }

    /**
     * Replaces tipLayout with the given layout through ViewSwitcher. restoreView in
     * changeTips brings the original back.
     */
    private void changeLayout(int id) {
        // Each call replaces tipLayout again. The original comes back only through
        // mReplaceViewHelper.restoreView.
        mReplaceViewHelper.replaceWithLayout(tipLayout, id);
    }

    /**
     * Show the config tips for the chosen remote control button type.
     *
     * @param type 0x00 wifi , 0x01 turbo , 0x02 touch
     */
    private void changeTips(int type) {
        // Stored before the switch so the toolbar action and the dialog's re-highlight see this
        // choice even for unit types no branch handles.
        btnType = type;
        switch (btnType) {
            //wifi btn
            case BTN_ONE:
                //ac btn
                if (unitType == 0 || unitType == 2 || unitType == 8) {
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_WiFi);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Hold_RemoteControl);
                    if (unitType == 2) {//0x02 Mobile AC
                        tvConfigTips.setText(R.string.GR_Umatch_AutoConfiguration_WithWiFi);
                    } else if (unitType == 8) {//RV
                        tvConfigTips.setText(R.string.GR_RV_AutoConfig_Tip_WithWiFi);
                    } else {
                        tvConfigTips.setText(R.string.GR_Auto_Configuration_Tips3);
                    }
                } else if (unitType == 10) {//Ac Umatch with line control
                    // The line-control choice for unitType 10 swaps in config_u_match. Choosing
                    // turbo or touch later calls restoreView to undo it. For example, at startup
                    // changeTips(0) installs config_u_match, and picking turbo restores the
                    // original before showing WiFi remote instructions.
                    changeLayout(R.layout.config_u_match);
                    tvTipsTitle.setText(R.string.GR_Umatch_OpenWiFi_WithLineControl);
                    tvCtrlName.setText(R.string.GR_Umatch_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_Umatch_AutoConfiguration_WithLineControl);
                } else if (unitType == 9) {
                    // The dehumidifier hides the remote button strip and shows only its icon and
                    // tip. Its choices differ only in picture and text.
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_dehumidifier_wifi2);
                    tvConfigTips.setText(R.string.GR_Dehumidifier_Auto_Configuration_Tips1);
                }
                break;
            //turbo btn
            case BTN_TWO:
                if (unitType == 0 || unitType == 2 || unitType == 8) {
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    // Same AC, mobile and RV group as the WiFi branch, but pointing at the turbo
                    // button and sharing one tip for all three types.
                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_TURBO);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Hold_RemoteControl);
                    tvConfigTips.setText(R.string.GR_Auto_Configuration_Tips5);
                } else if (unitType == 10) {//umatch with wifi
                    // Restores the original layout first, so the edits that follow land on the
                    // views the page started with.
                    mReplaceViewHelper.restoreView();

                    // For umatch the turbo choice points the user at the WiFi remote button. The
                    // touch choice below uses the turbo label instead.
                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_WiFi);
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    tvTipsTitle.setText(R.string.GR_Umatch_OpenWiFi_WithWiFi);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Umatch_Hold_RemoteControl);
                    tvConfigTips.setText(R.string.GR_Umatch_AutoConfiguration_WithWiFi);
                } else if (unitType == 9) {
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_dehumidifier_no_wifi);
                    tvConfigTips.setText(R.string.GR_Dehumidifier_Auto_Config_Tip2);
                }
                break;
            //touch btn
            case BTN_THREE:
                // Touch-panel setups hide the remote strip and show a panel icon. Unit types not
                // listed in this branch keep whatever displayById set.
                if (unitType == 0) {
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_touch_ctrl);
                    tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_Auto_Configuration_Tips6);
                } else if (unitType == 10) {//umatch without wifi
                    mReplaceViewHelper.restoreView();

                    tvCtrlUp.setText(R.string.GR_AC_Remote_Control_TURBO);
                    llCtrlBtn.setVisibility(View.VISIBLE);
                    tvTipsTitle.setText(R.string.GR_Umatch_OpenWiFi_WithOutWiFi);
                    ivCtrlIcon.setImageResource(R.drawable.icon_ac_ctrl);
                    tvCtrlName.setText(R.string.GR_Umatch_Hold_RemoteControl);
                    tvConfigTips.setText(R.string.GR_Umatch_AtuoConfiguration_WithOutWiFi);
                } else if (unitType == 2) {//ac mobile
                    llCtrlBtn.setVisibility(View.GONE);
                    ivCtrlIcon.setImageResource(R.drawable.icon_mobile_ctrl);
                    tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_AC_Mobile_Auto);
                } else if (unitType == 8) {//ac RV
                    ivCtrlIcon.setImageResource(R.drawable.icon_car_ctrl);
                    tvCtrlName.setText(R.string.GR_Press_TouchPanel_Key);
                    tvConfigTips.setText(R.string.GR_AC_RV_Auto);
                    llCtrlBtn.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Wired by the ViewBinder through a debounced click. It forwards unitType under "id", the same
     * key initView reads, so the next page sees the same unit type.
     */
    @OnClick(R.id.btn_next_step)
    void startNext() {
        Intent intent = new Intent(this, AutoConfigWiFiActivity.class);
        intent.putExtra("id", unitType);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the resume call in onResume, so the shared data manager is paused while this
        // page is in the background and resumed when it returns.
        GreeApplaction.getDataManager().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GreeApplaction.getDataManager().resume();
    }
}
