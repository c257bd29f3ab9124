/*
 * Saves each vintage from an explore result's matches to the local database, reloads it by id, and
 * then posts the reloaded list to a VintageListUpdateRunnable through runOnUiThread. The saves and
 * loads share one transaction, which is marked successful only if the loop finishes. The finally
 * block ends the transaction even when a save throws, and in that case the exception skips the
 * price build and the UI post.
 */
package app.market.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import app.database.WineDatabaseHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import java.util.ArrayList;

public final class ExploreMatchesLoadRunnable implements Runnable {
    public final ExploreResultCallback presenter;
    public final ExploreResult exploreResult;

    @Override
    public final void run() {
        ExploreResultCallback exploreResultCallback = this.presenter;
        ExploreResult result = this.exploreResult;
        ArrayList vintages = new ArrayList<>();
        WineDatabaseHelper.beginTransaction();
        try {
            for (MatchBackend matchBackend : result.matches) {
                VintageHelper.saveVintage(matchBackend.vintage, false);
                // Loads through the DAO by the saved vintage's id, so the list holds the stored
                // entity rather than the backend object.
                vintages.add(WineDatabaseHelper.getVintageDao().load(Long.valueOf(matchBackend.vintage.getId())));
            }
            WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
            WineDatabaseHelper.database.endTransaction();
        }
        // Runs only after the transaction has closed, on the same result whose matches were just
        // saved.
        PriceAvailabilityHelper.buildExploreResult(result, true);
        exploreResultCallback.activity.runOnUiThread(new VintageListUpdateRunnable(exploreResultCallback, vintages));
    }

    public ExploreMatchesLoadRunnable(ExploreResultCallback exploreResultCallback, ExploreResult result) {
        this.presenter = exploreResultCallback;
        this.exploreResult = result;
    }
}
