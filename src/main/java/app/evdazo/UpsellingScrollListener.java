package app.evdazo;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import soltator.web.app.R;
import com.soltator.elbevik.UpsellingFragment;

/**
 * Shows the upselling action only while the bottom sheet is expanded and the cart summary has
 * reached the top area.
 */
public class UpsellingScrollListener extends RecyclerView.OnScrollListener {

    public final UpsellingFragment fragment;
    public final LinearLayoutManager layoutManager;

    public UpsellingScrollListener(UpsellingFragment fragment, LinearLayoutManager manager) {
        this.fragment = fragment;
        layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // If the bottom sheet is expanded, show the upselling action once the
        // cart summary has scrolled up to it.
        if (fragment.bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            // First visible list item
            int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // Position of the cart summary section
            int pos = fragment.adapter.positionInAdapter(fragment.cartSummaryAdapter, 0);

            // View of the cart summary section
            View v = layoutManager.findViewByPosition(pos);

            // The summary is at or above the top of the list, so its view may already be recycled.
            if (lastVisibleItem >= pos) {
                // The cart summary is scrolled past => we should show UpsellingAction
                fragment.upsellingAction.setAlpha(1f);
                fragment.upsellingAction.setVisibility(View.VISIBLE);
            } else if (v != null) {
                // Pixel offset from the action bar height and upselling dimensions; the summary
                // counts as reached once its top is at or above this.
                int viewDisplacement = fragment.actionBarHeight -
                        (int) fragment.getResources().getDimension(R.dimen.upselling_negative_margin) +
                        (int) fragment.getResources().getDimension(R.dimen.upselling_action_top_padding);
                if (v.getTop() <= viewDisplacement) {
                    // Both values are in pixels so we can do the comparison
                    fragment.upsellingAction.setAlpha(1f);
                    fragment.upsellingAction.setVisibility(View.VISIBLE);
                } else {
                    fragment.upsellingAction.setAlpha(0f);
                    fragment.upsellingAction.setVisibility(View.GONE);
                }
            } else {
                fragment.upsellingAction.setAlpha(0f);
                fragment.upsellingAction.setVisibility(View.GONE);
            }
        } else {
            fragment.upsellingAction.setAlpha(0f);
            fragment.upsellingAction.setVisibility(View.GONE);
        }
    }
}
