/*
 * Keeps the current home's stored scenes supplied with two default scenes, scene ids 1 and 2,
 * named from string resources, and orders scene lists so those two come first. getHomeScenes tops
 * up the defaults and returns only those two. fetchScenesFromServer asks the server for the home's
 * scene list through requestScenes. On a 200 or 502 reply it clears and refills the local store,
 * then adds any missing defaults and hands the sorted stored list back as JSON. Every path reads
 * the current home id from GreeApplaction and works on the scene DAO reached through it.
 */
package io.gree.activity.gcontrol.gchome;

import android.content.Context;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.SceneRequestResultNewBean;
import com.talveren.bean.SceneServerNewBean;
import com.talveren.corelibrary.Bean.GetScenesBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.callback.SceneRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeSceneLoader {
    /**
     * Used only to look up the default scene names in addDefaultScenes.
     */
    private Context context;

    public HomeSceneLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns the back-home and leave-home scenes of the current home, sorted with id 1 before id
     * 2; any other stored scenes are left out.
     */
    public List<GroupCmdBean> getHomeScenes() {
        int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();
        // Runs before the read so that a home with no stored defaults gets them inserted first.
        ensureDefaultScenes(homeId);
        List<GroupCmdBean> groupCmdBeans = GreeApplaction.getSceneDao().getGroupCmdsByHome(homeId);
        List<GroupCmdBean> defaultScenes = new ArrayList<>();

        for (GroupCmdBean cmdBean : groupCmdBeans) {
            if (cmdBean.getSceneId() == 1
                    || cmdBean.getSceneId() == 2) {
                defaultScenes.add(cmdBean);
            }
        }
        return sortScenes(defaultScenes);
    }

    /**
     * Inserts whichever of scene ids 1 and 2 the home lacks; a null or empty list gets both, and
     * several rows with the same id still count as having it, so this method adds nothing for an
     * id already present.
     */
    public void ensureDefaultScenes(int homeId) {
        List<GroupCmdBean> groupCmdBeans = GreeApplaction.getSceneDao().getGroupCmdsByHome(homeId);
        if (groupCmdBeans == null) {
            addDefaultScenes(homeId, false, false);
        } else if (groupCmdBeans.size() == 0) {
            addDefaultScenes(homeId, false, false);
        } else {
            boolean hasBackHome = false;
            boolean hasLeaveHome = false;
            for (GroupCmdBean cmdBean : groupCmdBeans) {
                if (cmdBean.getSceneId() == 1) {
                    hasBackHome = true;
                } else if (cmdBean.getSceneId() == 2) {
                    hasLeaveHome = true;
                }
            }
            addDefaultScenes(homeId, hasBackHome, hasLeaveHome);
        }
    }

    // Puts the back-home scene first, the leave-home scene second and the rest after them.
    public List<GroupCmdBean> sortScenes(List<GroupCmdBean> scenes) {
        // Lists of zero or one scene are returned as they are, without the owner tag being set.
        if (scenes.size() > 1) {
            // Starts as a copy so every index is valid for the set calls below; each item is
            // tagged with whether the current user owns the home.
            List<GroupCmdBean> resultList = new ArrayList<>();
            for (GroupCmdBean sceneItem : scenes) {
                resultList.add(sceneItem);
                sceneItem.setTag(GreeApplaction.getHomeManager().isOwner());
            }
            // Scene id 1 goes to index 0, id 2 to index 1, and the others fill from index 2 in
            // input order: [A(id 5), B(id 1), C(id 2)] puts A at 2, B at 0, C at 1, giving [B, C,
            // A]. The index arithmetic assumes one scene with id 1 and one with id 2, and the
            // callers here top up the defaults before sorting.
            int position = 2;
            for (int i = 0; i < scenes.size(); i++) {
                GroupCmdBean tempBean = scenes.get(i);
                if (tempBean.getSceneId() == 1) {
                    resultList.set(0, tempBean);
                } else if (tempBean.getSceneId() == 2) {
                    resultList.set(1, tempBean);
                } else {
                    resultList.set(position, tempBean);
                    position++;
                }
            }
            scenes = resultList;
        }
        return scenes;
    }

    /**
     * The flags say which defaults already exist; each missing one is inserted with a picture name
     * equal to its scene id, and the row id returned by the DAO is stored on the bean.
     */
    public void addDefaultScenes(final int homeId, final boolean hasBackHome, final boolean hasLeaveHome) {
        String backHouse = context.getResources().getString(R.string.GR_Back_Home);
        String leaveHouse = context.getResources().getString(R.string.GR_Leave_Home);
        if (!hasBackHome) {
            GroupCmdBean groupCmdbackhome = new GroupCmdBean();
            groupCmdbackhome.setGroupname(backHouse);
            groupCmdbackhome.setSceneId(1);
            groupCmdbackhome.setHomeId(homeId);
            groupCmdbackhome.setPicName("1");
            groupCmdbackhome.setId(GreeApplaction.getSceneDao().addGroupCmd(groupCmdbackhome));
        }

        if (!hasLeaveHome) {
            GroupCmdBean groupCmdleavehome = new GroupCmdBean();
            groupCmdleavehome.setGroupname(leaveHouse);
            groupCmdleavehome.setSceneId(2);
            groupCmdleavehome.setHomeId(homeId);
            groupCmdleavehome.setPicName("2");
            groupCmdleavehome.setId(GreeApplaction.getSceneDao().addGroupCmd(groupCmdleavehome));
        }
    }

    /**
     * Deletes the local scenes of the current home when the server answers 200 or 502, then refills
     * them from the server reply or the defaults, and always reports the sorted local list as JSON.
     */
    public void fetchScenesFromServer(final EmptyOrStringCallback callback) {
        // Captured once so the callbacks below write to the home that was current when the request
        // started.
        final int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();
        SceneRequestCallback sceneLoadListener = new SceneRequestCallback() {
            @Override
            public void onSuccess(SceneRequestResultNewBean result) {
                // Only a 200 or 502 (no scenes) reply replaces the local scenes; a null reply or
                // another code keeps them and adds only the missing defaults.
                if (result != null && (result.getR() == 200 || result.getR() == 502)) {
                    GreeApplaction.getSceneDao().deleteGroupCmdsByHome(homeId);
                }
                if (result == null) {
                    ensureDefaultScenes(homeId);
                    // A null reply reports onEmpty here and still reaches the onSuccess call
                    // below, so the callback receives both.
                    callback.onEmpty();
                } else {
                    if (result.getR() == 200) {
                        // A null scene list leaves only the defaults.
                        if (result.getScene() == null || result.getScene().equals("")) {
                            ensureDefaultScenes(homeId);
                        } else {
                            List<SceneServerNewBean> scenes = result.getScene();
                            // An empty list inserts nothing, leaving only the defaults added next.
                            if (scenes != null && scenes.size() != 0) {

                                for (SceneServerNewBean scene : scenes) {
                                    GroupCmdBean localScene = new GroupCmdBean();
                                    localScene.setSceneId(scene.getSceneId());
                                    localScene.setGroupname(scene.getSceneName());
                                    localScene.setStatus(scene.getStatus());
                                    localScene.setHomeId(homeId);
                                    localScene.setPicName(scene.getPicName());
                                    // Device items are stored as a JSON string.
                                    localScene.setItems(JsonUtil.toJson2(scene.getItems()));
                                    localScene.setSid(scene.getSid());
                                    localScene.setId(GreeApplaction.getSceneDao().addGroupCmd(localScene));
                                }
                            }
                            // Adds id 1 or 2 only if the server's list did not contain it.
                            ensureDefaultScenes(homeId);
                        }
                    } else if (result.getR() == 502) {
                        // The store was cleared above for 502, so this recreates both defaults.
                        ensureDefaultScenes(homeId);
                    } else {
                        // Other codes kept the old rows, so only missing defaults are added.
                        ensureDefaultScenes(homeId);
                    }
                }
                // Reads back from the store so the JSON carries the DAO-assigned ids and the
                // defaults added above.
                List<GroupCmdBean> scenes = GreeApplaction.getSceneDao().getGroupCmdsByHome(homeId);
                List<GroupCmdBean> sortedScenes = sortScenes(scenes);
                callback.onSuccess(JsonUtil.toJson2(sortedScenes));
            }

            @Override
            public void onError() {
                // An empty network reply keeps the local rows, adds missing defaults and still
                // answers through onSuccess.
                ensureDefaultScenes(homeId);
                List<GroupCmdBean> scenes = GreeApplaction.getSceneDao().getGroupCmdsByHome(homeId);
                List<GroupCmdBean> sortedScenes = sortScenes(scenes);
                callback.onSuccess(JsonUtil.toJson2(sortedScenes));
            }
        };
        requestScenes(sceneLoadListener);
    }

    /**
     * Sends the user id, token and current home id to the scene-list API; the JSON reply is parsed
     * into SceneRequestResultNewBean and an empty reply becomes onError, the same request
     * SceneServiceImpl.loadScenes builds.
     */
    private void requestScenes(final SceneRequestCallback callback) {
        long uid = GreeApplaction.getUserInfo().getUserId();
        String uToken = GreeApplaction.getUserInfo().getUserToken();
        int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();

        GetScenesBean getScenesBean = new GetScenesBean();
        getScenesBean.setUid(uid);
        getScenesBean.setToken(uToken);
        getScenesBean.setHomeId(homeId);
        GreeApplaction.getCoreManager().getApiManager().getScenes(getScenesBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                SceneRequestResultNewBean requestResult = JsonUtil.fromJson2(data, SceneRequestResultNewBean.class);
                callback.onSuccess(requestResult);
            }

            @Override
            public void onEmpty() {
                callback.onError();
            }
        });
    }

}
