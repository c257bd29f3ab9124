/*
 * Records the id of the checked chip in the owning TasteProfileAdapter's selectedTab whenever the
 * chip group's selection changes.
 */
package app.ui.adapters;

import com.google.android.material.chip.ChipGroup;

import java.util.Objects;

public final class ChipCheckListener implements ChipGroup.OnCheckedChangeListener {
    public final TasteProfileAdapter owner;

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        TasteProfileAdapter tasteProfileAdapter = this.owner;
        Objects.requireNonNull(tasteProfileAdapter);
        // ChipGroup reports -1 when no chip is checked, so unchecking the last chip leaves the
        // previously selected tab in place.
        if (-1 != chipGroup.getCheckedChipId()) {
            tasteProfileAdapter.selectedTab = chipGroup.getCheckedChipId();
        }
    }

    public ChipCheckListener(TasteProfileAdapter tasteProfileAdapter) {
        this.owner = tasteProfileAdapter;
    }
}
