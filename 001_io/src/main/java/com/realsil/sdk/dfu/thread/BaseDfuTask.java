/*
 * Runs a firmware update as a thread: init reads the DfuConfig, sets up Bluetooth and an LE
 * scanner, and resets per-run state. Scan helpers start the scanner and block on scanLock until
 * ScanCallback matches the target or a timeout passes. loadImages opens the image streams and
 * picks the current and next image, and seek, skip and buffer-size helpers prepare the upload.
 * processState is shared between the worker thread and the scanner callback, and each change is
 * reported through DfuCallback.
 */
package com.realsil.sdk.dfu.thread;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.realsil.sdk.core.bluetooth.BluetoothUtils;
import com.realsil.sdk.core.bluetooth.scanner.LeScanResult;
import com.realsil.sdk.core.bluetooth.scanner.LeScanner;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord;
import com.realsil.sdk.core.logger.Logger;
import com.realsil.sdk.core.transport.PacketTransport;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.core.utility.FileUtils;
import com.realsil.sdk.dfu.DfuConstants;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.BinInputStream;
import com.realsil.sdk.dfu.image.ImageLoader;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaImageBuffer;
import com.realsil.sdk.dfu.model.UploadProgress;
import com.realsil.sdk.dfu.utils.AesJni;
import com.realsil.sdk.dfu.utils.DfuStatus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Base thread of a DFU task: scanning for the target device, state handling and image loading.
 */
public abstract class BaseDfuTask extends Thread {

    /**
     * Waiters on this lock are woken by abort.
     */
    protected final Object stateLock = new Object();
    protected Context mContext;
    protected DfuCallback mDfuCallback;

    private DfuConfig mDfuConfig;

    protected LeScanner bleScanner;
    protected BluetoothAdapter bluetoothAdapter;
    protected BluetoothManager bluetoothManager;
    protected volatile boolean scanning;
    protected ScanCallback scanCallback;

    /**
     * Starts with bit 0x100 set (257 is 0x101), so isIdle is true until init moves the task to
     * 513, which lacks that bit.
     */
    protected volatile int processState = 257;

    @Deprecated
    protected int legacyProcessState;

    protected List<BinInputStream> imageInputStreams = new ArrayList<>();
    protected BinInputStream currentImage;
    protected BinInputStream nextImage;

    protected UploadProgress uploadProgress;
    protected volatile boolean uploadFinished;
    protected OtaImageBuffer otaImageBuffer;

    /**
     * The key field is replaced by the configured secret key in init, so the 32-byte array is only
     * the value before init runs.
     */
    protected AesJni aesJni;
    /**
     * AES key, overwritten by the configured key in init()
     */
    protected byte[] key = new byte[32];
    protected boolean imagesLoaded;

    protected int binId = -1;
    protected boolean aborted;
    protected boolean ready;
    protected boolean paused;
    protected int mode = 0;
    protected boolean checkEnabled = false;

    protected String deviceAddress;
    /**
     * Overwritten from the config in init; this value is also the packet size passed to
     * PacketTransport.
     */
    protected int mtu = 20;
    protected int currentStep;
    protected String filePath;
    protected volatile boolean running = false;

    protected boolean initialized;
    protected PacketTransport packetTransport;

    /**
     * Waiters on this lock are woken by notifyIdle, which abort calls.
     */
    protected final Object idleLock = new Object();
    protected int pendingRetries = 0;
    protected int pendingCount;
    protected int stepCount = 0;
    protected volatile boolean stopped;
    protected volatile int errorCode;

    /**
     * Holds 256 until updateBufferSize computes a value, which is never below 16.
     */
    protected int currentMaxBufferSize = 256;
    protected int bufferCheckMtuSize = 16;
    protected boolean remoteBusy = false;
    /**
     * waitRemoteIdle waits on this lock while remoteBusy is true.
     */
    protected final Object busyLock = new Object();
    /**
     * The scan helpers wait on this lock and ScanCallback notifies it once a matching device is
     * seen.
     */
    protected final Object scanLock = new Object();
    protected String targetName;
    protected String targetAddress;
    protected volatile boolean deviceFound = false;

    /**
     * 存储在ota过程中产生的状态信息
     */
    private DfuStatus dfuStatus;

