/*
 * Contract for sending a scene data bean and reporting the outcome through a callback.
 */
package io.gree.activity.gcontrol.gcadd.model;

import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.lib.d.EmptyOrStringCallback;

public interface SceneDataSource {

    void sendSceneData(SetSceneDataBean bean, EmptyOrStringCallback onRequest);

}
