/*
 * Reports update progress as an int, the finish outcome with a message and content, and the
 * latest-version query result with its response bean and URL.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.callback;

import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionResponseBean;

public interface OtaUpdateCallback {
    void onOtaUpdate(int value);
    void onOtaUpdateFinish(boolean success, String msg,String content);
    void onQueryLatestVersion(boolean success, DevBoardFullOrPTPLastVersionResponseBean devBoardFullOrPTPLastVersionResponseBean, String Oem_ota_version_url);

}
