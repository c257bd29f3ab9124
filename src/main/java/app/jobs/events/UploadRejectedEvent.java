/*
 * Immutable message; the error text is kept exactly as given, null included.
 */
package app.jobs.events;

/**
 * Posted when the server rejected an upload, with its message.
 */
public class UploadRejectedEvent {
    public final String errorMessage;

    public UploadRejectedEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
