/*
 * Closes the maximum price picker sheet once the wine club subscription update request ends,
 * whether it succeeded, got an error response or failed to send.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class WineClubSubscriptionCallback implements Callback<ResponseBody> {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // dismissAllowingStateLoss lets the sheet close even after the fragment's state has been
        // saved, where a plain dismiss would throw.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String tag = WineClubMaximumPricePickerBottomSheetDialogFragment.TAG;
        String tagAgain = WineClubMaximumPricePickerBottomSheetDialogFragment.TAG;
        fragment.dismissAllowingStateLoss();
    }

    public WineClubSubscriptionCallback(WineClubMaximumPricePickerBottomSheetDialogFragment aFragment) {
        fragment = aFragment;
    }
}
