/*
 * Receives a list of server-format scenes, or an error.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.bean.SceneServerNewBean;

import java.util.List;

public interface SceneListListener {

    void onSuccess(List<SceneServerNewBean> scenes);

    void onError();
}
