/*
 * Sits between the home screens and the app's server API and device manager. Each remote method
 * reads the user id from the user manager and fills a request bean; most also add the token and
 * the current home's id. It then sends the bean through the API manager and adapts the reply: a
 * success string is parsed into a bean, passed through or turned into a start signal, and an empty
 * reply becomes the listener's error or stop signal. Scene lists are stored as home data under the
 * key scene_<homeId>, which saveSceneList writes and fetchHomeScenes reads. The class also checks
 * for root and runs a delayed device refresh.
 */
package io.gree.activity.home.data;

import android.os.Build;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.ItemSceneDataBean;
import com.talveren.bean.SceneRequestResultBean;
import com.talveren.bean.SceneRequestResultNewBean;
import com.talveren.bean.SceneServerOldBean;
import com.talveren.callback.SceneRequestCallback;
import com.talveren.corelibrary.Bean.GetHomeDataBean;
import com.talveren.corelibrary.Bean.GetSceneInfoBean;
import com.talveren.corelibrary.Bean.GetScenesBean;
import com.talveren.corelibrary.Bean.LoginTelInfoBean;
import com.talveren.corelibrary.Bean.SetHomeDataBean;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.db.GroupCmdOldBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.util.DeviceInfo;

import io.gree.activity.gcontrol.gchome.continuation.ProgressListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneInfoListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneRequestListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDataRepository implements HomeDataSource  {


    private static String HOME_MODEL_TAG = "HOMEMODEL";

    /**
     * 延时加载
     *
     * @param callback
     */
    @Override
    public void loadWithDelay(final CompletionCallback callback) {
        //创建被观察者
        Observable<String> loadObservable = Observable.create(new Observable.OnSubscribe<String>() {
            // Runs on an io thread because of subscribeOn below. It asks the device manager to
            // refresh, then blocks for 4000 ms before completing, so the callback fires at least
            // four seconds after the refresh is requested. onNext is never emitted, so completion
            // is the only signal.
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    GreeApplaction.getDeviceManager().refreshDevices();
                    Thread.sleep(4000L);
                    subscriber.onCompleted();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        //创建观察者
        Subscriber<String> loadSubscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // observeOn delivers this on the main thread. A null callback turns the load into
                // fire-and-forget.
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.info("TAG", e.toString());
            }

            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            private void handleResult(String result) {
            }
        };
        //订阅观察者
        loadObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadSubscriber);

    }



    /**
     * With no current home the listener gets onError at once and no request is sent. A success
     * string is parsed into ItemSceneDataBean, and an empty reply becomes onError.
     */
    @Override
    public void fetchSceneInfo(int sceneId,final SceneInfoListener listener) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        if (home == null) {
            listener.onError();
            return;
        }
        int homeId = home.getId();

        GetSceneInfoBean bean = new GetSceneInfoBean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setHomeId(homeId);
        bean.setSceneId(sceneId);
        GreeApplaction.getCoreManager().getApiManager().getSceneInfo(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                ItemSceneDataBean bean = JsonUtil.fromJson2(data, ItemSceneDataBean.class);
                listener.onSuccess(bean);
            }

            @Override
            public void onEmpty() {
                listener.onError();
            }
        });
    }

    /**
     * Sends the user id, this device's id and Build.MODEL, and relays the reply to the caller
     * unchanged; it needs no token and no current home.
     */
    @Override
    public void fetchTelInfo(final EmptyOrStringCallback callback) {
        LoginTelInfoBean dataBean = new LoginTelInfoBean();
        dataBean.setUid(GreeApplaction.getUserManager().getUserId());
        dataBean.setDevId(DeviceInfo.getDeviceId());
        dataBean.setDevModel(Build.MODEL);
        GreeApplaction.getCoreManager().getApiManager().getTelInfoRequest(dataBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }
            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }
    /**
     * The file check runs first. Because of ||, the which su process is spawned only when none of
     * the fixed paths exists.
     */
    @Override
    public boolean isRooted() {
        return hasSuBinary() || hasSuCommand();
    }
    /**
     * Runs which su and treats any first line of output as a hit. Any failure to start or read the
     * process counts as not found, and the finally block destroys the process on every path.
     */
    private static boolean hasSuCommand() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { "which","su" });
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = reader.readLine();
            if (str != null) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Returns true at the first listed path that exists; if none exists it returns res, which
     * stays false.
     */
    private static boolean hasSuBinary(){

        boolean res = false;
        String[] paths = new String[] {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su" };
        for(String path:paths){
            if(new File(path).exists()){
                return true;
            }
        }
        return res;


    }

    /**
     * Lists the current home's scenes through getScenes. A success string is parsed into
     * SceneRequestResultNewBean, and an empty reply maps to onError.
     */
    @Override
    public void fetchScenes(final SceneRequestCallback callback) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        // Logged out meanwhile (no current home): the callback gets an error and no request is sent.
        if (home == null) {
            callback.onError();
            return;
        }
        int homeId = home.getId();

        GetScenesBean bean = new GetScenesBean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setHomeId(homeId);
        GreeApplaction.getCoreManager().getApiManager().getScenes(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                SceneRequestResultNewBean bean = JsonUtil.fromJson2(result, SceneRequestResultNewBean.class);
                callback.onSuccess(bean);
            }
            @Override
            public void onEmpty() {
                callback.onError();
            }
        });
    }

    /**
     * 设置情景模型的数据
     * @param bean
     * @param callback
     */
    @Override
    public void saveSceneData(SetSceneDataBean bean, final EmptyOrStringCallback callback) {
        // uid and token are written into the caller's bean before sending, so the caller's object
        // is changed. Unlike most methods here, this one does not look up the current home, and it
        // relays the reply unchanged.
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        bean.setUid(uid);
        bean.setToken(token);
        GreeApplaction.getCoreManager().getApiManager().setSceneData(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }
            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

    /**
     * Reads the home-data key that saveSceneList writes: scene_ plus the home id, so home 12 gives
     * scene_12. It behaves like fetchHomeData with that fixed key and parses the reply into
     * SceneRequestResultBean.
     */
    @Override
    public void fetchHomeScenes(final SceneRequestListener listener) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        if (home == null) {
            listener.onError();
            return;
        }
        int homeId = home.getId();

        GetHomeDataBean bean = new GetHomeDataBean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setHomeId(homeId);
        bean.setKey("scene_"+homeId);
        GreeApplaction.getCoreManager().getApiManager().getHomeDataRequest(bean, new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String result) {
                SceneRequestResultBean bean = JsonUtil.fromJson2(result, SceneRequestResultBean.class);
                listener.onSuccess(bean);
            }

            @Override
            public void onEmpty() {
                listener.onError();
            }
        });
    }

    /**
     * General form of fetchHomeScenes for any home-data key. Parsing is the same, and onError
     * follows either when there is no home or when the reply is empty.
     */
    @Override
    public void fetchHomeData(String key, final SceneRequestListener listener) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        if (home == null) {
            listener.onError();
            return;
        }
        int homeId = home.getId();

        GetHomeDataBean bean = new GetHomeDataBean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setHomeId(homeId);
        bean.setKey(key);
        GreeApplaction.getCoreManager().getApiManager().getHomeDataRequest(bean, new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String result) {
                SceneRequestResultBean bean = JsonUtil.fromJson2(result, SceneRequestResultBean.class);
                listener.onSuccess(bean);
            }

            @Override
            public void onEmpty() {
                listener.onError();
            }
        });
    }

    /**
     * Rebuilds and uploads the current home's scene name list. The list always starts with
     * back-home (id suffix _1) and leave-home (_2) under localized names. One entry per command
     * follows in input order, skipping commands whose scene id is one of those two so they are not
     * listed twice. A success reply calls onStart and an empty one calls onStop.
     */
    @Override
    public void saveSceneList(ArrayList<GroupCmdOldBean> mGcommo, final ProgressListener listener) {
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        // Every id below needs the home id; with no current home the listener gets onStop.
        HomeBean home = GreeApplaction.getHomeManager().getCurrentHome();
        if (home == null) {
            listener.onStop();
            return;
        }
        List<SceneServerOldBean> list = new ArrayList<>();
        String back_home = GreeApplaction.getAppContext().getResources().getString(R.string.GR_Back_Home);//回家
        String leave_home = GreeApplaction.getAppContext().getResources().getString(R.string.GR_Leave_Home);//离家

        SceneServerOldBean backHome = new SceneServerOldBean();
        backHome.setId("scene_" + home.getId() + "_1");
        backHome.setName(back_home);
        list.add(backHome);

        SceneServerOldBean leaveHome = new SceneServerOldBean();
        leaveHome.setId("scene_" + home.getId() + "_2");
        leaveHome.setName(leave_home);
        list.add(leaveHome);

        // equals is called on every command's scene id, so each needs a non-null id. For home 12,
        // commands with ids scene_12_1 and scene_12_5 give the list [scene_12_1, scene_12_2,
        // scene_12_5].
        for (GroupCmdOldBean gCommand : mGcommo) {
            if (!gCommand.getSceneId().equals("scene_" + home.getId() + "_1")
                    && !gCommand.getSceneId().equals("scene_" + home.getId() + "_2")) {
                SceneServerOldBean sceneInfoBean = new SceneServerOldBean();
                sceneInfoBean.setId(gCommand.getSceneId());
                sceneInfoBean.setName(gCommand.getGroupname());
                list.add(sceneInfoBean);
            }
        }


        SetHomeDataBean bean = new SetHomeDataBean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setHomeId(home.getId());
        bean.setKey("scene_" + home.getId());
        // The whole list is sent as one JSON string under key scene_<homeId>, the same key
        // fetchHomeScenes reads.
        bean.setValue(JsonUtil.toJson2(list));
        GreeApplaction.getCoreManager().getApiManager().setHomeDataRequest(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                listener.onStart();
            }

            @Override
            public void onEmpty() {
                listener.onStop();
            }
        });

    }

}
