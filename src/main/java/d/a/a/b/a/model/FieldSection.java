/*
 * A serializable, named and labelled section that holds Field2 entries.
 */
package d.a.a.b.a.model;

import java.io.Serializable;
import java.util.List;

public interface FieldSection extends Serializable {
    String getName();
    String getLabel();
    List<? extends Field2> getFields();
}
