/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the executor that the file loader runs its jobs on. Written
 * from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.i;

import java.util.concurrent.ExecutorService;

public class d_2 {
    public final ExecutorService a;

    public d_2(ExecutorService executor) {
        this.a = executor;
    }

    public void a(Runnable job) {
        a.execute(job);
    }
}
