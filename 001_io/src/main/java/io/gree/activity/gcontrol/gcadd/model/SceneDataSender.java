/*
 * Sends scene data through the core library's API manager with the current user's id and token.
 * The id and token are read once when the sender is built and set on each bean before the call.
 * Success and empty results are passed on to the caller's callback.
 */
package io.gree.activity.gcontrol.gcadd.model;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.lib.d.EmptyOrStringCallback;

public class SceneDataSender implements SceneDataSource{

    private long uid;
    private String token;

    public SceneDataSender() {
        this.uid = GreeApplaction.getUserInfo().getUserId();
        this.token = GreeApplaction.getUserInfo().getUserToken();
    }

    @Override
    public void sendSceneData(SetSceneDataBean bean, final EmptyOrStringCallback onRequest) {
        bean.setUid(uid);
        bean.setToken(token);
        GreeApplaction.getCoreLib().getApiManager().setSceneData(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                onRequest.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                onRequest.onEmpty();
            }
        });
    }
}
