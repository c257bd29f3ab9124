/*
 * Reads one case's cached feed in two steps. It first gathers every feed element of the case
 * joined with its actor, newest created_on first, then reads the CaseFeed row for the page URLs,
 * and wraps both into a CaseGroup. If no CaseFeed row matches, NotFoundException is thrown even
 * when elements were found.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.casemodel.CaseGroup;
import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import analytics.error.NotFoundException;
import d.a.a.b.a.model.Item;
import d.a.a.b.a.model.impl.PairItem;
import app.util.AppUtils;
import app.util.cursor.CursorHelper;

public class CaseFeedQuery implements DatabaseQuery {

  public final String caseId;

  public CaseFeedQuery(PairItem params) {
    // The case id comes from the second half of the pair; CaseFeedWriter takes the community id
    // from the first half.
    this.caseId = params.second;
  }

  @Override
  public Object run(SQLiteDatabase db) throws Throwable {

    String caseId = this.caseId;
    String selectionFeed = "SELECT * FROM CaseFeed WHERE ";
    String filterFeed =
        AppUtils.appendAndBuild("case_id_fk", new StringBuilder(selectionFeed), ";");
    // Elements are matched only by case id, so elements cached under different community ids for
    // the same case all come back together. The join drops elements whose actor_id_fk is null or
    // has no matching Actor row.
    String selectionElement =
        "SELECT * FROM "
            + SqlHelper.joinColumns("CaseFeedElement", "Actor")
            + " WHERE "
            + (SqlHelper.qualify("CaseFeedElement", "actor_id_fk")
                + '='
                + SqlHelper.qualify("Actor", "id"))
            + " AND "
            + SqlHelper.toPlaceholder(SqlHelper.qualify("CaseFeedElement", "case_id_fk"))
            + " ORDER BY "
            + SqlHelper.qualify("CaseFeedElement", "created_on")
            + " DESC;";
    List<Item> feeds = new ArrayList<>();
    try (Cursor cursor = SqlHelper.query(db, selectionElement, caseId)) {
      while (cursor.moveToNext()) {
        CaseGroup.CaseUserRef listView =
            new CaseGroup.CaseUserRef(
                cursor.getString(cursor.getColumnIndex("body_text")),
                CursorHelper.getBoolean(cursor, "is_rich_text"));
        feeds.add(
            CursorHelper.readFeedElement(
                cursor,
                CursorHelper.readActor(cursor, CursorHelper.readActorPhoto(cursor)),
                listView));
      }
    }

    CaseGroup feed = null;
    try (Cursor cursor = SqlHelper.query(db, filterFeed, caseId)) {
      // Only the first matching feed row is used if several rows share the case id.
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        feed =
            new CaseGroup(
                cursor.getString(cursor.getColumnIndex("current_page_url")),
                cursor.getString(cursor.getColumnIndex("next_page_url")),
                cursor.getString(cursor.getColumnIndex("updates_url")),
                feeds);
      }
    }

    if (feed != null) {
      return feed;
    }

    throw new NotFoundException();
  }
}
