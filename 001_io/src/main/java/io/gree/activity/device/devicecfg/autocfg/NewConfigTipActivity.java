/*
 * The first tip screen for adding a device, chosen by the "id" extra. Id 16 gets an "Add" title,
 * an animated image and a model note; any other id gets an empty title and a static image. The
 * underlined tv_tip2 link opens NewConfigResetActivity, and the checkbox enables the next-step
 * button, which opens ManualSelectDeviceActivity. Both screens receive the same id. The image
 * animation starts from onWindowFocusChanged, not from initView.
 */
package io.gree.activity.device.devicecfg.autocfg;

import android.content.Intent;
import android.graphics.Paint;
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

public class NewConfigTipActivity extends ToolBarActivity {

    private int id;

    private ImageView ivGif;
    private TextView tvTip1;
    private TextView tvTip2;
    private TextView tvTip3;
    private TextView tvFlash;
    private CheckBox cbChoose;
    private Button btChoose;
    private AnimationDrawable animationDrawable;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_newconfig_tips_layout;
    }

    @Override
    protected void initView() {
        // id has to be read before the title, the tips and the image, all of which branch on it.
        getIntentValue();
        toolBarBuilder.setTitle(getTitleText());
        ivGif = (ImageView) findViewById(R.id.gif_device);
        tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        tvTip2 = (TextView) findViewById(R.id.tv_tip2);
        tvTip1.setText(getTip1(id));
        // Paint.setFlags replaces every paint flag with the underline flag alone, so anti-aliasing
        // is switched on again on the next line.
        tvTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTip2.getPaint().setAntiAlias(true);
        tvTip3 = (TextView) findViewById(R.id.tv_tip3);
        tvFlash = (TextView) findViewById(R.id.tv_flash);
        cbChoose = (CheckBox) findViewById(R.id.cb_choose);
        btChoose = (Button) findViewById(R.id.btn_next_step);
        tvTip1.setText(getTip1(id));
        tvTip3.setText(getTip3(id));
        tvFlash.setText(getTipflash(id));
        LoadImage(id);
        setImageHeigt();
        setListern();

    }


    /**
     * The switch has only a default case, so every id gets the same first tip.
     */
    public int getTip1(int id) {
        int tips = 0;

        switch (id) {
            default:
                tips = R.string.GR_Boilder_newconfig_tip1;
                break;
        }

        return tips;
    }

    /**
     * Id 16 gives the model name in parentheses; any other id gives an empty string.
     */
    public String getTip3(int id) {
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
     * Only id 16 gets the animation drawable; onWindowFocusChanged depends on this when it casts
     * the background.
     */
    public void LoadImage(int id) {
        switch (id) {

            case 16:
                ivGif.setBackgroundResource(R.drawable.anim_configdevice_hotwater);
                break;
            default:
                ivGif.setBackgroundResource(R.drawable.configdevice_hotwater_adddvice_on);
                break;
        }

    }

    /**
     * The animation is started here because an AnimationDrawable does not run until its window is
     * attached. The cast is made only for id 16, the one case where LoadImage set an animation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (id == 16) {
            animationDrawable = (AnimationDrawable) ivGif.getBackground();
            animationDrawable.start();

        }

    }

    public void setListern() {
        // The underlined tip leads to the reset instructions for the same device id.
        tvTip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewConfigTipActivity.this, NewConfigResetActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        // The next-step button is enabled only while the confirmation box is checked.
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

                Intent intent = new Intent(NewConfigTipActivity.this, ManualSelectDeviceActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);

            }
        });
    }


    /**
     * The switch has only a default case, so every id shows the same WiFi-indicator-flashing text.
     */
    private int getTipflash(int id) {

        int tips = 0;

        switch (id) {
            default:
                tips = R.string.GR_WiFi_indicator_flashing;
                break;
        }

        return tips;

    }

    /**
     * Only id 16 gets a title; for other ids the toolbar title is set to an empty string.
     */
    private String getTitleText() {
        String title = "";
        if (id == 16) {
            title = ResourceUtil.getStringById(R.string.GR_Add);
        }
        return title;
    }


    private void getIntentValue() {
        id = getIntent().getIntExtra("id", 0);
    }


    /**
     * For example, a screen 2400 px tall at density 2.75 loses (int) 137.5 = 137 px, leaving 2263.
     * That gives a height of 754 and a width of 754 * 1080 / 588 = 1384 after integer division.
     */
    private void setImageHeigt() {
        int deviceWidth = getResources().getDisplayMetrics().heightPixels - (int) (50 * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = ivGif.getLayoutParams();
        params.height = deviceWidth * 1 / 3;
        params.width = params.height * 1080 / 588;
        ivGif.setLayoutParams(params);
    }

}
