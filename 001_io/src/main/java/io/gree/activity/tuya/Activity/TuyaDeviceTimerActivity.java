/*
 * Lists the Tuya timers of one device, given by the devId extra, and sends add, edit, delete and
 * category actions through a TuyaTimerListPresenter. The list is requested in initView, on every
 * resume and on swipe refresh. Results arrive through the TuyaTimerListView methods showTimerList,
 * editPage and getTimerCategory. The add button opens TuyaDevTimerSettingActivity with isAdd
 * false, and editPage opens it with isAdd true plus the chosen TuyaGroupsBean, so that screen
 * fills its form from the bean.
 */
package io.gree.activity.tuya.Activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.TuyaGroupsBean;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.device.timer.timer.view.ItemCallback;
import io.gree.activity.tuya.Adapter.TuyaTimerAdapter;
import io.gree.activity.tuya.presenter.TuyaTimerListPresenter;
import io.gree.activity.tuya.view.TuyaTimerListView;

import java.util.ArrayList;
import java.util.List;

public class TuyaDeviceTimerActivity extends ToolBarActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        TuyaTimerListView
{

    /**
     * Starts empty in initView and is replaced on each showTimerList call. Its size gates the add
     * button.
     */
    private List<TuyaGroupsBean> mListItemBeans;
	private String mDevId;
    /**
     * Empty until getTimerCategory stores a value. It is passed to addTimer and updateTimerState
     * and put into the edit intent.
     */
    private String mCategory = "";

	private TuyaTimerAdapter adapter;
	private SwipeRefreshLayout srl_refresh;
    private RelativeLayout mAddTiemr;
    /**
     * Created when the field is initialised, with this activity as its view.
     */
    private TuyaTimerListPresenter presenter = new TuyaTimerListPresenter(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_add:
				// At most ten timers: with 9 listed the settings screen opens, and with 10 only a
				// toast appears.
				if (mListItemBeans.size()<10){
					Intent intent = new Intent(this, TuyaDevTimerSettingActivity.class);
					// With isAdd false, the settings screen starts from the current time and
					// receives no bean.
					intent.putExtra("isAdd",false);
					// The device id is the mDevId this screen was opened with.
					intent.putExtra("devId", mDevId);
					startActivity(intent);
				}else {
					ToastHelper.showLongToastRes(this, R.string.GR_Timer_Max_Count);
				}
				break;
			default:
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_timer_successview;
	}

	@Override
	protected void initView() {
		mDevId = getIntent().getStringExtra("devId");
        mListItemBeans = new ArrayList<>();
		toolBarBuilder.setTitle(R.string.GR_Timer_List);

        mAddTiemr = (RelativeLayout)findViewById(R.id.ll_add);
        mAddTiemr.setOnClickListener(this);

        requestTimer();
	}

    @Override
    public void requestTimer() {
        presenter.loadTimerList(mDevId);
    }

    //显示定时器列表
    @Override
    public void showTimerList(List<TuyaGroupsBean> groupsBeanList) {
        // May be null; an empty list is kept instead so the add button's size check still works.
        mListItemBeans = groupsBeanList != null ? groupsBeanList : new ArrayList<TuyaGroupsBean>();

        // Views and the layout manager are set up again on every call. The refresh listener is
        // attached here, so swipe refresh works only after a list has arrived.
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl_refresh.setOnRefreshListener(this);
        // Stops the spinner that a swipe refresh started.
        srl_refresh.setRefreshing(false);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.rv_timer);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A null or empty result hides the whole list area; the old adapter is left on the
        // RecyclerView.
        if (groupsBeanList == null || groupsBeanList.size() < 1) {
            srl_refresh.setVisibility(View.GONE);
        }else {
            srl_refresh.setVisibility(View.VISIBLE);
            // A new adapter over mListItemBeans is built for every non-empty result.
            adapter = new TuyaTimerAdapter(this, mListItemBeans, new ItemCallback<TuyaGroupsBean>(){
                @Override
                public void onFailure(TuyaGroupsBean controlBean) {
                }

                @Override
                public void onSuccess(TuyaGroupsBean controlBean) {
                    // Passes this device and the stored category along with the tapped bean.
                    presenter.addTimer(mDevId,mCategory,controlBean);

                }

                @Override
                public void onComplete(TuyaGroupsBean controlBean) {
                    presenter.editTimer(controlBean);
                }
            });
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
	public void onRefresh() {
        presenter.loadTimerList(mDevId);
    }

    //定时修改页面
    @Override
    public void editPage(TuyaGroupsBean controlBean) {
        Intent intent = new Intent(this, TuyaDevTimerSettingActivity.class);
        // With isAdd true, the settings screen fills its form from the bean passed under
        // "listItemBeans".
        intent.putExtra("isAdd", true);
        intent.putExtra("devId", mDevId);
        intent.putExtra("catagory",mCategory);
        intent.putExtra("listItemBeans", controlBean);
        startActivity(intent);
    }

    //删除提醒
    public void showDialog(TuyaGroupsBean controlBean) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.GR_Delete_Timer);
        dialog.hideTitle();
        ConfirmDialog.OnButtonClickListener listener = new ConfirmDialog.OnButtonClickListener()
        {
            @Override
            public void onRightClick(View v)
            {
                // The right button sends the timer id with the device and category; the left
                // button only dismisses.
                presenter.updateTimerState(
                        mDevId,mCategory,controlBean.getId()
                );
            }

            @Override
            public void onLeftClick(View v)
            {
                dialog.dismiss();
            }
        };
        dialog.setOnButtonClickListener(listener);
        dialog.show();
    }

    @Override
    public void getTimerCategory(String category){
        mCategory = category;
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Reloads on every resume, so changes saved in the settings screen appear once it
		// finishes.
		presenter.loadTimerList(mDevId);
    }
	
}
