/*
 * Holds one cached thread pool that starts threads as tasks need them and reuses idle ones; its
 * threads are made by ThreadFactories.create().
 */
package sdk.client.app.knowledge.api.internal.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.ThreadFactories;

/**
 * The threads that the knowledge service's own work runs on.
 */
public class ThreadPool {
    public final ExecutorService executor = Executors.newCachedThreadPool(ThreadFactories.create());
}
