/*
 * Runs the account registration screen as the view half of a presenter pair: the activity owns the
 * widgets, and UserRegisterPresenter reads form input back through the RegisterInfoView getters
 * and reports through the navigation, toast and loading methods. initView sets the title, region
 * and visibility from locale and server mode, then creates the loading dialog, the presenter and a
 * Facebook CallbackManager before setLister wires the click, checkbox and text listeners, so those
 * objects exist before any listener can fire. Third-party sign-in goes through ThirdPartyLoginUtil
 * with one shared callback, and activity results are forwarded to the current CallbackManager.
 */
package io.gree.activity.account.register;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.ServerBean;
import com.talveren.bean.ThirdInfoBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.DensityUtils;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.util.ThirdPartyLoginUtil;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.register.presenter.UserRegisterPresenter;
import io.gree.activity.account.register.view.RegisterInfoView;
import io.gree.activity.account.thirduserlogin.ThirdUserLoginAcitvity;
import io.gree.activity.account.thirduserlogin.model.ThirdLoginActions;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.webview.WebViewActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the form state: the bound views, the last accepted password texts used to undo over-length
 * input, and the blank flags set by the two password watchers.
 */
public class RegisterActivity extends ToolBarActivity implements RegisterInfoView {

    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @Bind(R.id.v_district_line)
    View vLine;// 区域分割线
    @Bind(R.id.rl_show_district)
    View rlShowDistrict; // 区域 布局
    @Bind(R.id.view_district_bottom)
    View viewDistrictBottom;
    @Bind(R.id.tv_region_value)
    TextView etRegionValue; // 区域名称
    @Bind(R.id.cb_remember_agreement)
    CheckBox cbRememberAgreement;
    @Bind(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.v_pwd_look)
    View vPwdLook;
    @Bind(R.id.v_confirm_pwd_look)
    View vConfirmPwdLook;
    @Bind(R.id.rl_pwd_look)
    RelativeLayout rlPwdLook;
    @Bind(R.id.rl_confirm_pwd_look)
    RelativeLayout rlConfirmPwdLook;
    @Bind(R.id.fb_login_view)
    Button fbLoginView;
    @Bind(R.id.qq_login_view)
    Button qqLoginView;
    @Bind(R.id.wx_login_view)
    Button wxLoginView;
    @Bind(R.id.v_district_choose)
    View vDistrictChoose;
    @Bind(R.id.tv_third_party_login)
    TextView tvthirdpartylogin;
    /**
     * Replaced on each Facebook click with the manager returned by loginWithFacebook; the one made
     * in initView keeps it non-null for onActivityResult before any click.
     */
    CallbackManager callbackManager;
    /**
     * Last password text of at most 20 characters, put back into etPassword when an edit pushes it
     * past 20.
     */
    private String mPreInput;
    /**
     * Same as mPreInput, for the confirm field.
     */
    private String mPreConfirInput;
    private UserRegisterPresenter mUserRegisterPresenter;
    private LoadingDialog dialog;
    /**
     * Set by the confirm watcher whenever the confirm text contains a space, and cleared
     * otherwise.
     */
    private boolean confirmPswIsHaveBlank;
    /**
     * Set by the password watcher whenever the password contains a space, and cleared otherwise.
     */
    private boolean pswIsHaveBlank;
    private LoginButton loginButton;

    @Override
    protected int getLayoutRes() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(
                    "com.talveren.ewpesmart",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        // The register layout id is returned whether or not the package lookup above succeeds,
        // because both exceptions are caught and ignored.
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Register);
        // In a Chinese locale the email field hint becomes the email-or-phone text.
        if(LocaleUtils.isChinese(this)){
            etEmail.setHint(R.string.GR_Email_Phone);
        }

