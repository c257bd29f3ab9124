/*
 * Stores one fetched feed page for a case: first the CaseFeed row of page links, then, for each
 * item, its actor into Actor when present and the item itself into CaseFeedElement. Every write
 * goes through SqlHelper.upsert with a where clause whose argument order must match the order of
 * its placeholders. CaseFeedQuery reads these rows back.
 */
package app.cache.cases;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import d.a.a.b.a.model.FieldGroup;
import d.a.a.b.a.model.Item;
import d.a.a.b.a.model.ListViewInfo;
import d.a.a.b.a.model.impl.PairItem;
import app.util.AppUtils;
import app.util.cursor.CursorHelper;

public class CaseFeedWriter implements DatabaseWriter {

  public final String caseId;
  public final String communityId;
  public final FieldGroup feed;

  /**
   * The pair's first value is the community id and its second the case id.
   */
  public CaseFeedWriter(PairItem params, FieldGroup feed) {
    this.caseId = params.second;
    this.communityId = params.first;
    this.feed = feed;
  }

  @Override
  public void apply(SQLiteDatabase db) {

    String caseId = this.caseId;
    String communityId = this.communityId;
    FieldGroup group = this.feed;
    ContentValues values =
        AppUtils.buildContentValues(
            "case_id_fk", caseId, "community_id_fk", communityId);
    // The group's kind, label and name fill the current, next and updates page URL columns, and
    // CaseFeedQuery passes them back into CaseGroup in that same order.
    values.put("current_page_url", group.getKind());
    values.put("next_page_url", group.getLabel());
    values.put("updates_url", group.getName());

    String tableName =  "CaseFeed";
    String whereClause =
        SqlHelper.toPlaceholder("case_id_fk") + " AND " + SqlHelper.toPlaceholder("community_id_fk");
    // The arguments follow the placeholder order: case id, then community id.
    String[] whereArgs = new String[] {caseId, communityId};
    SqlHelper.upsert(db, tableName, values, whereClause, whereArgs);

    for (Item item : group.getFields()) {
      // The actor row is written before the element so that actor_id_fk points at an existing
      // Actor row. Items without list-view info get no actor, so CaseFeedQuery's join leaves them
      // out.
      if (item.getListView() != null) {
        ListViewInfo listView = item.getListView();
        ContentValues actor = new ContentValues();
        actor.put("id", listView.getId());
        actor.put("type", listView.getType());
        actor.put("title", listView.getTitle());
        actor.put("company_name", listView.getUrl());
        actor.put("display_name", listView.getOwner());
        actor.put("first_name", listView.getFilter());
        actor.put("last_name", listView.getColumns());
        actor.put("is_active", listView.isActive());
        actor.put("is_in_this_community", listView.isPublic());
        // Without a source, no photo columns are put at all.
        if (listView.getSource() != null) {
          actor.put("photo_url", listView.getSource().getName());
          actor.put("photo_large_url", listView.getSource().getRole());
          actor.put("photo_small_url", listView.getSource().getCompany());
          actor.put("photo_full_email_url", listView.getSource().getAddress());
          actor.put("photo_standard_email_url", listView.getSource().getEmail());
          actor.put("photo_version_id", listView.getSource().getPhone());
        }
        String tableActor = "Actor";
        String clauseActor = SqlHelper.toPlaceholder("id");
        String[] argsActor = new String[] {listView.getId()};
        SqlHelper.upsert(db, tableActor, actor, clauseActor, argsActor);
      }

      ContentValues valuesElement =
          AppUtils.buildContentValues(
              "case_id_fk", caseId, "community_id_fk", communityId);
      if (item.getListView() != null) {
        valuesElement.put("actor_id_fk", item.getListView().getId());
      }
      valuesElement.put("id", item.getId());
      valuesElement.put("type", item.getType());
      // body_text and is_rich_text are set only when info exists; otherwise the schema default of
      // 0 applies to is_rich_text.
      if (item.getInfo() != null) {
        valuesElement.put("body_text", item.getInfo().getLabel());
        valuesElement.put("is_rich_text", item.getInfo().isSelected());
      }
      valuesElement.put("visibility", item.getVisibility());
      valuesElement.put("url", item.getName());
      valuesElement.put("photo_url", item.getLabel());
      valuesElement.put("created_on", CursorHelper.toMillis(item.getCreated()));
      valuesElement.put("last_modified_on", CursorHelper.toMillis(item.getModified()));

      String tableElement = "CaseFeedElement";
      String clauseElement =
          SqlHelper.toPlaceholder("case_id_fk")
              + " AND "
              + SqlHelper.toPlaceholder("community_id_fk") + " AND " + SqlHelper.toPlaceholder("id");
      // The three arguments follow the case, community and id placeholder order, which covers the
      // same three columns as the table's primary key.
      String[] argsElement = new String[] {caseId, communityId, item.getId()};
      SqlHelper.upsert(
          db, tableElement, valuesElement, clauseElement, argsElement);
    }
  }
}
