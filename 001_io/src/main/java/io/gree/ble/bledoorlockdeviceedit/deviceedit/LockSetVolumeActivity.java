/*
 * Lets the user pick the lock's volume on a four-step slide bar and sends the choice through
 * VolumePresenter, which reports back through onSetVolume. initView must run first, because it
 * creates the presenter from the mac and pmac extras and sets the slider and label from
 * presenter.getVolumeLevel(). A tap on the slider goes through onUnitChanged, which debounces it,
 * checks the connection, updates the label, shows the loading dialog and calls
 * presenter.setVolume. onSetVolume then closes the dialog, and onDestroy unregisters the presenter
 * that initView created.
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

import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.VolumeCallback;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.control.VolumePresenter;

public class LockSetVolumeActivity extends ToolBarActivity implements View.OnClickListener,
        UnitSlideBar.OnUnitChangedListener, VolumeCallback
{
    private LoadingDialog mLoadingDialog;
    private UnitSlideBar unitSlideBar;
    private TextView tvVolume;
    private VolumePresenter presenter;
    /**
     * Time in milliseconds of the last accepted slider change; a change that comes less than 500
     * ms after it is rejected.
     */
    long lastTime = 0L;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the presenter built in initView, so the activity stops receiving
        // VolumeCallback results once it is destroyed.
        presenter.unregister();
    }

    @Override
    protected void initView()
    {
        toolBarBuilder.setTitle("门锁音量");
        toolBarBuilder.setLeftClickListener(this);
        mLoadingDialog = new LoadingDialog(this);
        tvVolume = (TextView) findViewById(R.id.tv_volume);
        unitSlideBar = (UnitSlideBar) findViewById(R.id.unit_slide_bar_volume);
        TextView tv_ble_hint = (TextView) findViewById(R.id.tv_ble_hint);
        unitSlideBar.setUnitImgSize((int) getResources().getDimension(R.dimen.dp_13));
        unitSlideBar.setOnUnitChangedListener(this);
        String mac = getIntent().getStringExtra("mac");
        String pmac = getIntent().getStringExtra("pmac");
        // The combined mac and pmac key is used only to look the device up in the data manager;
        // the presenter receives mac and pmac separately.
        String deviceKey = SuffixUtils.appendSuffix(mac, pmac);
        presenter = new VolumePresenter(this, mac, pmac);
        // The hint view is hidden only for a device whose mid is "70102".
        if (GreeApplaction.getDataManager().getDevice(deviceKey).getMid().equals("70102")) {
            tv_ble_hint.setVisibility(View.GONE);
        }
        // Levels 0, 1 and 2 each get their own label; any other value, including 3 or an
        // out-of-range level, falls through to the last label.
        int i = presenter.getVolumeLevel();
        unitSlideBar.setSelectUnit(i);
        if (i == 0) {
            tvVolume.setText("门锁音量设置为静音");
        } else if (i == 1) {
            tvVolume.setText("门锁音量设置为小");
        } else if (i == 2) {
            tvVolume.setText("门锁音量设置为中");
        } else {
            tvVolume.setText("门锁音量设置为大");
        }
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_lock_set_volume;
    }

    @Override
    protected void setStatusBarColor(int statusColor)
    {
        StatusBarUtil.setColor(this, -328966);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.ll_bar_left)
        {
            finish();
        }
    }

    @Override
    public void onSetVolume(boolean result, int volume, String message)
    {
        // Both outcomes close the loading dialog opened in onUnitChanged; only a failure also
        // shows the presenter's message as a toast.
        if(result)
        {
            hideLoading();
        }
        else
        {
            hideLoading();
            ToastHelper.showLongToast(this, message);
        }
    }

    @Override
    public void onUnitChanged(boolean clickMove, int oldUnit, int newUnit)
    {
        // Only changes reported with clickMove true and a different unit are handled; anything
        // else is ignored.
        if(clickMove)
        {
            if(oldUnit != newUnit)
            {
                // Debounce example: with an accepted change at 1000 ms and another at 1300 ms, 300
                // < 500, so the slider snaps back to oldUnit and nothing is sent.
                if(System.currentTimeMillis() - lastTime < 500){
                    unitSlideBar.setSelectUnit(oldUnit);
                }
                else{
                    showLoading();
                    // The timestamp is taken before the connection check, so even an attempt
                    // rejected for no connection starts a new 500 ms window.
                    lastTime = System.currentTimeMillis();
                    // Only a device whose mid is "70101" needs a live connection; for it the
                    // slider is reverted and a toast asks the user to retry near the lock. Other
                    // mids send the request whatever isConnected returns.
                    if(!presenter.isConnected() && presenter.getMid().equals("70101"))
                    {
                        unitSlideBar.setSelectUnit(oldUnit);
                        hideLoading();
                        ToastHelper.showLongToast(this, "门锁未连接，请靠近门锁重试");
                    }
                    else
                    {
                        switch (newUnit)
                        {
                            case 0:
                                tvVolume.setText("门锁音量设置为静音");
                                break;
                            case 1:
                                tvVolume.setText("门锁音量设置为小");
                                break;
                            case 2:
                                tvVolume.setText("门锁音量设置为中");
                                break;
                            case 3:
                                tvVolume.setText("门锁音量设置为大");
                                break;
                            default:
                                break;
                        }
                        // The label is already changed before the result arrives, and onSetVolume
                        // restores neither the label nor the slider on failure.
                        presenter.setVolume(newUnit);
                    }
                }
            }
        }
    }

    private void showExitConfirmDialog()
    {

    }

    public void showLoading()
    {
        // Both guards make repeated show or hide calls do nothing.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing())
        {
            mLoadingDialog.show();
        }
    }

    public void hideLoading()
    {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            mLoadingDialog.dismiss();
        }
    }
}
