/*
 * Turns a throttled tap on a taste-search row into a selection callback, read from the adapter's
 * shared cursor. The callback carries the row's kind, table id, stored preference type and name.
 */
package app.market.adapters;

import android.view.View;

import app.core.ThrottledClickListener;
import market.settings.AttributeKind;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

public class RowClickListener extends ThrottledClickListener {
	public final TasteSearchAdapter adapter;
	public final TasteSearchAdapter.RowHolder holder;

	public RowClickListener(TasteSearchAdapter adapter, TasteSearchAdapter.RowHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onThrottledClick(View v) {
		// The cursor is shared with binding, so each read saves its position, moves to the tapped
		// row and restores it afterwards.
		int selectedPosAbsolute = adapter.cursor.getPosition();

		adapter.cursor.moveToPosition(holder.getAdapterPosition());

		AttributeKind field;
		String theType = adapter.cursor.getString(1);
		adapter.cursor.moveToPosition(selectedPosAbsolute);

		// Column 1 holds the section type, and any value other than region or grape is treated as
		// a wine style.
		switch (theType) {
			case "REGION":
				field = AttributeKind.REGION;
				break;
			case "GRAPE":
				field = AttributeKind.GRAPE;
				break;
			case "WINE_STYLE":
			default:
				field = AttributeKind.WINE_STYLE;
				break;
		}

		selectedPosAbsolute = adapter.cursor.getPosition();
		adapter.cursor.moveToPosition(holder.getAdapterPosition());

		// Column 2 holds the table id and column 3 the name.
		long theId = adapter.cursor.getLong(2);
		String theTerm = adapter.cursor.getString(3);

		adapter.cursor.moveToPosition(selectedPosAbsolute);

		// The preference type is passed only when the user has a preference for this id, otherwise
		// null.
		UserWinePreference pref = adapter.preferences.get(theId);

		adapter.listener.onItemSelected(field, theId, pref != null ? pref.getTypeOf() : null, theTerm);
	}
}
