/*
 * Holds only the string list p, read through getP; it is null until filled.
 */
package com.talveren.bean;

import java.util.List;

/**
 * 网关对蓝牙 OTA 请求的应答: p 为要升级的蓝牙模块名
 */
public class GatewayBtBeen {
    private List<String> p;

    public List<String> getP() {
        return p;
    }
}
