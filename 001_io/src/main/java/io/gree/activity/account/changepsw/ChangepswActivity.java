/*
 * Screen for changing the account password, with three password fields: old, new and confirm. It
 * builds a ChangePswPresenter with itself as the view, so the presenter can read the field values
 * through the getters and use the loading, toast and finish callbacks. initView finds the widgets,
 * masks all three fields and registers the listeners. Each keystroke in any field rechecks the
 * whole form. Clicking an eye button applies the boolean returned by the presenter's toggle to
 * that field's input type and icon.
 */
package io.gree.activity.account.changepsw;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.changepsw.presenter.ChangePswPresenter;
import io.gree.activity.account.changepsw.view.ChangePswView;
import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.home.HomeActivity;

public class ChangepswActivity extends ToolBarActivity implements ChangePswView {

    private EditText et_oldpsw,et_newpsw,et_confirmpsw;

    private RelativeLayout rlOldPwdLook,rlNewPwdLook,rlConfirmPwdLook;
    private View vOldPwdLook,vNewPwdLook,vConfirmPwdLook;
    private Button btn_confirm;
    private ChangePswPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Each text watcher sets this to true when any of the three fields contains a space. It starts
     * true until the first text change.
     */
    private boolean isHaveSpace = true;

    /**
     * These hold the last value of each field that was at most 20 characters, restored when that
     * field grows past 20. They stay null until the field's first change.
     */
    private String mPreOldPsw,mPreNewPsw,mPreConfirPsw;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_changepsw;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);

        et_oldpsw = (EditText) findViewById(R.id.et_oldpsw);
        et_newpsw = (EditText) findViewById(R.id.et_newpsw);
        et_confirmpsw = (EditText) findViewById(R.id.et_confirmpsw);

        vOldPwdLook = findViewById(R.id.v_old_pwd_look);
        vNewPwdLook = findViewById(R.id.v_new_pwd_look);
        vConfirmPwdLook = findViewById(R.id.v_confirm_pwd_look);

        rlOldPwdLook = (RelativeLayout) findViewById(R.id.rl_old_pwd_look);
        rlNewPwdLook = (RelativeLayout) findViewById(R.id.rl_new_pwd_look);
        rlConfirmPwdLook = (RelativeLayout) findViewById(R.id.rl_confirm_pwd_look);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        toolBarBuilder.setTitle(R.string.GR_Change_PassWord);

        presenter = new ChangePswPresenter(this,this);

        // Passing true sets the masked password input type and the invisible-eye icon on every
        // field.
        SetOldViewBackground(true);
        SetNewViewBackground(true);
        SetConfirmViewBackground(true);
        setListener();
        // In right-to-left locales the input text is right-aligned and vertically centred.
        if(LocaleUtils.isRtl()){
            et_oldpsw.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            et_newpsw.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            et_confirmpsw.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }
    }

    private void setListener(){
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when CommonUtil.isValidPassword accepts all three fields. If any
                // one fails, it shows the long toast GR_Pwd_Exist_Emo instead.
                if(CommonUtil.isValidPassword(et_oldpsw.getText().toString()) &&
                        CommonUtil.isValidPassword(et_newpsw.getText().toString()) &&
                        CommonUtil.isValidPassword(et_confirmpsw.getText().toString())){
                    presenter.submit();
                }else{
                    ToastHelper.showLongToastRes(ChangepswActivity.this,R.string.GR_Pwd_Exist_Emo);
                }
            }
        });

        rlOldPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's result goes straight to the setter: true masks the field and false
                // shows plain text.
                SetOldViewBackground(presenter.toggleOldPswVisible());
            }
        });

        rlNewPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetNewViewBackground(presenter.toggleNewPswVisible());
            }
        });
        rlConfirmPwdLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetConfirmViewBackground(presenter.toggleConfirmPswVisible());
            }
        });

        et_oldpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads all three fields, not just the one being edited, so the button state and
                // space flag always reflect the whole form.
                String oldpsw = et_oldpsw.getText().toString();
                String newpsw = et_newpsw.getText().toString();
                String confirmpsw = et_confirmpsw.getText().toString();

                int oldpswlength = oldpsw.length();
                int newpswlength = newpsw.length();
                int confirmpswlength = confirmpsw.length();

                if (oldpsw.contains(" ") || newpsw.contains(" ") || confirmpsw.contains(" ") ){
                    isHaveSpace = true;
                }else{
                    isHaveSpace = false;
                }

                // The button is enabled only when every field has at least 6 characters. For
                // example, lengths 6, 6 and 5 leave it disabled.
                if (newpswlength >5 && oldpswlength >5 && confirmpswlength >5 ){
                    btn_confirm.setEnabled(true);
                }
                else {
                    btn_confirm.setEnabled(false);
                }

                // When a 21st character arrives, the field is reset to the last accepted value.
                // setText fires this watcher again, and the shorter text is then accepted. The
                // cursor moves to the end and a toast shows the limit of 20. If no value was
                // accepted yet, the stored value is null and the field is cleared.
                if (oldpswlength>20) {
                    et_oldpsw.setText(mPreOldPsw);
                    et_oldpsw.setSelection(et_oldpsw.getText().length());
                    ToastHelper.showLongToast(ChangepswActivity.this,getString(
                            R.string.GR_Over_Limit, 20 + ""));
                } else {
                    // Remembers this value as the fallback for the next time the field overflows.
                    mPreOldPsw = oldpsw;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_newpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String oldpsw = et_oldpsw.getText().toString();
                String newpsw = et_newpsw.getText().toString();
                String confirmpsw = et_confirmpsw.getText().toString();

                int oldpswlength = oldpsw.length();
                int newpswlength = newpsw.length();
                int confirmpswlength = confirmpsw.length();

                if (oldpsw.contains(" ") || newpsw.contains(" ") || confirmpsw.contains(" ") ){
                    isHaveSpace = true;
                }else{
                    isHaveSpace = false;
                }

                if (newpswlength >5 && oldpswlength >5 && confirmpswlength >5 ){
                    btn_confirm.setEnabled(true);
                }
                else {
                    btn_confirm.setEnabled(false);
                }


                // Applies the same 20-character cap and rollback as the old-password watcher to
                // the new-password field.
                if (newpswlength>20) {
                    et_newpsw.setText(mPreNewPsw);
                    et_newpsw.setSelection(et_newpsw.getText().length());
                    ToastHelper.showLongToast(ChangepswActivity.this,getString(
                            R.string.GR_Over_Limit, 20 + ""));
                } else {
                    mPreNewPsw = newpsw;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_confirmpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String oldpsw = et_oldpsw.getText().toString();
                String newpsw = et_newpsw.getText().toString();
                String confirmpsw = et_confirmpsw.getText().toString();
                int oldpswlength = oldpsw.length();
                int newpswlength = newpsw.length();
                int confirmpswlength = confirmpsw.length();
                if (oldpsw.contains(" ") || newpsw.contains(" ") || confirmpsw.contains(" ") ){
                    isHaveSpace = true;
                }else{
                    isHaveSpace = false;
                }

                if (newpswlength >5 && oldpswlength >5 && confirmpswlength >5 ){
                    btn_confirm.setEnabled(true);
                }
                else {
                    btn_confirm.setEnabled(false);
                }

                // Applies the same 20-character cap and rollback to the confirmation field, using
                // mPreConfirPsw as its fallback.
                if (confirmpswlength>20) {
                    et_confirmpsw.setText(mPreConfirPsw);
                    et_confirmpsw.setSelection(et_confirmpsw.getText().length());
                    ToastHelper.showLongToast(ChangepswActivity.this,getString(
                            R.string.GR_Over_Limit, 20 + ""));
                } else {
                    mPreConfirPsw = confirmpsw;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void SetOldViewBackground(boolean switchPwd){
        // True combines the text class with the password variation, which masks the input. False
        // uses the visible-password variation, which shows the text plainly.
        int inputType = switchPwd ? InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        int resId = switchPwd ? R.drawable.icon_eye_invisible : R.drawable.icon_eye_visible;
         et_oldpsw.setInputType(inputType);
        // Switching to a password input type can make the field use a monospace font. Resetting
        // the typeface keeps the same font in both modes.
        et_oldpsw.setTypeface(Typeface.DEFAULT);
        // Moves the cursor to the end of the text after the input type changes.
        et_oldpsw.setSelection(et_oldpsw.getText().length());
        vOldPwdLook.setBackgroundResource(resId);
    }

    /**
     * Same as SetOldViewBackground, applied to the new-password field and its eye icon.
     */
    private void SetNewViewBackground(boolean switchPwd){
        int inputType = switchPwd ? InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        int resId = switchPwd ? R.drawable.icon_eye_invisible : R.drawable.icon_eye_visible;
        et_newpsw.setInputType(inputType);
        et_newpsw.setTypeface(Typeface.DEFAULT);
        et_newpsw.setSelection(et_newpsw.getText().length());
        vNewPwdLook.setBackgroundResource(resId);
    }

    /**
     * Same as SetOldViewBackground, applied to the confirmation field and its eye icon.
     */
    private void SetConfirmViewBackground(boolean switchPwd){
        int inputType = switchPwd ? InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        int resId = switchPwd ? R.drawable.icon_eye_invisible : R.drawable.icon_eye_visible;
        et_confirmpsw.setInputType(inputType);
        et_confirmpsw.setTypeface(Typeface.DEFAULT);
        et_confirmpsw.setSelection(et_confirmpsw.getText().length());
        vConfirmPwdLook.setBackgroundResource(resId);
    }

    @Override
    public String getOldPsw() {
        // Returns the raw field text, untrimmed. The getNewPsw and getConfirmPsw getters below do
        // the same.
        return et_oldpsw.getText().toString();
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
    public void showToast(String msg) {
        ToastHelper.showToast(this,msg);
    }

    @Override
    public void finishActivity() {
        GreeApplaction.isInitialized();
        // The dialog cannot be closed by touching outside it, so the user must pick a button. Left
        // opens LoginActivity and right opens HomeActivity, and both finish this screen.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.GR_Password_Change);
        dialog.hideTitle();
        dialog.setCancelableOnTouchOutside(false);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View view) {
                Intent intent = new Intent(ChangepswActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                finish();
            }
            @Override
            public void onRightClick(View view) {
                Intent intent = new Intent(ChangepswActivity.this,
                        HomeActivity.class);
                startActivity(intent);
                finish();

            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading share the single LoadingDialog created in initView.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }
}
