/*
 * Shared list of the sensitive data rules that a chat session received, kept in the order they
 * were added.
 */
package app.sdk.service.chat.core.internal.sensitivedata;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logging.Logger;
import app.sdk.android.chat.core.model.SensitiveDataRule;

/**
 * The sensitive data rules that the chat session received, applied in order to each message the
 * visitor sends.
 */
public class SensitiveDataRules {
    public static final Logger LOG = new Logger(SensitiveDataRules.class.getSimpleName(), null);

    /**
     * CopyOnWriteArrayList keeps insertion order and lets a message be filtered over a snapshot
     * while rules are added; each add copies the list.
     */
    public final List<SensitiveDataRule> rules = new CopyOnWriteArrayList<>();
}
