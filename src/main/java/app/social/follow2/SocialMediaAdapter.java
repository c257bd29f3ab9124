/*
 * Shows one section row of three social network pills whose taps are reported to the hosting
 * fragment as a network filter. The fragment is kept as callback only if it implements
 * FilterItemCallback; otherwise callback stays null and the three click listeners do nothing. The
 * pill list is built fresh in each created holder, and binding sets nothing because the row has no
 * per-position data.
 */
package app.social.follow2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.ui.adapters.SocialPillAdapter;
import d.v.callbacks.FilterItemCallback;
import app.recycler.binding.AdapterConfig;

import soltator.web.app.R;

public class SocialMediaAdapter extends BaseSectionAdapter {

    public FilterItemCallback callback;

    public static class SocialMediaViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView socialMedia;

        public SocialMediaViewHolder(View view) {
            super(view);
            this.socialMedia = (RecyclerView) view.findViewById(R.id.social_media);
        }
    }

    /**
     * The fragment is checked with instanceof, so a null fragment or one without the interface is
     * accepted and leaves callback null.
     */
    public SocialMediaAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, Fragment fragment, boolean visible) {
        super(adapterConfig, fragmentActivity, visible);
        if (fragment instanceof FilterItemCallback) {
            this.callback = (FilterItemCallback) fragment;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        SocialMediaViewHolder socialMediaViewHolder = new SocialMediaViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.follow_people_you_know, viewGroup, false));
        // Each pill pairs an icon and a label resource with a listener holding this section, so a
        // tap reads the callback stored here; the order in items is facebook, twitter, gmail.
        app.ui.adapters.SocialMediaAdapter socialMediaAdapter = new app.ui.adapters.SocialMediaAdapter(this.activity);
        socialMediaAdapter.items.add(new app.ui.adapters.SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook, new FacebookClickListener(this)));
        socialMediaAdapter.items.add(new app.ui.adapters.SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter, new TwitterClickListener(this)));
        socialMediaAdapter.items.add(new app.ui.adapters.SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail, new GoogleClickListener(this)));
        socialMediaViewHolder.socialMedia.setAdapter(socialMediaAdapter);
        return socialMediaViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SocialMediaViewHolder socialMediaViewHolder = (SocialMediaViewHolder) viewHolder;
    }
}
