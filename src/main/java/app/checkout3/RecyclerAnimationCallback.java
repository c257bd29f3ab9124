/*
 * Bundles an option-selected callback with a RecyclerView, a view and a shared AtomicInteger
 * counter, so a wine club options listener can reach them; all four are final and set once in the
 * constructor.
 */
package app.checkout3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

import checkout.options.WineClubOptionsAdapter;

public final class RecyclerAnimationCallback implements WineClubOptionsAdapter.WineClubOptionListener {
    public final WineClubUtils.OptionSelectedListener callback;
    public final RecyclerView recyclerView;
    public final View view;
    public final AtomicInteger counter;

    public RecyclerAnimationCallback(WineClubUtils.OptionSelectedListener optionSelectedListener, RecyclerView recyclerView, View view, AtomicInteger atomicInteger) {
        this.callback = optionSelectedListener;
        this.recyclerView = recyclerView;
        this.view = view;
        this.counter = atomicInteger;
    }
}
