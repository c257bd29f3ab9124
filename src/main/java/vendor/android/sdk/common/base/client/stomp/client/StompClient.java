/*
 * Holds the context and service client copied from a StompClientBuilder when it is constructed.
 * Later changes to the builder's fields don't reach an instance already built.
 */
package vendor.android.sdk.common.base.client.stomp.client;

import android.content.Context;

import vendor.android.sdk.common.base.client.ServiceClient;

/**
 * The chat's messaging channel to the service; the session's messages travel over the service
 * client's connection.
 */
public class StompClient {
    public final Context context;
    public final ServiceClient serviceClient;

    public StompClient(StompClientBuilder builder) {
        this.context = builder.context;
        this.serviceClient = builder.serviceClient;
    }
}
