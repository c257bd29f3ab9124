/*
 * Holds the file transfer side's dependencies: the organization id, the service client, the
 * logger, the store of files waiting to upload and the executor the uploads run on. The builder's
 * public fields are filled in and copied once into final fields, and unset ones stay null.
 */
package vendor.android.sdk.chat.core.internal.liveagent.handler;

import vendor.android.sdk.chat.core.internal.liveagent.ChatLogger;
import vendor.android.sdk.chat.core.internal.session.storage.DataStore;
import vendor.android.sdk.common.base.client.ServiceClient;
import vendor.android.sdk.common.base.util.concurrent.BackgroundExecutor;

/**
 * The file transfer side of the chat as the builder sets it up: the organization the files go to,
 * the data store of the files waiting to go and the background executor the uploads run on.
 */
public class ChatFileTransferHandler {
    /**
     * The organization the uploaded files are sent to, taken as given with no check.
     */
    public final String organizationId;
    public final ServiceClient serviceClient;
    public final ChatLogger chatLogger;
    public final DataStore dataStore;
    public final BackgroundExecutor executor;

    /**
     * Copies each builder value once; later changes to the builder do not reach this handler.
     */
    public ChatFileTransferHandler(Builder builder) {
        this.organizationId = builder.organizationId;
        this.serviceClient = builder.serviceClient;
        this.chatLogger = builder.chatLogger;
        this.dataStore = builder.dataStore;
        this.executor = builder.executor;
    }

    /**
     * No validation or defaults, so any field left unset is null in the handler.
     */
    public static class Builder {
        public String organizationId;
        public ServiceClient serviceClient;
        public ChatLogger chatLogger;
        public DataStore dataStore;
        public BackgroundExecutor executor;
    }
}
