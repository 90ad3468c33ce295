/*
 * Wraps a task with a thread priority used both for queue order and while the task runs.
 */
package cn.a.executor;

import cn.sdk.log.Logger;

public final class PriorityRunnable implements Comparable, Runnable {
	int priority;
	private final Runnable task;

	public PriorityRunnable(Runnable task, int priority) {
		// Clamps the priority: 0 or less becomes 4, and anything above 10 becomes 10, so 12 gives
		// 10.
		if (priority <= 0) {
			priority = 4;
		} else if (priority > 10) {
			priority = 10;
		}
		this.priority = priority;
		this.task = task;
	}

	// Higher priority sorts first
	@Override
	public final int compareTo(Object obj) {
		return ((PriorityRunnable) obj).priority - this.priority;
	}

	@Override
	public final void run() {
		try {
			Thread.currentThread().setPriority(this.priority);
		} catch (Throwable e) {
			Logger.error("XExecutor", "set thread priority e:" + e);
		}
		try {
			if (this.task != null) {
				// Throwables are logged, not rethrown, so the worker thread is kept.
				this.task.run();
			}
		} catch (Throwable e) {
			Logger.error("XExecutor", "runnable run e:" + e);
		}
	}
}
