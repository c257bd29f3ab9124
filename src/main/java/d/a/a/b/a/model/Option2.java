/*
 * A serializable option pairing a display label with a value string.
 */
package d.a.a.b.a.model;

import java.io.Serializable;

public interface Option2 extends Serializable {
    String getLabel();
    String getValue();
}
