/*
 * Handles a tap on a survey answer. It looks up the takeover message the banner defines for that
 * answer and reports the banner's question and the given answer through the fragment's banner
 * click handling. It then shows the message in the survey fragment: the close button text, the
 * header, the body and the top image. Empty text fields clear their views, and a missing image
 * clears the top image.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.view.View;

import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.Image;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import app.checkout.util.CheckoutUtils;
import app.takeover.callbacks.SurveyCallback;
import app.vintage.RichTextRenderer;

public final class SurveyAnswerClickListener implements View.OnClickListener {
    public final SurveyAnswerAdapter presenter;
    public final SurveyAnswerAdapter.SurveyAnswerHolder viewHolder;

    @Override
    public final void onClick(View view) {
        SurveyAnswerAdapter surveyAdapter = this.presenter;
        SurveyAnswerAdapter.SurveyAnswerHolder surveyViewHolder = this.viewHolder;
        SurveyAnswerAdapter.SurveyAnswerListener answerListener = surveyAdapter.listener;
        int position = surveyViewHolder.getAdapterPosition();
        // getAdapterPosition is negative when the holder is no longer bound or its position is
        // pending, so such taps are ignored.
        if (position < 0) {
            return;
        }
        AnswerOption answerOption = surveyAdapter.answers.get(position);
        // The cast requires the adapter's listener to be a SurveyCallback; its fragment holds both
        // the displayed TakeoverBanner and the server Banner.
        SurveyFragment surveyFragment = ((SurveyCallback) answerListener).fragment;
        // An answer with no matching message leaves the survey as it is.
        TakeoverMessage takeoverMessage = CheckoutUtils.findTakeoverMessage(surveyFragment.banner, MessageLocation.answer, answerOption.option);
        if (takeoverMessage == null) {
            return;
        }
        surveyFragment.closeButton.setText(takeoverMessage.action_button);
        Banner banner = surveyFragment.serverBanner;
        TakeoverBanner displayedBanner = surveyFragment.banner;
        // The server banner object is changed in place to carry the displayed question and the
        // answer from the message before handleBannerClick receives it.
        banner.question = displayedBanner.question;
        banner.answer = takeoverMessage.answer_given;
        surveyFragment.handleBannerClick(banner);
        // Title and body are rendered as markdown; an empty value clears the view so text from an
        // earlier answer does not remain.
        if (!TextUtils.isEmpty(takeoverMessage.title_message)) {
            RichTextRenderer.setMarkdownText(surveyFragment.headerMessage, takeoverMessage.title_message);
        } else {
            surveyFragment.headerMessage.setText((CharSequence) null);
        }
        if (!TextUtils.isEmpty(takeoverMessage.message)) {
            RichTextRenderer.setMarkdownText(surveyFragment.messageView, takeoverMessage.message);
        } else {
            surveyFragment.messageView.setText((CharSequence) null);
        }
        Image image = takeoverMessage.top_image_url;
        if (image != null) {
            surveyFragment.loadTopImage(surveyFragment.topImage, image);
        } else {
            surveyFragment.topImage.setImageDrawable(null);
        }
    }

    public SurveyAnswerClickListener(SurveyAnswerAdapter surveyAdapter, SurveyAnswerAdapter.SurveyAnswerHolder surveyViewHolder) {
        this.presenter = surveyAdapter;
        this.viewHolder = surveyViewHolder;
    }
}
