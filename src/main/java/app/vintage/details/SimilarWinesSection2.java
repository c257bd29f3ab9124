/*
 * Recycler section that shows a "Similar Wines" carousel for a vintage, with a label image, a
 * subheading worded from the wine's style or region, and a show-me button. The section has no rows
 * while vintages is empty. Setup happens in onCreateViewHolder, which reads vintages, wineIds, the
 * vintage and userVintage at the moment the holder is made. vintages, wineIds and metadata are
 * public and assigned from outside, and SimilarWinesClickListener2 receives the section and holder
 * for the button.
 */
package app.vintage.details;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.recycler.binding.AdapterConfig;
public class SimilarWinesSection2 extends BaseSectionAdapter {

    public final UserVintage userVintage;
    public final Vintage vintage;
    public final FragmentActivity activity;
    /**
     * Start as shared empty lists rather than null so the isEmpty checks work before data arrives;
     * they must be replaced, not added to, since Collections.emptyList is immutable.
     */
    public List<Vintage> vintages = Collections.emptyList();
    public List<Long> wineIds = Collections.emptyList();
    /** What the similar wines were found by, as the loaded event gives it. */
    public Object metadata;

    public SimilarWinesSection2(AdapterConfig config, FragmentActivity activity, UserVintage userVintage, Vintage vintage) {
        super(config);
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public int getSectionCount() {
        // One row when there are similar wines, none otherwise; e.g. an empty list keeps the whole
        // section out of the recycler.
        return vintages.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimilarWinesViewHolder viewHolder = (SimilarWinesViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SimilarWinesViewHolder viewHolder = new SimilarWinesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.similar_wines_layout, parent, false));
        // A fresh adapter per holder, given the similar-wines analytics event, the similar-wines
        // tracking source and the activity's fragment manager; it receives the current vintages
        // and a fixed title.
        PerfectBottleAdapter similarWinesAdapter = new PerfectBottleAdapter(activity, Analytics.Event.WINE_SIMILAR_WINES_WINE, TrackingSource.SIMILAR_WINES_WINE_PAGE, false, activity.getSupportFragmentManager());
        similarWinesAdapter.addVintages(vintages);
        similarWinesAdapter.title = "Similar Wines";
        viewHolder.winesList.setAdapter(similarWinesAdapter);

        if (vintages != null) {
            // Items become selectable, and best reviews for the same vintages are loaded into the
            // adapter through ReviewHelper.
            similarWinesAdapter.selectable = true;
            ReviewHelper.loadBestReviews(similarWinesAdapter, vintages);
        }

        if (vintage != null && vintage.getLocal_wine() != null) {
            // getLocal_wine() is checked for null before it is dereferenced.
            final Long styleId = vintage.getLocal_wine().getStyle_id();
            // Subheading choice: the style name when the style row exists with a name; otherwise
            // region plus short wine type when wine ids exist and a region is known; otherwise
            // just the wine type. With no style id the subheading keeps whatever the layout gave
            // it.
            if (styleId != null) {
                WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(styleId);
                viewHolder.subHeading.setText(null);
                if (wineStyle != null && !TextUtils.isEmpty(wineStyle.getName())) {
                    viewHolder.subHeading.setText(activity.getString(R.string.interesting_regional_style_wines, wineStyle.getName()));
                } else if (vintage.getLocal_wine() != null) {
                    final String region = VintageHelper.getRegionName(vintage);

                    if (!wineIds.isEmpty() && !TextUtils.isEmpty(region)) {
                        final String typeName = CheckoutUtils.getShortWineTypeLabel(vintage.getLocal_wine().getType_id(), activity);
                        viewHolder.subHeading.setText(activity.getString(R.string.interesting_region_wine_type_wines, region, typeName));
                    } else {
                        viewHolder.subHeading.setText(activity.getString(R.string.wine_type_wines_you_might_like, CheckoutUtils.getShortWineTypeLabel(vintage.getLocal_wine().getType_id(), activity)));
                    }
                }
            }
        }

        // The placeholder is set directly first, so the view has an image even when no label URI
        // exists and Picasso is never called.
        viewHolder.image.setImageResource(2131233145);

        // A user vintage's own image takes precedence over the vintage's label image.
        final Uri labelImageUri = userVintage != null ? UserVintageUtils.getImageUri(userVintage) : VintageHelper.getLabelImageUri(vintage);
        if (labelImageUri != null) {
            RequestCreator imageRequest = Picasso.get().load(labelImageUri);
            imageRequest.placeholder(2131233145);
            // fit scales to the ImageView's measured size, deferring the load until the view is
            // laid out, and centerCrop fills that size by cropping the overflow.
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(viewHolder.image, null);
        }

        viewHolder.showMeButton.setOnClickListener(new SimilarWinesClickListener2(this, viewHolder));

        return viewHolder;
    }

    public static class SimilarWinesViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView subHeading;
        public final RecyclerView winesList;
        public final View showMeButton;

        public SimilarWinesViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            TextView heading = itemView.findViewById(R.id.heading);
            subHeading = itemView.findViewById(R.id.sub_heading);
            winesList = itemView.findViewById(R.id.wines);
            // Nested scrolling is turned off so the inner list does not take scroll gestures from
            // the outer recycler.
            winesList.setNestedScrollingEnabled(false);
            showMeButton = itemView.findViewById(R.id.show_me);
        }
    }
}
