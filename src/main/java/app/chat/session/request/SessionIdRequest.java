/*
 * Builds the first request of a session: a GET with no session key, no body and no sequence
 * header. The affinity header carries the literal text "null" because no affinity exists yet.
 */
package app.chat.session.request;

import com.google.gson.Gson;

import java.util.Objects;

import app.net.wrap.RequestHolder;
import chat.rest.ChatRequest;

/**
 * Asks the service to open a session: the answer carries the session's id, key and affinity
 * token, which every later request of the session sends.
 */
public class SessionIdRequest implements ChatRequest {

    @Override
    public String buildUrl(String pod) {
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
                "System/SessionId");
    }

    @Override
    public RequestHolder buildRequest(String pod, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        builder.builder.url(buildUrl(pod));
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        // This is the four-letter string, not a missing header.
        builder.builder.addHeader("x-rendavan-affinity", "null");
        builder.builder.get();
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        // The class has no fields, so this gives an empty JSON object.
        return gson.toJson(this);
    }
}
