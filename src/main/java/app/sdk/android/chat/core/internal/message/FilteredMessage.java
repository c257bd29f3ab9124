/*
 * Holds a visitor's message both as typed and as sent after the sensitive data rules, plus the
 * rules that fired; as a ChatUser it exposes only the filtered text.
 */
package app.sdk.android.chat.core.internal.message;

import app.sdk.android.chat.core.model.SensitiveDataRule;
import app.sdk.service.chat.core.model.ChatUser;

/**
 * A visitor's message before and after the sensitive data rules, with the rules that changed it.
 */
public class FilteredMessage implements ChatUser {
    public final String originalText;
    public final String filteredText;
    /**
     * Stored as the array passed in, without a copy.
     */
    public final SensitiveDataRule[] triggeredRules;

    public FilteredMessage(String originalText, String filteredText, SensitiveDataRule[] triggeredRules) {
        this.originalText = originalText;
        this.filteredText = filteredText;
        this.triggeredRules = triggeredRules;
    }

    @Override
    public String getText() {
        // The filtered form is returned, so the original text never leaves through the ChatUser
        // interface.
        return filteredText;
    }
}
