/*
 * Screen that shows a list of homes and opens detail, edit and member-add fragments on top of
 * itself. initView builds the HomePresenter with this activity, shows a loading dialog and asks
 * for a refresh. initData fills the RecyclerView, and the to…Fragment overrides push fragments;
 * these are view-interface methods the presenter can reach. Each fragment is added over the
 * content view on the back stack and gets the same presenter before commit, so back either pops
 * the top fragment or closes the activity. The refresh subscription made in initView is dropped in
 * onDestroy.
 */
package io.gree.activity.familymanager.view;

import android.content.Context;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talveren.base.BaseFragment;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.HomeBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.KeyboardUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.familymanager.adapter.HomeManagerAdapter;
import io.gree.activity.familymanager.presenter.HomePresenter;

import java.util.List;

public class HomeManagerActivity extends ToolBarActivity implements HomeManagerView{


    @Bind(R.id.img_add)
    ImageView btnAdd;

    @Bind(R.id.tv_del)
    TextView tvDel;

    @Bind(R.id.list_home_list)
    RecyclerView homeList;

    /**
     * Created in initView and handed to every fragment opened here, so they all work through this
     * one instance.
     */
    private HomePresenter presenter;

    private HomeManagerAdapter homeManagerAdapter;

    private LoadingDialog loadingDialog;

    private HomeDetailFragment homeDetailFragment;

    private HomeEditFragment homeEditFragment;

    private HomeMemberAddFragment homeMemberAddFragment;

