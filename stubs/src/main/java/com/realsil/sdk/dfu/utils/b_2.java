package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.c.c_2;
import com.realsil.sdk.dfu.c.f;
import com.realsil.sdk.dfu.c.g;

import com.talveren.stubs.lock.LockDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Realsil DFU SDK's GATT update adapter (obfuscated names kept as the callers
 * write them; no registry serves the SDK). a(device, ...) connects: ready (512) when Bluetooth
 * is on and the address is a valid one, else failed (1025). a(settings) sends the image file to
 * the device in 1 KB blocks on a background thread, reporting sending (521), the progress of
 * each block and done (258), and the lock stand-in in range at the address runs it; a missing or empty file is an error of type 1 (code 1 missing,
 * 2 empty, 3 unreadable). k() stops a sending, c() closes the adapter. Callbacks come on the main
 * thread.
 */
public class b_2 {
    public static final int STATE_READY = 512;
    public static final int STATE_CONNECT_FAILED = 1025;
    public static final int PROCESS_SENDING = 521;
    public static final int PROCESS_DONE = 258;
    private static final int BLOCK = 1024;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile a_2.a_3 callback;
    private volatile boolean aborted;
    private BluetoothDevice device;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public void a(a_2.a_3 callback) {
        this.callback = callback;
    }

    public boolean a(BluetoothDevice device, boolean autoConnect) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        boolean ready = device != null && adapter != null && adapter.isEnabled()
                && BluetoothAdapter.checkBluetoothAddress(device.getAddress());
        this.device = ready ? device : null;
        final int state = ready ? STATE_READY : STATE_CONNECT_FAILED;
        main.post(new Runnable() {
            @Override
            public void run() {
                a_2.a_3 cb = callback;
                if (cb != null) {
                    cb.a(state);
                }
            }
        });
        return ready;
    }

    /** The connected device's info read with the given protocol type, or null when not connected. */
    public f d(int protocolType) {
        return device == null ? null : new f(protocolType);
    }

    public boolean a(final com.realsil.sdk.dfu.c.b_2 settings) {
        if (device == null) {
            return false;
        }
        aborted = false;
        final String address = device.getAddress();
        final g info = new g(address);
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(settings, info, address);
            }
        }, "dfu-send").start();
        return true;
    }

    private void send(com.realsil.sdk.dfu.c.b_2 settings, final g info, String address) {
        File file = settings.getFilePath() == null ? null : new File(settings.getFilePath());
        if (file == null || !file.isFile()) {
            error(1);
            return;
        }
        long size = file.length();
        if (size == 0) {
            error(2);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(PROCESS_SENDING, info);
            }
        });
        long sent = 0;
        byte[] block = new byte[BLOCK];
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while (!aborted && (n = in.read(block)) != -1) {
                sent += n;
                image.write(block, 0, n);
                final c_2 progress = new c_2((int) (sent * 100 / size), 0, 1);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(progress);
                    }
                });
            }
        } catch (IOException e) {
            error(3);
            return;
        }
        if (!aborted) {
            // the lock in range at that address runs the image
            LockDevice lock = LockDevice.at(address);
            if (lock != null) {
                lock.install(image.toByteArray());
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callback.a(PROCESS_DONE, info);
                }
            });
        }
    }

    private void error(final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(1, code);
            }
        });
    }

    private void post(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    r.run();
                }
            }
        });
    }

    /** Stops a sending. */
    public void k() {
        aborted = true;
    }

    /** Closes the adapter: no more callbacks. */
    public void c() {
        aborted = true;
        callback = null;
        device = null;
    }
}
