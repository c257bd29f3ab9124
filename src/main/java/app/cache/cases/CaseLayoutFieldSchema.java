/*
 * Builds at class load the CREATE TABLE statement for the fields of a case layout quick action.
 * Each field has a label, a type, 0/1 flags defaulting to 0, a length limit and a default value.
 */
package app.cache.cases;

import app.database2.SqlHelper;

public final class CaseLayoutFieldSchema {

	public static final String createTableSql;

	static {
		// A field is identified by its quick action name plus its own name, and the foreign key
		// ties the quick action name to CaseLayout.quickActionName.
		String columns =
				(("CREATE TABLE IF NOT EXISTS " + "CaseLayoutField"
						+ " (" + "case_layout_quick_action_name_fk" + " TEXT NOT NULL, ")
						+ ("name" + " TEXT NOT NULL, " + "label" + " TEXT, ")
						+ ("type" + " TEXT, " + "is_required" + " INTEGER DEFAULT 0 NOT NULL,")
						+ ("is_read_only" + " INTEGER DEFAULT 0 NOT NULL," + "is_hidden" + " INTEGER DEFAULT 0 NOT NULL,")
						+ ("max_length" + " INTEGER," + "default_value" + " TEXT,")
						+ ("cached_on" + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP,"))
						+ SqlHelper.primaryKeyClause(
								new String[]{"case_layout_quick_action_name_fk", "name"}) + ",";
		SqlHelper.ForeignKeyClause layoutForeignKey =
				new SqlHelper.ForeignKeyClause("case_layout_quick_action_name_fk");
		layoutForeignKey.referencedTable = "CaseLayout";
		layoutForeignKey.referencedColumn = "quickActionName";
		createTableSql = columns + layoutForeignKey + ");";
	}
}
