/*
 * Wraps a list of items that is copied on construction, so later changes to the caller's list
 * don't show here; getItems returns that copy itself.
 */
package sdk.client.app.knowledge.api.model;

import java.util.ArrayList;
import java.util.List;

import sdk.android.service.knowledge.core.model.ListItem;

/**
 * The data categories found for a knowledge query, in order.
 */
public class ArticleList {
    public final List<ListItem> items;

    public ArticleList(List<ListItem> items) {
        this.items = new ArrayList<>(items);
    }

    public List<ListItem> getItems() {
        return items;
    }
}
