/*
 * Lets the user rename one device and hands the accepted name back to the caller as an activity
 * result. initView reads the device fields from the launching Intent, fills the text field and
 * leaves Save disabled. A TextWatcher then enables Save only while the text is non-empty, at most
 * 45 by CommonUtil.utf8Length and different from the starting name, and it reverts any edit that
 * goes over that limit. Save trims and checks the text, then sends it through DeviceNamePresenter;
 * on success the name becomes the RESULT_OK extra "deviceName" and the screen closes 300 ms later.
 * Leaving with an unsaved change, by toolbar or back key, asks first through a ConfirmDialog.
 */
package io.gree.activity.device.deviceedit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.ResourceUtil;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.deviceedit.firmware.NameChangeListener;
import io.gree.activity.device.deviceedit.firmware2.DeviceNamePresenter;
import io.gree.activity.device.deviceedit.view.ToastView;

/**
 * 设备名称编辑页面
 */
public class EditDeviceNameActivity extends ToolBarActivity implements ToastView {

    private final String TAG = "GR_Home_EditDevName";
    private EditText etDeviceName;
    private DeviceNamePresenter mDeviceEditPresenter;
    private LoadingDialog loading;
    /**
     * May become null when read from the Intent. Every use goes through TextUtils.isEmpty, which
     * treats null as empty. A non-empty value sends the rename to "mac@pmac".
     */
    private String pmac = "";
    private String mid = "";
    private String brand = "";
    private String macAddress;
    /**
     * Passed unchanged to renameDevice; it is 0 when the Intent lacks it.
     */
    private int deviceLockState;
    private ConfirmDialog dialog;
    private String deviceName;
    /**
     * 判断是否点击修改过名字
     */
    private boolean textChanged = false;
    /**输入的字符串变化*/
    private String preInputString;
    private String tmpName;
    /**
     * 原来设备名
     */
    private String mOldDeivceName;


    @Override
    protected int getLayoutRes() {
        return R.layout.headpage_edit_device_name_layout;
    }

    @Override
    protected void initView() {
        etDeviceName = (EditText) findViewById(R.id.et_deviceName);
        macAddress = getIntent().getStringExtra("mac");
        pmac=getIntent().getStringExtra("pmac");
        deviceLockState = getIntent().getIntExtra("deviceLockState", 0);
        // The Intent must carry deviceName: its length places the cursor below and the watcher
        // calls equals on it, and both throw on null.
        deviceName = getIntent().getStringExtra("deviceName");
        mOldDeivceName = deviceName;
        mid = getIntent().getStringExtra("mid");
        brand = getIntent().getStringExtra("brand");
        etDeviceName.setText(deviceName);
        /**输入光标放在最后*/
        etDeviceName.setSelection(deviceName.length());
        // Seeds the last accepted text with the trimmed starting name, so an over-long first edit
        // falls back to it.
        preInputString=etDeviceName.getText().toString().trim();
        toolBarBuilder.setRightText(R.string.GR_Save);
        toolBarBuilder.setTitle(getString(R.string.GR_Device_Name));
        mDeviceEditPresenter = new DeviceNamePresenter(EditDeviceNameActivity.this, this);
        loading = new LoadingDialog(EditDeviceNameActivity.this);
        setListener();
        dialog = new ConfirmDialog(this);
        // The initial setText ran before setListener added the watcher, so Save has to be disabled
        // here explicitly rather than by the watcher.
        toolBarBuilder.setRightTextColor(R.color.bar_grey);
        toolBarBuilder.setRightEnabled(false);
        textChanged = false;
    }

