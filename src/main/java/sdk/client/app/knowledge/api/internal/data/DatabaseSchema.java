/*
 * Names the database "knowledge" at version 1 and creates or drops its four tables. These are the
 * articles, their attributes keyed by article and key, the article order of each category, and the
 * category tree keyed by group and name with a parent name and a sibling position.
 */
package sdk.client.app.knowledge.api.internal.data;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.DbMigration;

/**
 * The tables of the knowledge database: the articles (with their body once read), their attribute
 * fields, which articles each category lists, in order, and the tree of categories of each group.
 */
public class DatabaseSchema implements DbMigration {

    @Override
    public String getName() {
        return "knowledge";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void configure(SQLiteDatabase db) {
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets createTables run again on an existing database without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS KnowledgeArticle (id TEXT PRIMARY KEY, slug TEXT, title TEXT, "
                + "summary TEXT, author TEXT, url_name TEXT, view_count INTEGER, rating REAL, published_on INTEGER, "
                + "body TEXT, revision INTEGER, created_on INTEGER, updated_on INTEGER, category_key TEXT, "
                + "category_label TEXT, parent_category_key TEXT, parent_category_label TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS KnowledgeArticleAttribute (article_id TEXT, key TEXT, name TEXT, "
                + "value TEXT, type INTEGER, PRIMARY KEY (article_id, key))");
        db.execSQL("CREATE TABLE IF NOT EXISTS KnowledgeCategoryArticle (category TEXT, article_id TEXT, "
                + "position INTEGER, PRIMARY KEY (category, article_id))");
        // Top categories have a null parent_name, and position is the index among siblings, which
        // readChildren orders by. The (group_name, name) key is why CategoryRequest deletes a
        // group's rows before saving that group again.
        db.execSQL("CREATE TABLE IF NOT EXISTS KnowledgeCategory (group_name TEXT, name TEXT, label TEXT, "
                + "parent_name TEXT, position INTEGER, PRIMARY KEY (group_name, name))");
    }

    @Override
    public void dropTables(SQLiteDatabase db) {
        // IF EXISTS lets the drops run even when some tables were never created.
        db.execSQL("DROP TABLE IF EXISTS KnowledgeArticle");
        db.execSQL("DROP TABLE IF EXISTS KnowledgeArticleAttribute");
        db.execSQL("DROP TABLE IF EXISTS KnowledgeCategoryArticle");
        db.execSQL("DROP TABLE IF EXISTS KnowledgeCategory");
    }
}
