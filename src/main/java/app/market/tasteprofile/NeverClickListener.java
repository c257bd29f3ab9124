/*
 * Handles a tap on the "never" answer of the alternative-style questionnaire by handing the tapped
 * view and FrequencyLevel.NEVER to the fragment's setupOptionClicks, the same method the rarely
 * and sometimes listeners use.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;

import market.settings.FrequencyLevel;

public final class NeverClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireAlternativeStyleFragment fragment;

    public NeverClickListener(TasteProfileQuestionnaireAlternativeStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setupOptionClicks(view, FrequencyLevel.NEVER);
    }
}
