package cn.a.executor;

import java.util.concurrent.ExecutorService;

abstract class ExecutorProvider {

    private ExecutorService executor;

    abstract ExecutorService createExecutor();

    // Lazily (re)creates the executor when missing or shut down
    final ExecutorService getExecutor(boolean flag) {
        // Not synchronized: two threads arriving together may each build an executor and one is
        // lost.
        if (this.executor == null || this.executor.isShutdown()) {
            this.executor = createExecutor();
        }
        return this.executor;
    }
}
