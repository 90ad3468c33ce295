/*
 * Rejection handler for the report-history pool that drops the rejected task, as the parent
 * discard policy does, and then logs an info line.
 */
package cn.a.executor;

import cn.sdk.log.Logger;

import java.util.concurrent.ThreadPoolExecutor;

final class ReportRejectionPolicy extends ThreadPoolExecutor.DiscardPolicy {

	final ReportHistoryExecutorProvider owner;

	ReportRejectionPolicy(ReportHistoryExecutorProvider reportHistoryExecutorProvider) {
		this.owner = reportHistoryExecutorProvider;
	}

	@Override
	public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
		super.rejectedExecution(runnable, threadPoolExecutor);
		Logger.info("SDKWorker_XExecutor", "discard runnable at reportHistory");
	}
}
