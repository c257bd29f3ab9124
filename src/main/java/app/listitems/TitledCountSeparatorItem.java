/*
 * Builds a non-selectable section header showing a title and a count, both on the shared separator
 * layout. The text colour is applied once per new view. Title and count are written on each bind.
 */
package app.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soltator.web.app.R;

public class TitledCountSeparatorItem implements ListRowItem {
    public String title;
    public String count;
    public Context context;

    public TitledCountSeparatorItem(Context context, String title, String count) {
        this.context = context;
        this.title = title;
        this.count = count;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        CountSeparatorViewHolder holder;

        // A view with no tag is inflated again. A non-null tag is cast to
        // CountSeparatorViewHolder, so the adapter must return views made by this row kind.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.list_seperator, parent, false);
            holder = new CountSeparatorViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txtListSeparator);
            holder.countView = (TextView) convertView.findViewById(R.id.txtCount);
            // Colours are set only at creation, because they do not change between binds.
            holder.titleView.setTextColor(context.getResources().getColor(R.color.light_text));
            holder.countView.setTextColor(context.getResources().getColor(R.color.light_text));
            convertView.setTag(holder);
        } else {
            holder = (CountSeparatorViewHolder) convertView.getTag();
        }

        holder.titleView.setText(title);
        // The count is a string and is shown exactly as passed in.
        holder.countView.setText(count);
        return convertView;
    }

    @Override
    public int getViewType() {
        // View type 1 is shared with the other two separator rows.
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public static class CountSeparatorViewHolder {
        public TextView titleView;
        public TextView countView;
    }
}
