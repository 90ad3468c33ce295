/*
 * Shows the lock's unlock records in a paged list with pull-to-refresh, driven by
 * UnlockRecordPresenter. initView sets up the list and calls initDatas, which reads the device
 * mac, creates the presenter and requests the first page. initDataActivity, reached through
 * RecordView with the record list, builds the adapter and attaches load-more. Every request shares
 * mRequestListener, which turns the presenter's result string into a footer state and stops the
 * refresh spinner. showEmpty and hideEmpty toggle the no-record hint.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talveren.adapter.LoadMoreAdapter;
import com.talveren.adapter.RecyclerViewHolder;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.RecordBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;

import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.RecordView;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.control.UnlockRecordPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockRecordActivity extends ToolBarActivity implements RecordView
{
    private LoadMoreAdapter<RecordBean> mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRvRecord;
    /**
     * One listener shared by the first load, pull-to-refresh and load-more, so every request
     * updates the footer the same way.
     */
    private EmptyOrStringCallback mRequestListener;
    private UnlockRecordPresenter presenter;
    private TextView mTvNoRecordHint;
    private String mac;
    private String pmac;

    @Override
    protected void initView()
    {
        toolBarBuilder.setTitle(R.string.GR_Headpage_unlock_record_title);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.msg_refresh);
        mRvRecord = (RecyclerView) findViewById(R.id.rv_record);
        mTvNoRecordHint = (TextView) findViewById(R.id.tv_no_record_hint);
        // A one-column grid lays the records out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRvRecord.setLayoutManager(gridLayoutManager);
        mRvRecord.setAdapter(mAdapter);
        initDatas();
    }

    private void initDatas()
    {
        Intent intent = getIntent();
        mac = intent.getStringExtra("mac");
        pmac = intent.getStringExtra("pmac");
        String args = intent.getStringExtra("Args");
        // When there is no mac extra, the mac comes from the "mac" key of the JSON in the "Args"
        // extra. A parse failure is only printed, which leaves mac null for the presenter.
        if(mac == null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(args);
                mac = jsonObject.getString("mac");
            } catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        presenter = new UnlockRecordPresenter(mac, pmac, this, this);
        mRequestListener = new EmptyOrStringCallback()
        {
            // On request failure the spinner stops, a network-error toast appears and the footer
            // goes to state 4.
            @Override
            public void onEmpty()
            {
                setRefreshing(false);
                showToast(R.string.GR_Network_Error);
                setFootState(4);
            }

            @Override
            public void onSuccess(String result)
            {
                // Result "2" maps to footer state 2, "5" to state 5 and any other string to state
                // 1. The list is redrawn in every case before the spinner stops.
                if ("2".equals(result))
                {
                    mAdapter.notifyDataSetChanged();
                    setFootState(2);
                } else if ("5".equals(result))
                {
                    mAdapter.notifyDataSetChanged();
                    setFootState(5);
                }
                else
                {
                    mAdapter.notifyDataSetChanged();
                    setFootState(1);
                }
                setRefreshing(false);
            }
        };
        //设置刷新监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh and the first load pass true, while load-more passes false.
                presenter.loadRecords(true, mRequestListener);
            }
        });
        //加载数据
        presenter.loadRecords(true, mRequestListener);
    }

    @Override
    public void initDataActivity(List<RecordBean> records)
    {
        // The adapter is built on the records list. mRequestListener only calls
        // notifyDataSetChanged, so later pages appear only through changes to that same list
        // object.
        mAdapter = new LoadMoreAdapter<RecordBean>(this, R.layout.item_unlock_record_info, records) {
            //mAdapter实现对应的抽象方法，对每一个Item进行操作。
            @Override
            public void convert(RecyclerViewHolder holder, RecordBean item, int position) {
                fillItem(holder, item, position);
            }

            public void fillItem(RecyclerViewHolder holder, RecordBean recordBean, int position) {
                TextView tvUnLockContent = (TextView) holder.getView(R.id.tv_unlock_content);  //开门内容
                TextView tvUnLockDate = (TextView) holder.getView(R.id.tv_unlock_date);
                TextView tvUnLockTime = (TextView) holder.getView(R.id.tv_unlock_time);
                //开门解析
                Date date = StringUtils.parseDate(recordBean.getCtime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The parsed ctime is moved forward eight hours before formatting. A time parsed
                // as 02:30 is shown as 10:30, and 20:00 rolls over to the next day's date.
                calendar.add(Calendar.HOUR, 8);
                String format = StringUtils.formatDate(calendar.getTime());
                // The formatted text must contain a space: the part before it fills the date view
                // and the part after it fills the time view.
                String[] split = format.split(" ");
                String unLockDate = split[0];
                String unLockTime = split[1];
                //参数传递
                tvUnLockContent.setText(
                        recordBean.getNote());
                tvUnLockDate.setText(unLockDate + "");
                tvUnLockTime.setText(unLockTime + "");
            }

        };
        //mRvRecord进行设置的关键
        mRvRecord.setAdapter(mAdapter);
        mAdapter.bindRecyclerView(mRvRecord);
        mAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Load-more asks for the next page with false and reports to the same listener, so
                // its footer update follows the same result codes.
                presenter.loadRecords(false, mRequestListener);
            }
        });
        // The footer starts in state 0 until the first request reports back.
        setFootState(0);
    }

    /**
     * 设置刷新状态
     * @param isRefresh 是否是刷新
     */
    private void setRefreshing(boolean isRefresh) {
        mRefreshLayout.setRefreshing(isRefresh);
    }

    /**
     * 设置页面的FoodView
     * @param footState 根据不同的状态判断需要页面需要显示的样式
     */
    private void setFootState(int footState) {
        // Needs mAdapter to exist already, which happens only once initDataActivity has run.
        mAdapter.updateLoadStatus(footState);
    }


    @Override
    public void showToast(String message)
    {
        ToastHelper.showLongToast(this, message);
    }

    /**
     * Overload for string resources, used for the network-error message.
     */
    public void showToast(int id)
    {
        ToastHelper.showLongToastRes(this, id);
    }

    @Override
    public void showEmpty()
    {
        mTvNoRecordHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty()
    {
        mTvNoRecordHint.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_lock_unlock_record;
    }

    @Override
    protected void setStatusBarColor(int statusColor)
    {
        StatusBarUtil.setColor(this, -328966);
    }
}
