/*
 * Receives a ready campaign for the evdazo screen and merges it into the market adapter's pending
 * campaigns, which are kept sorted and reinserted as a whole.
 */
package app.evdazo;

import android.app.Activity;

import com.soltator.elbevik.EvdazoFragment;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import app.market.actions.EvdazoManager;
import app.market.adapters.CampaignLocationComparator;
import app.market.adapters.MarketAdapter;

import java.util.Collections;

public final class CampaignReceiver implements EvdazoManager.CampaignCallback {
    public final EvdazoFragment fragment;

    public CampaignReceiver(EvdazoFragment evdazoFragment) {
        this.fragment = evdazoFragment;
    }

    @Override
    public final void onCampaignReady(EvdazoCampaign evdazoCampaign) {
        String headline = evdazoCampaign.headline;
        Activity activity = fragment.getActivity();
        // If the fragment is detached or its activity is finishing, the campaign is dropped rather
        // than queued.
        if (activity != null && !activity.isFinishing()) {
            MarketAdapter adapter = fragment.adapter;
            // Locking the adapter serializes this with the other runnables here that lock it while
            // changing its contents.
            synchronized (adapter) {
                adapter.pendingCampaigns.add(evdazoCampaign);
                Collections.sort(adapter.pendingCampaigns, CampaignLocationComparator.INSTANCE);
                // The full sorted list is passed each time, not just the new campaign.
                adapter.insertCampaigns(adapter.pendingCampaigns);
            }
        }
    }
}
