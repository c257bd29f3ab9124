/*
 * Deferred call to WineClubUtils.animateScrollToItem, posted to a RecyclerView's queue so it runs
 * after pending layout. The offset is read from the shared AtomicInteger when the task runs, not
 * when it is created.
 */
package app.checkout3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScrollToItemTask implements Runnable {
    public final AtomicInteger offset;
    public final int position;
    public final RecyclerView recyclerView;
    public final View target;

    public ScrollToItemTask(RecyclerView recyclerView, View target, int position, AtomicInteger offset) {
        this.recyclerView = recyclerView;
        this.target = target;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        WineClubUtils.animateScrollToItem(this.recyclerView, this.target, this.position, this.offset.get());
    }
}
