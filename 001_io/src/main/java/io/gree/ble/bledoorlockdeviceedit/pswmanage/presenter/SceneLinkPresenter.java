/*
 * Links a device surface to a home scene on the server and keeps a per-device custom value of type
 * GREE:trigger that maps each surface number to its scene's sid, sceneId, name and trigger id.
 * saveScene and deleteScene store mac, subMac, surface, scene and overwrite in fields, call the
 * link API, and on success call saveCustomValue, which merges or removes that surface's entry in
 * the customValue field. That field is set only by pruneCustomValue, reached through
 * refreshSceneList with a manual refresh, so a refresh should come before a save or delete.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeleteLinkBean;
import com.talveren.corelibrary.Bean.DeleteLinkDataBean;
import com.talveren.corelibrary.Bean.ItemBean;
import com.talveren.corelibrary.Bean.LinkActionBean;
import com.talveren.corelibrary.Bean.LinkOrSceneBean;
import com.talveren.corelibrary.Bean.LinkTaskBean;
import com.talveren.corelibrary.Bean.PreconditionBean;
import com.talveren.corelibrary.Bean.SetLinkSceneDataBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.SetDevCustomDataBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.widget.ConfirmDialog;
import io.gree.activity.gcontrol.gchome.HomeSceneLoader;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswManageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 联动场景通用类
 */
public class SceneLinkPresenter {
    private PswManageView view;
    /**
     * Holds scenes from HomeSceneLoader.getHomeScenes(), which loadSceneList uses to decide which
     * server scenes are listed first.
     */
    private List<GroupCmdBean> linkedScenes = new ArrayList<>();
    /**
     * Holds the latest server scene list; pruneCustomValue matches stored entries against it, so a
     * fetch must fill it before pruning.
     */
    private List<GroupCmdBean> scenes = new ArrayList<>();
    private Context context;
    private HomeSceneLoader sceneRepo;
    /**
     * customValue holds the custom-value JSON as last pruned, and saveCustomValue is called with
     * it after a save or delete.
     */
    private String mac, subMac, customValue;
    private GroupCmdBean currentScene;
    /**
     * triggerId is the iid returned by the last successful save, and surface is the key used in
     * the custom value.
     */
    private int triggerId, surface;

    public SceneLinkPresenter(PswManageView view, Context context, String mac, String subMac) {
        this.mac = mac;
        this.subMac = subMac;
        this.view = view;
        this.context = context;
        this.sceneRepo = new HomeSceneLoader(context);
    }

    // =============================================================
    // 联动场景保存【通用】
    // =============================================================
    boolean overwrite = false;//是否覆盖掉原本的联动场景

