/*
 * Works out which celebration each user adventure should show and schedules that display.
 * toFlurpTypes reduces each adventure to one FlurpType by checking a fixed priority of progress
 * events. postChallengeUpdate splits completed (adventure, challenge) pairs into parallel lists
 * and posts a FlurpActivityLauncher carrying those types onto the container's UI queue. The
 * constructor attaches a touch listener and a fling detector to a view, and getStatusBarHeight
 * reads the platform status bar size.
 */
package adventure.logic;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.models.FlurpType;

import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class AdventureSwipeHelper {

    public static final String TAG = "k";
    public GestureDetectorCompat gestureHelper;

    /**
     * The FlurpTouchListener is installed and given this instance before gestureHelper is
     * assigned, so gestureHelper is still null until the constructor returns.
     */
    public AdventureSwipeHelper(Activity activity, ViewGroup gamificationContainer, View view, List<Pair<UserAdventure, Challenge>> completedChallengeList) {
        view.setOnTouchListener(new FlurpTouchListener(this, activity, gamificationContainer, completedChallengeList));
        gestureHelper = new GestureDetectorCompat(activity, new GestureDetector.SimpleOnGestureListener() {
            // Velocity is in pixels per second, with y growing downward. Returning false marks the
            // gesture as not handled.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fast downward fling counts.
                return velocityY > 2500;
            }
        });
    }

    /**
     * Returns one FlurpType per input, in input order, using the first rule that matches: recently
     * auto-started is Type_1, completed is Type_4, a fully done chapter with a recent challenge is
     * Type_3, a recently unlocked chapter is Type_2, and anything else is Type_5. For example, an
     * adventure that is both completed and recently auto-started yields Type_1, because that check
     * runs first.
     */
    public static ArrayList<FlurpType> toFlurpTypes(List<UserAdventure> completedUserAdventures) {
        ArrayList<FlurpType> types = new ArrayList<>();
        for(UserAdventure userAdventure : completedUserAdventures) {
            Adventure adventure = userAdventure.adventure;
            AdventureManager adventureManager = AdventureManager.getInstance();
            if (adventure.startedAt != null && adventureManager.wasUpdatedRecently(adventure.startedAt) && Adventure.Type.AUTO_ACTIVATE.equals(adventure.type)) {
                //New adventure started
                types.add(FlurpType.Type_1);
                continue;
            }

            if(adventure.completed) {
                //This adventure is completed
                types.add(FlurpType.Type_4);
                continue;
            }

            //New challenge completed
            boolean flurpAdded = false;
            AdventureManager challengeManager = AdventureManager.getInstance();
            for (Chapter chapter : adventure.chapters) {
                // A chapter counts when all its challenges are completed and one of them recently.
                boolean completedRecently = false;
                for (Challenge challenge : chapter.challenges) {
                    // One unfinished challenge clears the flag even if an earlier challenge was
                    // recent. A chapter with no challenges never qualifies.
                    if (challenge.completedDate == null) {
                        completedRecently = false;
                        break;
                    }
                    if (challengeManager.wasUpdatedRecently(challenge.completedDate)) {
                        completedRecently = true;
                    }
                }
                if (completedRecently) {
                    flurpAdded = true;
                    break;
                }
            }

            if(flurpAdded) {
                types.add(FlurpType.Type_3);
                continue;
            }

            //New chapter started
            AdventureManager chapterManager = AdventureManager.getInstance();
            for (Chapter chapter : adventure.chapters) {
                if (chapterManager.wasUpdatedRecently(chapter.unlockDate)) {
                    //This chapter was just unlocked
                    flurpAdded = true;
                    break;
                }

            }

            if(flurpAdded) {
                types.add(FlurpType.Type_2);
                continue;
            }

            types.add(FlurpType.Type_5);
        }


        return types;
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimen, so the result falls back to 0
     * pixels instead of throwing.
     */
    public static int getStatusBarHeight() {

        String variableName = "status_bar_height";
        int resourceId = CoreApplication.instance.getResources().getIdentifier(variableName, "dimen", "android");

        return (resourceId > 0) ? CoreApplication.instance.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * An empty list posts nothing. The i-th challenge belongs to the i-th user adventure in the
     * split lists. View.post runs the launcher later on the UI thread, not inside this call.
     */
    public static void postChallengeUpdate(Activity activity, ViewGroup gamificationContainer, List<Pair<UserAdventure, Challenge>> completedChallengeList, boolean showShineEffect, ArrayList<FlurpType> flurpTypes) {
        if (completedChallengeList.isEmpty()) {
            return;
        }

        ArrayList<UserAdventure> userAdventureArrayList = new ArrayList<>();
        ArrayList<Challenge> challengeArrayList = new ArrayList<>();

        for(Pair<UserAdventure, Challenge> completedChallenge : completedChallengeList) {
            userAdventureArrayList.add(completedChallenge.first);
            challengeArrayList.add(completedChallenge.second);
        }

        gamificationContainer.post(new FlurpActivityLauncher(activity, gamificationContainer, userAdventureArrayList, challengeArrayList, showShineEffect, flurpTypes));
    }

}
