/*
 * Supplies section headers for the taste profile search list from the adapter's cursor. Each row's
 * type in column 1 picks both a title and an icon. A new section starts wherever the title differs
 * from the row above. Each public method moves the shared cursor and then restores its earlier
 * position, so the adapter's own reads are not disturbed. Position -1 is treated as no row.
 */
package app.market.listeners;

import android.database.Cursor;

import app.recyclerview.decorations.SectionHeaderDecoration.SectionHeaderCallbacks;
import soltator.web.app.R;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;

public class TasteProfileSearchSectionIndexer implements SectionHeaderCallbacks {

    public final TasteProfileSearchActivity activity;

    public TasteProfileSearchSectionIndexer(TasteProfileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSectionStart(int position) {
        boolean sectionStart = false;
        // -1 means no row here; it never starts a section.
        if (position == -1) {
            return false;
        } else {
            Cursor cursor = this.activity.searchAdapter.cursor;
            int originalPosition = cursor.getPosition();
            cursor.moveToPosition(position);
            String title = this.titleForCursor(cursor);
            // On the first row there is no previous row, so previousTitle stays equal to title and
            // only the position 0 check can mark it.
            String previousTitle = title;
            if (!cursor.isFirst()) {
                cursor.moveToPrevious();
                previousTitle = this.titleForCursor(cursor);
            }
            // Restores the cursor so the adapter's current row is unchanged.
            cursor.moveToPosition(originalPosition);

            // For rows of types GRAPE, GRAPE, REGION, sections start at positions 0 and 2.
            if (position == 0 || !title.equals(previousTitle)) {
                sectionStart = true;
            }

            return sectionStart;
        }
    }

    @Override
    public CharSequence getHeaderText(int position) {
        // -1 gets an empty header text.
        if (position == -1) {
            return "";
        } else {
            Cursor cursor = this.activity.searchAdapter.cursor;
            int originalPosition = cursor.getPosition();
            cursor.moveToPosition(position);
            String title = this.titleForCursor(cursor);
            cursor.moveToPosition(originalPosition);
            return title;
        }
    }

    @Override
    public int getHeaderDrawable(int position) {
        if (position == -1) {
            return 0;
        } else {
            Cursor cursor = this.activity.searchAdapter.cursor;
            int originalPosition = cursor.getPosition();
            cursor.moveToPosition(position);
            String type = cursor.getString(1);
            byte typeIndex = -1;
            // The string is matched by hashCode first and then confirmed with equals; unmatched
            // types keep -1.
            switch (type.hashCode()) {
                case -1881466124:
                    if (type.equals("REGION")) {
                        typeIndex = 1;
                    }
                    break;
                case -604486181:
                    if (type.equals("WINE_STYLE")) {
                        typeIndex = 0;
                    }
                    break;
                case 68077867:
                    if (type.equals("GRAPE")) {
                        typeIndex = 2;
                    }
            }

            int drawableRes;
            switch (typeIndex) {
                case 2:
                    drawableRes = R.drawable.ic_grape_fill_16;
                    break;
                case 1:
                    drawableRes = R.drawable.ic_location_fill_16;
                    break;
                // WINE_STYLE and any unknown type both get the category icon.
                default:
                    drawableRes = R.drawable.ic_category_fill_16;
            }

            // Restores the cursor before returning the icon.
            cursor.moveToPosition(originalPosition);
            return drawableRes;
        }
    }

    /**
     * Reads the type of the row the cursor is on without moving it; callers position the cursor
     * first.
     */
    public final String titleForCursor(Cursor cursor) {
        String type = cursor.getString(1);
        boolean searching;
        // While the adapter is filtering, the plain titles are used; otherwise the popular
        // variants are used.
        if (!this.activity.searchAdapter.isFiltering) {
            searching = false;
        } else {
            searching = true;
        }

        byte typeIndex = -1;
        switch (type.hashCode()) {
            case -1881466124:
                if (type.equals("REGION")) {
                    typeIndex = 1;
                }
                break;
            case -604486181:
                if (type.equals("WINE_STYLE")) {
                    typeIndex = 0;
                }
                break;
            case 68077867:
                if (type.equals("GRAPE")) {
                    typeIndex = 2;
                }
        }

        byte section = -1;
        // GRAPE maps to section 2, REGION to 3, WINE_STYLE to 0, and an unknown type stays -1.
        switch (typeIndex) {
            case 2:
                section = 2;
                break;
            case 1:
                section = 3;
                break;
            case 0:
                section = 0;
        }

        int titleRes;
        switch (section) {
            case 3:
                if (searching) {
                    titleRes = R.string.regions;
                } else {
                    titleRes = R.string.popular_regions;
                }
                break;
            case 2:
                if (searching) {
                    titleRes = R.string.Grapes;
                } else {
                    titleRes = R.string.popular_grapes;
                }
                break;
            // Section 0 and -1 both land here, so unknown types get the styles title; for example,
            // REGION when not filtering yields popular_regions.
            default:
                if (searching) {
                    titleRes = R.string.styles;
                } else {
                    titleRes = R.string.popular_styles;
                }
        }

        return this.activity.getString(titleRes);
    }
}
