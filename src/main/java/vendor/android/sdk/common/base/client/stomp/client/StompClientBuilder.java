/*
 * A mutable holder whose public fields callers fill in before build(). build() passes this builder
 * to the StompClient constructor, which copies both fields.
 */
package vendor.android.sdk.common.base.client.stomp.client;

import android.content.Context;

import vendor.android.sdk.common.base.client.ServiceClient;

public class StompClientBuilder {
    public Context context;
    public ServiceClient serviceClient;

    public StompClient build() {
        return new StompClient(this);
    }
}
