package knowledge.ui.recycler;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tracks the current vertical scroll position of a {@link RecyclerView} as the user scrolls,
 * so that it can be restored later from a saved state.
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The current y scroll position.
     */
    public int scrollY = 0;

    /**
     * Restore the previously saved y scroll position.
     *
     * @param savedState with the stored scroll position
     */
    public void restoreState(Bundle savedState) {
        // A missing key yields 0.
        scrollY = savedState.getInt("scroll_position_y_state");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Sums only dy, so horizontal scrolling is not tracked. The value is relative to where
        // tracking began.
        scrollY += dy;
    }

}
