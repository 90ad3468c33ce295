/*
 * Home management contract. It covers local per-home device lists, the current home and its id,
 * the home and member lists, and actions on the server side. Create, modify, delete, remove-user,
 * quit, fetch and invite methods return void and report through an EmptyOrStringCallback, while
 * the getters return their values directly.
 */
package com.talveren.iface;

import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.HomeMemberListBean;
import com.talveren.corelibrary.Bean.HomeAckHomeInviteBean;
import com.talveren.corelibrary.Bean.HomeModifyBean;
import com.talveren.corelibrary.Bean.HomeRemoveUserBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import java.util.List;

/**
 * 家庭管理: 当前家庭, 家庭列表, 成员, 家庭里的设备
 */
public interface IHomeManager {

    void saveDevices(int homeId, List<HomeDeviceBean> devices);

    List<HomeDeviceBean> getDevices(int homeId);

    void updateDevice(int homeId, HomeDeviceBean device);

    /**
     * Identifies the device by both mac and pmac, the same pair that renameDevice takes.
     */
    void removeDevice(int homeId, String mac, String pmac);

    void clearHome();

    boolean isOwner();

    HomeListBean getHomeList();

    HomeMemberListBean getMemberList();

    void createHome(String homeName, EmptyOrStringCallback callback);

    void modifyHome(HomeModifyBean b, EmptyOrStringCallback callback);

    void deleteHome(int id, EmptyOrStringCallback callback);

    void removeUser(HomeRemoveUserBean b, EmptyOrStringCallback callback);

    void quitHome(int homeId, EmptyOrStringCallback callback);

    void fetchHomeList(EmptyOrStringCallback homeListRefresh);

    /**
     * The current home is reachable two ways: by id through saveCurrentHomeId and
     * getCurrentHomeId, and as a HomeBean through setCurrentHome and getCurrentHome.
     */
    void saveCurrentHomeId(int homeId);

    int getCurrentHomeId();

    void fetchHomeInfo(int id, EmptyOrStringCallback callback);

    void sendHomeInvite(int homeId, String email, EmptyOrStringCallback callback);

    void ackHomeInvite(HomeAckHomeInviteBean b, EmptyOrStringCallback callback);

    HomeBean getCurrentHome();

    void setCurrentHome(HomeBean currentHome);

    void updatePushTags();

    /**
     * Passes the new name with the mac and pmac pair and takes no callback, unlike the home-level
     * actions.
     */
    void renameDevice(String mac, String pmac, String name);

}
