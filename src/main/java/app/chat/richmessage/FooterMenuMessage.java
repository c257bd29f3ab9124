/*
 * A chat request that sends one footer menu choice as a rich message. Unlike the button and menu
 * requests, each action also carries a dialog id. The constructor wraps index, value and dialogId
 * in a one-element actions array. Gson serializes only that array, because the session key and
 * affinity are transient. buildRequest posts the JSON to the pod's Chasitor/RichMessage endpoint.
 * The session key, affinity and caller-given sequence number go in headers.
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
 * Footer menu message
 */
public class FooterMenuMessage implements ChatRequest {

    /**
     * Always holds exactly one action, built in the constructor.
     */
    @SerializedName(value = "actions")
    private FooterMenuAction[] actions;

    /**
     * Transient, so Gson leaves these out of the JSON. They travel as request headers instead.
     */
    public final transient String sessionKey;
    public final transient String affinity;

    public static class FooterMenuAction {

        @SerializedName(value = "index")
        private int index;

        @SerializedName(value = "value")
        private String value;

        /**
         * A fixed tag, written into every serialized action, that marks it as a footer menu
         * action.
         */
        @SerializedName(value = "type")
        private final String type = "ChatWindowFooterMenu";

        /**
         * Serialized as "dialogId" next to index, value and type.
         */
        @SerializedName(value = "dialogId")
        private String dialogId;

        public FooterMenuAction(int index, String value, String dialogId) {
            this.index= index;
            this.value = value;
            this.dialogId = dialogId;
        }

    }

    public FooterMenuMessage(int index, String value, String dialogId, String sessionKey, String affinity) {
        actions = new FooterMenuAction[] { new FooterMenuAction(index, value, dialogId)  };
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
        // The sequence is sent as a decimal string, so 12 becomes "12".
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
