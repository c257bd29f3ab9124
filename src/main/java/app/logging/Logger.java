/*
 * Named logger that filters by level, sink presence and tag, then sends each message to every
 * registered sink; logFormatted fills {} placeholders in order before dispatch.
 */
package app.logging;

public class Logger {

    public final String name;

    public final String tag;

    public Logger(final String name, final String tag) {
        this.name = name;
        this.tag = tag;
    }

    public final void log(final int level, final String message) {
        if (isLoggable(level)) {
            dispatch(level, message);
        }
    }

    public final void logFormatted(final int level, final String message, final Object... args) {
        if (isLoggable(level)) {
            String formatted = message;

            if (args != null) {
                int start = 0;
                final StringBuilder buffer = new StringBuilder();

                // Each argument replaces the next {}; leftover arguments are dropped and leftover
                // placeholders stay literal. Example: "a {} b {}" with args [1] gives "a 1 b {}".
                for (final Object arg : args) {
                    final int end = message.indexOf("{}", start);
                    if (end < 0) break;
                    buffer.append(message, start, end);
                    buffer.append(arg);
                    start = end + 2;
                }

                formatted = buffer.append(message, start, message.length()).toString();
            }

            dispatch(level, formatted);
        }
    }

    /**
     * A null tag skips the ignore list, and with no sinks nothing is formatted.
     */
    public final boolean isLoggable(final int level) {
        // Only levels of 6 and above reach the sinks
        return level >= 6 && !LogManager.sinks.isEmpty() && (tag == null || !LogManager.ignoredTags.contains(tag));
    }

    public final void dispatch(final int level, final String message) {
        // The sinks are a HashSet, so the order they are called in is unspecified.
        for(final LogSink sink : LogManager.sinks) {
            sink.write(level, name, message);
        }
    }
}
