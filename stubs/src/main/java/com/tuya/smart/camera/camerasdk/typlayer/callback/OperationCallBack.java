package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * Stand-in for the Tuya camera SDK's request callback (com.tuya.smart.camera, not served): the
 * answer to one request on a session, its data (JSON) or an error code.
 */
public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
