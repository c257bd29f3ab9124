/*
 * Thin ChapterContentAdapter subclass that exposes item loading and helpful-review updates under
 * its own method names.
 */
package app.ui.adapters;

import android.content.Context;

import app.vintage.TrackingSource;
import app.market.actions.CompletionCallback;
import adventure.adapter.ChapterContentAdapter;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

import androidx.fragment.app.FragmentManager;

public class WineSearchAdapter extends ChapterContentAdapter {
    /**
     * Same as the other constructor but with a null chapter name. Both constructors take source
     * before callback and pass them to the superclass in the reverse order, callback first.
     */
    public WineSearchAdapter(Context context, FragmentManager manager, TrackingSource source, CompletionCallback callback, ItemTypeListener listener) {
        super(context, manager, callback, source, null, listener);
    }
    public WineSearchAdapter(Context context, FragmentManager manager, TrackingSource source, CompletionCallback callback, String chapterName, ItemTypeListener listener) {
        super(context, manager, callback, source, chapterName, listener);
    }

    /** The article's parsed items, in order (ChapterContentAdapter.addItems). */
    public void setItems(List<ChapterContentItemBase> items) {
        addItems(items);
    }

    /** A wine's helpful review arrived (or failed); see ChapterContentAdapter.updateReviewState. */
    public void updateHelpfulReview(long wineId, boolean success, ReviewBackend review) {
        updateReviewState(wineId, success, review);
    }
}
