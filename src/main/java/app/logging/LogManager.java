/*
 * Global sink and ignored-tag sets read by each Logger; getLogger uses the class's simple name and
 * no tag.
 */
package app.logging;

import java.util.HashSet;
import java.util.Set;

public class LogManager {

    public static final Set<LogSink> sinks = new HashSet<>();
    public static final Set<String> ignoredTags = new HashSet<>();

    public static Logger getLogger(final Class<?> cls) {
        return new Logger(cls.getSimpleName(), null);
    }
}
