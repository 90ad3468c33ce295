/*
 * Server selection contract. It is initialized with a mode, can switch modes, and picks a
 * ServerBean from the list. It also maps display host or English name to a server name, and starts
 * and tracks an apk download.
 */
package com.talveren.iface;

import android.content.Context;

import com.talveren.bean.ServerBean;

import java.util.List;

/**
 * 服务器(区域)管理
 */
public interface IServerManager {

    /** mode 0: 在线, 1: 测试服务器, 2: beta服务器 */
    void init(Context context, int mode);

    void switchMode(int mode);

    int getMode();

    /** 当前服务器的 api 地址 (https://host) */
    String getBaseUrl();

    void setServer(ServerBean server);

    ServerBean getServer();

    List<ServerBean> getServerList();

    String getServerNameByDisHost(String s);

    void fillServerNames();

    String getServerNameByEnName(String s);

    void downloadApk(String apkUrl);

    boolean isDownloading();
}
