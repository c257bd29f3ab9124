package app.vintage;

import app.api.ApiClient;
import app.api.WebSocketSearchService;

public class SessionWorker {
    public static final String TAG = "y4";

    public final WorkerListener listener;
    public WebSocketSearchService service;

    /**
     * Creates the search service and starts a background thread at once, so building a worker
     * always spawns one.
     */
    public SessionWorker(final WorkerListener listener) {
        this.listener = listener;
        this.service = ApiClient.getInstance().createSearchService(null);
        new Thread(new DeferredTaskRunnable(this)).start();
    }

    public interface WorkerListener {
    }

}
