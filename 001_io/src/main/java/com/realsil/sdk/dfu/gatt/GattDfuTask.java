/*
 * Runs a firmware upgrade of a Bluetooth LE device over GATT on its own worker thread. run
 * connects to the device, reads its information, streams image bytes over a write-without-response
 * data characteristic and exchanges opcodes on a control-point characteristic, then validates and
 * activates the image. Each step blocks the worker on a monitor (connectionLock, writeLock,
 * readLock, notificationLock) until the anonymous BluetoothGattCallback stores a result in shared
 * volatile fields and notifies. errorState carries callback failures back to the waiting code,
 * which throws DfuException. A control command is sent with writeControl and, when a reply is
 * expected, followed by readNotificationResponse, so commands and replies strictly alternate.
 */
package com.realsil.sdk.dfu.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.realsil.sdk.core.bluetooth.BleConnectionManager;
import com.realsil.sdk.core.bluetooth.BluetoothUtils;
import com.realsil.sdk.core.bluetooth.BluetoothUuids;
import com.realsil.sdk.core.bluetooth.timeout.TimeoutTask;
import com.realsil.sdk.core.continuation.CrcUtils;
import com.realsil.sdk.core.logger.Logger;
import com.realsil.sdk.core.utility.HexUtils;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.DfuUtils;
import com.realsil.sdk.dfu.continuation.BaseDfuTask;
import com.realsil.sdk.dfu.continuation.DfuCallback;
import com.realsil.sdk.dfu.image.ImageSource;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaImageBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Gatt Dfu Task
 */
public class GattDfuTask extends BaseDfuTask implements DfuUuids {

    /**
     * Shared connection manager taken in prepareEnvironment; when it is non-null, connectOnce
     * connects through it and closeGatt closes by address through it, instead of calling
     * connectGatt and BluetoothGatt.close directly.
     */
    private BleConnectionManager bleManager;

    /**
     * Set by onCharacteristicRead under readLock and cleared by readCharacteristic before each
     * read, so a read that gets no callback within the wait can be told apart from one that did.
     */
    private volatile boolean readCompleted;

    /**
     * Defaults kept when the config strings cannot be parsed; onServicesDiscovered,
     * discoverDfuService and onCharacteristicWrite all compare against the current values of these
     * three fields.
     */
    private UUID dfuServiceUuid = DfuService.SERVICE;
    private UUID dataUuid = DfuService.DATA;
    private UUID controlPointUuid = DfuService.CONTROL_POINT;

    /**
     * Handle of the current connection, reassigned by every connectOnce call; every read, write,
     * notification setup and MTU request in this class goes through it, and closeGatt does not
     * clear it.
     */
    private BluetoothGatt gatt;

    private BluetoothGattService otaService;

    /**
     * Found in the OTA service during discovery; enterOtaMode writes the enter-OTA value here, and
     * when it is null enterOtaMode returns false and ensureDfuReady fails with 280.
     */
    private BluetoothGattCharacteristic enterOtaModeCharacteristic;

    /**
     * Read by readMacAddress only when icType is 4 or 5; the value must have at least six bytes.
     */
    private BluetoothGattCharacteristic macAddrCharacteristic;

    /**
     * This and the next two version characteristics are read by readVersions only when the device
     * info's imageMode is 0; each one is optional and skipped when absent.
     */
    private BluetoothGattCharacteristic patchVersionCharacteristic;

    private BluetoothGattCharacteristic appVersionCharacteristic;

    private BluetoothGattCharacteristic patchExtensionVersionCharacteristic;

    /**
     * Read by readDeviceInfo before the MAC address and versions, whose reading depends on
     * getDeviceInfo().icType and imageMode.
     */
    private BluetoothGattCharacteristic deviceInfoCharacteristic;

    /**
     * Collected in UUID order from 0xFFE0 upward until the first one that is missing; readVersions
     * concatenates their values in this order when imageMode is not 0.
     */
    private List<BluetoothGattCharacteristic> imageVersionCharacteristics;

    /**
     * Set in onServicesDiscovered; checkDfuCharacteristics tests it together with the data and
     * control-point characteristics after every connection.
     */
    private BluetoothGattService dfuService;

    /**
     * Read by readPnpId while the environment is prepared; its absence is only logged.
     */
    private BluetoothGattCharacteristic pnpIdCharacteristic;
    /**
     * Uses the no-response write type and carries image bytes; onCharacteristicWrite adds a
     * confirmed packet's length to the progress only when the written characteristic has this
     * UUID.
     */
    private BluetoothGattCharacteristic dataCharacteristic;
    /**
     * Uses the default write type; commands go here, and replies arrive as notifications on it
     * once setNotification has enabled them.
     */
    private BluetoothGattCharacteristic controlPointCharacteristic;

    /**
     * writeCompleted ends the writeWithRetry loop once a write callback reports success.
     * writeRetryEnabled is cleared by that callback on status 0x8f for a data packet, which makes
     * writeWithRetry return false at its next retry instead of resending.
     */
    private volatile boolean writeCompleted;
    private volatile boolean writeRetryEnabled;

    /**
     * Monitor that writeWithRetry waits on for up to 15 s and onCharacteristicWrite notifies;
     * readLock below has the same role between readCharacteristic and onCharacteristicRead.
     */
    private final Object writeLock = new Object();
    /**
     * Latest control-point reply, stored by handleNotification. writeWithRetry sets it to null at
     * the start of every write, so a reply arriving after the command but before readNotification
     * starts waiting is still returned.
     */
    private volatile byte[] notificationData = null;
    private final Object readLock = new Object();
    private volatile byte[] readValue = null;
    /**
     * Set by onDescriptorWrite when the client configuration descriptor was written successfully;
     * setNotification clears it first and fails with 266 if it is still false after waiting.
     */
    private volatile boolean descriptorWritten = false;
    /**
     * readNotification sets this true and flips it to false only right before waiting;
     * handleNotification sets it true again, so false after the wait means the wait ended without
     * a reply.
     */
    private volatile boolean notificationReceived = false;
    /**
     * Set by onMtuChanged; requestMtu clears it and waits up to 15 s on notificationLock, but a
     * missing callback is only logged.
     */
    private volatile boolean mtuChanged = false;
    private int mtuSize = 23;

    public GattDfuTask(Context context, DfuCallback callback, DfuConfig config) {
        super(context, config, callback);
    }

    /**
     * Runs before run(): takes the shared connection manager and parses the three DFU UUIDs from
     * the config. If one parse throws, that UUID and every later one in the block keep their
     * defaults, and initialization is still marked successful.
     */
    @Override
    protected void prepareEnvironment() {
        super.prepareEnvironment();

        bleManager = BleConnectionManager.getInstance();

        try {
            dfuServiceUuid = UUID.fromString(getConfig().getServiceUuid());
            dataUuid = UUID.fromString(getConfig().getDataUuid());
            controlPointUuid = UUID.fromString(getConfig().getControlPointUuid());

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.toString());
        }

