/*
 * Runs tasks on one shared pool of ten threads. execute lets a task's exception reach the worker
 * thread. submit discards the returned Future, so an exception is held there and never surfaces.
 */
package app.ad.store;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static ExecutorService pool = Executors.newFixedThreadPool(10);

    public static void execute(Runnable runnable) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(10);
        }
        pool.execute(runnable);
    }

    public static void submit(Runnable runnable) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(10);
        }
        pool.submit(runnable);
    }
}
