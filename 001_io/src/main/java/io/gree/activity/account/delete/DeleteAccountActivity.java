/*
 * Hosts a two-step account deletion screen: the reasons tip comes first, then the password panel.
 * The submit button forwards every click to DeleteAccountPresenter. The view methods let the
 * presenter see which step is showing (isHideTip) and read the checked reasons, suggestions and
 * password. They also let it open the confirm dialog and the loading dialog. The dialog's OK
 * button starts the deletion. deleteOkAction then logs out and opens the login screen.
 */
package io.gree.activity.account.delete;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.delete.presenter.DeleteAccountPresenter;
import io.gree.activity.account.delete.view.DeleteAccountView;
import io.gree.activity.account.login.LoginActivity;

/**
 * 删除账号: 先选原因, 再输入密码并确认
 */
public class DeleteAccountActivity extends ToolBarActivity implements DeleteAccountView {

    private View llTip;
    private View llPassword;
    private CheckBox[] cbReasons;
    private EditText etSuggestions;
    private EditText etPassword;
    private LoadingDialog dialog;
    private DeleteAccountPresenter presenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Delete_Account);
        llTip = findViewById(R.id.ll_tip);
        llPassword = findViewById(R.id.ll_password);
        // The order of these three boxes sets the order of the reasons in getReason's string.
        cbReasons = new CheckBox[]{(CheckBox) findViewById(R.id.cb_reason_1),
                (CheckBox) findViewById(R.id.cb_reason_2), (CheckBox) findViewById(R.id.cb_reason_3)};
        etSuggestions = (EditText) findViewById(R.id.et_suggestions);
        etPassword = (EditText) findViewById(R.id.et_password);
        dialog = new LoadingDialog(this);
        presenter = new DeleteAccountPresenter(this);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        // Clicks in both steps reach onSubmit the same way; the screen itself does not branch on
        // the step.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSubmit();
            }
        });
    }

    @Override
    public boolean isHideTip() {
        // True once hideTip has run, and also whenever the tip panel is GONE or INVISIBLE.
        return llTip.getVisibility() != View.VISIBLE;
    }

    @Override
    public boolean isCheckReason() {
        // getReason returns an empty string when no box is checked, so this is false exactly then.
        return !getReason().isEmpty();
    }

    @Override
    public void hideTip() {
        llTip.setVisibility(View.GONE);
        llPassword.setVisibility(View.VISIBLE);
    }

    @Override
    public String getInputPwd() {
        // The password is returned as typed, without trimming, unlike getSuggestions.
        return etPassword.getText().toString();
    }

    @Override
    public String getReason() {
        // Each checked box's text is appended with a trailing ';'. Checking the first and third
        // boxes, with texts A and C, gives "A;C;".
        StringBuilder reason = new StringBuilder();
        for (CheckBox cb : cbReasons) {
            if (cb.isChecked()) {
                reason.append(cb.getText()).append(';');
            }
        }
        return reason.toString();
    }

    @Override
    public String getSuggestions() {
        return etSuggestions.getText().toString().trim();
    }

    @Override
    public void showConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.hideTitle();
        confirmDialog.setMessageRes(R.string.GR_Delete_Account_Confirm);
        confirmDialog.setLeftTextRes(R.string.GR_Cancel);
        confirmDialog.setRightTextRes(R.string.GR_OK);
        // Only the right button starts deletion; the left one does nothing in this listener.
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                presenter.deleteAccount();
            }

            @Override
            public void onLeftClick(View v) {
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showT(int resId) {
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

    /**
     * 账号已删除: 退出登录, 回到登录页
     */
    @Override
    public void deleteOkAction() {
        // Logout runs before LoginActivity starts, and finish removes this screen, so the back
        // button cannot return to it.
        GreeApplaction.getUserInfo().logout();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
