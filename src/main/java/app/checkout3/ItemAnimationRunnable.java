package app.checkout3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Schedules the next step of an item animation sequence: reruns WineClubUtils.positionSelectedPrice with
 * the same list, offset and views, advancing the attempt by one from the stored one.
 */
public final class ItemAnimationRunnable implements Runnable {
    public final List items;
    public final int selectedPosition;
    public final AtomicInteger scrollOffset;
    public final RecyclerView recyclerView;
    public final View highlightBox;
    public final View underline;
    public final int attempt;

    public ItemAnimationRunnable(List items, int selectedPosition, AtomicInteger scrollOffset, RecyclerView recyclerView, View highlightBox, View underline, int attempt) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.scrollOffset = scrollOffset;
        this.recyclerView = recyclerView;
        this.highlightBox = highlightBox;
        this.underline = underline;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        // Passing attempt + 1 moves the sequence forward; passing attempt unchanged would repeat the
        // same item.
        WineClubUtils.positionSelectedPrice(this.items, this.selectedPosition, this.scrollOffset, this.recyclerView, this.highlightBox, this.underline, this.attempt + 1);
    }
}
