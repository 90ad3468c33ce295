/*
 * Scene operations: sending a scene's device commands, loading one scene's details, and loading
 * the current home's scene list.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.callback.SceneRequestCallback;

import java.util.List;

public interface SceneService {

    void sendCommands(GroupCmdBean sceneBean, List<CmdDbBean> cmds, CmdResultListener listener);

    void loadSceneInfo(int sceneId, SceneInfoListener callback);

    void loadScenes(SceneRequestCallback callback);
}
