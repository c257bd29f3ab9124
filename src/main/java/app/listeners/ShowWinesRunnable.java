/*
 * When run, hands the stored list and the main screen's root view to
 * AdventureSwipeHelper.postChallengeUpdate, with false and null for its other arguments. The list
 * is passed on as given.
 */
package app.listeners;

import adventure.logic.AdventureSwipeHelper;

import com.soltator.activities.MainActivity;

import java.util.ArrayList;

public final class ShowWinesRunnable implements Runnable {

    private final MainActivity activity;
    private final ArrayList list;

    public ShowWinesRunnable(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        MainActivity activity;
        ArrayList list;

        activity = this.activity;
        list = this.list;
        AdventureSwipeHelper.postChallengeUpdate(activity, activity.rootView, list, false, null);
    }

}
