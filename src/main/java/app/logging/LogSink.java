/*
 * Destination that receives each message a Logger lets through.
 */
package app.logging;

public interface LogSink {

    void write(final int level, final String name, final String message);
}
