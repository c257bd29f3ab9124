/*
 * Acts only when a scroll comes to rest; every other scroll state is ignored. At rest it resets
 * the holder's tastingNoteRecycler to full width and content height, refreshes the scrolled list's
 * adapter, and posts a ListHeightAdjuster to run later on the UI thread. It then moves the circle
 * indicator's selection to the last visible item, but only when that indicator uses a
 * HighlightAdapter.
 */
package app.vintage.details;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.HighlightAdapter;

import java.util.Objects;

public class ReviewScrollListener extends RecyclerView.OnScrollListener {

    public final CriticReviewsAdapter container;
    public final CriticReviewsAdapter.ReviewHolder holder;

    public ReviewScrollListener(CriticReviewsAdapter container, CriticReviewsAdapter.ReviewHolder criticReviewViewHolder) {
        this.container = container;
        this.holder = criticReviewViewHolder;
    }

    @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                holder.tastingNoteRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerView.getAdapter().notifyDataSetChanged();
                // Throws NullPointerException if the listener was built without a container.
                Objects.requireNonNull(container);
                recyclerView.post(new ListHeightAdjuster(recyclerView));

                // The scrolled list must use a LinearLayoutManager. With items 0 to 2 fully or
                // partly on screen, position is 2.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findLastVisibleItemPosition();

                if (holder.circleIndicatorRecycler.getAdapter() instanceof HighlightAdapter) {
                    HighlightAdapter adapter = (HighlightAdapter) holder.circleIndicatorRecycler.getAdapter();
                    adapter.setSelectedPosition(position);
                }
                break;
        }
    }
}
