/*
 * A named, labelled group of Item entries with a string kind.
 */
package d.a.a.b.a.model;

import java.util.List;

public interface FieldGroup {
    String getKind();
    String getName();
    String getLabel();
    List<? extends Item> getFields();
}
