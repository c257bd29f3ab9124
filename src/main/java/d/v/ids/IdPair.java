/*
 * Immutable pair of longs, start and end; the constructor does not check their order.
 */
package d.v.ids;

public class IdPair {
    public final long start;
    public final long end;
    public IdPair (long start, long end) {
        this.start = start;
        this.end = end;
    }
}
