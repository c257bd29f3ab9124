/*
 * Builds and fills a market band row: a header with title, subtitle, an animated or image
 * background, an optional profile image and a footer, above a horizontal list. All content comes
 * from the MarketBandData given at construction. createViewHolder inflates the layout, wires a
 * scroll listener and binds once, and bindViewHolder can run again to rebind the same holder. The
 * binder keeps loadState across scrolls and posts Flag events on the default EventBus when the
 * list settles at its last item.
 */
package app.market.actions;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import soltator.web.app.R;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ParticlesTextureView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.StardustTextureView;

import d.v.m0.model.Flag;
import app.ui.adapters.PerfectBottleAdapter;

public class MarketBandBinder {

    public static final String TAG = "m";

    /**
     * Source of every text, image and adapter this binder shows; it is read again on each bind.
     */
    public final MarketBandData callbacks;
    /**
     * Values are 0 (not at the end), 1 (Flag(false) posted) and 2 (Flag(true) posted). The field
     * belongs to the binder, so every holder it creates shares it.
     */
    public int loadState = 0;

    public MarketBandBinder(MarketBandData listConfig) {
        callbacks = listConfig;
    }

    public MarketBandViewHolder createViewHolder(ViewGroup parent) {

        // The view is not attached to parent, as RecyclerView requires for item views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_band_base_layout, parent, false);

        final MarketBandViewHolder holder = new MarketBandViewHolder(view);

        // The inner horizontal list does not take part in nested scrolling with the outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setHasFixedSize(true);

        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Without an adapter there is no item count to compare against, so scrolling is
                // ignored.
                if (callbacks.getAdapter() == null) {
                    return;
                }
                
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast requires the layout to give this list a LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
                    // With 8 items, a last visible position of 7 counts as the end. With an empty
                    // adapter, both sides are -1 (NO_POSITION), so it also counts as the end.
                    boolean isLastVisible = layoutManager.findLastVisibleItemPosition() == callbacks.getAdapter().getItemCount() - 1;
                    if (isLastVisible) {
                        // The first idle at the end posts Flag(false) and the second posts
                        // Flag(true). Later idles at the end post nothing until an idle elsewhere
                        // resets the state to 0.
                        if (loadState == 0) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(false));
                            loadState = 1;
                        } else if (loadState == 1) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(true));
                            loadState = 2;
                        }
                    } else {
                        loadState = 0;
                    }
                }
            }
        });

        // The holder is filled right away, so a new row never appears empty.
        bindViewHolder(holder);

        return holder;
    }

    public void bindViewHolder(MarketBandViewHolder holder) {
        // Hidden first on every bind; only the remote-image branch shows it again.
        holder.backgroundGroup.setVisibility(View.GONE);

        holder.titleView.setText(callbacks.getTitle());

        // TextUtils.isEmpty also treats null as empty, so a missing subtitle is hidden.
        if (!TextUtils.isEmpty(callbacks.getSubtitle())) {
            holder.subtitleView.setText(callbacks.getSubtitle());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        // background
        if (callbacks.getScheme() != null) {
            // A scheme replaces the image background with a texture view. A non-zero schemeRes
            // selects particles, otherwise bubbles, and exactly one of the two stays visible.
            holder.backgroundImage.setVisibility(View.GONE);
            if (callbacks.getSchemeRes() != 0) {
                holder.particlesView.setScheme(callbacks.getScheme(), callbacks.getSchemeRes());
                holder.particlesView.setVisibility(View.VISIBLE);
                holder.bubblesView.setVisibility(View.GONE);
            } else {
                holder.bubblesView.setScheme(callbacks.getScheme());
                holder.bubblesView.setVisibility(View.VISIBLE);
                holder.particlesView.setVisibility(View.GONE);
            }
        } else { // image background default if scheme is not set
            holder.bubblesView.setVisibility(View.GONE);
            holder.particlesView.setVisibility(View.GONE);
            holder.backgroundImage.setVisibility(View.VISIBLE);
            // A URI takes precedence over resources. Without one, getBackgroundResource is used,
            // and a value of 0 falls back to ruby_bold_background.
            if (callbacks.getBackgroundImageUri() != null) {
                RequestCreator picasso = Picasso.get().load(callbacks.getBackgroundImageUri());
                // The placeholder shows while the image loads. fit() waits until the view is
                // measured.
                picasso.placeholder(R.drawable.ruby_bold_background).fit().centerCrop();
                picasso.into(holder.backgroundImage);
                holder.backgroundGroup.setVisibility(View.VISIBLE);
            } else {
                // use default
                holder.backgroundImage.setBackgroundResource(callbacks.getBackgroundResource() != 0 ? callbacks.getBackgroundResource() : R.drawable.ruby_bold_background);
            }
        }

        // Reset on each bind so a recycled holder does not keep an earlier badge.
        holder.stardustView.setVisibility(View.GONE);
        // The profile image is shown when either a URI or a non-zero resource is given. The badge
        // and click listener are set only in that case.
        if (callbacks.getProfileImageUri() != null || callbacks.getProfileImageRes() != 0) {
            holder.profileImage.setVisibility(View.VISIBLE);
            if (callbacks.getProfileImageUri() != null) {
                RequestCreator picasso = Picasso.get().load(callbacks.getProfileImageUri());
                // Two transforms run in order, the plain profile one and then the bordered one.
                // The resource, when given, serves only as the placeholder.
                picasso.transform(PicassoHelper.profileImageTransformation);
                if (callbacks.getProfileImageRes() != 0) {
                    picasso.placeholder(callbacks.getProfileImageRes());
                }
                picasso.fit().centerCrop();
                picasso.transform(PicassoHelper.borderedProfileImageTransformation).into(holder.profileImage);
            } else {
                holder.profileImage.setImageResource(callbacks.getProfileImageRes());
            }

            if (callbacks.isBadgeVisible()) {
                holder.stardustView.setVisibility(View.VISIBLE);
            }

            holder.profileImage.setOnClickListener(callbacks.getProfileClickListener(holder.profileImage));
        } else {
            holder.profileImage.setVisibility(View.GONE);
        }

        if (callbacks.getFooter() != null) {
            holder.footerView.setText(callbacks.getFooter());
            // The footer listener is built from the profile image view, not the footer view.
            holder.footerView.setOnClickListener(callbacks.getFooterClickListener(holder.profileImage));
            holder.footerView.setVisibility(View.VISIBLE);
        } else {
            holder.footerView.setVisibility(View.GONE);
        }

        // Set on every bind, so a rebind picks up a replaced or null adapter.
        holder.recyclerView.setAdapter(callbacks.getAdapter());

    }

    /**
     * Supplies all band content. The int getters use 0 to mean no resource, and null strings or
     * URIs hide the matching part.
     */
    public interface MarketBandData {

        int getBackgroundResource();

        Uri getProfileImageUri();

        Uri getBackgroundImageUri();

        BubblesTextureView.Scheme getScheme();

        int getSchemeRes();

        int getProfileImageRes();

        PerfectBottleAdapter getAdapter();

        String getTitle();

        String getSubtitle();

        String getFooter();

        boolean isBadgeVisible();

        View.OnClickListener getProfileClickListener(ImageView view);

        View.OnClickListener getFooterClickListener(ImageView view);

    }

    /**
     * Looks up each view once. The description, chips, bubble mask and additional footer are found
     * here but left unchanged by bindViewHolder.
     */
    public static class MarketBandViewHolder extends RecyclerView.ViewHolder {

        public final Group backgroundGroup;
        public final ImageView backgroundImage;
        public final ImageView profileImage;
        public final BubblesTextureView bubblesView;
        public final ParticlesTextureView particlesView;
        public final StardustTextureView stardustView;
        public final ImageView bubbleMask;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView descriptionView;
        public final ChipGroup chipGroup;
        public final Chip level1Chip;
        public final Chip level2Chip;
        public final Chip level3Chip;
        public final Chip level4Chip;
        public final RecyclerView recyclerView;
        public final TextView footerView;
        public final TextView additionalFooterView;

        public MarketBandViewHolder(View itemView) {
            super(itemView);
            bubblesView = itemView.findViewById(R.id.bubbles);
            particlesView = itemView.findViewById(R.id.particles);
            backgroundImage = itemView.findViewById(R.id.background_image);
            backgroundGroup = itemView.findViewById(R.id.background_image_group);
            profileImage = itemView.findViewById(R.id.user_profile_image);
            stardustView = itemView.findViewById(R.id.stardust);

            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            descriptionView = itemView.findViewById(R.id.description);

            chipGroup = itemView.findViewById(R.id.chip_group);
            level1Chip = itemView.findViewById(R.id.level1);
            level2Chip = itemView.findViewById(R.id.level2);
            level3Chip = itemView.findViewById(R.id.level3);
            level4Chip = itemView.findViewById(R.id.level4);

            recyclerView = itemView.findViewById(R.id.recycler_view);
            bubbleMask = itemView.findViewById(R.id.bubble_mask);
            
            footerView = itemView.findViewById(R.id.footer);
            additionalFooterView = itemView.findViewById(R.id.additional_footer);
            
        }
    }

}
