/*
 * Click handler on the image screen that opens the quantity picker sheet for the shown price,
 * filled from the screen's arguments.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ShowImageActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

public final class ShowImageQuantityClickListener
    implements android.view.View.OnClickListener
{
    public final ShowImageActivity.ShowImageArgs detail;
    public final ShowImageActivity activity;

    public final void onClick(View view)
    {
        ShowImageActivity showImageActivity = activity;
        ShowImageActivity.ShowImageArgs showImageArgs = detail;
        long id;
        // The price availability's own vintage id is preferred. When the availability or its
        // vintage is null, the screen's vintageId is used instead. For example, availability
        // vintage 42 with vintageId 40 passes 42 as the id and 40 as the separate vintage
        // argument.
        if (showImageArgs.priceAvailability != null && showImageArgs.priceAvailability.vintage != null)
        {
            id = showImageArgs.priceAvailability.vintage.id;
        } else
        {
            id = showImageArgs.vintageId;
        }

        QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment = QuantityPickerBottomSheetDialogFragment.createForPrice(showImageArgs.checkoutPrice, id, showImageArgs.vintageId, showImageArgs.listId, showImageArgs.localImagePath, showImageArgs.priceInfo);

        // The image URL is put in the sheet's pendingText after it is created and before show() is
        // called.
        quantityPickerBottomSheetDialogFragment.pendingText = showImageArgs.imageUrl;
        quantityPickerBottomSheetDialogFragment.show(showImageActivity.getSupportFragmentManager(), quantityPickerBottomSheetDialogFragment.getTag());
    }

    public ShowImageQuantityClickListener(ShowImageActivity showImageActivity, ShowImageActivity.ShowImageArgs showImageArgs)
    {
        activity = showImageActivity;
        detail = showImageArgs;
    }
}
