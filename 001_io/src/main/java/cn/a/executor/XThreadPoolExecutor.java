/*
 * Thread pools carrying an optional fixed priority, applied to each worker before every task, with
 * the task's own priority as fallback.
 */
package cn.a.executor;

import cn.sdk.log.Logger;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class XThreadPoolExecutor extends ThreadPoolExecutor {
	/**
	 * Above 0, every task runs at this priority; 0 defers to each PriorityRunnable.
	 */
	final int priority;


	private XThreadPoolExecutor(int corePoolSize, int maximumPoolSize, 
		BlockingQueue<Runnable> queue, ThreadFactory threadFactory, int priority) {
		// Threads above the core count exit after 10 idle seconds.
		super(corePoolSize, maximumPoolSize, 10, TimeUnit.SECONDS, queue, threadFactory);
		this.priority = priority;
	}

	public static XThreadPoolExecutor newSynchronousPool(String name, int priority) {
		// No queue: tasks go to a free or new thread, up to 30; beyond that the default abort
		// policy rejects them.
		return new XThreadPoolExecutor(0, 30, new SynchronousQueue<Runnable>(), new NamedThreadFactory(name, 0), 0);

	}

	public static XThreadPoolExecutor newQueuedPool(String name, int priority, int queueSize) {
		BlockingDeque<Runnable> queue = (queueSize < 0) ? new LinkedBlockingDeque<Runnable>() : new LinkedBlockingDeque<Runnable>(queueSize);
		return new XThreadPoolExecutor(1, 1, queue, new NamedThreadFactory(name, priority), priority);
	}

	public static XThreadPoolExecutor newPriorityPool(String name, int priority, int maxPoolSize, int queueSize) {
		
		PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<Runnable>();
		// Fifteen fixed threads take tasks directly; only when all are busy do tasks wait, ordered
		// by PriorityRunnable.compareTo, so queued tasks must be PriorityRunnable.
		return new XThreadPoolExecutor(15, 15, queue, new NamedThreadFactory(name, 0), 0);
	}

	@Override
	protected final void beforeExecute(Thread thread, Runnable r) {
		super.beforeExecute(thread, r);
		// An out-of-range priority makes setPriority throw; the error is logged and the task still
		// runs.
		try {
			if (this.priority > 0) {
				thread.setPriority(this.priority);
			} else if (r instanceof PriorityRunnable) {
				thread.setPriority(((PriorityRunnable) r).priority);
			}
		} catch (Throwable e) {
			Logger.error("XExecutor", "beforeExecute e:" + e);
		}
	}
}
