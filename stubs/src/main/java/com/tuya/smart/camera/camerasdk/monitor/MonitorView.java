package com.tuya.smart.camera.camerasdk.monitor;

import android.content.Context;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Tuya camera SDK's video view (com.tuya.smart.camera, not served). It renders
 * no video: it keeps the size of the last frame it was given while not paused and redraws.
 */
public class MonitorView extends View implements IMonitorRegistorIOTCListener {
    private boolean paused;
    private int frameWidth;
    private int frameHeight;

    public MonitorView(Context context) {
        super(context);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    @Override
    public void receiveFrameYUVData(int format, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, Object extra) {
        if (paused) {
            return;
        }
        frameWidth = width;
        frameHeight = height;
        postInvalidate();
    }
}
