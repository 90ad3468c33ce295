/*
 * Registration step where the user enters an SMS verification code. initView wires the countdown
 * label and next button to PhoneRegisterPresenter, which reads the code and the PhoneRegisterBean
 * passed in the intent. The presenter calls back to show toasts and the loading dialog, stop the
 * timer or open HomeActivity. The countdown runs on a Handler that reposts one message per second
 * until the count drops below zero.
 */
package io.gree.activity.account.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.register.presenter.PhoneRegisterPresenter;
import io.gree.activity.account.register.view.RegisterView;
import io.gree.activity.home.HomeActivity;

/**
 * @Description:用户注册
 */
public class RegisterVerifyActivity extends ToolBarActivity implements RegisterView{

    @Bind(R.id.et_input_code)
    EditText etInputCode;

    @Bind(R.id.tv_timer)
    TextView tvTimer;

    @Bind(R.id.btn_next)
    Button btnNext;

    private LoadingDialog dialog;

    private PhoneRegisterPresenter presenter;

    /**
     * Countdown start value, counted in one-second steps.
     */
    private final int TIMER_VALUE=60;
    /**
     * Serves both as the message what code and, when rescheduling, as the 1000 ms delay.
     */
    private final int W_VERIFY_TIMER=1000;

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Each message carries the remaining count: arg1 1 reposts 0 and shows "0", then
                // the next message computes -1 and stops the timer.
                case W_VERIFY_TIMER:
                    int time=msg.arg1-1;
                    if(time<0)
                        stopTimer();
                    else {
                        sendMsg(time, W_VERIFY_TIMER);
                        updateTimer(time);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register_verify;
    }

    @Override
    protected void initView() {
        //设置标题
        toolBarBuilder.setTitle(R.string.GR_Register);
        dialog =new LoadingDialog(this);

        tvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending message means a countdown is running, so taps during it request no new
                // SMS.
                if(!handler.hasMessages(W_VERIFY_TIMER))
                {
                    startTimer();
                    // send sms

                    presenter.requestSmsCode();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.verifySmsCode();
            }
        });

        // Created after the listeners, which only read presenter when a click happens.
        presenter=new PhoneRegisterPresenter(this);
    }

    @Override
    public String getInputCode() {
        return etInputCode.getText().toString().trim();
    }

    public void startTimer() {
        // Posts the start value with no delay; the handler decrements it right away, then once per
        // second.
        sendMsg(TIMER_VALUE,0);
        updateTimer(TIMER_VALUE);
    }

    @Override
    public void stopTimer() {
        // Restores the label and drops pending messages, so the loop ends and the next tap can
        // start a new countdown.
        tvTimer.setText(R.string.GR_Get_Verification_Code);
        // remove all message
        handler.removeMessages(W_VERIFY_TIMER);
    }

    public void updateTimer(int time) {
        // For 42 this yields "42 " followed by the GR_Timer string.
        String str=time+" "+ ResourceUtil.getStringById(R.string.GR_Timer);
        tvTimer.setText(str);
    }

    @Override
    public void showToast(int toastRes) {
        ToastHelper.showToastRes(this,toastRes);
    }

    @Override
    public void toastMsg(int code) {
        ToastHelper.showToast(this, APIErrParse.parse(this, code));
    }

    public void sendMsg(int msgValue, int delayMills) {
        Message msg=Message.obtain();
        msg.arg1=msgValue;
        msg.what=W_VERIFY_TIMER;
        handler.sendMessageDelayed(msg,delayMills);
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
    public PhoneRegisterBean getData() {
        // Falls back to an empty bean when there is no intent or no "data" extra, so callers never
        // get null.
        Intent it=getIntent();
        PhoneRegisterBean data=null;
        if(it!=null)
            data= (PhoneRegisterBean) it.getSerializableExtra("data");
        if(data==null)
            data=new PhoneRegisterBean();
        return data;
    }

    @Override
    public void registerSuccess() {
        Intent it=new Intent(this, HomeActivity.class);
        startActivity(it);
    }

    @Override
    protected void onDestroy() {
        // Clears pending ticks first so no queued message updates the views after the activity is
        // destroyed.
        handler.removeMessages(W_VERIFY_TIMER);
        super.onDestroy();
    }
}
