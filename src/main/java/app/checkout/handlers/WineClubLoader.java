/*
 * Loads the data the wine club order summary needs with blocking network calls, so run() must
 * execute off the UI thread. It looks for the club whose id matches the activity's clubId in the
 * market's club list, then reads the wine club payments and keeps the first. An I/O failure on
 * either request finishes the screen. A club list without a match also finishes it. The UI is
 * filled by WineClubFaqLoader on the UI thread only when the club was found.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubPayment;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.api.ApiClient;

public final class WineClubLoader
        implements Runnable {
    public final WineClubOrderSummaryActivity activity;

    public WineClubLoader(WineClubOrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WineClubOrderSummaryActivity activity = this.activity;
        Objects.requireNonNull(activity);
        boolean clubFound = false;
        try {
            retrofit2.Response response = ApiClient.getInstance().getRestInterface().getWineClubs(ApiClient.getMarketCode()).execute();
            if (response.isSuccessful()) {
                for (WineClub club : (List<WineClub>) response.body()) {
                    if (activity.clubId == club.id) {
                        activity.wineClub = club;
                        clubFound = true;
                        break;
                    }
                }
                if (activity.wineClub == null) {
                    activity.supportFinishAfterTransition();
                }
            }
        } catch (IOException e) {
            activity.supportFinishAfterTransition();
        }
        try {
            retrofit2.Response response = ApiClient.getInstance().getRestInterface().getWineClubsPayments().execute();
            if (response.isSuccessful()) {
                // Only the first payment is used; an empty list leaves wineClubPayment unset.
                List payments = (List) response.body();
                if (!payments.isEmpty()) {
                    activity.wineClubPayment = (WineClubPayment) payments.get(0);
                }
            }
        } catch (IOException e) {
            activity.supportFinishAfterTransition();
        }
        // clubFound, not activity.wineClub, decides this, so a club already set on the activity
        // does not by itself start the UI setup.
        if (clubFound) {
            activity.runOnUiThread(new WineClubFaqLoader(activity));
        }
    }
}
