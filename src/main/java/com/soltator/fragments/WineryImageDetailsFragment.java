/*
 * Shows a winery header page. It reads a winery id and an optional sponsorship object from the
 * fragment arguments, loads the winery from the local database, and fills in the background, name,
 * region and country. A background video is passed, with a MediaPlayer kept in a field, to
 * WineDataSaver.setupVideoThumbnail; without a video, the background image is loaded with Picasso.
 * The read-more link opens the sponsorship screen only when a sponsorship object was passed, and
 * is hidden otherwise.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;
import app.vintage.WineDataSaver;

import java.io.Serializable;

import soltator.web.app.R;

public class WineryImageDetailsFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public MediaPlayer mediaPlayer;

    public WineryImageDetailsFragment() {
        // Passing the layout to the Fragment constructor lets the default onCreateView inflate it,
        // so only onViewCreated is overridden.
        super(R.layout.fragment_winery_image_details);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is created in onViewCreated and released here, or when the view is built
        // again, so it lives past onDestroyView.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // The player never got a data source, so there is nothing to stop.
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, or when no winery with the id is stored, the views keep their layout
        // defaults.
        if (getArguments() == null) {
            return;
        }
        long wineryId = getArguments().getLong("object_id");
        WinerySponsorshipBackend winerySponsorshipBackend = null;
        // The sponsorship is optional and is read back as a Serializable.
        if (getArguments().containsKey("ARG_WINERY_SPONSORSHIP_BACKEND")) {
            winerySponsorshipBackend
                    = (WinerySponsorshipBackend) getArguments()
                    .getSerializable("ARG_WINERY_SPONSORSHIP_BACKEND");
        }
        Winery winery = WineDatabaseHelper.getWineryDao().load(wineryId);
        if (winery == null) {
            return;
        }
        ImageView wineryImage = view.findViewById(R.id.winery_image);
        TextureView parallaxVideo = view.findViewById(R.id.parallax_video);
        TextView wineryAccountName = view.findViewById(R.id.winery_name);
        TextView wineryRegion = view.findViewById(R.id.region);
        ImageView countryFlag = view.findViewById(R.id.country_flag);
        TextView wineryCountry = view.findViewById(R.id.country);
        TextView readMore = view.findViewById(R.id.read_more);
        Group regionGroup = view.findViewById(R.id.region_group);

        final WineImage wineryBackgroundWineImage = winery.getBackgroundImage();
        final Uri wineryBackgroundVideo = winery.getBackgroundVideo();

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // A new player is created on every build, whether or not the winery has a video.
        mediaPlayer = new MediaPlayer();
        // A video takes priority over the background image; its URI is passed as a string together
        // with both the texture view and the image view.
        if (wineryBackgroundVideo != null) {
            WineDataSaver.setupVideoThumbnail(
                    mediaPlayer, getActivity().getBaseContext(),
                    wineryBackgroundVideo.toString(),
                    parallaxVideo,
                    wineryImage);
        } else {
            Picasso
                    .get()
                    .load(VintageHelper.getVariationUriForDensity(wineryBackgroundWineImage))
                    .noFade()
                    .placeholder(2131233145)
                    .error(2131233145)
                    .fit()
                    .centerCrop()
                    .into(wineryImage, null);
        }

        wineryAccountName.setText(winery.getName());
        Region region = winery.getLocal_region();
        // Region name, flag and country all come from the local region; without a region the whole
        // region group is hidden.
        if (region != null) {
            wineryRegion.setText(region.getName());
            countryFlag.setImageDrawable(
                    ViewUtils.getCountryFlagDrawable(
                            getContext(),
                            region.getCountry())
            );
            wineryCountry.setText(CheckoutUtils.getCountryName(region.getCountry()));
        } else {
            regionGroup.setVisibility(View.GONE);
        }
        // Copied into a variable assigned only once, because the anonymous listener can only
        // capture effectively final locals and winerySponsorshipBackend is assigned twice.
        WinerySponsorshipBackend winerySponsorshipBackendConsumed = winerySponsorshipBackend;
        if (winerySponsorshipBackendConsumed != null) {
            readMore.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    Intent intent = new Intent(getContext(), WinerySponsorshipActivity.class);
                    // The sponsorship object is passed on as a Serializable extra, and opening it
                    // is logged as an analytics event.
                    intent.putExtra(
                            "ARG_WINERY_SPONSORSHIP_BACKEND",
                            winerySponsorshipBackendConsumed
                    );
                    getActivity().startActivity(intent);
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_MEET_WINERY_OPEN, new Serializable[0]);
                }
            });
        } else {
            readMore.setVisibility(View.GONE);
        }
    }
}
