/*
 * Builds and runs the app's settings screen, backed by the "wine_list" shared preferences file.
 * onCreatePreferences inflates the preference tree, fills the state, language and country lists,
 * and shows either the profile fields or the contact entry, depending on "profile_modified". It
 * then attaches click handlers. Two SharedPreferences listeners react to stored changes: one
 * copies stored values back into the visible widgets, and the other runs side effects for country,
 * start screen and score-popup changes. EventBus handlers, live between onStart and onStop,
 * refresh the list, rebuild the notification group screens, or detach the listeners. A Timer runs
 * ScoreDialogTask, which picks a feedback dialog from the stored score.
 */
package com.soltator.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.HowToImproveDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.UserRole;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserBackgroundImageWorker;

import app.core.LanguageUtils;
import app.analytics.Analytics;
import app.api.ApiClient;
import d.v.callbacks.RatingSource;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.FetchNetPromoterScoreJob;
import app.jobs.JobStatusThread;
import app.jobs.SyncUserSettingsJob;
import app.jobs.UpdateNotificationSettingsJob;
import app.jobs.events.BackgroundChangedEvent;
import app.jobs.events.BillingHolder;
import app.jobs.events.CountryChangedEvent;
import app.jobs.events.NetPromoterScoreEvent;
import app.jobs.events.NotificationListHolder;
import app.jobs.events.SettingsRefreshEvent;
import app.market.actions.MarketSettingsManager;
import app.market.band2.MarketGuideAdapter;
import app.settings.ContentPolicyClickListener;
import app.settings.FilterFragment;
import app.settings.LanguageChangeListener;
import app.settings.OpenAnchorRunnable;
import app.settings.PrivacyPolicyClickListener;
import app.settings.RankingPolicyClickListener;
import app.settings.ReminderInterval;
import app.settings.TermsOfUseClickListener;
import app.settings.ViewHolder;
import app.settings.WatchedPreferencesListener;
import app.util.AppUtils;
import app.locale.LanguageCodes;

import java.io.Serializable;
import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.core.content.ContextCompat;
/**
 * getCallbackFragment returns this fragment, so PreferenceFragmentCompat sends nested-screen and
 * dialog requests to onPreferenceStartScreen and onPreferenceDisplayDialog here.
 */
