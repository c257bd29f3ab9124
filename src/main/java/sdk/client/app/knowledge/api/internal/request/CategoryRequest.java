/*
 * A cached request for one category group. fetchRemote asks the service at
 * baseUrl/categoryGroups/<name> for the group as JSON, handleResponse replaces the group's stored
 * rows with the answer's tree, and deliver hands on the group's top categories. createRequest
 * answers from the stored rows instead, reading the top categories with readChildren, which
 * ArticleSearchRequest also uses for the categories under one category. save and readChildren
 * share the KnowledgeCategory layout: one row per category, with its parent name and sibling
 * position.
 */
package sdk.client.app.knowledge.api.internal.request;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.articles.local.RequestParameters;
import app.articles.model.ArticleTopic;
import app.articles.remote.ServiceContext;
import app.articles.remote.response.TopicGroupsResponse;
import app.articles.request.CachedRequest;
import app.config.RequestConfig;
import app.database2.QueryTask;
import app.database2.SqlHelper;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.net.JsonCall;
import app.net.wrap.RequestHolder;
import okhttp3.HttpUrl;
import sdk.android.service.knowledge.core.model.ListItem;
import sdk.client.app.knowledge.api.model.CategoryGroups;
import sdk.client.app.knowledge.api.query.CategoryQuery;

/**
 * Asks the service for the category tree of a data category group ("categoryGroups/<name>") and
 * keeps it, so the group's top categories, and the categories under each, can be read offline.
 */
public class CategoryRequest extends CachedRequest {

    public CategoryRequest(CategoryQuery query, RequestParameters parameters, ServiceContext context) {
        super(query, parameters, context);
    }

    @Override
    public Promise createRequest(RequestParameters parameters, RequestConfig configArg) {
        // The config must be a CategoryQuery, or the casts here and in the methods below throw
        // ClassCastException.
        final CategoryQuery query = (CategoryQuery) configArg;
        QueryTask.Builder<CategoryGroups> task = new QueryTask.Builder<>();
        // The query runs against the database with a null parent, giving only the group's top
        // categories.
        task.queries.add(db -> new CategoryGroups(query.categoryGroupName, readChildren(db, query.categoryGroupName, null)));
        return task.execute(parameters.database);
    }

    @Override
    public Promise fetchRemote(ServiceContext context, RequestConfig configArg) {
        CategoryQuery query = (CategoryQuery) configArg;
        // addPathSegment encodes the group name, so a name with a slash or a space stays one
        // segment.
        HttpUrl url = context.baseUrl.newBuilder().addPathSegment("categoryGroups").addPathSegment(query.categoryGroupName).build();
        RequestHolder holder = new RequestHolder(context.newRequestBuilder(url));
        return context.dispatcher.dispatch(JsonCall.create(context.httpClient, holder, TopicGroupsResponse.Group.class, context.parser));
    }

    @Override
    public Promise handleResponse(RequestParameters parameters, RequestConfig configArg, Object input) {
        final CategoryQuery query = (CategoryQuery) configArg;
        final TopicGroupsResponse.Group group = (TopicGroupsResponse.Group) input;
        TransactionTask.Builder task = new TransactionTask.Builder();
        task.operations.add(db -> {
            // The group's old rows go first, because the (group_name, name) key would otherwise
            // clash with the rows being saved, and categories no longer sent would remain.
            db.delete("KnowledgeCategory", SqlHelper.toPlaceholder("group_name"), new String[]{query.categoryGroupName});
            save(db, query.categoryGroupName, null, group.getTopics());
        });
        return task.execute(parameters.database);
    }

    @Override
    public void deliver(Object value) {
        TopicGroupsResponse.Group group = (TopicGroupsResponse.Group) value;
        List<ListItem> categories = new ArrayList<>();
        for (TopicGroupsResponse.Topic topic : group.getTopics()) {
            // Each top category carries its number of direct children and a null parent, matching
            // what readChildren gives for stored top categories; getChildren must not be null.
            categories.add(new ArticleTopic(topic.getName(), topic.getLabel(), topic.getChildren().size(), null));
        }
        super.deliver(new CategoryGroups(((CategoryQuery) config).categoryGroupName, categories));
    }

    @Override
    public String getErrorMessage() {
        return "Could not fetch Data Category Groups";
    }

    /**
     * Walks the tree depth first: each topic is stored with its index among its siblings, then its
     * children are stored under its own name.
     */
    public static void save(SQLiteDatabase db, String groupName, String parent, List<TopicGroupsResponse.Topic> topics) {
        for (int i = 0; i < topics.size(); i++) {
            TopicGroupsResponse.Topic topic = topics.get(i);
            ContentValues values = new ContentValues();
            values.put("group_name", groupName);
            values.put("name", topic.getName());
            values.put("label", topic.getLabel());
            values.put("parent_name", parent);
            values.put("position", i);
            db.insert("KnowledgeCategory", null, values);
            save(db, groupName, topic.getName(), topic.getChildren());
        }
    }

    /** The kept categories of a group under a parent (the top ones for a null parent), in order. */
    public static List<ListItem> readChildren(SQLiteDatabase db, String groupName, String parent) {
        List<ListItem> items = new ArrayList<>();
        // The subquery counts each category's direct children. For example, topics A (children A1,
        // A2) and B saved for group g give the rows A/null/0, A1/A/0, A2/A/1 and B/null/1, and
        // readChildren(db, "g", null) returns A with 2 and B with 0.
        String sql = "SELECT c.name, c.label, (SELECT COUNT(*) FROM KnowledgeCategory k WHERE k.group_name = c.group_name "
                + "AND k.parent_name = c.name) FROM KnowledgeCategory c WHERE c.group_name = ? AND "
                + (parent == null ? "c.parent_name IS NULL" : "c.parent_name = ?") + " ORDER BY c.position";
        // Top categories need IS NULL because = NULL matches no row in SQL; the args give one
        // value per placeholder.
        String[] args = parent == null ? new String[]{groupName} : new String[]{groupName, parent};
        try (Cursor cursor = SqlHelper.query(db, sql, args)) {
            while (cursor.moveToNext()) {
                items.add(new ArticleTopic(cursor.getString(0), cursor.getString(1), cursor.getInt(2), parent));
            }
        }
        return items;
    }
}
