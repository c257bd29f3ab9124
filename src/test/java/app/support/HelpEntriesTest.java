/*
 * Checks two ways into help as a signed-in guest. The settings' contact preference must start
 * StartSupportActivity. The support action on the wine club summary's toolbar must start
 * StartFAQActivity with the club's brand and the ALL scope, and that activity in turn opens the
 * knowledge activity. Activities are built with Robolectric, started intents are read from its
 * shadows, and toolbar finds the toolbar by walking the view tree.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.internal.FacebookInitProvider;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment;
import com.soltator.settings.StartFAQActivity;
import com.soltator.settings.StartSupportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The help entries: the settings' contact support and the wine club's FAQ start the app's help trampolines. */
public class HelpEntriesTest extends StandInTest {

    @Test
    public void settingsContactSupportStartsTheSupportTrampoline() throws Exception {
        signInAsGuest();
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", false).apply();
        // Robolectric creates no manifest providers by itself, so the SDK's init provider is set
        // up before the settings screen.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        fragment.findPreference("pref_contact").performClick();
        // Read at once, with no wait, since the click starts the activity before it returns.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartSupportActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theWineClubFaqOpensTheHelpCenterOfTheClub() throws Exception {
        signInAsGuest();
        // Club 12 and its two options are stored for the summary screen to load; the id matches
        // the intent extra below.
        store("wine_clubs/12", "{\"id\": 12, \"options\": [{\"position\": 0, \"price\": 39, \"averagePrice\": 13, \"currencyCode\": \"USD\"},"
                + "{\"position\": 1, \"price\": 59, \"averagePrice\": 20, \"currencyCode\": \"USD\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineClubOrderSummaryActivity.class).putExtra("wine club id", 12L);
        WineClubOrderSummaryActivity club = Robolectric.buildActivity(WineClubOrderSummaryActivity.class, intent).setup().get();
        // Runs queued and delayed UI tasks so the loaded club and the menu are in place before the
        // toolbar is searched.
        org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        androidx.appcompat.widget.Toolbar bar = toolbar(club.getWindow().getDecorView());
        // Fires the menu item as a tap would, without the item having to be laid out.
        bar.getMenu().performIdentifierAction(R.id.action_support, 0);

        Intent faq = shadowOf(club).getNextStartedActivity();
        assertEquals(StartFAQActivity.class.getName(), faq.getComponent().getClassName());
        // The brand and the scope travel as serializable extras and are compared with the enum
        // values.
        assertEquals(ChatBrand.SOLTATOR_WINE_CLUB, faq.getSerializableExtra("chat_brand"));
        assertEquals(ChatScope.ALL, faq.getSerializableExtra("chat_scope"));
        // The activity is built from that very intent, so it sees the same extras.
        Robolectric.buildActivity(StartFAQActivity.class, faq).setup();
        // Its start is read from the application's shadow, not the activity's, and awaited because
        // it comes later.
        Intent knowledge = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(KnowledgeActivity.class.getName(), knowledge.getComponent().getClassName());
    }

    /**
     * Searches depth-first for the first toolbar whose menu has the support item. A toolbar
     * without the item is passed over, and null comes back when none matches, as before the menu
     * is inflated.
     */
    private static androidx.appcompat.widget.Toolbar toolbar(android.view.View view) {
        if (view instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) view).getMenu().findItem(R.id.action_support) != null) {
            return (androidx.appcompat.widget.Toolbar) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            androidx.appcompat.widget.Toolbar found = toolbar(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
