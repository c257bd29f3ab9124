/*
 * Gives the chat handlers one logger, named after this class.
 */
package vendor.android.sdk.chat.core.internal.liveagent;

import java.util.Set;

import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;

/**
 * The log that the chat's handlers share.
 */
public class ChatLogger {
    public final Logger logger;

    public ChatLogger() {
        Set<LogSink> sinks = LogManager.sinks;
        // The logger's name is the class's simple name, ChatLogger.
        logger = new Logger(ChatLogger.class.getSimpleName(), null);
    }
}
