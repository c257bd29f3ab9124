package app.market.tasteprofile;

import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import app.core.ui.widget.OptionPicker;

/**
 * Records which wine club price option the picker selected on the owning dialog fragment.
 */
public final class WineClubOptionSelectedListener implements OptionPicker.OptionSelectedListener {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment.PriceOptionsAdapter fragmentHolder;
    public final WineClub wineClub;

    @Override
    public final void onOptionSelected(int position) {
        WineClubMaximumPricePickerBottomSheetDialogFragment.PriceOptionsAdapter adapter = this.fragmentHolder;
        WineClub wineClub = this.wineClub;
        // The picker position indexes straight into the club's options, so the picker's list order
        // must match that list.
        adapter.this$0.wineClubOptions = wineClub.options.get(position);
    }

    public WineClubOptionSelectedListener(WineClubMaximumPricePickerBottomSheetDialogFragment.PriceOptionsAdapter adapter, WineClub wineClub) {
        this.fragmentHolder = adapter;
        this.wineClub = wineClub;
    }
}
