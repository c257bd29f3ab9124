/*
 * Binds BannerGrid items as rows that each hold a nested RecyclerView of banners. The outer binder
 * inflates the row and adds bottom spacing once per holder, and each bind gives the nested list a
 * fresh BannerAdapter2 over that grid's banners. The inner adapter shows each banner's title and
 * image. It attaches a click listener only when the banner has a link, and that listener routes
 * back through openLink to start a view intent from the binder's context.
 */
package adventure.bands;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.models.BannerGrid;
import soltator.web.app.R;

import app.recyclerview.decorations.BottomSpacingDecoration;
import app.vintage.TrackingSource;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;

import java.util.List;

public class BannerGridBinder extends ChapterContentBinder<BannerGridBinder.BannerGridViewHolder> {
    /**
     * Log tag used by openLink when starting the link's activity throws.
     */
    public static final String TAG = "j";

    public BannerGridBinder(AdapterConfig config, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(config, context, fragmentManager, trackingSource);
    }

    @Override
    public BannerGridViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_grid_binder_item, parent, false);

        BannerGridViewHolder holder = new BannerGridViewHolder(view);
        // The decoration is added at creation rather than in onBindViewHolder, so rebinding a
        // recycled row does not stack another spacing decoration each time.
        holder.bannerList.addItemDecoration(new BottomSpacingDecoration(holder.itemView.getContext(), 24));

        return holder;
    }

    @Override
    public void onBindViewHolder(BannerGridViewHolder holder, int position) {
        // Assumes the entry in items at a bound position is a BannerGrid; any other
        // ChapterContentItemBase subtype throws ClassCastException here.
        BannerGrid bannerGrid = (BannerGrid) items.get(position);

        // A new adapter on every bind replaces whatever the recycled row showed before, so no
        // state from the previous grid carries over.
        BannerAdapter2 adapter = new BannerAdapter2(bannerGrid.banners);
        holder.bannerList.setAdapter(adapter);
    }



    /**
     * A non-static inner class, so openLink can reach the enclosing binder's context.
     */
    public class BannerAdapter2 extends RecyclerView.Adapter<BannerGridBinder.BannerViewHolder> {

        public List<BannerGrid.Banner> banners;

        public BannerAdapter2(List<BannerGrid.Banner> banners) {
            this.banners = banners;
        }

        @Override
        public BannerGridBinder.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false);
            return new BannerGridBinder.BannerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BannerGridBinder.BannerViewHolder holder, int position) {
            BannerGrid.Banner banner = banners.get(position);

            holder.titleView.setText(banner.title);

            RequestCreator rc = Picasso.get().load(banner.image);
            // fit and centerCrop scale the image to the ImageView's measured bounds and crop the
            // overflow; no load callback is passed.
            rc.fit();
            rc.centerCrop();
            rc.into(holder.bannerImage, null);

            // The else branch matters because holders are recycled: without clearing the listener,
            // a banner with no link would keep the previous banner's click listener.
            if (!TextUtils.isEmpty(banner.link)) {
                holder.itemView.setOnClickListener(new BannerLinkClickListener(this, banner));
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }

        // Opens the banner's link in a viewer; failures are only logged.
        void openLink(BannerGrid.Banner banner) {
            try {
                // Uses the binder's context, not the clicked view's, and ACTION_VIEW leaves the
                // choice of handling app to the system.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.link)));
            } catch (Exception ex) {
                Log.e(TAG, "Exception", ex);
            }
        }

    }

    /**
     * Holds one banner cell's image and title views, which are looked up once when the holder is
     * created.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bannerImage;
        public final TextView titleView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.banner);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Outer row holder; bannerList is the nested list that gets a new adapter on each bind.
     */
    public static class BannerGridViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView bannerList;

        public BannerGridViewHolder(View itemView) {
            super(itemView);
            bannerList = (RecyclerView) itemView.findViewById(R.id.banners);
        }
    }
}
