/*
 * Shows the user's push messages in a single-column list with pull-to-refresh and load-more
 * paging. MessagePresenter fetches the messages and tracks their state. The adapter renders the
 * presenter's own list: the presenter changes it and then calls notifyDataSetChanged. Through
 * MessageListView the presenter drives the refresh spinner, footer state, empty text and toasts.
 * Each item parses its notice extras to choose its text and whether to show a Check button that
 * opens the notification detail.
 */
package io.gree.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talveren.adapter.LoadMoreAdapter;
import com.talveren.adapter.RecyclerViewHolder;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.MessageBean;
import com.talveren.bean.MsgExtrasBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.DateUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.PushNotifier;

import io.gree.activity.message.presenter.MessagePresenter;
import io.gree.activity.message.list.MessageListView;

import java.util.Date;

import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;

public class MessageActivity extends ToolBarActivity implements MessageListView{
    private TextView tvEmpty;
    private RecyclerView recycler;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager layoutManager;

    private LoadMoreAdapter<MessageBean> adapter;
    private MessagePresenter presenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.message_list;
    }

    /**
     * The presenter must exist before the adapter because the adapter is built on
     * presenter.getMessages(). The first load starts only after the listeners and footer are set
     * up.
     */
    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.home_refresh);
        recycler = (RecyclerView) findViewById(R.id.msg_recycler);
        toolBarBuilder.setTitle(R.string.GR_Message);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        presenter = new MessagePresenter(this);

        // The adapter keeps the presenter's list, not a copy of it.
        adapter = new LoadMoreAdapter<MessageBean>(this,R.layout.item_message_list,
                        presenter.getMessages()) {
            @Override
            public void convert(RecyclerViewHolder holder, MessageBean bean, int position) {
                bindMessage(holder,bean,position);
            }


            public void bindMessage(RecyclerViewHolder holder, MessageBean bean,int position){
                if (bean == null)return;
                // The time goes through the presenter's format so DateUtil can parse it, then
                // shows as relative to now.
                String format = presenter.formatTime(bean.getCtime());
                Date date = DateUtil.parseDateTime(format);
                holder.setText(R.id.tv_time, DateUtil.formatRelativeTime(getBaseContext(), date.getTime()));
                View llBtn = holder.getView(R.id.btn_layout);
                TextView tvMsg = (TextView) holder.getView(R.id.tv_content);
                TextView leftBtn = (TextView) holder.getView(R.id.btn_left);
                TextView rightBtn = (TextView) holder.getView(R.id.btn_right);

                // In right-to-left locales the bubble behind the text is swapped for the
                // right-side drawable.
                if(LocaleUtils.isRtl()) {
                    LinearLayout llContent = (LinearLayout) tvMsg.getParent();
                    llContent.setBackground(MessageActivity.this.getResources().getDrawable(R.drawable.icon_bubble_msg_right));
                }
                final JsonObject msgData = bean.getData();
                // Items with no data or notice return here, before text, buttons or the click
                // listener are set.
                if(msgData == null) return;
                JsonObject notice = (JsonObject) msgData.get("notice");
                if(notice == null)return ;
                // The extras are read again as MsgExtrasBean, and the field ext.data.t decides the
                // button row.
                final MsgExtrasBean extras = JsonUtil.fromJson2(notice.get("extras").toString(),
                        MsgExtrasBean.class);
                final JsonObject ext = extras.getExt();
                JsonObject jsonObject = (JsonObject) ext.get("data");
                if (jsonObject != null){
                    String status = jsonObject.get("t").getAsString();

                    // Only the exact status "error" shows the row: the left button is hidden and
                    // the right one reads Check. Any other status hides the row.
                    if (presenter.isErrorResponse(status) ){
                        leftBtn.setVisibility(View.GONE);
                        rightBtn.setText(R.string.GR_Check);
                        llBtn.setVisibility(View.VISIBLE);
                    }else {
                        llBtn.setVisibility(View.GONE);
                    }
                    String msg = extras.getMsg();
                    tvMsg.setText(PushNotifier.getPushMessage(MessageActivity.this, notice, msg, false));
                } else {
                    llBtn.setVisibility(View.GONE);
                    tvMsg.setText("");
                }
                // The listener is attached even when the row is hidden. It reads mac and mid from
                // ext when clicked and turns the extras back into JSON for the detail screen.
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mac = ext.get("mac").getAsString();
                        String mid = ext.get("mid").getAsString();
                        presenter.openNotification(mac,mid,    JsonUtil.toJson2(extras));
                    }
                });

            }
        };

        // A span count of 1 makes the grid a plain vertical list.
        layoutManager = new GridLayoutManager(this, 1);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        adapter.bindRecyclerView(recycler);
        // Load-more passes false, so the next page starts from the last loaded message's ctime.
        // Pull-to-refresh passes true and starts again from the current time.
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMessages(false);
            }
        });

        //set refresh task
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadMessages(true);
            }
        });

        // The footer starts at state 0. The presenter later sets 1 when messages arrive and 2 when
        // a page comes back empty.
        setFootState(0);
        presenter.loadMessages(true);
        RxBus.getInstance().post(new RefreshEvent(3));
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setFootState(int state){
        adapter.updateLoadStatus(state);
    }

    /**
     * Retry from the empty text: with the list empty, the non-refresh load still starts from the
     * current time. It does not clear the list or update the stored ctimes.
     */
    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideEmpty();
            presenter.loadMessages(false);
            setFootState(0);
        }
    };

    @Override
    public LoadMoreAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showToast(int msg) {
        ToastHelper.showToastRes(this, msg);
    }

    @Override
    public void showEmpty(int msg) {
        tvEmpty.setText(msg);
        tvEmpty.setOnClickListener(refreshListener);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        tvEmpty.setVisibility(View.GONE);
    }
}
