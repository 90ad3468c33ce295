/*
 * Lists a device's cloud timers and lets the user add, edit, switch or delete them.
 * CloudTimerPresenter does the work and calls back through TimerView. getLayoutView wraps the
 * content in a StatusLayout whose success view comes from initSuccessView, and showView drives
 * that layout's state and the adapter as data arrives. The mac from the launching intent goes to
 * every load and to the settings screen. Add or edit opens SettingTimerActivity for a result, and
 * an OK result reloads the list.
 */
package io.gree.activity.device.timer.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.StatusLayout;

import io.gree.activity.device.timer.settingtimer.SettingTimerActivity;
import io.gree.activity.device.timer.timer.adapter.TimerAdapter;
import io.gree.activity.device.timer.timer.presenter.CloudTimerPresenter;
import io.gree.activity.device.timer.timer.task.TimerItem;
import io.gree.activity.device.timer.timer.view.ItemCallback;
import io.gree.activity.device.timer.timer.view.TimerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 云定时列表界面
 */
public class CloudTimerActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, TimerView{

    /**
     * 定时界面起始
     */
    public static final int TIMERACTIVITY_START_SETTINGTIMERACTIVITY = 1;
    /**
     * 定时列表数据
     */
    private List<TimerItem> mListItemBeans;
    //加载页状态
    private StatusLayout.State result;
    /**
     * Created in getLayoutView, so it exists before initView starts the first load.
     */
    private CloudTimerPresenter cloudPresenter;
    //标记进入编辑动作  标记刷新动作,默认未刷新
    private boolean isRefresh=false,isEdit=false,isAddSuccess,isEditTime=true;
    /**
     * Empty-list hint, switched against rv_timer by showTimerSuccessView.
     */
    private LinearLayout mLlTimerEmpty;
    //标记mac地址
    private String mac;

    private RecyclerView rv_timer;
    private View successView;
    private Button btn_add;
    private TextView tv_add;
    private SwipeRefreshLayout srl_refresh;
    private TimerAdapter adapter;
    private RelativeLayout ll_add;
    private  LoadingDialog loadingDialog;
    private StatusLayout loadingPage;

    @Override
    protected int getLayoutRes() {
        // Returns 0 because the content comes from getLayoutView.
        return 0;
    }

    @Override
    protected View getLayoutView() {
        // The mac extra is read before any load, since both the retry handler and
        // getDataFromServer pass it to the presenter.
        mac = getIntent().getStringExtra("mac");
        cloudPresenter = new CloudTimerPresenter(this);
        // The StatusLayout is created once; its retry reloads the timers, and its success view is
        // rebuilt by initSuccessView.
        if(loadingPage == null) {
            loadingPage = new StatusLayout(this) {
                @Override
                public void onRetry() {
                    cloudPresenter.loadTimers(mac);
                }

                @Override
                public View createStateView(boolean hasData) {
                    return initSuccessView();
                }
            };
        } else {
            // An existing layout is detached from its old parent first, so it can be returned and
            // attached again without a parent conflict.
            ViewParent parent = loadingPage.getParent();
            if(parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(loadingPage);
            }
        }
        loadingPage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingPage;
    }

    @Override
    protected View getLayout() {
        return super.getLayout();
    }

    @Override
    protected void initView() {
        //设置编辑为可行
        this.isEditTime = true;
        //初始化数据列表
        mListItemBeans = new ArrayList<>();
        // The dialog and the list are created before the first load, so callbacks arriving from it
        // find both in place.
        loadingDialog = new LoadingDialog(this);
        initThisToolBar();
        getDataFromServer();
    }

    /**
     * 定时界面返回数值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads; a cancelled settings screen leaves the list
        // untouched.
        if (requestCode == TIMERACTIVITY_START_SETTINGTIMERACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                getDataFromServer();
            }
        }
    }

    /**
     * 获取云端服务器数据
     */
    public void getDataFromServer() {
        cloudPresenter.loadTimers(mac);
    }

    /** 显示编辑定时成功 */
    public void editTimeSuccess() {
    }

