/*
 * Shows the administrator settings menu for a door lock and opens either the password or the vein
 * editing screen from it. Before navigating, each row asks DoorLockBleManager for the connection
 * state of the lock whose address arrived in the "mac" extra, and shows a disconnect hint instead
 * when that state is 0.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Intent;
import android.view.View;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.LockModPswActivity;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.LockModVeinActivity;
import io.gree.ble.doorlocklayer.DoorLockBleManager;

/**
 * 管理员设置界面
 */

public class LockAdminModSelectActivity extends ToolBarActivity {

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.GR_Lock_Manager_Setting);

        findViewById(R.id.ll_modify_admin_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 is treated as disconnected; otherwise the password screen opens.
                if (DoorLockBleManager.getInstance().getConnectionState(getIntent().getStringExtra("mac")) == 0) {
                    ToastHelper.showToastRes(LockAdminModSelectActivity.this, R.string.GR_Lock_Disconnect_Hint);
                } else {
                    // putExtras copies every extra of the incoming intent, so the password screen
                    // receives the same "mac" and "pmac" values this screen got.
                    startActivity(new Intent(LockAdminModSelectActivity.this, LockModPswActivity.class).putExtras(getIntent()));
                }
            }
        });
        findViewById(R.id.ll_modify_admin_vein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vein row runs the same connection check, reading the address from the intent
                // again on each click.
                if (DoorLockBleManager.getInstance().getConnectionState(getIntent().getStringExtra("mac")) == 0) {
                    ToastHelper.showToastRes(LockAdminModSelectActivity.this, R.string.GR_Lock_Disconnect_Hint);
                } else {
                    startActivity(new Intent(LockAdminModSelectActivity.this, LockModVeinActivity.class).putExtras(getIntent()));
                }
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_admin_mod;
    }

    @Override
    protected void setStatusBarColor(int c) {
        // The argument is ignored, and the bar is always painted with the fixed opaque color
        // 0xfffafafa.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }

}
