/*
 * Something with a label that is either selected or not.
 */
package d.a.a.b.a.model;

public interface Selectable {
    String getLabel();
    boolean isSelected();
}
