/*
 * Looks up which of the user's adventure challenges a rating of this vintage counts toward, then
 * hands the list of adventure and challenge pairs to the main activity's UI thread for the tab
 * animation.
 */
package app.listeners;

import androidx.core.util.Pair;
import adventure.logic.AdventureManager;

import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;

public final class RateChallengeRunnable implements Runnable {
    public final MainActivity activity;
    public final UserVintage vintage;

    public RateChallengeRunnable(MainActivity mainActivity, UserVintage userVintage) {
        this.activity = mainActivity;
        this.vintage = userVintage;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // The lookup runs on whatever thread runs this runnable; only the animation step moves to
        // the UI thread.
        ArrayList<Pair<UserAdventure, Challenge>> list = AdventureManager.getInstance().getChallenges(this.vintage, Challenge.Action.RATE);
        // The list goes over as returned, with no filtering here.
        activity.runOnUiThread(new ShowTabAnimationRunnable(activity, list));
    }
}
