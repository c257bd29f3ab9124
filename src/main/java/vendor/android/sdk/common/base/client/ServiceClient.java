/*
 * Exposes the REST connection's AgentClient to the handlers, together with a registry of affinity
 * interceptors. LiveAgentComponent reads both: it builds its dispatcher and session parts on
 * client and copies the registry's interceptors into the chat channel's listeners.
 */
package vendor.android.sdk.common.base.client;

import android.content.Context;

import java.util.Set;

import app.client.AgentClient;
import app.util.AppUtils;
import chat.interceptor.AffinityInterceptor;

/**
 * The chat service as the handlers reach it: the REST connection's client, and the interceptors
 * that must learn the session to rewrite the connection's requests.
 */
public class ServiceClient {
    public final Context context;
    public final RestConnection restConnection;
    public final AgentClient client;
    /**
     * Starts empty for each ServiceClient, and interceptors must be added before a
     * LiveAgentComponent is built on this client, which copies the set only once.
     */
    public final InterceptorRegistry interceptorRegistry = new InterceptorRegistry();

    public ServiceClient(Builder builder) {
        this.context = builder.context;
        this.restConnection = builder.restConnection;
        // Dereferences the builder's restConnection, so it must be set; the client is captured
        // once from it.
        this.client = builder.restConnection.client;
    }

    public static class InterceptorRegistry {
        /**
         * Created by AppUtils.newConcurrentSet; LiveAgentComponent iterates it once at
         * construction.
         */
        public final Set<AffinityInterceptor> interceptors = AppUtils.newConcurrentSet();
    }

    public static class Builder {
        public Context context;
        public RestConnection restConnection;

        public ServiceClient build() {
            return new ServiceClient(this);
        }
    }
}
