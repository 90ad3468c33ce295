/*
 * Thread factory that makes non-daemon threads, naming them and setting their priority from one
 * setting.
 */
package cn.a.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final String namePrefix;
    private final AtomicInteger threadCount = new AtomicInteger(1);
    /**
     * Zero means per-task priority with numbered names; any other value is a fixed thread priority
     * that must lie in the 1 to 10 range.
     */
    private final int priority;

    public NamedThreadFactory(String prefix, int p) {
        this.namePrefix = prefix;
        this.priority = p;
    }

    

	@Override
    public final Thread newThread(Runnable r) {
        String name;
        if (this.priority == 0) {
            // With prefix ASYNC this yields ASYNC_1, ASYNC_2, and so on.
            name = namePrefix + "_" + this.threadCount.getAndIncrement();
        } else {
            // Fixed-priority factories give every thread the bare prefix.
            name = this.namePrefix;
        }
        Thread thread = new Thread(r, name);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (this.priority != 0) {
            if (this.priority != thread.getPriority()) {
                thread.setPriority(this.priority);
            }
        } else if (r instanceof PriorityRunnable) {
            thread.setPriority(((PriorityRunnable) r).priority);
        }
        return thread;
    }
}
