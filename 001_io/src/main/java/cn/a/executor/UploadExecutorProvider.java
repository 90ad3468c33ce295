/*
 * Supplies the upload pool: one thread at priority 4 with an unbounded queue.
 */
package cn.a.executor;

import java.util.concurrent.ExecutorService;

final class UploadExecutorProvider extends ExecutorProvider {

	@Override
	final ExecutorService createExecutor() {
		return XThreadPoolExecutor.newQueuedPool("UPLOAD_REPORT", 4, -1);
	}
}
