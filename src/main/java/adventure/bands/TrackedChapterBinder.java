/*
 * Adds a CompletionCallback to ChapterContentBinder for binders whose rows hold wine lists.
 * ExploreBandBinder and WineBandBinder hand it to each VintageListAdapter they create.
 */
package adventure.bands;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.market.actions.CompletionCallback;
import app.vintage.TrackingSource;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;

public abstract class TrackedChapterBinder<T extends RecyclerView.ViewHolder> extends ChapterContentBinder<T> {
    /**
     * Set once in the constructor and shared by every adapter this binder builds.
     */
    public final CompletionCallback tracker;

    public TrackedChapterBinder(AdapterConfig config, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, CompletionCallback tracker) {
        super(config, context, fragmentManager, trackingSource);
        this.tracker = tracker;
    }
}
