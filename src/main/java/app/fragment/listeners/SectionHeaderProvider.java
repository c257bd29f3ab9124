/*
 * Supplies section headers for a wine list backed by the fragment's cursor adapter. A row starts a
 * section when its capitalised section value differs from the previous row's, and the header text
 * is that capitalised value. Both lookups move the shared cursor and then restore its original
 * position, so other readers of the cursor are not disturbed.
 */
package app.fragment.listeners;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.fragments.BaseWineListFragment;

import app.recyclerview.decorations.SectionHeaderDecoration;

public class SectionHeaderProvider implements SectionHeaderDecoration.SectionHeaderCallbacks {

	public final BaseWineListFragment fragment;

	public SectionHeaderProvider(BaseWineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isSectionStart(int position) {
		// A position of -1 gives no header.
		if (position == -1) {
			return false;
		}
		Cursor cursor = fragment.cursorAdapter.cursor;
		int backup = cursor.getPosition();
		cursor.moveToPosition(position);
		String section = formatSection(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name())));
		String previousSection;
		// The first row has no previous row, so its own section is reused for the comparison. The
		// result is still true, because position 0 always starts a section.
		if (!cursor.isFirst()) {
			cursor.moveToPrevious();
			previousSection = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
			cursor.moveToPosition(backup);
		} else {
			previousSection = section;
			cursor.moveToPosition(backup);
		}
		previousSection = formatSection(previousSection);
		// Sections are compared after capitalisation, so "red" and "Red" fall into one section.
		return position == 0 || section == null || !section.equals(previousSection);
	}

	public final String formatSection(String s) {
		// Only the first character is upper-cased, so "sparkling" becomes "Sparkling", while null
		// or empty input returns an empty string.
		return TextUtils.isEmpty(s) ? "" : s.substring(0, 1).toUpperCase() + (s.length() > 1 ? s.substring(1) : "");
	}

	@Override
	public CharSequence getHeaderText(int position) {
		if (position == -1)
			return "";
		Cursor cursor = fragment.cursorAdapter.cursor;
		int backup = cursor.getPosition();
		cursor.moveToPosition(position);
		String section = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
		cursor.moveToPosition(backup);
		return formatSection(section);
	}

	@Override
	public int getHeaderDrawable(int position) {
		// No header drawable resource is supplied for any position.
		return 0;
	}

}
