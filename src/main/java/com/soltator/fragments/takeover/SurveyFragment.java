/*
 * Takeover screen that asks a survey question. It needs the banner-location message and the
 * banner's answer options, and it closes the activity if either is missing. Otherwise it shows the
 * message's image and texts, binds the shared buttons, and lists the answers in a RecyclerView
 * whose adapter reports back through a SurveyCallback tied to this fragment. onBannerAccepted
 * swaps the default options for the close button.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import app.checkout.util.CheckoutUtils;
import app.takeover.callbacks.SurveyCallback;
import app.takeover.callbacks.SurveyClickListener;
import app.vintage.RichTextRenderer;
import app.ui.adapters.SurveyAnswerAdapter;

import java.util.List;

import soltator.web.app.R;

public class SurveyFragment extends BaseFragment {
    public static final int UNSET = 0;

    public TakeoverBanner banner;
    public Banner serverBanner;
    public ImageView topImage;
    public TextView headerMessage, messageView;
    public Group defaultOptions;
    public TextView closeButton;

    @Override
    public BannerType getBannerType() {
        return BannerType.SURVEY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);
        banner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        serverBanner = (Banner) getArguments().getSerializable("server_banner");
        topImage = view.findViewById(R.id.top_image);
        headerMessage = view.findViewById(R.id.header_message);
        messageView = view.findViewById(R.id.message);
        RecyclerView recyclerView = view.findViewById(R.id.survey_recycler_view);
        defaultOptions = view.findViewById(R.id.default_options);
        closeButton = view.findViewById(R.id.close);

        // The title, message and image all come from this message, so without it there is nothing
        // to show.
        TakeoverMessage takeoverMessage = CheckoutUtils.findTakeoverMessage(banner, MessageLocation.banner, null);
        if (takeoverMessage == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // The top image comes from the message, not from the banner itself.
        if (takeoverMessage.top_image_url != null) {
            loadTopImage(topImage, takeoverMessage.top_image_url);
        }

        // The buttons are bound before the answer options are checked, so they are already wired
        // even when the activity then finishes.
        bindButtons(view, banner, serverBanner);
        if (!TextUtils.isEmpty(takeoverMessage.title_message)) {
            RichTextRenderer.setMarkdownText(headerMessage, takeoverMessage.title_message);
        }

        if (!TextUtils.isEmpty(takeoverMessage.message)) {
            RichTextRenderer.setMarkdownText(messageView, takeoverMessage.message);
        }

        // A null list closes the screen, while an empty list still shows an adapter with no
        // answers.
        List<AnswerOption> answerOptions = banner.answer_options;
        if (answerOptions == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        recyclerView.setAdapter(new SurveyAnswerAdapter(answerOptions, new SurveyCallback(this)));
        closeButton.setOnClickListener(new SurveyClickListener(this));

        return view;
    }

    @Override
    public String getTrackingName() {
        return "Answer survey";
    }

    @Override
    public void onBannerAccepted() {
        // Runs after acceptance: the default options group animates out and the close button
        // animates in.
        AnimationUtils.hideView(defaultOptions);
        AnimationUtils.showView(closeButton);
    }
}
