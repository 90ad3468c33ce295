/*
 * Wraps a native camera library behind the ICameraP2P interface. It loads the native library once
 * per process, initialises the P2P module and creates a device in createDevice, opens a session in
 * connect, and then sends preview, playback, talk, recording, snapshot and record-query commands
 * keyed by the device id and session id. Native results come back either as immediate return codes
 * or through OperationCallBack instances, and both paths are forwarded to one listener held in a
 * static field that all instances share. Once createDevice succeeds, decoded video frames and PCM
 * audio arrive through the IRegistorIOTCListener and IRegistorTalkListener callbacks. The expected
 * order is createDevice, connect, session commands, then disconnect and destroyCamera, and every
 * call that takes the device id also passes System.identityHashCode(this).
 */
package com.tuya.smart.camera.camerasdk.player;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.bean.RecordInfoBean;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.utils.Constants;
import com.tuya.smart.camera.camerasdk.utils.MD5Utils;
import com.tuya.smart.camera.tuyadeleagte.ICameraP2P;
import com.tuya.smart.camera.tuyadeleagte.OnDelegateCameraListener;

import java.nio.ByteBuffer;

public class TuyaCameraPlayer implements IRegistorIOTCListener, IRegistorTalkListener, ICameraP2P {
    private static final String TAG = TuyaCameraPlayer.class.getName();

