/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the factory of the chat's background threads (daemon threads,
 * named by number). Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.i;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class e implements ThreadFactory {
    public final AtomicInteger b = new AtomicInteger();

    public static ThreadFactory a() {
        return new e();
    }

    @Override
    public Thread newThread(Runnable job) {
        Thread thread = new Thread(job, "chat-" + b.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
