/*
 * Declares no methods; it serves only as a type, such as an attachment's parent.
 */
package d.a.a.b.a.model;

public interface EmptyMarker {
}
