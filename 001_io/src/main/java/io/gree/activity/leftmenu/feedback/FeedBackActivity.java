/*
 * Collects feedback text and attached pictures and submits them with app, device and user details.
 * initView wires the submit button, the image grid and a toolbar call-support action. Picked image
 * paths return through onActivityResult into mPicList, which the grid adapter and the background
 * upload both use. comitFeedBack validates the text, fills a FeedbackBean, then compresses images
 * and sends the request on an io thread, and the API callback hides the loading dialog and reports
 * the outcome. Touches outside the focused EditText close the soft keyboard.
 */
package io.gree.activity.leftmenu.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.FeedbackResultBean;
import com.talveren.corelibrary.Bean.FeedbackBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.permissions.RxPermissions;
import rx.schedulers.Schedulers;

/**
 * 功能描述：用户反馈页面 <br>
 */

public class FeedBackActivity extends ToolBarActivity {

    private GridView gvAddPic;
    private FeedBackAdapter mFeedBackAdapter;
    /**
     * Paths of the chosen pictures; the adapter is built on this same list, so appending here and
     * calling notifyDataSetChanged refreshes the grid, and the upload task reads it when it runs.
     */
    private ArrayList<String> mPicList = new ArrayList<String>();
    private EditText et_content;
    /**
     * Created on first showLoading and reused for later submissions.
     */
    private LoadingDialog loading;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        initThisToolBar();

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        gvAddPic = (GridView) findViewById(R.id.gv_add_pic);
        et_content = (EditText) findViewById(R.id.et_content);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitFeedBack();
            }
        });
        // Only Chinese locales show the customer service text; other locales hide the right
        // toolbar item, though its click listener is still set below.
        if (LocaleUtils.isChinese(this)) {
            toolBarBuilder.setRightText(R.string.GR_Customer_Service);
        } else {
            toolBarBuilder.setRightVisibility(View.GONE);
        }
        initGridView();
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(FeedBackActivity.this);
                dialog.alignMessageLeft();
                dialog.hideTitle();
                dialog.setRightTextRes(R.string.GR_Call);
                dialog.setMessageRes(R.string.GR_Call_Phone);
                dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        // Calling needs the CALL_PHONE permission; it is requested each time the
                        // call button is tapped.
                        RxPermissions.getInstance(FeedBackActivity.this)
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            // The number dialed is the same string resource that
                                            // the confirm dialog shows as its message, prefixed
                                            // with "tel:".
                                            String mPhoneNumber = getResources().getString(R.string.GR_Call_Phone);
                                            final Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                                    .parse("tel:" + mPhoneNumber));
                                            // ACTION_CALL throws a SecurityException without
                                            // CALL_PHONE, so the permission is checked again right
                                            // before starting the call.
                                            if (ActivityCompat.checkSelfPermission(FeedBackActivity.this, Manifest
                                                    .permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                startActivity(intent);
                                            }
                                        } else {
                                            // When denied and the system will not show a
                                            // rationale, asking again is pointless, so the user is
                                            // sent toward app settings; otherwise the denial is
                                            // silently dropped.
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale
                                                    (FeedBackActivity.this, Manifest.permission
                                                            .CALL_PHONE)) {
                                                showSettingDialog(FeedBackActivity.this);
                                            }
                                        }
                                    }
                                });
                    }
                });
                dialog.show();
            }
        });
    }


    private void initGridView() {
        mFeedBackAdapter = new FeedBackAdapter(this, mPicList);
        gvAddPic.setAdapter(mFeedBackAdapter);
        gvAddPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the tap unless CommonUtil.isIntervalElapsed(1500) reports enough time
                // has passed, which prevents opening the picker twice from quick taps.
                if (!CommonUtil.isIntervalElapsed(1500))
                    return;
                // Only a tap on the last visible child opens the picker; getChildCount counts
                // child views currently in the grid, and other positions do nothing here.
                if (position == parent.getChildCount() - 1) {
                    Intent intent = new Intent(FeedBackActivity.this, PickOrTakeImageActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("isSelectPic", true);
                    // Remaining slots out of five: with 3 pictures already chosen the picker may
                    // add 2, and with 5 it gets 0.
                    intent.putExtra("maxSelectCount", 5 - mPicList.size());
                    startActivityForResult(intent, 66);
                }

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is accepted without checking requestCode or resultCode, and its
        // "images" paths are appended to the existing selection.
        if (data != null) {
            String type = data.getStringExtra("result");
            ArrayList<String> picList = data.getStringArrayListExtra("images");
            mPicList.addAll(picList);
            mFeedBackAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示提示并进入设置界面
     */
    private void showSettingDialog(final Activity activity) {
        // A one-button-mode dialog that cannot be closed by touching outside; its right button
        // opens this app's settings page and the left button does nothing.
        String message = ResourceUtil.getStringById(R.string.GR_Permission_Phone);
        new ConfirmDialog(activity)
                .setButtonMode(1)
                .setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {

                    }

                    @Override
                    public void onRightClick(View v) {
                        AppUtil.openAppSettings(activity);
                    }
                })
                .setMessage(message)
                .setCancelableOnTouchOutside(false)
                .setRightTextRes(R.string.GR_Setting)
                .show();
    }

    private void comitFeedBack() {
        // Same throttle as the grid taps, so a double tap on submit sends only one request.
        if (!CommonUtil.isIntervalElapsed(1500))
            return;
        final String content = et_content.getText().toString();
        // Checks run in order (empty, whitespace only, over 1024 characters) and each failure
        // toasts and returns before any loading dialog appears; "   " passes the first check and
        // fails the second.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showLongToast(this, getString(R.string.GR_Warning_Enter_Feedback));
            return;
        }
        if (content.trim().isEmpty()) {
            ToastHelper.showLongToast(this, getString(R.string.GR_Warning_Not_Only_Contain_Space));
            return;
        }
        if (content.length() > 1024) {
            ToastHelper.showLongToast(this, getString(R.string.GR_Warning_Feedback_length));
            return;
        }
        // Hidden only by the request callbacks below, so the non-cancelable dialog stays up until
        // the server answers.
        showLoading();
        final FeedbackBean feedbackBean = new FeedbackBean();
        feedbackBean.setApp(AppUtil.getAppName(getApplication()));
        feedbackBean.setAppVer(AppUtil.getVersionName(getApplication()));
        feedbackBean.setOs("android");
        feedbackBean.setTelModel(Build.MODEL);
        feedbackBean.setTelBand(Build.BRAND);
        feedbackBean.setOsVer(Build.VERSION.RELEASE);
        feedbackBean.setToken(GreeApplaction.getUserInfo().getUserToken());

        feedbackBean.setUid(GreeApplaction.getUserInfo().getUserId());
        // The "mid" extra is appended with no separator: text "hello" and mid "A1" give the note
        // "helloA1".
        feedbackBean.setNote(content + getMid());
        feedbackBean.setUserName(GreeApplaction.getUserInfo().getUserName());
        feedbackBean.setTel(GreeApplaction.getUserInfo().getPhoneNumber());
        feedbackBean.setEmail(GreeApplaction.getUserInfo().getEmail());

        feedbackBean.setCsld("2");//固定为2
        // 图片处理与提交在 io 线程中进行
        Observable<String[]> observable = Observable.create(new Observable.OnSubscribe<String[]>() {
            @Override
            public void call(Subscriber<? super String[]> subscriber) {
                // Compression happens inside the subscription so it runs on the io scheduler,
                // reading mPicList as it stands when the task starts.
                feedbackBean.setImages(ImageCodec.compressImages(mPicList));
                // Reassigns tel when the locale is Chinese and the stored phone passes
                // isPhoneNumber, otherwise email; both were already set from the same user info
                // above.
                if (LocaleUtils.isChinese(GreeApplaction.getInstance()) &&
                        StringUtils.isPhoneNumber(GreeApplaction.getUserInfo().getPhoneNumber())) {
                    feedbackBean.setTel(GreeApplaction.getUserInfo().getPhoneNumber());
                } else {
                    feedbackBean.setEmail(GreeApplaction.getUserInfo().getEmail());
                }
                GreeApplaction.getCoreLib().getApiManager().commitFeedback(
                        feedbackBean, new EmptyOrStringCallback() {
                            @Override
                            public void onSuccess(String responseString) {
                                // The response is parsed into FeedbackResultBean, where r equal to
                                // 200 means accepted and shows the bottom thank-you toast; any
                                // other value shows the failure toast, and the activity finishes
                                // either way.
                                hideLoading();
                                FeedbackResultBean feedback = JsonUtil.fromJson2(responseString, FeedbackResultBean.class);
                                if (200 == feedback.getR()) {
                                    ToastShowBottom(FeedBackActivity.this, getString(R.string.GR_Warning_Thankyou_Feedback));
                                } else {
                                    ToastHelper.showLongToast(FeedBackActivity.this,
                                            getString(R.string.GR_Warning_Submit_Feedback_Failed));
                                }
                                finish();
                            }

                            @Override
                            public void onEmpty() {
                                // An empty response is treated as a timeout; the activity stays
                                // open with the text and pictures kept, so the user can submit
                                // again.
                                hideLoading();
                                ToastHelper.showLongToast(FeedBackActivity.this, getString(R.string.GR_Warning_Request_Timeout));
                            }

                        }
                );
            }
        });
        // Subscribing with no observer just runs the OnSubscribe body on an io thread; the
        // observable never emits, and results arrive only through the API callback.
        observable.subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * 获取mid
     */
    private String getMid() {
        // Returns "" when the intent or the extra is absent, so the note never gets "null"
        // appended.
        Intent intent = getIntent();
        String mid = "";
        if (intent != null) {
            mid = intent.getStringExtra("mid");
        }
        if (mid == null)
            return "";
        return mid;
    }


    private void initThisToolBar() {
        toolBarBuilder.setTitle(R.string.GR_Feedback);
    }

    public void ToastShowBottom(Context context, String content) {
        // The toast sits one seventh of the display height above the bottom: a 1920 px tall screen
        // gives a 274 px offset.
        int y = getWindowManager().getDefaultDisplay().getHeight();
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, y / 7);
        toast.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN with a focused view that has a window token, and always passes
        // the event on to super so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            // Screen bounds of the focused field; the touch counts as inside only when strictly
            // between the edges, so with left 100 and width 200 a raw x of 300 is outside and
            // hides the keyboard.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v
                    .getWidth();
            return !(event.getRawX() > left && event.getRawX() < right &&
                    event.getRawY() > top && event.getRawY() < bottom);
        }
        // Focus on anything other than an EditText never closes the keyboard.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showLoading() {
        // Made non-cancelable so Back cannot dismiss it mid-submit; the isShowing check keeps a
        // second call from showing it twice.
        if (loading == null) {
            loading = new LoadingDialog(this);
            loading.setCancelable(false);
        }
        if(!loading.isShowing()) {
            loading.show();
        }
    }

    private void hideLoading() {
        // Safe to call before showLoading ever ran, since the null and isShowing checks skip the
        // dismiss.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
