package app.listeners;

import android.view.View;

import com.soltator.activities.ShowImageActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

/**
 * Opens the quantity picker for the shown price.
 */
public final class ShowImageQuantityClickListener
    implements android.view.View.OnClickListener
{
    public final ShowImageActivity.ShowImageArgs detail;
    public final ShowImageActivity activity;

    public final void onClick(View view)
    {
        ShowImageActivity showimageactivity = activity;
        ShowImageActivity.ShowImageArgs showimageargs = detail;
        long id;
        // Prefers the vintage id from the price availability; falls back to the args' vintage id
        // when either part is null.
        if (showimageargs.priceAvailability != null && showimageargs.priceAvailability.vintage != null)
        {
            id = showimageargs.priceAvailability.vintage.id;
        } else
        {
            id = showimageargs.vintageId;
        }

        // The id passed first may differ from the vintageId passed second when the priced vintage
        // is not the one shown.
        QuantityPickerBottomSheetDialogFragment quantitypickerbottomsheetdialogfragment = QuantityPickerBottomSheetDialogFragment.createForPrice(showimageargs.checkoutPrice, id, showimageargs.vintageId, showimageargs.listId, showimageargs.localImagePath, showimageargs.priceInfo);

        // The image URL is handed to the sheet as its pending text.
        quantitypickerbottomsheetdialogfragment.pendingText = showimageargs.imageUrl;
        quantitypickerbottomsheetdialogfragment.show(showimageactivity.getSupportFragmentManager(), quantitypickerbottomsheetdialogfragment.getTag());
    }

    public ShowImageQuantityClickListener(ShowImageActivity showimageactivity, ShowImageActivity.ShowImageArgs showimageargs)
    {
        activity = showimageactivity;
        detail = showimageargs;
    }
}
