/*
 * Records a VOTED progress for the other user's adventure through the AdventureManager singleton,
 * then refreshes the vote text and hides the continue button.
 */
package app.selnenia.ui.listeners;

import android.view.View;

import adventure.logic.AdventureManager;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.jsonModels.SelneNia.ProgressBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

/**
 * Click listener casting the user's vote in the {@link SelneNiaCompareActivity}.
 */
public final class CompareVoteClickListener implements View.OnClickListener{

    private final SelneNiaCompareActivity activity;

    /**
     * Constructor.
     */
    public CompareVoteClickListener(final SelneNiaCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final AdventureManager adventureManager = AdventureManager.getInstance();
        // The status is saved against otherUserAdventure, the same object whose adventure the
        // compare screen displays.
        adventureManager.saveProgress(activity.otherUserAdventure, new ProgressBackend(Progress.ProgressStatus.VOTED));
        activity.updateVotesText(false);

        // The button is hidden only after the save and text refresh have been issued.
        AnimationUtils.hideView(activity.continueButton);
    }
}
