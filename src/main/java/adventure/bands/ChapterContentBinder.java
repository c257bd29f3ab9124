/*
 * Base class for the chapter-content row binders. It keeps the shared Android context, fragment
 * manager, tracking source and adapter config, plus the items list that subclasses index by
 * position and cast to their own model type. The row count comes from items but is gated by the
 * visible flag.
 */
package adventure.bands;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.vintage.TrackingSource;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ChapterContentBinder<T extends RecyclerView.ViewHolder> extends ListItem<T> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final TrackingSource config;
    public final AdapterConfig viewPool;
    /**
     * Setting this to false makes getItemCount report 0, which hides every row without clearing
     * items.
     */
    public boolean visible = true;
    public List<Long> loadedIds = new ArrayList();
    public LongSparseArray<ReviewBackend> reviewCache = new LongSparseArray<>(10);
    public final List<ChapterContentItemBase> items = new ArrayList(50);

    public ChapterContentBinder(AdapterConfig config, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(config);
        this.fragmentManager = fragmentManager;
        this.viewPool = config;
        this.context = context;
        this.config = trackingSource;
    }

    @Override
    public int getItemCount() {
        return visible ? items.size() : 0; // Return count.
    }
}
