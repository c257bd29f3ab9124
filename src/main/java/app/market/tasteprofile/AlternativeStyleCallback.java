/*
 * Runs when the option animation ends and reports the fragment's selected style, with the
 * frequency level given at construction, to the fragment's listener.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;

import app.market.actions.AnimationEndCallback;
import market.settings.FrequencyLevel;

public final class AlternativeStyleCallback implements AnimationEndCallback {
    public final TasteProfileQuestionnaireAlternativeStyleFragment fragment;
    public final FrequencyLevel presenter;

    @Override
    public final void onAnimationDone() {
        // selectedStyle is read when the animation finishes, so a value changed during the
        // animation is the one reported.
        this.fragment.listener.onAlternativeStyleSelected(this.fragment.selectedStyle, this.presenter);
    }

    public AlternativeStyleCallback(TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment, FrequencyLevel frequencyLevel) {
        this.fragment = tasteProfileQuestionnaireAlternativeStyleFragment;
        this.presenter = frequencyLevel;
    }
}
