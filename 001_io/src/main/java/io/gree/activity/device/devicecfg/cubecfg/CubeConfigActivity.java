/*
 * Screen that starts a private-key dispatch for the device named by the MAC and MID intent extras
 * and closes once the dispatch reports back. Tapping the dispatch button shows a cancelable
 * loading dialog and calls requestPrivateKey on the PrivateKeyDispatcher built in initView. The
 * dispatcher answers through onPrivateKeyDispatchFinish, and onDestroy releases it.
 */
package io.gree.activity.device.devicecfg.cubecfg;

import android.view.KeyEvent;
import android.view.View;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.LoadingDialog;
import io.gree.activity.device.devicecfg.cubecfg.callback.PrivateKeyDispatchListener;
import io.gree.activity.device.devicecfg.cubecfg.keydispatch.PrivateKeyDispatcher;

public class CubeConfigActivity extends ToolBarActivity implements PrivateKeyDispatchListener {

    private LoadingDialog loadingDialog;
    private PrivateKeyDispatcher presenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cube_config;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Add_Cube);
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        });
        // presenter is assigned by initOther at the end of initView, before any tap can reach this
        // listener.
        findViewById(R.id.btn_dispatch_private_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                presenter.requestPrivateKey();
            }
        });
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        initOther();
    }

    private void initOther() {
        String mac = getIntent().getStringExtra("MAC");
        String mid = getIntent().getStringExtra("MID");
        presenter = new PrivateKeyDispatcher(this, this, mac, mid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onPrivateKeyDispatchFinish(boolean success, String mac, String mid, byte[] data, String msg) {
        hideLoading();
        if (success) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastHelper.showLongToast(this, msg);
            if (data == null) {
                finish();
            }
        }
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the toolbar back button and is consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBackButton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clickBackButton() {
        finish();
    }

    @Override
    protected void setStatusBarColor(int fromColor) {
        StatusBarUtil.setColor(this, 0xFFfafafa);
    }
}
