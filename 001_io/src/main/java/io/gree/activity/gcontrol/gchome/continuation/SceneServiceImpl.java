/*
 * Serves scenes toward devices and the server. sendCommands sends each stored command to its
 * device on an Rx io thread, pausing between sends and retrying failed replies. It emits one
 * SceneCmdResultBean per command, which the main thread turns into onResult when a reply is
 * present or onFailure when it is not. loadSceneInfo and loadScenes post the user id, token and
 * current home id to the API, parse the JSON reply into a bean, and map an empty reply to onError.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ItemSceneDataBean;
import com.talveren.bean.SceneCmdResultBean;
import com.talveren.bean.SceneRequestResultNewBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.GetSceneInfoBean;
import com.talveren.corelibrary.Bean.GetScenesBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.helper.DataRequester;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.callback.JsonCallback;
import com.talveren.callback.SceneRequestCallback;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SceneServiceImpl implements SceneService {
    private boolean busy = false;

    @Override
    public void sendCommands(GroupCmdBean sceneBean, final List<CmdDbBean> cmds, final CmdResultListener listener) {
        Observable.create(new Observable.OnSubscribe<SceneCmdResultBean>() {
            @Override
            public void call(Subscriber<? super SceneCmdResultBean> subscriber) {
                subscribeCmd(subscriber);
            }

            public void subscribeCmd(final Subscriber<? super SceneCmdResultBean> subscriber) {
                // One requester serves all commands; the extras passed to fetchJson come back as
                // t, with t[0] the retry count and t[1] the command's result bean, which is how
                // each reply finds its command.
                DataRequester dataRequester = new DataRequester();
                dataRequester.setJsonCallback(new JsonCallback() {
                    @Override
                    public void onSuccess(String json, Object... t) {
                        SceneCmdResultBean resultBean = (SceneCmdResultBean) t[1];
                        // The reply JSON marks the command as answered, so handleCmdResult passes
                        // it to onResult.
                        resultBean.setResult(json);
                        subscriber.onNext(resultBean);
                    }

                    @Override
                    public void onFailure(String mac, String cmd, Object... t) {

                        int retryCount = (int) t[0];

                        // t[0] counts the retries; after two the command is reported without a result
                        if (retryCount <= 1) {
                            // Failures at counts 0 and 1 trigger a resend with the same extras
                            // array, so the count persists and a command is sent three times in
                            // all before it is given up.
                            retryCount++;
                            t[0] = retryCount;
                            dataRequester.fetchJson(mac, cmd, t);
                        } else {
                            SceneCmdResultBean resultBean = (SceneCmdResultBean) t[1];
                            // The bean's result is still null, so the listener gets onFailure for
                            // this mac.
                            subscriber.onNext(resultBean);
                        }
                    }
                });

                for (int i = 0; i < cmds.size(); i++) {
                    CmdDbBean cmdBean = cmds.get(i);
                    DeviceBean wifiItem;
                    // Both branches look the device up by the full stored mac, including any text
                    // before '@'.
                    if (cmdBean.getMac().contains("@")) {
                        wifiItem = GreeApplaction.getDeviceManager().getDevice(cmdBean.getMac());
                    } else {
                        wifiItem = GreeApplaction.getDeviceManager().getDevice(cmdBean.getMac());
                    }
                    SceneCmdResultBean resultBean = new SceneCmdResultBean();
                    resultBean.setCmdDbBean(cmdBean);
                    // A device that is not found is reported at once with no result, which the
                    // listener sees as onFailure.
                    if (wifiItem == null) {
                        subscriber.onNext(resultBean);
                    } else {
                        // Only states 2 and 3 are sent to; any other state is reported at once
                        // without a result.
                        boolean reachable = wifiItem.getDeviceState() == 2
                                || wifiItem.getDeviceState() == 3;
                        if (reachable) {
                            // For a mac of the form 'x@y' the command goes to 'y', the second
                            // '@'-separated part; the extras start the retry count at 0.
                            dataRequester.fetchJson(cmdBean.getMac().contains("@") ? cmdBean.getMac().split("@")[1] : cmdBean.getMac(),
                                    cmdBean.getCmdjson(), 0, resultBean);
                            try {
                                // Spaces the sends 500 ms apart on the io thread, sleeping after
                                // each one, so the loop for four reachable commands lasts at least
                                // 2 s.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // An interrupt only cuts this pause short; the loop goes on with
                                // the next command.
                                e.printStackTrace();
                            }
                        } else {
                            subscriber.onNext(resultBean);
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors from the chain are only logged; the listener is not called.
                    @Override
                    public void onError(Throwable e) {
                        Logger.info("TAG", e.toString());
                    }

                    // Runs on the main thread for each emitted result.
                    @Override
                    public void onNext(Object o) {
                        SceneCmdResultBean resultBean = (SceneCmdResultBean) o;
                        handleCmdResult(resultBean);
                    }

                    // A null result covers every no-reply case: device not found, state other than
                    // 2 or 3, or retries used up.
                    public void handleCmdResult(SceneCmdResultBean resultBean) {

                        String json = resultBean.getResult();
                        CmdDbBean cmdBean = resultBean.getCmdDbBean();
                        if (json == null) {
                            listener.onFailure(cmdBean.getMac());
                        } else {
                            listener.onResult(json, cmdBean);
                        }
                    }
                });
    }

    /**
     * Posts the user id, token, current home id and scene id to the scene-info API; the JSON reply
     * is parsed into ItemSceneDataBean and an empty reply becomes onError.
     */
    @Override
    public void loadSceneInfo(int sceneId, final SceneInfoListener callback) {
        long uid = GreeApplaction.getUserInfo().getUserId();
        String token = GreeApplaction.getUserInfo().getUserToken();
        int homeId = GreeApplaction.getHomeManager().getCurrentHome().getId();

        GetSceneInfoBean bean = new GetSceneInfoBean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setHomeId(homeId);
        bean.setSceneId(sceneId);
        GreeApplaction.getCoreManager().getApiManager().getSceneInfo(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                ItemSceneDataBean sceneInfo = JsonUtil.fromJson2(data, ItemSceneDataBean.class);
                callback.onSuccess(sceneInfo);
            }

            @Override
            public void onEmpty() {
                callback.onError();
            }
        });
    }

    /**
     * Same request and reply handling as HomeSceneLoader.requestScenes: the current home's scene
     * list is parsed into SceneRequestResultNewBean and an empty reply is mapped to onError.
     */
    @Override
    public void loadScenes(final SceneRequestCallback callback) {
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
