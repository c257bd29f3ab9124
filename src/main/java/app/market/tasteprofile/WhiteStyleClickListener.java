/*
 * Handles a tap on the white option of the preferred-style questionnaire by passing the tapped
 * view and WineColor.WHITE to the fragment's setupOptions, which the red and sparkling listeners
 * share.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import market.settings.WineColor;

public final class WhiteStyleClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnairePreferredStyleFragment fragment;

    public WhiteStyleClickListener(TasteProfileQuestionnairePreferredStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setupOptions(view, WineColor.WHITE);
    }
}
