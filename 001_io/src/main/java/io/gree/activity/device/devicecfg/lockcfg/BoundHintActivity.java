package io.gree.activity.device.devicecfg.lockcfg;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.StatusBarUtil;

/**
 *
 * 门锁提示绑定网关的界面
 */
public class BoundHintActivity extends ToolBarActivity {

    /**
     * Shows the lock reset hint image and a back link that simply closes this screen.
     */
    @Override
    protected void initView() {
        toolBarBuilder.setTitle(getString(R.string.GR_Lock_Smart_Lock));

        ImageView ivReset = (ImageView)findViewById(R.id.iv_reset);
        // Loads the drawable through the image loader with source caching, so the animated reset
        // hint plays instead of a static frame.
        g_2.a(this).a(R.drawable.configdevice_icon_ble_lock_reset)
                .h().a(com.bumptech.glide.d.b.b_2.SOURCE).a(ivReset);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bound_hint;
    }

    /**
     * Ignores the requested colour so this screen always uses the same light status bar as the
     * other lock screens.
     */
    @Override
    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, 0xfffafafa);
    }
}
