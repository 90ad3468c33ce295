/*
 * Shows the password reset screen opened by FindpswActivity, reading from the intent either an
 * email id and email or a phone number and SMS id. Input checks and the reset request are handed
 * to FindpswResetPresenter. The presenter reads the two password fields and reports back through
 * FindpswResetView: status codes for showToast, loading state, and the final prompt. It also sends
 * CanLook values through LookListener, and each eye-icon click passes the latest value back to the
 * presenter.
 */
package io.gree.activity.account.findpsw;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.findpsw.ui.FindpswResetPresenter;
import io.gree.activity.account.findpsw.view.FindpswResetView;
import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.home.HomeActivity;

public class FindpswResetActivity extends ToolBarActivity implements FindpswResetPresenter.LookListener, FindpswResetView {

    private TextView etEmail;
    private EditText et_newpsw;
    private EditText et_confirmpsw;
    private Button btn_confirm;
    private View vNewPwdLook;
    private View vConfirmPwdLook;
    private RelativeLayout rlNewPwdLook;
    private RelativeLayout rlConfirmPwdLook;

    private FindpswResetPresenter presenter;
    private long emailId;
    private String email;
    private String tel;
    private String smsId;

    /**
     * Holds the last value the presenter reported through CanLook; it is passed back on each
     * visibility toggle.
     */
    private boolean mCanLook;
    private LoadingDialog dialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_findpsw_reset;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, as on the phone path, which carries only tel and
        // smsId.
        emailId = intent.getLongExtra("emailId", 0l);
        email = intent.getStringExtra("email");
        tel = intent.getStringExtra("tel");
        smsId = intent.getStringExtra("smsId");
        this.toolBarBuilder.setTitle(R.string.GR_Reset_Password);
        dialog = new LoadingDialog(this);
        etEmail = (TextView) this.findViewById(R.id.tv_email);
        // Shows the email when present, otherwise the phone number; with neither, the field keeps
        // its layout text.
        if(!TextUtils.isEmpty(email)){
            etEmail.setText(email);
        }else if(!TextUtils.isEmpty(tel)){
            etEmail.setText(tel);
        }
        et_newpsw = (EditText) this.findViewById(R.id.et_newpsw);
        et_confirmpsw = (EditText) this.findViewById(R.id.et_confirmpsw);
        btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        vNewPwdLook = this.findViewById(R.id.v_newpwd_look);
        vConfirmPwdLook = this.findViewById(R.id.v_confirmpwd_look);
        rlNewPwdLook = this.findViewById(R.id.rl_newpwd_look);
        rlConfirmPwdLook = this.findViewById(R.id.rl_confirmpwd_look);
        // Sets both password fields to the default typeface from the start, so their font matches
        // after a visibility toggle.
        et_newpsw.setTypeface(Typeface.DEFAULT);
        et_confirmpsw.setTypeface(Typeface.DEFAULT);
        presenter = new FindpswResetPresenter(this, this);
        // Registers this activity for CanLook callbacks, which keep mCanLook in sync with the
        // presenter.
        presenter.setLookListener(this);
        setListener();
        if (LocaleUtils.isRtl()) {
            et_newpsw.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            et_confirmpsw.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private void setListener() {
        rlNewPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both toggles send the same mCanLook flag; the presenter decides the new input
                // type and icon and applies them through setViewVisible and setViewBackground.
                presenter.toggleNewPswVisible(mCanLook);
            }
        });
        rlConfirmPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleConfirmPswVisible(mCanLook);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
    }

    @Override
    public String getNewPsw() {
        return et_newpsw.getText().toString();
    }

    @Override
    public String getConfirmPsw() {
        return et_confirmpsw.getText().toString();
    }

    @Override
    public void setViewVisible(int viewId, int inputType) {
        // Only the two password field ids are handled; any other id is ignored.
        switch (viewId) {
            case R.id.et_newpsw:
                et_newpsw.setInputType(inputType);
                // Changing to a password input type makes Android switch the field to a monospace
                // typeface, so the default one is set again.
                et_newpsw.setTypeface(Typeface.DEFAULT);
                // Moves the cursor to the end of the current text after the input type change.
                et_newpsw.setSelection(et_newpsw.getText().length());
                break;
            case R.id.et_confirmpsw:
                et_confirmpsw.setInputType(inputType);
                et_confirmpsw.setTypeface(Typeface.DEFAULT);
                et_confirmpsw.setSelection(et_confirmpsw.getText().length());
                break;
        }
    }

    @Override
    public void setViewBackground(int viewId, int resId) {
        // Only the two eye-icon ids are handled; any other id leaves both icons unchanged.
        switch (viewId) {
            case R.id.v_newpwd_look:
                vNewPwdLook.setBackgroundResource(resId);
                break;
            case R.id.v_confirmpwd_look:
                vConfirmPwdLook.setBackgroundResource(resId);
                break;
        }
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showLongToast(this, message);
    }

    @Override
    public void showToast(int code) {
        // Maps presenter status codes to string resources; a code not listed here shows no toast.
        if (Constants.FP_NETWORK_DELAY == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Request_Timeout);
        } else if (Constants.FP_EMAIL_RESET_SUCCESS == code) {
            ToastHelper.showToastRes(this, R.string.GR_Fpsw_Success);
        } else if (Constants.FP_EMAIL_RESET_FAIL == code) {
            ToastHelper.showToastRes(this, R.string.GR_Fpsw_Fail);
        } else if (Constants.FP_INPUT_PASSWORLD == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Input_Password);
        } else if (Constants.FP_PASSWORLD_LENGTH == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Password_Length);
        } else if (Constants.FP_WRONG_CONFIRM_PASSWORLD == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Password_Different);
        } else if (Constants.FP_INPUT_PASSWORLD_EXIST_EMO == code) {
            ToastHelper.showToastRes(this, R.string.GR_Pwd_Exist_Emo);
        }
    }

    public void finishActivity() {
        this.finish();
    }

    @Override
    public long getEmailId() {
        return emailId;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getTel() {
        return tel;
    }

    @Override
    public String getSmsId() {
        return smsId;
    }

    @Override
    public void toLoginActivity() {
        // Asks where to go after the reset: the right button opens login and the left one opens
        // home. Both then finish this screen.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessageRes(R.string.GR_Password_Reset);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(FindpswResetActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                startActivity(new Intent(FindpswResetActivity.this, HomeActivity.class));
                finish();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void CanLook(boolean canLook) {
        // Called by the presenter; the stored value only takes effect on the next toggle click.
        this.mCanLook = canLook;
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

}
