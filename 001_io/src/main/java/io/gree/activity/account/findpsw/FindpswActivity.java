/*
 * Shows the forgot-password screen, which collects an email or phone number, a region and a
 * verification code, and hands each button press to FindpswPresenter. The presenter reads input
 * and reports back through the FindpswVerifyView methods here, using integer status codes that
 * showToast turns into messages. startTimer and a Handler run a one-second countdown that keeps
 * the resend button disabled. On success the presenter calls toFindpswResetActivity, which passes
 * either the email identifiers or the phone identifiers to the reset screen.
 */
package io.gree.activity.account.findpsw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.ServerBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.LoadingDialog;
import io.gree.activity.account.findpsw.ui.FindpswPresenter;
import io.gree.activity.account.findpsw.view.FindpswVerifyView;

import java.util.List;

public class FindpswActivity extends ToolBarActivity implements FindpswVerifyView {

    private Button btn_getVerification;
    private Button btn_confirm;

    private EditText et_email;
    private EditText et_verificationcode;

    private TextView tv_local_info;//区域中文显示
    private LinearLayout llDistrictChoose;
    private ImageView vDistrictChoose;
    private TextView tv_timer;
    /**
     * Read from the launching intent's INTENT_ACTION extra, and 0 when that extra is absent.
     */
    private long emailId;

    private FindpswPresenter presenter;

    /**
     * Message code for countdown ticks; stopTimer removes every queued tick by this code.
     */
    private static final int MSG_W = 123;
    private LoadingDialog loadingDialog;
    private View vLine;
    private GreeApplaction mGreeApplication;