    /**
     * The callback is stored before init runs, so it already receives the 513 state change during
     * construction; the context must be set first because init uses it for the Bluetooth service
     * and the scanner.
     */
    public BaseDfuTask(Context context, DfuConfig config, DfuCallback callback) {
        this.mContext = context;
        this.mDfuConfig = config;
        this.mDfuCallback = callback;
        uploadProgress = new UploadProgress();
        // Field initializers have already run at this point, so values set in init replace them.
        init();
    }

    /**
     * Falls back to a default DfuConfig when none was given, so later getConfig calls never return
     * null.
     */
    protected DfuConfig getConfig() {
        if (mDfuConfig == null) {
            mDfuConfig = new DfuConfig();
        }
        return mDfuConfig;
    }

    /**
     * Lazily created with 2 as its constructor argument, which matches the buffer that init
     * creates.
     */
    protected OtaImageBuffer getOtaImageBuffer() {
        if (otaImageBuffer == null) {
            otaImageBuffer = new OtaImageBuffer(2);
        }
        return otaImageBuffer;
    }

    protected UploadProgress getUploadProgress() {
        if (uploadProgress == null) {
            uploadProgress = new UploadProgress();
        }
        return uploadProgress;
    }

    protected DfuStatus getDfuStatus() {
        if (dfuStatus == null) {
            dfuStatus = new DfuStatus();
        }
        return dfuStatus;
    }

    /**
     * Resets the task state, reads the configuration and initializes the Bluetooth adapter and scanner.
     */
    protected void init() {
        // Moves the task out of the idle state (513 has no 0x100 bit) and notifies the callback.
        updateState(513, true);
        // init leaves this false; checkParams returns 4114 until it is set true.
        initialized = false;

        aborted = false;
        remoteBusy = false;

        aesJni = new AesJni();

        ready = false;
        imagesLoaded = false;

        imageInputStreams = new ArrayList<>();
        pendingCount = 0;

        uploadProgress = new UploadProgress();

        errorCode = 0;
        otaImageBuffer = new OtaImageBuffer(2);


        Logger.debug(getConfig().toString());

        deviceAddress = getConfig().getAddress();

        mode = getConfig().getMode();
        filePath = getConfig().getFilePath();

        binId = getConfig().getBinId();

        key = getConfig().getSecretKey();
        checkEnabled = getConfig().isCheckEnabled();

        mtu = getConfig().getMtu();

        // Packet size, retry count and interval are fixed here from the config, so a later change
        // to mtu does not reach this transport.
        packetTransport = new PacketTransport(mtu, getConfig().getPacketRetries(), getConfig().getPacketInterval());

        /**
         * Get a reference to BluetoothAdapter through BluetoothManager.
         */
        if (bluetoothManager == null) {
            // If no BluetoothManager or adapter is available, init returns before initScanner, and
            // startLeScan later creates the scanner on demand.
            bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.warn(true, "Unable to initialize BluetoothManager.");
                return;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.warn(true, "Unable to obtain a BluetoothAdapter.");
            return;
        }

        initScanner();

    }//end method

    /**
     * Checks whether the image can be activated in the current state.
     */
    public boolean activeImage(boolean reset) {
        // Activation is accepted only while processState is exactly 523, and in every other state
        // it is refused. The reset argument is not read.
        if (processState != 523) {
            Logger.warn(String.format("activeImage failed, ProcessState conflict: 0x%04X", processState));
            return false;
        }
        return true;
    }

    /**
     * The returned value is given to LeScanner as its ScannerParams. Subclasses can override this
     * to supply real parameters.
     */
    protected ScannerParams getTimeoutTask() {
        return null;
    }

    /**
     * Receives the LE scan results and looks for the target device.
     */
    protected class ScanCallback extends ScannerCallback {


        @Override
        public void onStateChanged(int i) {
            super.onStateChanged(i);
            Logger.verbose("state= " + i);
        }

