/*
 * Feed card that offers three ways to find friends. Each created holder gets its own nested list
 * adapter filled with Facebook, Twitter and Gmail entries, in that order. Each entry's click
 * listener calls back into openFindFriends, which starts the find-friends activity with a boolean
 * extra whose key names the source. The card carries no per-position data, so all setup happens at
 * creation and both bind overloads do nothing beyond casting the holder.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.ui.adapters.SocialMediaAdapter;

public class OnboardingAdapter extends ActivityFeedAdapter {

    public OnboardingAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config, activity);
    }

    @Override
    public OnboardingViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_onboarding, parent, false);
        OnboardingViewHolder holder = new OnboardingViewHolder(itemView);
        // A fresh list adapter for every created holder, so the three entries are added once per
        // inflated card rather than on each bind.
        SocialMediaAdapter mediaAdapter = new SocialMediaAdapter(activity);
        SocialMediaAdapter.SocialMediaItem item = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook, new FacebookClickListener(this));
        mediaAdapter.items.add(item);
        SocialMediaAdapter.SocialMediaItem item2 = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter, new TwitterClickListener(this));
        mediaAdapter.items.add(item2);
        SocialMediaAdapter.SocialMediaItem item3 = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail, new GmailClickListener(this));
        mediaAdapter.items.add(item3);
        // The nested list shows the entries in insertion order: Facebook, Twitter, Gmail.
        holder.socialMediaList.setAdapter(mediaAdapter);
        return holder;
    }

    /**
     * Builds an explicit intent by class name from the hosting activity and stores launchType as a
     * boolean extra set to true. For example, a Gmail tap sends LAUNCH_GMAIL_CONTACTS=true, which
     * the started screen can read to tell which source was chosen.
     */
    public final void openFindFriends(String launchType) {
        Intent i = new Intent();
        i.setClassName(this.activity, "com.soltator.activities.FindFriendsActivity");
        i.putExtra(launchType, true);
        this.activity.startActivity(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OnboardingViewHolder header = (OnboardingViewHolder) holder;

    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        final OnboardingViewHolder header = (OnboardingViewHolder) holder;

    }

    @Override
    public FeedViewHolder createHolder(ViewGroup parent, View itemView) {
        return null;
    }

    public static class OnboardingViewHolder extends FeedViewHolder {
        public RecyclerView socialMediaList;

        public OnboardingViewHolder(View itemView) {
            super(itemView);
            socialMediaList = itemView.findViewById(R.id.social_media);
        }
    }
}
