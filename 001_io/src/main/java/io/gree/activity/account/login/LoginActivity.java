/*
 * Login screen that collects an account name, password and server region, hands them to
 * LoginPresenter, and routes the user onward after a login succeeds. initView either restores the
 * last account or picks a default server, then sets up the region, third-party and
 * password-visibility controls through setLister. When the screen is opened with the
 * tokenInvalid_Login extra, it asks the home data source which device holds the session and shows
 * a notice. The third-party buttons share one ThirdLoginActions callback, and Facebook results
 * return through onActivityResult into callbackManager. toHomeActivity chooses the next screen
 * from the intent's "action" extra, and an RxBus RefreshEvent of type 1 closes this screen.
 */
package io.gree.activity.account.login;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.CallbackManager;
import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.ServerBean;
import com.talveren.bean.ThirdInfoBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.LoginTelInfoBean;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.DeviceInfo;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ThirdPartyLoginUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.findpsw.FindpswActivity;
import io.gree.activity.account.login.presenter.LoginPresenter;
import io.gree.activity.account.login.view.LoginView;
import io.gree.activity.account.register.RegisterActivity;
import io.gree.activity.account.thirduserlogin.ThirdUserLoginAcitvity;
import io.gree.activity.account.thirduserlogin.model.ThirdLoginActions;
import io.gree.activity.account.thirduserlogin.view.ThirdLoginView;
import io.gree.activity.device.devicecfg.catalogcfg.CatalogConfigActivity;
import io.gree.activity.familymanager.view.HomeManagerActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.home.data.HomeDataRepository;
import io.gree.activity.home.data.HomeDataSource;
import io.gree.activity.leftmenu.feedback.FeedBackActivity;
import io.gree.activity.message.MessageActivity;
import io.gree.activity.repair.RepairActivity;

