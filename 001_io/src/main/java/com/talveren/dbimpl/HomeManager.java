/*
 * Keeps the signed-in user's homes in memory: the home list and member list parsed from server
 * replies, the selected current home, and a device list per home id. Home create, rename, delete,
 * invite and membership requests are forwarded to the API manager with the user's id and token.
 * fetchHomeList refreshes the list, moves the user's own homes to the front, and picks the current
 * home again, preferring the id last saved in preferences. Every device-list change calls
 * updatePushTags, which rebuilds the push tag set from device MACs and home ids.
 */
package com.talveren.dbimpl;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.HomeMemberListBean;
import com.talveren.corelibrary.Bean.HomeAckHomeInviteBean;
import com.talveren.corelibrary.Bean.HomeModifyBean;
import com.talveren.corelibrary.Bean.HomeRemoveUserBean;
import com.talveren.ewpesmart.R;
import com.talveren.iface.IHomeManager;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.util.ResourceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class HomeManager implements IHomeManager {

    /**
     * Preference key under which saveCurrentHomeId and getCurrentHomeId keep the chosen home id
     * across launches.
     */
    private final String homeIdKey = "current.home.id";
    //当前家庭
    private HomeBean currentHome;
    //家庭列表
    private HomeListBean homeList = new HomeListBean();
    //成员列表
    private HomeMemberListBean memberList = new HomeMemberListBean();
    //各家庭设备map
    private ConcurrentHashMap<Integer, List<HomeDeviceBean>> devicesByHome = new ConcurrentHashMap<>();

    /**
     * Callbacks waiting for the home-list refresh in flight; each is answered once with onSuccess
     * or onEmpty, and then the whole list is cleared.
     */
    private Vector<EmptyOrStringCallback> pendingCallbacks = new Vector<>();
    /**
     * True from the moment fetchHomeList sends its request until the reply or failure arrives;
     * while true, further fetchHomeList calls only enqueue their callback.
     */
    private boolean refreshing = false;

    /**
     * Replaces the whole device list for homeId. The map keeps the caller's list object, so later
     * updateDevice, removeDevice and renameDevice edit that same list in place.
     */
    @Override
    public  void saveDevices(int homeId, List<HomeDeviceBean> devices) {
        if(devicesByHome.containsKey(homeId)) {
            devicesByHome.remove(homeId);
            devicesByHome.put(homeId, devices);
        } else {
            devicesByHome.put(homeId, devices);
        }
        // Push tags are rebuilt after every device change so the registered tags follow the stored
        // MACs.
        updatePushTags();
    }

    @Override
    public  List<HomeDeviceBean> getDevices(int homeId) {
        return devicesByHome.get(homeId);
    }

    /**
     * Matches by MAC and copies brand, catalog, key, mid, name and vender onto the stored entry,
     * so every holder of that object sees the change; with no match the device is appended. A list
     * must already be saved for homeId, because the list taken from the map is iterated without a
     * null check.
     */
    @Override
    public  void updateDevice(int homeId, HomeDeviceBean device) {
        List<HomeDeviceBean> devices = devicesByHome.get(homeId);
        boolean found = false;
        for (HomeDeviceBean hdb : devices) {
            if (hdb.getMac().equals(device.getMac())) {
                hdb.setBrand(device.getBrand());
                hdb.setCatalog(device.getCatalog());
                hdb.setKey(device.getKey());
                hdb.setMac(device.getMac());
                hdb.setMid(device.getMid());
                hdb.setName(device.getName());
                hdb.setVender(device.getVender());
                found = true;
                break;
            }
        }

        if(!found) {
            devices.add(device);
        }
        updatePushTags();
    }

    /**
     * With an empty pmac only the MAC must match; otherwise both MAC and pmac must match. Only the
     * first match is removed, and it is removed through the iterator, because removing from the
     * list inside a for-each loop would throw ConcurrentModificationException.
     */
    @Override
    public  void removeDevice(int homeId, String mac, String pmac) {
        List<HomeDeviceBean> devices = devicesByHome.get(homeId);
        Iterator<HomeDeviceBean> iterator = devices.iterator();
        while (iterator.hasNext()) {
            HomeDeviceBean hdb = iterator.next();
            if (TextUtils.isEmpty(pmac)) {
                if (hdb.getMac().equals(mac)) {
                    iterator.remove();
                    break;
                }
            } else {
                if (hdb.getMac().equals(mac) && pmac.equals(hdb.getPmac())) {
                    iterator.remove();
                    break;
                }
            }
        }
        updatePushTags();
    }

    /**
     * Empties the home list in place and drops every device list. memberList and the saved
     * preference id are left alone, so the next fetchHomeList can still select the previously
     * saved home.
     */
    @Override
    public  void clearHome() {
        currentHome = null;
        if(homeList.getHome() != null) homeList.getHome().clear();
        devicesByHome.clear();
    }

    /**
     * Reads the current home through the application's home manager, which picks the first home if
     * none is selected, and compares its owner with the signed-in user id. Returns false when
     * there is no home.
     */
    @Override
    public  boolean isOwner() {
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        if (home == null) {
            return false;
        }

        if (home.getOwner() == GreeApplaction.getUserManager().getUserId()) {
            return true;
        }

        return false;
    }

    @Override
    public  HomeListBean getHomeList() {
        return homeList;
    }

    @Override
    public  HomeMemberListBean getMemberList() {
        return memberList;
    }

    /**
     * A uid of 0 means nobody is signed in: the callback gets onEmpty and no request is sent. The
     * other request methods below use the same check.
     */
    @Override
    public  void createHome(String homeName, final EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();

        if (uid == 0) {
            callback.onEmpty();
            return;
        }

        GreeApplaction.getCore().getApiManager().createHomeRequest(token, uid, homeName, callback);
    }

    /**
     * Fills the caller's bean with uid and token and passes the callback straight through, so the
     * caller receives the raw server reply.
     */
    @Override
    public  void modifyHome(HomeModifyBean b, EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();

        if (uid == 0) {
            callback.onEmpty();
            return;
        }

        String token = GreeApplaction.getUserManager().getUserToken();

        b.setUid(uid);
        b.setToken(token);

        GreeApplaction.getCore().getApiManager().modifyHomeName(b, callback);
    }

    @Override
    public  void deleteHome(int id, final EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();

        if (uid == 0) {
            callback.onEmpty();
            return;
        }

        GreeApplaction.getCore().getApiManager().deleteHomeRequest(token, uid, id, callback);
    }

    /**
     * Here uid and token are written into the bean before the uid check, so the bean is filled
     * even when the request is skipped.
     */
    @Override
    public  void removeUser(HomeRemoveUserBean b, EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();

        b.setUid(uid);
        b.setToken(token);

        if (uid == 0) {
            callback.onEmpty();
            return;
        }

        GreeApplaction.getCore().getApiManager().removeUserFromHomeRequest(b, callback);
    }

    @Override
    public  void quitHome(int homeId, EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();

        if (uid == 0) {
            callback.onEmpty();
            return;
        }

        GreeApplaction.getCore().getApiManager().quitHomeRequest(token, uid, homeId, callback);
    }

    /**
     * Merges overlapping refreshes. For example, if A calls and B calls before the reply arrives,
     * only one request goes out and both A and B receive the same json or the same onEmpty. A null
     * callback still starts a refresh but receives nothing.
     */
    @Override
    public  void fetchHomeList(final EmptyOrStringCallback homeListRefresh) {

        Logger.debug("123","监听");

        if (homeListRefresh != null) {
            pendingCallbacks.add(homeListRefresh);
        }

        if (refreshing) {
            // 正在刷新时只登记回调，刷新结束后统一通知
            return;
        }

        // Set before the request is sent, so calls made while waiting join this request instead of
        // sending their own.
        refreshing = true;

        final long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();

        GreeApplaction.getCore().getApiManager().getHomeListRequest(token, uid, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.debug("123","刷新回来 "+json);
                // Cleared before parsing, so an unparsable reply does not leave later refreshes
                // blocked forever.
                refreshing = false;
                HomeListBean parsedList = JsonUtil.fromJson2(json, HomeListBean.class);
                if (null == parsedList) {
                    failPendingCallbacks();
                    return;
                }
                // The parsed list replaces homeList even when r is not 200; in that case the
                // default branch answers the waiters with onEmpty.
                homeList = parsedList;

                // Only r == 200 counts as success; any other code fails every waiting callback.
                switch (homeList.getR()) {
                    case 200:
                        List<HomeBean> homes = homeList.getHome();
                        sortHomes(homes);

                        // The current home is kept if its id is still in the new list. Otherwise
                        // the first home is taken, and it is replaced by the home whose id was
                        // saved last. For example: homes [5, 9], saved id 9, old current home 3 is
                        // gone, so the current home becomes 9 and 9 is saved again.
                        boolean find = false;
                        for(HomeBean home : homes) {
                            if(currentHome != null && home.getId() == currentHome.getId()) {
                                find = true;
                                break;
                            }
                        }

                        if(!find) {
                            // With an empty list the current home becomes null and no id is saved.
                            currentHome = homes.isEmpty() ? null : homes.get(0);

                            if(homes.size() != 0) {
                                int lastHomeId = getCurrentHomeId();
                                if(lastHomeId > 0) {
                                    for(HomeBean home : homes) {
                                        if(home.getId() == lastHomeId) {
                                            currentHome = home;
                                            break;
                                        }
                                    }
                                }
                                saveCurrentHomeId(currentHome.getId());
                            }
                        }

                        if (pendingCallbacks.size() == 0) {
                            break;
                        }
                        for (EmptyOrStringCallback callback : pendingCallbacks) {
                            callback.onSuccess(json);
                        }
                        pendingCallbacks.clear();
                        break;

                    default:
                        failPendingCallbacks();
                        break;
                }

            }

            @Override
            public void onEmpty() {
                refreshing = false;
                failPendingCallbacks();
            }
        });
    }

    /**
     * Sends onEmpty to every waiting callback, then empties the queue so no callback is answered
     * twice.
     */
    private void failPendingCallbacks() {
        if (pendingCallbacks.size() == 0) {
            return;
        }

        for (EmptyOrStringCallback callback : pendingCallbacks) {
            callback.onEmpty();
        }
        pendingCallbacks.clear();
    }

    /**
     * Sorts in place the list that homeList holds. The comparator ranks a home owned by the
     * signed-in user first; for other pairs it returns -1 only when the first id is smaller.
     */
    private void sortHomes(List<HomeBean> homes) {
        final long currentUserId = GreeApplaction.getUserManager().getUserId();
        Collections.sort(homes, new Comparator<HomeBean>() {
            @Override
            public int compare(HomeBean p1, HomeBean p2) {
                if (p2.getOwner() == currentUserId) {
                    return 1;
                }

                if (p1.getOwner() == currentUserId) {
                    return -1;
                }

                return p1.getId() < p2.getId() ? -1 : 0;
            }
        });
    }

    @Override
    public  void saveCurrentHomeId(int homeId) {
        PreferenceUtil.putValue(GreeApplaction.getInstance(), homeIdKey, homeId);
    }

    /**
     * Returns -1 when nothing has been saved; fetchHomeList treats any value of 0 or below as no
     * saved home.
     */
    @Override
    public  int getCurrentHomeId() {
        return (int) PreferenceUtil.getValue(GreeApplaction.getInstance(), homeIdKey, -1);
    }

    /**
     * The member list is replaced only when the reply parses and has r == 200. The callback gets
     * the raw json on every successful reply, so the caller must check r itself.
     */
    @Override
    public  void fetchHomeInfo(int id, final EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();

        GreeApplaction.getCore().getApiManager().getHomeInfoRequest(token, uid, id, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                HomeMemberListBean currentMemberList = JsonUtil.fromJson2(json, HomeMemberListBean.class);
                if (currentMemberList != null && currentMemberList.getR() == 200) {
                    memberList = currentMemberList;
                }

                callback.onSuccess(json);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

    /**
     * Turns the reply's r code into a localized message and passes it to onSuccess: 200 and three
     * other known codes get their own notices, and all other codes go through APIErrParse. So
     * onSuccess does not mean the invite was sent. An empty reply, or JSON without r, gives
     * onEmpty.
     */
    @Override
    public  void sendHomeInvite(int homeId, String email, final EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();

        GreeApplaction.getCore().getApiManager().sendHomeInviteRequest(token, uid, homeId, email, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                String tip;
                if (!TextUtils.isEmpty(json)) {
                    JsonObject jo = JsonUtil.fromJson2(json, JsonObject.class);
                    if (jo == null || !jo.has("r")) {
                        callback.onEmpty();
                        return;
                    }
                    int r = jo.get("r").getAsInt();
                    if (r == 200) {
                        tip = ResourceUtil.getStringById(R.string.GR_Home_Left_Notice_Invent_Send);
                    } else if (r == 10720) {
                        tip = ResourceUtil.getStringById(R.string.GR_Home_Left_Notice_Invent_Not_Self);
                    } else if (r == 10721) {
                        tip = ResourceUtil.getStringById(R.string.GR_Home_Left_Notice_Invent_Is_In_Home);
                    } else if (r == 412) {
                        tip = ResourceUtil.getStringById(R.string.GR_Home_Left_Notice_Invent_No_Name);
                    } else {
                        tip = APIErrParse.parse(GreeApplaction.getInstance(), r);
                    }
                    callback.onSuccess(tip);
                } else {
                    callback.onEmpty();
                }
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

    /**
     * Same signed-in check as the other requests; uid and token are written into the bean only
     * after the check passes.
     */
    @Override
    public  void ackHomeInvite(HomeAckHomeInviteBean b, EmptyOrStringCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();

        if (uid == 0) {
            callback.onEmpty();
            return;
        }

        String token = GreeApplaction.getUserManager().getUserToken();

        b.setUid(uid);
        b.setToken(token);

        GreeApplaction.getCore().getApiManager().ackHomeInviteRequest(b, callback);
    }

    /**
     * Lazily selects the first home in the list and saves its id through setCurrentHome. Returns
     * null while the list is missing or empty.
     */
    @Override
    public  HomeBean getCurrentHome() {
        if(currentHome == null && homeList.getHome() != null) {
            if(homeList.getHome().size() != 0) {
                setCurrentHome(homeList.getHome().get(0));
            }
        }
        return currentHome;
    }

    /**
     * Saves the id to preferences immediately, so a null home cannot be passed.
     */
    @Override
    public  void setCurrentHome(HomeBean currentHome) {
        this.currentHome = currentHome;
        saveCurrentHomeId(currentHome.getId());
    }

    /**
     * Builds the union of MACs from the server-side device lists and from the local device cache
     * for each home, plus "h_<id>" for each home. For example, home 7 with device MAC AA gives
     * {"AA", "h_7"}. An empty set is never sent, so an empty home list leaves the previously
     * registered tags in place.
     */
    @Override
    public  void updatePushTags() {
        Set<String> tags = new HashSet<>();
        HomeListBean homeList = getHomeList();
        if (homeList.getHome() != null) {
            for(HomeBean home : homeList.getHome()) {
                List<HomeDeviceBean> devices = getDevices(home.getId());
                List<HomeDeviceBean> local = GreeApplaction.getHomeDeviceCache().getHomeDevices(home.getId());
                if (devices != null && devices.size() != 0) {
                    for(HomeDeviceBean device : devices) {
                        tags.add(device.getMac());
                    }
                }
                if (local != null && local.size() != 0) {
                    for(HomeDeviceBean ld : local) {
                        tags.add(ld.getMac());
                    }
                }
            }
        }
        // The local variable shadows the field, but both hold the same list, so the home-id tags
        // come from the same homes as the MAC tags.
        if(this.homeList != null) {
            List<HomeBean> list = this.homeList.getHome();
            if(list != null) {
                for(int i=0; i<list.size(); i++) {
                    HomeBean home = list.get(i);
                    tags.add("h_" + home.getId());
                }
            }
        }
        if (tags.size() != 0) {
            JPushInterface.setTags(GreeApplaction.getInstance(), 1, tags);
        }
    }

    /**
     * Searches only the current home's list, with the same MAC/pmac matching as removeDevice. Only
     * the in-memory name is changed; no request is sent.
     */
    @Override
    public  void renameDevice(String mac, String pmac, String name) {
        HomeBean home = getCurrentHome();

        if (home != null && devicesByHome.get(home.getId()) != null) {
            int homeId = home.getId();
            for (HomeDeviceBean hdb : devicesByHome.get(homeId)) {
                if (TextUtils.isEmpty(pmac)) {
                    if (hdb.getMac().equals(mac)) {
                        hdb.setName(name);
                        break;
                    }
                } else {
                    if (hdb.getMac().equals(mac) && pmac.equals(hdb.getPmac())) {
                        hdb.setName(name);
                        break;
                    }
                }
            }
        }
    }

}
