/*
 * Holds one process-wide cached executor: each task given to run starts at once on an idle or new
 * thread, with no bound on threads and no order between tasks.
 */
package com.telmeno.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work of the SDK.
 */
public class ThreadPoolUtil {
    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    public void run(Runnable task) {
        executor.execute(task);
    }
}
