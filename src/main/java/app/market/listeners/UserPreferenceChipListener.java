/*
 * Moves the chip indicator to whichever chip in the group is checked.
 */
package app.market.listeners;

import com.google.android.material.chip.ChipGroup;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class UserPreferenceChipListener implements ChipGroup.OnCheckedChangeListener {

    public final UserPreferenceActivity activity;

    public UserPreferenceChipListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        UserPreferenceActivity activity = this.activity;
        // getCheckedChipId returns -1 when no chip is checked; in that case the indicator stays
        // where it is.
        if (-1 != chipGroup.getCheckedChipId()) {
            activity.chipIndicator.moveTo(activity.findViewById(chipGroup.getCheckedChipId()));
        }
    }
}
