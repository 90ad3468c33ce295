/*
 * Shows a smart lock help screen: a titled page with an animated reset guide and a back row that
 * closes the screen.
 */
package io.gree.activity.device.devicecfg.lockcfg;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.StatusBarUtil;

/**
 *
 * 门锁提示绑定网关的界面
 */
public class BoundHintActivity extends ToolBarActivity {

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(getString(R.string.GR_Lock_Smart_Lock));

        ImageView ivReset = (ImageView)findViewById(R.id.iv_reset);
        // The drawable is decoded as a GIF so that it plays, and its source data is kept in
        // Glide's disk cache.
        Glide.with(this).load(R.drawable.configdevice_icon_ble_lock_reset)
                .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivReset);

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

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored, and the status bar is always set to the opaque near-white
        // 0xfffafafa.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }
}
