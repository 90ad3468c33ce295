/*
 * Builds the report-history pool: one thread at priority 3 and room for one waiting task, with
 * later tasks discarded and logged.
 */
package cn.a.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

final class ReportHistoryExecutorProvider extends ExecutorProvider {
    @Override
    final ExecutorService createExecutor() {
        ThreadPoolExecutor pool = XThreadPoolExecutor.newQueuedPool("REPORT_HISTORY", 3, 1);
        pool.setRejectedExecutionHandler(new ReportRejectionPolicy(this));
        return pool;
    }
}
