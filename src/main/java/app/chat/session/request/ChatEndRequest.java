/*
 * Builds the POST that ends a chat session at the Chasitor/ChatEnd endpoint on the given pod.
 * buildRequest takes its URL from buildUrl, then adds the session key, affinity and
 * caller-supplied sequence as headers and sends the Gson form of this object as the body. Only
 * reason is serialized, because the other two fields are transient.
 */
package app.chat.session.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.regex.Pattern;

import chat.rest.ChatRequest;
import app.net.wrap.RequestHolder;
import app.sdk.service.common.base.util.validation.PodPatterns;
import okhttp3.RequestBody;

public class ChatEndRequest implements ChatRequest {

    /**
     * Set only by the constructor, always to "client", and the only field Gson writes to the body.
     */
    @SerializedName("reason")
    private String reason;

    /**
     * Being transient keeps this out of the JSON body, since it travels as a header instead.
     */
    public final transient String affinity;
    public final transient String sessionKey;

    public ChatEndRequest(String sessionKey, String affinity) {
        this.reason = "client";
        this.affinity = affinity;
        this.sessionKey = sessionKey;
    }

    @Override
    public String buildUrl(String pod) {
        // The pattern itself is not used here
        Pattern podPattern = PodPatterns.POD_PATTERN;
        // A null pod throws a NullPointerException carrying the RendaVan message.
        return String.format("https://%s/chat/rest/%s", Objects
                .requireNonNull(pod, "RendaVan Pod must not be null"),
                "Chasitor/ChatEnd");
    }

    @Override
    public RequestHolder buildRequest(String pod, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        builder.builder.url(buildUrl(pod));
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        builder.builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.builder.addHeader("x-rendavan-affinity", affinity);
        // The caller's counter is written in decimal, so a sequence of 7 becomes the header value
        // "7".
        builder.builder.addHeader("x-rendavan-sequence", Integer.toString(sequence));
        // With only reason serialized, the body comes out as {"reason":"client"}.
        builder.builder.post(RequestBody.create(ChatRequest.MEDIA_TYPE, gson.toJson(this)));
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }

}