        @Override
        public void onLeScan(LeScanResult ScanResult) {
            super.onLeScan(ScanResult);

            boolean ret = false;

            // Results that arrive after startLeScan(false) has cleared the flag are dropped.
            if (!scanning) {
                Logger.warn(true, "is already stop the le scan, do nothing");
                return;
            }
            if (ScanResult == null) {
                Logger.warn(true, "ignore, device == null");
                return;
            }
            /** temp device */
            BluetoothDevice device = ScanResult.getDevice();
            /**  Parse advertising buffer. */
            SpecScanRecord specScanRecord = SpecScanRecord.parseFromBytes(ScanResult.getScanRecord());
            // State 519, set by scanLeDevice, matches on manufacturer-specific data under the
            // configured manufacturer ID. State 515, set by findRemoteDevice, matches on the
            // advertiser's own address, and any other state ignores the result.
            if (processState == 519) {
                if (specScanRecord == null) {
                    Logger.debug("ignore , specScanRecord is null");
                    return;
                }

                byte[] manufacturerSpecificData;
                Logger.verbose(specScanRecord.toString());

                manufacturerSpecificData = specScanRecord.getManufacturerSpecificData(getConfig().getManufacturerId());
                if (manufacturerSpecificData == null) {
                    return;
                }
                Logger.verbose("manufacturerSpecificData=" + DataConverter.bytesToHex(manufacturerSpecificData));

                // For buffer types 5 and 4, the raw manufacturer bytes must equal the device MAC
                // held in the image buffer byte for byte. Other types turn those bytes into an
                // address string and compare it with deviceAddress.
                if (getOtaImageBuffer().type == 5
                        || getOtaImageBuffer().type == 4) {
                    Logger.verbose(true, "deviceMac= " + DataConverter.bytesToMac(getOtaImageBuffer().getDeviceMac()));
                    ret = Arrays.equals(getOtaImageBuffer().getDeviceMac(), manufacturerSpecificData);
                } else {
                    String manufacturerAddr = BluetoothUtils.addressFromBytes(manufacturerSpecificData);
                    Logger.verbose("manufacturerAddr= " + manufacturerAddr + ", mDeviceAddress= " + deviceAddress);
                    ret = manufacturerAddr != null && manufacturerAddr.equals(deviceAddress);
                }
            } else {
                if (processState != 515) {
                    Logger.debug("ignore process state: " + processState);
                    return;
                }
                ret = deviceAddress != null && deviceAddress.equals(device.getAddress());
            }

            if (ret) {
                targetName = ScanResult.getName();
                targetAddress = device.getAddress();
                Logger.info(true, "find target device: name=" + targetName + " addr=" + targetAddress);
                // Stopping the scan here clears scanning, so any further results are ignored
                // before the waiter is woken.
                startLeScan(false);

                // deviceFound is set under scanLock so that a waiter which checks the flag under
                // the same lock either sees it or gets the notify.
                synchronized (scanLock) {
                    deviceFound = true;
                    scanLock.notifyAll();
                }
            }
        }


    }


    private void initScanner() {

        if (scanCallback == null) {
            scanCallback = new ScanCallback();
        }

        // A new LeScanner is created each time, while one ScanCallback instance is reused.
        bleScanner = new LeScanner(mContext, getTimeoutTask(), scanCallback);
        bleScanner.initialize();
    }

    /**
     * Start or stop the LE scan.
     */
    protected boolean startLeScan(boolean enable) {
        if (enable) {
            Logger.debug(true, "start le scan");
            // Set before scanning starts so the first results are not dropped by onLeScan.
            scanning = true;
            if (bleScanner == null) {
                initScanner();
            }
            bleScanner.scanDevice(true);

            Logger.verbose(true, "le scan started");
        } else {
            scanning = false;
            if (bleScanner != null) {
                bleScanner.scanDevice(false);
            }
        }
        return true;
    }

    /**
     * Scan until the remote device is found or 31 seconds have passed.
     */
    protected void findRemoteDevice() throws DfuException {
        if (aborted) {
            throw new DfuException("user aborted", 4128);
        }
        // State 515 makes ScanCallback match results by the advertiser's Bluetooth address.
        setState(515);
        /** start scan ota device */
        errorCode = 0;
        deviceFound = false;

        startLeScan(true);
        try {
            synchronized (scanLock) {
                // The flag is checked inside the lock, so a match that came in between startLeScan
                // and here is not missed by waiting the full 31000 ms.
                if (errorCode == 0 && !deviceFound) {
                    scanLock.wait(31000);
                }
            }
        } catch (InterruptedException e) {
            Logger.error("findRemoteDevice interrupted, e = " + e.toString());
            // An interrupt is reported as error 259. If the wait ends with no match and no other
            // error, 265 is used; any nonzero code ends in a DfuException.
            errorCode = 259;
        }
        if (errorCode == 0 && !deviceFound) {
            Logger.warn("didn't find the remote device");
            errorCode = 265;
        }
        if (errorCode != 0) {
            throw new DfuException("Error while scan remote device", errorCode);
        }
    }