public class SettingsBaseFragment extends PreferenceFragmentCompat implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    public static final String TAG = SettingsBaseFragment.class.getSimpleName();
    /**
     * Passed as the input limit to the edit dialog only when the preference key is
     * "pref_key_alias".
     */
    public static final Integer ALIAS_MAX_LENGTH = 50;
    /**
     * Shared input limit for both "pref_key_bio" and "pref_key_website" in
     * onPreferenceDisplayDialog.
     */
    public static final Integer BIO_OR_WEBSITE_MAX_LENGTH = 85;
    /**
     * detailPrefsListener checks changed keys against this list and pushes any new stored value
     * for one of these keys back into its widget, so the screen follows writes made outside the
     * widgets.
     */
    public static final List<String> PROFILE_PREF_KEYS = Arrays.asList("pref_key_logo", "pref_key_first_name", "pref_key_last_name", "pref_key_bio", "pref_key_website", "pref_key_alias", "pref_key_country", "pref_key_state");

    /**
     * Static listener shared by every preference that updatePreferenceSummary wires. It returns
     * true, so the change is always accepted and persisted. The value must not be null, because
     * toString is called on it.
     */
    public static Preference.OnPreferenceChangeListener SUMMARY_UPDATER = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            // For a list, the summary shows the entry label at the index of the value, not the raw
            // value. For example, a value at index 3 shows getEntries()[3], and a value not found
            // (index -1) clears the summary.
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(prefIndex >= 0
                        ? listPreference.getEntries()[prefIndex]
                        : null);
            } else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * Single timer that runs ScoreDialogTask off the main thread. onDestroy cancels it, and
     * java.util.Timer then throws IllegalStateException on any later schedule call.
     */
    public Timer timer = new Timer();
    /**
     * Created in onCreatePreferences. Its hasChanged flag decides whether onDestroy or the
     * BillingHolder handler queues a SyncUserSettingsJob.
     */
    public WatchedPreferencesListener modifiedListener;
    /**
     * Built in onAttach from the host activity, so it exists before onCreatePreferences registers
     * it.
     */
    public LanguageChangeListener sessionListener;
    /**
     * Holds the root screen captured just before onPreferenceStartScreen swaps a nested screen in.
     */
    public PreferenceScreen activeScreen;

    /**
     * A java.util.TimerTask can be scheduled only once, so generalPrefsListener builds a new
     * instance before each reschedule.
     */
    public ScoreDialogTask scoreDialogTask = new ScoreDialogTask();

    /**
     * These three checkboxes act as one radio group through the click listener in
     * onCreatePreferences. They are assigned only when the profile is complete and stay null
     * otherwise.
     */
    public CheckBoxPreference visibilityAllPreference;
    public CheckBoxPreference visibilityNonePreference;
    public CheckBoxPreference visibilityAuthorizedPreference;
    /**
     * Assigned only for a complete profile. updateProfileBackground does nothing while this is
     * null.
     */
    public ProfileBackgroundPreference profileBackgroundPreference;

    /**
     * Runs the side effects of stored setting changes. Unlike detailPrefsListener, it does not
     * check isAdded first.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener generalPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // When the start screen changes, the direct-start guide flag is cleared and the old
            // and new values are logged. The new value is then copied into "app_starts_in", so the
            // next change logs the right old value.
            if ("pref_key_app_starts_in".equals(key)) {
                AppUtils.savePreferenceBoolean(sharedPreferences, "show_start_direct_guide", false);
                CoreApplication.instance.logEventWithPayload(Analytics.Event.SETTINGS_START_IN_CHANGE, new Serializable[] {
                        "Old value:", sharedPreferences.getString("app_starts_in", ""),
                        "New value", sharedPreferences.getString("pref_key_app_starts_in", "")
                });

                //Then we replace the old value.
                String newValue = sharedPreferences.getString("pref_key_app_starts_in", null);
                // This must run after the log call, which reads "app_starts_in" as the old value
                // before it is overwritten here.
                sharedPreferences.edit().putString("app_starts_in", newValue).apply();
            } else if ("pref_key_country".equals(key)) {
                //MARKET
                MarketGuideAdapter.clearSavedSelections();
                //CLEAR THE MARKET DATA
                WineDatabaseHelper.getPriceAvailabilityDao().deleteAll();
                WineDatabaseHelper.getMarketPriceDao().deleteAll();
                WineDatabaseHelper.getMedianDao().deleteAll();

                // The state list applies only to country code "us". For any other country it is
                // disabled and hidden, and its summary is cleared so no state from an earlier US
                // choice stays shown.
                Preference statePref = findPreference("pref_key_state");
                String currentCountry = sharedPreferences.getString("pref_key_country", null);

                //Enables state listing for US
                if ("us".equals(currentCountry)) {
                    statePref.setEnabled(true);
                    statePref.setVisible(true);
                } else {
                    try {
                        statePref.setEnabled(false);
                        statePref.setVisible(false);
                        statePref.setSummary(null);
                    } catch (Exception ex) {
                        AppUtils.logError("Exception: ", ex, TAG);
                    }
                }

                // Subscribers are told about the new country before the start-screen entries and
                // the terms-of-sale visibility are updated below.
                EventBus.getDefault().post(new CountryChangedEvent());

                //Update the "App Starts In" entries.
                updateAppStartsInEntries();

                // Terms of sale is shown and enabled only while MainApplication.isInShopMarkets()
                // is true for the new country.
                Preference termsOfSale = findPreference("pref_legal_terms_of_sale");

                if (MainApplication.isInShopMarkets()) {
                    termsOfSale.setEnabled(true);
                    termsOfSale.setVisible(true);
                } else {
                    termsOfSale.setEnabled(false);
                    termsOfSale.setVisible(false);
                }

                MarketSettingsManager.refreshMarketSettings();
            } else if ("pref_show_popup".equals(key)) {
                // "pref_show_popup" works as a one-shot trigger. When it is true, it is reset to
                // false at once, and the score dialog is scheduled to open 1000 ms later.
                boolean show = CoreApplication.instance.getWineListPreferences().getBoolean("pref_show_popup", false);

                if (show) {
                    AppUtils.putBooleanPreference(CoreApplication.instance, "pref_show_popup", false);

                    // Any pending task is cancelled and replaced with a new one, because an
                    // already scheduled TimerTask cannot be scheduled again.
                    if (scoreDialogTask != null) {
                        scoreDialogTask.cancel();
                        scoreDialogTask = new ScoreDialogTask();
                        timer.schedule(scoreDialogTask, 1000);
                    } else {
                        timer.schedule(scoreDialogTask, 1000);
                    }
                }
            }
        }
    };

    /**
     * Keeps the widgets in line with stored values and handles per-key actions. It returns early
     * while the fragment is not added, because findPreference and getActivity are not usable then.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener detailPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            //Ignore changes while the fragment is not attached
            if (!isAdded()) {
                return;
            }

            if ("pref_key_activity_visibility".equals(key)) {
                updateActivityVisibility();
            } else if ("pref_key_rating_reminder".equals(key)) {
                updateRatingReminderSummary();
            } else if (PROFILE_PREF_KEYS.contains(key)) {
                // For a profile key, the stored string is written back into the text field and
                // used as its summary. Logo preferences get the text but keep their own summary.
                // List preferences such as the country get the stored value.
                Preference myPref = findPreference(key);

                if (myPref instanceof EditTextPreference) {
                    //Update the text and the summary with the current value.
                    ((EditTextPreference) myPref).setText(sharedPreferences.getString(key, null));

                    if (!(myPref instanceof LogoPreference)) {
                        myPref.setSummary(sharedPreferences.getString(key, null));
                    }
                } else if (myPref instanceof ListPreference) {
                    ((ListPreference) myPref).setValue(sharedPreferences.getString(key, null));
                }
            } else if ("save_photo".equals(key)) {
                // Switching "save_photo" on without storage permission starts a runtime permission
                // request. If the request is denied, onRequestPermissionsResult turns the switch
                // back off.
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                // The request uses code 1, which onRequestPermissionsResult matches to turn
                // "save_photo" back off.
                if (sharedPreferences.getBoolean(key, false) && ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_DENIED) {
                    shouldShowRequestPermissionRationale(permission);
                    requestPermissions(new String[] { permission }, 1);
                }
            } else if ("localeCode".equals(key)) {
                // A language change applies the new app locale, with "en" as the default, and
                // deletes the cached user notifications and notification parameters.
                CheckoutUtils.setAppLocale(getActivity(), sharedPreferences.getString(key, "en"));
                WineDatabaseHelper.getUserNotificationDao().deleteAll();
                WineDatabaseHelper.getNotificationParametersDao().deleteAll();
            }

            // Runs for every key. Any checkbox bound to the key is set from the stored boolean
            // (false if missing), and IllegalArgumentException from the lookup is ignored.
            try {
                Preference pref = findPreference(key);
                if (pref instanceof CheckBoxPreference) {
                    CheckBoxPreference checkBoxPref = (CheckBoxPreference) pref;
                    checkBoxPref.setChecked(sharedPreferences.getBoolean(key, false));
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
    };

    /**
     * Builds the whole screen in a fixed order: choose the preferences file, register listeners,
     * inflate, fill the lists, set summaries and visibility, then attach click handlers. Most
     * steps call findPreference on keys from R.xml.settings and expect them to exist.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        PreferenceManager manager = getPreferenceManager();

        String myPrefName = "wine_list";

        // The file name must be set before getSharedPreferences and inflation, so that every
        // preference reads and writes "wine_list".
        manager.setSharedPreferencesName(myPrefName);

        SharedPreferences prefs = manager.getSharedPreferences();

        prefs.registerOnSharedPreferenceChangeListener(sessionListener);
        // The profile counts as incomplete only when "profile_modified" is stored as false. A
        // missing key counts as complete.
        boolean profile_incomplete = !prefs.getBoolean("profile_modified", true);
        prefs.registerOnSharedPreferenceChangeListener(modifiedListener = new WatchedPreferencesListener());
        // The preference tree must be inflated before detailPrefsListener and generalPrefsListener
        // are registered, because both look up preferences with findPreference(key).
        addPreferencesFromResource(R.xml.settings);
        prefs.registerOnSharedPreferenceChangeListener(detailPrefsListener);
        prefs.registerOnSharedPreferenceChangeListener(generalPrefsListener);

        // An incomplete profile shows only the contact entry. A complete profile shows the
        // background, logo, name, alias, bio, website and sign-out entries.
        if (profile_incomplete) {
            findPreference("pref_contact").setVisible(true);
        } else {
            findPreference("preference_profile_background").setVisible(true);
            profileBackgroundPreference = (ProfileBackgroundPreference) findPreference("preference_profile_background");
            updateProfileBackground();
            findPreference("pref_key_logo").setVisible(true);
            findPreference("pref_key_first_name").setVisible(true);
            findPreference("pref_key_last_name").setVisible(true);
            findPreference("pref_key_alias").setVisible(true);
            findPreference("pref_key_bio").setVisible(true);
            findPreference("pref_key_website").setVisible(true);
            findPreference("pref_signout").setVisible(true);
        }

        // Each state string from R.array.us_states serves as both the shown entry and the stored
        // value.
        String[] states = getResources().getStringArray(R.array.us_states);
        CharSequence[] stateCodes = new CharSequence[states.length];

        ListPreference statesPref = (ListPreference) findPreference("pref_key_state");

        for (int index = 0; index < states.length; ++index) {
            stateCodes[index] = states[index];
        }

        statesPref.setEntryValues(stateCodes);
        statesPref.setEntries(stateCodes);
        int len;

        // The array is sized from LanguageCodes.codes but filled in the iteration order of
        // supportedLanguages. Names and codes are paired by index, so both must list languages in
        // the same order. supportedLanguages must not hold more items than codes, or the write
        // overflows the array.
        CharSequence[] languageCodes = new CharSequence[LanguageCodes.codes.length];

        Iterator<String> iterator = LanguageUtils.supportedLanguages.iterator();

        len = 0;
        while (iterator.hasNext()) {
            languageCodes[len++] = LanguageUtils.getLanguageName(iterator.next());
        }

        ListPreference language = (ListPreference) findPreference("localeCode");
        language.setEntries(languageCodes);
        language.setEntryValues(LanguageCodes.codes);

        // When the activity was opened by a link that carries an "anchor" query parameter, the API
        // client's language code replaces the stored list value.
        String preferredLocale = language.getValue();
        Uri shouldActiveSettings = getActivity().getIntent().getData();
        if (shouldActiveSettings != null && shouldActiveSettings.getQueryParameter("anchor") != null) {
            preferredLocale = ApiClient.getLanguageCode();
        }

        // The value is reset when it is null, or when a code other than "en" normalizes to "en".
        // The reset uses the device locale's normalized language, or the English string resource
        // if that comes out empty.
        if (preferredLocale == null || ("en".equals(preferredLocale) == false && "en".equals(ApiClient.normalizeLocale(preferredLocale)))) {
            Locale currentLocale = CheckoutUtils.getCurrentLocale(getResources());
            String normalizedLanguage = ApiClient.normalizeLocale(currentLocale.getLanguage());
            language.setValue(TextUtils.isEmpty(normalizedLanguage) ? getString(R.string.language_english) : normalizedLanguage);
        }

        // Country names are shown in the selected language and keyed in a TreeMap whose collator
        // uses PRIMARY strength. Names are therefore sorted ignoring accents and case. Two names
        // that are equal at that strength merge into one entry, and the later code wins.
        List<Country> countriesDb = WineDatabaseHelper.getCountryDao().queryBuilder().list();
        String localeEntry = ApiClient.normalizeLocale(((ListPreference) findPreference("localeCode")).getValue());
        Collator collator = Collator.getInstance(new Locale(localeEntry));

        //DO A NOT STRICT COLLATOR
        collator.setStrength(Collator.PRIMARY);

        Map<String, String> countries = new TreeMap(collator);

        for (int index = 0; index < countriesDb.size(); index++) {
            Country country = countriesDb.get(index);
            countries.put(new Locale(localeEntry, country.getCode()).getDisplayCountry(new Locale(localeEntry)), country.getCode());
        }

        ListPreference listPrefCountries = (ListPreference) findPreference("pref_key_country");
        // Entries and values both come from the same sorted map, so the name at index i always
        // pairs with the code at index i.
        listPrefCountries.setEntries(countries.keySet().toArray(new String[countries.size()]));
        listPrefCountries.setEntryValues(countries.values().toArray(new String[countries.size()]));

        updatePreferenceSummary(language);


        // Summaries are wired only for profile fields that were made visible above.
        if (!profile_incomplete) {
            updatePreferenceSummary(findPreference("pref_key_alias"));
            updatePreferenceSummary(findPreference("pref_key_first_name"));
            updatePreferenceSummary(findPreference("pref_key_last_name"));
            updatePreferenceSummary(findPreference("pref_key_bio"));
            updatePreferenceSummary(findPreference("pref_key_website"));

            Preference signoutPref = findPreference("pref_signout");
            String username = prefs.getString("user_name", "");
            // "Signed in as" is shown only for a non-empty user name that does not end with that
            // placeholder domain.
            if (!username.endsWith("@wineapp.example") && !TextUtils.isEmpty(username)) {
                signoutPref.setSummary(getString(R.string.signed_in_as, prefs.getString("user_name", "")));
            }

            //The privacy screen work
            visibilityAllPreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_all");
            visibilityAuthorizedPreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_authorized");
            visibilityNonePreference = (CheckBoxPreference) findPreference("pref_key_activity_visibility_none");
            updateActivityVisibility();

            // Checking one box unchecks the other two and stores the chosen visibility's ordinal.
            // That write makes detailPrefsListener call updateActivityVisibility, which updates
            // the summary. Unchecking a box stores nothing.
            Preference.OnPreferenceClickListener visibilityListener = new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Boolean checked = ((CheckBoxPreference) preference).isChecked();

                    if (checked) {
                        UserVisibility visibility = null;

                        if (preference == visibilityAllPreference) {
                            visibilityAuthorizedPreference.setChecked(false);
                            visibilityNonePreference.setChecked(false);
                            visibility = UserVisibility.all;
                        }
                        if (preference == visibilityAuthorizedPreference) {
                            visibilityAllPreference.setChecked(false);
                            visibilityNonePreference.setChecked(false);
                            visibility = UserVisibility.authorized;
                        }
                        if (preference == visibilityNonePreference) {
                            visibilityAllPreference.setChecked(false);
                            visibilityAuthorizedPreference.setChecked(false);
                            visibility = UserVisibility.none;
                        }

                        prefs.edit().putInt("pref_key_activity_visibility", visibility.ordinal()).apply();
                    }

                    return true;
                }

            };

            visibilityAllPreference.setOnPreferenceClickListener(visibilityListener);
            visibilityAuthorizedPreference.setOnPreferenceClickListener(visibilityListener);
            visibilityNonePreference.setOnPreferenceClickListener(visibilityListener);
        }

        // Tapping the rating reminder entry opens RateReminderSettingsFragment in the sub_fragment
        // container and makes the container visible. The transaction goes on the back stack, so
        // Back removes it.
        updateRatingReminderSummary();
        findPreference("pref_key_rating_reminder_screen").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().setTitle(R.string.rating_reminder);

                //Logging metrics
                CoreApplication.instance.logEventWithPayload(Analytics.Event.SETTINGS_RATING_REMINDER_SHOW, new Serializable[] { "user taps on the Rating reminder cell in Settings" });

                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.sub_fragment, new RateReminderSettingsFragment(), "pref_key_rating_reminder_screen");

                ft.addToBackStack("pref_key_rating_reminder_screen");
                ft.commit();
                getActivity().findViewById(R.id.sub_fragment).setVisibility(View.VISIBLE);
                return true;
            }
        });

        //Update the "App Starts In" entries.
        updateAppStartsInEntries();

        //Update the "Country" summary.
        updatePreferenceSummary(findPreference("pref_key_country"));

        // The state entry starts with the same US-only visibility rule that generalPrefsListener
        // applies when the country changes.
        updatePreferenceSummary(findPreference("pref_key_state"));
        Preference statePref = findPreference("pref_key_state");
        String curr = getPreferenceManager().getSharedPreferences().getString("pref_key_country", null);
        if ("us".equals(curr)) {
            statePref.setEnabled(true);
            statePref.setVisible(true);
        } else {
            statePref.setEnabled(false);
            statePref.setVisible(false);
            statePref.setSummary(null);
        }

        // The contact entry is titled for beta testers when the stored role set, written by
        // saveUserRoles, contains the BETA role name.
        Preference contactPref = findPreference("pref_contact");
        if (contactPref != null) {
            Set<String> prefsUserRoles = CoreApplication.instance.getWineListPreferences().getStringSet("prefs_user_roles", null);
            if (prefsUserRoles != null && prefsUserRoles.contains(UserRole.Role.BETA.name())) {
                contactPref.setTitle(getString(R.string.beta_tester_support));
            } else {
                contactPref.setTitle(getString(R.string.contact_support));
            }
        }

        findPreference("pref_legal_terms_of_use").setOnPreferenceClickListener(new TermsOfUseClickListener(this));
        findPreference("pref_legal_privacy_policy").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
        findPreference("pref_legal_content_policy").setOnPreferenceClickListener(new ContentPolicyClickListener(this));
        Preference rankingPolicyPref = findPreference("pref_legal_ranking_policy");
        rankingPolicyPref.setOnPreferenceClickListener(new RankingPolicyClickListener(this));
        Preference termsOfSale = findPreference("pref_legal_terms_of_sale");
        termsOfSale.setOnPreferenceClickListener(new FilterFragment(this));
        // Terms of sale starts hidden outside shop markets. The ranking policy stays visible only
        // when the API country code is "fr".
        if (!MainApplication.isInShopMarkets()) {
            termsOfSale.setVisible(false);
        }

        if (!"fr".equals(ApiClient.getCountryCode())) {
            rankingPolicyPref.setVisible(false);
        }
    }

    /**
     * Attaches SUMMARY_UPDATER and runs it once with the stored string (or "" if missing), so the
     * summary is right before any change. The stored value must be a string, or getString throws
     * ClassCastException.
     */
    public final void updatePreferenceSummary(Preference pref) {
        pref.setOnPreferenceChangeListener(SUMMARY_UPDATER);
        SUMMARY_UPDATER.onPreferenceChange(pref, getPreferenceManager().getSharedPreferences().getString(pref.getKey(), ""));
    }

    /**
     * Does nothing unless the host activity implements RatingSource.
     */
    public final void openUrl(String urlPrefix) {
        if (getActivity() instanceof RatingSource) {
            CheckoutUtils.applyCheckoutNote((RatingSource) getActivity(), urlPrefix);
        }
    }

    /**
     * Swaps only the displayed labels, choosing the market set while in shop markets. Entry values
     * stay as inflated, so each label array must line up by index with those values.
     */
    public final void updateAppStartsInEntries() {
        CoreApplication.instance.getWineListPreferences().getString("pref_key_app_starts_in", null);

        ListPreference startsInList = (ListPreference) findPreference("pref_key_app_starts_in");

        if (MainApplication.isInShopMarkets()) {
            startsInList.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries_market));
        } else {
            startsInList.setEntries(CoreApplication.instance.getResources().getStringArray(R.array.pref_app_starts_in_entries));
        }
    }

    /**
     * The title shows "add" when no background image is stored and "change" otherwise. The fields
     * are set directly on the preference, so the list needs an adapter refresh to show them, as
     * the BackgroundChangedEvent handler does.
     */
    public final void updateProfileBackground() {
        if (profileBackgroundPreference != null) {
            String currentImage = CoreApplication.instance.getWineListPreferences().getString("preference_profile_background", null);
            int actionTextRes = TextUtils.isEmpty(currentImage) ? R.string.add_background : R.string.change_background;
            ViewHolder clickListener = new ViewHolder(this);
            profileBackgroundPreference.titleResId = actionTextRes;
            profileBackgroundPreference.imageUrl = currentImage;
            profileBackgroundPreference.clickListener = clickListener;
        }
    }

    /**
     * The stored ordinal (default 5 when missing) indexes ReminderInterval.values(). An ordinal
     * outside that range throws ArrayIndexOutOfBoundsException.
     */
    public void updateRatingReminderSummary() {
        Preference reminderSettingsPref = findPreference("pref_key_rating_reminder_screen");
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

        int ordinal = prefs.getInt("pref_key_rating_reminder", 5);
        ReminderInterval reminderInterval = ReminderInterval.values()[ordinal];
        reminderSettingsPref.setSummary(reminderInterval.labelRes);
    }

    public void updateActivityVisibility() {
        UserVisibility currentVisibility = UserVisibility.values()[getPreferenceManager().getSharedPreferences().getInt("pref_key_activity_visibility", 0)];

        Preference myPref = findPreference("pref_key_activity_visibility_screen");
        myPref.setVisible(true);

        if (visibilityAllPreference != null && visibilityNonePreference != null && visibilityAuthorizedPreference != null) {
            visibilityAllPreference.setChecked(false);
            visibilityNonePreference.setChecked(false);
            visibilityAuthorizedPreference.setChecked(false);

            int cont = currentVisibility.ordinal();

            if (cont != 0) {
                if (cont != 1) {
                    if (cont == 2) {
                        myPref.setSummary(getString(R.string.people_i_authorize));
                        visibilityAuthorizedPreference.setChecked(true);
                    }
                } else {
                    myPref.setSummary(getString(R.string.no_one));
                    visibilityNonePreference.setChecked(true);
                }
            } else {
                myPref.setSummary(getString(R.string.anyone));
                visibilityAllPreference.setChecked(true);
            }
        }
    }

    @Override
    public Fragment getCallbackFragment() {
        return this;
    }

    /**
     * The first matching type wins. The logo opens the picture import activity when online, or a
     * snackbar when offline. The text types open the custom edit dialog with a length limit.
     * Returning false leaves any other preference to default handling.
     */
    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference pref) {
        if (pref instanceof LogoPreference) {
            if (CheckoutUtils.isOnline()) {
                Intent i = new Intent(getActivity(), ImportProfilePictureActivity.class);
                startActivity(i);
            } else {
                CheckoutUtils.showSnackbarResId(getActivity(), R.string.not_online_message);
            }
            return true;
        } else if (pref instanceof NonEmptyEditTextPreference) {
            // Only the alias gets a limit here (50). Other keys of this type pass null.
            Integer maxAliasLength = null;

            if (pref.getKey().equalsIgnoreCase("pref_key_alias")) {
                maxAliasLength = ALIAS_MAX_LENGTH;
            }

            SoltatorEditTextPrefsDialogFragment frag = SoltatorEditTextPrefsDialogFragment.newInstance(pref.getKey(), maxAliasLength, false, false);
            frag.setTargetFragment(this, 0);
            frag.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");

            return true;
        }else if (pref instanceof SoltatorEditTextPreference) {
            //Bio & Website
            boolean InputTypeEmailCode = false;
            Integer maxLength = null;

            if (pref.getKey().equalsIgnoreCase("pref_key_bio")) {
                maxLength = BIO_OR_WEBSITE_MAX_LENGTH;
            }

            if (pref.getKey().equalsIgnoreCase("pref_key_website")) {
                maxLength = BIO_OR_WEBSITE_MAX_LENGTH;
                InputTypeEmailCode = true;
            }

            SoltatorEditTextPrefsDialogFragment frag = SoltatorEditTextPrefsDialogFragment.newInstance(pref.getKey(), maxLength, true, InputTypeEmailCode);
            frag.setTargetFragment(this, 0);
            frag.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");

            return true;
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing null removes the dividers between preference rows.
        setDivider(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 9009 that carries a URI is handled. The path is
        // handed to a unique work item, and REPLACE makes a newer pick replace a pending upload.
        if (resultCode == Activity.RESULT_OK && requestCode == 9009 && data != null && data.getData() != null) {
            String imageUri = data.getData().getPath();

            HashMap<String, String> params = new HashMap<>();
            params.put("BACKGROUND_IMAGE_URI_PATH", imageUri);

            Data imageData = new Data.Builder().putAll(new HashMap<String, Object>(params)).build();

            ConnectedWorker.enqueueUniqueWork("UpdateUserBackgroundImageWorker", imageData, UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        sessionListener = new LanguageChangeListener((AppCompatActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The job status thread and the refresh event run only on first creation.
        // onSaveInstanceState sets "REMAKE" to true, so a restored fragment skips them. This
        // fragment registers with EventBus only in onStart, so it does not receive this post
        // itself.
        if (savedInstanceState == null || !savedInstanceState.containsKey("REMAKE") || !savedInstanceState.getBoolean("REMAKE")) {
            JobStatusThread jobStatusThread = new JobStatusThread(false);
            jobStatusThread.start();
            EventBus.getDefault().post(new SettingsRefreshEvent());
        }
    }

    /**
     * Unregisters every listener from the preferences file. A SyncUserSettingsJob is queued only
     * if the watched listener saw a change and WatchedPreferencesListener.isUpdating is false.
     * Cancelling the timer drops any pending score dialog.
     */
    @Override
    public void onDestroy() {
        if (sessionListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(sessionListener);
            sessionListener = null;
        }

        if (modifiedListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(modifiedListener);

            // Sync the settings only when they changed and syncing is not disabled
            if (!WatchedPreferencesListener.isUpdating && modifiedListener.hasChanged) {
                MainApplication.sessionManager.addJob(new SyncUserSettingsJob());
            }
        }

        if (detailPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(detailPrefsListener);
            detailPrefsListener = null;
        }

        if (generalPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(generalPrefsListener);
            generalPrefsListener = null;
        }

        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }

    /**
     * Detaches the listeners in the same way as onDestroy, on the posting thread, but leaves the
     * timer running. modifiedListener is not set to null, so onDestroy checks it again later.
     */
    @Subscribe
    public void onEvent(BillingHolder event) {
        if (sessionListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(sessionListener);
            sessionListener = null;
        }

        if (modifiedListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(modifiedListener);
            if (!WatchedPreferencesListener.isUpdating && modifiedListener.hasChanged) {
                MainApplication.sessionManager.addJob(new SyncUserSettingsJob());
            }
        }

        if (detailPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(detailPrefsListener);
            detailPrefsListener = null;
        }

        if (generalPrefsListener != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(generalPrefsListener);
            generalPrefsListener = null;
        }
    }

    /**
     * Redraws the current rows so that values changed elsewhere show up. It is skipped while the
     * list or adapter is not yet available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsRefreshEvent event) {
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Stops a scheduled score dialog from running while the fragment is paused, since
     * ScoreDialogTask needs a live activity.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (scoreDialogTask != null) {
            scoreDialogTask.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String preferenceKey;

        // Only the storage request made with code 1 is handled. A denial stores false and unchecks
        // the switch, which must be a SwitchPreferenceCompat.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            preferenceKey = "save_photo";
            CoreApplication.instance.getWineListPreferences().edit().putBoolean(preferenceKey, false).apply();
            ((SwitchPreferenceCompat) findPreference(preferenceKey)).setChecked(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to tell a recreated fragment from a new one.
        outState.putBoolean("REMAKE", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus handlers here run only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On first creation only, a link with a "settings" query parameter and an "anchor" value
        // opens that anchor 2000 ms later on the main thread through OpenAnchorRunnable.
        if (savedInstanceState == null) {
            String shouldActivitySetting = "settings";
            String anchor;
            SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

            boolean profileIncomplete = !prefs.getBoolean("profile_modified", true);

            Uri deeplink = getActivity().getIntent().getData();

            if (deeplink != null && deeplink.getQueryParameter(shouldActivitySetting) != null) {
                anchor = deeplink.getQueryParameter("anchor");
                if (anchor != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new OpenAnchorRunnable(this, anchor, profileIncomplete), 2000L);
                }
            }
        }
    }

    /**
     * Handles two nested screens: the privacy screen and any notification group screen whose key
     * was built in the NotificationListHolder handler. It saves the current root, sets the title,
     * shows the nested screen in place and hides sub_fragment. Returning false for any other
     * screen leaves it to default handling.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        boolean result = false;

        if ("pref_key_activity_visibility_screen".equals(pref.getKey())) {
            result = true;
            activeScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.privacy);
            setPreferenceScreen(pref);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        } else if (pref.getKey().contains("pref_key_prefix_notification_group_id_")) {
            result = true;
            activeScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.notification_settings);
            setPreferenceScreen(pref);
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        }
        return result;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // A social media preference gets its own dialog with the key passed as an argument. When
        // offline, a snackbar is shown and no dialog opens. Every other preference goes to the
        // base class.
        SocialMediaDialogFragmentCompat fragment = null;

        if (preference instanceof SocialMediaDialogPreference) {
            if (CheckoutUtils.isOnline()) {
                fragment = new SocialMediaDialogFragmentCompat();
                Bundle args = new Bundle(1);
                args.putString("key", preference.getKey());
                fragment.setArguments(args);
            } else {
                CheckoutUtils.showSnackbarResId(getActivity(), R.string.not_online_message);
                return;
            }
        }

        if (fragment != null) {
            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackgroundChangedEvent event) {
        // The new background is read from storage into the preference, and the adapter refresh
        // then redraws that row.
        updateProfileBackground();
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterScoreEvent event) {
        // Logs the latest score from FetchNetPromoterScoreJob, then redraws the list.
        Log.w(TAG, AppUtils.newBuilderWith("EVENT").append(String.valueOf(FetchNetPromoterScoreJob.netPromoterScore)).toString());

        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the notifications category from the event's list. Each group gets one nested screen
     * with a header, each notification gets a category, and switches are added for push and email.
     * Keys are chained. For example, group 3 and type 12 give
     * "pref_key_prefix_notification_group_id_3_pref_key_prefix_notification_type_id_12_push_notification".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationListHolder event) {
        if (getActivity() != null && getActivity().isFinishing() == false) {
            Preference myPref = findPreference("pref_key_notifications");

            if (myPref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) myPref;
                //clean the category before adding the info.
                synchronized (category) {
                    category.removeAll();
                }

                List<Notification> notifications = event.notifications;
                if (notifications != null && !notifications.isEmpty()) {
                    // A LinkedHashMap keeps groups in first-seen order and makes sure each group
                    // id gets exactly one screen. Notifications without a group are skipped.
                    Map<Integer, PreferenceScreen> screens = new LinkedHashMap<>();
                    for (final Notification notification : notifications) {
                        if (notification.getGroup() != null) {
                            final int groupId = notification.getGroup().getId();
                            if (!screens.containsKey(groupId)) {

                                //Create the group
                                PreferenceScreen groupScreen = new PreferenceScreen(getPreferenceScreen().getContext(), null);
                                groupScreen.setKey("pref_key_prefix_notification_group_id_" + groupId);
                                groupScreen.setLayoutResource(R.layout.my_custom_preference_material);
                                groupScreen.setTitle(notification.getGroup().getName());
                                screens.put(groupId, groupScreen);
                                category.addPreference(groupScreen);

                                //Create the group info
                                Preference groupInfo = new Preference(getPreferenceScreen().getContext());
                                groupInfo.setLayoutResource(R.layout.preference_notification_group_header);
                                groupInfo.setTitle(notification.getGroup().getName());
                                groupInfo.setSummary(notification.getGroup().getDescription());
                                groupScreen.addPreference(groupInfo);
                            }

                            //add the category
                            final PreferenceCategory notificationCategory = new PreferenceCategory(getPreferenceScreen().getContext(), null);
                            notificationCategory.setKey(screens.get(groupId).getKey() + "_pref_key_prefix_notification_type_id_" + notification.getTypeId());
                            notificationCategory.setLayoutResource(R.layout.preference_notification_header);
                            notificationCategory.setTitle(notification.getDescription());
                            screens.get(groupId).addPreference(notificationCategory);

                            //add notifications
                            if (notification.displayDeviceNotificationCheckbox()) {
                                final SwitchPreferenceCompat deviceNotifications = new SwitchPreferenceCompat(getPreferenceScreen().getContext(), null);
                                deviceNotifications.setKey(notificationCategory.getKey() + "_push_notification");
                                deviceNotifications.setLayoutResource(R.layout.preference_notification_item);
                                deviceNotifications.setSummary(R.string.push_notification);

                                // The server's flag sets the switch only when no value is stored
                                // under this key yet. Once a value is stored, the user's earlier
                                // choice stays.
                                if (!CoreApplication.instance.getWineListPreferences().contains(deviceNotifications.getKey())) {
                                    deviceNotifications.setChecked(notification.isDeliverDevice());
                                }

                                // On toggle, the old flag is recorded and the model is updated. An
                                // UpdateNotificationSettingsJob is then queued with the key, the
                                // old value, the ids and both current flags. Errors go to
                                // Crashlytics, and the change is still accepted.
                                deviceNotifications.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                    @Override
                                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                                        try {
                                            boolean before = notification.isDeliverDevice();
                                            notification.setDeliverDevice((Boolean) newValue);
                                            MainApplication.sessionManager.addJob(new UpdateNotificationSettingsJob(preference.getKey(), before, notification.getGroupId(), notification.getTypeId(), notification.isDeliverEmail(), notification.isDeliverDevice()));
                                        } catch (Exception ex) {
                                            FirebaseCrashlytics.getInstance().recordException(ex);
                                        }

                                        return true;
                                    }
                                });
                                notificationCategory.addPreference(deviceNotifications);
                            }

                            if (notification.displayEmailNotificationCheckbox()) {
                                final SwitchPreferenceCompat mailNotifications = new SwitchPreferenceCompat(getPreferenceScreen().getContext(), null);
                                mailNotifications.setKey(notificationCategory.getKey() + "_email_notification");
                                mailNotifications.setLayoutResource(R.layout.preference_notification_item);
                                mailNotifications.setSummary(R.string.email_notification);

                                if (!CoreApplication.instance.getWineListPreferences().contains(mailNotifications.getKey())) {
                                    mailNotifications.setChecked(notification.isDeliverEmail());
                                }

                                // Mirrors the push switch: only the email flag changes, and both
                                // flags are sent in the job.
                                mailNotifications.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                    @Override
                                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                                        try {
                                            boolean before = notification.isDeliverEmail();
                                            notification.setDeliverEmail((Boolean) newValue);
                                            MainApplication.sessionManager.addJob(new UpdateNotificationSettingsJob(preference.getKey(), before, notification.getGroupId(), notification.getTypeId(), notification.isDeliverEmail(), notification.isDeliverDevice()));
                                        } catch (Exception ex) {
                                            FirebaseCrashlytics.getInstance().recordException(ex);
                                        }

                                        return true;
                                    }
                                });
                                notificationCategory.addPreference(mailNotifications);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the Timer thread. It removes any open feedback dialog by tag, then shows one of two
     * dialogs chosen by the stored score. getActivity must be non-null when this runs, which
     * onPause and onDestroy help ensure by cancelling the task.
     */
    public class ScoreDialogTask extends TimerTask {
        @Override
        public synchronized void run() {

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("HowToImproveDialog");

            if (prev != null) {
                ft.remove(prev);
            }
            prev = getActivity().getSupportFragmentManager().findFragmentByTag("ShareRatingDialog");

            if (prev != null) {
                ft.remove(prev);
            }

            ft.addToBackStack(null);

            // A missing score counts as 0. For example, a score of 7 or lower (0 included) shows
            // the improvement dialog, and 8 shows the share-rating dialog.
            int score = CoreApplication.instance.getWineListPreferences().getInt("pref_net_promoter_score", 0);
            int goodExperienceScore = 7;
            Exception ex;

            if (score <= goodExperienceScore) {
                HowToImproveDialogFragment newFragment = new HowToImproveDialogFragment();
                Bundle bundle = new Bundle();
                newFragment.setArguments(bundle);

                // Exceptions from show are caught and not rethrown, so a failed dialog does not
                // end the timer thread.
                try {
                    newFragment.show(ft, "HowToImproveDialog");
                } catch (Exception exception) {
                    ex = exception;
                }
            } else if (score > goodExperienceScore) {
                ShareRatingDialogFragment newFragment = new ShareRatingDialogFragment();

                Bundle bundle = new Bundle();
                newFragment.setArguments(bundle);

                try {
                    newFragment.show(ft, "ShareRatingDialog");
                } catch (Exception exception) {
                    ex = exception;
                }
            }
        }
    }

    /**
     * Stores the names of the role ids as a set for later checks such as the beta contact title. A
     * null or empty list leaves the stored set unchanged, roles with a null id are skipped, and
     * duplicate ids collapse into one entry.
     */
    public static void saveUserRoles(List<UserRole> roles) {
        if (roles != null && !roles.isEmpty()) {
            Set<String> stringSet = new HashSet<>();

            for (UserRole role : roles) {
                if (role.id != null) {
                    stringSet.add(role.id.name());
                }
            }

            CoreApplication.instance.getWineListPreferences().edit().putStringSet("prefs_user_roles", stringSet).apply();
        }
    }
}
