/*
 * Describes a GET availability query for the chat service. buildUrl makes the pod the host of a
 * fixed path. buildRequest adds the three ids and the wait-time flag as query parameters, plus
 * JSON and API-version headers, and wraps the result in a RequestHolder for AgentClient to send.
 */
package app.client.request;

import com.google.gson.Gson;

import java.util.Objects;

import app.net.wrap.RequestHolder;
import chat.rest.ChatRequest;

/**
 * Asks the live chat service whether an agent of the given button can take a chat now.
 */
public class AgentRequest implements ChatRequest {
    /**
     * All fields are transient, so Gson leaves them out under its default settings; the data
     * travels in the query string only.
     */
    public final transient String orgId;
    public final transient String buttonId;
    public final transient String deploymentId;
    /** Whether the answer should carry the estimated wait time. */
    public final transient boolean needsWaitTime;

    public AgentRequest(String orgId, String buttonId, String deploymentId, boolean needsWaitTime) {
        this.orgId = orgId;
        this.buttonId = buttonId;
        this.deploymentId = deploymentId;
        this.needsWaitTime = needsWaitTime;
    }

    @Override
    public String buildUrl(String pod) {
        // The pod becomes the host, followed by /chat/rest/Visitor/Availability; a null pod throws
        // NullPointerException here.
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
                "Visitor/Availability");
    }

    @Override
    public RequestHolder buildRequest(String pod, Gson gson, int sequence) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        // HttpUrl.get throws IllegalArgumentException if the pod doesn't make a valid URL; query
        // values are encoded, and wait_time is the text true or false.
        okhttp3.HttpUrl url = okhttp3.HttpUrl.get(buildUrl(pod)).newBuilder()
                .addQueryParameter("org_id", orgId)
                .addQueryParameter("deployment_id", deploymentId)
                .addQueryParameter("button_id", buttonId)
                .addQueryParameter("wait_time", Boolean.toString(needsWaitTime))
                .build();
        builder.builder.url(url);
        builder.builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.builder.addHeader("x-rendavan-api-version", "43");
        // No body is attached, since the request is a GET.
        builder.builder.get();
        return new RequestHolder(builder);
    }

    @Override
    public String toJson(Gson gson) {
        // Serializes the instance with the given Gson; under default settings its transient fields
        // are not written.
        return gson.toJson(this);
    }
}
