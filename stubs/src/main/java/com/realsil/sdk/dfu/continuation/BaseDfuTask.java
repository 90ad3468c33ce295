/*
 * Keeps the DFU state that subclasses read and write, with small helpers around it. The
 * constructor runs prepareEnvironment, which takes the default Bluetooth adapter and copies the
 * address and secret key from the config. The image helpers open the config's file path as an
 * ImageSource, skip past its 12-byte header when seeking, and pass the image's size and offsets to
 * the UploadProgress. The state setters log each new state, and reportState also passes it to the
 * callback when notify is set.
 */
package com.realsil.sdk.dfu.continuation;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.realsil.sdk.core.bluetooth.timeout.TimeoutTask;
import com.realsil.sdk.core.logger.Logger;
import com.realsil.sdk.dfu.DfuConstants;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.BinInputStream;
import com.realsil.sdk.dfu.image.ImageSource;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaImageBuffer;
import com.realsil.sdk.dfu.model.UploadProgress;
import com.realsil.sdk.dfu.utils.AesJni;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's base DFU task (no registry serves it): the DFU
 * state a subclass reads and writes (states, locks, the image source, progress, device info), and
 * the smallest working helpers around it.
 */
public abstract class BaseDfuTask extends Thread {
    protected final Context context;
    protected final DfuConfig config;
    protected final DfuCallback callback;
    protected BluetoothAdapter bluetoothAdapter;
    protected final Object connectionLock = new Object();
    protected final Object notificationLock = new Object();
    protected final Object busyModeLock = new Object();
    protected volatile int processState;
    protected volatile int errorState;
    protected volatile int connectionState;
    protected volatile boolean aborted;
    protected volatile boolean connectCallbackReceived;
    protected volatile boolean writeCallbackReceived;
    protected volatile boolean remoteBusyMode;
    protected volatile boolean uploadDone;
    protected boolean initialized;
    protected boolean envPrepared;
    protected boolean dfuServiceLoaded;
    protected boolean hasActiveImage;
    protected boolean imageStreamValid;
    protected String deviceAddress;
    protected String initialAddress;
    protected int otaWorkMode;
    protected int packetSize = 20;
    protected int currentMaxBufferSize = 256;
    protected int maxBufferCheckSize = 256;
    protected int bufferCheckMtu = 16;
    protected int imageUpdateOffset;
    protected int bytesSentBuffer;
    protected int originalFwVersion;
    protected int remoteOtaFunctionInfo;
    protected byte[] encryptionKey;
    protected final AesJni cipher = new AesJni();
    protected OtaImageBuffer imageBuffer;
    protected ImageSource imageSource;
    protected BinInputStream nextImage;
    protected ProgressListener progressListener;
    protected final Controller connectionGuard = new Controller();
    private final Controller controller = new Controller();
    private final UploadProgress progress = new UploadProgress();
    private final OtaImageBuffer deviceInfo = new OtaImageBuffer(2);
    private TimeoutTask timeoutTask;
    private int otaState;
    private int retries;

    /** Told when a packet starts and ends. */
    public interface ProgressListener {
        void onPacketStart();

        void onPacketEnd();
    }

    /** Marks a part of the task as running or not. */
    public static class Controller {
        private volatile boolean active;

        public void start() {
            active = true;
        }

        public void finish() {
            active = false;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public BaseDfuTask(Context context, DfuConfig config, DfuCallback callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
        prepareEnvironment();
    }

    protected void prepareEnvironment() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceAddress = config.getAddress();
        initialAddress = deviceAddress;
        encryptionKey = config.getSecretKey();
        timeoutTask = createTimeoutTask();
    }

    protected TimeoutTask createTimeoutTask() {
        return new TimeoutTask(0);
    }

    protected DfuConfig getConfig() {
        return config;
    }

    protected Controller getController() {
        return controller;
    }

    protected OtaImageBuffer getDeviceInfo() {
        return deviceInfo;
    }

    protected UploadProgress getProgress() {
        return progress;
    }

    /** 0 when Bluetooth is there and the image file is set, else the SDK's error code. */
    protected int checkPrerequisites() {
        if (bluetoothAdapter == null) {
            return 257;
        }
        return config.getFilePath() == null ? 4097 : 0;
    }

    protected boolean isRunnable() {
        return !aborted && errorState == 0;
    }

    protected boolean canRetry() {
        return retries < 2;
    }

    protected boolean shouldRetry(int errorCode) {
        return !canRetry() || errorCode == 4128;
    }

    protected void setTimeout(long timeout) {
        if (timeoutTask != null) {
            timeoutTask.setTimeout(timeout);
        }
    }

    protected void setProcessState(int state) {
        Logger.debug(DfuConstants.parseState(state));
        processState = state;
    }

    protected void setOtaState(int state) {
        otaState = state;
        setProcessState(state);
    }

    protected void resetOtaState() {
        otaState = 0;
        errorState = 0;
        retries++;
    }

    protected void reportState(int state, boolean notify) {
        setOtaState(state);
        if (notify && callback != null) {
            callback.onResult(state);
        }
    }

    public boolean handleResult(boolean isApplicationActive) {
        return otaState == 523 || processState == 523;
    }

    protected void resetConnection() {
        connectionState = 0;
        connectCallbackReceived = false;
    }

    protected void setMaxBufferSize(int size) {
        currentMaxBufferSize = size;
        maxBufferCheckSize = size;
    }

    protected void setBufferCheckMtu(int mtu) {
        bufferCheckMtu = mtu;
    }

    /** Opens the configured image file as the image source. */
    protected void reloadImageStream() throws DfuException {
        try {
            resetImageStream(imageSource);
            imageSource = new ImageSource(new FileInputStream(config.getFilePath()));
            imageStreamValid = true;
            progress.setCurrentFileInfo(imageSource.getImageId(), imageSource.getImageVersion(), imageSource.getImageSize());
        } catch (IOException e) {
            throw new DfuException("load image failed", 4097);
        }
    }

    protected void resetImageStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        imageStreamValid = false;
    }

    /** Moves the image source to offset (counting the 12-byte header); sent marks it as sent. */
    protected void seekImage(int offset, boolean sent) throws DfuException {
        try {
            imageSource.skip(Math.max(0, offset - 12));
        } catch (IOException e) {
            throw new DfuException("seek image failed", 4097);
        }
        if (sent) {
            progress.setBytesSent(offset);
        }
    }

    protected void verifyImageSource(ImageSource source) throws DfuException {
        if (source == null || !imageStreamValid) {
            throw new DfuException("image source not ready", 4097);
        }
    }

    protected void onChunkSent() {
        imageUpdateOffset = progress.getCurrentOffset();
    }

    protected void updateProgress() {
        if (callback != null && progress.isFinished()) {
            callback.onResult(0);
        }
    }

    protected void onStepComplete() {
        synchronized (notificationLock) {
            notificationLock.notifyAll();
        }
    }
}
