/*
 * Shows reset instructions for the device chosen by the "id" extra. Id 16 gets a reset title, a
 * reset image and a model note, while any other id gets an empty title, a white image background
 * and no note. A confirmation checkbox enables the next-step button, which opens
 * ManualSelectDeviceActivity with the same id. initView reads the extra first because the title,
 * image and tip text all depend on id.
 */
package io.gree.activity.device.devicecfg.autocfg;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.ResourceUtil;

import io.gree.activity.device.devicecfg.manualcfg.ManualSelectDeviceActivity;

public class NewConfigResetActivity extends ToolBarActivity {
    private boolean mIsBackToListView = false;
    private boolean mScanActivityType;
    private int deviceType;
    private String mid;
    private String scanCode;
    private int id;
    private int configType;


    private TextView tvTip;
    private ImageView ivGif;
    private TextView tvTip1;
    private TextView tvTip2;
    private TextView tvTip3;
    private CheckBox cbChoose;
    private Button btChoose;
    private AnimationDrawable animationDrawable;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_newconifg_reset_tips_layout;
    }

    @Override
    protected void initView() {
        // This must come first, since getTitleText, LoadImage, getTip1 and getTip2 all read id.
        getIntentValue();
        toolBarBuilder.setTitle(getTitleText());
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivGif = (ImageView) findViewById(R.id.gif_device);
        tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        tvTip2 = (TextView) findViewById(R.id.tv_tip2);
        tvTip3 = (TextView) findViewById(R.id.tv_tip3);
        cbChoose = (CheckBox) findViewById(R.id.cb_choose);
        btChoose = (Button) findViewById(R.id.btn_next_step);
        LoadImage(id);
        setImageHeigt();
        tvTip1.setText(getTip1(id));
        tvTip2.setText(getTip2(id));
        setListern();
    }


    private void getIntentValue() {
        id = getIntent().getIntExtra("id", 0);
    }

    /**
     * Id 16 gives the model name in parentheses; any other id gives an empty string, so tv_tip2
     * shows nothing.
     */
    public String getTip2(int id) {
        String tip = "";
        switch (id) {
            case 16:
                tip = "(" + getApplicationContext().getString(R.string.GR_Heater_XE70) + ")";
                break;
            default:

                break;
        }
        return tip;
    }

    /**
     * The switch has only a default case, so every id returns the same reset tip resource.
     */
    public int getTip1(int id) {

        switch (id) {
            default:
                return R.string.GR_Heater_newconfig_reset_tip1;
        }

    }

    /**
     * Only id 16 gets a title; for other ids the toolbar title is set to an empty string.
     */
    private String getTitleText() {
        String title = "";
        if (id == 16) {
            title = ResourceUtil.getStringById(R.string.GR_Resets_device);
        }
        return title;
    }

    /**
     * Id 16 shows the heater reset drawable; any other id shows plain white instead.
     */
    public void LoadImage(int id) {
        switch (id) {

            case 16:
                ivGif.setBackgroundResource(R.drawable.configdevice_heater_reset);
                break;
            default:
                ivGif.setBackgroundResource(R.color.white);
                break;

        }
    }

    public void setListern() {
        // On each change the next-step button's enabled state follows the checkbox, so the user
        // has to confirm the reset before going on.
        cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    btChoose.setEnabled(true);
                } else {
                    btChoose.setEnabled(false);
                }
            }
        });
        btChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewConfigResetActivity.this, ManualSelectDeviceActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);

            }
        });
        // The toolbar back arrow goes through onBackPressed, so it behaves the same as the system
        // back key.
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * deviceWidth holds the screen height less 50 dp. For example, 1920 px at density 3 gives 1920
     * - 150 = 1770, so the height is 590 and the width is 590 * 1080 / 588 = 1083 after integer
     * division, which keeps a 1080:588 ratio.
     */
    private void setImageHeigt() {
        int deviceWidth = getResources().getDisplayMetrics().heightPixels - (int) (50.0 * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = ivGif.getLayoutParams();
        params.height = deviceWidth * 1 / 3;
        params.width = params.height * 1080 / 588;
        ivGif.setLayoutParams(params);
    }


    private void backToChooseTypeActivity() {
        finish();
    }


    /**
     * When mIsBackToListView is set the screen just finishes; otherwise the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (mIsBackToListView) {
            backToChooseTypeActivity();

        } else {
            super.onBackPressed();
        }
    }
}
