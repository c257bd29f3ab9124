/*
 * An unchecked exception with a fixed message for when a chat session is missing.
 */
package app.chat.exception;

public class ChatSessionNotFoundException extends RuntimeException {
    public ChatSessionNotFoundException() {
        super("Unable to send message because chat session does not exist");
    }
}
