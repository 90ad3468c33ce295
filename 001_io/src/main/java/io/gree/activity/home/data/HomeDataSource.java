/*
 * Contract for the home-screen data layer. It covers scene and home-data reads and writes against
 * the server, a phone info lookup, a root check and a delayed device reload.
 */
package io.gree.activity.home.data;

import com.talveren.callback.SceneRequestCallback;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.db.GroupCmdOldBean;
import com.talveren.lib.d.EmptyOrStringCallback;

import io.gree.activity.gcontrol.gchome.continuation.ProgressListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneInfoListener;
import io.gree.activity.gcontrol.gchome.continuation.SceneRequestListener;

import java.util.ArrayList;

public interface HomeDataSource {

    void fetchSceneInfo(int sceneId,SceneInfoListener listener);

    void fetchTelInfo(EmptyOrStringCallback callback);

    /**
     * Answers directly, unlike the other methods, which report through a listener or callback.
     */
    boolean isRooted();

    void fetchScenes(SceneRequestCallback callback);

    void saveSceneData(SetSceneDataBean bean, EmptyOrStringCallback callback);

    void fetchHomeScenes(SceneRequestListener listener);

    void loadWithDelay(CompletionCallback callback);

    void fetchHomeData(String key,SceneRequestListener listener);

    void saveSceneList(ArrayList<GroupCmdOldBean> mGcommo, ProgressListener listener);
}
