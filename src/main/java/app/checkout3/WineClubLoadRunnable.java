/*
 * Loads the wine clubs for the current state code with a blocking call, so it has to run off the
 * main thread. It finds the club whose id matches and posts the result to the main handler. On the
 * paths shown, the callback gets one post: either the club and its subscription info, or nulls
 * when nothing was found.
 */
package app.checkout3;

import android.util.Log;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import app.api.ApiClient;

public final class WineClubLoadRunnable implements Runnable {
    public final long clubId;
    public final WineClubUtils.WineClubCallback callback;

    public WineClubLoadRunnable(long clubId, WineClubUtils.WineClubCallback wineClubCallback) {
        this.clubId = clubId;
        this.callback = wineClubCallback;
    }

    @Override
    public final void run() {
        long clubId = this.clubId;
        WineClubUtils.WineClubCallback callback = this.callback;
        try {
            // execute() blocks until the response arrives and throws IOException on a network
            // failure.
            retrofit2.Response response = ApiClient.getInstance().getService().getWineClubs(ApiClient.getStateCode()).execute();
            if (response.isSuccessful()) {
                List clubs = (List) response.body();
                if (clubs != null && !clubs.isEmpty()) {
                    Iterator iterator = clubs.iterator();
                    while (iterator.hasNext()) {
                        WineClub club = (WineClub) iterator.next();
                        // The first club with a matching id wins. Its subscription info is looked
                        // up before posting, and the return skips the fallback post below.
                        if (club.id == clubId) {
                            WineClubSubscriptionInfo info = WineClubUtils.findSubscriptionInfo(club);
                            WineClubUtils.mainHandler.post(new WineClubSubscriptionRunnable(callback, club, info));
                            return;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught; after logging, control falls through to the empty post.
            Log.e(WineClubUtils.TAG, "IOException", e);
        }
        // No matching club, failed request or I/O error: the callback gets no club, which closes
        // its screen.
        WineClubUtils.mainHandler.post(new WineClubSubscriptionRunnable(callback, null, null));
    }
}
