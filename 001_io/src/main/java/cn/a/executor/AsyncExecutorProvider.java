/*
 * Supplies the shared async pool: fifteen threads fed from a priority-ordered queue.
 */
package cn.a.executor;

import java.util.concurrent.ExecutorService;

final class AsyncExecutorProvider extends ExecutorProvider {

	@Override
	final ExecutorService createExecutor() {
		return XThreadPoolExecutor.newPriorityPool("ASYNC", 15, 15, -1);
	}
}
