/*
 * Shows a list of device fault messages inside a toolbar activity. An intent flag picks either the
 * global fault list or the list for one device. initView takes the fault bean from the
 * application's data manager and, if one exists, builds a load-more adapter whose convert step
 * renders each message's time and localized text. The presenter only supplies time normalization.
 * The adapter and recycler are created once in initView and then reused by setFootState and
 * getAdapter.
 */
package io.gree.activity.faultmessage;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.adapter.LoadMoreAdapter;
import com.talveren.adapter.RecyclerViewHolder;
import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.DataInfoBean;
import com.talveren.bean.DevRealTimeFaultBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.DateUtil;
import com.talveren.util.LocaleUtils;

import io.gree.activity.faultmessage.presenter.FaultMessagePresenter;
import io.gree.activity.faultmessage.view.FaultMessageView;

import java.util.Date;

/**
 * 错误信息
 */
public class FaultMessageActivity extends ToolBarActivity implements FaultMessageView {
    private RecyclerView recycler;
    private FaultMessagePresenter presenter;
    private LoadMoreAdapter<DataInfoBean> adapter;
    private DevRealTimeFaultBean devRealTimeFaultBean;
    private GridLayoutManager layoutManager;
    /**
     * True when the intent's "FaultMessage" extra asks for the global fault list; otherwise the
     * "mac" and "deviceName" extras select a single device.
     */
    private boolean isFaultMessage = false;
    private String deviceMac;
    private String deviceName;

    @Override
    protected void initView() {

        recycler = (RecyclerView) findViewById(R.id.msg_recycler);
        devRealTimeFaultBean = new DevRealTimeFaultBean();
        toolBarBuilder.setTitle(R.string.GR_Message);
        presenter = new FaultMessagePresenter(this);
        isFaultMessage = getIntent().getBooleanExtra("FaultMessage", false);
        if (!isFaultMessage) {
            deviceMac = getIntent().getStringExtra("mac");
            deviceName = getIntent().getStringExtra("deviceName");
            // The "%s" placeholder in the localized title is replaced by the device name, and this
            // title overrides the GR_Message title set above.
            String titleStr = getResources().getString(R.string.GR_ErrorMessageCenter_Title).replace("%s", deviceName);
            toolBarBuilder.setTitle(titleStr);
            devRealTimeFaultBean = GreeApplaction.getDataManager().getDeviceFaultMessage(deviceMac);
        } else {
            devRealTimeFaultBean = GreeApplaction.getDataManager().getFaultMessage();
        }
        // When the data manager returns no bean, no adapter or layout manager is attached, so
        // adapter stays null and the list stays empty.
        if (devRealTimeFaultBean != null) {
            adapter = new LoadMoreAdapter(this, R.layout.item_message_list, devRealTimeFaultBean.getInfoBeans()) {
                @Override
                public void convert(RecyclerViewHolder viewHolder, Object item, int position) {
                    bindMessage(viewHolder, (DataInfoBean) item, position);
                }

                public void bindMessage(RecyclerViewHolder holder, DataInfoBean dataInfoBean, int position) {
                    if (dataInfoBean != null) {
                        // An empty mqtime hides the time view instead of being parsed.
                        if (dataInfoBean.getMqtime().equals("")) {
                            TextView timeView = (TextView) holder.getView(R.id.tv_time);
                            timeView.setVisibility(View.GONE);
                        } else {
                            // The raw time is normalized by the presenter and parsed into a Date,
                            // and its epoch milliseconds are shown through
                            // DateUtil.formatRelativeTime.
                            Date time = DateUtil.parseDateTime(presenter.normalizeTime(dataInfoBean.getMqtime()));

                            holder.setText(R.id.tv_time, DateUtil.formatRelativeTime(getBaseContext(), time.getTime()));

                        }
                        final View btnLayout = holder.getView(R.id.btn_layout);
                        final TextView tmpContent = (TextView) holder.getView(R.id.tv_content);
                        // The button row is hidden for every message.
                        btnLayout.setVisibility(View.GONE);
                        // In right-to-left locales, the bubble behind the text switches to the
                        // right-facing drawable.
                        if (LocaleUtils.isRtl()) {
                            ((LinearLayout) tmpContent.getParent()).setBackground(getResources().getDrawable(R.drawable.icon_bubble_msg_right));
                        }
                        String code_msg = dataInfoBean.getMsg();
                        String code_loc = dataInfoBean.getLoc_key();
                        // loc_key is treated as a string resource name; getIdentifier returns 0
                        // when no such resource exists, and then the bean's own msg is kept.
                        int strid = getResources().getIdentifier(code_loc, "string", getPackageName());
                        if (strid != 0) {
                            code_msg = getResources().getString(strid);
                        }
                        // The shown text combines the fault code and the chosen message through
                        // the GR_ErrorMessage_CodeandName format string.
                        tmpContent.setText(getResources().getString(R.string.GR_ErrorMessage_CodeandName, dataInfoBean.getCode(), code_msg));
                    }
                }
            };
            // A span count of 1 makes the grid a single-column list.
            layoutManager = new GridLayoutManager(this, 1);
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);
            adapter.bindRecyclerView(recycler);
            //上拉加载更多
            adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more only sets the footer state to 2; no further messages are fetched
                    // here.
                    setFootState(2);
                }
            });

        }
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.layout_fault_message;
    }

    public void setFootState(int LoadingFail) {
        // Requires the adapter from initView, which exists only when a fault bean was found.
        adapter.updateLoadStatus(LoadingFail);
    }
    public LoadMoreAdapter getAdapter() {
        return adapter;
    }

    public void showToast(int resid) {
        ToastHelper.showToastRes(this, resid);
    }
}
