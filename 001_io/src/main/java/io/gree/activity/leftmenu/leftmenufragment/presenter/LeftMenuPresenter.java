package io.gree.activity.leftmenu.leftmenufragment.presenter;

import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.util.ResourceUtil;

import io.gree.activity.leftmenu.leftmenufragment.model.UserNameProvider;
import io.gree.activity.leftmenu.leftmenufragment.view.LeftMenuView;

public class LeftMenuPresenter {
    private io.gree.activity.leftmenu.leftmenufragment.view.LeftMenuView view;
    private io.gree.activity.leftmenu.leftmenufragment.model.UserNameSource userNameSource;

    public LeftMenuPresenter(LeftMenuView view) {
        this.view = view;
        userNameSource = new UserNameProvider();
    }

    /**
     * Login state is decided by the user id, not the name: an id of zero or below shows "Log in / Register"
     * even if a name is present.
     */
    public void refreshUserInfo() {
        view.setLoginIcon();
        String name = userNameSource.getUserName();
        if (GreeApplaction.getUserInfo().getUserId() <= 0) {
            view.setUserName(ResourceUtil.getStringById(R.string.GR_Label_Log_In_Register));
        } else if (!TextUtils.isEmpty(name)) {
            view.setUserName(name);
        } else {
            // A logged-in user with a null or empty name gets the "NNameNull" placeholder instead
            // of a blank label.
            view.setUserName("NNameNull");
        }
    }
}