    /**
     * Requires a scene with non-empty items; otherwise it opens the scene editor instead of
     * calling the server. isID chooses between editing the existing link with iid and creating a
     * new one.
     */
    public void saveScene(final int iid, final boolean isID, boolean overwrite, String subMac, String mac, int surface, final GroupCmdBean currentScene, final EmptyOrStringCallback callback) {
        if (currentScene != null && !TextUtils.isEmpty(currentScene.getItems())) {
            // These fields are read later by saveCustomValue inside the async callback, so a
            // second call made before the reply arrives changes what gets written.
            this.overwrite = overwrite;
            this.mac = mac;
            this.subMac = subMac;
            this.currentScene = currentScene;
            this.surface = surface;

            SetLinkSceneDataBean linkSceneBean = new SetLinkSceneDataBean();
            PreconditionBean preconditionBean;
            ItemBean itemBean;
            LinkOrSceneBean linkOrSceneBean;
            List<ItemBean> itemBeans;
            List<LinkActionBean> linkActionBeans;
            LinkActionBean linkActionBean;
            LinkTaskBean linkTaskBean;
            preconditionBean = new PreconditionBean();
            itemBeans = new ArrayList<>();

            linkSceneBean.setOpt(1);
            long uid = GreeApplaction.getUserInfo().getUserId();
            String token = GreeApplaction.getUserInfo().getUserToken();
            int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();
            linkSceneBean.setUid(uid);
            linkSceneBean.setToken(token);
            linkSceneBean.setHomeId(homeId);
            // iid is set only when editing; a new link is sent without it.
            if (isID) {
                linkSceneBean.setIid(iid);
            }
            linkSceneBean.setPicName("1");
            linkSceneBean.setSceneName(currentScene.getGroupname());
            linkSceneBean.setSceneId(currentScene.getSceneId());

            preconditionBean.setMode(1);
            //items
            {
                // The single precondition item identifies the device by the array GREE, mac,
                // subMac and carries the surface as a string, so surface 3 becomes "3".
                itemBean = new ItemBean();
                itemBean.setType(30);
                linkOrSceneBean = new LinkOrSceneBean();

                String[] idss = {"GREE", mac, subMac};
                linkOrSceneBean.setId(idss);

                LinkOrSceneBean.Properties properties = new LinkOrSceneBean.Properties();
                properties.setSurface(this.surface + "");
                linkOrSceneBean.setProperties(properties);
                itemBean.setData(linkOrSceneBean);

                itemBeans.add(itemBean);
            }

            preconditionBean.setItems(itemBeans);
            linkSceneBean.setPrecondition(preconditionBean);

            linkActionBeans = new ArrayList<>();
            //action
            {
                // A single action whose task points at the scene's sid, so the link runs that
                // scene.
                linkActionBean = new LinkActionBean();
                linkActionBean.setTaskNum(0);
                linkActionBean.setType(1);

                linkTaskBean = new LinkTaskBean();
                linkTaskBean.setSid(currentScene.getSid());
                linkActionBean.setTask(linkTaskBean);

                linkActionBeans.add(linkActionBean);
            }

            linkSceneBean.setAction(linkActionBeans);

            // Both branches handle the reply the same way: r 200 stores the returned iid in
            // triggerId and then writes the custom value, while any other r or a failed request
            // ends in callback.onEmpty.
            if (isID) {
                GreeApplaction.getCoreLib().getApiManager().editorLinkAndSceneData(linkSceneBean, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String json) {

                        Logger.info("BleCubeScenesPresenter", "editorLinkAndSceneData ok");
                        JsonObject jo = JsonUtil.fromJson2(json, JsonObject.class);
                        int r = jo.get("r").getAsInt();
                        if (json != null && r == 200) {
                            int iid = jo.get("iid").getAsInt();
                            // triggerId must be set before saveCustomValue runs, because that
                            // method writes it into the entry for this surface.
                            triggerId = iid;
                            saveCustomValue(customValue, callback);
                        } else {
                            callback.onEmpty();
                        }

                    }

                    @Override
                    public void onEmpty() {
                        callback.onEmpty();
                    }
                });
            } else {
                GreeApplaction.getCoreLib().getApiManager().setLinkAndSceneData(linkSceneBean, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        JsonObject jo = JsonUtil.fromJson2(json, JsonObject.class);
                        int r = jo.get("r").getAsInt();
                        if (json != null && r == 200) {
                            int iid = jo.get("iid").getAsInt();
                            triggerId = iid;
                            saveCustomValue(customValue, callback);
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


        } else {
            // The same scene is passed on, and the editor opens only for home owners.
            openSceneEditor(currentScene);
        }
    }

    // =============================================================
    // 联动场景删除【通用】
    // =============================================================
    private List<DeleteLinkDataBean> deleteHomes = new ArrayList<>();

    /**
     * Deletes one link by iid in the current home, then updates the custom value from the stored
     * fields. With overwrite false, an existing entry for the surface is removed there.
     */
    public void deleteScene(final int iid, boolean overwrite, String subMac, String mac, int surface, GroupCmdBean currentScene, final EmptyOrStringCallback callback) {
        this.mac = mac;
        this.subMac = subMac;
        this.currentScene = currentScene;
        this.surface = surface;
        this.overwrite = overwrite;

        DeleteLinkBean deleteLinkBean;
        DeleteLinkDataBean deleteLinkDataBean;
        deleteLinkBean = new DeleteLinkBean();

        long uid = GreeApplaction.getUserInfo().getUserId();
        String token = GreeApplaction.getUserInfo().getUserToken();
        int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();
        ArrayList<Integer> iids = new ArrayList<>();
        iids.clear();
        // Only one iid is ever placed in the list, so idInts always has length 1.
        iids.add(iid);

        int[] idInts = new int[iids.size()];
        {
            for (int i = 0; i < iids.size(); i++) {
                idInts[i] = iids.get(i);
            }
        }

        deleteLinkDataBean = new DeleteLinkDataBean();
        deleteLinkDataBean.setHomeId(homeId);
        deleteLinkDataBean.setIids(idInts);
        deleteHomes.add(deleteLinkDataBean);
        deleteLinkBean.setHomes(deleteHomes);
        deleteLinkBean.setUid(uid);
        deleteLinkBean.setToken(token);

        GreeApplaction.getCoreLib().getApiManager().deleteLinkData(deleteLinkBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.info("BleCubeScenesPresenter", "deleteLinkData ok");
                // The reply body is not checked; any success response goes straight on to the
                // custom-value update.
                saveCustomValue(customValue, callback);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

    // =============================================================
    // 联动场景自定义保存【通用】
    // =============================================================
    public void saveCustomValue(String customValue, final EmptyOrStringCallback callback) {
        // Builds this surface's entry from currentScene and triggerId, merges it into the given
        // JSON and uploads the result. It needs currentScene and surface to have been set by
        // saveScene or deleteScene.
        SetDevCustomDataBean devCustomDataBean = new SetDevCustomDataBean();

        long uid = GreeApplaction.getUserInfo().getUserId();
        String token = GreeApplaction.getUserInfo().getUserToken();
        int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();
        devCustomDataBean.setUid(uid);
        devCustomDataBean.setToken(token);
        devCustomDataBean.setHomeId(homeId);

        devCustomDataBean.setMac(mac);
        devCustomDataBean.setSubMac(subMac);
        devCustomDataBean.setType("GREE:trigger");

        // 更新Json数据
        String key = surface + "";
        // The entry is stored under the surface number as key, so surface 2 gives key "2" holding
        // sid, sceneId, name and triggerId.
        JsonObject value = new JsonObject();
        value.addProperty("sid", currentScene.getSid());
        value.addProperty("sceneId", currentScene.getSceneId());
        value.addProperty("name", currentScene.getGroupname());
        value.addProperty("triggerId", triggerId);

        Gson gson = new Gson();

        final JsonObject jsonObject;

        gson.toJson(value);
        // Strings shorter than three characters, such as "{}", are treated as empty before
        // parsing.
        if (customValue != null && customValue.length() < 3) {
            customValue = "";
        }

        jsonObject = JsonUtil.fromJson2(customValue, JsonObject.class);
        JsonObject links;
        // With a parsed object, an existing key combined with overwrite false removes that
        // surface's entry; otherwise the entry is added or replaced. For example, stored
        // {"1":{...}} with surface 1 and overwrite false leaves {}, while surface 2 adds a second
        // key.
        if (jsonObject != null) {//如果Json不为空
            links = jsonObject;

            if (links.has(key) && !overwrite) {
                links.remove(key);
            } else {
                try {
                    links.add(key, value);
                } catch (Exception e) {
                    e.printStackTrace();//添加失败时使用空对象
                    // Replacing the map with an empty object drops the entries of the other
                    // surfaces as well.
                    links = new JsonObject();
                }
            }
        } else {//如果Json 为空
            // When no object could be parsed, the map starts with only this surface's entry.
            links = new JsonObject();
            links.add(key, value);
        }

        String linksJson = JsonUtil.toJson2(links);
        // An empty map serialised as {} is sent as an empty string, as in the removal example
        // above.
        if (linksJson != null && linksJson.length() < 3) {
            linksJson = "";
        }
        devCustomDataBean.setValue(linksJson);
        GreeApplaction.getCoreLib().getApiManager().setDevCustomData(devCustomDataBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.info("zhangsan", "setDevCustomData result:" + json);

                JsonObject object = JsonUtil.fromJson2(json, JsonObject.class);
                int r = object.get("r").getAsInt();
                // r 200 reports success with an empty string. r 10700 also goes to onSuccess but
                // with the code as the string, so the caller can tell the two apart. Any other
                // code ends in onEmpty.
                if (object != null && r == 200) {
                    callback.onSuccess("");
                } else if (json != null && r == 10700) {
                    callback.onSuccess(String.valueOf(r));
                } else {
                    callback.onEmpty();
                }

            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
                Logger.info("zhangsan", "setDevCustomData onFail:");

            }
        });


    }

    // =============================================================
    // 读取联动场景自定义值【通用】
    // =============================================================
    public void loadCustomValue(final EmptyOrStringCallback callback, final boolean fromManualRefresh) {
        // Reads the GREE:trigger custom value for mac and subMac. On a manual refresh the value is
        // pruned and then handed back. Otherwise the fetched value, or an empty one after a
        // non-200 reply, goes straight into saveCustomValue with the current fields.
        SetDevCustomDataBean devCustomDataBean = new SetDevCustomDataBean();
        long uid = GreeApplaction.getUserInfo().getUserId();
        String token = GreeApplaction.getUserInfo().getUserToken();
        int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();

        devCustomDataBean.setUid(uid);
        devCustomDataBean.setToken(token);
        devCustomDataBean.setHomeId(homeId);

        devCustomDataBean.setMac(mac);
        devCustomDataBean.setSubMac(subMac);
        devCustomDataBean.setType("GREE:trigger");//trigger 触发器的意思

        GreeApplaction.getCoreLib().getApiManager().getDevCustomData(devCustomDataBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.info("zhangsan", "Presenter读取用户自定义数据返回成功：" + json);

                JsonObject object = JsonUtil.fromJson2(json, JsonObject.class);
                int r = object.get("r").getAsInt();
                if (json != null && r == 200) {
                    String value = object.get("value").getAsString();
                    if (fromManualRefresh) {
                        // The pruned JSON goes into the customValue field, but the callback still
                        // receives the string as it was fetched.
                        pruneCustomValue(value);
                        callback.onSuccess(value);
                    } else {
                        saveCustomValue(value, callback);
                    }
                } else {
                    if (fromManualRefresh) {
                        callback.onEmpty();
                    } else {
                        saveCustomValue("", callback);
                    }
                }
            }

            @Override
            public void onEmpty() {
                // On a failed request only a manual refresh reaches the callback; otherwise the
                // failure is only logged.
                if (fromManualRefresh) {
                    callback.onEmpty();
                }
                Logger.info("zhangsan", "读取用户自定义数据返回失败：onFail");

            }
        });
    }

    // =============================================================
    // 联动场景列表显示
    // =============================================================
    public void loadSceneList() {
        // Server scenes whose sceneId matches any locally known scene count as used and are listed
        // first. For example, server scenes 5, 7 and 9 with local scene 7 yield the order 7, 5, 9.
        linkedScenes = sceneRepo.getHomeScenes();
        final List<GroupCmdBean> unusedScenes = new ArrayList<>();
        final List<GroupCmdBean> usedScenes = new ArrayList<>();
        sceneRepo.fetchScenesFromServer(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                List<GroupCmdBean> unused = new ArrayList<>();
                List<GroupCmdBean> used = new ArrayList<>();
                scenes = JsonUtil.fromJsonList(json, GroupCmdBean.class);
                for (GroupCmdBean scenesBean : scenes) {
                    Logger.info("zhangsan", "名称:" + scenesBean.getGroupname());
                    boolean isFound = false;
                    // The scan continues after a match, and the flag only records whether any
                    // local scene matched.
                    for (GroupCmdBean usedBean : linkedScenes) {
                        if (scenesBean.getSceneId() == usedBean.getSceneId()) {
                            isFound = true;
                        }
                    }
                    //未使用的已判定场景
                    if (!isFound) {
                        unused.add(scenesBean);
                    } else {//使用的已判定场景
                        used.add(scenesBean);
                    }
                }
                unusedScenes.addAll(unused);
                usedScenes.addAll(used);
                Logger.info("xyz", "otherList.size()==" + unusedScenes.size());
                List<GroupCmdBean> allList = new ArrayList<>();
                allList.addAll(usedScenes);
                allList.addAll(unusedScenes);
                view.initDataActivity(allList);
            }

            @Override
            public void onEmpty() {
                Logger.info("zhangsan", "名称:onFail");
                // On failure both lists are still empty, so the view receives an empty list.
                List<GroupCmdBean> allList = new ArrayList<>();
                allList.addAll(usedScenes);
                allList.addAll(unusedScenes);

                view.initDataActivity(allList);
            }
        });
    }

    public void refreshSceneList(final EmptyOrStringCallback callback) {
        // Loading is shown before the fetch and hidden in both outcomes.
        view.showLoading();
        sceneRepo.fetchScenesFromServer(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                view.hideLoading();
                scenes = JsonUtil.fromJsonList(json, GroupCmdBean.class);

                // scenes must be replaced before loadCustomValue is called, since pruning matches
                // stored entries against this list.
                loadCustomValue(callback, true);
            }

            @Override
            public void onEmpty() {
                view.hideLoading();
                // A failed fetch is reported as onSuccess with null rather than onEmpty, and the
                // custom value is not loaded.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Reached from saveScene when the scene has no items.
     */
    private void openSceneEditor(final GroupCmdBean sceneBean) {
        if (GreeApplaction.getHomeManager().isOwner()) {
            // Scene ids 1 and 2 get a prompt first. The left (cancel) button only dismisses and the
            // right (set up) button opens the editor. Nothing happens for users who are not home
            // admins.
            if (sceneBean.getSceneId() == 1 || sceneBean.getSceneId() == 2) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setMessage(context.getString(R.string.GR_Control_Normal_Recommended_Scene_Not_set_Want_Set_Scene));
                dialog.hideTitle();
                dialog.setLeftText(context.getString(R.string.GR_Cancel));
                dialog.setRightText(context.getString(R.string.GR_Control_Normal_Go_Setup));
                dialog.setRightTextColor(R.color.main);
                dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View v) {
                        view.GoToEditSceneActivity(sceneBean);
                    }
                });
                dialog.show();

            } else {
                view.GoToEditSceneActivity(sceneBean);
            }
        }
    }

    // 移除已不存在场景的条目，并更新其余条目的名称
    private void pruneCustomValue(String value) {
        // customValue is set to the raw value first, so if parsing or any later step throws, it
        // keeps the unpruned string.
        customValue = value;
        JsonElement jsonElement;
        JsonObject jsonObjectMain;
        try {
            jsonObjectMain = JsonUtil.fromJson2(value, JsonObject.class);// 主类

            ArrayList<String> keys = new ArrayList<>();
            // Each key is a surface, and its value must be an object with an integer sceneId; if
            // not, the exception ends the whole pass.
            for (Map.Entry<String, JsonElement> entry : jsonObjectMain.entrySet()) {
                System.out.println("key值=" + entry.getKey());
                System.out.println("对应key值的value=" + entry.getValue());
                String key = entry.getKey();
                jsonElement = entry.getValue();
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                boolean isFound = false;
                for (GroupCmdBean cmdBean : scenes) {
                    if (cmdBean.getSceneId() == jsonObject.get("sceneId").getAsInt()) {
                        isFound = true;
                        // A match also refreshes the stored name from the server list.
                        jsonObject.addProperty("name", cmdBean.getGroupname());//更新名字
                    }
                }
                if (!isFound) {
                    keys.add(key);
                }
            }

            // Keys are removed after the loop rather than inside it, since removing entries while
            // iterating entrySet would fail. For example, entries "1" (sceneId 5) and "2" (sceneId
            // 8) against server scene 5 alone leave only "1".
            for (String key : keys) {
                jsonObjectMain.remove(key);
            }
            customValue = JsonUtil.toJson2(jsonObjectMain);
            // Builds an org.json object only to check that the string parses. A failure is caught
            // below, but customValue already holds the new string by then.
            new JSONObject(customValue);
            Logger.info("BleCubeScenesPresenter", "mCustomValue" + customValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
