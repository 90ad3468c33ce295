/*
 * Base for a BLE command session that holds a main-thread Handler, a callback, an OTA data
 * provider, firmware bytes, a MAC and timing state. Its send, read, OTA and lifecycle methods do
 * nothing here, and sendNextPacket and onCommandSampled always return false.
 */
package com.tuya.smart.common;

import android.os.Handler;
import android.os.Looper;
import com.inuker.bluetooth.library.b.d.e;
import com.inuker.bluetooth.library.b.d.i;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class CommandResult {
    public interface CommandListener {
    }

    /**
     * The handler is bound to the main looper, so anything posted to it runs on the UI thread
     * whichever thread posts it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected BleRequestAction.Callback callback;
    protected OtaDataProvider dataProvider;
    protected byte[] firmware;
    protected String macAddress;
    protected long startTime;
    protected boolean started;

    public CommandResult(ControlMessageBuilder p0) {
    }

    protected void sendCommand(CommandBean command, i response) {
    }

    protected void readCommand(CommandBean command, e response) {
    }

    protected void stop() {
    }

    protected void release() {
    }

    public void sendOtaData() {
    }

    public boolean sendNextPacket() {
        return false;
    }

    public void readFirmwareVersion(FirmwareVersionCallback callback) {
    }

    protected boolean onCommandSampled() {
        return false;
    }
}
