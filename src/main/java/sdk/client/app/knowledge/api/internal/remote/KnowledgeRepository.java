/*
 * Sets up the service context for the knowledge service. The builder's name is parsed as the base
 * URL, and calls go through the given HTTP client on an offline dispatcher backed by the task
 * runner's executor. JSON is read with a Gson whose date pattern has milliseconds and a numeric
 * zone offset. The locale is the builder's own, or the default locale when that is null.
 */
package sdk.client.app.knowledge.api.internal.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.articles.remote.ServiceContext;
import app.checkout.util.AuthConfig;
import app.checkout.util.HttpClient;
import app.offline.remote.OfflineClient;
import app.task.TaskRunner;
import okhttp3.HttpUrl;

/**
 * The remote side of the knowledge requests: the knowledge service at the community URL, asked
 * in the configured locale, with answers kept for when it can't be reached.
 */
public class KnowledgeRepository extends ServiceContext {
    public final Context context;
    public final String locale;

    public KnowledgeRepository(ServiceBuilder builder) {
        // HttpUrl.get throws IllegalArgumentException when name isn't an http or https URL, and
        // executor must be set on the builder before this runs.
        super(HttpUrl.get(builder.name), builder.networkClient, new OfflineClient.Dispatcher(builder.executor.executor),
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create(), true);
        this.context = builder.context;
        this.locale = builder.locale != null ? builder.locale : builder.defaultLocale;
    }

    public static class ServiceBuilder {
        public final Context context;
        public final String name;
        public final String defaultLocale;
        public final String locale;
        public HttpClient networkClient;
        public AuthConfig oAuthConfig;
        public TaskRunner executor;

        public ServiceBuilder(Context context, String name, String defaultLocale, String locale, HttpClient networkClient) {
            this.context = context;
            this.name = name;
            this.defaultLocale = defaultLocale;
            this.locale = locale;
            this.networkClient = networkClient;
        }
    }
}
