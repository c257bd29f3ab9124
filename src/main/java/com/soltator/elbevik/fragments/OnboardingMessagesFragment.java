/*
 * Inflates a ViewPager2 of onboarding pages from OnboardingPagerAdapter, starts it on the first
 * page and asks once for a remote database value, which goes to an OnboardingMessagesListener. The
 * pages call back through next and onSkip. next moves forward until the last page; after that it
 * calls finish, as onSkip does. finish stores a true flag in the preferences, removes this
 * fragment and asks an EvdazoFragment parent to update its bottom sheet. pager and adapter are set
 * only in onCreateView, so next needs the view to exist first.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.database.DatabaseReference;
import com.soltator.CoreApplication;
import com.soltator.elbevik.EvdazoFragment;

import soltator.web.app.R;

import app.checkout.util.CheckoutUtils;
import app.market.tasteprofile.OnboardingMessagesListener;
import app.vintage.RemoteConfigManager;
import d.v.m0.onboarding.OnboardingPagerAdapter;
import market.settings.LabelVariant;

/**
 * The shop's onboarding messages, one page a step, in the bottom sheet of the shop. Going on from
 * the last page or skipping marks the onboarding as shown and closes it.
 */
public class OnboardingMessagesFragment extends Fragment implements OnboardingMessageFragment.Listener {

    public static final int INITIAL_PAGE = 0;

    /** Remote config value that picks the message of the fourth step. */
    public static final String RATING_CONFIG = "shop_onboarding_rating";

    public OnboardingPagerAdapter adapter;
    public ViewPager2 pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_messages, container, false);
        pager = view.findViewById(R.id.onboarding_pager);
        adapter = new OnboardingPagerAdapter(this, LabelVariant.VERSION_A);
        pager.setAdapter(adapter);
        // Passing false skips the scroll animation, so the first page shows at once.
        pager.setCurrentItem(INITIAL_PAGE, false);
        DatabaseReference reference = RemoteConfigManager.getInstance().getReference(RATING_CONFIG);
        // getReference can return null; then no listener is added and the pages show without it.
        if (reference != null) {
            reference.addListenerForSingleValueEvent(new OnboardingMessagesListener(this));
        }
        return view;
    }

    @Override
    public void next() {
        // Example: with 4 pages, items 0 to 2 advance by one; on item 3 (count − 1) finish runs
        // instead.
        if (pager.getCurrentItem() < adapter.getItemCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            finish();
        }
    }

    @Override
    public void onSkip() {
        finish();
    }

    public void finish() {
        // The flag is written before the removal, so it is set even when there is no fragment
        // manager to remove this fragment.
        CoreApplication.instance.getWineListPreferences().edit()
                .putBoolean(CheckoutUtils.PREF_SHOP_ONBOARDING_SHOWN, true).apply();
        // getFragmentManager is null once the fragment is detached. commitAllowingStateLoss lets
        // the removal go through even after the host has saved its state.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // instanceof is false for a null parent, so a fragment with no parent skips the update.
        if (getParentFragment() instanceof EvdazoFragment) {
            ((EvdazoFragment) getParentFragment()).updateBottomSheetState();
        }
    }
}
