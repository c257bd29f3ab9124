/*
 * Shows a short list of social media entries, each one a TextView with a label string, an icon
 * drawn above the text and its own click listener. Callers add SocialMediaItem values to the
 * public items list; onCreateViewHolder inflates social_media_item, and onBindViewHolder resolves
 * the icon through the activity and sets text, icon and listener again on every bind.
 */
package app.ui.adapters;

import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R$id;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter {

    public final List<SocialMediaItem> items;
    public final FragmentActivity activity;

    public SocialMediaAdapter(FragmentActivity fragmentActivity) {
        items = new ArrayList<>(4);
        activity = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        SocialMediaViewHolder holder = (SocialMediaViewHolder) viewHolder;
        SocialMediaItem item = items.get(position);
        holder.label.setText(item.textRes);
        // AppCompatResources also loads vector drawables on older platform versions; the top slot
        // of setCompoundDrawablesWithIntrinsicBounds places the icon above the label at its
        // intrinsic size.
        Drawable drawable = AppCompatResources.getDrawable(activity, item.iconRes);
        holder.label.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Set on each bind, so a recycled holder always takes the click handler of the item it now
        // shows.
        holder.label.setOnClickListener(item.listener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.social_media_item, parent, false);
        return new SocialMediaViewHolder(item);
    }

    public static class SocialMediaViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public SocialMediaViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R$id.social_media);
        }
    }

    /**
     * Immutable description of one entry: iconRes is a drawable resource id and textRes a string
     * resource id, both resolved only at bind time.
     */
    public static class SocialMediaItem {

        public final int iconRes;
        public final int textRes;
        public final View.OnClickListener listener;

        public SocialMediaItem(int icon, int text, View.OnClickListener clickListener) {
            iconRes = icon;
            textRes = text;
            listener = clickListener;
        }
    }
}
