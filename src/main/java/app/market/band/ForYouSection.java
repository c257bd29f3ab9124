/*
 * Gives a signup-flow band its intro, title, button text and image as resource ids. The click
 * listener is handed to the base class.
 */
package app.market.band;

import android.view.View;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;

public class ForYouSection extends SignupFlowBinderBase {
    /**
     * The listener goes to the base constructor that takes one. This band supplies real button
     * text, unlike the band that returns zero for it.
     */
    public ForYouSection(AdapterConfig helper, View.OnClickListener actionListener) {
        super(helper, actionListener);
    }

    @Override
    public int getIntroRes() {
        return R.string.nobody_knows_your_taste_better_than_you;
    }

    @Override
    public int getTitleRes() {
        return R.string.made_for_you;
    }

    @Override
    public int getButtonTextRes() {
        return R.string.show_me;
    }

    @Override
    public int getImageRes() {
        return R.drawable.ic_vwc_you;
    }
}
