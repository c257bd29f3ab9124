/*
 * Topics as plain ListItem entries, with no parent or child links.
 */
package app.articles.api;

import java.util.List;

import sdk.android.service.knowledge.core.model.ListItem;

/**
 * A flat list of topics.
 */
public interface TopicList {

    List<ListItem> getTopics();
}