        // In a Chinese locale the server with id 18 becomes the current server and its name fills
        // the region; if several match the last one wins, and if none matches the region text is
        // left as the layout set it. Other locales start with an empty region.
        List<ServerBean> list = GreeApplaction.getServerManager().getServerList();
        if (LocaleUtils.isChinese(this)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == 18) {
                    GreeApplaction.getServerManager().setServer(list.get(i));
                    etRegionValue.setText(list.get(i).getServerName());
                }
            }
        } else {
            etRegionValue.setText("");
        }
        // The dialog, presenter and CallbackManager are created before setLister, because
        // setLister calls getPopupWindow on the presenter and its listeners call showLoading and
        // the presenter.
        dialog = new LoadingDialog(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both password fields start masked, with the closed-eye icon.
        SetViewBackground(true);
        SetConfirmViewBackground(true);
        mUserRegisterPresenter = new UserRegisterPresenter(this, this);
        callbackManager = CallbackManager.Factory.create();
        setLister();
        // QQ and WX are hidden in both branches; only non-Chinese locales show the third-party
        // label and the Facebook button.
        if (LocaleUtils.isChinese(this)) {
            tvthirdpartylogin.setVisibility(View.GONE);
            qqLoginView.setVisibility(View.GONE);
            wxLoginView.setVisibility(View.GONE);
            fbLoginView.setVisibility(View.GONE);
        } else {
            tvthirdpartylogin.setVisibility(View.VISIBLE);
            fbLoginView.setVisibility(View.VISIBLE);
            qqLoginView.setVisibility(View.GONE);
            wxLoginView.setVisibility(View.GONE);
        }
        //   根据当前rtl状态 做左右反转
        if (LocaleUtils.isRtl()) {
            vDistrictChoose.setScaleX(-1);//左右反置图片
            // The four text fields are right-aligned for right-to-left layouts.
            etUsername.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etEmail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etPassword.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            etPasswordConfirm.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // Runs after the locale branch, so any server mode other than 0 hides the district row and
        // overwrites whatever region text was set with "Test".
        if (GreeApplaction.getServerManager().getMode() != 0) {
            vLine.setVisibility(View.GONE);
            rlShowDistrict.setVisibility(View.GONE);
            etRegionValue.setText("Test");
        } else {
            vLine.setVisibility(View.VISIBLE);
            rlShowDistrict.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs every listener on the form; it must run after the presenter is built, since it
     * reads the presenter's popup window directly.
     */
    private void setLister() {
        rlShowDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展示或者隐藏地区箭头向下动态
                animotionDown();
                //关闭键盘
                mUserRegisterPresenter.hideKeyboard(viewDistrictBottom);
            }
        });

        // 获取同意协议复选框的状态
        cbRememberAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking the box enables the register button without looking at the password
            // lengths; the text watchers below re-apply the length rule on the next edit of either
            // field.
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // 设置按钮状态
                if (isChecked)
                    btnRegister.setEnabled(true);

                else
                    btnRegister.setEnabled(false);
            }
        });
        // 设置复选框文案
        tvUserAgreement.setText(ResourceUtil.getStringById(R.string.GR_Reading_Agree));
        // The agreement link spans the whole localized title, and tapping it opens WebViewActivity
        // on a bundled asset page chosen by locale.
        SpannableString spUserAgree = new SpannableString(ResourceUtil.getStringById(R.string.GR_Gree_Agreement));
        spUserAgree.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                // isChinese is tested before isTraditionalChinese, so a locale that satisfies both
                // gets the first page; every other locale gets the English page.
                if (LocaleUtils.isChinese(RegisterActivity.this)) {
                    intent.putExtra("url", "file:///android_asset/Ewpe_User_Agreement.html");
                } else if (LocaleUtils.isTraditionalChinese(RegisterActivity.this)) {
                    intent.putExtra("url", "file:///android_asset/Ewpe_User_Agreement_hant.html");
                } else {
                    intent.putExtra("url", "file:///android_asset/Ewpe_User_Agreement_en.html");
                }
                intent.putExtra("title", getString(R.string.GR_Gree_Agreement));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link at 16sp in pager_blue without underline, on top of the default
                // link look set by the superclass.
                super.updateDrawState(ds);
                ds.setTextSize(DensityUtils.spToPx(RegisterActivity.this, 16.0F));
                ds.setColor(getResources().getColor(R.color.pager_blue));
                ds.setUnderlineText(false);
            }
        }, 0, spUserAgree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final text reads: reading-agree text, agreement link, the "and" text, then the
        // privacy link, separated by single spaces.
        tvUserAgreement.append(" ");
        tvUserAgreement.append(spUserAgree);
        tvUserAgreement.append(" ");
        tvUserAgreement.append(getString(R.string.GR_And));
        tvUserAgreement.append(" ");
        SpannableString spUserPrivacyA = new SpannableString(getString(R.string.GR_Privacy));
        spUserPrivacyA.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this,
                        WebViewActivity.class);
                // The lang query comes from the locale string: one containing "zh_CN" gives zh,
                // one containing HK or TW gives hant, otherwise the first two characters, for
                // example "fr_FR" gives fr. The zh_CN test runs first, and the last branch needs a
                // locale string of at least two characters.
                String language = getResources().getConfiguration().locale.toString();
                String subLanguage;
                if (language.contains("zh_CN")) {
                    subLanguage = "zh";
                    intent.putExtra("url",
                            "file:///android_asset/index.html?lang=" + subLanguage);
                } else if (language.contains("HK") || language.contains("TW")) {
                    subLanguage = "hant";
                    intent.putExtra("url",
                            "file:///android_asset/index.html?lang=" + subLanguage);
                } else {
                    subLanguage = language.substring(0, 2);
                    intent.putExtra("url",
                            "file:///android_asset/index.html?lang=" + subLanguage);
                }

                intent.putExtra("title", getString(R.string.GR_Privacy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(DensityUtils.spToPx(RegisterActivity.this, 16.0F));
                ds.setColor(getResources().getColor(R.color.pager_blue));
                ds.setUnderlineText(false);
            }
        }, 0, spUserPrivacyA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserAgreement.append(spUserPrivacyA);
        // LinkMovementMethod is what makes the two ClickableSpans respond to taps.
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置注册按钮监听
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration starts only when a network is available; otherwise the network
                // warning toast is shown and the presenter is not called.
                if (WifiAdmin.isNetworkAvailable(RegisterActivity.this)) {
                    mUserRegisterPresenter.register();
                } else {
                    showToast(R.string.GR_Warning_Network);
                }
            }
        });
        rlPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag returned by the presenter picks the state: true masks the password,
                // false shows it. The confirm field toggles through togglePasswordVisible in the
                // same way.
                boolean flag = mUserRegisterPresenter.toggleAgreement();
                SetViewBackground(flag);
            }
        });
        rlConfirmPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = mUserRegisterPresenter.togglePasswordVisible();
                SetConfirmViewBackground(flag);
            }
        });
        // Shared by all three third-party buttons. Every path either hides the loading dialog or,
        // on a matching open id, leaves it to the loginWithThirdParty flow.
        final ThirdLoginActions actions = new ThirdLoginActions() {
            @Override
            public void getPopup() {
                // An authorization failure shows a long toast before the dialog is hidden.
                ToastHelper.showLongToastRes(RegisterActivity.this, R.string.GR_Register_Authorization_Failed);
                hideLoading();
            }

            @Override
            public void login(ThirdLoginBean b) {
                ThirdInfoBean thirdInfoBean = GreeApplaction.getUserInfo().getThirdInfo();
                String FbOpenId = "";
                if (thirdInfoBean != null) {
                    FbOpenId = thirdInfoBean.getOpenId();
                }
                // When the returned open id equals the one already stored, the third-party login
                // continues. Otherwise the user is sent to ThirdUserLoginAcitvity with the login
                // bean. The stored id defaults to "" when no third-party info exists, and
                // getOpenid must not be null.
                if (b.getOpenid().equals(FbOpenId)) {
                    mUserRegisterPresenter.loginWithThirdParty(b);
                } else {
                    Intent mloginintent = new Intent(RegisterActivity.this, ThirdUserLoginAcitvity.class);
                    mloginintent.putExtra("Loginbean",b);
                    RegisterActivity.this.startActivity(mloginintent);
                    hideLoading();
                }
            }

            @Override
            public void release() {
                // A canceled authorization shows its own long toast.
                ToastHelper.showLongToastRes(RegisterActivity.this, R.string.GR_Register_Authorization_Canceled);
                hideLoading();
            }
        };
        // Each accepted tap builds a new ThirdPartyLoginUtil; SafeClickListener ignores a second
        // tap within two seconds, so one sign-in is not started twice.
        qqLoginView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                showLoading();
                ThirdPartyLoginUtil util = new ThirdPartyLoginUtil();
                util.setCallback(actions);
                util.loginWithPlatform("QQ");
            }
        });
        fbLoginView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                showLoading();
                ThirdPartyLoginUtil util = new ThirdPartyLoginUtil();
                // The manager returned here replaces the field, so later activity results reach
                // this attempt's Facebook callbacks.
                callbackManager = util.loginWithFacebook(RegisterActivity.this);
                util.setCallback(actions);
            }
        });
        wxLoginView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                showLoading();
                ThirdPartyLoginUtil util = new ThirdPartyLoginUtil();
                util.setCallback(actions);
                util.loginWithPlatform("WX");
            }
        });
        // Closing the district popup turns the arrow back up, pairing with the down animation run
        // when the district row is tapped.
        mUserRegisterPresenter.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //展示或者隐藏地区箭头向上动态
                animotionUp();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are re-read on every change, so the button tracks the shorter of the
                // two. It is enabled only when the agreement is checked and both have at least 6
                // characters, for example 6 and 5 leaves it disabled.
                String password = etPassword.getText().toString();
                String confirmPassword = etPasswordConfirm.getText().toString();
                int pwdLength = password.length();
                int confirmLength = confirmPassword.length();
                if (pwdLength >= 6 &&
                        confirmLength >= 6 && cbRememberAgreement.isChecked()) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
                // The blank flag is recomputed from the full text on each change, so deleting the
                // space clears it.
                if (password.contains(" ")) {
                    pswIsHaveBlank = true;
                } else {
                    pswIsHaveBlank = false;
                }
                // Past 20 characters the previous text is put back; setText fires this watcher
                // again with that text, which takes the else branch and leaves mPreInput
                // unchanged. For example, pasting up to 25 characters restores the earlier text,
                // moves the cursor to its end and shows the limit toast with 20.
                if (pwdLength > 20) {
                    etPassword.setText(mPreInput);
                    etPassword.setSelection(etPassword.getText().length());
                    ToastHelper.showLongToast(RegisterActivity.this, getString(R.string.GR_Over_Limit, "20"));
                } else {
                    mPreInput = password;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the password watcher: the same enable rule on both lengths, with the
                // blank flag and undo text kept for the confirm field.
                String password = etPassword.getText().toString();
                String confirmPassword = etPasswordConfirm.getText().toString();
                int pwdLength = password.length();
                int confirmLength = confirmPassword.length();
                if (pwdLength >= 6 &&
                        confirmLength >= 6 && cbRememberAgreement.isChecked()) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
                if (confirmPassword.contains(" ")) {
                    confirmPswIsHaveBlank = true;
                } else {
                    confirmPswIsHaveBlank = false;
                }
                // Same undo as the password field, restoring mPreConfirInput.
                if (confirmLength > 20) {
                    etPasswordConfirm.setText(mPreConfirInput);
                    etPasswordConfirm.setSelection(etPasswordConfirm.getText().length());
                    ToastHelper.showLongToast(RegisterActivity.this, getString(R.string.GR_Over_Limit, "20"));
                } else {
                    mPreConfirInput = confirmPassword;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 设置密码是否可见的View背景
     */
    private void SetViewBackground(boolean flag) {
        // true sets a masked text-password input type and the closed-eye icon; false sets the
        // visible-password variation and the open-eye icon.
        if (flag) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // After each input type change the typeface is reset so both states use the default
            // font, and the cursor is moved to the end of the text.
            etPassword.setTypeface(Typeface.DEFAULT);
            etPassword.setSelection(etPassword.getText().length());
            vPwdLook.setBackgroundResource(R.drawable.icon_eye_invisible);
        } else {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPassword.setTypeface(Typeface.DEFAULT);
            etPassword.setSelection(etPassword.getText().length());
            vPwdLook.setBackgroundResource(R.drawable.icon_eye_visible);
        }
    }

    /**
     * 设置确认密码是否可见的View背景
     */
    private void SetConfirmViewBackground(boolean flag) {
        // Same switch as SetViewBackground, applied to the confirm field and its eye icon.
        if (flag) {
            etPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPasswordConfirm.setTypeface(Typeface.DEFAULT);
            etPasswordConfirm.setSelection(etPasswordConfirm.getText().length());
            vConfirmPwdLook.setBackgroundResource(R.drawable.icon_eye_invisible);
        } else {
            etPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPasswordConfirm.setTypeface(Typeface.DEFAULT);
            etPasswordConfirm.setSelection(etPasswordConfirm.getText().length());
            vConfirmPwdLook.setBackgroundResource(R.drawable.icon_eye_visible);
        }
    }

    /**
     * Forwarding to the current CallbackManager lets the Facebook SDK finish a login started from
     * this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    // 两次点击间隔超过2秒才响应
    public abstract class SafeClickListener implements View.OnClickListener {
        /**
         * Each listener instance keeps its own time, so the gap is counted per button, and
         * starting at 0 lets the first tap through. For example, taps at t, t+1500 and t+2100 ms
         * run onSafeClick for the first and third only, since an ignored tap does not reset the
         * time.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View view) {
            long now = Calendar.getInstance().getTimeInMillis();
            if (now - lastClickTime > 2000) {
                lastClickTime = now;
                onSafeClick(view);
            }
        }

        protected abstract void onSafeClick(View view);
    }

    /**
     * Rotates the district arrow with CommonUtil's in-animation; called when the district row is
     * tapped.
     */
    public void animotionDown() {
        RotateAnimation mRotateAnimation = CommonUtil.createRotateInAnimation();
        vDistrictChoose.startAnimation(mRotateAnimation);
    }

    /**
     * Rotates the arrow back with the out-animation when the district popup closes.
     */
    public void animotionUp() {
        RotateAnimation createRotateOutAnimation = CommonUtil.createRotateOutAnimation();
        vDistrictChoose.startAnimation(createRotateOutAnimation);
    }

    /**
     * The email, username and password getters trim leading and trailing whitespace before the
     * presenter sees the text; the region getter returns its text untrimmed.
     */
    @Override
    public String getUserEmail() {
        return etEmail.getText().toString().trim();
    }

    @Override
    public String getUserName() {
        return etUsername.getText().toString().trim();
    }

    @Override
    public String getPsw() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public String getComfirmPsw() {
        return etPasswordConfirm.getText().toString().trim();
    }

    @Override
    public String getRegionValue() {
        return etRegionValue.getText().toString();
    }

    @Override
    public void toMainActivity() {
        // finish removes this screen, so going back from home does not return to registration.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到注册验证界面
     */
    @Override
    public void toVerifyAct(PhoneRegisterBean bean) {
        // Unlike toMainActivity this screen stays on the back stack; the bean travels under the
        // "data" key.
        Intent intent = new Intent(this, RegisterVerifyActivity.class);
        intent.putExtra("data", bean);
        startActivity(intent);
    }

    @Override
    public void showToastMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showToastMsg(int code) {
        // Only these three codes map to a message; any other code shows nothing.
        if (Constants.COMMON_SUBMIT_SUCCESS == code) {
            ToastHelper.showToastRes(this, R.string.GR_Register_Success);
        } else if (Constants.COMMON_NETWORK_DELAY == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Network);
        } else if (Constants.SAVE_SUCCESS == code) {
            ToastHelper.showToastRes(this, R.string.GR_Login_Success);
        }
    }

    /**
     * A raw message string gets a long toast, while showToast(int) shows a string resource as a
     * short toast.
     */
    public void showToast(String errorMsg) {
        ToastHelper.showLongToast(this, errorMsg);
    }

    @Override
    public void showToast(int code) {
        ToastHelper.showToastRes(this, code);
    }

    @Override
    public void showLoading() {
        // Relies on the dialog made in initView; the third-party click handlers call this before
        // starting sign-in, and the login callbacks hide it again.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void setLocalArea(String localArea) {
        // Lets the presenter replace the region text shown, which getRegionValue later reads back.
        etRegionValue.setText(localArea);
    }
}
