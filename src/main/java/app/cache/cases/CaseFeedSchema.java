/*
 * Builds at class load the CREATE TABLE statement for one page-link row per case and community,
 * with foreign keys to CaseRecord.id and Community.id.
 */
package app.cache.cases;

import app.database2.SqlHelper;

public final class CaseFeedSchema {

	public static final String createTableSql;

	static {
		// community_id_fk is nullable yet sits in the primary key with case_id_fk, which matches
		// the two-column where clause CaseFeedWriter uses for this table.
		String columns =
				(("CREATE TABLE IF NOT EXISTS " + "CaseFeed"
						+ " (" + "case_id_fk" + " TEXT NOT NULL, ")
						+ ("community_id_fk" + " TEXT, " + "current_page_url" + " TEXT, ")
						+ ("next_page_url" + " TEXT, " + "updates_url" + " TEXT, ")
						+ ("cached_on" + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "))
						+ SqlHelper.primaryKeyClause(
								new String[]{"case_id_fk", "community_id_fk"}) + ",";
		SqlHelper.ForeignKeyClause caseForeignKey = new SqlHelper.ForeignKeyClause("case_id_fk");
		caseForeignKey.referencedTable = "CaseRecord";
		caseForeignKey.referencedColumn = "id";
		String withCaseKey = columns + caseForeignKey + ",";
		SqlHelper.ForeignKeyClause communityForeignKey = new SqlHelper.ForeignKeyClause("community_id_fk");
		communityForeignKey.referencedTable = "Community";
		communityForeignKey.referencedColumn = "id";
		createTableSql = withCaseKey + communityForeignKey + ");";
	}
}
