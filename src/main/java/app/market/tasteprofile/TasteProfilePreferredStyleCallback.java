/*
 * Called when the style choice animation ends, it passes the wine color captured at construction
 * to the preferred style fragment's listener through onStyleSelected.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import app.market.actions.AnimationEndCallback;
import market.settings.WineColor;

public final class TasteProfilePreferredStyleCallback implements AnimationEndCallback {
    public final TasteProfileQuestionnairePreferredStyleFragment fragment;
    public final WineColor presenter;

    @Override
    public final void onAnimationDone() {
        // The listener is looked up when the animation finishes, not when the callback is built.
        this.fragment.listener.onStyleSelected(this.presenter);
    }

    public TasteProfilePreferredStyleCallback(TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment, WineColor wineColor) {
        this.fragment = tasteProfileQuestionnairePreferredStyleFragment;
        this.presenter = wineColor;
    }
}
