/*
 * Builds the GET request that reconnects a chat session, identified by its session key, starting
 * from a given offset. buildRequest gets the URL from buildUrl, adds the accept, API version,
 * session key and literal "null" affinity headers, and wraps the builder in a RequestHolder. Both
 * fields are transient, so toJson through Gson writes neither of them.
 */
package chat.rest;

import com.google.gson.Gson;

import app.net.wrap.RequestHolder;
import app.sdk.service.common.base.util.validation.PodPatterns;

import java.util.Objects;
import java.util.regex.Pattern;

public class ReconnectSessionRequest implements ChatRequest {
    public final transient String sessionKey;
    public final transient long offset;

    public ReconnectSessionRequest(String sessionKey, long offset) {
        this.sessionKey = sessionKey;
        this.offset = offset;
    }

    @Override
    public String buildUrl(String url) {
        Pattern hostPattern = PodPatterns.POD_PATTERN;
        // Throws NullPointerException with this message when url is null.
        Objects.requireNonNull(url, "RendaVan Pod must not be null");
        // For offset 5 the result ends in
        // "/chat/rest/System/ReconnectSession?ReconnectSession.offset=5".
        return String.format("https://%s/chat/rest/%s?ReconnectSession.offset=%s", url, "System/ReconnectSession", offset);
    }

    @Override
    public RequestHolder buildRequest(String url, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        String requestUrl = buildUrl(url);
        builder.builder.url(requestUrl);
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        builder.builder.addHeader("x-rendavan-session-key", sessionKey);
        // AffinityInterceptor does not replace this literal value.
        builder.builder.addHeader("x-rendavan-affinity", "null");
        builder.get();
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }
}
