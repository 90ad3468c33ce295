/*
 * Contract for creating the default arrival and departure groups and saving their ids.
 */
package io.gree.activity.loading.model;

import com.talveren.helper.AppPreferences;

public interface GroupInitCallback {

    void initGroups(AppPreferences helper,String backHome,String leaveHome);
}
