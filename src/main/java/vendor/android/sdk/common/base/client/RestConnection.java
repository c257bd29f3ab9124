/*
 * Builds an AgentClient from the builder: each interceptor goes into a new OkHttpClient, then the
 * Gson builder, the url and that HTTP client go to AgentClient.Builder. The connection info is
 * kept beside the client without being wired into it.
 */
package vendor.android.sdk.common.base.client;

import com.google.gson.GsonBuilder;

import app.client.AgentClient;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The REST connection to the chat service's pod: one HTTP client, with the given interceptors,
 * whose JSON answers are read with the given Gson.
 */
public class RestConnection {
    public final AgentClient client;
    public final ConnectionInfo connectionInfo;

    public RestConnection(Builder builder) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // A null interceptor array means none are added; entries are added in array order, and
        // OkHttp runs them in that order.
        if (builder.interceptors != null) {
            for (Interceptor interceptor : builder.interceptors) {
                httpBuilder.addInterceptor(interceptor);
            }
        }
        // The builder's url is passed on as the client builder's orgId.
        AgentClient.Builder clientBuilder = new AgentClient.Builder();
        clientBuilder.gsonBuilder = builder.gsonBuilder;
        clientBuilder.orgId = builder.url;
        clientBuilder.httpClient = httpBuilder.build();
        // The client is built once here, so changing the builder afterwards does not affect it.
        this.client = clientBuilder.build();
        this.connectionInfo = builder.connectionInfo;
    }

    public static class Builder {
        public GsonBuilder gsonBuilder;
        /** The pod that the requests go to. */
        public String url;
        public ConnectionInfo connectionInfo;
        public Interceptor[] interceptors;

        /**
         * Equivalent to new RestConnection(this).
         */
        public RestConnection build() {
            return new RestConnection(this);
        }
    }
}
