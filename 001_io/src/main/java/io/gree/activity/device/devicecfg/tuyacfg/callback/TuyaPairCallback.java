/*
 * Callback through which a pairing flow reports its result: configOK with the device configs it
 * found, or configFail.
 */
package io.gree.activity.device.devicecfg.tuyacfg.callback;

import com.talveren.lib.bean.TuyaConfigBean;

import java.util.List;

public interface TuyaPairCallback {
    /**
     * 配网成功
     * @param list
     */
    void configOK(List<TuyaConfigBean> list);

    /**
     * 配网失败
     */
    void configFail();
}
