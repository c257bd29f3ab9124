/*
 * Builds the POST that sends the current text to the Chasitor/ChasitorSneakPeek endpoint on a pod.
 * Unlike the typing requests, it serializes two fields, position and text, into the JSON body.
 * Session key and affinity are transient and go out as headers with the caller's sequence number.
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

public class SneakPeekRequest implements ChatRequest {


    /**
     * Always 0, because the constructor sets it and no other code here changes it.
     */
    @SerializedName("position")
    private int position;
    /**
     * Holds the reference it was given, so the body reflects the text as it stands when
     * buildRequest or toJson runs.
     */
    @SerializedName("text")
    private CharSequence text;

    public final transient String sessionKey;
    public final transient String affinity;

    /**
     * Nothing here checks the arguments for null, and sessionKey and affinity go unchanged into
     * the headers.
     */
    public SneakPeekRequest(CharSequence text, String sessionKey, String affinity) {
        this.position = 0;
        this.text = text;
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public String buildUrl(String pod) {
        // The pattern itself is not used here
        Pattern podPattern = PodPatterns.POD_PATTERN;
        // A null pod throws a NullPointerException with the RendaVan message instead of building
        // a malformed URL.
        return String.format("https://%s/chat/rest/%s", Objects
                .requireNonNull(pod, "RendaVan Pod must not be null"),
                "Chasitor/ChasitorSneakPeek");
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
        // For a String text "hi" the body is {"position":0,"text":"hi"}, while the transient key
        // and affinity are left out.
        builder.builder.post(RequestBody.create(ChatRequest.MEDIA_TYPE, gson.toJson(this)));
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        // Gives the same JSON that buildRequest posts, which is handy for checking the body
        // without building a request.
        return gson.toJson(this);
    }
}
