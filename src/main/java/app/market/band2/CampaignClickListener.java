/*
 * Click handler tied to one campaign of an editorial article band: each click calls the band's
 * openArticle with that campaign, whichever view the listener was set on.
 */
package app.market.band2;

import android.view.View;

import com.soltator.restmanager.jsonModels.EvdazoCampaign;

public final class CampaignClickListener implements View.OnClickListener {
    public final EditorialArticleBand host;
    public final EvdazoCampaign campaign;
    public final EditorialArticleBand.EditorialArticleHolder holder;

    public CampaignClickListener(EditorialArticleBand editorialArticleBand, EvdazoCampaign evdazoCampaign, EditorialArticleBand.EditorialArticleHolder editorialArticleHolder) {
        this.host = editorialArticleBand;
        this.campaign = evdazoCampaign;
        this.holder = editorialArticleHolder;
    }

    @Override
    public final void onClick(View view) {
        this.host.openArticle(this.campaign);
    }
}
