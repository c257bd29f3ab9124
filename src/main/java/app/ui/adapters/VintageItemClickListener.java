/*
 * Handles the buy button of a perfect bottle card. It finds the vintage at the holder's current
 * position and looks up its checkout price in the adapter's marketPriceTypes. With no fragment
 * manager it posts a CheckoutPriceHolder on the default EventBus, otherwise it shows a quantity
 * picker sheet built from the same arguments.
 */
package app.ui.adapters;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import app.checkout.CheckoutPriceHolder;
import app.checkout.util.CheckoutUtils;
import app.listeners.VintageRowViewHolder;

public final class VintageItemClickListener implements View.OnClickListener
{
    public final PerfectBottleAdapter adapter;
    public final VintageRowViewHolder viewHolder;

    public VintageItemClickListener(PerfectBottleAdapter adapter, VintageRowViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View it) {
        PerfectBottleAdapter perfectBottleAdapter = adapter;
        VintageRowViewHolder holder = viewHolder;

        // The position is read at tap time, so the vintage matches what the card currently shows.
        Vintage vintage = perfectBottleAdapter.getVintage(holder.getAdapterPosition());

        if (vintage != null) {
            if (perfectBottleAdapter.fragmentManager == null) {
                // Both routes pass the vintage id twice, then the adapter's lastVintageId and
                // sourceKey.
                EventBus.getDefault().post(new CheckoutPriceHolder(CheckoutUtils.findCheckoutPrice(vintage.getId(), perfectBottleAdapter.marketPriceTypes), vintage.getId(), vintage.getId(), perfectBottleAdapter.lastVintageId, perfectBottleAdapter.sourceKey));
            } else {
                QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.createFromSource(CheckoutUtils.findCheckoutPrice(vintage.getId(),
                        perfectBottleAdapter.marketPriceTypes), vintage.getId(), vintage.getId(), perfectBottleAdapter.lastVintageId, perfectBottleAdapter.sourceKey);
                fragment.show(perfectBottleAdapter.fragmentManager, fragment.getTag());
            }
        }

        // The band interaction is recorded whenever a session is active, even when no vintage was
        // found at the position.
        if (perfectBottleAdapter.activeSession != null)
            CheckoutUtils.recordWineBandInteraction(perfectBottleAdapter.activeSession);
    }
}
