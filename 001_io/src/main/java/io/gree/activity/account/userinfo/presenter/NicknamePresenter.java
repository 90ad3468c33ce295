/*
 * Saves a new nickname for the signed-in user. After rejecting an empty name, it sends a
 * profile-update request filled from the shared user info with only the nickname changed. On a 200
 * reply it stores the nickname locally and closes the screen. The NicknameView shows loading
 * before the request, and each callback hides it and shows a toast.
 */
package io.gree.activity.account.userinfo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ModifyNicknameResultBean;
import com.talveren.corelibrary.Bean.ModifyUserInfoBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;

import io.gree.activity.account.userinfo.view.NicknameView;

public class NicknamePresenter {
    private NicknameView view;
    private Context context;

    public NicknamePresenter(NicknameView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void saveNickname(final String nickname){
        // TextUtils.isEmpty treats null and "" alike, so a name made only of spaces passes.
        if(TextUtils.isEmpty(nickname)){
            view.showToast(R.string.GR_Input_NickName);
            return;
        }
        view.showLoading();
        ModifyUserInfoBean userInfoBean = new ModifyUserInfoBean();
        userInfoBean.setToken(GreeApplaction.getUserInfo().getUserToken());
        userInfoBean.setUid(GreeApplaction.getUserInfo().getUserId());
        // Phone, email, user type and open id are copied from the current user info so that only
        // the nickname changes. The two id fields are fixed literals.
        userInfoBean.setTel(GreeApplaction.getUserInfo().getPhoneNumber());
        userInfoBean.setSmsId(111111L);
        userInfoBean.setNickname(nickname);
        userInfoBean.setEmailId(111111L);
        userInfoBean.setEmail(GreeApplaction.getUserInfo().getEmail());


        userInfoBean.setUtype(GreeApplaction.getUserInfo().getUserType());
        userInfoBean.setOpenid(GreeApplaction.getUserInfo().getOpenId());

        GreeApplaction.getCoreLib().getApiManager().modifyNicknameRequest(userInfoBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                ModifyNicknameResultBean loginResultBean = JsonUtil.fromJson2(result, ModifyNicknameResultBean.class);
                if(loginResultBean.getR() == 200) {
                    view.showToast(R.string.GR_Save_Success);
                    // The local nickname changes only after the server accepts it, so a failed
                    // save leaves the old name in place.
                    GreeApplaction.getUserInfo().setNickname(nickname);
                    view.finishActivity();
                }else{
                    view.showToast(APIErrParse.parse(context,loginResultBean.getR()));
                }
                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                // An empty result is shown as a timeout.
                view.hideLoading();
                view.showToast(R.string.GR_Warning_Request_Timeout);
            }
        });
    }
}
