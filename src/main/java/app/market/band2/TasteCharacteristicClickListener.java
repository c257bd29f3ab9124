/*
 * Toggles a taste characteristic in the market guide's selection set and saves the selections
 * after each change. Adding a characteristic tracks the choice and refreshes the owner once at
 * least two are selected. Removing one neither tracks nor refreshes.
 */
package app.market.band2;

import android.view.View;

import com.soltator.databasemanager.othermodels.TasteCharacteristic;

public class TasteCharacteristicClickListener implements View.OnClickListener {

    public final MarketGuideAdapter.TasteCharacteristicAdapter selectionHolder;

    public final TasteCharacteristic characteristic;

    public final MarketGuideAdapter.BaseGuideAdapter.GuideItemViewHolder holder;

    public TasteCharacteristicClickListener(MarketGuideAdapter.TasteCharacteristicAdapter tasteCharacteristicAdapter, TasteCharacteristic tasteCharacteristic, MarketGuideAdapter.BaseGuideAdapter.GuideItemViewHolder guideItemViewHolder) {
        this.selectionHolder = tasteCharacteristicAdapter;
        this.characteristic = tasteCharacteristic;
        this.holder = guideItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        MarketGuideAdapter.TasteCharacteristicAdapter selectionHolder = this.selectionHolder;
        // Membership decides the direction, so a second tap on the same item removes it.
        if (!selectionHolder.selections.selectedTasteCharacteristics.contains(characteristic)) {
            MarketGuideAdapter.trackOptionChosen(selectionHolder.owner, characteristic.name(), 2);
            selectionHolder.selections.selectedTasteCharacteristics.add(characteristic);
            selectionHolder.owner.saveSelections(selectionHolder.selections);

            // With two needed, the first pick only saves. For example, picking A then B refreshes
            // on B, and a third pick refreshes again.
            if (selectionHolder.selections.selectedTasteCharacteristics.size() >= 2) {
                selectionHolder.owner.refreshSelections();
            }
        } else {
            selectionHolder.selections.selectedTasteCharacteristics.remove(characteristic);
            selectionHolder.owner.saveSelections(selectionHolder.selections);
        }
        // The item's look follows membership after the toggle, not the tap itself.
        selectionHolder.setItemSelected(holder, selectionHolder.selections.selectedTasteCharacteristics.contains(characteristic));
    }
}
