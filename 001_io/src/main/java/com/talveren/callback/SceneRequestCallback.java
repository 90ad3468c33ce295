/*
 * Two-way outcome of a scene list request; implementers must null-check the argument of onSuccess.
 */
package com.talveren.callback;

import com.talveren.bean.SceneRequestResultNewBean;

/**
 * 家庭场景列表的请求结果：服务器有回复时 onSuccess (解析失败时为 null)，无回复时 onError
 */
public interface SceneRequestCallback {

    void onSuccess(SceneRequestResultNewBean result);

    void onError();
}
