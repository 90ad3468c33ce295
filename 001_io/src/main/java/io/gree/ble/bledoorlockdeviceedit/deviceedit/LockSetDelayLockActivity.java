/*
 * Lets the user set how many seconds a door lock waits after unlocking before it locks again. A
 * UnitSlideBar picks the value, where the unit index equals the seconds minus 2. Each accepted
 * change is sent through DelayLockPresenter.setDelayLock, and the result comes back in
 * onSetDelayLock, which closes the loading dialog. Changes that come too quickly, or that are made
 * while the lock is not connected, are refused, and the slider moves back.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.view.View;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.SuffixUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.UnitSlideBar;

import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.DelayLockCallback;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.control.DelayLockPresenter;

/**
 * 设置延时上锁
 */
public class LockSetDelayLockActivity extends ToolBarActivity implements View.OnClickListener, UnitSlideBar.OnUnitChangedListener, DelayLockCallback {
    private UnitSlideBar unitSlideBar;

    private DelayLockPresenter presenter;
    private LoadingDialog mLoadingDialog;
    private TextView tvDelayTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle("延时上锁");
        toolBarBuilder.setLeftClickListener(this);
        TextView connect = (TextView) this.findViewById(R.id.tv_ble_hint);
        tvDelayTime = (TextView) this.findViewById(R.id.tv_delay_time);
        unitSlideBar = (UnitSlideBar) findViewById(R.id.unit_slide_bar_delay_lock);
        unitSlideBar.setOnUnitChangedListener(this);

        String mac = getIntent().getStringExtra("mac");
        String pmac = getIntent().getStringExtra("pmac");
        String key = SuffixUtils.appendSuffix(mac, pmac);
        presenter = new DelayLockPresenter(this, mac, pmac);

        // The device record is found by the combined mac/pmac key. For model id "70102" the
        // Bluetooth hint is hidden, which matches onUnitChanged skipping the connection check for
        // that id.
        if (GreeApplaction.getDataManager().getDevice(key).getMid().equals("70102")) {
            connect.setVisibility(View.GONE);
        }
        this.mLoadingDialog = new LoadingDialog(this);
        // Being cancelable, the dialog can be closed with the back key while a request is pending.
        mLoadingDialog.setCancelable(true);

        int delayTime = presenter.getDelayLockMode();
        tvDelayTime.setText("开锁后等待" + delayTime + "秒后自动上锁");
        // The stored delay is mapped to a slider unit: 5 seconds selects unit 3.
        unitSlideBar.setSelectUnit(delayTime - 2);
    }

    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing())
            this.mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_set_delay_lock;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bar_left:
                finish();
                break;
        }
    }

    @Override
    public void onSetDelayLock(boolean success, int delay, String msg) {
        // Both outcomes close the dialog. On failure the presenter's message is toasted, while the
        // text and slider keep the new value.
        if (success) {
            hideLoading();
        } else {
            hideLoading();
            ToastHelper.showToast(this, msg);
        }
    }

    @Override
    public void onUnitChanged(boolean change, int index0, int index) {
        // Only changes the slide bar flags are handled; index0 is the previous unit and index is
        // the new one.
        if (change) {
            if (index0 == index) {
                return;
            }

            // Throttle: a move within 500 ms of the last attempt snaps back to index0. lastTime is
            // set even when the lock then proves unconnected, so a quick retry after that toast
            // also snaps back.
            if (System.currentTimeMillis() - lastTime < 500) {
                unitSlideBar.setSelectUnit(index0);
                return;
            }
            // The loading dialog is shown before the connection check, so the not-connected path
            // hides it again before returning.
            showLoading();

            lastTime = System.currentTimeMillis();
            if (!presenter.isConnected() && !presenter.getMid().equals("70102")) {
                unitSlideBar.setSelectUnit(index0);
                hideLoading();
                ToastHelper.showToast(this, "门锁未连接，请靠近门锁重试");
                return;
            }

            // Unit 0 means 2 seconds and unit 4 means 6 seconds; the text is updated before the
            // command is sent.
            final int delay = index + 2;
            tvDelayTime.setText("开锁后等待" + delay + "秒后自动上锁");
            presenter.setDelayLock(delay);
        }
    }



    @Override
    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, -328966);
    }

    /**
     * Time of the last change that passed the throttle, from currentTimeMillis. Its start value of
     * 0 lets the first change through.
     */
    long lastTime = 0;

    private void showExitConfirmDialog() {
    }
}
