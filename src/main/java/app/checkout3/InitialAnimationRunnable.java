package app.checkout3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts an item animation sequence at attempt zero; ItemAnimationRunnable carries later steps
 * with an incremented attempt.
 */
public final class InitialAnimationRunnable implements Runnable {
    public final List items;
    public final int selectedPosition;
    public final AtomicInteger scrollOffset;
    public final RecyclerView recyclerView;
    public final View highlightBox;
    public final View underline;

    public InitialAnimationRunnable(List items, int selectedPosition, AtomicInteger scrollOffset, RecyclerView recyclerView, View highlightBox, View underline) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.scrollOffset = scrollOffset;
        this.recyclerView = recyclerView;
        this.highlightBox = highlightBox;
        this.underline = underline;
    }

    @Override
    public final void run() {
        // Zero is the first attempt; later steps pass attempt + 1 instead.
        WineClubUtils.positionSelectedPrice(this.items, this.selectedPosition, this.scrollOffset, this.recyclerView, this.highlightBox, this.underline, 0);
    }
}
