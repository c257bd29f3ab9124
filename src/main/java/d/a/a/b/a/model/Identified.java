/*
 * A minimal contract for anything that reports a string id.
 */
package d.a.a.b.a.model;

public interface Identified {
    String getId();
}