    String tvLocal;
    String userLocalArea;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_findpsw;
    }

    @Override
    protected void initView() {
        this.loadingDialog = new LoadingDialog(this);
        this.toolBarBuilder.setTitle(R.string.GR_Forget_Password);
        this.et_email = (EditText) this.findViewById(R.id.et_email);
        // In the China region the field also accepts a phone number, so the hint names both.
        if (LocaleUtils.isChinaRegion(this)) {//支持手机号时提示输入邮箱或手机号
            this.et_email.setHint(R.string.GR_Email_Phone);
        }
        this.et_verificationcode = (EditText) this.findViewById(R.id.et_verificationcode);
        tv_local_info = (TextView) findViewById(R.id.tv_local_info);
        btn_getVerification = (Button) findViewById(R.id.btn_getVerification);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setEnabled(true);
        emailId = getIntent().getLongExtra("INTENT_ACTION", 0L);
        vLine = findViewById(R.id.v_district_line);
        llDistrictChoose = findViewById(R.id.ll_district_choose);
        tv_timer = findViewById(R.id.tv_timer);
        vDistrictChoose = findViewById(R.id.icon_triangle_server);
        mGreeApplication = (GreeApplaction) getApplication();
        List<ServerBean> servers = GreeApplaction.getServerManager().getServerList();
        // In the China region the server with id 18 becomes the selected server and its name
        // becomes the shown region. If several servers match, the last one wins; if none match,
        // neither the server nor the text changes.
        if (LocaleUtils.isChinaRegion(this)) {
            for (int i = 0; i < servers.size(); i++) {
                if (servers.get(i).getId() == 18) {
                    GreeApplaction.getServerManager().setServer(servers.get(i));
                    tv_local_info.setText(servers.get(i).getServerName());//默认选择 id 为 18 的服务器
                }
            }
        } else {
            // Outside the China region no region is preselected, so the text starts empty.
            tv_local_info.setText("");
        }
        // This runs after the region block, so in any non-zero mode the chooser is hidden and
        // "Test" replaces any name set above.
        if (GreeApplaction.getServerManager().getMode() != 0) {
            vLine.setVisibility(View.GONE);
            llDistrictChoose.setVisibility(View.GONE);
            tv_local_info.setText("Test");
        } else {
            vLine.setVisibility(View.VISIBLE);
            llDistrictChoose.setVisibility(View.VISIBLE);
        }
        // The presenter must exist before setListener, which reads presenter.getRegionMenu().
        presenter = new FindpswPresenter(this, this);
        setListener();
        // For right-to-left layouts the triangle icon is mirrored and both inputs are
        // right-aligned.
        if (LocaleUtils.isRtl()) {
            vDistrictChoose.setScaleX(-1f);
            et_email.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            et_verificationcode.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private void setListener() {
        llDistrictChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the triangle before showing the menu; the dismiss listener registered
                // below rotates it back.
                animotionDown();
                presenter.showRegionMenu(tv_local_info);
            }
        });
        btn_getVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkAccount();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyCode();
            }
        });
        presenter.getRegionMenu().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animotionUp();
            }
        });
    }

    @Override
    public String getEmail() {
        return et_email.getText().toString();
    }

    @Override
    public String getVerification() {
        return et_verificationcode.getText().toString();
    }

    @Override
    public String getLocalArea() {
        return tv_local_info.getText().toString();
    }

    @Override
    public void setLocalArea(String localArea) {
        tv_local_info.setText(localArea);
    }

    public void setLocalViewVisible(int viewId) {
        // Only the tv_local_info id is handled; any other id is ignored.
        switch (viewId) {
            case R.id.tv_local_info:
                tv_local_info.setVisibility(View.VISIBLE);
                break;
        }

    }

    public ImageView getLocalView() {
        return vDistrictChoose;
    }

    public TextView getRegionView() {
        return tv_local_info;
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showLongToast(this, message);
    }

    @Override
    public void showToast(int code) {
        // Maps presenter status codes to string resources. Code 500 has its own message, and any
        // code not listed is turned into text by APIErrParse.
        if (Constants.FP_NETWORK_DELAY == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Request_Timeout);
        } else if (Constants.FP_GET_VERIFY_SUCCESS == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Send_Code_Success);
        } else if (Constants.FP_GET_VERIFY_FAIL == code) {
            ToastHelper.showToastRes(this, R.string.GR_Fpsw_FailureVeriCode);
        } else if (Constants.FP_VERIFY_EMAIL_SUCCESS == code) {
            ToastHelper.showToastRes(this, R.string.GR_Fpsw_SuccessValidate);
        } else if (Constants.FP_VERIFY_EMAIL_FAIL == code) {
            ToastHelper.showToastRes(this, R.string.GR_Fpsw_FailValidate);
        } else if (Constants.FP_EMAIL_EMPTY == code) {
            // The empty and wrong-format messages mention phone numbers only in the China region,
            // matching the hint set in initView.
            if (LocaleUtils.isChinaRegion(this)) {
                ToastHelper.showToastRes(this, R.string.GR_Warning_Phone_Email_Empty);
            } else {
                ToastHelper.showToastRes(this, R.string.GR_Warning_Email_Cannot_Be_Empty);
            }
        } else if (Constants.FP_WRONG_EMAIL_FORMAT == code) {
            if (LocaleUtils.isChinaRegion(this)) {
                ToastHelper.showToastRes(this, R.string.GR_Warning_Wrong_Email_Phone);
            } else {
                ToastHelper.showToastRes(this, R.string.GR_Warning_Wrong_Email);
            }
        } else if (Constants.FP_EMPTY_VALIDATECODE == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Code_Cannot_Be_Empty);
        } else if (Constants.FP_CHOOSE_DISTRICT_NULL == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Choose_Regin);
        } else if (Constants.FP_EMAIL_UNREGISTER == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Email_And_Region);
        } else if (Constants.FP_WARNING_NETWORK == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Network);
        } else if (Constants.FP_GET_VALIDATECODE_FIRST == code) {
            ToastHelper.showToastRes(this, R.string.GR_Warning_Get_Verification_Code);
        }else if (500 == code){
            ToastHelper.showToastRes(this, android.gree.ktlib.R.string.GR_R_10501);
        }else {
            ToastHelper.showToast(this, APIErrParse.parse(this, code));
        }
    }

    /**
     * 展开区域选择时旋转三角图标
     */
    public void animotionDown() {
        RotateAnimation animation = CommonUtil.createRotateInAnimation();
        vDistrictChoose.startAnimation(animation);
    }

    /**
     * 区域选择关闭时旋转三角图标
     */
    public void animotionUp() {
        RotateAnimation animation = CommonUtil.createRotateOutAnimation();
        vDistrictChoose.startAnimation(animation);
    }

    @Override
    public void toFindpswResetActivity(String smsId, long emailId, String tel) {
        Intent intent = new Intent(this, FindpswResetActivity.class);
        // A null smsId with a non-zero emailId selects the email path, where tel is sent under the
        // "email" key. Any other combination selects the phone path, which sends tel and smsId.
        if (smsId == null && emailId != 0L) {
            intent.putExtra("emailId", emailId);
            intent.putExtra("email", tel);
        } else {
            intent.putExtra("tel", tel);
            intent.putExtra("smsId", smsId);
        }
        startActivity(intent);
        // Stops the countdown once the next screen is started, so the resend button is enabled
        // again and no tick stays queued.
        stopTimer();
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
        // Disables resend, shows 90 and posts the first tick one second later carrying that same
        // 90.
        btn_getVerification.setEnabled(false);
        btn_getVerification.setTextColor(ResourceUtil.getColorById(R.color.font_54));
        tv_timer.setVisibility(View.VISIBLE);
        tv_timer.setText("90" + ResourceUtil.getStringById(R.string.GR_Timer));
        Message message = Message.obtain();
        message.what = MSG_W;
        message.obj = 90;
        handler.sendMessageDelayed(message, 1000);
    }

    public void stopTimer() {
        // Restores the resend button, drops any pending tick and hides the countdown; calling it
        // with no countdown running only resets the views.
        btn_getVerification.setEnabled(true);
        btn_getVerification.setTextColor(ResourceUtil.getColorById(R.color.blue_verification));
        handler.removeMessages(MSG_W);
        tv_timer.setVisibility(View.GONE);
    }

    /**
     * Each tick lowers the carried number, shows it and posts the next tick one second later,
     * until the number drops below zero. Trace: 90 gives 89 at 1 s, 0 is shown at 90 s, and the
     * tick at 91 s computes -1 and calls stopTimer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_W) {
                int number = (int) msg.obj;
                number--;
                if(number >=0){
                    Message message = Message.obtain();
                    message.obj = number;
                    message.what = MSG_W;
                    handler.sendMessageDelayed(message, 1000);
                    tv_timer.setText(number + ResourceUtil.getStringById(R.string.GR_Timer));
                    tv_timer.setTextColor(ResourceUtil.getColorById(R.color.font_54));
                }else {
                    stopTimer();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Removes queued ticks so the handler does not update this screen's views after it is
        // destroyed.
        stopTimer();
        super.onDestroy();
    }
}
