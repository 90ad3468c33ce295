/*
 * Polls a condition on the test thread, idling the main looper before each check and sleeping
 * between checks so the app's own threads get time to run. The timeout is measured on the wall
 * clock, and any exception thrown by the condition becomes an AssertionError.
 */
package io.gree.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The tests' one wait: runs the main looper until the condition holds, while the app's own threads run. */
public final class WaitFor {
    private WaitFor() {
    }

    /** Moves the main looper's clock on 50 ms a step, so delayed posts come due as in real time; 30 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        waitFor(condition, 50, 30000);
    }

    public static void waitFor(Callable<Boolean> condition, long timeoutMillis) {
        waitFor(condition, 50, timeoutMillis);
    }

    /** With stepMillis 0 the looper runs only what is due, its clock standing still. */
    public static void waitFor(Callable<Boolean> condition, long stepMillis, long timeoutMillis) {
        // The deadline uses the wall clock, not the looper's clock, which idleFor moves on
        // separately.
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (true) {
                if (stepMillis > 0) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
                } else {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                if (condition.call()) {
                    return;
                }
                // Checked after the condition, so a condition that holds at the deadline still
                // passes. This AssertionError is not an Exception, so it passes through the catch
                // below without being wrapped.
                assertTrue("timed out", System.currentTimeMillis() < end);
                // With the defaults, a 50 ms sleep per round gives at most about 600 rounds in 30
                // seconds.
                Thread.sleep(stepMillis > 0 ? stepMillis : 20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
