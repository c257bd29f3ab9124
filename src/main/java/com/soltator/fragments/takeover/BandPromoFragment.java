/*
 * Takeover screen that promotes a band. It reads the takeover and server banners from the
 * arguments and closes the activity if the takeover banner or its band is absent. Otherwise it
 * binds the shared buttons, the top image and the markdown title and message. Accepting the banner
 * opens MainActivity with the band and closes the takeover.
 */
package com.soltator.fragments.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.models.Band;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import app.vintage.RichTextRenderer;

import soltator.web.app.R;

public class BandPromoFragment extends BaseFragment {

    public static final int UNSET = 0;
    public Band band;

    @Override
    public BannerType getBannerType() {
        return BannerType.BAND_PROMO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_band_promo, container, false);
        ImageView topImageView = view.findViewById(R.id.top_image);
        TextView headerMessage = view.findViewById(R.id.header_message);
        TextView messageView = view.findViewById(R.id.message);
        // The argument keys "takeover_banner" and "server_banner" are shared by every takeover
        // fragment.
        TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");

        if (takeoverBanner == null) {
            // The inflated view is still returned so onCreateView has a view while the activity
            // finishes.
            getActivity().supportFinishAfterTransition();
            return view;
        }
        // Kept in a field because onBannerAccepted sends it on to MainActivity.
        band = takeoverBanner.band;
        if (band == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        bindButtons(view, takeoverBanner, serverBanner);
        loadTopImage(topImageView, takeoverBanner.top_image_url);
        if (!TextUtils.isEmpty(takeoverBanner.title_message)) {
            RichTextRenderer.setMarkdownText(headerMessage, takeoverBanner.title_message);
        }
        if (!TextUtils.isEmpty(takeoverBanner.message)) {
            RichTextRenderer.setMarkdownText(messageView, takeoverBanner.message);
        }
        return view;
    }

    @Override
    public String getTrackingName() {
        // Sent as the "Action type" value in the analytics event that handleBannerClick logs.
        return "Open Market";
    }

    @Override
    public void onBannerAccepted() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Passed as an intent extra under "takeover band", so Band must be Serializable or
        // Parcelable for this call to compile.
        intent.putExtra("takeover band", band);
        startActivity(intent);
        getActivity().supportFinishAfterTransition();
    }
}
