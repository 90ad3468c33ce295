/*
 * Collects a code from the user, accepts it only when its trimmed length is exactly 13, stores it
 * in the shared static Constants.label and closes, reporting through the "isFinish" extra of the
 * result intent. Any other length shows a toast and keeps the screen open. initView sets a default
 * result before any click, which the submit handler later overwrites on the same intent.
 */
package io.gree.activity.repair;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.constant.Constants;

public class InputCodeActivity extends ToolBarActivity {
    EditText deviceCode;
    Button submit;
    Intent intent;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_repair_input;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(getString(R.string.GR_WarrantyClaim_SerialNumber));
        deviceCode=(EditText)findViewById(R.id.et_device_id);
        submit=(Button)findViewById(R.id.btn_devicecode_add_home);
        intent=new Intent();
        intent.putExtra("isFinish", false);
        // The result is set up front so that leaving without a valid submit returns isFinish
        // false. The result code is 0 in both cases, so callers must read the extra.
        setResult(0,intent);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 保修单号长度确定
                if (deviceCode.getText().toString().trim().length() == 13) {
                    // The length check trims, but the untrimmed text is stored, so surrounding
                    // spaces pass through into Constants.label.
                    Constants.label=deviceCode.getText().toString();
                    // Reusing the same intent and setting the result again replaces the default
                    // false before finish.
                    intent.putExtra("isFinish", true);
                    setResult(0,intent);
                    finish();
                } else {
                    Toast.makeText(InputCodeActivity.this, getString(R.string.GR_WarrantyClaim_SerialNumber_Input),Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }
}
