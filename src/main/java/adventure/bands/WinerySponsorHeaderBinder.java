/*
 * Binds a WinerySponsorHeaderBand into a header row with the winery's image, name and a formatted
 * region line. The image is loaded only from a local URI. Whether it loads, fails or is missing,
 * the hosting FragmentActivity's postponed enter transition is resumed, either through
 * PostponedTransitionCallback or directly. Region and country fall back to empty strings before
 * they are formatted.
 */
package adventure.bands;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import soltator.web.app.R;
import com.soltator.wine_adventure.models.WinerySponsorHeaderBand;

import app.checkout.util.CheckoutUtils;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;

public class WinerySponsorHeaderBinder extends ChapterContentBinder<WinerySponsorHeaderBinder.WinerySponsorViewHolder> {
    public WinerySponsorHeaderBinder(AdapterConfig config, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(config, context, fragmentManager, trackingSource);
    }

    @Override
    public void onBindViewHolder(WinerySponsorViewHolder holder, int position) {
        // The cast assumes the item at this position is a WinerySponsorHeaderBand.
        WinerySponsorHeaderBand winerySponsorHeaderBand = (WinerySponsorHeaderBand) items.get(position);
        Winery winery = winerySponsorHeaderBand.winery;
        // When there is no winery, nothing in the row is bound.
        if (winery != null) {
            // getLocalImageUri can return null, which takes the branch below instead of a Picasso
            // load.
            Uri imageUri = VintageHelper.getLocalImageUri(winery.getWineImage());
            if(imageUri != null) {
                RequestCreator rc = Picasso.get().load(imageUri);
                rc.transform(PicassoHelper.wineryImageTransformation);
                rc.fit();
                rc.centerCrop();
                // The transition resumes only after Picasso reports success or error for this
                // load.
                rc.into(holder.imageView, new PostponedTransitionCallback(this));
            } else if(context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                activity.supportStartPostponedEnterTransition();
            }
            holder.nameView.setText(winerySponsorHeaderBand.winery.getName());
            Region local_region = winerySponsorHeaderBand.winery.getLocal_region();
            String country = null;
            String regionName = null;

            // With no local region, both names stay null and are replaced by empty strings below.
            if (local_region != null) {
                regionName = winerySponsorHeaderBand.winery.getLocal_region().getName();
                country = winerySponsorHeaderBand.winery.getLocal_region().getCountry();
            }

            // Empty strings keep the formatted text from showing a literal null.
            if (regionName == null) {
                regionName = "";
            }
            if (country == null) {
                country = "";
            }
            // The format arguments are, in order, the raw country value, the region name and the
            // country's display name from CheckoutUtils. For example, a region named Napa with
            // country us passes us, Napa and getCountryName of us.
            holder.regionView.setText(context.getResources().getString(R.string.flag_winery_in_region_country, country, regionName, CheckoutUtils.getCountryName(country)));
        }
    }


    @Override
    public WinerySponsorViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.winery_sponsor_header_binder_item, parent, false);
        return new WinerySponsorViewHolder(view);
    }

    public static class WinerySponsorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final SpannableTextView regionView;

        public WinerySponsorViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.winery_image);
            nameView = itemView.findViewById(R.id.winery_name);
            regionView = itemView.findViewById(R.id.flag_region_country);
        }
    }
}
