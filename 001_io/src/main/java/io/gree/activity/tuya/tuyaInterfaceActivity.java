/*
 * Test screen whose five buttons each fire one request-manager call with fixed sample values or
 * open the timer list for a fixed device id. Every request reports through an
 * EmptyOrStringCallback. onSuccess shows a short toast that includes the returned message, and
 * onEmpty shows a failure toast with no detail.
 */
package io.gree.activity.tuya;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.WeightAddBean;
import com.talveren.lib.bean.WeightHistoryBean;
import com.talveren.lib.d.EmptyOrStringCallback;

import io.gree.activity.tuya.Activity.TuyaDeviceTimerActivity;

public class tuyaInterfaceActivity extends ToolBarActivity implements View.OnClickListener {
    private int num = 0;
    @Override
    protected void initView() {
        // All five buttons route to this activity's onClick, which dispatches on the view id.
        Button interface1 = (Button) findViewById(R.id.interface1);
        Button interface2 = (Button) findViewById(R.id.interface2);
        Button interface3 = (Button) findViewById(R.id.interface3);
        Button interface4 = (Button) findViewById(R.id.interface4);
        Button interface5 = (Button) findViewById(R.id.interface5);
        token1  = (EditText) findViewById(R.id.name1);
        token2 = (EditText) findViewById(R.id.name2);

        interface1.setOnClickListener(this);
        interface2.setOnClickListener(this);
        interface3.setOnClickListener(this);
        interface4.setOnClickListener(this);
        interface5.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_tuya_interface;
    }

    EditText token1;
    EditText token2;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interface1:
                // Builds a WeightAddBean entirely from fixed values and sends it with
                // addWeightRecord.
                WeightAddBean bean = new WeightAddBean();
                bean.setBirthday(20140401);
                bean.setContact("10000000000");
                bean.setHeight(180);
                bean.setWeight(70);
                bean.setNickName("tester");
                bean.setSex(1);
                bean.setUserId("0000000bk6");
                GreeApplaction.getRequestManager().addWeightRecord("YOUR_CLIENT_ID", bean, new EmptyOrStringCallback() {

                    @Override
                    public void onSuccess(String msg) {
                        // The returned message is appended to the success text, so an empty
                        // message shows only the prefix.
                        Toast.makeText(tuyaInterfaceActivity.this, "访问请求成功:" + msg, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onEmpty() {
                        // onEmpty carries no data, so this toast cannot say why the request
                        // failed.
                        Toast.makeText(tuyaInterfaceActivity.this, "涂鸦接口请求失败:", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.interface2:
                // Sends the client id string and a fixed id string to unbindDevice.
                GreeApplaction.getRequestManager().unbindDevice("YOUR_CLIENT_ID", "0000000bk6", new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(tuyaInterfaceActivity.this, "访问请求成功:" + msg, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onEmpty() {
                        Toast.makeText(tuyaInterfaceActivity.this, "涂鸦接口请求失败:", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.interface3:
                // Sends the same fixed id string as the unbind case to deleteWeightRecord.
                GreeApplaction.getRequestManager().deleteWeightRecord("YOUR_CLIENT_ID", "0000000bk6", new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(tuyaInterfaceActivity.this, "访问请求成功:" + msg, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onEmpty() {
                        Toast.makeText(tuyaInterfaceActivity.this, "涂鸦接口请求失败:", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.interface4:
                // Asks for page 1 with a page size of 10, bounded by the fixed start and end
                // values, for a different fixed user id.
                WeightHistoryBean requestBean = new WeightHistoryBean();
                requestBean.setUserId("00000000sabi");
                requestBean.setPageNo(1);
                requestBean.setPageSize(10);
                requestBean.setStartTime(1577867737);
                requestBean.setEndTime(1578040565);

                GreeApplaction.getRequestManager().queryWeightHistory("YOUR_CLIENT_ID", requestBean, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(tuyaInterfaceActivity.this, "访问请求成功:" + msg, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onEmpty() {
                        Toast.makeText(tuyaInterfaceActivity.this, "涂鸦接口请求失败:", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.interface5:
                // Opens the timer list for a fixed device id, which TuyaDeviceTimerActivity reads
                // as its devId extra in initView.
                Intent intent = new Intent(this, TuyaDeviceTimerActivity.class);
                intent.putExtra("devId", "6c0344321db472a0c4adqx");
                startActivity(intent);
                break;
        }
    }
}
