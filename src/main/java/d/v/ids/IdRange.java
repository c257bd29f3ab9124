/*
 * Immutable min and max longs; the constructor does not check min <= max.
 */
package d.v.ids;

public class IdRange {
    public final long min;
    public final long max;
    public IdRange (long min, long max) {
        this.min = min;
        this.max = max;
    }
}
