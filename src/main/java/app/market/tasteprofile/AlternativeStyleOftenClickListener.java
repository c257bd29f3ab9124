/*
 * Click handler that sends a tap on the frequent option of the alternative style questionnaire
 * into the fragment's shared option handling, fixed to FrequencyLevel.OFTEN.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;

import market.settings.FrequencyLevel;

public final class AlternativeStyleOftenClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireAlternativeStyleFragment fragment;

    @Override
    public final void onClick(View view) {
        // The clicked view is passed along so the fragment can act on the tapped option itself.
        this.fragment.setupOptionClicks(view, FrequencyLevel.OFTEN);
    }

    public AlternativeStyleOftenClickListener(TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment) {
        this.fragment = tasteProfileQuestionnaireAlternativeStyleFragment;
    }
}
