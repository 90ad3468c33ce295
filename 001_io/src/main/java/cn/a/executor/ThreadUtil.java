/*
 * Process-wide singleton that runs tasks one at a time on a single background thread, rebuilding
 * that executor if it has been shut down.
 */
package cn.a.executor;

import cn.sdk.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class ThreadUtil {

    private ArrayList<WeakReference<ScheduledFuture<?>>> scheduledFutures;

    private ExecutorService executor;
    private ScheduledExecutorService scheduledExecutor;
    private long delay;

    private static ThreadUtil instance = new ThreadUtil();

    private ThreadUtil() {
        this.scheduledFutures = new ArrayList<>();
        // One worker, so submitted tasks run one after another in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.delay = 5L;
    }

    public static ThreadUtil getInstance() {
        return instance;
    }

    public final void execute(Runnable runnable) {
        // A shut-down executor would reject every task, so a fresh one replaces it.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            Logger.warn("ThreadUtil", "execute error:" + e);
        }
    }
}
