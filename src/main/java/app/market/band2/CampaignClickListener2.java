/*
 * Click handler that opens the campaign it was created with as an article, through its editorial
 * band.
 */
package app.market.band2;

import android.view.View;

import com.soltator.restmanager.jsonModels.EvdazoCampaign;

public final class CampaignClickListener2 implements View.OnClickListener {
    public final EditorialArticleBand band;
    public final EvdazoCampaign campaign;
    public final EditorialArticleBand.EditorialArticleHolder holder;

    public CampaignClickListener2(EditorialArticleBand editorialArticleBand, EvdazoCampaign evdazoCampaign, EditorialArticleBand.EditorialArticleHolder editorialArticleHolder) {
        this.band = editorialArticleBand;
        this.campaign = evdazoCampaign;
        this.holder = editorialArticleHolder;
    }

    @Override
    public final void onClick(View view) {
        EditorialArticleBand editorialArticleBand = this.band;
        EvdazoCampaign evdazoCampaign = this.campaign;
        final View topViewContainer = this.holder.topViewContainer;
        // The campaign is fixed at construction, so a new listener is needed when a holder is
        // bound to another campaign.
        editorialArticleBand.openArticle(evdazoCampaign);
    }
}
