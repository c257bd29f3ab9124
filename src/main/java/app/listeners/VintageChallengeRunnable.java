/*
 * Completes any challenges that a vintage action satisfies for the vintage details screen's user
 * vintage, then posts the result to the UI thread with the list position. It only does this when
 * AdventureManager reports multiple user roles; otherwise it does nothing.
 */
package app.listeners;

import adventure.logic.AdventureManager;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Objects;

public final class VintageChallengeRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final Challenge.Action action;
    public final int position;

    public VintageChallengeRunnable(VintageDetailsActivity vintageDetailsActivity, Challenge.Action action, int position) {
        this.activity = vintageDetailsActivity;
        this.action = action;
        this.position = position;
    }

    @Override
    public final void run() {
        VintageDetailsActivity vintageDetailsActivity = this.activity;
        Challenge.Action action = this.action;
        int position = this.position;
        Objects.requireNonNull(vintageDetailsActivity);
        if (AdventureManager.hasMultipleUserRoles()) {
            ArrayList<Pair<UserAdventure, Challenge>> completeMatchingChallenges = AdventureManager.getInstance().completeMatchingChallenges(vintageDetailsActivity.userVintage, action);
            // The matching challenges, as pairs of user adventure and challenge, are handed to a
            // runnable on the UI thread, so this run may itself be called off that thread.
            vintageDetailsActivity.runOnUiThread(new VintageListUpdateRunnable(vintageDetailsActivity, completeMatchingChallenges, position));
        }
    }
}
