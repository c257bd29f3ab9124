/*
 * A string key paired with its string value.
 */
package d.a.a.b.a.model;

public interface Pair2 {
    String getValue();
    String getKey();
}