    /** 显示编辑定时失败 */
    public void editTimeFailed() {
        // Passing null is acceptable because showView touches the list only in the success state.
        this.showView(null, StatusLayout.State.error);
        isEditTime = true;
    }

    /**
     * 切换空列表提示与定时列表
     * */
    @Override
    public void showTimerSuccessView(boolean result){
        // true means no timers, so the hint shows and the list hides; false shows the list.
        if (result){
            mLlTimerEmpty.setVisibility(View.VISIBLE);
            rv_timer.setVisibility(View.GONE);
        }else{
            mLlTimerEmpty.setVisibility(View.GONE);
            rv_timer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化云标题栏和热点
     */
    private void initThisToolBar() {
        toolBarBuilder.setTitle(R.string.GR_Timer_List);
        //标题热点
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left toolbar button is visible only in edit mode (see editView and
                // normalView) and selects every adapter item.
                adapter.selectAll(true);
            }
        });
    }

    /**
     * 显示编辑界面
     */
    @Override
    public void editView() {
        // Edit mode shows tv_add instead of the add button, shows the left button, hides the right
        // button and sets its text to cancel; normalView reverses each of these.
        isEdit = true;
        adapter.setIsEdit(true);
        //右上角文本设置为“取消”
        toolBarBuilder.setRightText(R.string.GR_Cancel);
        toolBarBuilder.setLeftVisibility(View.VISIBLE);
        toolBarBuilder.setRightVisibility(View.GONE);
        btn_add.setVisibility(View.GONE);
        tv_add.setVisibility(View.VISIBLE);
    }

    /**
     * 显示正常状态界面
     */
    @Override
    public void normalView() {
        isEdit = false;
        adapter.setIsEdit(false);
        toolBarBuilder.setRightText(R.string.GR_Delete);
        toolBarBuilder.setLeftVisibility(View.GONE);
        toolBarBuilder.setRightVisibility(View.VISIBLE);
        btn_add.setVisibility(View.VISIBLE);
        tv_add.setVisibility(View.GONE);
    }

