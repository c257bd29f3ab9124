/*
 * Exposes a record's attributes as a map of string keys to values.
 */
package d.a.a.b.a.model;

import java.util.Map;

public interface Attributes {
    Map<String, String> getMap();
}
