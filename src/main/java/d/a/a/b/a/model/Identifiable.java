/*
 * A serializable contract for things that have a string id and a path.
 */
package d.a.a.b.a.model;

import java.io.Serializable;

public interface Identifiable extends Serializable {
    String getId();
    String getPath();
}
