/*
 * Wraps a single long value, fixed at construction.
 */
package app.jobs.events;

public class LongValue {

    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
