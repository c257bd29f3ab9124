/*
 * Builds at class load the CREATE TABLE statement for cached feed entries: text and media columns,
 * INTEGER timestamps and a 0/1 rich-text flag. It also sets a three-column primary key and foreign
 * keys to CaseRecord, Community and Actor.
 */
package app.cache.cases;

import app.database2.SqlHelper;

public final class CaseFeedElementSchema {

	public static final String createTableSql;

	static {
		String columns =
				(("CREATE TABLE IF NOT EXISTS " + "CaseFeedElement"
						+ " (" + "id" + " TEXT NOT NULL, ")
						+ ("case_id_fk" + " TEXT NOT NULL, " + "community_id_fk" + " TEXT, ")
						+ ("actor_id_fk" + " TEXT, " + "type" + " TEXT, ")
						+ ("body_text" + " TEXT, " + "is_rich_text" + " INTEGER DEFAULT 0 NOT NULL,")
						+ ("visibility" + " TEXT, " + "url" + " TEXT, ")
						+ ("photo_url" + " TEXT, " + "created_on" + " INTEGER, ")
						+ ("last_modified_on" + " INTEGER, " + "cached_on" + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "))
						+ SqlHelper.primaryKeyClause(
								new String[]{"id", "case_id_fk", "community_id_fk"}) + ",";
		// Every foreign key clause but the last is followed by a comma, and the last by the
		// closing parenthesis, so adding a clause means keeping that comma pattern.
		SqlHelper.ForeignKeyClause caseForeignKey = new SqlHelper.ForeignKeyClause("case_id_fk");
		caseForeignKey.referencedTable = "CaseRecord";
		caseForeignKey.referencedColumn = "id";
		String withCaseKey = columns + caseForeignKey + ",";
		SqlHelper.ForeignKeyClause communityForeignKey = new SqlHelper.ForeignKeyClause("community_id_fk");
		communityForeignKey.referencedTable = "Community";
		communityForeignKey.referencedColumn = "id";
		String withCommunityKey = withCaseKey + communityForeignKey + ",";
		SqlHelper.ForeignKeyClause actorForeignKey = new SqlHelper.ForeignKeyClause("actor_id_fk");
		actorForeignKey.referencedTable = "Actor";
		actorForeignKey.referencedColumn = "id";
		createTableSql = withCommunityKey + actorForeignKey + ");";
	}
}
