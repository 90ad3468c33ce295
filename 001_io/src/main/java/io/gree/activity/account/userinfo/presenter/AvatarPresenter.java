/*
 * Drives the avatar screen by signing the user out, reading the nickname and uploading a new
 * avatar, and reports each outcome through the AvatarView it was built with. An upload builds a
 * request from the current user's id and token and sends it through the core library's API
 * manager. Only when the reply parses and carries code 200 does it refresh the view and write the
 * new avatar into the shared user info. The view's loading indicator is shown before the request
 * and hidden on every callback path.
 */
package io.gree.activity.account.userinfo.presenter;

import android.content.Context;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ModifyUserImageResultBean;
import com.talveren.helper.AppPreferences;
import com.talveren.corelibrary.Bean.ModifyUserImageBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;

import io.gree.activity.account.userinfo.model.DefaultLogoutCallback;
import io.gree.activity.account.userinfo.model.LogoutCallback;
import io.gree.activity.account.userinfo.view.AvatarView;

public class AvatarPresenter {
    private LogoutCallback session;
    private AvatarView view;
    private Context context;
    private AppPreferences preferences;

    public AvatarPresenter(AvatarView view, Context context) {
        this.view = view;
        // The session is always the default implementation, since the field is private and has no
        // setter.
        this.session = new DefaultLogoutCallback();
        this.context = context;
        this.preferences = new AppPreferences(context);
    }

    public void logout() {
        // The toast and the finish follow the logout call without checking any result from it.
        session.logout();
        view.showToast(context.getResources().getString(R.string.GR_Logout_Success));
        view.finishActivity();
    }

    public String getNickname() {
        return GreeApplaction.getUserInfo().getNickname();
    }

    public void uploadAvatar(final String avatar) {
        view.showLoading();
        ModifyUserImageBean imageBean = new ModifyUserImageBean();
        imageBean.setUid(GreeApplaction.getUserInfo().getUserId());

        imageBean.setAvatar(avatar);
        imageBean.setToken(GreeApplaction.getUserInfo().getUserToken());

        GreeApplaction.getCoreLib().getApiManager().modifyUserImage(imageBean,new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String result) {
                Logger.error(".................UploadUserImage.....",result);
                // A reply that cannot be parsed gives null and is reported like a timeout. A
                // parsed reply with any code other than 200 counts as a failed save.
                ModifyUserImageResultBean loginResultBean = JsonUtil.fromJson2(result, ModifyUserImageResultBean.class);
                if (loginResultBean == null) {
                    view.showToast(context.getString(R.string.GR_Warning_Request_Timeout));
                } else if(loginResultBean != null && loginResultBean.getR() == 200){
                    view.showToast(context.getString(R.string.GR_Save_Success));
                    view.refreshUserAvatar(avatar);
                    Logger.error("...............loginResultBean.getAvatar()-- userImage.............",avatar);
                    // The shared user info changes only after a 200 reply, so after a failure the
                    // previous avatar stays stored.
                    GreeApplaction.getUserInfo().setAvatar(avatar);
                }else{
                    view.showToast(context.getString(R.string.GR_Save_Failed));
                }
                // Runs after the toast in all three branches above.
                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                Logger.error(".................UploadUserImage.....","Failed");
                view.hideLoading();
                view.showToast(context.getString(R.string.GR_Warning_Request_Timeout));
            }
        });
    }
}
