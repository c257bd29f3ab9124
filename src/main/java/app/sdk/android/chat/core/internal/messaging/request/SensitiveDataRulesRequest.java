/*
 * Request that tells the chat service which sensitive data rules altered a visitor's message.
 * buildRequest makes a POST to the pod's SensitiveDataRules endpoint, puts the session key,
 * affinity and sequence into headers, and sends only the triggered rules as the JSON body.
 * buildRequest builds the address with buildUrl and the body with the same Gson call that toJson
 * makes.
 */
package app.sdk.android.chat.core.internal.messaging.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.net.wrap.RequestHolder;
import chat.rest.ChatRequest;
import okhttp3.RequestBody;

/**
 * Tells the service which sensitive data rules changed a message the visitor sent.
 */
public class SensitiveDataRulesRequest implements ChatRequest {
    /**
     * Sent as the JSON body, for example {"triggeredRules":[{"id":"r1","name":"Cards"}]}.
     */
    @SerializedName("triggeredRules")
    private TriggeredRule[] triggeredRules;

    /**
     * transient keeps the session key and affinity out of Gson's output; they travel only as
     * headers.
     */
    public final transient String sessionKey;
    public final transient String affinity;

    public SensitiveDataRulesRequest(String sessionKey, String affinity, TriggeredRule[] triggeredRules) {
        this.sessionKey = sessionKey;
        this.affinity = affinity;
        this.triggeredRules = triggeredRules;
    }

    public static class TriggeredRule {
        @SerializedName("id")
        private final String id;
        @SerializedName("name")
        private final String name;

        public TriggeredRule(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Override
    public String buildUrl(String pod) {
        // A null pod throws NullPointerException with this message; otherwise the address is the
        // pod host over HTTPS with the path /chat/rest/Chasitor/SensitiveDataRules.
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
                "Chasitor/SensitiveDataRules");
    }

    @Override
    public RequestHolder buildRequest(String pod, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        builder.builder.url(buildUrl(pod));
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        builder.builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.builder.addHeader("x-rendavan-affinity", affinity);
        // The sequence is sent as its decimal text, so 7 goes out as "7".
        builder.builder.addHeader("x-rendavan-sequence", Integer.toString(sequence));
        // The body is the same JSON that toJson produces and is sent with ChatRequest's media
        // type.
        builder.builder.post(RequestBody.create(ChatRequest.MEDIA_TYPE, gson.toJson(this)));
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }
}
