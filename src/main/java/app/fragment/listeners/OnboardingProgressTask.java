/*
 * Builds the onboarding checklist for the fragment's task group and counts the finished tasks.
 * When all are done, it shows the completion title, updates the stored onboarding flags, starts
 * the particle animation and posts an OnboardingFinishedEvent. The checklist is then passed to the
 * UI thread through OnboardingProgressRunnable, and an analytics event records the group and
 * completed count on every run.
 */
package app.fragment.listeners;

import org.greenrobot.eventbus.EventBus;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileOnboardingFragment;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics.Analytics;
import app.jobs.events.OnboardingFinishedEvent;
import app.ui.adapters.OnboardingData;
import app.util.AppUtils;
import app.vintage.OnboardingProgress;
import soltator.web.app.R;

public final class OnboardingProgressTask implements Runnable {
	public final ProfileOnboardingFragment fragment;

	public OnboardingProgressTask(ProfileOnboardingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// The capacity matches each branch's item count: five for the basic group and four for any
		// other group. A null type also gets four, because equals on the constant returns false.
		ArrayList<OnboardingData.OnboardingItem> items = new ArrayList<>(OnboardingProgress.TaskGroup.BASIC.equals(fragment.onboardingType) ? 5 : 4);
		if (OnboardingProgress.TaskGroup.BASIC.equals(fragment.onboardingType)) {
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_create_profile, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.CREATE_PROFILE)));
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_scan_label, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.SCAN_LABEL)));
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_search_wine, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.SEARCH_WINE)));
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_rate_wine, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.RATE_WINE)));
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_set_pref, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.SET_PREF)));
		} else {
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_scan_list, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.SCAN_LIST)));
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_compare_wines, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.COMPARE_WINES)));
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_follow_user, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.FOLLOW_USER)));
			items.add(new OnboardingData.OnboardingItem(R.string.profile_onboarding_wishlist_wine, OnboardingProgress.isCompleted(OnboardingProgress.OnboardingTask.WISHLIST_WINE)));
		}
		// Counts finished tasks. For example, three of five done gives 3, which fails the all-done
		// test below but is still passed to the UI and to analytics.
		int completed = 0;
		for (OnboardingData.OnboardingItem item : items) {
			if (item.completed) {
				completed++;
			}
		}
		// Completion is all-or-nothing: every task in the chosen group must be finished.
		if (completed == items.size()) {
			// UI work is skipped when the fragment has no activity or the activity is finishing.
			// The preference and event updates below run regardless.
			if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
				fragment.getActivity().runOnUiThread(new OnboardingCompleteTextTask(fragment));
			}
			SharedPreferences.Editor editor;
			// Finishing the basic group hides its progress display and sets the level-up flag;
			// finishing any other group clears that flag.
			if (OnboardingProgress.TaskGroup.BASIC.equals(fragment.onboardingType)) {
				editor = CoreApplication.instance.getWineListPreferences().edit();
				editor.putBoolean("display onboarding progress", false).apply();
				AppUtils.putBooleanPreference(CoreApplication.instance, "display onboarding level up", true);
			} else {
				editor = CoreApplication.instance.getWineListPreferences().edit();
				editor.putBoolean("display onboarding level up", false).apply();
			}
			// The animation is posted to the confetti container so that it runs on that view's UI
			// thread.
			fragment.confettiContainer.post(new OnboardingDialogTask(fragment));
			EventBus.getDefault().post(new OnboardingFinishedEvent());
		}
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			// The runnable receives the built items and the count, so the UI shows exactly what
			// was computed here.
			fragment.getActivity().runOnUiThread(new OnboardingProgressRunnable(fragment, items, completed));
		}
		Analytics.Event event = Analytics.Event.PROFILE_ONBOARDING_SHOW;
		Serializable[] payload = new Serializable[4];
		payload[0] = "Type";
		// The type label gets an " expanded" suffix when the card was opened automatically, and
		// the label is empty when no type is set.
		payload[1] = fragment.onboardingType != null ? fragment.onboardingType.label + (fragment.autoExpanded ? " expanded" : "") : "";
		payload[2] = "Completed items";
		payload[3] = completed;
		CoreApplication.instance.logEventWithPayload(event, payload);
	}
}
