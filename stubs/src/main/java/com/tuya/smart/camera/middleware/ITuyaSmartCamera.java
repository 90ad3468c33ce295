package com.tuya.smart.camera.middleware;

import android.content.Context;

import com.tuya.smart.camera.tuyadeleagte.ICameraP2P;
import com.tuya.smart.camera.tuyadeleagte.OnDelegateCameraListener;

/**
 * Stand-in for the Tuya camera middleware's camera interface (com.tuya.smart.camera, not served;
 * TuyaCamera of the same package is in 001_io): the members TuyaCamera implements.
 */
public interface ITuyaSmartCamera {
    String getAPIVersion();

    void registorOnDelegateCameraListener(OnDelegateCameraListener cameraListener);

    void unRegistorOnDelegateCameraListener();

    void generateCameraView(Object view);

    void destroyCameraView();

    void createDevice(String devId, String uuid, String virtualId, boolean isShare);

    void connect(String... pwd);

    void connectPlayback();

    void disconnect();

    void startPreview();

    int stopPreview();

    void snapshot(String filePath, Context context, ICameraP2P.PLAYMODE playmode);

    int startRecordLocalMp4(String filePath, String sub, Context ctx);

    int startRecordLocalMp4WithoutAudio(String filePath, String sub, Context ctx);

    int stopRecordLocalMp4();

    void startAudioTalk();

    int stopAudioTalk();

    void getVideoClarity();

    void setVideoClarity(int definition);

    int getMute(ICameraP2P.PLAYMODE playmode);

    void setMute(ICameraP2P.PLAYMODE playmode, int muteState, Context context);

    void startPlayBack(int startTime, int endTime, int timeZone);

    void pausePlayBack();

    void resumePlayBack();

    void stopPlayBack();

    void queryRecordDaysByMonth(int utcTime, int timezoneOffsetSec);

    void queryRecordTimeSliceByDay(int startTime, int endTime, int timeZone);

    void onDestroy();
}
