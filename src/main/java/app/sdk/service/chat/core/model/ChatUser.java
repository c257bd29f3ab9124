/*
 * Interface for a sent visitor message, giving its text as it went out.
 */
package app.sdk.service.chat.core.model;

/**
 * A message that the visitor sent, as it went out after the sensitive data rules.
 */
public interface ChatUser {
    String getText();
}
