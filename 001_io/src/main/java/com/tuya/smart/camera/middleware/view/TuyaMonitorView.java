/*
 * Hosts a render surface inside a RelativeLayout. createVideoView adds a full-size MonitorView
 * only for p2p type 2 and reports it through the optional callback. onPause and onResume forward
 * lifecycle events to that view, and receiveFrameYUVData passes decoded YUV frames to it. The
 * callback must be set before createVideoView to receive onCreated. Until a type-2 view exists,
 * every forwarding method does nothing.
 */
package com.tuya.smart.camera.middleware.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.camerasdk.monitor.IMonitorRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.monitor.MonitorView;

import java.nio.ByteBuffer;

public class TuyaMonitorView extends RelativeLayout implements IMonitorRegistorIOTCListener {
    private final static String TAG = "TuyaCameraView";
    private static final int SCROLL_DISTANCE=150;

    //Registor p2pView
    private boolean mIsRunsoft;
    /**
     * -1 means createVideoView has not run yet; createdView compares this value with 2.
     */
    private int mP2pType = -1;
    private Context mContext;
    private MonitorView mTuyaMoniterView;
    /**
     * Held as a raw type, so onCreated hands the MonitorView to whatever T the caller declared.
     */
    private CreateVideoViewCallback mCallback;
    float mDistanceX = 0;
    float mDistanceY = 0;

    public interface CreateVideoViewCallback<T> {
        void onCreated(T view);
        void videoViewClick();
        void onActionUP();
    }

    public TuyaMonitorView(Context context) {
        super(context);
        mContext = context;
    }


    public TuyaMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TuyaMonitorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * For any type other than 2, no child is added and the callback is not invoked. Calling again
     * with type 2 adds another MonitorView and replaces the reference to the previous one.
     */
    public void createVideoView(int p2pType, boolean isRunSoft) {
        mIsRunsoft = isRunSoft;
        mP2pType = p2pType;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        if (2 == p2pType) {
            mTuyaMoniterView = new MonitorView(mContext);
            mTuyaMoniterView.setLayoutParams(params);
            addView(mTuyaMoniterView);
            if (mCallback != null) {
                mCallback.onCreated(mTuyaMoniterView);
            }
        }
    }


    public void onPause() {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.onPause();
        }
    }

    public void onResume() {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.onResume();
        }
    }


    /**
     * Returned as Object to match the Object parameter of generateCameraView; null unless the last
     * createVideoView call used type 2.
     */
    public Object createdView() {
        return 2 == mP2pType ? mTuyaMoniterView : null;
    }

    public void setCameraViewCallback(CreateVideoViewCallback callback) {
        this.mCallback = callback;
    }


    /**
     * Frames that arrive before the view exists are dropped.
     */
    @Override
    public void receiveFrameYUVData(int format, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, Object extra) {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.receiveFrameYUVData(format, yBuffer, uBuffer, vBuffer, width, height, extra);
        }
    }
}