    /**
     * Default loader that resolves the bare library name through System.loadLibrary;
     * loadLibrariesOnce falls back to it whenever a null loader is given.
     */
    public static final ITuyaLibLoader S_LOCAL_LIB_LOADER = new ITuyaLibLoader() {

        @Override
        public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libName);
        }
    };

    /**
     * Device id set by createDevice and sent with nearly every native command; destroyCamera only
     * tears down native audio and the device when it is non-null.
     */
    private String mDid;
    /**
     * Selects the native P2P variant. createDevice sets it to 2, while connect and destroyCamera
     * also branch on 4. The default 0 matches no branch, so connect before createDevice makes no
     * native connect call and keeps the previous sessionId.
     */
    private int p2pType;
    /**
     * Gates receiveSpeakerEchoData. It becomes true when startAudioTalk succeeds, and false when
     * that request fails or stopAudioTalk succeeds, so microphone audio reaches the device only
     * while a talk is active.
     */
    private boolean isTalking;
    /**
     * Session handle returned by connect, where a positive value means connected. disconnect
     * stores -1, and later session commands pass whatever value is stored.
     */
    private int sessionId;
    /**
     * Static, so registering a listener on one instance replaces it for every other instance, and
     * callbacks from any instance reach the same listener.
     */
    private static OnDelegateCameraListener mIRegistorListener;
    /**
     * True until the first PCM frame configures playback from its own frame info; destroyCamera
     * sets it back so the next session configures again.
     */
    private boolean isSetAudioParams = true;
    /**
     * Holds initString and initKey joined by a colon; createDevice uses it for module init and
     * connect forwards it to connect_v2.
     */
    private String mInitString = "";

    /**
     * Loading goes through the static guard, so constructing several players loads the library at
     * most once per process.
     */
    public TuyaCameraPlayer(ITuyaLibLoader loader) {
        loadLibrariesOnce(loader);
    }

    /**
     * Read and written only inside the class lock. If loadLibrary throws, the flag stays false and
     * the next construction tries to load again.
     */
    private static volatile boolean mIsLibLoaded = false;
    public static void loadLibrariesOnce(ITuyaLibLoader libLoader){

        synchronized (TuyaCameraPlayer.class){
            if(!mIsLibLoaded){
                (libLoader == null ? S_LOCAL_LIB_LOADER : libLoader).loadLibrary("TYCameraSDK");
                mIsLibLoaded = true;
            }
        }
    }

    /**
     * Initialises the P2P module and native audio under the class lock. Only type 2 is handled,
     * and any other type just logs an error. No flag is kept here, so each call with type 2 runs
     * the full init sequence again.
     */
    private static void initNativeOnce(String initString, int p2pType, String extraInitString) {
        synchronized (TuyaCameraPlayer.class) {
            if (p2pType == 2) {
                TuyaCameraSDK.initP2pModuleV1(initString);
                // The audio log setting is applied before audioInit, and module init comes first
                // of all.
                TuyaCameraSDK.audioLOG(1, 1, "");
                TuyaCameraSDK.audioInit();
            } else {
                Log.e("TuyaCameraPlayer", "not support!");
            }
        }

    }

    public TuyaCameraPlayer() {
        this(S_LOCAL_LIB_LOADER);
    }


    @Override
    public void registorTuyaCameraListener(OnDelegateCameraListener iRegistListener) {
        this.mIRegistorListener = iRegistListener;
    }

    @Override
    public void unReigstorTuyaCameraLisener() {
        this.mIRegistorListener = null;

    }

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo info, Object camera) {
        if (mIRegistorListener != null) {
            // Width, height and timestamp are unpacked from info, so info must be non-null
            // whenever a listener is registered.
            mIRegistorListener.onReceiveFrameYUVData(sessionId, y, u, v,
                    info.nWidth, info.nHeight, info.nTimeStamp, camera);
        }
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo mAudioFrameInfo, Object camera) {
        // A null buffer is dropped silently, and playback parameters are not touched in that case.
        if (pcm != null) {
            // Copies the buffer's whole capacity, not its remaining bytes. pcm.get reads from the
            // current position, so the buffer must sit at position 0, or BufferUnderflowException
            // is thrown. For example, a 640-byte buffer yields a 640-byte array passed with length
            // 640.
            int length = pcm.capacity();
            byte[] pcmBuffer = new byte[length];
            pcm.get(pcmBuffer, 0, length);
            // Only the first frame after construction or destroyCamera sets the playback rate and
            // channel count from its frame info. Later frames with other values do not change
            // them, although connect's talk-parameter reply also sets playback params.
            if (isSetAudioParams) {
                TuyaCameraSDK.audioSetPlaybackParams(mAudioFrameInfo.nSampleRate, mAudioFrameInfo.nChannelNum);
                isSetAudioParams = false;
            }
            TuyaCameraSDK.playAudioFrame(pcmBuffer, length);
        }
    }

    @Override
    public void receiveSpeakerEchoData(ByteBuffer pcm) {
        // Captured microphone audio is forwarded on the current session only while isTalking is
        // set. The same capacity-based copy as in receivePCMData applies.
        if (isTalking) {
            if (pcm != null) {
                byte[] pcmBuffer;
                int length = pcm.capacity();
                Log.d(TAG, "receiveSpeakerEchoData pcmlength " + length);
                pcmBuffer = new byte[length];
                pcm.get(pcmBuffer, 0, length);
                TuyaCameraSDK.sendAudioTalkData(mDid, sessionId, pcmBuffer, length, System.identityHashCode(this));
            }
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int errorCode) {
        // Status changes are forwarded unchanged with the native session id and error code.
        if (mIRegistorListener != null) {
            mIRegistorListener.onSessionStatusChanged(camera, sessionId, errorCode);
        }
    }

    @Override
    public String getAPIVersion() {
        return TuyaCameraSDK.getApiVersion();
    }

    @Override
    public void createDevice(String did, String initString, String initKey, boolean option) {
        // Null did, initString or initKey throws RuntimeException before any native work is done.
        if(did ==null ){
            throw new RuntimeException(" did is not null, please review your code  !!! ");
        }else if(initString == null || initKey == null){
            throw new RuntimeException(" initString is not null, please review your code  !!! ");
        }else {
            // For example, initString "abc" and initKey "k1" give "abc:k1". The type is then fixed
            // to 2, so initNativeOnce always takes its supported branch from here.
            mInitString = initString+":"+initKey;
            p2pType=2;
            initNativeOnce(mInitString,p2pType,"");
            mDid = did;
            int errorCode = TuyaCameraSDK.createDevice(mDid, this, System.identityHashCode(this));
            // A return code of 0 means the device exists. Only then is this object registered as
            // the native frame and talk receiver, so frames start reaching receiveFrameYUVData and
            // receivePCMData. A nonzero code is passed to onCreateDeviceFail, and nothing is
            // registered.
            if (errorCode == 0) {
                TuyaCameraSDK.setIRegistorListener(this);
                TuyaCameraSDK.setIRegistorTalkListener(this);
                if (mIRegistorListener != null) {
                    mIRegistorListener.onCreateDeviceSuccess();
                }
            } else {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onCreateDeviceFail(errorCode);
                }
            }
        }
    }


    @Override
    public void generateCameraView(Object renderView) {

    }

    @Override
    public void init(Object tutkSdk) {

    }

    @Override
    public void connect(String... connectString) {
        // The array must hold at least three elements; a shorter array fails with
        // ArrayIndexOutOfBoundsException during the null checks.
        if(connectString ==null ||connectString[0] ==null || connectString[1] == null || connectString[2] == null){
            throw new RuntimeException(" did、pwd、local is not null, please review your code  !!! ");
        } else {
            // The password is the Base64 MD5 of the second and third strings joined by "||"; for
            // example, "pwd" and "local" hash "pwd||local". The user name is the fixed "admin".
            String mPassword = MD5Utils.md5AsBase64(connectString[1] + "||" + connectString[2]);
            if(p2pType==2){
                String mUserName="admin";
                sessionId = TuyaCameraSDK.connect_v2(mDid, mUserName, mPassword, mInitString,System.identityHashCode(this));
            } else if (p2pType==4) {
                String mUserName="admin";
                sessionId = TuyaCameraSDK.connect_v3(mDid, mUserName, mPassword, "",System.identityHashCode(this));
            }
            // A positive session id counts as success. The talk audio parameters are requested
            // asynchronously, and onChannel0StartSuccess fires at once without waiting for that
            // reply. A zero or negative id is passed to onChannelOtherStatus.
            if (sessionId > 0) {
                TuyaCameraSDK.getAudioTalkParams(mDid, sessionId, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        Log.d(TAG, "getAudioTalkParams onSuccess " + data);
                        // The defaults of 8000 Hz mono apply when the reply lacks a key or is not
                        // valid JSON. For example, {"samplerate":16000} gives 16000 Hz and 1
                        // channel. Playback and capture always receive the same pair.
                        int nSammpleRate=8000;
                        int nChannelNum=1;
                        try {
                            JSONObject jsonObject =JSONObject.parseObject(data);
                            if (jsonObject.containsKey("samplerate")) {
                                nSammpleRate = jsonObject.getIntValue("samplerate");
                            }
                            if (jsonObject.containsKey("channels")) {
                                nChannelNum = jsonObject.getIntValue("channels");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TuyaCameraSDK.audioSetPlaybackParams(nSammpleRate, nChannelNum);
                        TuyaCameraSDK.audioSetCaptureParams(nSammpleRate, nChannelNum);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        Log.d(TAG, "getAudioTalkParams onFailure " + errCode);
                    }
                }, System.identityHashCode(this));
                if (mIRegistorListener != null) {
                    mIRegistorListener.onChannel0StartSuccess();
                }
            }else {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onChannelOtherStatus(sessionId);
                }
            }
        }
    }

    @Override
    public void disconnect() {
        // Closes only the session; the device and P2P module stay alive until destroyCamera.
        TuyaCameraSDK.disconnect(mDid, sessionId, System.identityHashCode(this));
        sessionId = -1;
    }

    @Override
    public void getVideoClarity() {
        // Reports the clarity read from "cur_mode", or -1 when the key is missing, the JSON is
        // invalid or the request fails. The first callback argument is true on both paths, so the
        // listener can detect failure only by the -1.
        TuyaCameraSDK.getVideoClarity(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                Log.d(TAG, "getVideoClarity success");
                int nClarity = -1;
                data.replace("\"", "\\\"");
                try {
                    JSONObject jo = JSONObject.parseObject(data);
                    if (jo.containsKey("cur_mode")) {
                        nClarity = jo.getIntValue("cur_mode");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mIRegistorListener != null) {
                    mIRegistorListener.onDefinitionStatusCallback(true, nClarity);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onDefinitionStatusCallback(true, -1);
                }
            }
        }, System.identityHashCode(this));
    }

    @Override
    public void setVideoClarity(int nClarity) {
        // Follows the same pattern as getVideoClarity, but reads the confirmed value from the
        // "mode" key and passes it, or -1, to the same listener callback.
        TuyaCameraSDK.setVideoClarity(mDid, sessionId, nClarity, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                Log.d(TAG, "setVideoClarity success");
                data.replace("\"", "\\\"");
                int nClarity = -1;
                try {
                    JSONObject jo = JSONObject.parseObject(data);
                    if (jo.containsKey("mode")) {
                        nClarity = jo.getIntValue("mode");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (mIRegistorListener != null) {
                    mIRegistorListener.onDefinitionStatusCallback(true, nClarity);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onDefinitionStatusCallback(true, -1);
                }
            }
        }, System.identityHashCode(this));


    }

    @Override
    public void startPreview() {
        // Preview always starts at kTuyaVideoClarityHigh; the outcome arrives asynchronously
        // through onPreviewSuccess or onPreviewFail.
        TuyaCameraSDK.startPreview(mDid, sessionId, TuyaCameraSDK.kTuyaVideoClarityHigh, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (mIRegistorListener!=null)
                mIRegistorListener.onPreviewSuccess();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener!=null)
                mIRegistorListener.onPreviewFail(errCode);
            }
        }, System.identityHashCode(this));
    }

    @Override
    public int stopPreview() {
       // Only the immediate native return code reaches the caller, because both callbacks ignore
       // the asynchronous result.
       return TuyaCameraSDK.stopPreview(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {

            }
        }, System.identityHashCode(this));

    }

    @Override
    public void connectPlayback() {

    }

    @Override
    public void setMute(PLAYMODE model, final int status, final Context context) {
        // Status 0 opens audio playback and routes sound to the speaker, and any other value
        // closes playback. Both happen only after the native layer confirms; on failure the
        // playback state is left unchanged. No session id is passed here.
        TuyaCameraSDK.setMute(mDid, status, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (status == 0) {
                    audioOpen();
                    Constants.changeToSpeaker(context);
                } else {
                    audioClose();
                }

                if (mIRegistorListener != null) {
                    mIRegistorListener.onMuteOperateSuccess(model, status);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onMuteOperateFail(model);
                }
            }
        }, System.identityHashCode(this));

    }

    public void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
    }

    public void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
    }

    @Override
    public int getMute() {
        return TuyaCameraSDK.getMute(mDid, System.identityHashCode(this));
    }

    @Override
    public void startPlayBack(int offsetTime, int type, int duration) {
        // Takes two callbacks. The first reports whether playback started. The second reports the
        // end of playback through onPlaybackEnd, or a later failure through onPlaybackEnterFail.
        // Error codes are turned into strings and paired with an empty message.
        TuyaCameraSDK.startPlayBack(mDid, sessionId, offsetTime, type, duration, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onPlaybackStartSuccess();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onPlaybackStartFail(String.valueOf(errCode), "");
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onPlaybackEnd();
                }

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onPlaybackEnterFail(String.valueOf(errCode), "");
                }
            }
        }, System.identityHashCode(this));
    }

    @Override
    public void pausePlayBack() {
        // The native result is synchronous, and 0 means paused; any other code goes to the
        // listener as a string.
        int errCode=TuyaCameraSDK.pausePlayBack(mDid, sessionId, System.identityHashCode(this));
        if (errCode == 0) {
            if (mIRegistorListener != null) {
                mIRegistorListener.onPlaybackPauseSuccess();
            }
        } else {
            if (mIRegistorListener != null) {
                mIRegistorListener.onPlaybackPauseFail(String.valueOf(errCode), "");
            }
        }
    }

    @Override
    public void resumePlayBack() {
        // Synchronous like pausePlayBack, where 0 means resumed.
        int errCode=TuyaCameraSDK.resumePlayBack(mDid, sessionId, System.identityHashCode(this));
        if (errCode == 0) {
            if (mIRegistorListener != null) {
                mIRegistorListener.onPlaybackResumeSuccess();
            }
        } else {
            if (mIRegistorListener != null) {
                mIRegistorListener.onPlaybackResumeFail(String.valueOf(errCode), "");
            }
        }
    }

    @Override
    public void stopPlayBack() {
        // A confirmed stop is reported through onPlaybackEnd, the same event as the natural end in
        // startPlayBack, so listeners see both the same way.
        TuyaCameraSDK.stopPlayBack(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onPlaybackEnd();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onPlaybackEndFail();
                }
            }
        }, System.identityHashCode(this));

    }

    @Override
    public int startRecordLocalMp4(String recordFilePathName, String fileName, Context context) {
        // The native result code is returned directly, and the fourth native argument is an empty
        // string.
        return TuyaCameraSDK.startRecordLocalMp4(mDid, recordFilePathName, fileName, "", System.identityHashCode(this));
    }

    @Override
    public int startRecordLocalMp4WithoutAudio(String recordFilePathName, String fileName, Context context) {
        return TuyaCameraSDK.startRecordLocalMp4(mDid, recordFilePathName, fileName, "", System.identityHashCode(this));
    }

    @Override
    public int stopRecordLocalMp4() {
        // Stops the local recording for this device and returns the native code.
        return TuyaCameraSDK.stopRecordLocalMp4(mDid,System.identityHashCode(this));
    }

    private void audioOpenCapture() {
        TuyaCameraSDK.audioOpenCapture();
    }

    private void audioCloseCapature() {
        TuyaCameraSDK.audioCloseCapture();
    }

    @Override
    public void startAudioTalk() {
        // isTalking is set and capture opened only after the device confirms, so echo data flows
        // to the device only after that point.
        TuyaCameraSDK.startAudioTalk(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                isTalking = true;
                audioOpenCapture();
                if (mIRegistorListener != null) {
                    mIRegistorListener.onSpeakSuccessCallback();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                isTalking = false;
                if (mIRegistorListener != null) {
                    mIRegistorListener.onSpeakFailueCallback(errCode);
                }
            }
        }, System.identityHashCode(this));
    }

    @Override
    public int stopAudioTalk() {
        // The native result is synchronous. On 0 the talk flag is cleared and capture closed. On
        // any other code the flag stays true, so captured audio keeps being sent. The code is also
        // returned.
        int errCode=TuyaCameraSDK.stopAudioTalk(mDid, sessionId, System.identityHashCode(this));
        if (errCode == 0) {
            isTalking = false;
            audioCloseCapature();
            if (mIRegistorListener != null) {
                mIRegistorListener.onStopSpeakSuccessCallback();
            }
        } else {
            isTalking = true;
            if (mIRegistorListener != null) {
                mIRegistorListener.onStopSpeakFailueCallback(errCode);
            }
        }
        return errCode;
    }

    @Override
    public void snapshot(Context context, String snapShotImagePathName, PLAYMODE model) {
        // A synchronous native snapshot written to the given path, where 0 counts as success.
        int errCode=TuyaCameraSDK.snapshot(mDid, snapShotImagePathName, System.identityHashCode(this));
        if (errCode==0) {
            if (mIRegistorListener != null) {
                mIRegistorListener.onSnapshotSuccessCallback();
            }
        } else {
            if (mIRegistorListener != null) {
                mIRegistorListener.onSnapshotFailCallback();
            }
        }
    }

    @Override
    public void queryRecordDaysByMonth(final int year, final int month) {
        // Builds a year-plus-month key, zero-padding months below 10. For example, month 4 appends
        // "04" and month 11 appends "11", while the year is not padded.
        String monthString = String.valueOf(year);
        if (month < 10) {
            monthString += "0" + String.valueOf(month);
        } else {
            monthString += String.valueOf(month);
        }
        TuyaCameraSDK.getRecordDaysByMonth(mDid, sessionId, monthString, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (mIRegistorListener != null) {
                    // The raw reply string goes to the listener unparsed, together with the
                    // original year and month.
                    mIRegistorListener.onQueryPlaybackDataSuccessByMonth(year, month, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onQueryPlaybackDataFailureByMonth(errCode, "");
                }
            }
        }, System.identityHashCode(this));

    }

    @Override
    public void queryRecordTimeSliceByDay(final int year, final int month, final int day) {
        // Builds a year, month and day key, padding both month and day below 10. For example,
        // month 4 and day 9 append "0409".
        String dayString = String.valueOf(year);
        if (month < 10) {
            dayString += "0" + String.valueOf(month);
        } else {
            dayString += String.valueOf(month);
        }
        if (day < 10) {
            dayString += "0" + String.valueOf(day);
        } else {
            dayString += String.valueOf(day);
        }
        final String queryDay = dayString;
        TuyaCameraSDK.getRecordFragmentsByDay(mDid, sessionId, dayString, new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                if (mIRegistorListener != null) {
                    // The reply is parsed into RecordInfoBean only when a listener is present, and
                    // its items are forwarded with the same day key sent in the request.
                    RecordInfoBean recordInfoBean = JSONObject.parseObject(data, RecordInfoBean.class);
                    mIRegistorListener.onQueryPlaybackDataSuccessByDay(queryDay, recordInfoBean.getItems());
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                if (mIRegistorListener != null) {
                    mIRegistorListener.onQueryPlaybackDataFailureByDay(errCode, "");
                }
            }
        }, System.identityHashCode(this));
    }

    /**
     * This and the cloud calls below use the device id without a session id, and they return
     * native codes directly.
     */
    public int configCloudDataTags(String url){
        return TuyaCameraSDK.configCloudDataTags(mDid, url, System.identityHashCode(this));
    }
    public void playCloudDataWithStartTime(long startTime,long endTimwe,boolean set,String property,String routingKey,OperationCallBack startResponse, OperationCallBack endResponse){
        // The caller's callbacks go straight to the native layer, so cloud playback results bypass
        // the registered listener.
        TuyaCameraSDK.playCloudDataWithStartTime(mDid,startTime,endTimwe,set,property,routingKey,startResponse,endResponse,System.identityHashCode(this));
    }

    public int pausePlayCloudVideo(){
        return TuyaCameraSDK.pausePlayCloudData(mDid,System.identityHashCode(this));
    }

    public int resumePlayCloudVideo(){
        return TuyaCameraSDK.resumePlayCloudData(mDid,System.identityHashCode(this));
    }
    public int stopPlayCloudVideo(){
        return TuyaCameraSDK.stopPlayCloudData(mDid,System.identityHashCode(this));
    }

    @Override
    public void destroyCameraView() {

    }

    @Override
    public void destroyCamera() {
        // Resetting the audio flag makes the first PCM frame of a later session set playback
        // params again.
        isSetAudioParams = true;
        // Deinitialises the module variant matching p2pType, and a fresh createDevice runs
        // initNativeOnce again.
        if (p2pType == 2) {
            TuyaCameraSDK.deinitP2pModuleV1();
        } else if (p2pType==4) {
            TuyaCameraSDK.deinitP2pModuleV2();
        }
        // Native audio, the device and the native listener registrations are released only if
        // createDevice stored a device id. The static listener, mDid and sessionId are left as
        // they are.
        if (mDid != null) {
            TuyaCameraSDK.audioUninit();
            TuyaCameraSDK.destroyCamera(mDid,System.identityHashCode(this));
            TuyaCameraSDK.clearCameraListener();
        }
    }
}
