/*
 * Immutable wrapper around one long timestamp; no unit is enforced.
 */
package d.v.ids;

public class TimeStamp {
    public final long timestamp;

    public TimeStamp (long timestamp) {
        this.timestamp = timestamp;
    }
}
