/*
 * Screen that shows one group's devices in a two-column grid, with pull-to-refresh and a
 * multi-select delete mode. The group id and name arrive as intent extras and go to the adapter
 * and the title. A swipe asks the presenter to refresh, and refreshCompleted stops the spinner.
 * Delete mode has no flag of its own: the delete button's visibility is the state. showDelete and
 * hideDelete switch it, isShowDelete reads it, and Cancel, the back key and a finished delete all
 * leave the mode through hideDelete.
 */
package io.gree.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.home.adapter.HomeChildAdapter;
import io.gree.activity.home.presenter.HomePresenter;
import io.gree.activity.home.view.HomeChildCallback;

public class HomeChildActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, HomeChildCallback {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private HomeChildAdapter adapter;
    private Button btnDelete;
    private HomePresenter presenter;

    @Override
    protected void initView() {
        // -1 is used when the extra is absent, and the adapter receives it as is.
        int groupID = getIntent().getIntExtra("groupID", -1);
        String groupName = getIntent().getStringExtra("groupName");
        presenter = new HomePresenter(this);
        initTitle(groupName);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.home_refresh);
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        GridLayoutManager mRecyclerViewLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerViewLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        adapter = new HomeChildAdapter(this, groupID);
        mRecyclerView.setAdapter(adapter);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        // The left (cancel) and right (select all) toolbar actions serve only delete mode, so they
        // start hidden and showDelete reveals them.
        toolBarBuilder.setLeftText(R.string.GR_Cancel);
        toolBarBuilder.setRightText(R.string.GR_Select_All);
        toolBarBuilder.setLeftVisibility(View.GONE);
        toolBarBuilder.setRightVisibility(View.GONE);
        initControl();
    }

    /**
     * Wires the three delete-mode controls; it must run after btnDelete has been looked up in
     * initView.
     */
    private void initControl() {
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the selection, resets the button label to its bare text and leaves
                // delete mode.
                adapter.resetSelected();
                showCount(0);
                hideDelete();
            }
        });
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is changed in the adapter first and adapter.showCount runs after
                // it, so any count it reports is taken after selectAll.
                adapter.selectAll();
                adapter.showCount();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    /**
     * The selected count is read once, before the dialog opens, and the right-button handler uses
     * that captured value. With nothing selected the dialog uses button mode 1 and only asks the
     * user to pick one, and its right button deletes nothing.
     */
    private void confirmDelete() {
        ConfirmDialog dialog = new ConfirmDialog(HomeChildActivity.this);
        final int count = adapter.getSeletedCount();
        if (count == 0) {
            dialog.setButtonMode(1);
            dialog.setMessageRes(R.string.GR_Select_One);
        } else {
            dialog.setButtonMode(2);
            // The localized message is a format string filled with the count, so 3 selected
            // devices gives a message containing 3.
            dialog.setMessage(String.format(getString(R.string.GR_Notice_Confirm_Device), count));
        }
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                if (count > 0) {
                    // Deleting first and then clearing the selection and leaving delete mode
                    // returns the screen to plain browsing.
                    adapter.deleteSeletedDevice();
                    adapter.resetSelected();
                    hideDelete();
                }
            }

            @Override
            public void onLeftClick(View view) {

            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.reflash_list;
    }

    @Override
    public void onRefresh() {
        // The spinner keeps running until refreshCompleted is called.
        presenter.refresh();
    }

    public void updateList() {
        adapter.updateList();
    }

    @Override
    public void refreshCompleted() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showDelete() {
        toolBarBuilder.setBackVisibility(View.GONE);
        toolBarBuilder.setLeftVisibility(View.VISIBLE);
        toolBarBuilder.setRightVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        toolBarBuilder.setBackVisibility(View.VISIBLE);
        toolBarBuilder.setLeftVisibility(View.GONE);
        toolBarBuilder.setRightVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
    }

    @Override
    public void showCount(int count) {
        // Zero shows the bare label. Any other count is appended, so 3 gives the localized word
        // followed by "(3)".
        if (count == 0) {
            btnDelete.setText(R.string.GR_Delete);
        } else {
            String text = getString(R.string.GR_Delete);
            btnDelete.setText(text + "(" + count + ")");
        }
    }

    public boolean isShowDelete() {
        return btnDelete.getVisibility() != View.GONE;
    }

    @Override
    public void finishAct() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode and clears the selection; only outside delete mode does it
        // close the screen.
        if (isShowDelete()) {
            adapter.resetSelected();
            showCount(0);
            hideDelete();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter's timer is cancelled every time the screen stops.
        presenter.cancelTimer();
    }
}
