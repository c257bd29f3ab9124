/*
 * Creates a search service from ApiClient and starts a DeferredTaskRunnable thread bound to this
 * worker. scheduleSearch sends paged name searches over that service. WorkerListener declares the
 * two outcomes, a list of users or no results.
 */
package app.vintage;

import app.api.ApiClient;
import app.api.WebSocketSearchService;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.jsonModels.BasicUser;

import java.util.List;

public class SessionWorker {
    public static final String TAG = "y4";

    public final WorkerListener listener;
    public WebSocketSearchService service;

    public SessionWorker(final WorkerListener listener) {
        this.listener = listener;
        this.service = ApiClient.getInstance().createSearchService(null);
        // The thread starts after listener and service are assigned, so the runnable sees both
        // fields set.
        new Thread(new DeferredTaskRunnable(this)).start();
    }

    /**
     * Sends a search for users by name; the results come back to the listener through
     * ReloadTask2, a page of ten from offset.
     */
    public void scheduleSearch(String query, int offset) {
        WebSocketSearchRequest request = new WebSocketSearchRequest();
        // Every request carries the same id, "1".
        request.id = "1";
        WebSocketSearchRequestPayload payload = new WebSocketSearchRequestPayload();
        request.payload = payload;
        payload.search = query;
        payload.limit = 10;
        // offset counts results, not pages: with a limit of 10, a caller wanting the third page
        // passes 20.
        payload.offset = offset;
        service.searchWines(request);
    }

    public interface WorkerListener {
        void onUsersFound(List<BasicUser> users);

        void onNoResults();
    }

}