import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginActivity extends ToolBarActivity implements LoginView, ThirdLoginView {

    /**
     * Layout for this screen; it must contain every id bound below, because each binding is
     * required.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.v_pwd_look)
    View vPwdLook;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_local_info)
    TextView tvLocalInfo;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_forget_password)
    Button btnForgetPassword;
    @Bind(R.id.btn_facebook)
    Button ivFacebook;
    @Bind(R.id.btn_qq)
    Button ivQQ;
    @Bind(R.id.btn_wx)
    Button ivWX;
    @Bind(R.id.v_district_line)
    View vLine;
    @Bind(R.id.rl_show_district)
    LinearLayout rlShowDistrict;
    @Bind(R.id.rl_pwd_look)
    RelativeLayout rlPwdLook;
    @Bind(R.id.tv_third_party_login)
    TextView tvthirdpartylogin;
    @Bind(R.id.v_underline)
    View vunderline;
    @Bind(R.id.v_district_choose)
    View vDistrictChoose;

    /**
     * One loading dialog shared by showLoading and hideLoading, including the calls made from the
     * third-party callbacks.
     */
    private LoadingDialog dialog;
    private LoginPresenter mUserLoginPresenter;
    private String userName;
    /**
     * Read from the account manager in initView. Type 1 with a non-null userName restores the last
     * account, and onResume then refreshes the region label from the current server.
     */
    private int loginType;
    private boolean tokenInvalid_Login;

    /**
     * Created in initView and replaced on each Facebook attempt, so onActivityResult always
     * forwards results to the latest manager.
     */
    CallbackManager callbackManager;
    /**
     * Last accepted password text, never longer than 20 characters, which is put back when input
     * goes past that limit.
     */
    private String mPreInput;
    private HomeDataSource homeModel;

    private boolean isHaveBlank;

    @Override
    public void initView() {
        toolBarBuilder.setTitle(R.string.GR_Login);
        toolBarBuilder.setRightText(R.string.GR_Register);

        dialog = new LoadingDialog(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starts with the password masked and the closed-eye icon shown.
        SetViewBackground(true);
        mUserLoginPresenter = new LoginPresenter(this, this);
        callbackManager = CallbackManager.Factory.create();
        loginType = GreeApplaction.getAccountManager().getLoginType();
        userName = GreeApplaction.getAccountManager().getUserName();
        homeModel = new HomeDataRepository();
        // Set by callers when the session token was rejected; it defaults to false, which skips
        // the notice.
        tokenInvalid_Login = getIntent().getBooleanExtra("tokenInvalid_Login", false);
        if (loginType == 1 && userName != null) {
            //设置上次登录的用户名
            etEmail.setText(userName);
            etEmail.setSelection(userName.length());//光标移动到末尾
            tvLocalInfo.setText(GreeApplaction.getServerManager().getServer().getServerName());
        } else {
            etEmail.setText("");
            List<ServerBean> servers = GreeApplaction.getServerManager().getServerList();
            // In the China region the server with id 18 becomes current and its name fills the
            // label. The loop checks every entry, so the last match wins. Elsewhere the label
            // stays empty until a region is chosen.
            if (LocaleUtils.isChinaRegion(this)) {
                for (int i = 0; i < servers.size(); i++) {
                    if (servers.get(i).getId() == 18) {
                        GreeApplaction.getServerManager().setServer(servers.get(i));
                        tvLocalInfo.setText(servers.get(i).getServerName());
                    }
                }
            } else {
                tvLocalInfo.setText("");
            }
        }
        // Any mode other than 0 hides the region picker and its divider and labels the area
        // "Test", overriding any server name set above.
        if (GreeApplaction.getServerManager().getMode() != 0) {
            vLine.setVisibility(View.GONE);
            rlShowDistrict.setVisibility(View.GONE);
            tvLocalInfo.setText("Test");
        } else {
            vLine.setVisibility(View.VISIBLE);
            rlShowDistrict.setVisibility(View.VISIBLE);
        }
        //注册监听
        setLister();
        // The China region hides every third-party control; elsewhere only the Facebook button and
        // its heading are shown.
        if (LocaleUtils.isChinaRegion(LoginActivity.this)) {
            tvthirdpartylogin.setVisibility(View.GONE);
            ivQQ.setVisibility(View.GONE);
            ivWX.setVisibility(View.GONE);
            ivFacebook.setVisibility(View.GONE);
        } else {
            tvthirdpartylogin.setVisibility(View.VISIBLE);
            ivFacebook.setVisibility(View.VISIBLE);
            ivQQ.setVisibility(View.GONE);
            ivWX.setVisibility(View.GONE);
        }
        // Right-to-left layouts mirror the dropdown arrow and align both inputs to the right.
        if (LocaleUtils.isRtl()) {
            vDistrictChoose.setScaleX(-1f);
            etEmail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etPassword.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        if (tokenInvalid_Login) {
            TokenInvalid_Login();
        }
    }

    /**
     * Fetches the log-in device record to learn which device holds the session, then shows the dialog either
     * way; an empty reply counts as unknown device.
     */
    private void TokenInvalid_Login() {
        homeModel.fetchTelInfo(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                showTokenInvalidDialog(result);
            }

            @Override
            public void onEmpty() {
                showTokenInvalidDialog(null);
            }
        });

    }

    /**
     * Does nothing unless this app's package owns the top task and a user id above 0 is stored.
     * Otherwise it logs out first and then chooses a message. A device id equal to this phone's
     * gives the same-device text. A different id gives the other-device text with that device's
     * model. A null reply or a blank id gives the other-device text with an empty model.
     */
    private void showTokenInvalidDialog(String result) {
        if (isRunningForeground(getApplicationContext()) && GreeApplaction.getAccountManager().getUserId() > 0) {
            GreeApplaction.getAccountManager().logout();
            String msg = "";
            if (result == null) {
                msg = getString(R.string.GR_TokenInvaild_Devidnotsame, "");
            } else {
                LoginTelInfoBean response = JsonUtil.fromJson2(result, LoginTelInfoBean.class);
                if (!TextUtils.isEmpty(response.getDevId())) {
                    if (response.getDevId().equals(DeviceInfo.getDeviceId())) {
                        msg = getString(R.string.GR_TokenInvalid_Devidissame);
                    } else {
                        msg = getString(R.string.GR_TokenInvaild_Devidnotsame, response.getDevModel());
                    }
                } else {
                    msg = getString(R.string.GR_TokenInvaild_Devidnotsame, "");
                }
            }
            // Single-button confirmation showing only the OK text; it only informs the user and
            // takes no action.
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(msg);
            confirmDialog.setButtonMode(1);
            confirmDialog.setRightTextRes(R.string.GR_OK);
            confirmDialog.show();
        }
    }

    /**
     * Subscription to RefreshEvent, created in setLister and released in onDestroy.
     */
    private Subscription rxSubscription;

    /**
     * Wires every click, popup and text listener. It runs once from initView after
     * mUserLoginPresenter exists, because several listeners and the popup lookup call into it.
     */
    private void setLister() {
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was opened with action "pluginIntent", going back opens
                // HomeActivity before closing; otherwise it just closes.
                if ("pluginIntent".equals(getAction())) {
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });

        rlShowDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rotates the arrow down and opens the region popup; the dismiss listener set
                // further below rotates it back up.
                animotionDown();
                mUserLoginPresenter.showRegionPopup(rlShowDistrict);

            }
        });

        //        登录
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network first, then rejects a password that fails
                // CommonUtil.isValidPassword with a toast before the presenter runs. The 6 to 20
                // length range is kept separately by the password watcher.
                if (WifiAdmin.isNetworkAvailable(LoginActivity.this)) {
                    if (!CommonUtil.isValidPassword(etPassword.getText().toString())) {
                        ToastHelper.showToastRes(LoginActivity.this, R.string.GR_Pwd_Exist_Emo);
                        return;
                    }
                    mUserLoginPresenter.login();
                } else {
                    showToastMsg(Constants.COMMON_NETWORK_DELAY);
                }

            }
        });
