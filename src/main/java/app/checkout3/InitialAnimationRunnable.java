package app.checkout3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts an item animation sequence at position zero; ItemAnimationRunnable carries later steps
 * with an incremented index.
 */
public final class InitialAnimationRunnable implements Runnable {
    public final List items;
    public final int size;
    public final AtomicInteger counter;
    public final RecyclerView recyclerView;
    public final View firstView;
    public final View secondView;

    public InitialAnimationRunnable(List list, int i, AtomicInteger atomicInteger, RecyclerView recyclerView, View view, View view2) {
        this.items = list;
        this.size = i;
        this.counter = atomicInteger;
        this.recyclerView = recyclerView;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final void run() {
        // Zero is the starting position; later steps pass index + 1 instead.
        WineClubUtils.positionSelectedPrice(this.items, this.size, this.counter, this.recyclerView, this.firstView, this.secondView, 0);
    }
}