    private void setListener() {
        /**
         * 监听Edixext变化
         */
        etDeviceName.addTextChangedListener(new TextWatcher() {
            private int startCount=0;
            private int byteLength=0;
            private int lastLength=0;
            private String currentText=null;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Measures the whole field on every change, so pasted text is checked the same way
                // as typed text.
                currentText= etDeviceName.getText().toString();
                byteLength= CommonUtil.utf8Length(currentText);
                ResourceUtil.getStringById(R.string.GR_Warning_Device_Name_Too_Long);
                if (!TextUtils.isEmpty(pmac)){
                    if(byteLength==0){
                        toolBarBuilder.setRightTextColor(R.color.bar_grey);
                        toolBarBuilder.setRightEnabled(false);
                        textChanged=false;
                    }else {
                        toolBarBuilder.setRightEnabled(true);
                        toolBarBuilder.setRightTextColor(Color.BLACK);
                        textChanged=true;
                        // Text within the limit becomes the new fallback. Example: at 44 units, an
                        // edit that reaches 47 takes the else branch and the field is reset to
                        // that 44-unit text.
                        if(byteLength<=45){
                            lastLength=byteLength;
                            preInputString=currentText;
                        }else {
                            toolBarBuilder.setRightTextColor(R.color.bar_grey);
                            toolBarBuilder.setRightEnabled(false);
                            ResourceUtil.getStringById(R.string.GR_Device);
                            // setText runs this watcher again with the restored text. That call
                            // takes the within-limit path and enables Save again before this one
                            // continues.
                            etDeviceName.setText(preInputString);
                            etDeviceName.setSelection(preInputString.length());
                        }
                    }
                }else{
                    if(byteLength==0){
                        toolBarBuilder.setRightTextColor(R.color.bar_grey);
                        toolBarBuilder.setRightEnabled(false);
                        textChanged=false;
                    }else{
                        toolBarBuilder.setRightEnabled(true);
                        toolBarBuilder.setRightTextColor(Color.BLACK);
                        textChanged=true;
                        if(byteLength<=45){
                            lastLength=byteLength;
                            preInputString=currentText;
                        }else{
                            ResourceUtil.getStringById(R.string.GR_Device);
                            etDeviceName.setText(preInputString);
                            etDeviceName.setSelection(preInputString.length());
                        }
                    }
                }
                // Runs after either branch. When the last accepted text equals the starting name,
                // Save is disabled and textChanged cleared, so typing and then deleting back to
                // the original leaves nothing to save. The comparison is exact, so a trailing
                // space counts as a change even though isSave trims it.
                if(deviceName.equals(preInputString)){
                    toolBarBuilder.setRightTextColor(R.color.bar_grey);
                    toolBarBuilder.setRightEnabled(false);
                    textChanged=false;
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {

            }
        });
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave();
            }
        });
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the back key: an unsaved edit asks first; otherwise the screen
                // closes with no result set.
                if(textChanged){
                    showSaveDialog();
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * 保存
     * @param name
     */
    public void saveDeviceName(String name) {
        // Only records the result; the success path in isSave closes the screen afterwards.
        Intent intent = new Intent();
        intent.putExtra("deviceName", name);
        setResult(RESULT_OK, intent);
    }

    /**
     * 编辑名称未保存，返回提示
     *
     */
    private void showSaveDialog() {
        // The dialog is shown before its texts and listener are set. The right button runs isSave,
        // which closes the screen only after a successful rename; the left button closes without
        // saving.
        dialog.show();
        dialog.setMessageRes(R.string.GR_Back_Or_Not);
        dialog.setRightTextRes(R.string.GR_Home_Quit_Save);
        dialog.setLeftTextRes(R.string.GR_Home_Left_Quit);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                isSave();
            }

            @Override
            public void onLeftClick(View v) {
                loading.dismiss();
                finish();
            }
        });

    }

    /**
     * 修改设备名称
     */
    public void isSave() {
        // The trimmed text is what gets validated and sent, so a name of only spaces fails the
        // first check.
        final String name = etDeviceName.getText().toString().trim();//edit输入的名称
        if (TextUtils.isEmpty(etDeviceName.getText()) || TextUtils.isEmpty(name)) {
            showToastMsg(Constants.INPUT_DEVICE_NAME);
        }else if (StringUtils.hasEmoji(name)) {
            ToastHelper.showToastRes(this, R.string.GR_Home_Warning_Emoji_Input_Format);
        }
        else {
            String deviceMac;
            // Example: mac "M" with pmac "P" is sent as "M@P"; with no pmac it is just "M".
            if(TextUtils.isEmpty(pmac)){
                deviceMac = macAddress;
            }else {
                deviceMac= macAddress + "@" + pmac;
            }
            // The loading dialog stays up until the presenter answers. A failure only hides it and
            // leaves the edit in place for another try.
            loading.show();
            mDeviceEditPresenter.renameDevice(deviceMac, name, deviceLockState, new NameChangeListener() {
                @Override
                public void onRenameSuccess() {
                    saveDeviceName(name);
                    // The result is set first; then the dialog closes and the screen finishes 300
                    // ms later on the current thread's Looper.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            loading.dismiss();
                            finish();
                        }
                    }, 300);
                }

                @Override
                public void onRenameFailed() {
                    loading.dismiss();
                }
            });
        }
    }

    /**
     * 监听手机返回按键处理
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there is an unsaved change; otherwise normal back handling
        // closes the screen.
        if (keyCode == event.KEYCODE_BACK && textChanged) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 信息提示
     *
     * @param title
     */
    @Override
    public void showToastMsg(int title) {
        // Known Constants codes map to fixed messages; any other value is used as a string
        // resource id itself.
        if (Constants.SAVE_SUCCESS == title) {
            ToastHelper.showToastRes(this, R.string.GR_Save_Success);
        } else if (Constants.SAVE_FAILED == title) {
            ToastHelper.showToastRes(this, R.string.GR_Save_Failed);
        } else if (Constants.DEVICE_NETWORK_DELAY == title) {
            ToastHelper.showToastRes(this, R.string.GR_My_Warning_Network_Timeout);
        } else if (Constants.INPUT_DEVICE_NAME == title) {
            ToastHelper.showToastRes(this, R.string.GR_Control_Normal_Eenter_Home_Appliance_Name);
        } else if (Constants.DEVICE_WARMING_NETWORK == title) {
            ToastHelper.showToastRes(this, R.string.GR_Network_Error);
        } else {
            ToastHelper.showToastRes(this, title);
        }
    }

    /**
     * 信息提示
     * @param title
     */
    @Override
    public void showToastMsg(String title) {
        ToastHelper.showToast(this, title);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // The passed color is ignored; a fixed ARGB color is always applied.
        StatusBarUtil.setColor(this, 0xfffafafa);
    }

}
