/*
 * Main settings preference screen. When the profile_modified flag is set, it shows the social
 * networks category and fills in the Facebook, Twitter and Google rows from stored preferences. It
 * also registers a PreferenceChangeHandler and shows the debug tools row to users who hold a staff
 * role. Each update method sets a "connected to" title and summary when a non-empty id or name is
 * stored, and otherwise sets a connect prompt with an empty summary.
 */
package com.soltator.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.UserRole;

import app.settings.PreferenceChangeHandler;

import java.util.Set;

import soltator.web.app.R;

public class SettingsFragment extends SettingsBaseFragment {
    public static final String TAG = SettingsFragment.class.getSimpleName();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);

        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        // A missing key counts as modified, because the default is true.
        boolean isProfileModified = preferences.getBoolean("profile_modified", true);

//      If the user modified it show it
        if (isProfileModified) {
            findPreference("pref_key_social_networks").setVisible(true);

            updateFacebookPreference();
            updateTwitterPreference();
            updateGooglePlusPreference();
        }

        // The listener is the field set up when the fragment is constructed, so it exists by this
        // point.
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // The row may not be in the loaded hierarchy, so a null result is skipped.
        Preference debugTools = findPreference("pref_key_debug_tools");
        if (debugTools != null) {
            Set<String> userRoles
                    = CoreApplication.instance.getWineListPreferences().getStringSet("prefs_user_roles", null);
            // A null role set means not staff; holding any one of the three roles is enough.
            boolean isEmployee = userRoles != null && (
                    userRoles.contains(UserRole.Role.ADMIN.name()) ||
                            userRoles.contains(UserRole.Role.EMPLOYEE.name()) ||
                            userRoles.contains(UserRole.Role.CUSTOMER_SUPPORT.name()));
            if (isEmployee) {
                debugTools.setVisible(true);
            }
        }
    }

    public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new PreferenceChangeHandler(
            this);

    public final void updateTwitterPreference() {
        Preference twitterPreference = findPreference("twitter_user_name");
        // Null and empty names both take the connect-prompt branch.
        String twitterUserName = getPreferenceManager().getSharedPreferences().getString("twitter_user_name", null);

        if (!TextUtils.isEmpty(twitterUserName)) {
            twitterPreference.setTitle(R.string.connected_to);
            twitterPreference.setSummary(twitterUserName);
        } else {
            twitterPreference.setSummary("");
            twitterPreference.setTitle(R.string.connect_to_twitter);
        }
    }

    public final void updateGooglePlusPreference() {

        Preference gmailPreference = findPreference("googleplus_user_id");
        // The id is read from the fragment's preferences, but the summary name is read from
        // CoreApplication's preferences.
        String googlePlusId = getPreferenceManager().getSharedPreferences().getString("googleplus_user_id", null);

        if (!TextUtils.isEmpty(googlePlusId)) {

            gmailPreference.setTitle(R.string.connected_to);
            gmailPreference.setSummary(CoreApplication.instance.getWineListPreferences().
                    getString("googleplus_user_username", null));

        } else {
            gmailPreference.setSummary("");
            gmailPreference.setTitle(R.string.connect_to_google);
        }
    }

    public final void updateFacebookPreference() {
        Preference facebookPreference = findPreference("facebook_user_id");
        String facebookId = getPreferenceManager().getSharedPreferences().getString("facebook_user_id", null);
        // Null or empty ids show the "connect to Facebook" prompt; this branch does not change the
        // enabled state.
        if (!TextUtils.isEmpty(facebookId)) {
            facebookPreference.setTitle(R.string.connected_to);
            String name = CoreApplication.instance.getWineListPreferences().getString("facebook_user_name", "");

            String lastName = CoreApplication.instance.getWineListPreferences()
                                                      .getString("facebook_user_lastname", "");
            // First name "A" and last name "B" give "A B"; a missing last name leaves "A " with a
            // trailing space.
            name += " " + lastName;
            facebookPreference.setSummary(name);

            String user_name = CoreApplication.instance.getWineListPreferences().getString("user_name", "");
            // The row is disabled only when user_name ends with the "@app-users.example" suffix;
            // otherwise it is enabled.
            if (!TextUtils.isEmpty(user_name) && user_name.endsWith("@app-users.example")) {
                facebookPreference.setEnabled(false);
            } else {
                facebookPreference.setEnabled(true);
            }
        } else {
            facebookPreference.setSummary("");
            facebookPreference.setTitle(R.string.connect_to_facebook);
        }
    }
}
