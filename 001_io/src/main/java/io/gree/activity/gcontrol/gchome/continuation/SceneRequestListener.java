/*
 * Receives a scene request result bean, or an error.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.bean.SceneRequestResultBean;

public interface SceneRequestListener {

    void onSuccess(SceneRequestResultBean list);

    void onError();
}
