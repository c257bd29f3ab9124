/*
 * Plain holder that groups one or more FilterExclusion items under an owner and an index; both
 * constructors add the given item or the list's elements into the group's own mutable list.
 */
package garvodex.filter;

import app.core.filters.FilterExclusion;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup {
    public final FilterExclusion owner;
    public final int index;
    public ArrayList<FilterExclusion> items = new ArrayList<>();

    public FilterGroup(FilterExclusion owner, int index, FilterExclusion item) {
        this.owner = owner;
        this.index = index;
        items.add(item);
    }

    public FilterGroup(FilterExclusion owner, int index, List<FilterExclusion> items) {
        this.owner = owner;
        this.index = index;
        this.items.addAll(items);
    }
}
