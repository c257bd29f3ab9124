/*
 * An immutable availability answer that pairs a status with a message and exposes both through
 * AgentAvailability.
 */
package app.chat.availability.response;

import app.chat.api.AgentAvailability;

@SuppressWarnings("unused")
public class AvailabilityStatusResponse implements AgentAvailability {
    public final Status status;
    public final String message;

    public AvailabilityStatusResponse(Status status, String message, Integer version) {
        this.status = status;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