    /**
     * Checked by btnClick and onBackPressed; addMode clears it.
     */
    private boolean isEditMode;

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    /**
     * Adapter position of the last tapped home, stored before the presenter call so
     * getClickHomePosition can report it while the detail loads.
     */
    private int clickHomePosition;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_home_manager;
    }

    @Override
    protected void initView() {

        presenter = new HomePresenter(this);
        // The dialog is created here, before any hideLoading call, and hideLoading depends on it
        // existing.
        showLoading();

        presenter.refreshHomes(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String code) {
                hideLoading();
                // The cached home list's result code picks the outcome: 200 loads the homes, 415
                // and 10407 close the screen with their message, and any other code leaves the
                // screen open with loading hidden.
                switch (presenter.getHomeListCache().getR()) {
                    case 200:
                        presenter.loadHomes();
                        break;
                    case 415:
                        finish(android.gree.ktlib.R.string.GR_R_415);
                        break;
                    case 10407:
                        finish(R.string.GR_Warning_Request_Timeout);
                        break;
                }
            }

            @Override
            public void onEmpty() {
                finish(R.string.GR_Warning_Network);
            }
        });

        // Released in onDestroy through presenter.unsubscribe.
        presenter.subscribeRefresh();

    }

    @Override
    public void initData(List<HomeBean> homeList) {

        // The first call sets the title and builds the adapter; later calls only swap the data, so
        // the same adapter stays in use.
        if (homeManagerAdapter == null) {
            toolBarBuilder.setTitle(getString(R.string.GR_Home_Manage));
            homeManagerAdapter = new HomeManagerAdapter(this, homeList);
        } else {
            homeManagerAdapter.setData(homeList);
        }

        // Every data load resets the toolbar to add mode.
        addMode();

        // The layout manager and item listener are applied again on every call.
        this.homeList.setLayoutManager(new LinearLayoutManager(this));
        homeManagerAdapter.setOnItemClickListener(new HomeManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickHomePosition = position;

                showLoading();
                presenter.leaveHome(new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String code) {
                        hideLoading();
                        // This reads the member list cache, not the home list. 200 opens the
                        // detail fragment; 415 and 10407 only show a toast and stay on the list;
                        // other codes just hide the dialog.
                        switch (presenter.getMemberListCache().getR()) {
                            case 200:
                                presenter.openHomeDetail();
                                break;
                            case 415:
                                showToast(android.gree.ktlib.R.string.GR_R_415);
                                break;
                            case 10407:
                                showToast(R.string.GR_Warning_Request_Timeout);
                                break;
                        }
                    }

                    @Override
                    public void onEmpty() {
                        hideLoading();
                        showToast(R.string.GR_Warning_Network);
                    }
                });

            }
        });

        this.homeList.setAdapter(homeManagerAdapter);



    }

    public HomePresenter getPresenter() {
        return presenter;
    }

    /**
     * Restores the normal toolbar: the add icon and menu are visible and the delete text is
     * hidden.
     */
    public void addMode() {

        isEditMode = false;
        btnAdd.setVisibility(View.VISIBLE);
        tvDel.setVisibility(View.GONE);

        toolBarBuilder.setMenuVisibility(View.VISIBLE);

    }

    @OnClick(R.id.btn_family_add)
    public void btnClick() {
        // Taps on the add button do nothing while in edit mode.
        if(!isEditMode) {
            presenter.openHomeEdit(true);
        }
    }

    /**
     * A null fragmentManager or an empty back stack means no fragment is open, so back closes
     * the activity instead of popping.
     */
    @Override
    public void onBackClick() {
        hideLoading();
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) {
            finish();
            return;
        }
        // The keyboard is hidden before the pop so it doesn't stay over the list. The adapter is
        // then redrawn so it reflects any change made in the closed fragment.
        KeyboardUtils.hideSoftInput(this);
        fragmentManager.popBackStack();
        homeManagerAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the message, hides loading and closes the activity with no transition animation (0,
     * 0).
     */
    private void finish(int resId) {
        showToast(resId);
        hideLoading();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {

        // The dialog is built once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }

    }

    @Override
    public void hideLoading() {
        // Needs showLoading to have run first, because loadingDialog is only created there;
        // initView makes that call before anything else.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(int id) {
        ToastHelper.showToastRes(this, id);
    }

    /**
     * Only prepares the transaction. The fragment is added over android.R.id.content with
     * act_in/act_out for enter, exit and their pop counterparts, and is put on the back stack.
     * Callers must set the presenter and then commit.
     */
    private void initFragmentManager(BaseFragment baseFragment) {

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_in, R.anim.act_out, R.anim.act_in, R.anim.act_out);
        fragmentTransaction.add(android.R.id.content, baseFragment).addToBackStack(null);

    }

    @Override
    public void toHomeDetailFragment() {

        homeDetailFragment = new HomeDetailFragment();
        initFragmentManager(homeDetailFragment);
        // The presenter is set before commit; a fragment that starts without one, like
        // HomeMemberAddFragment, pops itself in initView.
        homeDetailFragment.setPresenter(presenter);
        fragmentTransaction.commit();

    }

    @Override
    public void toHomeEidtFragment(boolean isAddMode) {

        homeEditFragment = new HomeEditFragment();
        initFragmentManager(homeEditFragment);
        homeEditFragment.setPresenter(presenter);
        homeEditFragment.setAddMode(isAddMode);
        fragmentTransaction.commit();

    }

    @Override
    public int getClickHomePosition() {
        return clickHomePosition;
    }

    @Override
    public void toHomeMemberAddFragment() {

        homeMemberAddFragment = new HomeMemberAddFragment();
        initFragmentManager(homeMemberAddFragment);
        // The member-add fragment reads the clicked home id from this presenter when sending the
        // invite.
        homeMemberAddFragment.setPresenter(presenter);
        fragmentTransaction.commit();

    }

    // Hides the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only finger-down is checked, and the event is always passed on to super so views still
        // receive the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                if (isShouldHideKeyboard(v, event)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Example: an EditText at left 100, top 200, width 300, height 50 gives right 400 and bottom
     * 250. A touch at (250, 225) is inside and returns false; a touch at (250, 300) returns true.
     * Views that aren't EditTexts always return false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back first returns to add mode instead of leaving.
        if(isEditMode) {
            addMode();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it doesn't outlive the activity, then drops the subscription
        // made in initView.
        hideLoading();
        presenter.unsubscribe();
    }

}
