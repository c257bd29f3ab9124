/*
 * Builds the POST to the Chasitor/ChasitorTyping endpoint on a pod, with session key, affinity and
 * sequence sent as headers. Both fields are transient, so the JSON body carries no data.
 */
package app.chat.session.request;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.regex.Pattern;

import chat.rest.ChatRequest;
import app.net.wrap.RequestHolder;
import app.sdk.service.common.base.util.validation.PodPatterns;
import okhttp3.RequestBody;

public class TypingRequest implements ChatRequest {

    /**
     * Transient keeps these out of the serialized body, so the server gets them only through the
     * headers in buildRequest.
     */
    public final transient String affinity;
    public final transient String sessionKey;

    public TypingRequest(String sessionKey, String affinity) {
        this.affinity = affinity;
        this.sessionKey = sessionKey;
    }

    @Override
    public String buildUrl(String pod) {
        // The pattern itself is not used here
        Pattern podPattern = PodPatterns.POD_PATTERN;
        // A null pod throws a NullPointerException with the RendaVan message, and otherwise the
        // path ends in Chasitor/ChasitorTyping under that host.
        return String.format("https://%s/chat/rest/%s", Objects
                .requireNonNull(pod, "RendaVan Pod must not be null"),
                "Chasitor/ChasitorTyping");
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
        // Every field is transient, so the posted body is {}.
        builder.builder.post(RequestBody.create(ChatRequest.MEDIA_TYPE, gson.toJson(this)));
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }

}
