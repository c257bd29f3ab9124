/*
 * Takeover screen that signs the user up for deals by email. onCreateView binds the views, shows
 * the banner-location message and prefills the email from the account unless a non-empty entry was
 * saved. A signup click goes through the overridden handleBannerClick, which checks the email
 * before running the base flow. The base flow calls applyClickAction, which attaches the email as
 * payload, and then onBannerAccepted, which swaps the form for a success or confirm message and
 * shows the close button.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import app.checkout.util.CheckoutUtils;
import app.takeover.callbacks.DealSubscribeClickListener;
import app.vintage.RichTextRenderer;
import app.api.ApiClient;

import soltator.web.app.R;

public class DealSubscribeFragment extends BaseFragment {
    public static final int UNSET = 0;
    public EditText emailField;
    public TextView headerMessage, successHeader, confirmationHeader, errorMessage;
    public TextView signupButton, skipButton, closeButton;
    public TakeoverBanner banner;

    @Override
    public BannerType getBannerType() {
        return BannerType.DEAL_SUBSCRIBE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_subscribe, container, false);

        banner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");

        ImageView topImageView = view.findViewById(R.id.top_image);
        headerMessage = view.findViewById(R.id.header_message);
        successHeader = view.findViewById(R.id.header_success);
        confirmationHeader = view.findViewById(R.id.header_confirmation);
        errorMessage = view.findViewById(R.id.error_message);
        signupButton = view.findViewById(R.id.signup);
        skipButton = view.findViewById(R.id.skip);
        closeButton = view.findViewById(R.id.close);
        emailField = view.findViewById(R.id.email);

        bindButtons(view, banner, serverBanner);
        // Unlike the band promo, the top image is optional here.
        if (banner.top_image_url != null) {
            loadTopImage(topImageView, banner.top_image_url);
        }
        // Takes the header text from the message for the banner location, if there is one; with no
        // message or empty text, the layout's header stays.
        TakeoverMessage takeoverMessage = CheckoutUtils.findTakeoverMessage(banner, MessageLocation.banner, null);
        String text = takeoverMessage != null ? takeoverMessage.text : null;
        if (!TextUtils.isEmpty(text)) {
            RichTextRenderer.setMarkdownText(headerMessage, text);
        }

        // The account email is prefilled only when no non-empty entry was saved, so text the user
        // typed before a recreation is not replaced.
        String enteredEmail = savedInstanceState != null ? savedInstanceState.getString("entered email") : null;
        if (TextUtils.isEmpty(enteredEmail)) {
            String prefilledEmail = ApiClient.getUserEmail();
            if (prefilledEmail != null) {
                emailField.setText(prefilledEmail);
            }
        }
        closeButton.setOnClickListener(new DealSubscribeClickListener(this));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the typed email under the key that onCreateView checks on recreation.
        outState.putString("entered email", emailField.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getTrackingName() {
        return "Sign up";
    }

    @Override
    public void onBannerAccepted() {
        String confirmedEmail = ApiClient.getUserEmail();
        String email = getEmail();
        MessageLocation location =
                confirmedEmail != null && confirmedEmail.equals(email) ?
                        MessageLocation.success : MessageLocation.confirm;
        TakeoverMessage takeoverMessage = CheckoutUtils.findTakeoverMessage(banner, location, null);
        // The success header replaces the normal header only when the chosen message has a
        // non-empty header.
        String text = takeoverMessage != null ? takeoverMessage.header : null;
        if (!TextUtils.isEmpty(text)) {
            headerMessage.setVisibility(View.GONE);
            RichTextRenderer.setMarkdownText(successHeader, text);
            successHeader.setVisibility(View.VISIBLE);
        }
        takeoverMessage = CheckoutUtils.findTakeoverMessage(banner, location, null);
        // The same message's body text, when non-empty, fills the confirmation view.
        text = takeoverMessage != null ? takeoverMessage.text : null;
        if (!TextUtils.isEmpty(text)) {
            RichTextRenderer.setMarkdownText(confirmationHeader, text);
            confirmationHeader.setVisibility(View.VISIBLE);
        }

        // Hides the form and shows only the close button once the signup is sent.
        emailField.setVisibility(View.GONE);
        signupButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Banner applyClickAction(Banner clientBanner) {
        clientBanner.action = BannerAction.click;
        // Sends the typed email with the click so the posted banner carries the address.
        BannerPayload payload = new BannerPayload();
        payload.email = getEmail();
        clientBanner.payload = payload;
        return clientBanner;
    }

    @Override
    public void handleBannerClick(Banner banner) {
        // An address that does not match the platform email pattern, such as "name@", shows the
        // error and returns before anything is posted or accepted.
        if (!Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            errorMessage.setText(R.string.error_email);
            AnimationUtils.showView(errorMessage);
            return;
        }
        super.handleBannerClick(banner);
        // Runs after a valid submit to clear any earlier error.
        AnimationUtils.hideView(errorMessage);
    }

    public final String getEmail() {
        return emailField.getText().toString();
    }
}
