/*
 * Receives a loaded campaign for the editorial article screen. It stores the campaign on the
 * activity, stops the activity's timer, shows the campaign and hides the progress bar.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import app.market.actions.EvdazoManager;

public final class EvdazoCampaignCallback implements EvdazoManager.CampaignCallback {
    public final EditorialArticleActivity activity;
    @Override
    public final void onCampaignReady(EvdazoCampaign evdazoCampaign) {
        EditorialArticleActivity editorialArticleActivity = this.activity;
        editorialArticleActivity.campaign = evdazoCampaign;
        // The timer is cancelled before the campaign is shown, so it does not keep running once a
        // campaign is on screen.
        editorialArticleActivity.cancelTimer();
        editorialArticleActivity.showCampaign(editorialArticleActivity.campaign);
        editorialArticleActivity.progressBar.setVisibility(View.GONE);
    }

    public EvdazoCampaignCallback(EditorialArticleActivity editorialArticleActivity) {
        this.activity = editorialArticleActivity;
    }
}
