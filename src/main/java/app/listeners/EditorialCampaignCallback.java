/*
 * When the campaign arrives, stores it on the article screen, refreshes the content, shows the
 * campaign and hides the loading view.
 */
package app.listeners;

import android.view.View;

import app.market.actions.EvdazoManager;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

public final class EditorialCampaignCallback implements EvdazoManager.CampaignCallback {
    public final EditorialArticleActivity activity;

    public EditorialCampaignCallback(EditorialArticleActivity editorialArticleActivity) {
        this.activity = editorialArticleActivity;
    }

    @Override
    public final void onCampaignReady(EvdazoCampaign evdazoCampaign) {
        EditorialArticleActivity activity = this.activity;
        // Stored before refreshContent and showCampaign run, so anything they read from the field
        // is already the new campaign.
        activity.campaign = evdazoCampaign;
        activity.refreshContent();
        activity.showCampaign(activity.campaign);
        // The loading view is hidden last, after content and campaign are in place.
        activity.loadingView.setVisibility(View.GONE);
    }
}
