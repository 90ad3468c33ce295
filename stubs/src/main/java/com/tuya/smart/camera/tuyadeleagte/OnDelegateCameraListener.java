package com.tuya.smart.camera.tuyadeleagte;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for the Tuya camera middleware's listener (com.tuya.smart.camera, not served): the
 * events TuyaCameraPlayer reports.
 */
public interface OnDelegateCameraListener {
    void onCreateDeviceSuccess();

    void onCreateDeviceFail(int errorCode);

    void onChannel0StartSuccess();

    void onChannelOtherStatus(int status);

    void onSessionStatusChanged(Object camera, int sessionId, int errorCode);

    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, long timestamp, Object camera);

    void onPreviewSuccess();

    void onPreviewFail(int errCode);

    void onDefinitionStatusCallback(boolean isQuery, int clarity);

    void onMuteOperateSuccess(ICameraP2P.PLAYMODE mode, int status);

    void onMuteOperateFail(ICameraP2P.PLAYMODE mode);

    void onPlaybackStartSuccess();

    void onPlaybackStartFail(String errorCode, String errorMsg);

    void onPlaybackEnterFail(String errorCode, String errorMsg);

    void onPlaybackPauseSuccess();

    void onPlaybackPauseFail(String errorCode, String errorMsg);

    void onPlaybackResumeSuccess();

    void onPlaybackResumeFail(String errorCode, String errorMsg);

    void onPlaybackEnd();

    void onPlaybackEndFail();

    void onSpeakSuccessCallback();

    void onSpeakFailueCallback(int errCode);

    void onStopSpeakSuccessCallback();

    void onStopSpeakFailueCallback(int errCode);

    void onSnapshotSuccessCallback();

    void onSnapshotFailCallback();

    void onQueryPlaybackDataSuccessByMonth(int year, int month, String data);

    void onQueryPlaybackDataFailureByMonth(int errCode, String errorMsg);

    void onQueryPlaybackDataSuccessByDay(String day, List<Object> timePieces);

    void onQueryPlaybackDataFailureByDay(int errCode, String errorMsg);
}