        initialized = true;
        Logger.info("initialize success");
    }

    @Override
    protected TimeoutTask createTimeoutTask() {
        // The base class's timeout task, created with a fixed 31-second timeout.
        TimeoutTask timeoutTask = new TimeoutTask(17);
        timeoutTask.setTimeout(31 * 1000L);
        return timeoutTask;
    }

    @Override
    public void run() {
        super.run();
        try {
            setName("GattDfuTask");
            Logger.debug("GattDfuTask running.");

            // Worker thread flow: start the controller, stop at once with the code from
            // checkPrerequisites when it is non-zero, otherwise run the upgrade loop. An Exception
            // escaping the loop is reported through failWithCode(0).
            getController().start();

            int errorCode = checkPrerequisites();
            if (errorCode != 0) {
                failWithCode(errorCode);
                return;
            }

            setOtaState(514);

            // Every run starts from initialAddress. In otaWorkMode 0 dfuServiceLoaded starts
            // false, so the first ensureDfuReady pass connects, switches the device with
            // enterOtaMode and reconnects; the other work modes take a branch of ensureDfuReady
            // that never reads the flag.
            deviceAddress = initialAddress;
            dfuServiceLoaded = otaWorkMode != 0;

            runUpgradeLoop();

            // The image stream is reset whether the loop finished or failed; the loop's boolean
            // result is not used here.
            resetImageStream((InputStream) imageSource);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.toString());
            failWithCode(0);
        }

        Logger.info(true, "DfuThread stopped");
    }

    /**
     * @return true if all image files have been uploaded
     */
    private boolean runUpgradeLoop() {
        // count is local to this call, so at most one retry pass happens per run; finished becomes
        // true only in the branch where no image is pending.
        int count = 0;
        boolean finished = false;
        while (isRunnable()) {
            try {
                // Either step may already have reported the failure itself through failWithCode or
                // finishWithError before returning false, so this method returns without reporting
                // again.
                if (!ensureDfuReady() || !uploadImageChunk()) {
                    return false;
                }

                // bytesSentBuffer is a running total across passes; the otaMode 3 branch compares
                // it with the remote temp buffer, and it is reset to 0 whenever an activation
                // starts a new round.
                bytesSentBuffer += getProgress().getSent();

                // With no pending image the controller is finished and the total is stored as the
                // sent offset. The image is activated only when hasActiveImage is set; otherwise
                // the state becomes 523 and nothing is activated.
                if (getProgress().hasNoPendingImage()) {
                    Logger.info("no pendding image file to upload.");
                    getController().finish();

                    getProgress().setSentOffset(bytesSentBuffer);

                    if (!hasActiveImage) {
                        setOtaState(523);
                    } else {
                        activateImage();
                        setOtaState(258);
                    }

                    finished = true;
                } else {
                    Logger.info("has pendding image file to upload");

                    // In otaMode 1 each image is activated on its own: the address and
                    // dfuServiceLoaded are restored to their start values, so the next pass
                    // reconnects exactly as the first one did.
                    if (getDeviceInfo().getOtaMode() == 1) {
                        deviceAddress = initialAddress;
                        dfuServiceLoaded = otaWorkMode != 0;
                        bytesSentBuffer = 0;
                        activateImage();
                    } else if (getDeviceInfo().getOtaMode() == 3
                            && nextImage != null) {
                        Logger.verbose(String.format(Locale.US,
                                "nextBinSize=%d, mBytesSentBuffer=%d, otaTempBufferSize=%d",
                                nextImage.remaining(),
                                bytesSentBuffer,
                                getDeviceInfo().otaTempBufferBlocks * 4096));
                        // Activation happens early when the next image would overflow the remote
                        // temp buffer. Example: otaTempBufferBlocks 64 gives 64 * 4096 = 262144;
                        // with 200000 bytes already sent and a next image of 70000, 270000 >
                        // 262144, so the counter resets and activateImageWithFlag(1) is sent.
                        if (nextImage.remaining() + bytesSentBuffer >
                                getDeviceInfo().otaTempBufferBlocks * 4096) {
                            Logger.debug("make device to enter the ota advertiser mode, " +
                                    "and let the app continue update imae");
                            bytesSentBuffer = 0;
                            // A null address with dfuServiceLoaded true sends the next
                            // ensureDfuReady pass straight to connectForOta, arming the 31 s
                            // timeout first because the address is empty.
                            deviceAddress = null;
                            dfuServiceLoaded = true;
                            activateImageWithFlag((byte) (1));
                        }
                    }
                }
            } catch (DfuException e) {
                Logger.error(DfuUtils.getProcessStateName(processState) + ", " + e.toString());

                int errorCode = e.getCode();

                // The abort code ends the loop at once, with the remote reset and the connection
                // torn down.
                if (errorCode == 4128) {
                    finishWithError(errorCode, true);
                    return finished;
                }

                count++;
                // The loop gives up on an error when the work mode is not 0, when this is the
                // second error of the run, or when shouldRetry(errorCode) returns true; it then
                // resets the remote, waits for the disconnect in mode 0 and reports the error.
                if (otaWorkMode != 0 || count >= 2 || shouldRetry(errorCode)) {
                    resetSystem();
                    if (otaWorkMode == 0) {
                        waitUntilDisconnected();
                    }

                    finishWithError(errorCode, false);
                    return finished;
                }

                // Otherwise the connection is dropped and the loop runs another full pass; count
                // is now 1, so the next error ends the run.
                terminateOnError(errorCode);
            }

            try {
                // One-second pause after every pass, successful or failed, before the finished
                // check.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (finished) {
                return true;
            }
        }

        // Reached only when isRunnable() turns false, which is reported as an abort.
        finishWithError(4128, true);
        return false;
    }

    @Override
    public boolean handleResult(boolean isApplicationActive) {
        // The extra steps run only when the base class's handleResult returns true: reconnect with
        // three attempts if connectionState is not 514, then either activate the image or reset
        // the remote and finish with 274. A failed reconnect finishes with its error code and
        // returns false.
        boolean handled = false;
        if (super.handleResult(isApplicationActive)) {
            if (connectionState != 514) {
                Logger.info(true, "start to re-connect the RCU which " +
                        "going to active image, current state is: " + connectionState);
                int errorCode = connectWithRetries(deviceAddress, 3);

                if (errorCode != 0) {
                    Logger.error("Something error in OTA process, errorCode: "
                            + errorCode + "mProcessState" + processState);
                    finishWithError(errorCode, true);
                    return false;
                }
            }

            if (isApplicationActive) {
                // Activate the new image
                try {
                    // An activation failure is only printed; state 258 is set regardless.
                    activateImage();
                } catch (DfuException e) {
                    e.printStackTrace();
                }

                setOtaState(258);
            } else {
                resetSystem();

                // The disconnect wait is skipped when canRetry() returns true.
                if (!canRetry()) {
                    waitUntilDisconnected();
                }

                finishWithError(274, false);
            }

            handled = true;
        }

        return handled;
    }

    /**
     * prepare upgrading environment, load OTA services, read Version information
     */
    private boolean ensureDfuReady() throws DfuException {
        // Makes sure a connection with the DFU service exists, the device information has been
        // read and an image source is set. Mode 0 either connects straight to the DFU service or
        // first switches the device with enterOtaMode; other modes connect once and expect the DFU
        // service immediately.
        if (otaWorkMode == 0) {

            if (dfuServiceLoaded) {
                if (TextUtils.isEmpty(deviceAddress)) {
                    // An empty address occurs after the otaMode 3 branch of runUpgradeLoop clears
                    // it; the 31 s timeout is then armed before connecting.
                    setTimeout(31000L);
                }

                connectForOta(deviceAddress); // connect ota service
                // envPrepared is true only after a complete prepareOtaEnvironment, so the device
                // reads run once per task and later passes call resetOtaState; a pass that failed
                // midway repeats them.
                if (!envPrepared) {// read version information
                    prepareOtaEnvironment();
                } else {
                    resetOtaState();
                }

                // check image source
                if (imageSource == null) {
                    // failWithCode reports 4097 itself, so the caller only sees false and returns
                    // without reporting again.
                    failWithCode(4097);
                    return false;
                }
            } else {
                // Not yet in DFU mode: connect at deviceAddress, read the device information
                // there, then send enter-OTA, which also waits for the disconnect and closes the
                // handle.
                connectForUpgrade(deviceAddress);

                // read version information
                if (!envPrepared) {
                    prepareOtaEnvironment();
                } else {
                    resetOtaState();
                }

                if (imageSource == null) {
                    failWithCode(4097);
                    return false;
                }

                if (!enterOtaMode()) {
                    failWithCode(280);
                    return false;
                }

                // Reconnects to the same deviceAddress once the device has switched, with the 31 s
                // timeout re-armed.
                setTimeout(31000L);

                connectForOta(deviceAddress);
            }

            // The service and characteristic fields were filled by onServicesDiscovered during the
            // connect above; a missing service gives 262 and a missing characteristic 263.
            int errorCode = checkDfuCharacteristics();
            if (errorCode != 0) {
                throw new DfuException("load dfu service failed", errorCode);
            }

            // From here on, passes in mode 0 skip the enter-OTA step.
            dfuServiceLoaded = true;
        } else {
            // Here the characteristics are checked before the device information is read, the
            // reverse of the mode 0 order.
            connectForUpgrade(deviceAddress); // connect the received device

            int errorCode = checkDfuCharacteristics();
            if (errorCode != 0) {
                throw new DfuException("load dfu service failed", errorCode);
            }

            if (!envPrepared) {// read version information
                prepareOtaEnvironment();
            } else {
                resetOtaState();
            }

            // check image source
            if (imageSource == null) {
                failWithCode(4097);
                return false;
            }
        }

        return true;
    }

    /**
     * Subroutine for {@link #run()}
     */
    private void prepareOtaEnvironment() throws DfuException {
        // Preparing to upload data
        envPrepared = false;

        // envPrepared was cleared first, so if any read below throws, the next ensureDfuReady pass
        // runs this whole method again. The 1.5 s pause comes before the first read on the new
        // connection.
        setOtaState(517);
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A new image buffer is created on every run of this method and handed to
        // callback.onPrepared after all reads are done.
        imageBuffer = new OtaImageBuffer(2);
        readPnpId();
        // Device info is read before the MAC address and versions because both steps below test
        // getDeviceInfo().icType and imageMode.
        readDeviceInfo();

        if (getDeviceInfo().icType == 5 ||
                getDeviceInfo().icType == 4) {
            // Only icType 4 and 5 read the MAC address; a short or missing value there throws 277
            // and stops the preparation.
            readMacAddress();
        }

        readVersions();

        Logger.info(getDeviceInfo().toString());

        if (callback != null) {
            callback.onPrepared(imageBuffer);
        }

        // The image stream is reloaded only after onPrepared has run.
        reloadImageStream();

        envPrepared = true;
        Logger.info("Ota Environment prepared.");
    }

    /**
     * @description Enter OTA Mode
     */
    private boolean enterOtaMode() throws DfuException {
        // Returns false when the OTA service lacks the enter-OTA characteristic; then nothing is
        // sent and ensureDfuReady fails with 280.
        boolean result = false;

        // Checked before anything is written, so an aborted task never sends the enter-OTA
        // command.
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        // Send open OTA control Command
        if (enterOtaModeCharacteristic != null) {
            setOtaState(518);

            Logger.info(true, "<< OPCODE_ENTER_OTA_MODE(0x01), " +
                    "enable device to enter OTA mode");

            try {
                result = writeControl(enterOtaModeCharacteristic,
                        OtaService.ENTER_OTA_MODE_VALUE, false);
            } catch (DfuException e) {
                // A write the stack refused outright (267, set by writeWithRetry when writePacket
                // fails) counts as failure; any other write error, such as 261 for a missing write
                // callback, counts as success. errorState is cleared so later waits start clean.
                result = e.getCode() != 267;
                Logger.error("<< OPCODE_ENTER_OTA_MODE(0x01) failed, ignore it :"
                        + e.getMessage());
                errorState = 0;
            }

            try {
                // After a one-second pause the method waits for the disconnect callback if still
                // connected, then closes the handle, so the next connect starts on a fresh one.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (connectionState != 0) {
                waitUntilDisconnected();
            }

            closeGatt(gatt);
        }
        return result;
    }

    /**
     * @description Connect OTA device with retry times
     */
    private void connectForUpgrade(String deviceAddress) throws DfuException {
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        // Two rounds of connectWithRetries with three attempts each and resetConnection between
        // them, so up to six attempts; an abort code 4128 from the first round skips the second.
        setOtaState(516);

        // connect remote device first time
        int errorCode = connectWithRetries(deviceAddress, 3);

        if (errorCode != 0) {
            if (errorCode == 4128) {
                throw new DfuException("aborted, connectRemoteDevice failed", errorCode);
            }

            resetConnection();

            errorCode = connectWithRetries(deviceAddress, 3);

            if (errorCode != 0) {
                if (errorCode == 4128) {
                    throw new DfuException("aborted, connectRemoteDevice failed", errorCode);
                }
                throw new DfuException("connectRemoteDevice failed", errorCode);
            }
        }
    }

    /**
     * Connects for the DFU transfer with a single round of three attempts; unlike
     * connectForUpgrade there is no resetConnection and no second round. A failure throws with its
     * code, keeping 4128 for aborts.
     */
    private void connectForOta(String deviceAddress) throws DfuException {
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        setOtaState(520);

        // connect remote device first time
        int errorCode = connectWithRetries(deviceAddress, 3);

        if (errorCode == 0) {
            return;
        }

        if (errorCode == 4128) {
            throw new DfuException("aborted, connectRemoteDevice failed", errorCode);
        }

        throw new DfuException("connectOtaRemoteDevice failed", errorCode);
    }

    /**
     * Calls connectOnce until it succeeds or `retries` attempts fail, returning 0 or the last
     * error; with retries 3, three failures return the third error. If isRunnable() turns false
     * the loop stops and returns 4128. After each failure the link is disconnected unless the
     * status was GATT_ERROR, then closed, then the thread sleeps 1.6 s.
     */
    private int connectWithRetries(String deviceAddress, int retries) {
        int retryConnect = 0;
        int errorCode;
        while (isRunnable()) {
            errorCode = connectOnce(deviceAddress);

            if (errorCode == 0) {
                return 0;
            } else {
                // a connection failed with GATT_ERROR (133, hidden in the SDK jar) needs no disconnect
                if ((errorCode & ~0x800) != 133) {
                    disconnectGatt(gatt);
                } else {
                    Logger.warn(true, "connect fail with GATT_ERROR, do not need disconnect");
                }

                closeGatt(gatt);

                try {
                    Thread.sleep(1600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                retryConnect++;
                if (retryConnect >= retries) {
                    return errorCode;
                }
            }
        }
        return 4128;
    }

    /**
     * upload DFU image packets file
     *
     * @return true if the image has been transferred and validated, otherwise, false.
     */
    private boolean uploadImageChunk() throws DfuException {
        // Returns true only after the whole chunk was sent and validateFwImage accepted it; the
        // two early branches report the failure themselves and return false.
        boolean has_bytes_sent = false;

        if (!isRunnable()) {
            // operation aborted by user
            finishWithError(4128, true);
        } else if (getDeviceInfo().isEncrypted() && (encryptionKey == null ||
                !cipher.aesInit(3, encryptionKey))) {
            Logger.warn(true, "encrpt initial error, the encrypted key is "
                    + (encryptionKey == null ? "null" : "invalid"));
            failWithCode(4113);
        } else {
            // The steps below run in a fixed order on the connection opened by ensureDfuReady:
            // notifications, MTU, capability query, connection parameters, target info, start,
            // positioning, data, validation.
            setOtaState(521);

            Logger.verbose(true, String.format("mOtaWorkMode=%s, ICType=%s",
                    DfuUtils.getWorkModeName(otaWorkMode),
                    DfuUtils.getIcTypeName(getDeviceInfo().icType)));

            Logger.info(true, String.format(Locale.US,
                    "mImageUpdateOffset=0x%08X(%d)", imageUpdateOffset, imageUpdateOffset));
            Logger.verbose(getProgress().toString());

            // Notifications must be on before the first command whose reply is read; if the
            // control point lacks the notify property, setNotification returns without enabling
            // them.
            setNotification(gatt, controlPointCharacteristic, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // requestMtu needs API 23; its result is not checked, and packetSize is not
                // changed here.
                requestMtu(gatt, 256);
            }

            // Capability negotiation: icType up to 3 uses opcode 9 as a function-version query
            // and, when supported, opcode 10 for the buffer size; later ICs send opcode 9 to
            // enable buffer checking only when the device info allows it. remoteOtaFunctionInfo 1
            // selects the buffer-check uploaders below.
            if (getDeviceInfo().icType <= 3) {
                remoteOtaFunctionInfo = reportOtaFunctionVersion();

                Logger.verbose(true, "mRemoteOtaFunctionInfo=" + remoteOtaFunctionInfo);
                if (remoteOtaFunctionInfo == 1) {
                    reportCurrentBufferSize();
                }
            } else {
                Logger.verbose(true, "isBufferCheckEnabled="
                        + getDeviceInfo().isBufferCheckEnabled());

                if (!getDeviceInfo().isBufferCheckEnabled()) {// buffer check disabled
                    remoteOtaFunctionInfo = 0;
                } else {
                    remoteOtaFunctionInfo = enableBufferCheckMode();
                }
                Logger.verbose(true, "mRemoteOtaFunctionInfo=" + remoteOtaFunctionInfo);
            }

            // The connection-parameter update is sent only in work mode 0, and errors in its reply
            // are ignored.
            if (otaWorkMode == 0) {
                updateConnectionParameters();
            }

            // The reply sets imageUpdateOffset, the position the remote already holds; 0 means
            // nothing has been received, so startDfu sends the header first.
            reportTargetImageInfo(getProgress().getCurrentOffset());

            if (imageUpdateOffset == 0) {
                startDfu();
            }

            // imageUpdateOffset includes the 12-byte header, so with a total of 1000 an offset of
            // 1012 gives 1000 >= 1000 and no data is sent before validation.
            if (imageUpdateOffset - 12 >= getProgress().getTotalSize()) {
                Logger.debug(true, "Last send reach the bottom");
            } else if (getDeviceInfo().icType <= 3) {
                // icType up to 3 resumes with resumeFromBuffer in mode 2 and resumeImageTransfer
                // otherwise; both re-seek the source when the progress disagrees with
                // imageUpdateOffset.
                if (otaWorkMode == 2) {
                    resumeFromBuffer(getProgress().getCurrentOffset());
                } else {
                    resumeImageTransfer(getProgress().getCurrentOffset());
                }

                if (remoteOtaFunctionInfo == 1) {
                    uploadImageWithBufferCheck(gatt, dataCharacteristic, imageSource);
                } else {
                    uploadFirmwareImage(gatt, dataCharacteristic, imageSource);
                }
            } else if (getDeviceInfo().icType != 4 &&
                    getDeviceInfo().icType != 5) {
                prepareImageOffset(getProgress().getCurrentOffset());

                if (remoteOtaFunctionInfo == 1) {
                    uploadImageWithBufferCheckForBee(gatt, dataCharacteristic, imageSource);
                } else {
                    uploadFirmwareImageForBeeUpdate(gatt, dataCharacteristic, imageSource);
                }
            } else {
                // mExistingBytes != bimFile.remaining(), reset bin file
                prepareImageOffset(getProgress().getCurrentOffset());

                if (remoteOtaFunctionInfo == 1) {
                    uploadImageWithBufferCheckForBee(gatt, dataCharacteristic, imageSource);
                } else {
                    uploadFirmwareImageForBeeUpdate(gatt, dataCharacteristic, imageSource);
                }
            }

            // The chunk is marked done before validation; a validation failure then throws out of
            // this method.
            getProgress().markChunkDone();

            // Work mode 2 pauses 30 ms between the last data packet and the validate command.
            if (otaWorkMode == 2) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Validation gets the current progress offset as its length argument and throws on any
            // reply status other than 1.
            validateFwImage(getProgress().getCurrentOffset());

            has_bytes_sent = true;
        }
        return has_bytes_sent;
    }

    /**
     * @description Activate image to update new firmware, which work for normal DFU
     */
    private void activateImage() throws DfuException {
        // Sends opcode 4 alone; activateImageWithFlag appends one flag byte, which runUpgradeLoop
        // passes as 1 in otaMode 3.
        sendActivateCommand(new byte[]{4});
    }

    private void activateImageWithFlag(byte power) throws DfuException {
        sendActivateCommand(new byte[]{4, power});
    }

    /**
     * Shared by both activation forms: the write error codes other than 4128 are logged and
     * cleared, while an abort finishes with termination and skips the teardown below.
     */
    private void sendActivateCommand(byte[] cmd) throws DfuException {
        setOtaState(524);

        if (aborted) {
            throw new DfuException("user aborted", 4128);
        }

        try {
            Logger.info(true, "<< OPCODE_DFU_ACTIVE_IMAGE_RESET(0x04)");
            writeControl(controlPointCharacteristic,
                    cmd, false);
        } catch (DfuException e) {
            if (e.getCode() == 4128) {
                finishWithError(4128, true);
                return;
            }
            Logger.warn("Send the last command have some error, ignore it, " +
                    "errorCode=" + e.getCode());
            errorState = 0;
        }

        /* Remote reboot, and re-connect, all bin file need to upload */
        terminateOnError(0);
        // The stream is reset after activation, so any following pass reads the image from its
        // start.
        resetImageStream((InputStream) imageSource);
        Logger.debug(true, "image active success");
    }

    /**
     * @description send bin file to remote device
     */
    private void uploadFirmwareImage(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic dataCharacteristic,
                                     final ImageSource source) throws DfuException {
        // Sends the image in packetSize pieces with no per-buffer check; reads, optional
        // encryption and the write happen in that order for each packet, and onChunkSent runs
        // after every confirmed write.
        Logger.info(String.format(Locale.US, "uploadFirmwareImage: %s",
                DfuUtils.getWorkModeName(otaWorkMode)));

        // errorState and uploadDone are reset per call; the loop ends when uploadDone is set
        // outside this method, or when the read returns nothing and the progress reports finished.
        errorState = 0;
        uploadDone = false;

        final byte[] buffer = new byte[packetSize];
        while (!uploadDone) {

            if (aborted) {
                // operation aborted by user
                throw new DfuException("user aborted", 4128);
            }

            // verifyImageSource is skipped in work mode 2.
            if (otaWorkMode != 2) {
                verifyImageSource(source);
            }

            Logger.verbose(getProgress().toString());

            if (progressListener != null) {
                progressListener.onPacketStart();
            }

            try {
                int bufferSize;

                // Mode 2 packing: the first packet is the 12-byte header followed by packetSize -
                // 12 data bytes. When the sent count is 16 short of a multiple of 256 a 16-byte
                // packet tops it up: with packetSize 240, after 240 bytes 240 % 256 % 240 == 0, so
                // 16 bytes follow and the total reaches 256.
                if (otaWorkMode == 2) {
                    int bytesSent = getProgress().getSent();

                /*
                 * If DFU from buffer, first send the image header information,
                 * and then send the image data.
                 */
                    if (bytesSent == 0) {
                        byte[] data = new byte[packetSize];
                        source.readChunk(data, packetSize - 12);
                        System.arraycopy(source.getHeader(), 0, buffer, 0, 12);
                        System.arraycopy(data, 0,
                                buffer, 12, packetSize - 12);
                        bufferSize = packetSize;

                    } else if (bytesSent % 256 != 0 &&
                            bytesSent % 256 % 240 == 0) {
                        bufferSize = source.readChunk(buffer, 16);
                    } else {
                        bufferSize = source.readChunk(buffer);
                    }
                } else {
                    // Outside mode 2 every read asks for a full packet.
                    bufferSize = source.readChunk(buffer, buffer.length);
                }

                // Near the end the length is cut to the remaining count, whatever the read
                // returned: remaining 50 with packetSize 244 sends 50 bytes.
                if (getProgress().getRemaining() < packetSize) {
                    Logger.debug(true, "reach the end of the file, only read some");
                    bufferSize = getProgress().getRemaining();
                }

                // A length of zero or less ends the loop when the progress is finished and
                // otherwise fails with 257.
                if (bufferSize <= 0) {
                    if (getProgress().isFinished()) {
                        Logger.debug("image file has already been send over");
                        break;
                    } else {
                        Logger.error("Error while reading file with size: " + bufferSize);
                        throw new DfuException("Error while reading file", 257);
                    }
                } else if (getDeviceInfo().isEncrypted()) {// Need encrypt here
                    // Encryption works in place on 16-byte blocks. With encrypt mode 0 only the
                    // first block is encrypted; otherwise every full block is, and a tail shorter
                    // than 16 stays plain: bufferSize 40 encrypts bytes 0..31 and leaves 32..39.
                    int remaining_length = bufferSize;
                    int position = 0;

                    while (remaining_length > 0) {
                        if (remaining_length >= 16) {
                            byte[] encryptData = cipher.encrypt(buffer, position, 16);
                            System.arraycopy(encryptData, 0, buffer, position, 16);

                            if (getDeviceInfo().getEncryptMode() == 0) {
                                break;
                            }

                            remaining_length -= 16;
                            position = bufferSize - remaining_length;
                        } else {
                            remaining_length = 0;
                        }
                    }
                }

                // writeWithRetry waits for the write callback, which adds the packet length to the
                // progress; its false result after status 0x8f is not checked, so the loop moves
                // on to the next packet.
                writeWithRetry(gatt, dataCharacteristic, buffer, bufferSize, false);

                onChunkSent();

                if (progressListener != null) {
                    progressListener.onPacketEnd();
                }
            } catch (IOException e) {
                throw new DfuException("Error while reading file", 257);
            }
        }// end of while
    }

    /**
     * @description: upload image with bytes buffer check
     */
    private void uploadImageWithBufferCheck(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic dataCharacteristic,
                                            final ImageSource source) throws DfuException {
        // Upload with a per-buffer CRC check for icType up to 3: read one buffer of
        // currentMaxBufferSize bytes, send it in packetSize pieces, then ask the remote for its
        // CRC of the buffer and compare it with the local one, resending the same buffer on a
        // mismatch.
        Logger.info(true, String.format(Locale.US,
                "updateImageWithCheckBufferForBee1, packetSize=%d, mCurrentMaxBufferSize=%d",
                packetSize, currentMaxBufferSize));

        errorState = 0;
        uploadDone = false;

        // checkBuffer keeps the plain bytes of one check unit, buffer is the per-packet copy that
        // may be encrypted, so the local CRC and any resend always start from plain data.
        final byte[] buffer = new byte[packetSize];
        final byte[] checkBuffer = new byte[currentMaxBufferSize];

        while (!uploadDone) {
            if (aborted) {
                // operation aborted by user
                throw new DfuException("user aborted", 4128);
            }

            if (otaWorkMode != 2) {
                verifyImageSource(source);
            }

            Logger.verbose(getProgress().toString());

            int checkBufferSize;
            try {
                // The read is clamped to the remaining progress count; a short last buffer is only
                // logged.
                checkBufferSize = source.read(checkBuffer);
                if (getProgress().getRemaining() < checkBufferSize) {
                    Logger.debug(true, "File in the middle, " +
                            "only read some,  checkImageBufferSize: " + checkBufferSize);
                    checkBufferSize = getProgress().getRemaining();
                }

                if (checkBufferSize != checkBuffer.length) {
                    Logger.debug(true, "Reach the bottom of the image, checkImageBufferSize: "
                            + checkBufferSize + "<" + checkBuffer.length);
                }
            } catch (IOException e) {
                throw new DfuException("Error while reading file", 257);
            }

            int retransBufferCheckTimes = 0;
            boolean checkCrc16Result;

            // Each pass of this loop sends the whole check unit once; it repeats only while the
            // remote's CRC does not match.
            do {
                int pos = 0;
                int bufferSize;

                while (pos < checkBufferSize) {// send data by packet size(with MTU)
                    bufferSize = Math.min(buffer.length, checkBufferSize - pos);
                    System.arraycopy(checkBuffer, pos, buffer, 0, bufferSize);
                    pos += bufferSize;

                    // Only the first 16 bytes of each packet are encrypted; a packet length of
                    // zero or less fails with 257.
                    if (getDeviceInfo().isEncrypted() &&
                            bufferSize >= 16) {
                        byte[] encryptData = cipher.encrypt(buffer, 0, 16);
                        System.arraycopy(encryptData, 0, buffer, 0, 16);
                    } else if (bufferSize <= 0) {
                        Logger.error("Error while reading file with bufferSize= "
                                + bufferSize);
                        throw new DfuException("Error while reading file", 257);
                    }

                    writeWithRetry(gatt, dataCharacteristic, buffer, bufferSize, false);

                    onChunkSent();
                }

                Logger.verbose(true, "pos: " + pos + ", checkImageBufferSize: " + checkBufferSize);
                // The CRC is computed over the plain checkBuffer, not over the encrypted packets
                // that were sent.
                int crc = CrcUtils.calculate(checkBuffer, 0, checkBufferSize);
                checkCrc16Result = checkCurrentBuffer(crc);
                if (!checkCrc16Result) {// check failed
                    // On a mismatch the unit's size is taken back off the progress, so the resend
                    // is not counted twice.
                    getProgress().addSent(0 - checkBufferSize);
                    retransBufferCheckTimes++;
                    Logger.warn(true, "check failed, retransBufferCheckTimes: "
                            + retransBufferCheckTimes);
                }

                // The remote is told the outcome both on success (0) and on failure (1) before the
                // loop decides whether to resend.
                ensureCurrentBuffer(checkCrc16Result);

                // Three failed checks of the same unit fail the upload with 275.
                if (retransBufferCheckTimes >= 3) {
                    Logger.error("Error while buffer check, reach max try times: "
                            + retransBufferCheckTimes + ", MAX_BUFFER_CHECK_RETRANS_TIME: 3");
                    throw new DfuException("Error while buffer check", 275);
                }
            } while (!checkCrc16Result);
        }// end of while
    }

    /**
     * @description: upload image with bytes buffer check, the crc of each buffer is reported to the remote
     */
    private void uploadImageWithBufferCheckForBee(BluetoothGatt gatt,
                                                  BluetoothGattCharacteristic dataCharacteristic,
                                                  final ImageSource source) throws DfuException {
        // Upload with a per-buffer check for icType above 3: fill one unit of currentMaxBufferSize
        // bytes, send it in packets of maxBufferCheckSize, then report its length and checksum
        // with opcode 0x0A and let the remote accept or reject it. The remote's reply also moves
        // imageUpdateOffset, which drives the re-seek on the next attempt.
        Logger.verbose(true, "updateImageWithCheckBufferForBeeUpdate");
        errorState = 0;
        uploadDone = false;

        while (!uploadDone) {
            if (aborted) {
                // operation aborted by user
                throw new DfuException("user aborted", 4128);
            }

            // Buffers are allocated per unit; buffer holds the unit and checkBuffer one packet of
            // it.
            final byte[] buffer = new byte[currentMaxBufferSize];
            final byte[] checkBuffer = new byte[maxBufferCheckSize];

            int retransBufferCheckTimes = 0;
            boolean checkCrc16Result;

            do {
                Logger.verbose(String.format(Locale.US,
                        "mImageUpdateOffset=0x%08X(%d)", imageUpdateOffset, imageUpdateOffset));

                int checkBufferSize;
                try {
                    /* the last sent to remote may not alignment, recovery it */
                    if (imageUpdateOffset != -1 &&
                            imageUpdateOffset != getProgress().getSent() + 12) {
                        Logger.warn("the last sent to remote may not alignment, reinstall input stream");
                        reloadImageStream();
                        seekImage(imageUpdateOffset, true);
                    }

                    // Offset 0: the unit starts with the 12-byte header followed by buffer.length
                    // - 12 image bytes, and the progress skips the 12 header bytes so they are not
                    // counted as image data.
                    if (imageUpdateOffset == 0) { // filled with header
                        System.arraycopy(imageSource.getHeader(), 0, buffer, 0, 12);
                        int length = buffer.length - 12;
                        byte[] data = new byte[length];

                        imageSource.readChunk(data, length);
                        System.arraycopy(data, 0, buffer, 12, length);

                        checkBufferSize = buffer.length;
                        getProgress().skip(12);
                        getProgress().setOffset(0);
                    } else if (imageUpdateOffset == 12) {
                        int length = buffer.length - 12;
                        imageSource.readChunk(buffer, length);
                        getProgress().setOffset(0);
                        checkBufferSize = length;
                    } else {// filled without header
                        // Later units read at most one full buffer, clamped to the bytes left in
                        // the source and then to the remaining progress count.
                        int bufferSize = Math.min(currentMaxBufferSize, imageSource.remaining());
                        checkBufferSize = imageSource.readChunk(buffer, bufferSize);

                        if (getProgress().getRemaining() < checkBufferSize) {
                            Logger.debug(true, "File in the middle, " +
                                    "only read some,  checkImageBufferSize: " + checkBufferSize);
                            checkBufferSize = getProgress().getRemaining();
                        }

                        if (checkBufferSize != buffer.length) {
                            Logger.debug(true, "Reach the bottom of the image: " + checkBufferSize);
                        }
                    }
                } catch (IOException e) {
                    throw new DfuException("Error while reading file", 257);
                }

                Logger.verbose(getProgress().toString());

                int pos = 0;
                int bufferSize;
                // The unit is split into packets of at most checkBuffer.length bytes, e.g. a
                // 2048-byte unit with 240-byte packets gives eight full packets and one of 128.
                while (pos < checkBufferSize) { // prepare an array with minimum value between mMTU and left size
                    bufferSize = Math.min(checkBuffer.length, checkBufferSize - pos);
                    System.arraycopy(buffer, pos, checkBuffer, 0, bufferSize);

                    // Encrypted blocks are written back into both the packet and the unit, so the
                    // checksum reported afterwards matches the bytes that were actually sent.
                    // Encrypt mode 0 encrypts only each packet's first block; a tail under 16
                    // bytes stays plain.
                    if (getDeviceInfo().isEncrypted()) {
                        int offset = 0;
                        do {
                            if (offset >= bufferSize) {
                                break;
                            }
                            int remaining_length = bufferSize - offset;
                            int encryptSize = Math.min(remaining_length, 16);
                            if (encryptSize < 16) {
                                Logger.info("encryptSize < 16, no need to encrypt:" + encryptSize);
                                break;
                            }

                            byte[] encryptData = cipher.encrypt(checkBuffer, offset, 16);
                            System.arraycopy(encryptData, 0, checkBuffer,
                                    offset, 16);
                            System.arraycopy(encryptData, 0, buffer,
                                    pos + offset, 16);

                            offset += 16;
                        } while (getDeviceInfo().getEncryptMode() != 0);
                    }

                    pos += bufferSize;

                    writeWithRetry(gatt, dataCharacteristic, checkBuffer, bufferSize, false);

                    onChunkSent();
                }

                // The remote's verdict and new offset come back in the reply to this report.
                checkCrc16Result = reportBufferCrc(buffer, checkBufferSize);

                if (!checkCrc16Result) {// crc check result failed
                    retransBufferCheckTimes++;
                    Logger.warn("check failed, retransTimes: " + retransBufferCheckTimes);
                }

                // Three rejected attempts at the same unit fail the upload with 275.
                if (retransBufferCheckTimes >= 3) {
                    Logger.error("Error while buffer check, reach max try times: "
                            + retransBufferCheckTimes + ", MAX_BUFFER_CHECK_RETRANS_TIME: 3");
                    throw new DfuException("Error while buffer check", 275);
                }
            } while (!checkCrc16Result);
        }
    }

    /**
     * @description send bin file to remote device
     */
    private void uploadFirmwareImageForBeeUpdate(BluetoothGatt gatt,
                                                 BluetoothGattCharacteristic dataCharacteristic,
                                                 final ImageSource source) throws DfuException {
        // Same packet loop as uploadFirmwareImage without verifyImageSource. Outside mode 2 the
        // header is prefixed whenever imageUpdateOffset is 0; prepareImageOffset, which runs
        // before this in uploadImageChunk, turns 0 into 12.
        Logger.info(String.format(Locale.US, "uploadFirmwareImageForBeeUpdate: %s",
                DfuUtils.getWorkModeName(otaWorkMode)));

        errorState = 0;
        uploadDone = false;

        final byte[] buffer = new byte[packetSize];
        while (!uploadDone) {
            if (aborted) {
                // operation aborted by user
                throw new DfuException("user aborted", 4128);
            }

            if (progressListener != null) {
                progressListener.onPacketStart();
            }

            Logger.verbose(getProgress().toString());

            try {
                int bufferSize;

                if (otaWorkMode == 2) {
                    int bytesSent = getProgress().getSent();

                /*
                 * If DFU from buffer, first send the image header information,
                 * and then send the image data.
                 */
                    if (bytesSent == 0) {
                        // Mode 2 uses the same header-first packing and 16-byte top-up rule as
                        // uploadFirmwareImage.
                        byte[] data = new byte[packetSize];
                        source.readChunk(data, packetSize - 12);
                        System.arraycopy(source.getHeader(), 0, buffer, 0, 12);
                        System.arraycopy(data, 0,
                                buffer, 12, packetSize - 12);
                        bufferSize = packetSize;
                    } else if (bytesSent % 256 != 0 &&
                            bytesSent % 256 % 240 == 0) {
                        bufferSize = source.readChunk(buffer, 16);
                    } else {
                        bufferSize = source.readChunk(buffer);
                    }
                } else {
                    getProgress().getSent();

                    // support continue transfer from break point
                    if (imageUpdateOffset == 0) {
                        byte[] data = new byte[packetSize];
                        source.readChunk(data, packetSize - 12);
                        System.arraycopy(source.getHeader(), 0, buffer, 0, 12);
                        System.arraycopy(data, 0,
                                buffer, 12, packetSize - 12);
                        bufferSize = packetSize;
                    } else {
                        bufferSize = source.readChunk(buffer, buffer.length);
                    }
                }

                // The same end-of-image clamp, zero-length check and block encryption rules as in
                // uploadFirmwareImage apply below.
                if (getProgress().getRemaining() < packetSize) {
                    Logger.debug(true, "reach the end of the file, only read some");
                    bufferSize = getProgress().getRemaining();
                }

                if (bufferSize <= 0) {
                    if (getProgress().isFinished()) {
                        Logger.debug("image file has already been send over");
                        break;
                    } else {
                        Logger.error("Error while reading file with size: " + bufferSize);
                        throw new DfuException("Error while reading file", 257);
                    }
                } else if (getDeviceInfo().isEncrypted()) {// Need encrypt here
                    int remaining_length = bufferSize;
                    int position = 0;

                    while (remaining_length > 0) {
                        if (remaining_length >= 16) {
                            byte[] encryptData = cipher.encrypt(buffer, position, 16);
                            System.arraycopy(encryptData, 0, buffer, position, 16);

                            if (getDeviceInfo().getEncryptMode() == 0) {
                                break;
                            }

                            remaining_length -= 16;
                            position = bufferSize - remaining_length;
                        } else {
                            remaining_length = 0;
                        }
                    }
                }

                writeWithRetry(gatt, dataCharacteristic, buffer, bufferSize, false);

                onChunkSent();

                if (progressListener != null) {
                    progressListener.onPacketEnd();
                }
            } catch (IOException e) {
                throw new DfuException("Error while reading file", 257);
            }
        }// end of while
    }

    /**
     * Reports the length and the checksum of the sent buffer and reads the remote result.
     *
     * @return true if the remote accepted the buffer
     */
    private boolean reportBufferCrc(byte[] buffer, int length) throws DfuException {
        // Returns true when the remote accepts the unit (status 1) and false for statuses 5, 6 and
        // 7, which makes the caller resend; status 8 and all other statuses throw.
        boolean checkCrcResult = true;

        if (aborted) {
            throw new DfuException("user aborted", 4128);
        }

        int crc16 = 0;
        short temp;
        // The checksum XORs little-endian 16-bit words and then swaps its two bytes. Example:
        // bytes 01 02 03 04 give words 0x0201 and 0x0403, XOR 0x0602, swapped 0x0206; the command
        // then carries 06 02.
        for (int i = 0; i < length; i += 2) {
            temp = (short) (((buffer[i + 1] << 8) & 0xFF00) | (buffer[i] & 0x00FF));
            crc16 ^= temp;
        }

        // swap the two bytes
        crc16 = (((crc16<<8)&0xff00)|((crc16>>8)&0x00ff));
        temp = (short) crc16;

        CrcUtils.calculate(buffer, 0, length);
        Logger.verbose(true, "<< OPCODE_DFU_REPORT_BUFFER_CRC(0x0A)");
        // Command layout: opcode 10, the unit length as two little-endian bytes (300 gives 2C 01),
        // then the two checksum bytes.
        byte[] cmd = new byte[5];
        cmd[0] = 10;
        cmd[1] = (byte) (length & 0xFF);
        cmd[2] = (byte) (length >> 8);
        cmd[3] = (byte) (temp & 0xFF);
        cmd[4] = (byte) ((temp >> 8) & 0xFF);
        writeControl(controlPointCharacteristic, cmd, false);

        Logger.verbose(true, "... waiting OPCODE_DFU_REPORT_BUFFER_CRC(0x0A) response");
        // The reply must have at least 7 bytes: status at byte 2 and the remote's offset as a
        // little-endian int at bytes 3..6.
        byte[] value = readNotificationResponse();
        if (value == null || value.length < 7) {
            throw new DfuException("ERROR_OPCODE_RESPONSE_NOT_SUPPORTED",
                    766);
        }
        byte status = value[2];
        ByteBuffer buf = ByteBuffer.wrap(value);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // The new offset is stored before the status is examined, so it is updated even when the
        // unit is rejected or the status throws.
        imageUpdateOffset = buf.getInt(3);
        Logger.info(true, String.format(Locale.US,
                "mImageUpdateOffset=0x%08X(%d)", imageUpdateOffset, imageUpdateOffset));

        switch (status) {
            case 1:
                break;
            case 5:
            case 6:
            case 7:
                checkCrcResult = false;
                break;
            case 8:
                // Status 8 is reported as 8 | 0x200 = 0x208.
                throw new DfuException("DFU_STATUS_FLASH_ERASE_ERROR",
                        status | 0x200);
            default:
                throw new DfuException("ERROR_OPCODE_RESPONSE_NOT_SUPPORTED",
                        766);
        }
        return checkCrcResult;
    }

    /**
     * Finishes without the extra reset-system command that finishWithError(code, true) sends.
     */
    private void failWithCode(int errorCode) {
        finishWithError(errorCode, false);
    }

    /**
     * Returns byte 2 of a reply, or -2 when the reply is null or has at most two bytes; every
     * caller treats anything but 1 as failure.
     */
    private static byte getResponseStatus(byte[] value) {
        return (value != null && value.length > 2) ? value[2] : (byte) -2;
    }

    /**
     * Common end path for failures: an abort overrides the code with 4128, state 260 is reported
     * only for non-abort codes, the connection guard is switched off, the stream reset, the link
     * torn down, and the callback receives the final code.
     */
    private void finishWithError(int errorCode, boolean terminateConnection) {
        if (aborted) {
            errorCode = 4128;
        }

        if (errorCode != 4128) {
            reportState(260, true);
        }

        Logger.info(true, "error = " + errorCode);

        if (terminateConnection) {
            resetSystem();
        }

        connectionGuard.setActive(false);
        resetImageStream((InputStream) imageSource);
        terminateOnError(errorCode);

        if (callback != null) {
            callback.onResult(errorCode);
        }
    }

    /**
     * @param errorCode
     * @description stop thread for error occuring
     */
    private void terminateOnError(int errorCode) {
        // Tears down the current gatt handle; the error code is only logged.
        terminateConnection(gatt, errorCode);
    }

    /**
     * Does nothing when gatt is null; otherwise disconnect and wait, force a cache refresh, then
     * close.
     */
    private void terminateConnection(BluetoothGatt gatt, int errorCode) {
        if (gatt != null) {
            disconnectGatt(gatt);
            refreshDeviceCache(gatt, true);
            closeGatt(gatt);
            Logger.info(true, "terminateConnection(): error = " + errorCode);
        }
    }

    /**
     * Skips the disconnect when connectionState is already 0; otherwise it disconnects and blocks
     * in waitUntilDisconnected for up to 32 s.
     */
    private void disconnectGatt(final BluetoothGatt gatt) {
        if (connectionState == 0) {
            Logger.info(true, "already disconnect");
        } else if (gatt != null) {
            setProcessState(1024);

            Logger.info(true, "disconnect()");

            gatt.disconnect();
            waitUntilDisconnected();
        } else {
            Logger.info(true, "gatt == null");
            setProcessState(0);
        }
    }

    /**
     * @description Refreshes already cached device services and characteristics to make sure they are up to date.
     */
    private void refreshDeviceCache(BluetoothGatt gatt, boolean isForce) {
        // Calls the hidden BluetoothGatt.refresh() through reflection so services are discovered
        // anew on the next connection. getMethod throws rather than returning null when the method
        // is missing; every exception is caught and logged. Runs when forced or when the device is
        // unbonded.
        if (isForce || gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                Logger.info(true, "refreshDeviceCache()");
                final Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    final boolean success = (Boolean) refresh.invoke(gatt);
                    Logger.info(true, "refreshDeviceCache: " + success);
                }
            } catch (Exception e) {
                Logger.error("An exception occured while refreshing device, " + e.toString());
            }
        }
    }

    /**
     * @param gatt
     * @description close gatt connection
     */
    private void closeGatt(BluetoothGatt gatt) {
        // Closes by address through the connection manager when there is one; the process state is
        // set to 1280 even when gatt is null.
        if (gatt != null) {
            final BluetoothDevice device = gatt.getDevice();
            Logger.info(true, "close gatt connection: " + device.getAddress());

            if (bleManager != null) {
                bleManager.close(device.getAddress());
            } else {
                gatt.close();
            }
        }

        setProcessState(1280);
    }

    /**
     * @description Wait until device really disconnected.
     */
    private void waitUntilDisconnected() {
        // Waits up to 32 s on connectionLock, which onConnectionStateChange notifies on every
        // callback. A timeout or an early wake-up is only logged, so callers continue even if the
        // link is still up.
        try {
            synchronized (connectionLock) {
                if (connectionState == 0) {
                    Logger.info(true, "connection already disconnected");
                    return;
                }

                Logger.info(true, "wait for disconnect, wait for 32000ms");
                connectionLock.wait(32000);
            }
        } catch (final InterruptedException e) {
            Logger.error("waitUntilDisconnected interrupted: " + e.toString());
        }

        // In case the DEVICE_DISCONNECTED event wasn't received and timeout expired
        if (connectionState != 0) {
            Logger.warn(true, "waitUntilDisconnected timeout");
        } else {
            Logger.info(true, "connection disconnected");
        }
    }

    /**
     * The 10 s wait used for every command reply except the 1.6 s capability queries.
     */
    private byte[] readNotificationResponse() throws DfuException {
        return readNotification(10000);
    }

    /**
     * Waits only when no error is pending, no reply is stored and connectionState is 514. With a
     * reply already stored it returns at once; with connectionState not 514 it returns the stored
     * value, possibly null, without error. A wait that ends without a reply throws 767, an
     * interrupt throws 259.
     */
    private byte[] readNotification(int timeOut) throws DfuException {
        errorState = 0;
        notificationReceived = true;
        try {

            synchronized (notificationLock) {
                if (errorState == 0 &&
                        notificationData == null &&
                        connectionState == 514) {
                    notificationReceived = false;
                    Logger.verbose(true,
                            "wait for notification, wait for " + timeOut + "ms");
                    notificationLock.wait(timeOut);
                }

                // Check if response has been received
                if (errorState == 0 && !notificationReceived) {
                    Logger.error("wait for notification, but not come");
                    errorState = 767;
                }
            }
        } catch (final InterruptedException e) {
            Logger.error("readNotificationResponse interrupted, " + e.toString());
            errorState = 259;
        }

        // Check if any error has occurred
        if (errorState != 0) {
            throw new DfuException("Unable to receive notification", errorState);
        }
        return notificationData;
    }

    /**
     * One connection attempt: connect, then wait up to 32 s on connectionLock. A successful
     * connect notifies only after service discovery, so the wait covers both. Result: 0, a
     * callback error (status | 0x800 or 258), 259 on interrupt, 260 with no callback at all, or
     * 264 when the handle is null or connectionState is not 514.
     */
    private int connectOnce(String deviceAddress) {
        setProcessState(256);

        errorState = 0;

        connectCallbackReceived = false;

        Logger.info(true, "Connecting to the device..." + deviceAddress);

        BluetoothDevice device = null;
        try {
            // The device lookup matters only for the direct path; with the connection manager a
            // failed lookup is just logged.
            device = bluetoothAdapter.getRemoteDevice(deviceAddress);
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        if (bleManager != null) {
            bleManager.connect(deviceAddress, gattCallback);
            gatt = bleManager.getGatt(deviceAddress);

            try {
                synchronized (connectionLock) {
                    // We have to wait until the device is connected and services are discovered
                    // Connection error may occurre before timeout event is fired
                    if (!connectCallbackReceived && errorState == 0) {
                        Logger.info(true, "wait for connect gatt for 32000 ms");
                        connectionLock.wait(32000);
                    }
                }
            } catch (final InterruptedException e) {
                Logger.error("Sleeping interrupted : " + e.toString());
                errorState = 259;
            }
        } else if (device != null) {
            gatt = device.connectGatt(context, false, gattCallback);

            try {
                synchronized (connectionLock) {
                    // We have to wait until the device is connected and services are discovered
                    // Connection error may occurre before timeout event is fired
                    if (!connectCallbackReceived && errorState == 0) {
                        Logger.info(true, "wait for connect gatt for 32000 ms");
                        connectionLock.wait(32000);
                    }
                }
            } catch (final InterruptedException e) {
                Logger.error("Sleeping interrupted : " + e.toString());
                errorState = 259;
            }
        } else {
            gatt = null;
        }

        // When bleManager is null and the lookup failed, gatt is null and no callback came, which
        // ends up as 260 here.
        if (errorState == 0) {
            if (!connectCallbackReceived) {
                Logger.warn("wait for connect, but can not connect with no callback");
                errorState = 260;
            } else if (gatt == null || connectionState != 514) {
                Logger.warn("connect with some error, please check. mConnectionState="
                        + connectionState);
                errorState = 264;
            }
        }

        if (errorState == 0) {
            Logger.verbose(true, "connected the RCU which going to upgrade");
        }
        return errorState;
    }

    /**
     * @description discover OTA service according to service uuid
     */
    private void discoverOtaService(BluetoothGatt gatt) {
        // Find OTA_SERVICE
        otaService = gatt.getService(OtaService.SERVICE);
        // Missing characteristics are only logged and stay null; when the OTA service itself is
        // missing, all these fields keep their earlier values.
        if (otaService != null) {
            Logger.info("find OTA_SERVICE: " + OtaService.SERVICE.toString());

            // Find OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC
            enterOtaModeCharacteristic =
                    otaService.getCharacteristic(OtaService.ENTER_OTA_MODE);

            // A missing enter-OTA characteristic is warned about only in work mode 0, the only
            // mode that calls enterOtaMode.
            if (enterOtaModeCharacteristic == null && otaWorkMode == 0) {
                Logger.warn(true, "OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC not found");
            } else {
                Logger.info("find OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC = " +
                        OtaService.ENTER_OTA_MODE);
            }

            if (enterOtaModeCharacteristic != null) {
                // The enter-OTA command is written without response, though writeWithRetry still
                // waits for the write callback.
                enterOtaModeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }

            macAddrCharacteristic = otaService.getCharacteristic(OtaService.MAC_ADDR);
            if (macAddrCharacteristic == null) {
                Logger.warn(true, "OTA_MAC_ADDR_CHARACTERISTIC_UUID not found");
            } else {
                Logger.info(true, "find OTA_MAC_ADDR_CHARACTERISTIC_UUID = " +
                        OtaService.MAC_ADDR);
            }

            patchVersionCharacteristic = otaService.getCharacteristic(OtaService.PATCH_VERSION);
            if (patchVersionCharacteristic == null) {
                Logger.warn(true, "OTA_READ_PATCH_CHARACTERISTIC_UUID not found");
            } else {
                Logger.info("find OTA_PATCH_VERSION_CHARACTERISTIC_UUID: " +
                        OtaService.PATCH_VERSION.toString());
            }

            appVersionCharacteristic = otaService.getCharacteristic(OtaService.APP_VERSION);
            if (appVersionCharacteristic == null) {
                Logger.warn(true, "OTA_READ_APP_CHARACTERISTIC_UUID not found");
            } else {
                Logger.info("find OTA_APP_VERSION_CHARACTERISTIC_UUID: "
                        + OtaService.APP_VERSION.toString());
            }

            patchExtensionVersionCharacteristic = otaService.getCharacteristic(OtaService.PATCH_EXTENSION_VERSION);
            if (patchExtensionVersionCharacteristic == null) {
                Logger.warn(true, "OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID not found");
            } else {
                Logger.info("find OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID: " +
                        OtaService.PATCH_EXTENSION_VERSION.toString());
            }

            deviceInfoCharacteristic = otaService.getCharacteristic(OtaService.DEVICE_INFO);
            if (deviceInfoCharacteristic == null) {
                Logger.warn(true, "OTA_DEVICE_INFO_CHARACTERISTIC_UUID not found");
            } else {
                Logger.info("find OTA_DEVICE_INFO_CHARACTERISTIC_UUID: "
                        + OtaService.DEVICE_INFO);
            }

            imageVersionCharacteristics = new ArrayList<>();
            // Probes 0xFFE0 through 0xFFEE, at most 15 characteristics, and stops at the first
            // gap, so one missing UUID hides every later one.
            for (int i = 0xFFE0; i < 0xFFEF; i++) {
                UUID imageVersionUuid = BluetoothUuids.fromShortUuid(i);
                BluetoothGattCharacteristic imageVersion = otaService.getCharacteristic(imageVersionUuid);
                if (imageVersion == null) {
                    Logger.warn(true, "not found image version characteristic:" + imageVersionUuid.toString());
                    break;
                } else {
                    Logger.info("find image version characteristic: " + imageVersionUuid.toString());
                    imageVersionCharacteristics.add(imageVersion);
                }
            }
        } else {
            Logger.warn(true, "OTA_SERVICE not found");
        }
    }

    /**
     * @description discover DFU service and its characteristics
     */
    private int discoverDfuService(BluetoothGatt gatt) {
        // Find DFU_SERVICE
        int errorCode = 263;
        // Returns 262 with no DFU service, 263 when a characteristic is missing, 0 when both are
        // found. The data characteristic is looked up only after the control point is found;
        // onServicesDiscovered ignores the result and checkDfuCharacteristics re-tests the fields
        // later.
        dfuService = gatt.getService(dfuServiceUuid);
        if (dfuService == null) {
            errorCode = 262;
            Logger.warn("DFU_SERVICE not found");
        } else {
            Logger.info("find DFU_SERVICE: " + dfuServiceUuid.toString());
            // Find DFU_CONTROL_POINT_UUID
            controlPointCharacteristic = dfuService.getCharacteristic(controlPointUuid);
            if (controlPointCharacteristic == null) {
                Logger.warn("not found DFU_CONTROL_POINT_UUID: " + controlPointUuid.toString());
            } else {
                Logger.info("find DFU_CONTROL_POINT_UUID: " + controlPointUuid.toString());
                // Control commands are written with response and data packets without, matching
                // the waits in writeWithRetry for each.
                controlPointCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

                // Find DFU_DATA_UUID
                dataCharacteristic = dfuService.getCharacteristic(dataUuid);
                if (dataCharacteristic == null) {
                    Logger.warn("not found DFU_DATA_UUID: " + dataUuid.toString());
                } else {
                    Logger.info("find DFU_DATA_UUID: " + dataUuid.toString());
                    dataCharacteristic.setWriteType(
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    errorCode = 0;
                }

            }
        }
        return errorCode;
    }

    /**
     * @description Check DFU characteristics
     */
    private int checkDfuCharacteristics() {
        // Find DFU_SERVICE
        int errorCode = 263;
        // Same codes as discoverDfuService, computed from the stored fields instead of the live
        // service list: 262 for no service, 263 for a missing characteristic, 0 otherwise.
        if (dfuService == null) {
            errorCode = 262;
            Logger.warn("DFU_SERVICE not found");
        } else {
            // Find DFU_CONTROL_POINT_UUID
            if (controlPointCharacteristic == null) {
                Logger.warn("not found DFU_CONTROL_POINT_UUID : " +
                        controlPointUuid.toString());
            } else {
                Logger.info("find DFU_CONTROL_POINT_UUID: " + controlPointUuid.toString());
                // Find DFU_DATA_UUID
                if (dataCharacteristic == null) {
                    Logger.warn("not found DFU_DATA_UUID : " +
                            dataUuid.toString());
                } else {
                    Logger.info("find DFU_DATA_UUID: " + dataUuid.toString());
                    errorCode = 0;
                }
            }
        }
        return errorCode;
    }

    /**
     * Returns 262 without the device information service, 263 without its PnP ID characteristic, 0
     * otherwise; only the field assignment is used by the caller.
     */
    private int discoverDeviceInfoService(BluetoothGatt gatt) {
        int errorCode;
        BluetoothGattService deviceInfoService = gatt.getService(DeviceInfoService.SERVICE);
        if (deviceInfoService == null) {
            errorCode = 262;
            Logger.warn("DEVICE_INFORMATION_SERVICE not found");
        } else {
            Logger.info("find DEVICE_INFORMATION_SERVICE: " + DeviceInfoService.SERVICE.toString());

            pnpIdCharacteristic = deviceInfoService.getCharacteristic(DeviceInfoService.PNP_ID);
            if (pnpIdCharacteristic == null) {
                errorCode = 263;
                Logger.warn("DIS_PNP_ID_CHARACTERISTIC not found");
            } else {
                Logger.info("find DIS_PNP_ID_CHARACTERISTIC: " + DeviceInfoService.PNP_ID.toString());
                errorCode = 0;
            }
        }
        return errorCode;
    }

    /**
     * Returns false without throwing when the characteristic is missing or the value is empty; the
     * abort check applies only when there is something to read.
     */
    private boolean readPnpId() throws DfuException {
        boolean result = false;
        if (pnpIdCharacteristic == null) {
            Logger.warn("no DIS_PNP_ID_CHARACTERISTIC found.");
        } else {
            if (aborted) {
                // operation aborted by user
                throw new DfuException("user aborted", 4128);
            }

            Logger.info(true, "start to read pnp_id.");
            byte[] data = readCharacteristic(gatt, pnpIdCharacteristic);
            if (data == null || data.length <= 0) {
                Logger.warn("get pnp_id failed");
            } else {
                getDeviceInfo().setPnpId(data);
                result = true;
            }
        }

        return result;
    }

    /******************************************************************************************
     Read device info and version --- start
     *****************************************************************************************/

    private boolean readMacAddress() throws DfuException {
        // Returns false when the characteristic is missing; a value shorter than six bytes throws
        // 277, and only the first six bytes are stored.
        boolean readSucc = false;
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        if (macAddrCharacteristic == null) {
            Logger.warn(true, "mOtaMacAddrCharacteristic not found");
        } else {

            Logger.verbose(true, "start to read remote dev Mac Addr info");
            byte[] value = readCharacteristic(gatt, macAddrCharacteristic);
            if ((value == null) || (value.length < 6)) {
                Logger.error("Get remote dev Mac Addr info failed, do nothing.");
                throw new DfuException("remote dev Mac Addr info error", 277);
            }

            byte[] macAddr = new byte[6];
            System.arraycopy(value, 0, macAddr, 0, 6);

            Logger.info(true, "macAddr 3: " + BluetoothUtils.toAddressString(macAddr));
            getDeviceInfo().setMacAddress(macAddr);

            readSucc = true;
        }

        return readSucc;
    }

    /**
     * With imageMode 0 reads patch, app and patch-extension versions from their own
     * characteristics; otherwise concatenates all image-version values into one array, or stores
     * null when none were found.
     */
    private void readVersions() throws DfuException {
        if (getDeviceInfo().imageMode == 0) {
            if (patchVersionCharacteristic != null) {
                if (aborted) {
                    // operation aborted by user
                    throw new DfuException("user aborted", 4128);
                }

                Logger.verbose("read patch version");
                byte[] value = readCharacteristic(gatt, patchVersionCharacteristic);

                if (value == null) {
                    Logger.error("Get patch info failed, do nothing.");
                    throw new DfuException("Remote patch info error", 272);
                }

                try {
                    ByteBuffer buf = ByteBuffer.wrap(value);
                    buf.order(ByteOrder.LITTLE_ENDIAN);

                    int version;
                    // Versions are little-endian: bytes 34 12 00 00 give 0x1234 = 4660 as a 16-bit
                    // value, and icType 5 reads all four bytes as a signed int. A parse exception,
                    // such as a value under two bytes, is logged and leaves the version unset.
                    if (getDeviceInfo().icType <= 3) {
                        version = buf.getShort(0) & 0xFFFF;
                    } else {
                        if (getDeviceInfo().icType == 5) {
                            version = buf.getInt(0);
                        } else {
                            version = buf.getShort(0) & 0xFFFF;
                        }
                    }

                    getDeviceInfo().setPatchVersion(version);
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }

            if (appVersionCharacteristic != null) {
                if (aborted) {
                    // operation aborted by user
                    throw new DfuException("user aborted", 4128);
                }

                Logger.verbose("read app version");
                byte[] value = readCharacteristic(gatt, appVersionCharacteristic);
                if (value == null) {
                    Logger.error("read app image version failed");
                    throw new DfuException("Remote app image version error", 271);
                }

                try {
                    ByteBuffer buf = ByteBuffer.wrap(value);
                    buf.order(ByteOrder.LITTLE_ENDIAN);

                    int version;
                    if (getDeviceInfo().icType <= 3) {
                        version = buf.getShort(0) & 0xFFFF;
                    } else {
                        if (getDeviceInfo().icType == 5) {
                            version = buf.getInt(0);
                        } else {
                            version = buf.getShort(0) & 0xFFFF;
                        }
                    }

                    getDeviceInfo().setAppVersion(version);
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }

            if (patchExtensionVersionCharacteristic != null) {
                if (aborted) {
                    // operation aborted by user
                    throw new DfuException("user aborted", 4128);
                }

                Logger.verbose("read patch extension version");
                byte[] value = readCharacteristic(gatt, patchExtensionVersionCharacteristic);

                if (value == null) {
                    Logger.error("Get patch info failed, do nothing.");
                    throw new DfuException("Remote patch info error", 272);
                }

                // The patch-extension value is always read as 16 bits and has no try block, so a
                // value under two bytes throws out of readVersions.
                ByteBuffer buf = ByteBuffer.wrap(value);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                int version = buf.getShort(0) & 0xFFFF;

                getDeviceInfo().setPatchExtensionVersion(version);
            }

        } else { // multiple version
            if (imageVersionCharacteristics == null || imageVersionCharacteristics.size() <= 0) {
                getDeviceInfo().setImageVersion(null);
                Logger.warn("no ImageVersionCharacteristics to read");
            } else {

                // Values are appended in discovery order: [01 02] then [03 04] give [01 02 03 04];
                // a null value from any characteristic throws 273.
                byte[] valueBytes = null;

                for (BluetoothGattCharacteristic imageVersionCharacteristic : imageVersionCharacteristics) {
                    if (aborted) {
                        // operation aborted by user
                        throw new DfuException("user aborted", 4128);
                    }

                    Logger.verbose(true, "read image version : " +
                            imageVersionCharacteristic.getUuid().toString());
                    byte[] value = readCharacteristic(gatt, imageVersionCharacteristic);
                    if (value == null) {
                        Logger.error("Get image version failed");
                        throw new DfuException("Get image version failed", 273);
                    }

                    if (valueBytes == null) {
                        valueBytes = value;
                    } else {
                        byte[] mergedByte = new byte[valueBytes.length + value.length];
                        System.arraycopy(valueBytes, 0, mergedByte, 0, valueBytes.length);
                        System.arraycopy(value, 0, mergedByte, valueBytes.length, value.length);
                        valueBytes = mergedByte;
                    }
                }

                getDeviceInfo().setImageVersion(valueBytes);
            }
        }
    }

    /**
     * Sends opcode 7 with its fixed parameter block; a missing or failed reply is logged and
     * cleared, but a failed write still throws.
     */
    private void updateConnectionParameters() throws DfuException {
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        Logger.info(true, "<< OPCODE_DFU_CONNECTION_PARAMETER_UPDATE(0x07)");
        // opcode, parameter length, connection parameters
        byte[] cmd = {7, 6, 0, 17, 0, 0, 0, -12, 1};
        writeControl(controlPointCharacteristic, cmd, false);

        try {
            Logger.info(true, "... waiting OPCODE_DFU_CONNECTION_PARAMETER_UPDATE(0x07) response");
            readNotificationResponse();
        } catch (DfuException e) {
            Logger.warn("ignore connection parameters update exception: " + e.getMessage());
            errorState = 0;
        }
    }

    /**
     * forceLoop true lets this command go out even after an abort; write failures are logged and
     * cleared so the error paths that call it can continue.
     */
    private void resetSystem() {
        try {
            Logger.info(true, "<< OPCODE_DFU_RESET_SYSTEM (0x05)");

            writeControl(controlPointCharacteristic,
                    new byte[]{5}, true);
        } catch (DfuException e) {
            Logger.error("Send OPCODE_DFU_RESET_SYSTEM failed, ignore it, errorcode= " + e.getCode());
            errorState = 0;
        }
    }

    /**
     * @param status
     * @description Tells the remote whether the current buffer passed the check, no response is read
     */
    private void ensureCurrentBuffer(boolean status) throws DfuException {
        // Byte 1 is 0 when the local and remote CRC matched and 1 otherwise; no reply is read.
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }
        Logger.info(true, "<< OPCODE_DFU_ENSURE_CURRENT_BUFFER(0x0C)");
        byte[] cmd = new byte[2];
        cmd[0] = 12;
        cmd[1] = status ? (byte) 0X00 : (byte) 0X01;
        writeControl(controlPointCharacteristic, cmd, false);
    }

    /**
     * @description read Device Info
     */
    private boolean readDeviceInfo() throws DfuException {
        // Returns false when the characteristic is missing; a null value throws 270. The parsed
        // maxBufferSize becomes the upload buffer size until the capability queries change it.
        boolean readSucc = true;
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        if (deviceInfoCharacteristic == null) {
            Logger.warn("no mOtaDeviceInfoCharacteristic found");
            readSucc = false;
        } else {
            Logger.verbose(true, "start to read remote dev info");
            byte[] value = readCharacteristic(gatt, deviceInfoCharacteristic);

            if (value == null) {
                Logger.error("Get dev info failed");
                throw new DfuException("get remote dev info failed", 270);
            }

            getDeviceInfo().parseDeviceInfo(value);

            setMaxBufferSize(getDeviceInfo().maxBufferSize);
        }

        return readSucc;
    }

    /******************************************************************************************
     Read device info and version ---   end
     *****************************************************************************************/

    /******************************************************************************************
     Report Information --- start
     *****************************************************************************************/

    private int reportOtaFunctionVersion() throws DfuException {
        // Returns 1 when the remote answers opcode 9 with status 1 within 1.6 s and 0 otherwise; a
        // timeout is cleared and treated as a remote without the function.
        int result = 0;
        if (controlPointCharacteristic == null) {
            Logger.warn(true, "no mControlPointCharacteristic found");
        } else {
            if (aborted) {
                // operation aborted by user
                throw new DfuException("user aborted", 4128);
            }

            Logger.info(true, "<< OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION(0x09)");
            writeControl(controlPointCharacteristic,
                    new byte[]{9}, false);

            try {
                Logger.info(true, "Reading OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION notification");
                byte[] value = readNotification(1600);
                byte status = getResponseStatus(value);

                if (status == 1) {
                    ByteBuffer buf = ByteBuffer.wrap(value);
                    buf.order(ByteOrder.LITTLE_ENDIAN);

                    result = 1;
                } else {
                    Logger.warn(true, "reportOtaFunctionVersion failed, status: " + status);
                }
            } catch (DfuException e) {
                Logger.error("Reading OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION notification " +
                        "failed, just think remote is normal function.");
                errorState = 0;
            }
        }

        return result;
    }

    /**
     * Same opcode 9 as reportOtaFunctionVersion; on status 1 with at least 7 bytes, bytes 3..4
     * give the buffer size and 5..6 the packet size for buffer checking. Example: ... 00 08 14 00
     * gives 0x0800 = 2048 and 0x0014 = 20. A timeout yields 0 without error.
     */
    private int enableBufferCheckMode() throws DfuException {
        int result = 0;
        if (controlPointCharacteristic == null) {
            Logger.warn("no mControlPointCharacteristic found");
        } else {
            if (aborted) {
                // operation aborted by user
                throw new DfuException("user aborted", 4128);
            }

            Logger.info(true, "<< OPCODE_DFU_ENABLE_BUFFER_CHECK_MODE(0x09)");
            writeControl(controlPointCharacteristic,
                    new byte[]{9}, false);
            try {
                Logger.info(true, "... Reading OPCODE_DFU_ENABLE_BUFFER_CHECK_MODE notification");
                byte[] value = readNotification(1600);
                byte status = getResponseStatus(value);
                if (status == 1 && value.length >= 7) {
                    ByteBuffer buf = ByteBuffer.wrap(value);
                    buf.order(ByteOrder.LITTLE_ENDIAN);

                    // both values are little endian
                    int maxBufferSize = ((buf.get(4) & 0xFF) << 8) | (buf.get(3) & 0xFF);
                    int bufferCheckMtuSize = ((buf.get(6) & 0xFF) << 8) | (buf.get(5) & 0xFF);

                    Logger.verbose(true, "maxBufferSize=" + maxBufferSize + ", bufferCheckMtuSize="
                            + bufferCheckMtuSize);

                    setMaxBufferSize(maxBufferSize);
                    setBufferCheckMtu(bufferCheckMtuSize);// for buffer check

                    result = 1;
                }
            } catch (DfuException e) {
                Logger.error("Read DFU_REPORT_OTA_FUNCTION_VERSION failed, just think remote is normal function.");
                errorState = 0;
            }
        }

        return result;
    }

    /**
     * Asks with opcode 10 for the remote buffer size, read as a little-endian int at bytes 3..6;
     * anything but status 1 with 7 or more bytes throws status | 0x200.
     */
    private void reportCurrentBufferSize() throws DfuException {
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        Logger.info(true, "<<  OPCODE_DFU_REPORT_CURRENT_BUFFER_SIZE(0x0A)");
        writeControl(controlPointCharacteristic,
                new byte[]{10}, false);

        Logger.info(true, "... Reading OPCODE_DFU_REPORT_CURRENT_BUFFER_SIZE notification");
        byte[] value = readNotificationResponse();
        byte status = getResponseStatus(value);
        if (status == 1 && value.length >= 7) {
            ByteBuffer receivedBuffer = ByteBuffer.wrap(value);
            receivedBuffer.order(ByteOrder.LITTLE_ENDIAN);

            int maxBufferCheckSize = receivedBuffer.getInt(3);
            Logger.verbose(true, String.format(Locale.US,
                    "maxBufferCheckSize=(0x%04X, %d)", maxBufferCheckSize, maxBufferCheckSize));

            setMaxBufferSize(maxBufferCheckSize);
        } else {
            Logger.error("Get remote buffer size info failed, status: " + status);
            throw new DfuException("Get remote buffer size info failed", status | 0x200);
        }
    }

    /**
     * @param offset
     * @description The remote image information
     */
    private void reportTargetImageInfo(int offset) throws DfuException {
        // Sends opcode 6 with the offset as two little-endian bytes; the reply must have status 1
        // or 766 is thrown. Replies of 11 bytes or more carry the offset at byte 7, replies of 9
        // or 10 bytes at byte 5, and shorter ones leave imageUpdateOffset unchanged.
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        Logger.info(true, "<< OPCODE_DFU_REPORT_TARGET_IMAGE_INFO(0x06)");
        byte[] cmd = new byte[3];
        cmd[0] = 6;
        cmd[1] = (byte) (offset & 0xFF);
        cmd[2] = (byte) ((offset >> 8) & 0xFF);

        writeControl(controlPointCharacteristic, cmd, false);
        Logger.info(true, "... Reading OPCODE_DFU_REPORT_TARGET_IMAGE_INFO(0x06) notification");
        byte[] value = readNotificationResponse();
        byte status = -2;

        if (value != null && value.length > 2) {
            status = value[2];
        }

        if (status != 1) {
            Logger.error(String.format("0x%02X, Get target image info failed",
                    766));
            throw new DfuException("Get target image info failed", 766);
        } else {
            ByteBuffer buf = ByteBuffer.wrap(value);
            buf.order(ByteOrder.LITTLE_ENDIAN);

            if (value.length >= 11) {
                originalFwVersion = buf.getShort(3) & 0xFFFF;
                imageUpdateOffset = buf.getInt(7);
            } else if (value.length >= 9) {
                originalFwVersion = buf.getShort(3) & 0xFFFF;
                imageUpdateOffset = buf.getInt(5);
            }

            Logger.info(true, String.format(Locale.US,
                    "mOriginalFwVersion=%d, mImageUpdateOffset=0x%08X(%d)"
                    , originalFwVersion, imageUpdateOffset, imageUpdateOffset));
        }
    }

    /******************************************************************************************
     Report Information --- end
     *****************************************************************************************/

    /******************************************************************************************
     Set upgrading configurations --- start
     *****************************************************************************************/

    /**
     * @description Start DFU upgrading
     */
    private void startDfu() throws DfuException {
        // The 16-byte block is the 12-byte header followed by four zero bytes, encrypted as one
        // AES block for encrypted devices; the command is opcode 1 plus that block, 17 bytes in
        // all. Any reply status but 1 throws 766.
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        Logger.verbose(true, "<< OPCODE_DFU_START_DFU(0x01)");
        byte[] value = new byte[16];
        byte[] tempBuffer;// header padded to 16 bytes

        System.arraycopy(imageSource.getHeader(), 0, value, 0, 12);

        byte[] cmd = new byte[17];
        cmd[0] = 1;
        if (getDeviceInfo().isEncrypted()) {
            tempBuffer = cipher.encrypt(value, 0, 16);
            System.arraycopy(tempBuffer, 0, cmd, 1, 16);
        } else {
            System.arraycopy(value, 0, cmd, 1, 16);
        }

        writeControl(controlPointCharacteristic, cmd, false);
        Logger.verbose(true, "... Reading OPCODE_DFU_START_DFU(0x01) notification");
        byte[] result = readNotificationResponse();
        byte status = getResponseStatus(result);

        if (status != 1) {
            Logger.error(String.format("0x%02X(not supported), start dfu failed",
                    status));
            throw new DfuException("start dfu failed", 766);
        }
    }

    /**
     * A zero remote offset is announced as 12, the header length; the stream is re-sought when the
     * progress disagrees with the remote offset.
     */
    private void resumeImageTransfer(int offset) throws DfuException {
        if (imageUpdateOffset == 0) {
            sendReceiveFwImage(offset, 12);
        } else {
            sendReceiveFwImage(offset, imageUpdateOffset);
        }

        if (getProgress().getSent() != imageUpdateOffset) {
            Logger.warn("mBytesSent != mImageUpdateOffset, reload image bin file");
            imageStreamValid = false;
            reloadImageStream();
            seekImage(imageUpdateOffset, false);
        }

        Logger.info(getProgress().toString());
    }

    /**
     * Mode 2 variant: announces the remote offset as is, re-seeks on disagreement, then adds the
     * 12 header bytes to a non-zero sent count and makes the progress skip them.
     */
    private void resumeFromBuffer(int offset) throws DfuException {
        sendReceiveFwImage(offset, imageUpdateOffset);

        if (getProgress().getSent() != imageUpdateOffset) {
            Logger.warn("mBytesSent != mImageUpdateOffset, reload image bin file");
            reloadImageStream();
            seekImage(imageUpdateOffset, false);
        }

        if (getProgress().getSent() != 0) {
            getProgress().addSent(12);
        }
        getProgress().skip(12);

        Logger.info(getProgress().toString());
    }

    /**
     * A zero remote offset becomes 12, so the header counts as already delivered; -1 suppresses
     * the re-seek below.
     */
    private void prepareImageOffset(int offset)
            throws DfuException {
        if (imageUpdateOffset == 0) {
            // Fisrt Packet
            imageUpdateOffset = 12;
            Logger.info(true, String.format(Locale.US,
                    "Fisrt Packet, mImageUpdateOffset=0x%08X(%d)",
                    imageUpdateOffset, imageUpdateOffset));
        } else {
            Logger.info(true, String.format(Locale.US,
                    "mImageUpdateOffset=0x%08X(%d)", imageUpdateOffset, imageUpdateOffset));
        }

        sendReceiveFwImage(offset, imageUpdateOffset);

        if (getProgress().getSent() != imageUpdateOffset && imageUpdateOffset != -1) {
            Logger.info("mBytesSent != mImageUpdateOffset, reload image bin file");
            imageStreamValid = false;
            reloadImageStream();
            seekImage(imageUpdateOffset, false);
        }
    }

    /**
     * @param imageOffset
     * @param imageLength
     * @description Send image offset to remote
     */
    private void sendReceiveFwImage(int imageOffset, int imageLength) throws DfuException {
        // Opcode 2 with a two-byte offset and a four-byte length, both little-endian: offset
        // 0x0102 and length 0x1234 give 02 02 01 34 12 00 00. No reply is read.
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = (byte) (imageOffset & 0xFF);
        cmd[2] = (byte) ((imageOffset >> 8) & 0xFF);
        cmd[3] = (byte) (imageLength & 0xFF);
        cmd[4] = (byte) ((imageLength >> 8) & 0xFF);
        cmd[5] = (byte) ((imageLength >> 16) & 0xFF);
        cmd[6] = (byte) ((imageLength >> 24) & 0xFF);

        Logger.info(true, "<< OPCODE_DFU_RECEIVE_FW_IMAGE (0x02)");
        writeControl(controlPointCharacteristic, cmd, false);
    }

    /**
     * @param imageLength
     * @description Validate image to verify the integrity of the image.
     */
    private void validateFwImage(int imageLength)
            throws DfuException {
        // Opcode 3 with the length as two little-endian bytes; status 1 passes, 5 throws 517,
        // anything else 766.
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        byte[] cmd = new byte[3];
        cmd[0] = 3;
        cmd[1] = (byte) (imageLength & 0xFF);
        cmd[2] = (byte) ((imageLength >> 8) & 0xFF);

        Logger.info(true, "<< OPCODE_DFU_VALIDATE_FW_IMAGE (0x03)");
        writeControl(controlPointCharacteristic, cmd, false);

        byte status;
        Logger.info(true, "... waiting DFU_VALIDATE_FW_IMAGE response");
        byte[] value = readNotificationResponse();
        status = getResponseStatus(value);
        if (status == 1) {
            // Success
        } else if (status == 5) {
            Logger.error(String.format("0x%02X, Validate FW failed", status));
            throw new DfuException("Validate FW failed", 517);
        } else {
            Logger.error(String.format("0x%02X(not supported), Validate FW failed", status));
            throw new DfuException("Validate FW failed", 766);
        }
    }

    /**
     * @param crc16
     * @description Compares the local crc with the one the remote reports for the current buffer
     */
    private boolean checkCurrentBuffer(int crc16) throws DfuException {
        // The local CRC is not sent; opcode 11 asks the remote for its CRC, read little-endian
        // from bytes 3..4 (34 12 gives 0x1234), and the method returns whether the two match. A
        // short or failed reply returns false rather than throwing.
        if (aborted) {
            // operation aborted by user
            throw new DfuException("user aborted", 4128);
        }

        Logger.info(true, String.format("<< OPCODE_DFU_CHECK_CURRENT_BUFFER(0x0B) , crc=0x%04X",
                crc16));
        writeControl(controlPointCharacteristic,
                new byte[]{11}, false);

        Logger.info(true, "... waiting CHECK_CURRENT_BUFFER response");
        byte[] value = readNotificationResponse();
        byte status = getResponseStatus(value);
        if (status == 1) {
            if (value.length < 5) {
                Logger.warn("check current buffer response too short: " + value.length);
                return false;
            }
            int appCrc16 = (value[3] & 0XFF) | ((value[4] << 8) & 0xFF00);
            if (appCrc16 == crc16) { // crc16 right
                return true;
            } else {
                Logger.warn("CRC check error, local: " + crc16 + ", remote : " + appCrc16);
            }
        } else {
            Logger.warn("check current buffer failed, status: " + status);
        }
        return false;
    }

    /******************************************************************************************
     Set upgrading configurations --- end
     *****************************************************************************************/

    @TargetApi(Build.VERSION_CODES.M)
    private boolean requestMtu(BluetoothGatt gatt, int mtu) {
        // Returns true whenever the stack accepted the request, even when no onMtuChanged callback
        // arrives within 15 s; false only when requestMtu itself returns false.
        boolean bRet = false;
        errorState = 0;
        mtuChanged = false;

        Logger.info(true, "requestMtu: " + mtu);
        if (!gatt.requestMtu(mtu)) {
            Logger.warn("requestMtu failed");
        } else {
            try {
                synchronized (notificationLock) {
                    if (!mtuChanged && errorState == 0) {
                        Logger.debug(true, "wait mtu request callback for 15000ms");
                        notificationLock.wait(15000);
                    }
                }
            } catch (InterruptedException e) {
                Logger.error("requestMtu: Sleeping interrupted, e = " + e);
            }

            if (!mtuChanged && errorState == 0) {
                Logger.info(true, "requestMtu No CallBack");
            }

            bRet = true;
        }
        return bRet;
    }

    /**
     * Enables or disables notifications on the given characteristic and waits up to 15 s for the
     * descriptor write. The descriptor's locally held value decides whether it is already in the
     * wanted state, and then nothing is written. A missing descriptor or a refused write ends with
     * 266.
     */
    private void setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic controlPointCharacteristic, boolean enable) throws DfuException {
        // Check characteristic property
        final int properties = controlPointCharacteristic.getProperties();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            Logger.warn("check properties failed: " + properties);
            return;
        }

        Logger.verbose(true, "setCharacteristicNotification() - uuid: " +
                controlPointCharacteristic.getUuid() +
                " enabled: " + enable);

        errorState = 0;
        descriptorWritten = false;
        gatt.setCharacteristicNotification(controlPointCharacteristic, enable);

        final BluetoothGattDescriptor ccc = controlPointCharacteristic.getDescriptor(DfuUuids.CLIENT_CONFIG_DESCRIPTOR);

        boolean isEnabled = false;
        if (ccc != null) {
            if (ccc.getValue() != null &&
                    ccc.getValue().length == 2 &&
                    ccc.getValue()[0] > 0 && ccc.getValue()[1] == 0) {
                isEnabled = true;
            }
            Logger.info("current cccd state: " + isEnabled);
            if (enable) {
                if (isEnabled) {
                    Logger.warn("cccd already enabled");
                    return;
                }
            } else {
                if (!isEnabled) {
                    Logger.warn("cccd already disable");
                    return;
                }
            }

            ccc.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE :
                    BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            if (gatt.writeDescriptor(ccc)) {
                synchronized (notificationLock) {
                    if (errorState == 0 && !descriptorWritten) {
                        Logger.info(true, "wait write Characteristic Notification 15000ms");
                        try {
                            notificationLock.wait(15000);
                        } catch (InterruptedException e) {
                            Logger.error("wait writeDescriptor interrupted: " + e.toString());
                        }
                    }
                }
            }
        }
        if (errorState == 0 && !descriptorWritten) {
            Logger.error((enable ? "Enabling " : "Disabling") + " notifications failed");
            errorState = 266;
        }

        if (errorState != 0) {
            throw new DfuException("Unable to set notifications state", errorState);
        } else {
            Logger.verbose(true, (enable ? "Enabe" : "Disable") + " notifications success");
        }
    }

    /**
     * All control commands go through this helper on the current gatt handle, with the whole value
     * as the size.
     */
    private boolean writeControl(BluetoothGattCharacteristic characteristic, byte[] value, boolean otaStartMode) throws DfuException {
        return writeCharacteristic(gatt, characteristic, value, otaStartMode);
    }

    /**
     * Sends the given command to the given characteristic specified by the given
     * {@link BluetoothGatt} and waits for the write callback.
     *
     * @param value the value to write to characteristic.
     * @throws DfuException
     */
    private boolean writeCharacteristic(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic,
                                        byte[] value,
                                        boolean startRemindWhenFailed) throws DfuException {
        // A null value gives a size of -1, which writeWithRetry logs and answers with false.
        final int byteCount = value != null ? value.length : -1;
        return writeWithRetry(gatt, characteristic, value, byteCount, startRemindWhenFailed);
    }

    /**
     * Writes one packet and waits up to 15 s for its callback, repeating while no success is
     * reported. Retries happen when the callback reports GATT_FAILURE or 0x8f; after the fifth
     * write without success it throws 268. A refused write throws 267, a missing callback 261, a
     * callback error status | 0x400. forceLoop lets the write proceed after an abort.
     */
    private boolean writeWithRetry(BluetoothGatt gatt,
                                   BluetoothGattCharacteristic characteristic,
                                   byte[] value,
                                   int size,
                                   boolean forceLoop)
            throws DfuException {
        // operation aborted by user
        if (!forceLoop && aborted) {
            throw new DfuException("user aborted", 4128);
        }

        boolean result = false;
        if (value == null || size < 0) {
            Logger.warn("value == null || size < 0");
        } else {
            notificationData = null;
            writeCompleted = false;
            writeRetryEnabled = true;

            int retryTimes = 0;

            while (!writeCompleted) {
                if (retryTimes > 0) {
                    try {
                        Logger.info(true, "re-send command just wait a while");
                        Thread.sleep(1000);

                        if (!writeRetryEnabled) {
                            return false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // operation aborted by user
                    if (!forceLoop && aborted) {
                        throw new DfuException("user aborted", 4128);
                    }
                }

                writeCallbackReceived = false;
                result = writePacket(gatt, characteristic, value, size);

                if (result) {
                    // We have to wait for confirmation
                    synchronized (writeLock) {
                        try {
                            if (writeCallbackReceived == false
                                    && connectionState == 514) {
                                writeLock.wait(15000);
                            }
                        } catch (InterruptedException e) {
                            Logger.error("mCharacteristicWriteCalledLock Sleeping interrupted,e:" + e);
                            if (errorState == 0) {
                                errorState = 259;
                            }
                        }
                    }

                    if (errorState == 0 && writeCallbackReceived == false) {
                        Logger.error("send command but no callback");
                        errorState = 261;
                    }
                } else {
                    Logger.warn("writePacket failed");
                    errorState = 267;
                    result = false;
                }

                if (errorState == 0 && retryTimes > 3) {
                    Logger.error("send command reach max try time");
                    errorState = 268;
                } else {
                    retryTimes++;
                }

                if (errorState != 0) {
                    throw new DfuException("Error while send command", errorState);
                }
            }// end of while
        }

        return result;
    }

    /**
     * Sends the given command to the given characteristic. This method does not
     * wait for a response from the remote device.
     *
     * @param gatt           the GATT client device.
     * @param characteristic the characteristic to send data to.
     * @param value          the value to send to the remote device.
     * @param size           the number of bytes of value to send.
     * @return the return value of writeCharacteristic, or false if write
     * failed.
     */
    private boolean writePacket(BluetoothGatt gatt,
                                BluetoothGattCharacteristic characteristic,
                                byte[] value,
                                int size) {
        // Returns the stack's answer to writeCharacteristic, or false when the handle or
        // characteristic is null; a value longer than size is copied down to size bytes first.
        boolean result = false;

        // Do nothing if there is no connection or command to send.
        if (gatt == null) {
            Logger.warn("gatt == null");

        } else if (characteristic == null) {
            Logger.warn("characteristic == null");

        } else {
            byte[] temp = value;

            if (value.length > size) {
                temp = new byte[size];
                System.arraycopy(value, 0, temp, 0, size);
            }

            Logger.verbose(true, String.format(Locale.US, "[TX]%s >> (%d)%s",
                    characteristic.getUuid(), temp.length, HexUtils.toHexString(temp)));

            characteristic.setValue(temp);

            result = gatt.writeCharacteristic(characteristic);
        }

        return result;
    }

    /**
     * Returns the value from the read callback; null is returned without error only when the
     * handle or characteristic is null. A refused read throws 279, no callback within 15 s 261, a
     * callback error status | 0x400.
     */
    private byte[] readCharacteristic(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic) throws DfuException {
        byte[] value = null;
        // Do nothing if there is no connection or command to send.
        if (gatt == null) {
            Logger.warn("gatt == null");
        } else if (characteristic == null) {
            Logger.warn("characteristic == null");
        } else {
            errorState = 0;
            readValue = null;
            readCompleted = false;
            boolean result = gatt.readCharacteristic(characteristic);
            if (result) {
                synchronized (readLock) {
                    try {
                        if (errorState == 0 && readCompleted == false
                                && connectionState == 514) {
                            readLock.wait(15000);
                        }
                    } catch (InterruptedException e) {
                        Logger.error("mCharacteristicReadCalledLock Sleeping interrupted,e:" + e);
                        errorState = 259;
                    }
                }

                if (errorState == 0 && readCompleted == false) {
                    Logger.warn(true, "read value but no callback");
                    errorState = 261;
                }
            } else {
                Logger.warn("readCharacteristic failed");
                errorState = 279;
            }

            if (errorState != 0) {
                throw new DfuException("Error while send command", errorState);
            }

            value = readValue;
        }

        return value;
    }

    /**
     * Callbacks for BluetoothGatt.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Status codes from these callbacks reach the waiting thread through errorState:
        // connection and discovery errors are stored as status | 0x800, descriptor and
        // characteristic errors as status | 0x400.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // After a successful connect, service discovery is started and the method returns
                // without notifying, so connectOnce keeps waiting until onServicesDiscovered wakes
                // it; only a refused discovery sets 258 and wakes it here.
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    setProcessState(513);

                    if (aborted) {
                        Logger.warn("task already aborted, ignore");
                        return;
                    }

                    Logger.info(true, "Attempting to start service discovery...");
                    final boolean result = gatt.discoverServices();
                    Logger.info(true, "discoverServices " + (result ? "succeed" : "failed"));

                    // the waiting thread is notified once services are discovered
                    if (result) {
                        return;
                    }
                    errorState = 258;
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    // A disconnect is recorded as an error only when processState is 521.
                    if (processState == 521) {
                        errorState = status | 0x800;
                        Logger.debug(true, "disconnect in OTA process, mErrorState: " + errorState);
                    }

                    setProcessState(0);
                }
            } else {
                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    setProcessState(0);
                }

                // A failed status is stored with 0x800 so connectWithRetries can mask it off and
                // test for GATT_ERROR.
                errorState = status | 0x800;
            }

            // Notify waiting thread that onConnectionStateChange has been called
            synchronized (connectionLock) {
                connectCallbackReceived = true;
                connectionLock.notifyAll();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (aborted) {
                Logger.warn("task already aborted, ignore");
                return;
            }

            // The discover methods refill every service and characteristic field before
            // processState becomes 514.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                otaService = gatt.getService(OtaService.SERVICE);
                dfuService = gatt.getService(dfuServiceUuid);

                discoverOtaService(gatt);
                discoverDfuService(gatt);
                discoverDeviceInfoService(gatt);

                setProcessState(514);
            } else {
                errorState = status | 0x800;
            }

            // Notify waiting thread that onServicesDiscovered has been called
            synchronized (connectionLock) {
                connectCallbackReceived = true;
                connectionLock.notifyAll();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor,
                                      int status) {
            // A successful write of any other descriptor leaves descriptorWritten false.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (DfuUuids.CLIENT_CONFIG_DESCRIPTOR.equals(descriptor.getUuid())) {
                    descriptorWritten = true;
                }
            } else {
                errorState = status | 0x400;
            }

            onStepComplete();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();

            // On success only data-characteristic writes are counted toward the progress.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeCompleted = true;
                if (dataUuid != null &&
                        dataUuid.equals(characteristic.getUuid())) {
                    if (value != null) {
                        getProgress().addSent(value.length);

                        // Update progress and bytes sent broadcasts if data has been sent successfully.
                        updateProgress();
                    } else {
                        Logger.warn("characteristic'value is null, exception");
                    }
                }
            } else if (status != BluetoothGatt.GATT_FAILURE && status != 0x8f) {
                errorState = status | 0x400;
                Logger.warn(true, "Characteristic write error: " + errorState);
            } else if (dataUuid != null &&
                    dataUuid.equals(characteristic.getUuid())) {
                // GATT_FAILURE or 0x8f on a data packet leaves writeCompleted false so
                // writeWithRetry resends; 0x8f also counts the packet as sent and stops further
                // retries. The same statuses on other characteristics change nothing, which also
                // causes a resend.
                writeCompleted = false;

                Logger.info(true, "write image packet error, status=" + status
                        + ", please retry.");

                if (status == 0x8f) {

                    writeRetryEnabled = false;

                    if (value != null) {
                        getProgress().addSent(value.length);

                        // Update progress and bytes sent broadcasts if data has been sent successfully.
                        updateProgress();
                    } else {
                        Logger.warn("characteristic'value is null, exception");
                    }
                }
            }

            // writeCallbackReceived is set for every status, so the writer never times out after a
            // callback came.
            synchronized (writeLock) {
                writeCallbackReceived = true;
                // Notify waiting thread
                writeLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // On error readValue keeps the null that readCharacteristic set before the read.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                readValue = characteristic.getValue();
            } else {
                errorState = status | 0x400;
                Logger.error(String.format(Locale.US,
                        "read Characteristic error:0x%04X", errorState));
            }

            synchronized (readLock) {
                readCompleted = true;
                readLock.notifyAll();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Logger.verbose("mtu=" + mtu);
            // Only a flag is set; the negotiated mtu value is logged and not stored.
            mtuChanged = true;

            onStepComplete();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            final byte[] data = characteristic.getValue();
            handleNotification(data);
        }

        // Accepts only notifications whose first byte is 16; the second byte names the opcode
        // being answered. Opcode 8 only updates remoteBusyMode and wakes busyModeLock waiters,
        // every other opcode stores the data and wakes readNotification. Data shorter than two
        // bytes is dropped.
        private synchronized void handleNotification(final byte[] data) {
            if (data == null || data.length < 2) {
                Logger.warn("notification data invalid");
                return;
            }

            final int responseType = data[0] & 0xff;
            final int requestOpCode = data[1] & 0xff;

            Logger.verbose(true,
                    String.format("responseType = %02X , requestOpCode = %02X",
                            responseType, requestOpCode));
            if (responseType != 16) {
                return;
            }

            switch (requestOpCode) {
                case 7:
                    synchronized (notificationLock) {
                        Logger.debug("ignore connection parameters notification");
                        notificationData = data;
                        notificationReceived = true;
                        notificationLock.notifyAll();
                    }
                    break;

                case 8:
                    // remote state changed, the third byte tells the busy mode
                    final byte where = (data.length >= 3) ? data[2] : 0;
                    Logger.info("remote state changed, busyMode=" + where);

                    synchronized (busyModeLock) {
                        remoteBusyMode = (where == 0x01);
                        busyModeLock.notifyAll();
                    }
                    break;

                default:
                    synchronized (notificationLock) {
                        // Notify waiting thread
                        notificationData = data;
                        notificationReceived = true;
                        notificationLock.notifyAll();
                    }
                    break;
            }
        }
    };
}
