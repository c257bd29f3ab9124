/*
 * Builds an immutable set of an HTTP client builder, a chat configuration and an availability
 * request for checking agent availability. The nested builder's public fields are set directly,
 * and build() fills in whatever is missing. If no client builder was given, it creates one whose
 * Gson turns responses into AvailabilityStatusResponse through a deserializer given
 * chatInfo.visitorName. If no request was given, it builds one from the chat's org, button and
 * deployment ids.
 */
package app.chat.availability;

import app.chat.ChatConfiguration;
import app.chat.availability.response.AvailabilityStatusResponse;
import app.client.request.AgentRequest;
import app.chat.session.request.EmptyChatRequest;
import app.client.AgentClient;
import app.util.Arguments;

import com.google.gson.GsonBuilder;
import com.salesforce.android.chat.core.internal.availability.response.AvailabilityResponseDeserializer;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The three public final fields are copied once from the builder, so a built config cannot be
 * changed later.
 */
public class AvailabilityConfig {
    public final AgentRequest request;
    public final AgentClient.Builder httpConfig;
    public final ChatConfiguration chatInfo;

    private AvailabilityConfig(AvailabilityConfigBuilder builder) {
        httpConfig = builder.httpConfig;
        chatInfo = builder.chatInfo;
        request = builder.request;
    }

    public static class AvailabilityConfigBuilder {
        public AgentClient.Builder httpConfig;
        public ChatConfiguration chatInfo;
        public AgentRequest request;
        public EmptyChatRequest requestFactory;

        /**
         * A caller-supplied httpConfig or request is kept as it is. Only null fields get defaults.
         */
        public AvailabilityConfig build() {
            // Reading the pattern makes sure Arguments is initialized
            Pattern pattern = Arguments.pattern;
            // chatInfo is required because both defaults read from it. A missing one throws
            // NullPointerException before anything else is built.
            Objects.requireNonNull(chatInfo);

            // The deserializer is registered for AvailabilityStatusResponse only. Other types keep
            // Gson's default handling.
            if (httpConfig == null) {
                final AvailabilityResponseDeserializer availabilityDeserializer = new AvailabilityResponseDeserializer(chatInfo.visitorName);
                final GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(AvailabilityStatusResponse.class, availabilityDeserializer);
                final AgentClient.Builder clientBuilder = new AgentClient.Builder();
                clientBuilder.gsonBuilder = gsonBuilder;
                clientBuilder.orgId = chatInfo.visitorName;
                httpConfig = clientBuilder;
            }
            if (requestFactory == null) {
                requestFactory = new EmptyChatRequest();
            }

            if (request == null) {
                Objects.requireNonNull(requestFactory);
                request = new AgentRequest(chatInfo.orgId, chatInfo.buttonId, chatInfo.deploymentId, false);
            }

            // Only httpConfig, chatInfo and request are copied into the new config.
            return new AvailabilityConfig(this);
        }
    }
}
