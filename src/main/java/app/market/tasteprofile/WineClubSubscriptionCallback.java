package app.market.tasteprofile;

import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import s.m0;
import w.a0_2;
import w.d_2;
import w.f;

/**
 * Dismisses the price picker dialog after the subscription update call finishes, whether it fails
 * or succeeds.
 */
public class WineClubSubscriptionCallback implements f<m0> {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    @Override
    public void k(d_2<m0> call, Throwable t) {
        // State loss is allowed because the call may finish after the fragment's state has been
        // saved.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void w(d_2<m0> call, a0_2<m0> response) {
        String tag = WineClubMaximumPricePickerBottomSheetDialogFragment.TAG;
        String tagAgain = WineClubMaximumPricePickerBottomSheetDialogFragment.TAG;
        fragment.dismissAllowingStateLoss();
    }

    public WineClubSubscriptionCallback(WineClubMaximumPricePickerBottomSheetDialogFragment aFragment) {
        fragment = aFragment;
    }
}
