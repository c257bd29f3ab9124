/*
 * Handles a tap on the "sometimes" answer of the alternative-style questionnaire by passing the
 * tapped view and FrequencyLevel.SOMETIMES to the fragment's setupOptionClicks, which the never
 * and rarely listeners share.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;

import market.settings.FrequencyLevel;

public final class SometimesClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireAlternativeStyleFragment fragment;

    public SometimesClickListener(TasteProfileQuestionnaireAlternativeStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setupOptionClicks(view, FrequencyLevel.SOMETIMES);
    }
}
