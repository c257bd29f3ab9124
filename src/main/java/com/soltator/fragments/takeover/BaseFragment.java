/*
 * Base for takeover banner fragments: each subclass supplies its banner type, a tracking name and
 * its own reaction to acceptance. handleBannerClick is the shared accept path, and subclasses can
 * reshape the posted banner by overriding applyClickAction. bindButtons connects the signup and
 * skip buttons to click listeners that receive this fragment and the server banner.
 */
package com.soltator.fragments.takeover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.soltator.views.PicassoHelper;

import app.analytics.Analytics;
import app.takeover.callbacks.BannerDetailClickListener;
import app.takeover.callbacks.BannerDismissClickListener;
import app.takeover.callbacks.FragmentBlurCallback;
import app.jobs.PostBannerJob;

import java.io.Serializable;

import soltator.web.app.R;

public abstract class BaseFragment extends Fragment {

    public abstract BannerType getBannerType();

    public abstract void onBannerAccepted();

    public abstract String getTrackingName();

    /**
     * Loads the low- and high-resolution images through the blurred-image helper, with a callback
     * tied to this fragment. The image must not be null.
     */
    public void loadTopImage(ImageView im, Image image) {
        PicassoHelper.loadBlurredImage(image.low_res, image.hi_res, im, new FragmentBlurCallback(this));
    }

    /**
     * Changes the given banner in place and returns it; subclasses override this to attach data
     * such as a payload.
     */
    public Banner applyClickAction(Banner clientBanner) {
        clientBanner.action = BannerAction.click;
        return clientBanner;
    }

    public void handleBannerClick(Banner clientBanner) {
        // The click action is set before the job is built so the posted banner carries it; the
        // subclass reaction runs only after the post is queued.
        applyClickAction(clientBanner);
        MainApplication.sessionManager.addJob(new PostBannerJob(clientBanner));
        onBannerAccepted();
        // The values alternate as key and value: "Type" maps to the banner type name and "Action
        // type" maps to the tracking name.
        Serializable[] payload = {"Type", getBannerType().toString(), "Action type", getTrackingName()};
        Analytics.Event event = Analytics.Event.TAKEOVER_BANNER_ACTION;
        CoreApplication.instance.logEventWithPayload(event, payload);
    }

    public void bindButtons(View view, TakeoverBanner takeoverBanner, Banner serverBanner) {
        TextView signupButton = view.findViewById(R.id.signup);
        TextView skipButton = view.findViewById(R.id.skip);
        // The signup button is optional in a layout, but the skip button is used without a check,
        // so every layout must have one.
        if (signupButton != null) {
            signupButton.setText(takeoverBanner.action_button_text);
            signupButton.setOnClickListener(new BannerDetailClickListener(this, serverBanner));
        }
        skipButton.setText(takeoverBanner.skip_button_text);
        skipButton.setOnClickListener(new BannerDismissClickListener(this, serverBanner));

    }
}
