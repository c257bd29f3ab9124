/*
 * Header card at the top of the feed that greets the user. Everything is set when the holder is
 * created, from stored preferences. The welcome text uses the saved first name, and the saved logo
 * URL decides between a profile image loaded with Picasso and a wave graphic. Both buttons get
 * listeners holding this adapter. Binding does nothing beyond casting the holder, so preference
 * changes appear only in newly created holders.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

public class WelcomeHeaderAdapter extends ActivityFeedAdapter {
    public WelcomeHeaderAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config, activity);
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(itemView);
        // A missing first name is passed as an empty string into the welcome format.
        holder.welcomeText.setText(parent.getContext().getString(R.string.welcome_x, CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "")));
        // Both images are hidden first, so the branch below makes exactly one of them visible.
        holder.profileImage.setVisibility(View.INVISIBLE);
        holder.waveImage.setVisibility(View.INVISIBLE);
        String logoUrl = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
        // A null or empty logo URL shows the wave graphic instead of the profile image.
        if (!TextUtils.isEmpty(logoUrl)) {
            // The request adds the profile transformation, fits and center-crops to the view's
            // size, then adds the bordered transformation. The null callback passed below means
            // load results are not observed.
            RequestCreator requestBuilder = Picasso.get().load(logoUrl);
            requestBuilder.transform(PicassoHelper.profileImageTransformation);
            requestBuilder.fit();
            requestBuilder.centerCrop();
            requestBuilder.transform(PicassoHelper.borderedProfileImageTransformation);
            requestBuilder.into(holder.profileImage, null);
            // Shown at once, before the image has finished loading.
            holder.profileImage.setVisibility(View.VISIBLE);
        } else {
            holder.waveImage.setVisibility(View.VISIBLE);
        }
        // Both button listeners hold this adapter and reach the hosting activity through it when
        // clicked.
        holder.postPhotoButton.setOnClickListener(new CapturePhotoClickListener(this));
        holder.rateWineButton.setOnClickListener(new RateWineClickListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeaderViewHolder header = (HeaderViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        final HeaderViewHolder header = (HeaderViewHolder) holder;
    }

    @Override
    public FeedViewHolder createHolder(ViewGroup parent, View itemView) {
        return null;
    }

    /**
     * Views are looked up once per holder; only creation-time setup writes to them.
     */
    public static class HeaderViewHolder extends FeedViewHolder {
        public final ImageView profileImage;
        public final TextView welcomeText;
        public final View postPhotoButton;
        public final View rateWineButton;
        public final ImageView waveImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(R.id.user_image);
            waveImage = itemView.findViewById(R.id.wave);
            welcomeText = itemView.findViewById(R.id.welcome_back_user);
            postPhotoButton = itemView.findViewById(R.id.post_photo);
            rateWineButton = itemView.findViewById(R.id.rate_a_wine);
        }
    }
}
