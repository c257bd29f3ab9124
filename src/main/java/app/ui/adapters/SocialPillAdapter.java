/*
 * Shows a row of three social network pills, one per SocialNetwork2 constant in declaration order.
 * The selected field decides the styling: the selected pill uses its network's selected
 * background, icon and text color, and all other pills use plain resources with grey text. Taps go
 * through a FilterClickListener made once per holder.
 */
package app.ui.adapters;

import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import d.v.callbacks.FilterItemCallback;
import app.util.AppUtils;
import soltator.web.app.R;

public class SocialPillAdapter extends RecyclerView.Adapter<SocialPillAdapter.SocialPillViewHolder> {
    public enum SocialNetwork2{
        /**
         * The arguments in order are title, icon, selected icon, background, selected background,
         * and the text color used only while selected. GOOGLE uses the same icon in both states.
         */
        FACEBOOK(R.string.facebook_friends,
                R.drawable.icon_facebook_fill_16pt,
                R.drawable.icon_facebook_fill_selected_16pt,
                R.drawable.social_pill_item_facebook_background,
                R.drawable.social_pill_filter_item_facebook_selected_background,
                R.color.white_text),
        GOOGLE(R.string.gmail_contacts,
                R.drawable.ic_gmail_16pt,
                R.drawable.ic_gmail_16pt,
                R.drawable.social_pill_item_google_background,
                R.drawable.social_pill_filter_item_google_selected_background,
                R.color.grey_text),
        TWITTER(R.string.twitter_friends,
                R.drawable.icon_twitter_fill_16pt,
                R.drawable.icon_twitter_fill_selected_16pt,
                R.drawable.social_pill_item_twitter_background,
                R.drawable.social_pill_filter_item_twitter_selected_background,
                R.color.white_text);


        public final int titleRes;
        public final int iconRes;
        public final int selectedIconRes;
        public final int backgroundRes;
        public final int selectedBackgroundRes;
        public final int textColorRes;

        SocialNetwork2(int titleRes,
                      int iconRes,
                      int selectedIconRes,
                      int backgroundRes,
                      int selectedBackgroundRes,
                      int textColorRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.backgroundRes = backgroundRes;
            this.selectedBackgroundRes = selectedBackgroundRes;
            this.textColorRes = textColorRes;
        }
    }

    /**
     * Null means no pill is selected, because network.equals(null) is false for every constant.
     */
    public SocialNetwork2 selected;
    public final FilterItemCallback host;

    public SocialPillAdapter(FilterItemCallback host) {
        this.host = host;
    }

    public final void applyStyle(final SocialPillViewHolder holder, SocialNetwork2 network) {
        final Context context = holder.itemView.getContext();
        final int iconRes;
        final int textColor;

        if (network.equals(selected)) {
            holder.label.setBackgroundResource(network.selectedBackgroundRes);
            iconRes = network.selectedIconRes;
            // A selected pill uses its network's text color, while an unselected one is always
            // grey. For example, with TWITTER selected, TWITTER gets white text and FACEBOOK gets
            // grey.
            textColor = network.textColorRes;
        } else {
            holder.label.setBackgroundResource(network.backgroundRes);
            iconRes = network.iconRes;
            textColor = R.color.grey_text;
        }

        holder.label.setTextColor(context.getColor(textColor));

        Drawable startDrawable = AppCompatResources.getDrawable(context, iconRes);

        // setCompoundDrawables draws a drawable only with the bounds already set on it, so the
        // bounds are set here to the icon's intrinsic size.
        startDrawable.setBounds(0, 0, startDrawable.getIntrinsicWidth(), startDrawable.getIntrinsicHeight());

        holder.label.setCompoundDrawables(startDrawable, null, null, null);
    }

    @Override
    public SocialPillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SocialPillViewHolder holder = new SocialPillViewHolder(
                AppUtils.inflateLayout(parent, R.layout.social_network_pill_item, parent, false));

        // The listener is attached once when the holder is created, not on each bind, and receives
        // the holder rather than a position.
        holder.label.setOnClickListener(new FilterClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(SocialPillViewHolder holder, int position) {
        // The position indexes values(), so the order of the enum constants is the display order.
        SocialNetwork2 network = SocialNetwork2.values()[position];

        holder.label.setText(holder.itemView.getResources().getText(network.titleRes));

        applyStyle(holder, network);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at the three constants, so a new constant shows only if this number
        // changes too.
        return 3;
    }

    public class SocialPillViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public SocialPillViewHolder(View itemView) {
            super(itemView);

            this.label = itemView.findViewById(R.id.social_network);
        }
    }
}
