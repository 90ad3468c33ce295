/*
 * Runs a full-screen launch step that checks storage permission on every resume. When the checker
 * reports success and this activity is the root of its task, it starts the crash handler and asks
 * the presenter to wait for the app to be ready. toAct, the LoadingCallback entry point, posts a
 * message to a main-thread handler, which either opens home or shows the user agreement dialog.
 * Agreeing records acceptance, sets up groups and opens the intro screen; disagreeing, or pressing
 * back in the dialog, clears all preferences and ends the process. isInitStarted keeps the
 * repeated permission checks from starting initialization twice.
 */
package io.gree.activity.loading;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseActivity;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.helper.CrashHandler;
import com.talveren.helper.PermissionChecker;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.home.HomeActivity;
import io.gree.activity.loading.presenter.LoadingInitPresenter;
import io.gree.activity.loading.view.LoadingCallback;
import io.gree.activity.webview.WebViewActivity;

/**
 * 初始化activity
 */
public class LoadingInitActivity extends BaseActivity implements LoadingCallback {

    private LoadingInitPresenter initPresenter;
    private AppPreferences mSettingHelper;
    /**
     * While true, back presses are ignored; it starts true.
     */
    private boolean isLoadingStart = true;

    private PermissionChecker permissionHelper;

    /**
     * Set on the first successful permission result, so later resumes, which re-run the check, do
     * not initialize again.
     */
    private boolean isInitStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading_init;
    }

    @Override
    protected void setDefaultAnim(boolean isFinish) {
        // When not finishing, plays act_out as the exit animation with no enter animation.
        if (!isFinish) {
            overridePendingTransition(0, R.anim.act_out);
        }
    }

    @Override
    protected void initView() {
        mSettingHelper = new AppPreferences(this);
        initPresenter = new LoadingInitPresenter(this, this);
        // The storage prompt text is formatted with the app's name.
        String permissionTip = getString(R.string.GR_Permission_Storage, ResourceUtil.getStringById((com.talveren.lib.R.string.app_name)));
        String permissionContent = ResourceUtil.getStringById(R.string.GR_Storage_Permission_Tip);
        permissionHelper = new PermissionChecker(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionTip,permissionContent);
        permissionHelper.setResultListener(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                // A launch that is not the root of its task closes instead of initializing.
                if (!isTaskRoot()) {
                    finish();
                } else if (!isInitStarted) {
                    isInitStarted = true;
                    CrashHandler.getInstance().init(GreeApplaction.getInstance());
                    initPresenter.waitForAppReady();
                }
            }

            @Override
            public void onEmpty() {
                finish();
            }
        });
    }

    /**
     * Created during construction on the main thread, so the handler uses the main looper and
     * toActivity runs there whatever thread calls toAct; the message contents are ignored.
     */
    private Handler mainHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            toActivity();
        }
    };

    private void toActivity() {
        // Home opens directly only when both flags are true; otherwise the agreement dialog
        // appears.
        if (mSettingHelper.isFirstLogin() && mSettingHelper.isUserAgreementAccepted()) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            UserAgreementNotification();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a permission prompt re-checks.
        permissionHelper.checkPermission();
    }

    @Override
    public void onBackPressed() {
        if (isLoadingStart == false) {
            super.onBackPressed();
        }
    }

    @Override
    public void toAct() {
        Message msg = Message.obtain();
        msg.obj = 0;
        msg.what = 0;
        mainHanlder.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending navigation message so toActivity cannot run after destruction.
        mainHanlder.removeCallbacksAndMessages(null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press closes the screen before default handling.
        finish();
        return super.onKeyDown(keyCode, event);
    }

    private void UserAgreementNotification() {
        String info = getString(R.string.GR_Launch_Reminder_Dialog_Content);
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.GR_Tips2);
        dialog.setMessage(info);
        dialog.setCancelableOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back in the dialog clears every stored preference, finishes and ends the
                // process; other keys fall through by returning false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PreferenceUtil.clearAll(getApplicationContext());
                    finish();
                    System.exit(0);
                }
                return false;
            }
        });

        SpannableString ss = new SpannableString(info);
        // The clickable span covers the link text inside the message, from its indexOf to that
        // value plus its length; the link string must occur in the content, because a start of -1
        // makes setSpan throw.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoadingInitActivity.this, WebViewActivity.class);
                // Chooses the page language from the locale string: "zh_CN" gives zh, any string
                // containing HK or TW gives hant, and otherwise the first two characters are used,
                // so "fr_FR" gives fr.
                String language = getResources().getConfiguration().locale.toString();
                if (language.contains("zh_CN")) {
                    intent.putExtra("url", "file:///android_asset/index.html?lang=zh");
                } else if (language.contains("HK") || language.contains("TW")) {
                    intent.putExtra("url", "file:///android_asset/index.html?lang=hant");
                } else {
                    intent.putExtra("url", "file:///android_asset/index.html?lang=" + language.substring(0, 2));
                }
                intent.putExtra("title", getString(R.string.GR_Privacy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getBaseContext().getResources().getColor(R.color.blue_verification));
            }

        }, info.indexOf(getString(R.string.GR_Launch_Reminder_Dialog_link)), info.indexOf(getString(R.string.GR_Launch_Reminder_Dialog_link)) + getString(R.string.GR_Launch_Reminder_Dialog_link).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialog.setMessage(ss);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        dialog.setMessageMovementMethod((LinkMovementMethod) LinkMovementMethod.getInstance());
        dialog.setRightTextRes(R.string.GR_Agree);
        dialog.setLeftTextRes(R.string.GR_Disagree);
        dialog.setButtonMode(2);
        dialog.getLeftButton().setTextColor(ResourceUtil.getColorById(R.color.gray));
        dialog.getRightButton().setTextColor(ResourceUtil.getColorById(R.color.blue_verification));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                // Acceptance is stored and groups are set up before the intro screen starts and
                // this one finishes.
                mSettingHelper.setUserAgreementAccepted(true);
                Intent intent = new Intent();
                intent.setClass(LoadingInitActivity.this, LoadingActivity.class);
                initPresenter.setupGroups();
                startActivity(intent);
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                // Disagreeing clears every stored preference, finishes and ends the process.
                PreferenceUtil.clearAll(getApplicationContext());
                finish();
                System.exit(0);
            }
        });
        dialog.show();
    }
}
