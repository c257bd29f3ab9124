/*
 * A chat request that sends one button choice as a rich message. The constructor wraps the index
 * and value in a one-element actions array. Gson serializes only that array, because the session
 * key and affinity are transient. buildRequest posts the JSON to the pod's Chasitor/RichMessage
 * endpoint. The session key, affinity and caller-given sequence number go in headers.
 */
package app.chat.richmessage;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import chat.rest.ChatRequest;
import app.net.wrap.RequestHolder;
import app.util.Arguments;

import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

/**
 * Chat button message
 */
public class ButtonMessage implements ChatRequest {

    /**
     * Always holds exactly one action, built in the constructor.
     */
    @SerializedName(value = "actions")
    private ButtonAction[] actions;

    /**
     * Transient, so Gson leaves these out of the JSON. They travel as request headers instead.
     */
    public final transient String sessionKey;
    public final transient String affinity;

    public static class ButtonAction {

        @SerializedName(value = "index")
        private int index;

        @SerializedName(value = "value")
        private String value;

        /**
         * A fixed tag, written into every serialized action, that marks it as a button action.
         */
        @SerializedName(value = "type")
        private final String type = "ChatWindowButton";

        public ButtonAction(int index, String value) {
            this.index= index;
            this.value = value;
        }
    }

    public ButtonMessage(int index, String value, String sessionKey, String affinity) {
        actions = new ButtonAction[] { new ButtonAction(index, value)  };
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public String buildUrl(String podUrl) {
        // Reading the pattern makes sure Arguments is initialized
        Pattern pattern = Arguments.pattern;
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(podUrl, "RendaVan Pod must not be null"), "Chasitor/RichMessage");
    }

    @Override
    public RequestHolder buildRequest(String podUrl, Gson gson, int sequence) {
        final RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        builder.builder.url(buildUrl(podUrl));
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        builder.builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.builder.addHeader("x-rendavan-affinity", affinity);
        // The sequence is sent as a decimal string, so 7 becomes "7".
        builder.builder.addHeader("x-rendavan-sequence", Integer.toString(sequence));

        String json = toJson(gson);
        // MEDIA_TYPE comes from ChatRequest, since this class does not declare it.
        RequestBody body = RequestBody.create(MEDIA_TYPE, json);

        builder.builder.post(body);
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }
}
