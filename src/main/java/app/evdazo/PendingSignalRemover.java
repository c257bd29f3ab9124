/*
 * Handles an answered signal on the evdazo market screen. For the UWP_WINE_POS signal the shop
 * section is refreshed. For any other signal, the supercard whose id matches the signal text is
 * removed and a thanks-for-feedback band is inserted at its position. All of these list changes
 * happen under the adapter lock.
 */
package app.evdazo;

import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.EvdazoFragment;

import app.bands.MarketBandType;
import app.jobs.events.SignalHolder;
import app.market.adapters.MarketAdapter;
import app.market.band2.SupercardAdapter;
import recycler.sections.ListItem;

import java.util.List;

public final class PendingSignalRemover implements Runnable {
    public final EvdazoFragment fragment;
    public final SignalHolder signalHolder;

    public PendingSignalRemover(EvdazoFragment evdazoFragment, SignalHolder signalHolder) {
        this.fragment = evdazoFragment;
        this.signalHolder = signalHolder;
    }

    @Override
    public final void run() {
        if (SignalType.Name.UWP_WINE_POS.equals(signalHolder.signalName)) {
            ListItem supercardAdapter = fragment.adapter.shopSection;
            if (supercardAdapter != null) {
                supercardAdapter.refresh();
            }
        } else {
            MarketAdapter adapter = fragment.adapter;
            String signalId = signalHolder.text;
            // The adapter monitor is the same lock that CampaignReceiver and ReloadRunnable hold
            // while changing the adapter, so this search and swap cannot interleave with them.
            synchronized (adapter) {
                synchronized (adapter) {
                    // Find the adapter position of the supercard belonging to the signal
                    List<SupercardAdapter.SupercardItem> supercards = adapter.shopSection.getItems();
                    int position = -1;
                    for (int i = 0; i < supercards.size(); i++) {
                        if (supercards.get(i).id.equals(signalId)) {
                            // The match's index within the shop section is converted to an
                            // adapter-wide position. Only the first match counts, and -1 means
                            // nothing is changed.
                            position = adapter.positionInAdapter(adapter.shopSection, i);
                            break;
                        }
                    }
                    if (position != -1) {
                        adapter.removeItem(position);
                        // The section's own item list is searched again and any supercard still
                        // carrying the id is removed. Exceptions here are swallowed, so the band
                        // is still inserted.
                        try {
                            List<SupercardAdapter.SupercardItem> current = adapter.shopSection.getItems();
                            SupercardAdapter.SupercardItem supercard = null;
                            for (int i = 0; i < current.size(); i++) {
                                if (current.get(i).id.equals(signalId)) {
                                    supercard = current.get(i);
                                    break;
                                }
                            }
                            if (supercard != null) {
                                adapter.shopSection.getItems().remove(supercard);
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        // Show the feedback band in place of the removed supercard
                        adapter.insertItem(position, MarketBandType.THANKS_FOR_YOUR_FEEDBACK, null);
                        // Notifies the row at the same position, which the new band now occupies.
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }
}
