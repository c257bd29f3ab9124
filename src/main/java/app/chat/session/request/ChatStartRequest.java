/*
 * Builds the POST that starts a chat. The constructor copies the organization, deployment and
 * button ids from the configuration, together with the session id. buildRequest sends them as
 * JSON, with the session key, affinity and sequence in headers. The session id, key and affinity
 * are the three values the session-id answer carries.
 */
package app.chat.session.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.chat.ChatConfiguration;
import app.net.wrap.RequestHolder;
import chat.rest.ChatRequest;
import okhttp3.RequestBody;

/**
 * Asks the service for an agent: the session that the service opened enters the queue of the
 * configured button.
 */
public class ChatStartRequest implements ChatRequest {

    @SerializedName("organizationId")
    private final String organizationId;
    @SerializedName("deploymentId")
    private final String deploymentId;
    @SerializedName("buttonId")
    private final String buttonId;
    @SerializedName("sessionId")
    private final String sessionId;
    /**
     * Always sent as true in the body.
     */
    @SerializedName("receiveQueueUpdates")
    private final boolean receiveQueueUpdates = true;
    /**
     * Always sent as true in the body.
     */
    @SerializedName("isPost")
    private final boolean isPost = true;

    /**
     * Transient, so Gson leaves them out of the body; they are sent only as headers.
     */
    public final transient String sessionKey;
    public final transient String affinity;

    public ChatStartRequest(ChatConfiguration configuration, String sessionId, String sessionKey, String affinity) {
        // The configuration must not be null; its three ids are read once, here.
        this.organizationId = configuration.orgId;
        this.deploymentId = configuration.deploymentId;
        this.buttonId = configuration.buttonId;
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public String buildUrl(String pod) {
        // A null pod throws a NullPointerException with this message.
        return String.format("https://%s/chat/rest/%s", Objects
                .requireNonNull(pod, "RendaVan Pod must not be null"),
                "Chasitor/ChasitorInit");
    }

    @Override
    public RequestHolder buildRequest(String pod, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        builder.builder.url(buildUrl(pod));
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        builder.builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.builder.addHeader("x-rendavan-affinity", affinity);
        builder.builder.addHeader("x-rendavan-sequence", Integer.toString(sequence));
        // The body holds the four ids and the two flags that are always true.
        builder.builder.post(RequestBody.create(ChatRequest.MEDIA_TYPE, gson.toJson(this)));
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }
}
