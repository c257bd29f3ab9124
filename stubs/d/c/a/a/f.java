// Stand-in for the hosted search client's background request (see e.java): e runs it on the
// executor b, and the handler hears of the result on the main thread unless e was cancelled.
package d.c.a.a;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public abstract class f implements j_2 {
    public final c handler;
    public final Executor b;
    public final FutureTask<JSONObject> e;

    public f(final c handler, Executor executor) {
        this.handler = handler;
        this.b = executor;
        this.e = new FutureTask<JSONObject>(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                return run();
            }
        }) {
            @Override
            protected void done() {
                if (isCancelled()) {
                    return;
                }
                JSONObject content = null;
                d error = null;
                try {
                    content = get();
                } catch (ExecutionException ex) {
                    error = ex.getCause() instanceof d ? (d) ex.getCause() : new d(String.valueOf(ex.getCause()), 0);
                } catch (InterruptedException ex) {
                    error = new d(ex.getMessage(), 0);
                }
                final JSONObject result = content;
                final d failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancelled()) {
                            handler.requestCompleted(result, failure);
                        }
                    }
                });
            }
        };
    }

    public abstract JSONObject run() throws d;
}
