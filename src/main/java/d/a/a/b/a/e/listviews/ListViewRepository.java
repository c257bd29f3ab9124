/*
 * Loads the list views over HTTP through an OfflineClient and reports whether the device has a
 * network. A Builder carries the context and client into the constructor. loadListViews builds a
 * request under the client's head() URL and runs it on the client's executor. It then wraps the
 * pending result with a ListViewMapper, and the caller gets a promise typed as a list of
 * Reference.
 */
package d.a.a.b.a.e.listviews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.AppUtils;
import app.support.sdk.cases.core.Dependencies;
import app.support.sdk.cases.core.data.remote.ListViewMapper;
import app.offline.remote.OfflineClient;
import app.community.model.ListViewList;
import d.a.a.b.a.model.Reference;
import analytics.net.ConnectivityChecker;
import app.future.Promise;
import app.future.SettablePromise;
import app.net.JsonCall;
import app.net.wrap.RequestHolder;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ListViewRepository implements ConnectivityChecker {

    public final Context context;
    public OfflineClient httpService;

    public ListViewRepository(final Builder builder) {
        context = builder.context;
        httpService = builder.httpService;
        // httpService is a mutable builder field that must be set before construction, so a
        // missing client fails here rather than on the first load.
        if (httpService == null) {
            throw new IllegalStateException("HttpService cannot be null.");
        }
    }

    @Override
    public boolean isConnected() {
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        NetworkInfo ni = ((ConnectivityManager)context
            .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public Promise<List<Reference>> loadListViews() {
        OfflineClient client = httpService;
        HttpUrl.Builder urlBuilder = client.head().newBuilder();
        // Appends one listviews path segment to the client's head() URL.
        urlBuilder.addPathSegment("listviews");
        Request request = AppUtils.buildRequest(client, urlBuilder.build());
        JsonCall call = JsonCall.create(client.httpClient, new RequestHolder(request),
            ListViewList.class, client.converter);
        Promise promise = client.executor.execute(call);
        ListViewMapper mapper = new ListViewMapper(client);
        // The cast needs the executor to return a SettablePromise; any other Promise type throws
        // ClassCastException here.
        SettablePromise source = (SettablePromise) promise;
        return new SettablePromise.MapPromise<>(source, mapper);
    }

    public static class Builder {
        public final Context context;
        public final Dependencies dependencies;

        public OfflineClient httpService;

        public Builder(final Context context, final Dependencies dependencies) {
            this.context = context;
            this.dependencies = dependencies;
        }
    }
}
