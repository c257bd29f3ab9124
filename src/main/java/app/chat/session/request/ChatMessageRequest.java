/*
 * Builds a POST that carries the visitor's text. buildRequest sets the address from the pod, adds
 * the session key, affinity and sequence headers, and serializes the body with Gson. Only the text
 * field goes into the body, because the session key and affinity are transient and travel in
 * headers.
 */
package app.chat.session.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.net.wrap.RequestHolder;
import chat.rest.ChatRequest;
import okhttp3.RequestBody;

/**
 * Sends the visitor's message to the agent; only the text goes in the body.
 */
public class ChatMessageRequest implements ChatRequest {
    @SerializedName("text")
    private String text;

    public final transient String sessionKey;
    public final transient String affinity;

    public ChatMessageRequest(String text, String sessionKey, String affinity) {
        this.text = text;
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public String buildUrl(String pod) {
        // A null pod throws a NullPointerException with this message before any request is built.
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
                "Chasitor/ChatMessage");
    }

    @Override
    public RequestHolder buildRequest(String pod, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        builder.builder.url(buildUrl(pod));
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        builder.builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.builder.addHeader("x-rendavan-affinity", affinity);
        // The caller supplies the sequence number, and it is sent as a decimal string.
        builder.builder.addHeader("x-rendavan-sequence", Integer.toString(sequence));
        // Gson skips transient fields, so the body is just the text under the key "text".
        builder.builder.post(RequestBody.create(ChatRequest.MEDIA_TYPE, gson.toJson(this)));
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        // Gives the same JSON as the request body.
        return gson.toJson(this);
    }
}
