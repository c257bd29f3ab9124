/*
 * Shows a list of checkable labelled items, either the default list or an alternate list, with
 * displayItems pointing at whichever is active. CheckItemListener writes each row's checked state
 * into displayItems, and onBindViewHolder reads it back. In single-select mode the listener clears
 * all other items first. setAlternateMode swaps the active list and copies checked flags across by
 * matching item text, so a selection survives the switch. Unless expanded, only the first three
 * items are shown.
 */
package app.review.binder;

import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterCategory;
import app.ui.adapters.LabelledItem;

import java.util.List;

import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class SelectableBinder extends ListItem {

    public final AdapterConfig adapter;

    public final List<LabelledItem> defaultItems;

    public final List<LabelledItem> alternateItems;

    /**
     * When false, getItemCount caps the list at three rows.
     */
    public boolean expanded;

    /**
     * When false, CheckItemListener keeps at most one item enabled and ignores taps on an
     * already-enabled item.
     */
    public boolean multiSelect;

    /**
     * Icon height in dp; null leaves the icon at WRAP_CONTENT.
     */
    public Integer iconHeightDp;
    public FilterCategory config;

    public List<LabelledItem> displayItems;

    public boolean alternateMode;

    public SelectableBinder(AdapterConfig adapter, List<LabelledItem> displayItems, List<LabelledItem> alternateItems, boolean multiSelect, FilterCategory config, boolean alternateMode) {
        super(adapter);

        this.adapter = adapter;
        // defaultItems and displayItems start as the same list object, so checks made in default
        // mode land in defaultItems.
        this.defaultItems = displayItems;
        this.displayItems = displayItems;
        this.alternateItems = alternateItems;
        this.multiSelect = multiSelect;
        this.config = config;
        // The alternateMode field starts false, so passing false returns early: displayItems stays
        // the default list and no notification is sent. Passing true swaps to alternateItems and
        // copies the checked flags.
        setAlternateMode(alternateMode);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        CheckViewHolder viewHolder = (CheckViewHolder) holder;
        LabelledItem item = this.displayItems.get(index);
        // The first row hides its divider, so dividers only appear between rows.
        viewHolder.divider.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        // A positive count is appended in grey through Html.fromHtml, for example "Red <font
        // ...>(12)</font>". A count of zero or less shows the plain subtitle.
        if (item.count > 0) {
            viewHolder.textView.setText(Html.fromHtml(item.subtitle + " <font color=#a8a5a3>(" + item.count + ")</font>"));
        } else {
            viewHolder.textView.setText(item.subtitle);
        }
        // A drawable icon takes priority over the badge resource. With neither, the icon view is
        // left unchanged.
        if (item.icon != null) {
            viewHolder.iconView.setImageDrawable(item.icon);
        } else if (item.badge != null) {
            viewHolder.iconView.setImageResource(item.badge);
        }
        // dp are converted to pixels with the display density, for example 24 dp at density 2.0
        // gives 48 px.
        viewHolder.iconView.getLayoutParams().height = iconHeightDp != null ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconHeightDp, viewHolder.itemView.getContext().getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.textView.setChecked(item.enabled);
    }

    @Override
    public int getItemCount() {
        int res = 0;
        if (this.expanded) {
            res = this.displayItems.size();
        } else {
            int itemCount = this.displayItems.size();
            // collapsed lists show at most three items
            int collapsedLimit = 3;

            // Example: 5 items collapse to 3 rows, and 2 items stay 2 rows.
            res = Math.min(itemCount, collapsedLimit);
        }
        return res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_element, parent, false);
        CheckViewHolder holder = new CheckViewHolder(child);
        child.setOnClickListener(new CheckItemListener(this, holder));
        return holder;
    }

    /**
     * For each source item, only the first target item with equal text receives its enabled flag.
     * Target items with no match keep their own flag. The cost is the product of the two list
     * sizes.
     */
    public final void copyCheckedStates(List<LabelledItem> fromList, List<LabelledItem> toList) {
        for (LabelledItem oldItem : fromList) {
            for (LabelledItem item : toList) {
                if (oldItem.text.equals(item.text)) {
                    item.enabled = oldItem.enabled;
                    break;
                }
            }
        }
    }

    public void setAlternateMode(boolean alternateMode) {
        if (this.alternateMode == alternateMode) return;
        this.alternateMode = alternateMode;
        if (alternateMode) {
            this.displayItems = this.alternateItems;
            copyCheckedStates(this.defaultItems, this.displayItems);
        } else {
            this.displayItems = this.defaultItems;
            copyCheckedStates(this.alternateItems, this.displayItems);
        }
        a.notifyDataSetChanged();
    }

    public static class CheckViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView textView;
        public final View divider;
        public final ImageView iconView;

        public CheckViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(android.R.id.text1);
            this.iconView = itemView.findViewById(R.id.icon);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }
}
