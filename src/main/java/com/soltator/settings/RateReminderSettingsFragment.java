/*
 * Builds one checkbox per ReminderInterval and makes them act as a single-choice list, starting
 * with the stored interval checked. Ticking an unchecked box unchecks the others, stores the
 * chosen interval's ordinal, logs analytics events, and then closes the screen with RESULT_OK.
 * Tapping the box that is already checked only checks it again.
 */
package com.soltator.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import app.analytics.Analytics;
import app.settings.ReminderInterval;

import com.soltator.CoreApplication;

import java.io.Serializable;

import soltator.web.app.R;

public class RateReminderSettingsFragment extends PreferenceFragmentCompat {

	public static final String TAG = RateReminderSettingsFragment.class.getSimpleName();

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// The file name must be set before the shared preferences are read and before the XML is
		// inflated, so every preference here reads and writes that one file.
		getPreferenceManager().setSharedPreferencesName("wine_list");
		final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		addPreferencesFromResource(R.xml.preferences_rate_reminder);
		final SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();

		// The stored value is an enum ordinal, and 5 is used when nothing is stored. An ordinal
		// outside values() makes the array lookup throw.
		int index = sharedPrefs.getInt("pref_key_rating_reminder", 5);
		final ReminderInterval previousSetInterval = ReminderInterval.values()[index];
		Preference.OnPreferenceClickListener listener = new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				TwoStatePreference clickedPreference = (CheckBoxPreference) preference;
				// By the time the listener runs, the checkbox has already toggled, so true means
				// it was just checked and false means the checked box was tapped and needs
				// restoring.
				if (Boolean.valueOf(clickedPreference.isChecked())) {
					ReminderInterval newInterval = ReminderInterval.TWENTYFOUR_HOURS;
					int count = getPreferenceManager().getPreferenceScreen().getPreferenceCount();
					// Screen position i maps to values()[i], so the screen must hold only
					// CheckBoxPreferences added in enum order, or the cast fails or the wrong
					// interval is picked.
					for (int i = 0; i < count ; i++) {
						TwoStatePreference cp = (CheckBoxPreference) getPreferenceManager().getPreferenceScreen().getPreference(i);
						if (cp == preference) {
							newInterval = ReminderInterval.values()[i];
						} else {
							cp.setChecked(false);
						}
					}
					prefs.edit().putInt("pref_key_rating_reminder", newInterval.ordinal()).apply();
					Analytics.Event event = Analytics.Event.APP_UPDATED_REMINDER_SETUP;
					Serializable[] eventValues = {"App Version Upgraded",
							"8.19.3",
							"Time Setting Chosen",
							newInterval.delayMillis};
					CoreApplication.instance.logEventWithPayload(event, eventValues);

					// Choosing NEVER logs an extra disabled event after the setup event.
					if(ReminderInterval.NEVER.equals(newInterval)){
						event = Analytics.Event.APP_UPDATED_REMINDER_NOTIFICATION_DISABLED;
						Serializable[] eventDisabledValues = {"App Version Upgraded",
								"8.19.3",
								"Time Setting Chosen",
								newInterval.delayMillis};
						CoreApplication.instance.logEventWithPayload(event, eventDisabledValues);
					}

					event = Analytics.Event.SETTINGS_RATING_REMINDER_CHANGED;
					// Pairs the interval that was in place when the screen opened with the new
					// one, both as delay values.
					Serializable[] eventReminderChangedValues = {"Previous option", previousSetInterval.delayMillis, "Chosen option", newInterval.delayMillis};
					CoreApplication.instance.logEventWithPayload(event, eventReminderChangedValues);
					// The result is set before the back press finishes the activity, so the caller
					// receives RESULT_OK.
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().onBackPressed();
				} else {
					clickedPreference.setChecked(true);
				}
				return true;
			}
		};
		for (ReminderInterval rint : ReminderInterval.values()) {
			CheckBoxPreference itemCheckBoxPreference = new CheckBoxPreference(getContext(), null);
			itemCheckBoxPreference.setTitle(rint.labelRes);
			Integer summaryRes = rint.descriptionRes;
			if(summaryRes != null){
				itemCheckBoxPreference.setSummary(summaryRes);
			}
			itemCheckBoxPreference.setKey(rint.prefKey);
			itemCheckBoxPreference.setWidgetLayoutResource(R.layout.my_preference_widget_privacy_checkbox);
			itemCheckBoxPreference.setLayoutResource(R.layout.my_custom_preference_material);
			getPreferenceManager().getPreferenceScreen().addPreference(itemCheckBoxPreference);
			itemCheckBoxPreference.setOnPreferenceClickListener(listener);
			// Only the interval that was stored when the screen opened starts checked.
			itemCheckBoxPreference.setChecked(rint == previousSetInterval);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clears the list divider, as SettingsBaseFragment does.
		setDivider(null);
	}
}
