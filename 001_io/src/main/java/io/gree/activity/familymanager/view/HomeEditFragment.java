/*
 * Shows a form that either creates a new home or renames the current one, chosen by setAddMode;
 * both setters must be called before initView. The submit button uses a two-second debounce,
 * rejects an empty trimmed name, shows progress, then runs createHome or modfiyHome. Both run a
 * chain of HomePresenter callbacks that reloads the home list. A rename also reloads the home
 * through leaveHome, updates the cached current home's name and posts RefreshEvent(0) for the
 * detail screen.
 */
package io.gree.activity.familymanager.view;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseFragment;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeMemberListBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.TextChangedListenerEditText;
import io.gree.activity.familymanager.presenter.HomePresenter;

import java.util.Calendar;

import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;

public class HomeEditFragment extends BaseFragment {

    HomePresenter homeManagerPresenter;
    TextChangedListenerEditText homeName;
    /**
     * True creates a home, false renames the one held in the presenter's member-list cache; it
     * only affects behaviour when set before initView.
     */
    boolean isAddMode;
    private Button btnAddFamily;
    private LinearLayout backLL;
    private TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_edit;
    }

    public void setPresenter(HomePresenter homeManagerPresenter) {
        this.homeManagerPresenter = homeManagerPresenter;
    }

    public void setAddMode(boolean isAddMode) {
        this.isAddMode = isAddMode;
    }

    @Override
    protected void initView(View rootView) {
        // Without a presenter, the fragment pops itself off the fragment manager and builds nothing.
        if (homeManagerPresenter == null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            backLL = (LinearLayout) findView(R.id.back_home_add);
            title = (TextView) findView(R.id.home_edit_title);
            homeName = (TextChangedListenerEditText) findView(R.id.tv_home_edit_name);
            btnAddFamily = (Button) findView(R.id.btn_add_home);
            // mirror the back arrow for right-to-left layouts
            if (LocaleUtils.isRtl())
                backLL.setScaleX(-1);
            if (isAddMode) {
                title.setText(getContext().getString(R.string.GR_Home_Left_Create_Home));
                btnAddFamily.setText(getContext().getString(R.string.GR_Home_Left_Create_Home));
            } else {
                // In rename mode the field starts with the current home name. Toasts are off while
                // it is filled in and are switched back on below for both modes.
                homeName.setPreInputString(homeManagerPresenter.getMemberListCache().getName());
                homeName.setText(homeManagerPresenter.getMemberListCache().getName());
                homeName.setShowToast(false);
                title.setText(getContext().getString(R.string.GR_Home_Left_Edit_Home));
                btnAddFamily.setText(getContext().getString(R.string.GR_Auto_Search_Tip3));
            }
            // The toast text shown by the field is the home-name length-limit message.
            homeName.setToastString(getString(R.string.GR_Home_Left_Length_Limit));
            homeName.setShowToast(true);
            backLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeManagerPresenter.goBack();
                }
            });
            // The debounced listener drops repeat taps within two seconds, so one tap cannot start
            // two create or rename requests.
            btnAddFamily.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Whitespace-only input counts as empty and only raises a toast; no request is
                    // sent.
                    if (TextUtils.isEmpty(homeName.getText().toString().trim())) {
                        ToastHelper.showToastRes(getContext(), R.string.GR_Home_Left_Enter_Home_Name);
                    } else {
                        homeManagerPresenter.showProgress();
                        if (isAddMode)
                            createHome();
                        else {
                            modfiyHome();
                        }
                    }
                }
            });
            // below API 21 a black view stands in for the status bar
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                View statusBar = new View(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()));
                statusBar.setBackgroundColor(getContext().getResources()
                        .getColor(R.color.black));
                ((LinearLayout) rootView).addView(statusBar, 0, layoutParams);
            }
        }

    }

    final void createHome() {
        // The name is sent as typed, untrimmed; the trim in the click handler is used only for the
        // emptiness check.
        homeManagerPresenter.createHome(homeName.getText().toString(), new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                // After creation the home list is reloaded and reloaded into view before going
                // back, and push tags are updated. A failed reload (onEmpty) does nothing.
                homeManagerPresenter.refreshHomes(new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        homeManagerPresenter.loadHomes();
                        homeManagerPresenter.goBack();
                        GreeApplaction.getHomeManager().updatePushTags();
                        homeManagerPresenter.showMessage(R.string.GR_Home_Left_Warning_Create_Home_Success);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
            }

            @Override
            public void onEmpty() {
                homeManagerPresenter.showMessage(R.string.GR_Warning_Network);
            }
        });
    }

    /**
     * Renames the home picked in the presenter, then reloads it through leaveHome and inspects
     * that reply. The id and trimmed name are final so the nested callbacks can compare and store
     * them.
     */
    final void modfiyHome() {
        final int homeId = homeManagerPresenter.getClickedHomeId();
        final String newName = homeName.getText().toString().trim();
        homeManagerPresenter.renameHome(homeId, newName, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                homeManagerPresenter.leaveHome(new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The leaveHome reply is parsed as a HomeMemberListBean only to read its
                        // response code.
                        HomeMemberListBean homeMemberListBean = JsonUtil.fromJson2(result, HomeMemberListBean.class);
                        // A response code of 415 ends the chain: progress is hidden, that code's
                        // message is shown, nothing is refreshed and the screen stays open.
                        if (homeMemberListBean.getR() == 415) {
                            homeManagerPresenter.hideProgress();
                            homeManagerPresenter.showMessage(android.gree.ktlib.R.string.GR_R_415);
                        } else {
                            // The app's in-memory current home is renamed only when it exists and
                            // is the home that was just edited.
                            HomeBean homeBean = GreeApplaction.getHomeManager().getCurrentHome();
                            if (homeBean != null && homeId == homeBean.getId())
                                homeBean.setName(newName);
                            // This event makes a subscribed HomeDetailFragment reload the home and
                            // redraw its name.
                            RxBus.getInstance().post(new RefreshEvent(0));
                            homeManagerPresenter.refreshHomes(new EmptyOrStringCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    Logger.debug("PHX_result", "refreshHomeList:" + result);
                                    homeManagerPresenter.loadHomes();
                                    homeManagerPresenter.showMessage(R.string.GR_Home_Left_Warning_Modify_Home_Success);
                                }

                                @Override
                                public void onEmpty() {

                                }
                            });
                            // Going back happens right after the reload is started, not in its
                            // callback, so the success message appears after the screen has
                            // closed.
                            homeManagerPresenter.goBack();
                        }
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
            }

            @Override
            public void onEmpty() {
                homeManagerPresenter.hideProgress();
                homeManagerPresenter.showMessage(R.string.GR_Warning_Network);
            }
        });
    }

    /**
     * Subclasses put their click logic in onDebouncedClick. Each instance keeps its own
     * last-accepted time, so separate buttons do not block each other.
     */
    public abstract class DebouncedClickListener implements View.OnClickListener {
        //two seconds
        private final static long MIN_CLICK_INTERVAL = 2000;
        /**
         * Starting at 0 makes the first click always pass, because the current time in
         * milliseconds is far above the interval.
         */
        private long mLastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            // The interval is counted from the last accepted click, and the test is strict. With a
            // click at t, clicks at t+1500 and at exactly t+2000 are dropped, and one at t+2500
            // runs.
            if (elapsedTime > MIN_CLICK_INTERVAL) {
                mLastClickTime = currentClickTime;
                onDebouncedClick(v);
            }
        }

        protected abstract void onDebouncedClick(View v);
    }
}
