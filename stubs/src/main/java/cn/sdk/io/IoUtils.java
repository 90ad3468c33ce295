package cn.sdk.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the I/O helper of the SDK whose executors are in cn.a.executor (cn.sdk.io, not
 * served): closeQuietly closes a stream, if any, and drops the error.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
