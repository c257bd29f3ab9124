/*
 * Turns the availability JSON into an AvailabilityStatusResponse. The deserializer is built with
 * the pod that was queried, so that pod can stand in when the answer names none.
 */
package com.salesforce.android.chat.core.internal.availability.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import app.chat.api.AgentAvailability;
import app.chat.availability.response.AvailabilityStatusResponse;

/**
 * Reads the service's availability answer, e.g. {"status":"Available","pod":"chat.example.com"}.
 * An unknown status reads as Unknown; without a pod the answer names the pod it was asked of.
 */
public class AvailabilityResponseDeserializer implements JsonDeserializer<AvailabilityStatusResponse> {
    public final String pod;

    public AvailabilityResponseDeserializer(String pod) {
        this.pod = pod;
    }

    @Override
    public AvailabilityStatusResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        AgentAvailability.Status status = AgentAvailability.Status.Unknown;
        if (object.has("status")) {
            // Compares the status string with the enum constant names exactly and
            // case-sensitively, so "available" stays Unknown. The loop checks every constant
            // rather than stopping at a match.
            for (AgentAvailability.Status s : AgentAvailability.Status.values()) {
                if (s.name().equals(object.get("status").getAsString())) {
                    status = s;
                }
            }
        }
        String answeredPod = object.has("pod") ? object.get("pod").getAsString() : pod;
        return new AvailabilityStatusResponse(status, answeredPod, null);
    }
}
