/*
 * Pager adapter for onboarding pages whose count and step mapping depend on the label variant.
 * Each page is an OnboardingMessageFragment that receives its step, whether it is the last page,
 * and a rating group that only step FOUR uses. rating may be set after construction and is read
 * each time a fragment is created.
 */
package d.v.m0.onboarding;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.elbevik.fragments.OnboardingMessageFragment;

import market.settings.LabelVariant;
import market.settings.OnboardingStep;

public class OnboardingPagerAdapter extends FragmentStateAdapter {

    public final LabelVariant variant;
    public Integer rating;

    public OnboardingPagerAdapter(Fragment fragment, LabelVariant variant) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.variant = variant;
    }

    @Override
    public int getItemCount() {
        if (LabelVariant.SHORT.equals(variant)) {
            return 1;
        }

        if (LabelVariant.VERSION_B.equals(variant)) {
            return 5;
        }

        return 6;
    }

    @Override
    public Fragment createFragment(final int position) {
        if (LabelVariant.SHORT.equals(variant)) {
            return OnboardingMessageFragment.newInstance(OnboardingStep.values()[5], true, 0);
        }

        // VERSION_B skips the first step: position 0 maps to values()[1] and position 4 to
        // values()[5], while other non-SHORT variants map position n to values()[n].
        OnboardingStep step = OnboardingStep.values()[position + (LabelVariant.VERSION_B.equals(variant) ? 1 : 0)];
        boolean isLast = position == getItemCount() - 1;

        if (OnboardingStep.FOUR.equals(step)) {
            int ratingGroup = 0;

            if (OnboardingStep.FOUR.equals(step)) {
                // A null rating or one of 10 or less gives group 2, 11 to 100 gives group 1, and
                // above 100 stays at group 0; for example, 50 gives 1 and 150 gives 0.
                if (rating != null) {
                    if (rating <= 100) {
                        if (rating > 10) {
                            ratingGroup = 1;
                        } else {
                            ratingGroup = 2;
                        }
                    }
                } else {
                    ratingGroup = 2;
                }
            }

            return OnboardingMessageFragment.newInstance(step, isLast, ratingGroup);
        }

        return OnboardingMessageFragment.newInstance(step, isLast, 0);
    }
}
