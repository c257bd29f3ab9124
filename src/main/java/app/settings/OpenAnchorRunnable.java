/*
 * Runnable that scrolls the settings fragment to the preference a deep link targets.
 */
package app.settings;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Scrolls the settings to the preference that a deep link's anchor names. With an incomplete
 * profile, the profile section is shown first.
 */
public final class OpenAnchorRunnable implements Runnable {
    public final SettingsBaseFragment fragment;
    public final String anchor;
    public final boolean profileIncomplete;

    public OpenAnchorRunnable(SettingsBaseFragment fragment, String anchor, boolean profileIncomplete) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.profileIncomplete = profileIncomplete;
    }

    @Override
    public void run() {
        // A fragment that is not added has nothing to scroll, so the run stops here.
        if (!fragment.isAdded()) return;
        // For example, with an incomplete profile and an anchor outside PROFILE_PREF_KEYS the key
        // becomes pref_key_logo, while an anchor inside that set is kept.
        String key = profileIncomplete && !SettingsBaseFragment.PROFILE_PREF_KEYS.contains(anchor) ? "pref_key_logo" : anchor;
        // A key with no matching preference scrolls nowhere.
        if (fragment.findPreference(key) != null) {
            fragment.scrollToPreference(key);
        }
    }
}
