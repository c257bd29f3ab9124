/*
 * Feed card inviting the user to register. The layout is inflated and the register-now text is
 * wired to a RegisterClickListener only once, when the holder is created. The card has no
 * per-position data, so both bind overloads do nothing beyond casting the holder to this card's
 * type.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class RegisterNowAdapter extends ActivityFeedAdapter {
    public RegisterNowAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config, activity);
    }

    @Override
    public RegisterNowViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_register_now, parent, false);
        RegisterNowViewHolder holder = new RegisterNowViewHolder(itemView);
        // The listener holds this adapter rather than a context, and reads the adapter's activity
        // only when the text is tapped.
        holder.registerNowText.setOnClickListener(new RegisterClickListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RegisterNowViewHolder header = (RegisterNowViewHolder) holder;

    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        final RegisterNowViewHolder header = (RegisterNowViewHolder) holder;

    }

    @Override
    public FeedViewHolder createHolder(ViewGroup parent, View itemView) {
        return null;
    }

    public static class RegisterNowViewHolder extends FeedViewHolder {
        /**
         * Looked up once per holder from the inflated layout, and used only as the click target.
         */
        public final TextView registerNowText;

        public RegisterNowViewHolder(View itemView) {
            super(itemView);

            registerNowText = itemView.findViewById(R.id.register_now);
        }
    }
}
