/*
 * Supplies fixed title, intro and image resources to the signup flow base; the button text
 * resource is 0, which is not a valid resource id.
 */
package app.market.band;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;

public class WineClubFeatureBinder extends SignupFlowBinderBase {
    public WineClubFeatureBinder(AdapterConfig config) {
        super(config);
    }

    @Override
    public int getTitleRes() {
        return R.string.honest_with_you;
    }

    @Override
    public int getIntroRes() {
        return R.string.no_membership_fees;
    }

    @Override
    public int getImageRes() {
        return R.drawable.ic_vwc_case;
    }

    @Override
    public int getButtonTextRes() {
        return 0;
    }
}
