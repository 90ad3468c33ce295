/*
 * Lists a door lock's voice effects and sends the one the user picks. One list object is handed to
 * both VoiceEffectAdapter and VoiceEffectPresenter. loadVoiceEffects(0) runs at start and on
 * pull-to-refresh, and onSetList redraws the adapter over that list. Tapping a row sends its voice
 * id. An accepted reply marks that row selected and records its id in DoorLockManager; a rejected
 * or text reply restores the previously selected row.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.VoiceEffectBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.util.SuffixUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.LoadingDialog;

import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.LoadingView;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.control.VoiceEffectPresenter;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.VoiceEffectAdapter;
import io.gree.ble.doorlocklayer.frame.BaseFrame;

import java.util.ArrayList;
import java.util.List;

public class LockSetVoiceEffectActivity extends ToolBarActivity implements View.OnClickListener, LoadingView {
    private ListView mListView;
    private VoiceEffectAdapter mAdapter;
    private List<VoiceEffectBean> mVoiceEffectBeanList;
    private LoadingDialog mLoadingDialog;
    private VoiceEffectPresenter presenter;
    private String key;
    private Context context;

    private String mac;
    private String pmac;
    /**
     * List position last confirmed as selected. It stays -1 until the first tap, which seeds it
     * from DoorLockManager's stored voice index for this device key.
     */
    int mPrevPosition = -1;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    @Override
    protected void initView() {
        context = this;
        toolBarBuilder.setTitle(GreeApplaction.getInstance().getResources().getString(R.string.GR_Lock_Voice_Effect));
        toolBarBuilder.setLeftClickListener(this);
        mVoiceEffectBeanList = new ArrayList<>();
        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");
        presenter = new VoiceEffectPresenter(this, mac, pmac);

        key = SuffixUtils.appendSuffix(mac, pmac);
        mAdapter = new VoiceEffectAdapter(this, R.layout.item_door_lock_voice, mVoiceEffectBeanList);
        mLoadingDialog = new LoadingDialog(this);
        mListView = (ListView) findViewById(R.id.lv_voice_effect);
        TextView connect = (TextView) findViewById(R.id.tv_ble_hint);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadVoiceEffects(0);
            }
        });
        mListView.setAdapter(mAdapter);

        // The presenter gets the same list instance the adapter shows, so changes it makes are
        // drawn once onSetList or a selection change notifies the adapter.
        presenter.setVoiceEffects(mVoiceEffectBeanList);
        presenter.loadVoiceEffects(0);
        if (GreeApplaction.getDataManager().getDevice(key).getMid().equals("70102")) {
            connect.setVisibility(View.GONE);
        }
        mAdapter.setOnVoiceSelectedListener(new VoiceEffectAdapter.OnVoiceSelectedListener() {
            @Override
            public void onVoiceSelected(final int position) {

                // Tapping the row that is already selected sends nothing.
                if (mPrevPosition != position) {
                    if (mPrevPosition == -1) {
                        mPrevPosition = DoorLockManager.getInstance().getVoiceIndex(key);
                    }
                    // The callback closes the dialog that showLoading opens just after the command
                    // is issued.
                    presenter.sendCommand(mVoiceEffectBeanList.get(position).getVoiceId(), new DataCallback() {

                        @Override
                        public void onBytes(byte[] bytes) {
                            // The reply counts as accepted only when BaseFrame.byteAt5 reads 0x11
                            // from it; any other value restores the previous row.
                            boolean success = (BaseFrame.byteAt5(bytes) == 0x11);
                            if (success) {

                                clearOthers(position);
                                mPrevPosition = position;
                            } else {
                                clearOthers(mPrevPosition);
                            }

                            hideLoading();
                        }

                        @Override
                        public void onText(String text) {
                            // A text reply is treated as a timeout: toast, restore the previous
                            // row, close the dialog.
                            showToast(R.string.GR_My_Warning_Network_Timeout);
                            clearOthers(mPrevPosition);
                            hideLoading();
                        }
                    });
                    showLoading();
                }
            }
        });
    }

    /**
     * Plain-text variant used for messages without a string resource; only the resource-id
     * overload below implements LoadingView.
     */
    public void showToast(String message) {
        ToastHelper.showToast(this, message);
    }

    @Override
    public void showToast(final int resId) {
        ToastHelper.showToastRes(this, resId);
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing())
            this.mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Leaves exactly the row at position selected and saves its voice id under this device's key.
     * With 3 rows and position 1, rows 0 and 2 are cleared, row 1 is set, and row 1's id is
     * stored. A position outside the list clears every row and stores nothing.
     */
    private void clearOthers(int position) {
        for (int i = 0; i < mVoiceEffectBeanList.size(); i++) {
            if (position == i) {
                mVoiceEffectBeanList.get(i).setSelected(true);
                DoorLockManager.getInstance().setVoiceIndex(key, (int) mVoiceEffectBeanList.get(position).getVoiceId());
            } else {
                mVoiceEffectBeanList.get(i).setSelected(false);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_set_voice_effect;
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
    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, -328966);
    }

    @Override
    public void onSetList() {
        mAdapter.notifyDataSetChanged();
    }
}
