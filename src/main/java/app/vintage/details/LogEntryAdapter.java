/*
 * Displays one log row per LogSection in items, with the section count taken straight from the
 * list size. Binding picks a text view by the item's type, shows an action only when the item
 * carries both a label and an icon, and sets the row's click listener. removeItem drops the first
 * row of a given type and notifies the section of the removed position.
 */
package app.vintage.details;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;
import soltator.web.app.R;

public class LogEntryAdapter extends BaseSectionAdapter {

    public final FragmentActivity activity;
    /**
     * Positions passed to onBindViewHolder index straight into this list.
     */
    public final List<LogSection> items = new ArrayList<>();

    public LogEntryAdapter(AdapterConfig conf, AppCompatActivity activity) {
        super(conf);
        conf.setHasStableIds(false);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LogEntryHolder(AppUtils.inflateLayout(parent, R.layout.log_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogEntryHolder entryHolder = (LogEntryHolder) holder;
        LogSection item = items.get(position);
        // Personal notes go into the multiline view as plain text. The message view is made
        // INVISIBLE, so it still keeps its space in the layout.
        if (LogSection.SectionType.PERSONAL_NOTE.equals(item.type)) {
            entryHolder.messageView.setVisibility(View.INVISIBLE);
            entryHolder.multilineView.setVisibility(View.VISIBLE);

            entryHolder.multilineView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            entryHolder.multilineView.setText(item.text);
        } else if (LogSection.SectionType.CELLAR_NONE_LEFT.equals(item.type)) {
            entryHolder.messageView.setVisibility(View.INVISIBLE);
            entryHolder.multilineView.setVisibility(View.VISIBLE);

            entryHolder.multilineView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            // Cellar messages are parsed as HTML. From API 24, the flags overload is called with
            // 0, the legacy mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                entryHolder.multilineView.setText(Html.fromHtml(item.text, 0));
            } else {
                entryHolder.multilineView.setText(Html.fromHtml(item.text));
            }
        } else {
            entryHolder.messageView.setText(item.text);
            entryHolder.messageView.setVisibility(View.VISIBLE);
            entryHolder.messageView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            // For every other type the multiline view is GONE rather than INVISIBLE, so it takes
            // no space.
            entryHolder.multilineView.setVisibility(View.GONE);
        }

        // Needs both the action label and the icon to be non-null. If either is missing, the
        // action view is hidden and its earlier listener is not cleared.
        if (item.actionLabelRes != null && item.actionIconRes != null) {
            entryHolder.actionView.setVisibility(View.VISIBLE);
            entryHolder.actionView.setText(item.actionLabelRes);
            entryHolder.actionView.setCompoundDrawablesWithIntrinsicBounds(item.actionIconRes, 0, 0, 0);
            entryHolder.actionView.setOnClickListener(item.actionListener);
        } else {
            entryHolder.actionView.setVisibility(View.GONE);
        }

        entryHolder.itemView.setOnClickListener(item.clickListener);
    }

    @Override
    public int getSectionCount() {
        return items.size();
    }

    /**
     * Removes only the first item of the given type and notifies its old position; with no match
     * nothing changes. type must be non-null because equals is called on it.
     */
    public synchronized void removeItem(LogSection.SectionType type) {
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).type)) {
                items.remove(i);
                notifySectionItemRemoved(i);
                return;
            }
        }
    }

    public static class LogEntryHolder extends RecyclerView.ViewHolder {

        public final TextView messageView;
        public final TextView actionView;
        public final TextView multilineView;

        public LogEntryHolder(View itemView) {
            super(itemView);
            // The message view id comes from the app's R.
            messageView = (TextView) itemView.findViewById(R.id.message);
            actionView = (TextView) itemView.findViewById(R.id.action);
            multilineView = (TextView) itemView.findViewById(R.id.multiline);
        }
    }
}
