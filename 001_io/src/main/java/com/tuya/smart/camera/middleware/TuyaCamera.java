/*
 * Implements ITuyaSmartCamera as a thin pass-through. The constructor asks CameraStrategy for the
 * ICameraP2P chosen by type, and nearly every method forwards its arguments unchanged to that
 * delegate. The only state is mP2PCamera, set once in the constructor and shared by all calls. A
 * caller typically registers a listener, creates the device, builds the view and connects before
 * previewing, recording, talking or playing back. onDestroy then tears down the view and the
 * camera.
 */
package com.tuya.smart.camera.middleware;

import android.content.Context;

import com.tuya.smart.camera.tuyadeleagte.ICameraP2P;
import com.tuya.smart.camera.tuyadeleagte.OnDelegateCameraListener;

import java.lang.reflect.InvocationTargetException;

public class TuyaCamera implements ITuyaSmartCamera {
    /**
     * The delegate every call is forwarded to; protected so subclasses reach the same instance.
     */
    protected ICameraP2P mP2PCamera;

    /**
     * The five reflection exceptions from CameraStrategy are caught and printed here, so only the
     * RuntimeException for an unsupported type escapes the constructor; after a caught exception
     * mP2PCamera stays null.
     */
    public TuyaCamera(int type) {
        try {
            mP2PCamera = CameraStrategy.getCamera(type);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAPIVersion() {
        // Returns a fixed string without consulting the delegate.
        return "3.0.7";
    }

    @Override
    public void registorOnDelegateCameraListener(OnDelegateCameraListener cameraListener) {
        mP2PCamera.registorTuyaCameraListener(cameraListener);
    }

    @Override
    public void unRegistorOnDelegateCameraListener() {
        mP2PCamera.unReigstorTuyaCameraLisener();
    }

    @Override
    public void generateCameraView(Object view) {
        mP2PCamera.generateCameraView(view);
    }

    @Override
    public void destroyCameraView() {
        mP2PCamera.destroyCameraView();
    }


    @Override
    public void createDevice(String devId, String uuid, String virtualId, boolean isShare) {
        mP2PCamera.createDevice(devId, uuid, virtualId, isShare);
    }

    /**
     * pwd is varargs, so callers may pass none; the resulting array, possibly empty, is forwarded
     * as-is.
     */
    @Override
    public void connect(String... pwd) {
        mP2PCamera.connect(pwd);
    }

    @Override
    public void connectPlayback() {
        mP2PCamera.connectPlayback();
    }

    @Override
    public void disconnect() {
        mP2PCamera.disconnect();
    }

    @Override
    public void startPreview() {
        mP2PCamera.startPreview();
    }

    /**
     * This and the other stop methods return the delegate's int status unchanged.
     */
    @Override
    public int stopPreview() {
        return mP2PCamera.stopPreview();
    }


    /**
     * The argument order differs from the delegate's: this method takes filePath before context,
     * while the delegate's snapshot takes context first, so the two are swapped here.
     */
    @Override
    public void snapshot(String filePath, Context context, ICameraP2P.PLAYMODE playmode) {
        mP2PCamera.snapshot(context, filePath, playmode);
    }

    @Override
    public int startRecordLocalMp4(String filePath, String sub, Context ctx) {
        return mP2PCamera.startRecordLocalMp4(filePath, sub, ctx);
    }

    /**
     * Same as startRecordLocalMp4 except that it calls the delegate's variant without audio.
     */
    @Override
    public int startRecordLocalMp4WithoutAudio(String filePath, String sub, Context ctx) {
        return mP2PCamera.startRecordLocalMp4WithoutAudio(filePath, sub, ctx);
    }

    @Override
    public int stopRecordLocalMp4() {
        return mP2PCamera.stopRecordLocalMp4();
    }

    @Override
    public void startAudioTalk() {
        mP2PCamera.startAudioTalk();
    }

    @Override
    public int stopAudioTalk() {
        return mP2PCamera.stopAudioTalk();
    }

    @Override
    public void getVideoClarity() {
        mP2PCamera.getVideoClarity();
    }

    @Override
    public void setVideoClarity(int definition) {
        mP2PCamera.setVideoClarity(definition);
    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE playmode) {
        return 0;
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playmode, int muteState, Context context) {
        mP2PCamera.setMute(playmode, muteState, context);
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int timeZone) {
        mP2PCamera.startPlayBack(startTime, endTime, timeZone);
    }

    @Override
    public void pausePlayBack() {
        mP2PCamera.pausePlayBack();
    }

    @Override
    public void resumePlayBack() {
        mP2PCamera.resumePlayBack();
    }

    @Override
    public void stopPlayBack() {
        mP2PCamera.stopPlayBack();
    }

    @Override
    public void queryRecordDaysByMonth(int utcTime, int timezoneOffsetSec) {
        mP2PCamera.queryRecordDaysByMonth(utcTime, timezoneOffsetSec);
    }

    @Override
    public void queryRecordTimeSliceByDay(int startTime, int endTime, int timeZone) {
        mP2PCamera.queryRecordTimeSliceByDay(startTime, endTime, timeZone);
    }

    /**
     * The view is destroyed before the camera itself; TuyaSmartCameraFactory calls this before
     * dropping its cached instance.
     */
    @Override
    public void onDestroy() {
        mP2PCamera.destroyCameraView();
        mP2PCamera.destroyCamera();
    }
}
