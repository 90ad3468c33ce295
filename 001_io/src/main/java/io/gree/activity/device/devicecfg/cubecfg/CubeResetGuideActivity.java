/*
 * Shows the device reset instructions and closes by three back routes: the toolbar back control,
 * the tv_back view and the hardware back key. All three call clickBackButton, which finishes the
 * activity. ScanCubeActivity opens this page for a result and starts a new scan whenever it
 * returns.
 */
package io.gree.activity.device.devicecfg.cubecfg;

import android.view.KeyEvent;
import android.view.View;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.StatusBarUtil;

public class CubeResetGuideActivity extends ToolBarActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cube_reset_guide;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Device_Reset_Device);
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });
    }

    @Override
    protected void setStatusBarColor(int color) {
        // Ignores the color argument and always applies the fixed value 0xfffafafa.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so only clickBackButton handles it; every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBackButton();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void clickBackButton() {
        finish();
    }
}
