/*
 * Runs tasks on one shared pool of ten threads, recreating it if the field is null; extra tasks
 * wait in the pool's queue.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static ExecutorService threadPool = Executors.newFixedThreadPool(10);

    public static void executeTask(Runnable r) {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(10);
        }
        threadPool.execute(r);
    }

    public static void submitTask(Runnable r) {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(10);
        }
        // submit keeps any exception inside the returned Future, which is dropped here; execute
        // lets it reach the thread instead.
        threadPool.submit(r);
    }
}
