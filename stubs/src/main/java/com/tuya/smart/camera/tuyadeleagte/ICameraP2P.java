package com.tuya.smart.camera.tuyadeleagte;

import android.content.Context;

/**
 * Stand-in for the Tuya camera middleware's P2P camera interface (com.tuya.smart.camera, not
 * served): the members TuyaCameraPlayer implements and TuyaCamera calls.
 */
public interface ICameraP2P {

    /** Which stream a call is about; the callers name it as a type only. */
    enum PLAYMODE {
    }

    void registorTuyaCameraListener(OnDelegateCameraListener listener);

    void unReigstorTuyaCameraLisener();

    String getAPIVersion();

    void createDevice(String did, String initString, String initKey, boolean option);

    void generateCameraView(Object renderView);

    void init(Object sdk);

    void connect(String... connectString);

    void connectPlayback();

    void disconnect();

    void getVideoClarity();

    void setVideoClarity(int clarity);

    void startPreview();

    int stopPreview();

    void setMute(PLAYMODE mode, int status, Context context);

    int getMute();

    void startPlayBack(int offsetTime, int type, int duration);

    void pausePlayBack();

    void resumePlayBack();

    void stopPlayBack();

    int startRecordLocalMp4(String recordFilePathName, String fileName, Context context);

    int startRecordLocalMp4WithoutAudio(String recordFilePathName, String fileName, Context context);

    int stopRecordLocalMp4();

    void startAudioTalk();

    int stopAudioTalk();

    void snapshot(Context context, String snapShotImagePathName, PLAYMODE mode);

    void queryRecordDaysByMonth(int year, int month);

    void queryRecordTimeSliceByDay(int year, int month, int day);

    void destroyCameraView();

    void destroyCamera();
}
