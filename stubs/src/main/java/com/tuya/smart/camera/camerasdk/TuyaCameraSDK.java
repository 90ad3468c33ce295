/*
 * Shared state sits in static fields under the class lock, and each failure callback runs at once
 * on the calling thread, before the request method returns.
 */
package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tuya camera SDK's native P2P bridge (com.tuya.smart.camera, JNI, not served),
 * the members TuyaCameraPlayer calls. It keeps the devices created, their mute state and cloud
 * tags URL, and the audio settings. It has no P2P transport and no camera runs on this machine:
 * connect answers ERR_NO_CAMERA, and every request that needs a session or a stream fails with
 * that code.
 */
public class TuyaCameraSDK {
    public static final int kTuyaVideoClarityHigh = 4;
    /** Answer of every call that needs a camera connection or stream. */
    public static final int ERR_NO_CAMERA = -3;
    /** Answer of a call on a device that was not created. */
    public static final int ERR_NO_DEVICE = -1;

    private static final Map<String, Device> devices = new HashMap<>();
    private static boolean p2pReady;
    private static boolean audioReady;
    private static boolean playbackOpen;
    private static boolean captureOpen;
    private static int playbackRate, playbackChannels, captureRate, captureChannels;
    private static IRegistorIOTCListener listener;
    private static IRegistorTalkListener talkListener;

    private static class Device {
        int mute = 1;
        String cloudTagsUrl;
    }

    /**
     * A fixed value in this stub; the native SDK reports the version of its own loaded library.
     */
    public static String getApiVersion() {
        return "3.0.7";
    }

    public static synchronized void initP2pModuleV1(String initString) {
        p2pReady = initString != null;
    }

    public static synchronized void deinitP2pModuleV1() {
        p2pReady = false;
    }

    public static synchronized void deinitP2pModuleV2() {
        p2pReady = false;
    }

    /**
     * An empty body here, so no audio log is written anywhere.
     */
    public static void audioLOG(int level, int enable, String path) {
    }

    public static synchronized void audioInit() {
        audioReady = true;
    }

    public static synchronized void audioUninit() {
        audioReady = false;
        playbackOpen = false;
        captureOpen = false;
    }

    public static synchronized void audioSetPlaybackParams(int sampleRate, int channels) {
        playbackRate = sampleRate;
        playbackChannels = channels;
    }

    public static synchronized void audioSetCaptureParams(int sampleRate, int channels) {
        captureRate = sampleRate;
        captureChannels = channels;
    }

    public static synchronized void audioOpenPlayback() {
        playbackOpen = audioReady;
    }

    public static synchronized void audioClosePlayback() {
        playbackOpen = false;
    }

    public static synchronized void audioOpenCapture() {
        captureOpen = audioReady;
    }

    public static synchronized void audioCloseCapture() {
        captureOpen = false;
    }

    /**
     * An empty body here: the frame is dropped, not played.
     */
    public static void playAudioFrame(byte[] pcm, int length) {
    }

    /**
     * The camera object and id are ignored; only the device id is recorded, and a second call for
     * it keeps its mute state.
     */
    public static synchronized int createDevice(String did, Object camera, int id) {
        if (!p2pReady || did == null) {
            return ERR_NO_DEVICE;
        }
        if (!devices.containsKey(did)) {
            devices.put(did, new Device());
        }
        return 0;
    }

    public static synchronized void destroyCamera(String did, int id) {
        devices.remove(did);
    }

    /**
     * Both listeners are stored but never called in this stub, so no frames, audio, talk data or
     * session changes ever reach them.
     */
    public static synchronized void setIRegistorListener(IRegistorIOTCListener l) {
        listener = l;
    }

    public static synchronized void setIRegistorTalkListener(IRegistorTalkListener l) {
        talkListener = l;
    }

    public static synchronized void clearCameraListener() {
        listener = null;
        talkListener = null;
    }

