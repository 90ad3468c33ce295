/*
 * Receives the server's parsed version bean, or an error with no detail.
 */
package io.gree.activity.device.deviceedit.firmware;

import com.talveren.bean.GreeFirmwareVersionResultBean;

public interface FirmwareVersionListener {
    void onVersionLoaded(GreeFirmwareVersionResultBean rspBean);

    void onError();
}
