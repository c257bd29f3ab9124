/*
 * A list section that shows a single loading row while its flag is true and no rows otherwise.
 * setLoading changes the flag with compareAndSet and notifies an insertion or removal only when
 * the value actually flips. Repeated calls with the same value therefore post no extra
 * notifications.
 */
package app.explorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class LoadingAdapter extends ListItem<RecyclerView.ViewHolder> {
    public final AtomicBoolean loading;
    public final Context context;

    public LoadingAdapter(AdapterConfig adapter, Context context) {
        super(adapter);
        this.loading = new AtomicBoolean(false);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The loading row has nothing to bind.
    }

    @Override
    public int getItemCount() {
        // The item count follows the flag, so the flag and the notification must change together.
        // setLoading does both under one lock.
        return this.loading.get() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated loading
        // layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.explore_results_loading, parent, false)) {
        };
    }

    /**
     * Position 0 is relative to this section. An insertion uses notifyItemInserted and a removal
     * uses notifySectionItemRemoved.
     */
    public synchronized void setLoading(boolean show) {
        if (show) {
            synchronized (this) {
                if (this.loading.compareAndSet(false, true)) {
                    notifyItemInserted(0);
                }
            }
        } else {
            synchronized (this) {
                if (this.loading.compareAndSet(true, false)) {
                    notifySectionItemRemoved(0);
                }
            }
        }
    }
}