    public static synchronized int connect_v2(String did, String user, String pwd, String initString, int id) {
        return devices.containsKey(did) ? ERR_NO_CAMERA : ERR_NO_DEVICE;
    }

    public static synchronized int connect_v3(String did, String user, String pwd, String initString, int id) {
        return devices.containsKey(did) ? ERR_NO_CAMERA : ERR_NO_DEVICE;
    }

    /**
     * An empty body: there is never a session to close.
     */
    public static void disconnect(String did, int sessionId, int id) {
    }

    private static void noSession(int sessionId, OperationCallBack callBack) {
        callBack.onFailure(sessionId, 0, ERR_NO_CAMERA, null);
    }

    public static void getAudioTalkParams(String did, int sessionId, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static void getVideoClarity(String did, int sessionId, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static void setVideoClarity(String did, int sessionId, int clarity, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static void startPreview(String did, int sessionId, int clarity, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static int stopPreview(String did, int sessionId, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
        return ERR_NO_CAMERA;
    }

    public static void startPlayBack(String did, int sessionId, int offsetTime, int type, int duration,
                                     OperationCallBack startCallBack, OperationCallBack endCallBack, int id) {
        noSession(sessionId, startCallBack);
    }

    public static int pausePlayBack(String did, int sessionId, int id) {
        return ERR_NO_CAMERA;
    }

    public static int resumePlayBack(String did, int sessionId, int id) {
        return ERR_NO_CAMERA;
    }

    public static void stopPlayBack(String did, int sessionId, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static void startAudioTalk(String did, int sessionId, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static int stopAudioTalk(String did, int sessionId, int id) {
        return ERR_NO_CAMERA;
    }

    /**
     * An empty body: the audio is dropped.
     */
    public static void sendAudioTalkData(String did, int sessionId, byte[] pcm, int length, int id) {
    }

    public static void getRecordDaysByMonth(String did, int sessionId, String month, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static void getRecordFragmentsByDay(String did, int sessionId, String day, OperationCallBack callBack, int id) {
        noSession(sessionId, callBack);
    }

    public static int snapshot(String did, String path, int id) {
        return ERR_NO_CAMERA;
    }

    public static int startRecordLocalMp4(String did, String path, String fileName, String extra, int id) {
        return ERR_NO_CAMERA;
    }

    public static int stopRecordLocalMp4(String did, int id) {
        return ERR_NO_CAMERA;
    }

    /** Mute is a local setting of the device: 0 unmuted, any other value muted. */
    public static void setMute(String did, int status, OperationCallBack callBack, int id) {
        Device device;
        synchronized (TuyaCameraSDK.class) {
            device = devices.get(did);
            if (device != null) {
                device.mute = status;
            }
        }
        if (device == null) {
            callBack.onFailure(0, 0, ERR_NO_DEVICE, null);
        } else {
            callBack.onSuccess(0, 0, "{\"mute\":" + status + "}", null);
        }
    }

    public static synchronized int getMute(String did, int id) {
        Device device = devices.get(did);
        return device == null ? ERR_NO_DEVICE : device.mute;
    }

    public static synchronized int configCloudDataTags(String did, String url, int id) {
        Device device = devices.get(did);
        if (device == null) {
            return ERR_NO_DEVICE;
        }
        device.cloudTagsUrl = url;
        return 0;
    }

    public static void playCloudDataWithStartTime(String did, long startTime, long endTime, boolean set, String property,
                                                  String routingKey, OperationCallBack startCallBack,
                                                  OperationCallBack endCallBack, int id) {
        noSession(0, startCallBack);
    }

    public static int pausePlayCloudData(String did, int id) {
        return ERR_NO_CAMERA;
    }

    public static int resumePlayCloudData(String did, int id) {
        return ERR_NO_CAMERA;
    }

    public static int stopPlayCloudData(String did, int id) {
        return ERR_NO_CAMERA;
    }
}
