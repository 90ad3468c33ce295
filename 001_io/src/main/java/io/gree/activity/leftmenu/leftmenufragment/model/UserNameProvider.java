/*
 * Supplies the user name by reading it from the application-wide user info held by GreeApplaction.
 */
package io.gree.activity.leftmenu.leftmenufragment.model;

import com.talveren.application.GreeApplaction;

public class UserNameProvider implements UserNameSource {
    @Override
    public String getUserName() {
        return GreeApplaction.getUserInfo().getUserName();
    }
}
