/*
 * Describes an item by id, type, visibility, name, label and two dates, plus its selectable info
 * and list view.
 */
package d.a.a.b.a.model;

import java.util.Date;

public interface Item {
    String getId();
    String getType();
    String getVisibility();
    String getName();
    String getLabel();
    Date getCreated();
    Date getModified();
    Selectable getInfo();
    ListViewInfo getListView();
}
