package app.checkout3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Schedules the next step of an item animation sequence: reruns WineClubUtils.animateItems with
 * the same list, counter and views, advancing the position by one from the stored index.
 */
public final class ItemAnimationRunnable implements Runnable {
    public final List items;
    public final int size;
    public final AtomicInteger counter;
    public final RecyclerView recyclerView;
    public final View firstView;
    public final View secondView;
    public final int index;

    public ItemAnimationRunnable(List list, int i, AtomicInteger atomicInteger, RecyclerView recyclerView, View view, View view2, int i2) {
        this.items = list;
        this.size = i;
        this.counter = atomicInteger;
        this.recyclerView = recyclerView;
        this.firstView = view;
        this.secondView = view2;
        this.index = i2;
    }

    @Override
    public final void run() {
        // Passing index + 1 moves the sequence forward; passing index unchanged would repeat the
        // same item.
        WineClubUtils.positionSelectedPrice(this.items, this.size, this.counter, this.recyclerView, this.firstView, this.secondView, this.index + 1);
    }
}
