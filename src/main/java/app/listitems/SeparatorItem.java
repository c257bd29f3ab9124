/*
 * Builds a plain, non-selectable section header from the shared separator layout with its count
 * text hidden. A new view gets its margin set and a holder stored in its tag. Each bind sets only
 * the colour and the title.
 */
package app.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import soltator.web.app.R;

public class SeparatorItem implements ListRowItem {
    public String title;
    public Context context;

    public SeparatorItem(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        SeparatorViewHolder holder;
        // Inflation happens only when convertView is null. A recycled view is cast to this class's
        // SeparatorViewHolder, so the adapter must pass back views made by this row kind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_seperator, parent, false);
            holder = new SeparatorViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txtListSeparator);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The top margin comes from AppUtils.dpToPx and is applied once, when the view is
            // created.
            int paddingTop = (int) AppUtils.dpToPx(context, 1, 4);
            params.setMargins(0, paddingTop, 0, 0);
            holder.titleView.setLayoutParams(params);
            TextView txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            // The layout's count field is hidden, because this header has only a title.
            txtCount.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (SeparatorViewHolder) convertView.getTag();
        }
        // Colour and title are written on every bind, so a reused header shows this item's text.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.light_text));
        holder.titleView.setText(title);

        return convertView;
    }

    @Override
    public int getViewType() {
        // View type 1 is also returned by CountryFlagSeparatorItem and TitledCountSeparatorItem.
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public static class SeparatorViewHolder {
        public TextView titleView;

    }
}
