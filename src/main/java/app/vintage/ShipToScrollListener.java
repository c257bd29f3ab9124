/*
 * Fades a ship-to label in and out as a RecyclerView scrolls, based on how far the first list item
 * has moved up. On each onScrolled call it takes a critical offset from the header height given to
 * the constructor minus a dimension resource. It then sets the label's alpha from the first item's
 * top and attaches the click listener only while that item is near its resting position.
 */
package app.vintage;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.WhitneyTextView;

public class ShipToScrollListener extends RecyclerView.OnScrollListener {

    public final float threshold;
    public final WhitneyTextView shipToView;
    public final View.OnClickListener clickListener;
    public final Context context;

    public ShipToScrollListener(ShipToHelper shipToHelper, Context context, float listHeaderHeight, WhitneyTextView shipToView, final View.OnClickListener clickListener) {
        this.context = context;
        threshold = listHeaderHeight;
        this.shipToView = shipToView;
        this.clickListener = clickListener;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The list must use a LinearLayoutManager or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        float delta = context.getResources().getDimension(R.dimen.ship_to_display_delta);
        float critical = threshold - delta;

        View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem);
        if (firstVisibleView != null) {
            //Value of top goes into negative value
            float top = (float) firstVisibleView.getTop();
            // Example: threshold 200 and delta 50 give critical 150; a top of 175 yields alpha 0.5
            // and a top of 150 yields 0, while any other first item hides the label.
            if (firstVisibleItem == 0 && top >= critical) {
                shipToView.setAlpha((top - critical) / delta);
                shipToView.setOnClickListener(clickListener);
            } else {
                // Clearing the listener stops taps on the faded-out label from doing anything.
                shipToView.setAlpha(0.0f);
                shipToView.setOnClickListener(null);
            }
        }
    }


}
