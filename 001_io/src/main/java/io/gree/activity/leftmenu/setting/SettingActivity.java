/*
 * Runs a settings screen with a vibration switch, a theme switch, and rows that open the about and
 * language screens. Both switches take their starting state from VibratorHelper and ThemeHelper
 * and write back to them on change. A theme change saves the index, then replaces this activity
 * with a fresh instance. svTheme is injected through its @Bind annotation and the generated view
 * binder, while the other views are looked up with findViewById.
 */
package io.gree.activity.leftmenu.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.helper.VibratorHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ThemeHelper;
import com.talveren.widget.SwitchView;

public class SettingActivity extends ToolBarActivity implements View.OnClickListener {

    @Bind(R.id.sv_theme)
    SwitchView svTheme;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initThisToolBar();
        TextView tv_vibration = (TextView) findViewById(R.id.tv_vibration);
        SwitchView sv_vibration = (SwitchView) findViewById(R.id.sv_vibration);
        // The saved state is applied before the listener is attached, so this first setting
        // doesn't pass through the listener.
        sv_vibration.setCheckded(VibratorHelper.isVibratorEnabled());
        sv_vibration.setOnSwitchStateChangeListener(new SwitchView.SwitchStateListener() {
            @Override
            public void onSwitchStateChanged(boolean isChanged) {
                VibratorHelper.setVibratorEnabled(isChanged);
                if (isChanged) {
                    // vibrateIfEnabled is called right after enabling, giving one vibration as
                    // feedback; turning vibration off stays silent.
                    VibratorHelper.vibrateIfEnabled();
                }
            }
        });
        // Any saved theme index other than 0 shows as checked, but toggling only ever writes 1 or
        // 0. For example, index 2 appears on, and switching it off stores 0.
        if (ThemeHelper.getThemeIndex(this) == 0) {
            svTheme.setCheckded(false);
        } else {
            svTheme.setCheckded(true);
        }
        svTheme.setOnSwitchStateChangeListener(new SwitchView.SwitchStateListener() {
            @Override
            public void onSwitchStateChanged(boolean isChanged) {
                switchTheme(isChanged ? 1 : 0);
            }
        });
        TextView tv_about = (TextView) findViewById(R.id.tv_about);
        TextView tv_language = (TextView) findViewById(R.id.tv_language);
        tv_about.setOnClickListener(this);
        tv_language.setOnClickListener(this);
        // Mirror the arrows for right-to-left layouts
        if (LocaleUtils.isRtl()) {
            sv_vibration.setScaleX(-1);
            ((ImageView) findViewById(R.id.setting_more)).setScaleX(-1f);
        }
    }

    private void initThisToolBar() {
        toolBarBuilder.setTitle(R.string.GR_Setting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about:
                Intent intentAbout = new Intent(this, SettingAboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.tv_language:
                Intent intentLanguage = new Intent(this, SettingLanguageActivity.class);
                startActivity(intentLanguage);
                break;
        }
    }

    /**
     * Saves the index before the restart, then starts a new SettingActivity and finishes this one,
     * so the screen is built again after the theme change instead of being left stacked behind the
     * new one.
     */
    private void switchTheme(int themeIndex) {
        ThemeHelper.saveThemeIndex(this, themeIndex);
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }


}
