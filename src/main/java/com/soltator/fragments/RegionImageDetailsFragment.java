/*
 * Shows one region's image and a line with its name, country and flag, using the region loaded
 * from the "object_id" argument; tapping that line opens the region page and logs an analytics
 * event.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;

import java.io.Serializable;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class RegionImageDetailsFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    public RegionImageDetailsFragment() {
        // Passing the layout to the Fragment constructor lets the default onCreateView inflate it.
        super(R.layout.fragment_region_image_details);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, or no region for the id, the layout stays unfilled; a missing
        // "object_id" reads as 0.
        if (getArguments() == null) {
            return;
        }
        long objectId = getArguments().getLong("object_id");
        final Region region = WineDatabaseHelper.getRegionDao().load(objectId);
        if (region == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.region_image);
        TextView infoView = view.findViewById(R.id.region_info);
        WineImage image = region.getWineImage();
        // The density-specific image is loaded with the default label as placeholder and error
        // image; fit waits for the view's size and centerInside keeps the whole image inside it.
        RequestCreator imageRequestBuilder = Picasso.get().load(VintageHelper.getVariationUriForDensity(image));
        imageRequestBuilder.noFade();
        imageRequestBuilder.placeholder(R.drawable.default_wine_label);
        imageRequestBuilder.error(R.drawable.default_wine_label);
        imageRequestBuilder.fit();
        imageRequestBuilder.centerInside();
        imageRequestBuilder.into(imageView, null);

        // The text is formatted from the region name and its country's name, with the country flag
        // drawn on its left.
        infoView.setText(getString(R.string.region_country, region.getName(), CheckoutUtils.getCountryName(region.getCountry())));
        infoView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(getContext(),
                region.getCountry()), null, null, null);

        // The throttled listener opens the region page with the region id under the same
        // "object_id" key, then logs the action.
        infoView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = new Intent(getContext(), RegionPageDetailActivity.class);
                intent.putExtra("object_id", region.getId());
                startActivity(intent);
                Serializable[] properties = {"Type", "Open region page"};
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_SCREEN_ACTION, properties);
            }
        });

    }
}
