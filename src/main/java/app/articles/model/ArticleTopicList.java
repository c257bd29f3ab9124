/*
 * Read-only list of topics exposed as ListItem, copied from the list given to the constructor.
 */
package app.articles.model;

import sdk.android.service.knowledge.core.model.ListItem;
import app.articles.api.TopicList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleTopicList implements TopicList {

  public final List<ListItem> topics;

  public ArticleTopicList(List<ArticleTopic> topics) {
    // The copy widens ArticleTopic to ListItem and detaches from the caller's list; a null
    // argument throws NullPointerException.
    List<ListItem> newTopics = new ArrayList<>(topics.size());
    newTopics.addAll(topics);
    this.topics = Collections.unmodifiableList(newTopics);
  }

  @Override public List<ListItem> getTopics() {
    return topics;
  }

}
