/*
 * Gives a signup-flow band its intro, title and rosette image as resource ids. No click listener
 * is passed to the base class.
 */
package app.market.band;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;

public class SourceWinesSection extends SignupFlowBinderBase {
    public SourceWinesSection(AdapterConfig helper) {
        super(helper);
    }

    @Override
    public int getIntroRes() {
        return R.string.source_our_wines;
    }

    @Override
    public int getTitleRes() {
        return R.string.more_for_you;
    }

    @Override
    public int getButtonTextRes() {
        // Zero is never a valid resource id, so it marks that this band has no button text.
        return 0;
    }

    @Override
    public int getImageRes() {
        return R.drawable.ic_vwc_rosette;
    }
}
