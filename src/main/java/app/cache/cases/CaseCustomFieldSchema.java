/*
 * Builds, once at class load, the CREATE TABLE statement for per-case key and value pairs. Rows
 * are keyed by case id plus key and tied by a foreign key to CaseRecord.id.
 */
package app.cache.cases;

import app.database2.SqlHelper;

public final class CaseCustomFieldSchema {

	public static final String createTableSql;

	static {
		String columns =
				(("CREATE TABLE IF NOT EXISTS " + "CaseCustomField"
						+ " (" + "case_id_fk" + " TEXT NOT NULL, ")
						+ ("key" + " TEXT NOT NULL, " + "value" + " TEXT, ")
						+ ("cached_on" + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "))
						+ SqlHelper.primaryKeyClause(
								new String[]{"case_id_fk", "key"}) + ",";
		// The foreign key clause follows the comma left after the primary key clause, and it
		// closes the column list.
		SqlHelper.ForeignKeyClause caseForeignKey = new SqlHelper.ForeignKeyClause("case_id_fk");
		caseForeignKey.referencedTable = "CaseRecord";
		caseForeignKey.referencedColumn = "id";
		createTableSql = columns + caseForeignKey + ");";
	}
}
