/*
 * Builds a non-selectable section header whose title shows a country flag at its left. It uses the
 * shared separator layout with the count text hidden. A new view is inflated and set up once, with
 * a holder stored in its tag. Each bind then sets the colour, title and flag.
 */
package app.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import app.util.AppUtils;
import soltator.web.app.R;

public class CountryFlagSeparatorItem implements ListRowItem {
    public String title;
    public String countryCode;
    public Context context;

    public CountryFlagSeparatorItem(Context context, String title, String countryCode) {
        this.context = context;
        this.title = title;
        this.countryCode = countryCode;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        SeparatorViewHolder holder;
        // A recycled view is reused only when its tag is this class's own nested holder. Views
        // from SeparatorItem or TitledCountSeparatorItem carry other holder types, so they lead to
        // a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof SeparatorViewHolder)) {
            convertView = inflater.inflate(R.layout.list_seperator, parent, false);
            holder = new SeparatorViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txtListSeparator);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The same dpToPx result is used as the title's top margin here and as the flag
            // padding below.
            int paddingTop = (int) AppUtils.dpToPx(context, 1, 4);
            params.setMargins(0, paddingTop, 0, 0);
            holder.titleView.setLayoutParams(params);
            TextView txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            // The shared layout has a count field, and this header shows none.
            txtCount.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (SeparatorViewHolder) convertView.getTag();
        }
        // Colour, text and flag are applied on every bind, because a reused view may still show
        // another country.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.light_text));
        holder.titleView.setText(title);
        Drawable leftDrawable = ViewUtils.getCountryFlagDrawable(context, countryCode);

        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        float pxx = AppUtils.dpToPx(context, 1, 4);
        holder.titleView.setCompoundDrawablePadding((int) pxx);

        return convertView;
    }

    @Override
    public int getViewType() {
        // View type 1 is also returned by SeparatorItem and TitledCountSeparatorItem.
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
