/*
 * Watches shared preference changes for the profile screen. When the locale code changes, it
 * applies the new app locale and refreshes the screen's language.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.checkout.util.CheckoutUtils;

import com.soltator.activities.NewProfileBaseActivity;

import java.util.Objects;

public final class LocaleChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final NewProfileBaseActivity activity;

    public LocaleChangeListener(NewProfileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        NewProfileBaseActivity newProfileBaseActivity = this.activity;
        Objects.requireNonNull(newProfileBaseActivity);
        // Other keys are ignored; the new value is read again from the activity's preferences,
        // falling back to "en" when absent, before setupLanguage(true) runs.
        if ("localeCode".equals(key)) {
            CheckoutUtils.setAppLocale(newProfileBaseActivity, newProfileBaseActivity.preferences.getString("localeCode", "en"));
            newProfileBaseActivity.setupLanguage(true);
        }
    }
}
