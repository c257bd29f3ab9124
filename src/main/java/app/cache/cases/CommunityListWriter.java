/*
 * Stores each given community as a Community row of id and site_url, matched by id through
 * SqlHelper.upsert; the site URL comes from the item's path.
 */
package app.cache.cases;

import android.content.ContentValues;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import d.a.a.b.a.model.Identifiable;

public class CommunityListWriter implements DatabaseWriter {

  public final List<Identifiable> communities;

  public CommunityListWriter(List<Identifiable> communities) {
    this.communities = communities;
  }

  @Override
  public void apply(SQLiteDatabase db) {

    // Communities not in the list are left untouched, and an empty list writes nothing.
    for (Identifiable identifiable : this.communities) {
      ContentValues values = new ContentValues();
      values.put("id", identifiable.getId());
      values.put("site_url", identifiable.getPath());

      String tableName = "Community";
      String whereClause = SqlHelper.toPlaceholder("id");
      String[] whereArgs = new String[] {identifiable.getId()};
      SqlHelper.upsert(
          db,
          tableName,
          values,
          whereClause,
          whereArgs);
    }
  }
}