    /**
     * Scan for the special ota device.
     *
     * @param timeout Timeout.
     * @throws DfuException the dfu exception
     */
    protected void scanLeDevice(long timeout) throws DfuException {
        if (aborted) {
            throw new DfuException("user aborted", 4128);
        }
        // State 519 makes ScanCallback match on manufacturer-specific data, not on the device
        // address. Errors follow findRemoteDevice: 259 on interrupt and 265 when nothing matched
        // before timeout ms.
        setState(519);
        /** start scan ota device */
        errorCode = 0;
        deviceFound = false;

        startLeScan(true);
        try {
            synchronized (scanLock) {
                if (errorCode == 0 && !deviceFound) {
                    scanLock.wait(timeout);
                }
            }
        } catch (InterruptedException e) {
            Logger.error("scanLeDevice interrupted, e = " + e.toString());
            errorCode = 259;
        }
        if (errorCode == 0 && !deviceFound) {
            Logger.warn("didn't find the special device");
            errorCode = 265;
        }
        if (errorCode != 0) {
            throw new DfuException("Error while scan remote ota device", errorCode);
        }
    }

    /**
     * Wait idle.
     */
    protected void waitRemoteIdle() {
        synchronized (busyLock) {
            // The busy flag is checked once with no loop, so this returns after a notify on
            // busyLock, after 60000 ms, or after an interrupt, even if remoteBusy is still true.
            if (remoteBusy) {
                Logger.debug("Remote busy now, just wait!");
                try {
                    busyLock.wait(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.verbose(true, "Remote idle now, just go!");
            }
        }
    }

    /**
     * Abort.
     *
     * @return the boolean
     */
    public boolean abort() {
        // In the idle state only the waiters are woken. Otherwise aborted is set and the state
        // becomes 525, which has no 0x100 bit. The waiters on idleLock and stateLock are woken in
        // every case.
        if (isIdle()) {
            Logger.debug("already in idle state");
        } else {
            Logger.verbose("wait to abort");
            aborted = true;
            updateState(525, true);
        }
        notifyIdle();
        synchronized (stateLock) {
            stateLock.notifyAll();
        }
        return true;
    }

    /**
     * Set step
     *
     * @param step
     */
    protected void setStep(int step) {
        currentStep = step;
        Logger.debug(">> " + DfuConstants.parseStep(step));
    }

    /**
     * Has step flag boolean.
     *
     * @return the boolean
     */
    protected boolean hasStepFlag() {
        // True when bit 0x200 of the current step is set.
        return (currentStep & 0x200) == 512;
    }

    /**
     * Is idle boolean.
     *
     * @return the boolean
     */
    public boolean isIdle() {
        // Idle means bit 0x100 of processState is set, whatever the other bits are.
        return (processState & 0x100) == 256;
    }

    /**
     * Update process and notify the callback
     *
     * @param processState
     */
    protected void setState(int processState) {
        updateState(processState, true);
    }

    /**
     * Update state.
     *
     * @param state    the state
     * @param callback the callback
     */
    protected void updateState(int state, boolean callback) {
        Logger.debug(true, String.format("0x%04X >> 0x%04X(%s)", this.processState, state, DfuConstants.parseState(state)));
        // The state is stored before the callback runs, so the callback sees the new value.
        processState = state;
        /**  notify state */
        if (callback) {
            if (mDfuCallback != null) {
                mDfuCallback.onStateChanged(processState, getDfuStatus().getProgressDetail());
            } else {
                Logger.debug("no callback registed");
            }
        } else {
            Logger.debug("no need to notify state change");
        }
    }

    /**
     * Notify the idle State
     */
    protected void notifyIdle() {
        synchronized (idleLock) {
            idleLock.notifyAll();
        }
    }

    /**
     * Is compact mode
     *
     * @return boolean
     */
    protected boolean isCompactMode() {
        return mode == 16;
    }

    /**
     * Update buffer size
     *
     * @param mtu buffer size
     */
    protected void updateBufferSize(int mtu) {
        // Level 16 keeps the given mtu as it is. Other levels round it down to a power of two from
        // 16 up to 2048, then divide by 2, 4, 8 or 16 for levels 1 to 4. For example, mtu 300 at
        // level 1 gives 256 and then 128.
        int bufferCheckEnable = getConfig().getBufferCheckLevel();
        if (bufferCheckEnable != 16) {
            if (mtu >= 2028) {
                mtu = 2048;
            } else if (mtu >= 1024) {
                mtu = 1024;
            } else if (mtu >= 512) {
                mtu = 512;
            } else if (mtu >= 256) {
                mtu = 256;
            } else if (mtu >= 128) {
                mtu = 128;
            } else if (mtu >= 64) {
                mtu = 64;
            } else if (mtu >= 16) {
                mtu = 16;
            } else {
                mtu = 16;
            }

            switch (bufferCheckEnable) {
                case 1:
                    mtu = mtu / 2;
                    break;
                case 2:
                    mtu = mtu / 4;
                    break;
                case 3:
                    mtu = mtu / 8;
                    break;
                case 4:
                    mtu = mtu / 16;
                    break;
            }
        }

        // The floor keeps the size at least 16. For example, mtu 16 at level 4 gives 1, which is
        // raised to 16.
        currentMaxBufferSize = Math.max(16, mtu);
        Logger.verbose(String.format(Locale.US, "> [%d] mCurrentMaxBufferSize = %d", bufferCheckEnable, currentMaxBufferSize));
    }

    /**
     * Update buffer check size
     *
     * @param mtu
     */
    protected void updateBufferCheckSize(int mtu) {
        updateBufferCheckSize(1, mtu);
    }

    /**
     * Update buffer check size
     *
     * @param bufferCheckMode
     * @param mtu
     */
    protected void updateBufferCheckSize(int bufferCheckMode, int mtu) {
        int redundantSize = 0;
        // Mode 1 keeps 3 bytes spare, so mtu 131 gives 128 and mtu 130 gives 64. Any other mode
        // compares mtu directly, and anything below the 32 threshold becomes 16.
        if (bufferCheckMode == 1) {
            redundantSize = 3;
        }

        if (mtu >= redundantSize + 256) {
            bufferCheckMtuSize = 256;
        } else if (mtu >= redundantSize + 128) {
            bufferCheckMtuSize = 128;
        } else if (mtu >= redundantSize + 64) {
            bufferCheckMtuSize = 64;
        } else if (mtu >= redundantSize + 32) {
            bufferCheckMtuSize = 32;
        } else {
            bufferCheckMtuSize = 16;
        }

        Logger.debug(true, "> mBufferCheckMtuSize=" + bufferCheckMtuSize);
    }

    /**
     * Load images.
     *
     * @throws DfuException the dfu exception
     */
    protected void loadImages() throws DfuException {

        closeStream(currentImage);// always close before open

        // Throws 4097 when the loader returns null or an empty list.
        imageInputStreams = ImageLoader.loadImages(filePath, binId, getOtaImageBuffer(), getConfig().getFileLocation());
        if (imageInputStreams == null || imageInputStreams.size() <= 0) {
            Logger.warn("pendingImageInputStreams == null || pendingImageInputStreams.size() <= 0");
            throw new DfuException("laod image file error", 4097);
        }
        int totalSize = 0;
        // Sizes are summed as int, so two images of 1000 and 2000 bytes give a total of 3000 and a
        // file count of 2.
        for (BinInputStream image : imageInputStreams) {
            totalSize += image.getSizeInBytes();
        }
        getDfuStatus().setImageTotalSize(totalSize);
        getUploadProgress().setMaxFileCount(imageInputStreams.size());
        Logger.verbose(getUploadProgress().toString());
        // Runs after setMaxFileCount, because selectCurrentImage checks the stored index against
        // that count.
        selectCurrentImage();
        imagesLoaded = true;
    }

    /**
     * Select current image
     */
    protected void selectCurrentImage() {

        int currentImageIndex = getUploadProgress().getMaxFileCount();
        int uploadImageIndex = getUploadProgress().getCurrentFileIndex();
        // An index outside 0 to count minus 1 falls back to 0. With 2 images, index 5 becomes 0,
        // so image 0 is current and image 1 is next.
        if (uploadImageIndex < 0 || uploadImageIndex >= currentImageIndex) {
            Logger.debug("invalid mCurrentUploadImageFileIndex: " + uploadImageIndex + ", reset to 0");
            uploadImageIndex = 0;
        }

        //set a default index
        getUploadProgress().setCurrentFileIndex(uploadImageIndex);

        currentImage = imageInputStreams.get(uploadImageIndex);
        if (currentImage != null) {
            Logger.debug(String.format("mCurBinInputStream's binId=0x%04X", currentImage.getBinId()));
            getUploadProgress().setCurrentFileInfo(currentImage.getImageId(), currentImage.getImageVersion(), currentImage.getImageSize());
        } else {
            Logger.warn("mCurBinInputStream == null");
        }

        // nextImage stays null when the current image is the last one.
        if ((uploadImageIndex + 1) < currentImageIndex) {
            nextImage = imageInputStreams.get(uploadImageIndex + 1);
        } else {
            nextImage = null;
        }
    }

    /**
     * Seek image
     *
     * @param offset   offset
     * @param forceMod set the force flag
     */
    protected void seekImage(int offset, boolean forceMod) {
        try {
            int bytesRead = 0;
            // An offset of 0 resets bytesSent to 0. A nonzero offset is moved back 12 bytes, never
            // below 0, so 1000 becomes 988, and that many bytes are read into a buffer sized to
            // the whole image.
            if (offset != 0) {
                /** step back 12 bytes */
                offset = Math.max((offset - 12), 0);
                byte tmp[] = new byte[getUploadProgress().getImageSizeInBytes()];
                if (forceMod) {
                    bytesRead = currentImage.forceRead(tmp, offset);
                } else {
                    bytesRead = currentImage.read(tmp, 0, offset);
                }
            }
            // bytesSent records what the read returned, not the requested offset. After an
            // IOException it keeps its old value.
            getUploadProgress().setBytesSent(bytesRead);
        } catch (IOException e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Close stream.
     *
     * @param stream Stream.
     */
    protected void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                Logger.verbose(true, "closeInputStream...");
                stream.close();
            } catch (IOException e) {
                Logger.error("closeInputStream fail: " + e.toString());
            }
        }
    }

    /**
     * Skip big image
     *
     * @param image Image.
     */
    protected void skipBigImage(BinInputStream image) {

        // jump over the large block
        if ((getUploadProgress().getImageSizeInBytes() > 100 * 1024) && (getUploadProgress().getBytesSent() == 104000)) {
            try {
                int skipBytes = 39348;
                getUploadProgress().setBytesSent(143348);
                image.skip(skipBytes); // jump over the large block
                Logger.info(true, "big image reach the special size, skip some packet");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update progress.
     */
    protected void updateProgress() {
        // Completion is saved before the callback runs, so code that checks uploadFinished after
        // the notify sees the same result.
        uploadFinished = getUploadProgress().isFinished();
        if (mDfuCallback != null) {
            mDfuCallback.onProgressChanged(getUploadProgress());
        }
    }

    /**
     * Has no secure flag.
     *
     * @param otaFlags Ota flags.
     * @return the boolean
     */
    protected boolean hasNoSecureFlag(int otaFlags) {
        // True when bit 0x800 of otaFlags is clear.
        return (otaFlags & 0x800) == 0;
    }

    /**
     * Check params.
     *
     * @return the error code, 0 if the params are valid
     */
    protected int checkParams() {
        int ret = 0;

        // The first failed check decides the result: 4114 when not initialized, 4112 for a bad
        // address, 4098 for an empty path, 4099 when the suffix is not "bin" in any case, and 4100
        // when the file is missing.
        if (!initialized) {
            Logger.warn("DfuThread not initialized");
            ret = 4114;
        } else if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            Logger.warn(true, "invalid address: " + deviceAddress);
            ret = 4112;
        } else if (TextUtils.isEmpty(filePath)) {
            Logger.warn(true, "the file path string is null");
            ret = 4098;
        } else {
            /** check file path*/
            String suffix = FileUtils.getSuffix(filePath);
            if (!"BIN".equalsIgnoreCase(suffix)) {
                Logger.warn(true, "the file suffix is not right");
                ret = 4099;
            } else {
                if (!FileUtils.isFileExist(filePath)) {
                    Logger.warn(true, "the bin file not exist, path: " + filePath);
                    ret = 4100;
                } else {
                    ret = 0;
                }
            }
        }
        return ret;
    }

    /**
     * Is not aborted boolean.
     *
     * @return the boolean
     */
    protected boolean isNotAborted() {
        return !aborted;
    }

    /**
     * The task
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        // The Thread was created with no Runnable, so this does nothing and a subclass must
        // override run to do the update.
        super.run();
    }
} // end class
