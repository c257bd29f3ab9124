/*
 * Defines the "CASE" database at version 2 for the DbMigration interface. dropTables removes ten
 * tables and createTables creates the same ten, so a table added to one list needs adding to the
 * other. Five of the CREATE statements come from the createTableSql constants of the Schema
 * classes; the rest are written inline. Each inline table has a cached_on column that SQLite fills
 * with the insert time.
 */
package app.cache.cases;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.DbMigration;
import app.util.cursor.CursorHelper;

/**
 * Defines the tables of the Cases database.
 */
public class CaseSchemaMigration implements DbMigration {

    @Override
    public void dropTables(SQLiteDatabase db) {
        CursorHelper.dropTable(db, "Community");
        CursorHelper.dropTable(db, "CaseRecord");
        CursorHelper.dropTable(db, "CaseCustomField");
        CursorHelper.dropTable(db, "Actor");
        CursorHelper.dropTable(db, "CaseFeed");
        CursorHelper.dropTable(db, "CaseFeedElement");
        CursorHelper.dropTable(db, "CaseLayout");
        CursorHelper.dropTable(db, "CaseLayoutField");
        CursorHelper.dropTable(db, "CaseLayoutPickListOption");
        CursorHelper.dropTable(db, "ListView");
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        // Community rows are keyed by id, and site_url is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS Community (id TEXT NOT NULL PRIMARY KEY, site_url TEXT NOT NULL,cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");

        // Flag columns such as is_read, is_closed and is_escalated are NOT NULL INTEGER 0/1
        // defaulting to 0, so rows written without them read as false. Times such as closed_on are
        // stored as INTEGER, and case_number is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS CaseRecord (id TEXT NOT NULL PRIMARY KEY, case_number TEXT NOT NULL,subject TEXT,body TEXT,community_id TEXT,owner_id TEXT,is_read INTEGER DEFAULT 0 NOT NULL,last_read_on INTEGER,is_hidden INTEGER DEFAULT 0 NOT NULL,is_deleted INTEGER DEFAULT 0 NOT NULL,is_closed INTEGER DEFAULT 0 NOT NULL,closed_on INTEGER,is_escalated INTEGER DEFAULT 0 NOT NULL,contact_id TEXT,asset_id TEXT,feed_item_id TEXT,source_id TEXT,supplied_name TEXT,supplied_email TEXT,type TEXT,record_type_id TEXT,status TEXT,reason TEXT,priority TEXT,description TEXT,has_comments_unread_by_owner INTEGER DEFAULT 0 NOT NULL,has_self_service_comments INTEGER DEFAULT 0 NOT NULL,created_by TEXT,creator_name TEXT,creator_full_photo_url TEXT,creator_small_photo_url TEXT,created_on INTEGER,last_viewed_on INTEGER,last_referenced_on INTEGER,last_modified_by TEXT,last_modified_on INTEGER,cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP);");

        db.execSQL(CaseCustomFieldSchema.createTableSql);

        db.execSQL("CREATE TABLE IF NOT EXISTS Actor (id TEXT NOT NULL PRIMARY KEY, type TEXT, title TEXT, company_name TEXT, display_name TEXT, first_name TEXT, last_name TEXT, is_active INTEGER DEFAULT 0 NOT NULL,is_in_this_community INTEGER DEFAULT 0 NOT NULL,photo_url TEXT, photo_large_url TEXT, photo_small_url TEXT, photo_full_email_url TEXT, photo_standard_email_url TEXT, photo_version_id TEXT, cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP);");

        db.execSQL(CaseFeedSchema.createTableSql);

        db.execSQL(CaseFeedElementSchema.createTableSql);

        // quickActionName is the primary key, which lets CaseLayoutQuery read a single row and
        // CaseLayoutSave upsert on that column alone.
        db.execSQL("CREATE TABLE IF NOT EXISTS CaseLayout (quickActionName TEXT NOT NULL PRIMARY KEY, name TEXT, label TEXT, cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP);");

        db.execSQL(CaseLayoutFieldSchema.createTableSql);

        db.execSQL(CaseLayoutPickListOptionSchema.createTableSql);

        // ListView is keyed by id, while ListViewCaseListUpdate and ListViewLabelUpdate match rows
        // on case_list_name, which this definition does not declare unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS ListView (id TEXT NOT NULL PRIMARY KEY, label TEXT,case_list_name TEXT,scope TEXT,filter_condition TEXT,cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP);");
    }

    @Override
    public void configure(SQLiteDatabase db) {
        // Nothing to do on open
    }

    @Override
    public String getName() {
        return "CASE";
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
