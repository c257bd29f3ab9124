/*
 * Builds the GET the session polls with. Only the session key and affinity headers are sent, with
 * no sequence number and no body. The answer is read into Response, where each message keeps its
 * type name and its content as raw, unparsed JSON.
 */
package app.chat.session.request;

import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import app.net.wrap.RequestHolder;
import chat.rest.ChatRequest;

/**
 * The session's long poll: asks the service for the messages that came in since the last ask
 * (the service holds the ask until there is one, or a while has passed).
 */
public class MessagesRequest implements ChatRequest {

    public final transient String sessionKey;
    public final transient String affinity;

    public MessagesRequest(String sessionKey, String affinity) {
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public String buildUrl(String pod) {
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
                "System/Messages");
    }

    @Override
    public RequestHolder buildRequest(String pod, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        builder.builder.url(buildUrl(pod));
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        builder.builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.builder.addHeader("x-rendavan-affinity", affinity);
        // A GET with no body; the sequence argument is not used.
        builder.builder.get();
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        // With only transient fields, this gives an empty JSON object.
        return gson.toJson(this);
    }

    /** The service's answer: the messages in the order they came, each of a type and its content. */
    public static class Response {
        /**
         * The list keeps the order of the JSON array.
         */
        public List<Message> messages;

        public static class Message {
            public String type;
            /**
             * Kept as a raw JsonObject because its shape depends on the type.
             */
            public com.google.gson.JsonObject message;
        }
    }
}
