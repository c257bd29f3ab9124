/*
 * Records the wine club option chosen at a list position as the maximum price picker's current
 * choice, which WineClubUpdateClickListener later sends.
 */
package app.market.tasteprofile;

import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import app.checkout3.WineClubUtils;

public final class WineClubOptionSelectedListener implements WineClubUtils.OptionSelectedListener {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragmentHolder;
    public final WineClub wineClub;

    @Override
    public final void onOptionSelected(int position) {
        WineClubMaximumPricePickerBottomSheetDialogFragment fragment = this.fragmentHolder;
        // The position indexes the club's options list directly, so it must be in range; position
        // 2 picks the third option.
        fragment.wineClubOptions = this.wineClub.options.get(position);
    }

    public WineClubOptionSelectedListener(WineClubMaximumPricePickerBottomSheetDialogFragment fragment, WineClub wineClub) {
        this.fragmentHolder = fragment;
        this.wineClub = wineClub;
    }
}
