package d.a.a.b.a.model;

public interface ListViewInfo {
    String getId();
    String getTitle();
    boolean isActive();
    String getColumns();
    String getOwner();
    String getType();
    String getUrl();
    FilterFragment getSource();
    String getFilter();
    boolean isPublic();
}
