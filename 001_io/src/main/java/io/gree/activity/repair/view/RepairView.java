/*
 * Callbacks through which the repair popup presenter shows messages and reports the picked device
 * or country.
 */
package io.gree.activity.repair.view;

import com.talveren.bean.HomeDeviceBean;

public interface RepairView {
    void showToast(String toast);

    void setFaultDeviceText(HomeDeviceBean fm);

    void setCountryText(String fm);
}
