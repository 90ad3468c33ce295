/*
 * Checks that the new password matches its confirmation, then sends the old and new passwords with
 * the stored user token and id. The response becomes either a closed screen or a toast. The view
 * supplies the input and shows the results. The three visibility flags are independent and flip
 * only when their toggle is called.
 */
package io.gree.activity.account.changepsw.presenter;

import android.content.Context;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.BaseBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;

import io.gree.activity.account.changepsw.view.ChangePswView;

/**
 * Sends the old and new password of the signed-in account; the screen opens its dialog on success.
 */
public class ChangePswPresenter {
    private ChangePswView view;
    private Context context;
    /** true: the field is masked */
    private boolean oldPswHidden = true;
    private boolean newPswHidden = true;
    private boolean confirmPswHidden = true;

    public ChangePswPresenter(Context context, ChangePswView view) {
        this.context = context;
        this.view = view;
    }

    public void submit() {
        final String newPsw = view.getNewPsw();
        // Only equality is checked here, so an empty new password that matches an empty
        // confirmation still goes to the server.
        if (!newPsw.equals(view.getConfirmPsw())) {
            view.showToast(context.getString(R.string.GR_Warning_Password_Different));
            return;
        }
        // Loading is shown only after the match check, and both callbacks hide it, so a mismatch
        // never leaves a spinner open.
        view.showLoading();
        GreeApplaction.getCoreLib().getApiManager().changePasswordRequest(GreeApplaction.getUserInfo().getUserToken(),
                GreeApplaction.getUserInfo().getUserId(), view.getOldPsw(), newPsw, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.hideLoading();
                        // A body that does not parse gives null and is reported like a timeout.
                        // Only r == 200 closes the screen, and APIErrParse turns any other r code
                        // into a message.
                        BaseBean bean = JsonUtil.fromJson2(result, BaseBean.class);
                        if (bean == null) {
                            view.showToast(context.getString(R.string.GR_Warning_Request_Timeout));
                        } else if (bean.getR() == 200) {
                            view.finishActivity();
                        } else {
                            view.showToast(APIErrParse.parse(context, bean.getR()));
                        }
                    }

                    @Override
                    public void onEmpty() {
                        view.hideLoading();
                        view.showToast(context.getString(R.string.GR_Warning_Request_Timeout));
                    }
                });
    }

    /**
     * The flags start true, so the first call returns false, meaning the field should now be
     * shown. A second call returns true again.
     */
    public boolean toggleOldPswVisible() {
        oldPswHidden = !oldPswHidden;
        return oldPswHidden;
    }

    public boolean toggleNewPswVisible() {
        newPswHidden = !newPswHidden;
        return newPswHidden;
    }

    public boolean toggleConfirmPswVisible() {
        confirmPswHidden = !confirmPswHidden;
        return confirmPswHidden;
    }
}
