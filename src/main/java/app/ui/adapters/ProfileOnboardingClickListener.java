/*
 * Handles a tap on an item in the profile onboarding list. It opens ProfileOnboardingActivity at
 * the tapped page, passing the adapter's onboarding type and auto-expanded flag, with a
 * slide-in-from-bottom transition, and then logs an analytics event naming the tapped item.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.ProfileOnboardingActivity;

import app.analytics.Analytics;

import java.io.Serializable;

import soltator.web.app.R;

public final class ProfileOnboardingClickListener implements View.OnClickListener {
    public final OnboardingData.ItemHolder itemHolder;
    public final OnboardingData adapter;

    public ProfileOnboardingClickListener(final OnboardingData adapter, final OnboardingData.ItemHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(final View v) {
        // The position is read at tap time and used as the onboarding start page and as the index
        // into items; when it is NO_POSITION, which is -1, the tap is ignored.
        final int position = this.itemHolder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        final Intent intent = new Intent(adapter.activity, ProfileOnboardingActivity.class);
        intent.putExtra("initial page", position);
        intent.putExtra("onboarding type", adapter.onboardingType);
        intent.putExtra("auto expanded", adapter.autoExpanded);
        adapter.activity.startActivity(intent);

        // The transition is set right after startActivity so that it applies to the launch that
        // was just made.
        adapter.activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);

        final OnboardingData.OnboardingItem item = adapter.items.get(position);
        // The Type value is the type's label, with " expanded" added when auto-expanded, or empty
        // when there is no type. For example, a label "L" with autoExpanded set gives "L
        // expanded". The Item value is the item's title resolved as a string.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_ONBOARDING_ACTION, new Serializable[] {
                "Type", (adapter.onboardingType != null) ? adapter.onboardingType.label + (adapter.autoExpanded ? " expanded" : "") : "",
                "Action", "Item list tap",
                "Item", adapter.activity.getString(item.titleResId)
        });
    }
}