//        忘记密码
        btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, FindpswActivity.class));
            }
        });
        // One callback shared by all three third-party buttons. login compares the returned openid
        // with the one stored in the account manager's third-party info, and falls back to an
        // empty id when nothing is stored. A match logs in directly through the presenter.
        // Otherwise the bean goes to ThirdUserLoginAcitvity under "Loginbean" and loading is
        // hidden here. release and getPopup show the canceled and failed toasts and also hide
        // loading.
        final ThirdLoginActions thirdLoginActions = new ThirdLoginActions() {
            @Override
            public void login(ThirdLoginBean loginBean) {
                ThirdInfoBean thirdInfo = GreeApplaction.getAccountManager().getThirdInfo();
                String id = thirdInfo != null ? thirdInfo.getOpenId() : "";
                if (loginBean.getOpenid().equals(id)) {
                    mUserLoginPresenter.thirdLogin(loginBean);
                } else {
                    Intent Loginintent = new Intent(LoginActivity.this, ThirdUserLoginAcitvity.class);
                    Loginintent.putExtra("Loginbean", loginBean);
                    startActivity(Loginintent);
                    hideLoading();
                }
            }

            @Override
            public void release() {
                ToastHelper.showLongToastRes(LoginActivity.this, R.string.GR_Register_Authorization_Canceled);
                hideLoading();
            }

            @Override
            public void getPopup() {
                ToastHelper.showLongToastRes(LoginActivity.this, R.string.GR_Register_Authorization_Failed);
                hideLoading();
            }
        };
        // Loading is shown before the SDK starts. The CallbackManager that loginWithFacebook
        // returns replaces the field, so onActivityResult reaches this attempt.
        ivFacebook.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                showLoading();
                ThirdPartyLoginUtil thirdPartyLoginUtil = new ThirdPartyLoginUtil();
                callbackManager = thirdPartyLoginUtil.loginWithFacebook(LoginActivity.this);
                thirdPartyLoginUtil.setCallback(thirdLoginActions);

            }
        });
        // A new ThirdPartyLoginUtil is made per click, with the shared callback attached before
        // the "QQ" platform key is passed; the WX button below does the same with "WX".
        ivQQ.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                showLoading();
                ThirdPartyLoginUtil thirdPartyLoginUtil = new ThirdPartyLoginUtil();
                thirdPartyLoginUtil.setCallback(thirdLoginActions);
                thirdPartyLoginUtil.loginWithPlatform("QQ");

            }
        });
        ivWX.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                showLoading();
                ThirdPartyLoginUtil thirdPartyLoginUtil = new ThirdPartyLoginUtil();
                thirdPartyLoginUtil.setCallback(thirdLoginActions);
                thirdPartyLoginUtil.loginWithPlatform("WX");
            }
        });
