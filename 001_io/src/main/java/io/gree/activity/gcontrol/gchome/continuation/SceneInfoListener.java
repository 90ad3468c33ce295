/*
 * Receives loadSceneInfo's parsed scene details, or an error on an empty reply.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.bean.ItemSceneDataBean;

public interface SceneInfoListener {
    void onSuccess(ItemSceneDataBean sceneInfo);

    void onError();
}
