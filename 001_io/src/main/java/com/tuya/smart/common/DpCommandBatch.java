/*
 * Wraps a list of DP command beans in the base list type and exposes a static limit of 0xCA.
 */
package com.tuya.smart.common;

import com.tuya.sdk.sigmesh.bean.DpCommandBean;

import java.util.List;

public class DpCommandBatch extends BaseDpCommandList {

    protected static int limit = 0xCA;

    public DpCommandBatch(List<DpCommandBean> dpList) {
        super(dpList);
    }

    protected static int getLimit() {
        return limit;
    }
}
