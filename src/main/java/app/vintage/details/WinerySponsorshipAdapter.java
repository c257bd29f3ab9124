/*
 * Binds one winery sponsorship card from the winery and sponsorship fields, which callers set
 * before binding. The card shows the winery image, a country flag, the sponsorship image and the
 * extract text, and the whole card gets a click listener. Images load through Picasso and are
 * skipped when no local or variation URI exists.
 */
package app.vintage.details;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.vintage.VintageHelper;
import android.view.LayoutInflater;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.recycler.binding.AdapterConfig;
public class WinerySponsorshipAdapter extends BaseSectionAdapter {
    public final BaseActivity activity;
    public long wineryId;
    public long vintageId;
    public Winery winery;
    public WinerySponsorshipBackend sponsorship;

    public WinerySponsorshipAdapter(AdapterConfig config, BaseActivity activity) {
        super(config);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SponsorshipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.winer_sponsorship_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SponsorshipViewHolder h = (SponsorshipViewHolder) holder;
        // Without both objects the bind returns early, leaving the card's views as they are and
        // with no click listener.
        if (winery == null || sponsorship == null) {
            return;
        }

        Uri wineryImageUri = VintageHelper.getLocalImageUri(winery.getWineImage());
        if (wineryImageUri != null) {
            RequestCreator request = Picasso.get().load(wineryImageUri);
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.into(h.wineryImage, null);
        }
        // The flag lookup receives a null country when the winery has no local region.
        String country = null;
        if (winery.getLocal_region() != null) {
            country = winery.getLocal_region().getCountry();
        }
        h.countryImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, country));

        WineImageBackend image = sponsorship.image;
        // The sponsorship image URI is taken from the image's variations, and null is passed when
        // the sponsorship has no image.
        Uri sponsorshipImageUri = VintageHelper.getVariationUri(image != null ? image.variations : null);
        if (sponsorshipImageUri != null) {
            RequestCreator request = Picasso.get().load(sponsorshipImageUri);
            request.transform(PicassoHelper.transformationCornerRadiusFive);
            request.fit();
            request.centerCrop();
            request.into(h.sponsorshipImage, null);
        }
        h.extract.setText(sponsorship.extract);
        h.itemView.setOnClickListener(new WinerySponsorshipClickListener(this, h));
    }

    public static class SponsorshipViewHolder extends RecyclerView.ViewHolder {
        public final ImageView wineryImage;
        public final ImageView countryImage;
        public final ImageView sponsorshipImage;
        public final TextView extract;

        public SponsorshipViewHolder(View inflate) {
            super(inflate);
            wineryImage = inflate.findViewById(R.id.winery_image);
            countryImage = inflate.findViewById(R.id.winery_country_image);
            sponsorshipImage = inflate.findViewById(R.id.sponsorship_card_image);
            extract = inflate.findViewById(R.id.extract);
            TextView readMore = inflate.findViewById(R.id.read_more);
        }
    }
}
