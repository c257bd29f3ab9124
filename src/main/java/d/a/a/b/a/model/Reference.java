/*
 * A serializable pointer to something by id, name and url.
 */
package d.a.a.b.a.model;

import java.io.Serializable;

public interface Reference extends Serializable {
    String getId();
    String getName();
    String getUrl();
}
