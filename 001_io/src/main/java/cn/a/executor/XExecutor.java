/*
 * Static helpers to stop a pool within a short time bound and to submit priority tasks, logging
 * queue backlog and applying a pool's fixed priority.
 */
package cn.a.executor;

import cn.sdk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class XExecutor {
    public static void shutDown(ExecutorService executor) {
        if (executor != null) {
            try {
                executor.shutdown();
                // Gives tasks 100 ms to finish, then interrupts them through shutdownNow and waits
                // another 100 ms.
                if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                        Logger.debug("XExecutor", "executor did not terminate");
                    }
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
                Logger.debug("XExecutor", "current thread is interrupted by self");
                // Restores the interrupt flag that awaitTermination cleared when it threw.
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                Logger.error("XExecutor", "shutDown e:" + e);
            }
        }
    }

    public static void execute(ExecutorService executor, PriorityRunnable priorityRunnable) {
        if (executor instanceof ThreadPoolExecutor) {
            int waitingCount = ((ThreadPoolExecutor) executor).getQueue().size();
            // Only a log: with 31 queued tasks it logs an error, but the task is still submitted.
            if (waitingCount > 30) {
                Logger.error("XExecutor", "too many tasks waiting: poolSize=" + ((ThreadPoolExecutor) executor).getPoolSize() + " waitingSize=" + waitingCount);
            }
        }
        if (executor instanceof XThreadPoolExecutor) {
            int executorPriority = ((XThreadPoolExecutor) executor).priority;
            if (executorPriority > 0) {
                // A pool with a fixed priority overrides the task's own, so a priority-8 task on
                // the priority-3 pool runs at 3.
                priorityRunnable.priority = executorPriority;
            }
        }
        executor.execute(priorityRunnable);
    }
}
