/*
 * Shows the current user's name and email and the current server's name as the region, and hands
 * sign-in to ThirdLoginPresenter together with the ThirdLoginBean taken from the "Loginbean"
 * extra. The presenter works back through the ThirdLoginView methods. It reads the name, email and
 * region fields, writes a new region with setLocalArea, toggles the loading dialog, shows toasts
 * and finally moves on to HomeActivity.
 */
package io.gree.activity.account.thirduserlogin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.thirduserlogin.presenter.ThirdLoginPresenter;
import io.gree.activity.account.thirduserlogin.view.ThirdLoginView;
import io.gree.activity.home.HomeActivity;

/**
 * 第三方账号第一次登录: 显示账号信息, 选择区域后登录
 * Intent extra "Loginbean": the ThirdLoginBean of the sign-in.
 */
public class ThirdUserLoginAcitvity extends ToolBarActivity implements ThirdLoginView {

    private TextView tvUsername;
    private EditText etEmail;
    private TextView tvLocalInfo;
    private LoadingDialog dialog;
    private ThirdLoginPresenter presenter;
    private ThirdLoginBean loginBean;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_third_user_login;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Login);
        // If the extra is absent, loginBean stays null and that null is exactly what
        // presenter.login receives on click.
        loginBean = (ThirdLoginBean) getIntent().getSerializableExtra("Loginbean");
        tvUsername = (TextView) findViewById(R.id.tv_username);
        etEmail = (EditText) findViewById(R.id.et_email);
        tvLocalInfo = (TextView) findViewById(R.id.tv_local_info);
        dialog = new LoadingDialog(this);
        tvUsername.setText(GreeApplaction.getUserInfo().getUserName());
        etEmail.setText(GreeApplaction.getUserInfo().getEmail());
        // Without a current server the region field keeps its layout text, and getLocalArea
        // reports that text.
        if (GreeApplaction.getServerManager().getServer() != null) {
            tvLocalInfo.setText(GreeApplaction.getServerManager().getServer().getServerName());
        }
        // The presenter is assigned before the click listeners below exist, so a click can never
        // reach a null presenter.
        presenter = new ThirdLoginPresenter(this);
        findViewById(R.id.rl_show_district).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region popup is anchored on the region text view itself.
                presenter.showRegionPopup(tvLocalInfo);
            }
        });
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.login(loginBean);
            }
        });
    }

    @Override
    public String getUsername() {
        // Unlike getEmail, the username is returned untrimmed.
        return tvUsername.getText().toString();
    }

    @Override
    public String getEmail() {
        // Surrounding spaces are trimmed so they don't reach the presenter's checks.
        return etEmail.getText().toString().trim();
    }

    @Override
    public String getLocalArea() {
        return tvLocalInfo.getText().toString();
    }

    @Override
    public void setLocalArea(String localArea) {
        tvLocalInfo.setText(localArea);
    }

    @Override
    public void showToastMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showToastMsg(int resId) {
        ToastHelper.showToastRes(this, resId);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void toHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes this screen, so pressing back on the home screen does not return here.
        finish();
    }
}
