/*
 * Builds one ConfirmDialog for a single permission and drives it from checkPermission and the
 * RxPermissions request. checkPermission reports success at once when the permission is held, and
 * otherwise shows the dialog. The right button requests the permission; the left one reports
 * onEmpty. Success calls onSuccess with "ok" once and then drops the listener, so
 * setResultListener must be called again before another check reports anything.
 */
package com.talveren.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;

import rx.functions.Action1;
import rx.permissions.RxPermissions;

/**
 * Asks for one runtime permission through an explanation dialog; once the user chose
 * not to be asked again, the dialog leads to the app settings instead.
 */

public class PermissionChecker {
    private Activity activity;
    private ConfirmDialog dialog;
    private TextView messageView;
    private String permission;
    /**
     * Set after a refused request when no rationale should be shown; never cleared, so from then
     * on the right button opens the app settings.
     */
    private boolean neverAskAgain;
    private EmptyOrStringCallback resultListener;
    private TextView tipView;
    /**
     * The first denied check shows the Allow/Refuse labels. Every later denied check relabels the
     * buttons Setting/Back, though the right button still requests the permission until
     * neverAskAgain is set.
     */
    private boolean firstRequest = true;

    public PermissionChecker(Activity context, String permission, String message, String tip) {
        this.activity = context;
        this.permission = permission;
        dialog = new ConfirmDialog(context).setButtonMode(2)
                .setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onRightClick(View view) {
                        if (neverAskAgain) {
                            AppUtil.openAppSettings(activity);
                        } else {
                            requestPermission();
                        }
                    }

                    @Override
                    public void onLeftClick(View view) {
                        if (resultListener != null) {
                            resultListener.onEmpty();
                        }
                    }
                });
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getRightButton().setTextColor(ResourceUtil.getColorById(R.color.blue_verification));
        dialog.setRightTextRes(R.string.GR_Allow);
        dialog.setLeftTextRes(R.string.GR_Refuse);
        // Not cancelable, so the dialog closes only through a button or a later grant.
        dialog.setCancelable(false);
        // Inflated against the dialog's container for its layout parameters, with attachToRoot
        // false so inflation does not add it there.
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_permission_layout, dialog.getContentContainer(), false);
        messageView = (TextView) contentView.findViewById(R.id.tv_permission);
        messageView.setText(message);
        tipView = (TextView) contentView.findViewById(R.id.tv_permission_tip);
        tipView.setText(tip);
        dialog.setContentView2(contentView);
    }

    public void checkPermission() {
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (resultListener != null) {
                resultListener.onSuccess("ok");
                // Cleared so the same listener is not told twice.
                resultListener = null;
            }
        } else if (result == PackageManager.PERMISSION_DENIED) {
            if (firstRequest) {
                firstRequest = false;
                dialog.show();
            } else {
                // The relabelling stays; no path restores the Allow/Refuse labels.
                dialog.setButtonMode(2);
                dialog.setRightTextRes(R.string.GR_Setting);
                dialog.setLeftTextRes(R.string.GR_Back);
                dialog.show();
            }
        }
    }

    private void requestPermission() {
        RxPermissions.getInstance(activity).request(permission).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean s) {

                onResult(s);
            }

            public void onResult(Boolean s) {
                // The request emits true when granted; the dialog closes and the listener is
                // notified just as in checkPermission.
                if (s) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (resultListener != null) {
                        resultListener.onSuccess("ok");
                        resultListener = null;
                    }
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {//勾选了不在询问
                        neverAskAgain = true;
                    }
                    // After a refusal the dialog is shown again, so the user can retry or, once
                    // neverAskAgain is set, go to the settings.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    public void setResultListener(EmptyOrStringCallback resultListener) {
        this.resultListener = resultListener;
    }
}
