/*
 * Drives the home screen's left menu. initView binds the avatar and name views, makes this
 * fragment the click listener for six rows and creates a LeftMenuPresenter with itself as the
 * view. Each onResume asks the presenter to refresh, and the presenter answers through
 * setLoginIcon and setUserName. onClick maps the tapped row to an activity and sends logged-out
 * users to the login page first.
 */
package io.gree.activity.leftmenu.leftmenufragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseFragment;
import com.talveren.ewpesmart.R;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.account.userinfo.UserInfoActivity;
import io.gree.activity.familymanager.view.HomeManagerActivity;
import io.gree.activity.leftmenu.feedback.FeedBackActivity;
import io.gree.activity.leftmenu.leftmenufragment.presenter.LeftMenuPresenter;
import io.gree.activity.leftmenu.leftmenufragment.view.LeftMenuView;
import io.gree.activity.leftmenu.setting.SettingActivity;
import io.gree.activity.message.MessageActivity;
import io.gree.activity.repair.RepairActivity;

/**
 * 首页左侧菜单: 用户头像和名字(未登录时进登录页), 家庭管理, 消息, 意见反馈, 保修申请, 设置
 */
public class LeftMenuFragment extends BaseFragment implements LeftMenuView, View.OnClickListener {

    private ImageView ivUserIcon;
    private TextView tvUserName;
    /**
     * Created at the end of initView with this fragment as its LeftMenuView; onResume dereferences
     * it, so initView must have run first.
     */
    private LeftMenuPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_left_menu;
    }

    @Override
    protected void initView(View rootView) {
        ivUserIcon = (ImageView) rootView.findViewById(R.id.iv_left_menu_user);
        tvUserName = (TextView) rootView.findViewById(R.id.tv_left_menu_name);
        rootView.findViewById(R.id.ll_left_menu_user).setOnClickListener(this);
        rootView.findViewById(R.id.tv_left_menu_home_manage).setOnClickListener(this);
        rootView.findViewById(R.id.tv_left_menu_message).setOnClickListener(this);
        rootView.findViewById(R.id.tv_left_menu_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.tv_left_menu_warranty_claim).setOnClickListener(this);
        rootView.findViewById(R.id.tv_left_menu_setting).setOnClickListener(this);
        presenter = new LeftMenuPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means a login or logout done in another activity shows up
        // when the menu comes back to the front.
        presenter.refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        // A null action means the page opens without a login check; only rows that set an action
        // are gated.
        String action = null;
        int id = v.getId();
        if (id == R.id.ll_left_menu_user) {
            // A user id of zero or below counts as logged out, so this row opens LoginActivity
            // with no action in that case and UserInfoActivity otherwise.
            target = GreeApplaction.getUserInfo().getUserId() <= 0 ? LoginActivity.class : UserInfoActivity.class;
        } else if (id == R.id.tv_left_menu_home_manage) {
            target = HomeManagerActivity.class;
            action = "homemanager";
        } else if (id == R.id.tv_left_menu_message) {
            target = MessageActivity.class;
            action = "message";
        } else if (id == R.id.tv_left_menu_feedback) {
            target = FeedBackActivity.class;
            action = "feedback";
        } else if (id == R.id.tv_left_menu_warranty_claim) {
            target = RepairActivity.class;
            action = "warrantyclaim";
        } else {
            // Any other id, including the setting row, lands here and opens SettingActivity
            // without a login check.
            target = SettingActivity.class;
        }
        // 要账号的页面: 未登录时进登录页, 登录后由登录页按 action 打开
        if (action != null && GreeApplaction.getUserInfo().getUserId() <= 0) {
            // For example, tapping the message row while logged out starts LoginActivity with
            // extra action="message" and never opens MessageActivity directly.
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("action", action));
            return;
        }
        startActivity(new Intent(getActivity(), target));
    }

    @Override
    public void setLoginIcon() {
        // Uses the same user id test as onClick: zero or below shows icon_user, anything else
        // shows icon_user_pic.
        ivUserIcon.setImageResource(GreeApplaction.getUserInfo().getUserId() <= 0 ? R.drawable.icon_user : R.drawable.icon_user_pic);
    }

    @Override
    public void setUserName(String name) {
        tvUserName.setText(name);
    }
}
