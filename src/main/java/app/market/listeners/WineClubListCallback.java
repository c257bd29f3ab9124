/*
 * Checks the fetched wine club list for the club the main activity is showing, and closes that
 * activity and opens the main screen when the club is absent.
 */
package app.market.listeners;

import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.activities.WineClubMainActivity;

import java.util.List;

public class WineClubListCallback implements retrofit2.Callback<List<WineClub>> {
    public final WineClubMainActivity activity;

    public WineClubListCallback(WineClubMainActivity wineClubMainActivity) {
        this.activity = wineClubMainActivity;
    }

    @Override
    public void onFailure(retrofit2.Call<List<WineClub>> call, Throwable error) {
    }

    @Override
    public void onResponse(retrofit2.Call<List<WineClub>> call, retrofit2.Response<List<WineClub>> apiResponse) {
        String tag = WineClubMainActivity.TAG;
        String otherTag = WineClubMainActivity.TAG;
        if (apiResponse.isSuccessful()) {
            // The loop scans every club, even after a match has been found.
            boolean exists = false;
            for (WineClub wineClub : apiResponse.body()) {
                // The ids are compared as primitives with ==.
                if (this.activity.wineClubId == wineClub.id) {
                    exists = true;
                }
            }
            // leave this page when the club is no longer in the list
            if (!exists) {
                this.activity.supportFinishAfterTransition();
                // The main activity is opened right after the finish request. finish only takes
                // effect later, so both calls run.
                this.activity.openMainActivity();
            }
        }
    }
}
