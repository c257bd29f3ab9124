/*
 * Builds at class load the CREATE TABLE statement for pick-list options, each tied to a layout
 * quick action and to a field name through two foreign keys.
 */
package app.cache.cases;

import app.database2.SqlHelper;

public final class CaseLayoutPickListOptionSchema {

	public static final String createTableSql;

	static {
		// The primary key spans all four data columns, so one field can hold many options. Only an
		// identical label and value pair under the same action and field collapses into a single
		// row.
		String columns =
				(("CREATE TABLE IF NOT EXISTS " + "CaseLayoutPickListOption"
						+ " (" + "case_layout_quick_action_name_fk" + " TEXT NOT NULL, ")
						+ ("case_layout_field_name_fk" + " TEXT NOT NULL, " + "label" + " TEXT, ")
						+ ("value" + " TEXT, " + "cached_on" + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP,"))
						+ SqlHelper.primaryKeyClause(
								new String[]{"case_layout_quick_action_name_fk", "case_layout_field_name_fk", "label", "value"}) + ",";
		SqlHelper.ForeignKeyClause layoutForeignKey =
				new SqlHelper.ForeignKeyClause("case_layout_quick_action_name_fk");
		layoutForeignKey.referencedTable = "CaseLayout";
		layoutForeignKey.referencedColumn = "quickActionName";
		String withLayoutKey = columns + layoutForeignKey + ",";
		SqlHelper.ForeignKeyClause fieldForeignKey =
				new SqlHelper.ForeignKeyClause("case_layout_field_name_fk");
		fieldForeignKey.referencedTable = "CaseLayoutField";
		fieldForeignKey.referencedColumn = "name";
		createTableSql = withLayoutKey + fieldForeignKey + ");";
	}
}
