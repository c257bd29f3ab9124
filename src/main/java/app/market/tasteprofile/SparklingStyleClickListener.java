/*
 * Handles a tap on the sparkling option of the preferred-style questionnaire by passing the tapped
 * view and WineColor.SPARKLING to the fragment's setupOptions, which the red and white listeners
 * share.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import market.settings.WineColor;

public final class SparklingStyleClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnairePreferredStyleFragment fragment;

    public SparklingStyleClickListener(TasteProfileQuestionnairePreferredStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setupOptions(view, WineColor.SPARKLING);
    }
}
