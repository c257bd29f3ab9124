/*
 * One-row list section: a centered "show all" TextView built in code, whose tap goes to the public
 * clickListener. dirty and offset are state fields that this class stores but never reads.
 */
package app.lists;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import soltator.web.app.R;

/**
 * The "show all" row under a section that shows only its first rows. A tap goes to clickListener,
 * which expands the section. While dirty is set, the listener first reloads from the top.
 */
public class ListController extends ListItem {

    /**
     * An AtomicBoolean, so the flag can be set on one thread and read on another without extra
     * locking.
     */
    public final AtomicBoolean dirty = new AtomicBoolean(false);
    public View.OnClickListener clickListener;
    /**
     * Row offset stored by reloadFrom; nothing else in this class reads or changes it.
     */
    public int offset;

    public ListController(AdapterConfig adapter) {
        super(adapter);
    }

    /** Starts the list again at the given offset. */
    public void reloadFrom(int offset) {
        this.offset = offset;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // clickListener is attached at bind time, so a listener assigned later only takes effect
        // after the next rebind.
        holder.itemView.setOnClickListener(this.clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp of padding in pixels, e.g. 16 × 3.0 = 48 px on a density-3 screen.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.show_all);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public int getItemCount() {
        // The section is always the single show-all row.
        return 1;
    }
}
