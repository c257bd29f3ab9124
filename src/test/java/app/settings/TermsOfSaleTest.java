/*
 * Opens the settings screen as a signed-in guest, clicks the terms-of-sale preference, and checks
 * that the started activity's data URI carries the terms-of-sale path with a country parameter.
 */
package app.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** Settings' terms-of-sale entry opens the terms for the country the user shops in. */
public class TermsOfSaleTest extends StandInTest {

    @Test
    public void theTermsOfSaleEntryOpensTheShopCountrysTerms() throws Exception {
        // Robolectric creates no manifest providers by itself, so the SDK's init provider is set
        // up before the activity is built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        signInAsGuest();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        fragment.findPreference("pref_legal_terms_of_sale").performClick();
        // The start is polled for, since it may be recorded only after the click returns.
        Intent opened = await(() -> shadowOf(settings).getNextStartedActivity());
        // The intent goes into the failure message, so a failure shows what was opened.
        assertTrue(String.valueOf(opened), String.valueOf(opened.getData()).contains("/terms-of-sale?country="));
    }
}
