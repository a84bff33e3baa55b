/*
 * Runs submitted Runnables on one lazily created fixed-size executor; runBackground only queues
 * the task and returns at once.
 */
package com.lib.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for background work; idle threads end after 30 s.
 */
public class ThreadPoolManager {

    private final ExecutorService mExecutor;

    private ThreadPoolManager() {
        // At least two threads, otherwise one per core: 8 cores give 8, a single core gives 2.
        int size = Math.max(2, Runtime.getRuntime().availableProcessors());
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum sizes are equal and the queue is unbounded, so tasks beyond the busy
        // threads wait in the queue rather than starting more threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "background-" + count.incrementAndGet());
                // Daemon threads, named background-1, background-2 and so on, do not keep the JVM
                // alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Without this the 30 s keep-alive would apply only to threads above core size, and here
        // there are none.
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
    }

    private static class HOLDER {
        static final ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return HOLDER.instance;
    }

    public void runBackground(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