    /**
     * 显示对话框
     */
    public void showDialog(TimerItem itemBean) {
        final ConfirmDialog dialog = new ConfirmDialog(CloudTimerActivity.this);
        dialog.setMessageRes(R.string.GR_Delete_Timer);
        dialog.hideTitle();

        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // Confirming hands the item to the presenter for deletion.
                cloudPresenter.deleteTimer(itemBean);
            }
        });

        dialog.show();
    }

    /** 初始化正常状态下的界面*/
    private View initSuccessView() {
        successView = View.inflate(this, R.layout.headpage_activity_timer_successview, null);
        //下拉刷新组建
        srl_refresh = successView.findViewById(R.id.srl_refresh);
        srl_refresh.setEnabled(false);
        srl_refresh.setRefreshing(false);
        //提示页面
        mLlTimerEmpty = successView.findViewById(R.id.ll_timer_empty);
        //列表
        rv_timer = successView.findViewById(R.id.rv_timer);
        //布局管理器,一页显示一列并设置列表为纵向列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // A single-column vertical grid, which lays the timers out as a plain vertical list.
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_timer.setLayoutManager(gridLayoutManager);

        //数据排序
        Collections.sort(mListItemBeans);

        //初始化适配器,并设置相关事件
        this.adapter = new TimerAdapter(this,mListItemBeans, new ItemCallback() {

            @Override
            public void onSuccess(Object itemBean) {
                this.toggle((TimerItem) itemBean);
            }

            @Override
            public void onFailure(Object itemBean) {
                this.showDeleteDialog((TimerItem)itemBean);
            }

            @Override
            public void onComplete(Object itemBean) {
                this.openEdit((TimerItem) itemBean);
            }

            /**
             * 显示删除定时对话框
             */
            public void showDeleteDialog(TimerItem itemBean) {
                showDialog(itemBean);
            }

            /**
             * 打开设置定时界面
             */
            public void openEdit(TimerItem itemBean) {
                cloudPresenter.openEditTimer(mac,itemBean);
            }

            /**
             * 定时 开关
             */
            public void toggle(TimerItem itemBean) {
                cloudPresenter.toggleTimer(itemBean);
            }

        });

        rv_timer.setAdapter(adapter);
        ll_add = successView.findViewById(R.id.ll_add);
        btn_add = successView.findViewById(R.id.btn_add);
        tv_add = successView.findViewById(R.id.tv_add);

        /** 添加新定时按钮 */
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current edit flag to the presenter with the click.
                cloudPresenter.openSettingTimer(isEdit);
            }
        });
        return successView;
    }

    /**
     *  显示界面
     * @param listItemBeans 数据
     * @param result 结果
     */
    @Override
    public void showView(List<TimerItem> listItemBeans, StatusLayout.State result) {
        // The state is always stored and pushed to loadingPage. The list is replaced only on
        // success, and the adapter is refreshed only once initSuccessView has built it; before
        // that, initSuccessView sorts and shows the new list when it runs.
        this.result = result;
        if (result== StatusLayout.State.success){
            //更新数据源
            this.mListItemBeans = listItemBeans;
            if (successView != null) {
                //数据排序
                Collections.sort(this.mListItemBeans);
                //更新Adapter数据源
                this.adapter.setData(this.mListItemBeans);
                //通知Adapter数据更新
                this.adapter.notifyDataSetChanged();
            }
            // A pending pull-to-refresh is ended here once a successful load arrives.
            if (isRefresh) {
                this.refreshCompleted();
            }
        }
        loadingPage.setState(result);
    }

    /**
     *  下拉刷新
     */
    @Override
    public void onRefresh() {
        this.isRefresh = true;
        cloudPresenter.loadTimers(mac);
    }

    /** 下拉刷新完成 */
    public void refreshCompleted() {
        this.srl_refresh.setRefreshing(false);
        this.isRefresh = false;
    }

    /**
     * 删除定时成功
     */
    @Override
    public void deleteSuccess(TimerItem itemBean) {
        // Removal relies on TimerItem equality. When the list empties, showView sets the success
        // state and the empty hint replaces the list; otherwise the list is re-sorted and redrawn.
        mListItemBeans.remove(itemBean);
        if (mListItemBeans.size() == 0) {
            this.showView(mListItemBeans, StatusLayout.State.success);
            this.showTimerSuccessView(true);
        } else {
            Collections.sort(mListItemBeans);
            this.adapter.setData(mListItemBeans);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 结束当前界面
     */
    public void finishActivity() {
        finish();
    }

    /** 监听返回按钮 */
    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode through the presenter instead of closing the screen.
        if (isEdit) {
            cloudPresenter.showNormalOrEditView(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示加载提示框
     */
    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * 关闭加载提示框
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.showLongToast(CloudTimerActivity.this, getString(resId));
    }

    @Override
    public void enterSettingTimerActivity(boolean isAdd, TimerItem itemBean) {
        // Adding is refused at 10 or more timers, e.g. size 10 gives 10 > 9 and shows the
        // max-count toast; editing an existing timer is still allowed.
        if (mListItemBeans.size() > 9 && isAdd) {
            showToast(R.string.GR_Timer_Max_Count);
        }else {
            Intent intent= new Intent(CloudTimerActivity.this, SettingTimerActivity.class);
            intent.putExtra("isAdd", isAdd);
            // The ids of every listed timer go with the request, and only an edit also carries the
            // item itself as a serializable extra.
            ArrayList<Integer> ids = new ArrayList<>();
            for (TimerItem item : mListItemBeans) {
                ids.add(item.getId());
            }
            intent.putIntegerArrayListExtra("ids", ids);
            intent.putExtra("mac",this.mac);
            if (!isAdd){
                Bundle bundle = new Bundle();
                bundle.putSerializable("listItemBean",itemBean);
                intent.putExtras(bundle);
            }
            // Request code 1 is the one onActivityResult checks before reloading.
            this.startActivityForResult(intent, TIMERACTIVITY_START_SETTINGTIMERACTIVITY);
        }
    }

    /**
     * 设置状态栏
     */
    @Override
    protected void setStatusBarColor(int colorId) {
        // colorId is ignored, and the same fixed colour value is always applied.
        StatusBarUtil.setColor(this, 0xFFFAFAFA);
    }
}
