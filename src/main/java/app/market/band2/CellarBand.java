/*
 * Finds the wine style the current user has nearly run out of in the local cellar and turns it
 * into a style band. loadData runs one SQL query over the local vintage, cellar and style tables
 * and keeps the style id, its name and the current bottle count. It passes the style id to
 * loadStyleBands and calls onError when no style qualifies. formatTitle reads the cellarCount and
 * styleName values that loadData stored, so it must run after loadData.
 */
package app.market.band2;

import android.database.Cursor;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.sections.BandContext;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;

import java.io.IOException;
import java.util.ArrayList;

public class CellarBand extends BaseBand {
    /**
     * Summed current cellar count of the chosen style, written by loadData and read by
     * formatTitle; the HAVING clause limits it to at most 2.
     */
    public int cellarCount;

    public CellarBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext, activity, Analytics.Event.MARKET_ACTION_BAND);
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.CELLAR;
    }

    @Override
    public Long getBandId() { return null; }

    @Override
    public void loadData(BandCallback callback) throws IOException {
        Long styleId = null;
        // CURRENT gives, for each of the current user's vintages, its present cellar count.
        // HISTORY gives, for each vintage, the total of 'add' and 'consume' entries and the latest
        // entry time. Rows are grouped by style, and a style is kept only if it has 2 or fewer
        // bottles now and more than 3 were added over time. For example, 5 added with 1 left
        // qualifies, while 3 left does not. The most recently updated style wins, and LIMIT 1
        // returns at most one row.
        Cursor cursor = WineDatabaseHelper.rawQuery(
                "SELECT WS." + WineStyleDao.Properties.Id.columnName + ", WS." + WineStyleDao.Properties.Name.columnName + ", SUM(CURRENT.CELLAR_COUNT) current_cellar_count, SUM(HISTORY.added), MAX(HISTORY.LAST_UPDATED_AT)" +
                        " FROM " + "VINTAGE" + " V " +
                        "JOIN(" +
                        "     SELECT V." + VintageDao.Properties.Id.columnName + ", UV." + UserVintageDao.Properties.Cellar_count.columnName +
                        "    FROM " + "USER_VINTAGE" + " UV" +
                        "     JOIN " + "VINTAGE" + " V ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName +
                        "    WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() +
                        "    GROUP BY V." + VintageDao.Properties.Id.columnName +
                        ")  " +
                        "AS CURRENT ON V." + VintageDao.Properties.Id.columnName + " = CURRENT.ID " +
                        "LEFT JOIN(" +
                        "    SELECT V." + VintageDao.Properties.Id.columnName + ", SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'add' THEN count ELSE 0 END) added, SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'consume' THEN count ELSE 0 END) consumed, MAX(CH." + UserCellarDao.Properties.Created_at.columnName + ") as LAST_UPDATED_AT" +
                        "     FROM " + "VINTAGE" + " V" +
                        "    JOIN " + "USER_CELLAR" + " CH ON CH." + UserCellarDao.Properties.Local_cellar_id.columnName + " = V." + VintageDao.Properties.Id.columnName +
                        "    GROUP BY V." + VintageDao.Properties.Id.columnName +
                        ") AS HISTORY ON V." + VintageDao.Properties.Id.columnName + " = HISTORY.ID" +
                        " JOIN " + "WINE" + " W ON  W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName +
                        " JOIN " + "WINE_STYLE" + " WS ON WS." + WineStyleDao.Properties.Id.columnName + " = W." + WineDao.Properties.Style_id.columnName +
                        " GROUP BY WS." + WineStyleDao.Properties.Id.columnName +
                        " HAVING SUM(CURRENT.CELLAR_COUNT) <= 2 AND SUM(HISTORY.added) > 3" +
                        " ORDER BY MAX(HISTORY.LAST_UPDATED_AT) DESC" +
                        " LIMIT 1", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // With LIMIT 1 this loop body runs at most once, so the fields hold that
                    // single row's values.
                    styleId = cursor.getLong(cursor.getColumnIndex(WineStyleDao.Properties.Id.columnName));
                    styleName = cursor.getString(cursor.getColumnIndex(WineStyleDao.Properties.Name.columnName));
                    cellarCount = cursor.getInt(cursor.getColumnIndex("current_cellar_count"));
                    String logMessage = "style id: " + styleId;
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup or read throws.
            cursor.close();
        }
        // styleId is still null only when the query returned no row, and that case is reported
        // through onError.
        if (styleId != null) {
            long finalStyleId = styleId;
            final ArrayList<Long> kinds = new ArrayList<>(1);
            // loadStyleBands takes a list of style ids, so the single id is wrapped in a
            // one-element list.
            kinds.add(finalStyleId);
            loadStyleBands(callback, kinds, null);
        } else {
            callback.onError();
        }
    }

    @Override
    public String formatTitle(String styleName) {
        // A count of 0 picks the "out" string and any other count picks "almost out". Both are
        // filled with the styleName field set by loadData.
        @StringRes final int resId = cellarCount == 0 ? R.string.you_are_out : R.string.you_are_almost_out;
        return activity.getString(resId, this.styleName);
    }

    @Override
    public int pickRandomImage() { return R.drawable.list_img_cellar; }

    @Override public TrackingSource getElbeVik() {
        return TrackingSource.MARKET_CELLAR_BAND;
    }

    @Override public String getBandTitle() {
        return "Cellar Band";
    }
}
