/*
 * Empty interface with no methods; implementing it only adds a type tag.
 */
package d.v.callbacks;

public interface Tagged {
}
