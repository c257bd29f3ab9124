/*
 * A checked exception for a send that did not happen.
 */
package app.chat.exception;

import app.sdk.android.chat.core.model.SensitiveDataRule;

/**
 * A visitor's message that was not sent: it was empty, or the sensitive data rules removed all of
 * it (the rules are given).
 */
public class ChatMessageResult extends Exception {
    public final SensitiveDataRule[] triggeredRules;

    public ChatMessageResult() {
        this(new SensitiveDataRule[0]);
    }

    /**
     * triggeredRules.length picks the text: zero rules gives "The message is empty", while two
     * rules give the removal message. A null array throws when its length is read.
     */
    public ChatMessageResult(SensitiveDataRule[] triggeredRules) {
        super(triggeredRules.length > 0 ? "The message was removed by sensitive data rules" : "The message is empty");
        this.triggeredRules = triggeredRules;
    }
}
