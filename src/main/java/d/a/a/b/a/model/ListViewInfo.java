/*
 * Describes a list view: id, title, active and public flags, columns, owner, type, url, filter and
 * source.
 */
package d.a.a.b.a.model;

import app.core.data.records.domain.model.SourceInfo;

public interface ListViewInfo {
    String getId();
    String getTitle();
    boolean isActive();
    String getColumns();
    String getOwner();
    String getType();
    String getUrl();
    SourceInfo getSource();
    String getFilter();
    boolean isPublic();
}
