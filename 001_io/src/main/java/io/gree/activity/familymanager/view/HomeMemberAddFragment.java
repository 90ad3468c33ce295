/*
 * Form for inviting a member to the home picked in the list. The user types a member name, and the
 * add button sends an invite for the presenter's clicked home id through the application's home
 * manager. The button can't be clicked while the field is empty. On success the fragment posts a
 * RefreshEvent(0) on the RxBus, toasts the returned text and asks the presenter to go back; on no
 * result it shows the network warning. setPresenter must be called before the view is initialised.
 */
package io.gree.activity.familymanager.view;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseFragment;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.familymanager.presenter.HomePresenter;

import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;

public class HomeMemberAddFragment extends BaseFragment {

    private LinearLayout backLL;

    private ImageView btnScan;

    private EditText memberNameEt;

    private Button memberAddBtn;

    private HomePresenter homeManagerPresenter;

    /**
     * Updated on every text change, so it holds the field's full text at the moment the button is
     * tapped.
     */
    private String memberName;

    /**
     * Built on the first tap and reused; it isn't cancelable, so it can't be dismissed while the
     * invite is pending.
     */
    private LoadingDialog loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_member_add;
    }


    public void setPresenter(HomePresenter presenter) {
        this.homeManagerPresenter = presenter;
    }

    @Override
    protected void initView(View view) {

        // Without a presenter, nothing is bound and the fragment pops itself off the back stack.
        if (homeManagerPresenter == null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            backLL = (LinearLayout) findView(R.id.back_home_member);
            btnScan = (ImageView) findView(R.id.home_member_scan);
            memberNameEt = (EditText) findView(R.id.et_member_id);
            memberAddBtn = (Button) findView(R.id.btn_member_add_home);

            // Scan is hidden; if it were shown, its listener would only display a not-available
            // message.
            btnScan.setVisibility(View.GONE);

            if (LocaleUtils.isRtl()) {
                // Mirrors the back control horizontally for right-to-left locales.
                backLL.setScaleX(-1);
            }

            backLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeManagerPresenter.goBack();
                }
            });

            btnScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeManagerPresenter.showMessage(R.string.GR_Warning_This_Action_Not_Use);
                }
            });

            memberNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    memberName = memberNameEt.getText().toString();

                    // Empty text makes the button look pressed and ignore taps; any text makes it
                    // clickable again.
                    if (StringUtils.isEmpty(memberName)) {
                        memberAddBtn.setPressed(true);
                        memberAddBtn.setClickable(false);
                    } else {
                        memberAddBtn.setPressed(false);
                        memberAddBtn.setClickable(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            memberAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (loading == null) {
                        loading = new LoadingDialog(getContext());
                        loading.setCancelable(false);
                    }
                    loading.show();

                    // Sends the presenter's clicked home id along with the name typed so far.
                    GreeApplaction.getHomeManager().sendHomeInvite(homeManagerPresenter.getClickedHomeId(), memberName, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String text) {
                            // Posts the refresh event first so subscribers reload, then toasts the
                            // returned text and goes back before dismissing the dialog.
                            RxBus.getInstance().post(new RefreshEvent(0));
                            ToastHelper.showToast(getContext(), text);
                            homeManagerPresenter.goBack();
                            loading.dismiss();

                        }

                        @Override
                        public void onEmpty() {
                            loading.dismiss();
                            homeManagerPresenter.showMessage(R.string.GR_Warning_Network);
                        }
                    });
                }
            });

            // Sets the starting state to match the empty field, because onTextChanged hasn't fired
            // yet.
            memberAddBtn.setClickable(false);
            memberAddBtn.setPressed(true);

            // Below Lollipop, insert a black status-bar-height spacer at the top of the layout
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                View v = new View(getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()));
                v.setBackgroundColor(getContext().getResources().getColor(R.color.black));

                ((LinearLayout) view).addView(v, 0, lp);
            }
        }

    }




}
