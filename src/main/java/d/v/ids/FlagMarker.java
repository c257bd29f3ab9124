/*
 * Empty class with no fields or methods; instances carry no state.
 */
package d.v.ids;

public class FlagMarker {
}