//     密码是否可见
        rlPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter flips its state and returns whether the password is now hidden,
                // and SetViewBackground applies that result to the field and the icon.
                boolean isHidden = mUserLoginPresenter.togglePasswordVisibility();
                SetViewBackground(isHidden);
            }
        });
        // The popup comes from the presenter; every dismissal rotates the arrow back, pairing with
        // animotionDown.
        mUserLoginPresenter.getRegionPopup().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animotionUp();
            }
        });

        // Events are delivered on the main thread, and type 1 closes this screen. The error
        // handler is empty, so failures are ignored.
        rxSubscription = RxBus.getInstance()
                .toObservable(RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        if (refreshEvent.getType() == 1) {
                            finish();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        //密码监听
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change. Under 6 characters the login button is disabled. Over 20
                // characters the text reverts to mPreInput, the cursor moves to the end and a
                // toast shows the limit. Otherwise the text becomes mPreInput. Example: with 20
                // characters stored, typing a 21st calls setText with the 20, which re-enters this
                // method at length 20 and stores the same text again.
                String passWord = etPassword.getText().toString();
                String localInfo = tvLocalInfo.getText().toString();
                int passSize = passWord.length();
                int localSize = localInfo.length();
                if (passSize < 6) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
                if (passWord.contains(" ")) {
                    isHaveBlank = true;
                } else {
                    isHaveBlank = false;
                }
                if (passSize > 20) {
                    etPassword.setText(mPreInput);
                    etPassword.setSelection(etPassword.getText().length());
                    ToastHelper.showLongToast(LoginActivity.this, getString(R.string.GR_Over_Limit, "20"));
                } else {
                    mPreInput = passWord;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Ignores clicks that follow the previous handled click within two seconds
    public abstract class ThrottledClickListener implements View.OnClickListener {
        /**
         * Time of the last handled click; starting at 0 lets the first click through. Example: if
         * a click is handled at t, one at t+1500 is ignored and does not move the mark, while one
         * at t+2100 is handled. Each button gets its own instance, so the throttling is per
         * button.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            Calendar calendar = Calendar.getInstance();
            long times = calendar.getTimeInMillis();
            if ((times - lastClickTime) > 2000) {
                lastClickTime = times;
                handleClick(v);
            }
        }

        protected abstract void handleClick(View v);
    }

    //设置View的背景
    private void SetViewBackground(boolean isHidden) {
        int inputType;
        int res;
        if (isHidden) {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            res = R.drawable.icon_eye_invisible;
        } else {
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            res = R.drawable.icon_eye_visible;
        }
        etPassword.setInputType(inputType);
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setSelection(etPassword.getText().length());
        vPwdLook.setBackgroundResource(res);
    }

    @Override
    public String getEmail() {
        // Trims surrounding whitespace. getPwd does the same, while the password watcher measures
        // the untrimmed text.
        return etEmail.getText().toString().trim();
    }

    @Override
    public String getUsername() {
        // Always returns null.
        return null;
    }

    @Override
    public String getPwd() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public String getLocalArea() {
        return tvLocalInfo.getText().toString();
    }

    @Override
    public void showToastMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showToastMsg(int msgType) {
        // Maps presenter codes to string resources; any code not listed here shows nothing.
        if (Constants.ACCOUNT_INPUT_USERIS_NULL == msgType) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Username_Email_Empty);
        } else if (Constants.ACCOUNT__USERNAME_AT_LEAST_3 == msgType) {
            ToastHelper.showToastRes(this, R.string.GR_Username_Exist_Emo);
        } else if (Constants.ACCOUNT_INPUT_PASSWORD_NULL == msgType) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Input_Password);
        } else if (Constants.ACCOUNT_PASSWORD_AT_LEAST_6 == msgType) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Password_Length);
        } else if (Constants.ACCOUNT_CHOOSE_DISTRICT_NULL == msgType) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Choose_Regin);
        } else if (Constants.COMMON_NETWORK_DELAY == msgType) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Network);
        } else if (Constants.COMMON_SUBMIT_SUCCESS == msgType) {
            ToastHelper.showToastRes(this, R.string.GR_Login_Success);
        }
    }

    @Override
    public void setLocalArea(String area) {
        tvLocalInfo.setText(area);
    }

    @Override
    public void toHomeActivity() {
        // Chooses the next screen from the "action" extra. feedback passes "mid" on to
        // FeedBackActivity. config waits 800 ms, opens CatalogConfigActivity only if a config is
        // pending, and closes either way. pluginIntent just closes. message, homemanager and
        // warrantyclaim open their own screens. Any other value, including no extra, opens
        // HomeActivity.
        if ("feedback".equals(getAction())) {
            Intent feedBackIntent = new Intent(LoginActivity.this, FeedBackActivity.class);
            feedBackIntent.putExtra("mid", getIntent().getStringExtra("mid"));
            startActivity(feedBackIntent);
            finish();
        } else if ("config".equals(getAction())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GreeApplaction.getConfigManager().isConfigPending()) {
                        Intent intent = new Intent(LoginActivity.this, CatalogConfigActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }, 800);

        } else if ("pluginIntent".equals(getAction())) {
            finish();
        } else if ("message".equals(getAction())) {
            startActivity(new Intent(this, MessageActivity.class));
            finish();
        } else if ("homemanager".equals(getAction())) {
            startActivity(new Intent(this, HomeManagerActivity.class));
            finish();
        } else if ("warrantyclaim".equals(getAction())) {
            startActivity(new Intent(this, RepairActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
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
    protected void onResume() {
        // Refreshes the server list only when a non-empty list is already cached. For a restored
        // account it also resets the label to the current server's name.
        if (null != GreeApplaction.getServerManager().getServerList()
                && !GreeApplaction.getServerManager().getServerList().isEmpty()) {
            GreeApplaction.getServerManager().fetchServerList();
        }
        if (loginType == 1 && userName != null) {
            tvLocalInfo.setText(GreeApplaction.getServerManager().getServer().getServerName());
        }
        super.onResume();
    }

    public String getAction() {
        Intent intent = getIntent();
        // A null intent gives "", and a missing extra gives null. Callers compare with a
        // constant's equals, so both cases fall through to the default branch.
        return intent == null ? "" : intent.getStringExtra("action");
    }

    @Override
    public void toForgotPswActivity() {
        startActivity(new Intent(LoginActivity.this, FindpswActivity.class));
    }

    public void animotionDown() {
        RotateAnimation animation = CommonUtil.createRotateInAnimation();
        vDistrictChoose.startAnimation(animation);
    }

    public void animotionUp() {
        RotateAnimation animation = CommonUtil.createRotateOutAnimation();
        vDistrictChoose.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Forwards every result to callbackManager, which is the Facebook attempt's manager after
        // that button has been used, or the one created in initView otherwise.
        super.onActivityResult(requestCode, resultCode, data);
        // 返回到第三方登录回调的结果
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RefreshEvent delivery to this screen once it is destroyed.
        if (!rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * True when the top activity of the most recent task belongs to this app's package;
     * showTokenInvalidDialog uses it to show the notice only while the app is in front.
     */
    public boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (currentPackageName != null && currentPackageName.equals(this.getPackageName())) {
            return true;
        }
        return false;
    }
}
