/*
 * Immutable holder for one long duration value; no unit is enforced.
 */
package d.v.ids;

public class DurationValue {
    public final long duration;

    public DurationValue (long duration) {
        this.duration = duration;
    }
}
