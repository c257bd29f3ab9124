/*
 * Adapts AdventureSwipeHelper for the wine page: its views and the completed adventure and
 * challenge pairs go straight to the superclass, and it exposes the superclass's conversion of
 * completed adventures into flurp types.
 */
package app.adventure.logic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

import adventure.logic.AdventureSwipeHelper;
import com.soltator.wine_adventure.models.FlurpType;

/**
 * The wine page's name for the adventure swipe helper: a fling on the page's root view shows the
 * completed challenges over the container.
 */
public class FlurpAnimator extends AdventureSwipeHelper {

    public FlurpAnimator(Activity activity, View rootView, ViewGroup container, List<Pair<UserAdventure, Challenge>> completedChallenges) {
        // The superclass receives the container before the root view, the reverse of this
        // constructor's own parameter order.
        super(activity, container, rootView, completedChallenges);
    }

    public static ArrayList<FlurpType> getFlurpTypes(List<UserAdventure> completedUserAdventures) {
        return toFlurpTypes(completedUserAdventures);
    }
}
