/*
 * Pairs a group name with a copy of its category list, so the caller's list can change afterwards
 * without affecting it.
 */
package sdk.client.app.knowledge.api.model;

import java.util.ArrayList;
import java.util.List;

import sdk.android.service.knowledge.core.model.ListItem;

/**
 * The top categories of a data category group.
 */
public class CategoryGroups {
    public final String groupName;
    public final List<ListItem> categories;

    public CategoryGroups(String groupName, List<ListItem> categories) {
        this.groupName = groupName;
        this.categories = new ArrayList<>(categories);
    }
}
