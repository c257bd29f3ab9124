package app.jobs.queue.core.log;

import com.birbit.android.jobqueue.log.CustomLogger;

/**
 * A job queue logger with readable method names; it serves as the queue's CustomLogger.
 */
public interface QueueLogger extends CustomLogger {

    void debug(String format, Object... args);

    void verbose(String format, Object... args);

    void error(String format, Object... args);

    void errorWithCause(Throwable exception, String format, Object... args);

    @Override
    default void d(String text, Object... args) {
        debug(text, args);
    }

    @Override
    default void v(String text, Object... args) {
        verbose(text, args);
    }

    @Override
    default void e(String text, Object... args) {
        error(text, args);
    }

    @Override
    default void e(Throwable t, String text, Object... args) {
        errorWithCause(t, text, args);
    }
}
