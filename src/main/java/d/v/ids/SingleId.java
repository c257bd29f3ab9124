/*
 * Immutable wrapper around one long id.
 */
package d.v.ids;

public class SingleId {
    public final long id;
    public SingleId (long id) {
        this.id = id;
    }
}
