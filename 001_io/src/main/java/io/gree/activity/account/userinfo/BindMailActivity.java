/*
 * Screen for binding an email address to the account. The activity implements EmailBindView:
 * EmailBindPresenter reads the email and code from it and calls back to show toasts, the loading
 * dialog and the resend countdown. The activity itself only forwards the two button clicks, to
 * checkEmailAvailable and verifyCode. Confirm stays enabled only while the agreement box is
 * checked, and the agreement line links to the user agreement and privacy pages shown in a web
 * view. The countdown is a chain of delayed Handler messages that stopTimer cancels, including on
 * destroy.
 */
package io.gree.activity.account.userinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.DensityUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.userinfo.presenter.EmailBindPresenter;
import io.gree.activity.account.userinfo.view.EmailBindView;
import io.gree.activity.webview.WebViewActivity;

/**
 * Description : 绑定邮箱
 *
 */

public class BindMailActivity extends ToolBarActivity implements EmailBindView {
    @Bind(R.id.et_mail)
    EditText etMail;
    @Bind(R.id.et_mail_verification)
    EditText etVerification;
    @Bind(R.id.btn_mail_verification)
    Button btnVerification;
    @Bind(R.id.tv_mail_timer)
    TextView tvTimer;
    @Bind(R.id.cb_mail_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_mail_agreement)
    TextView tvAgreement;
    @Bind(R.id.btn_mail_confirm)
    Button btnConfirm;

    private EmailBindPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * The what code of the countdown messages; stopTimer removes pending messages by this value.
     */
    private static final int MSG_W = 101;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bind_mail;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        toolBarBuilder.setTitle(R.string.GR_Bind_Email);
        // Chinese locales get a hint asking for an email or phone number; other locales keep the
        // layout's hint.
        if (LocaleUtils.isChinese(this)) {
            etMail.setHint(R.string.GR_Email_Phone);
        }
        // Confirm starts enabled only when the agreement box is checked; its listener keeps them
        // in step afterwards.
        btnConfirm.setEnabled(cbAgree.isChecked());
        presenter = new EmailBindPresenter(this);
        setListener();
        // In right-to-left locales both input fields are aligned to the right.
        if(LocaleUtils.isRtl()){
            etMail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etVerification.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private void setListener() {
        btnVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter reads the typed address back through getEmail.
                presenter.checkEmailAvailable();
            }
        });

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });

        // Builds the line as: the reading-agree text, a space, the agreement link, a space, the
        // word for "and", a space, then the privacy link.
        tvAgreement.setText(ResourceUtil.getStringById(R.string.GR_Reading_Agree));
        SpannableString spSailAg = new SpannableString(ResourceUtil.getStringById(R.string.GR_Gree_Agreement));
        spSailAg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindMailActivity.this, WebViewActivity.class);
                // Page choice checks the Chinese locale first, then traditional Chinese, and falls
                // back to English. Every page is a bundled asset opened in WebViewActivity.
                if (LocaleUtils.isChinese(BindMailActivity.this)) {
                    intent.putExtra("url", "file:///android_asset/Ewpe_User_Agreement.html");
                } else {
                    if (LocaleUtils.isTraditionalChinese(BindMailActivity.this)) {
                        intent.putExtra("url", "file:///android_asset/Ewpe_User_Agreement_hant.html");
                    } else {
                        intent.putExtra("url", "file:///android_asset/Ewpe_User_Agreement_en.html");
                    }
                }
                // The agreement page is given a title extra; the privacy link below sends only the
                // url.
                intent.putExtra("title", getString(R.string.GR_Gree_Agreement));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links are drawn at 16dp in pager_blue without underline, replacing the
                // default link look.
                ds.setTextSize(DensityUtils.dpToPx(BindMailActivity.this, 16.0F));
                ds.setColor(getResources().getColor(R.color.pager_blue));
                ds.setUnderlineText(false);
            }
        }, 0, spSailAg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(" ");
        tvAgreement.append(spSailAg);
        tvAgreement.append(" ");
        tvAgreement.append(getString(R.string.GR_And));
        tvAgreement.append(" ");
        SpannableString spPrivacyAg = new SpannableString(getString(R.string.GR_Privacy));
        spPrivacyAg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindMailActivity.this, WebViewActivity.class);
                if (LocaleUtils.isChinese(BindMailActivity.this)) {
                    intent.putExtra("url", "file:///android_asset/Gree_Privacy_Policy.html");
                } else {
                    if (LocaleUtils.isTraditionalChinese(BindMailActivity.this)) {
                        intent.putExtra("url", "file:///android_asset/Gree_Privacy_Policy_hant.html");
                    } else {
                        intent.putExtra("url", "file:///android_asset/Gree_Privacy_Policy_en.html");
                    }
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(DensityUtils.dpToPx(BindMailActivity.this, 16.0F));
                ds.setColor(getResources().getColor(R.color.pager_blue));
                ds.setUnderlineText(false);
            }
        }, 0, spPrivacyAg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(spPrivacyAg);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyCode();
            }
        });

    }

    @Override
    public String getEmail() {
        // Returned untrimmed, exactly as typed.
        return etMail.getText().toString();
    }

    @Override
    public String getVerification() {
        return etVerification.getText().toString();
    }

    @Override
    public void showToast(String text) {
        ToastHelper.showLongToast(this, text);
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.showToastRes(this, resId);
    }

    @Override
    public void showProgressDialog() {
        loadingDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        loadingDialog.dismiss();
    }

    @Override
    public void startTimer() {
        btnVerification.setEnabled(false);
        btnVerification.setTextColor(ResourceUtil.getColorById(R.color.font_54));
        tvTimer.setVisibility(View.VISIBLE);
        // Shows 90 at once; the first tick arrives a second later still carrying 90.
        tvTimer.setText("90" + ResourceUtil.getStringById(R.string.GR_Timer));
        Message msg = Message.obtain();
        msg.what = MSG_W;
        msg.obj = 90;
        handler.sendMessageDelayed(msg, 1000);
    }

    public void stopTimer() {
        btnVerification.setEnabled(true);
        btnVerification.setTextColor(ResourceUtil.getColorById(R.color.blue_verification));
        // Removing the pending MSG_W message ends the chain, since each tick only schedules the
        // next one.
        handler.removeMessages(MSG_W);
        tvTimer.setVisibility(View.GONE);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_W) {
                // Trace: each tick subtracts one, shows the result and schedules the next tick a
                // second later, so the display runs 90, 89 and so on down to 0. The message
                // carrying 0 becomes -1 and calls stopTimer, about 91 seconds after startTimer.
                Integer time = (Integer) msg.obj;
                time -= 1;

                if (time >= 0) {
                    Message nextMsg = Message.obtain();
                    nextMsg.obj = time;
                    nextMsg.what = MSG_W;
                    handler.sendMessageDelayed(nextMsg, 1000);
                    tvTimer.setText(time + ResourceUtil.getStringById(R.string.GR_Timer));
                    tvTimer.setTextColor(ResourceUtil.getColorById(R.color.font_54));
                } else {
                    stopTimer();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the countdown here keeps the handler from touching views after the activity
        // is gone.
        stopTimer();
        super.onDestroy();
    }
}
