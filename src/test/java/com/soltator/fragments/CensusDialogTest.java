/*
 * Writes the survey trigger and segment configuration into Firebase Realtime Database, enabling
 * only the club_subscribed trigger. It gives that trigger texts and a link for the us country set
 * in the user's preferences. It then opens the club's success screen and follows its
 * return-to-profile button into a main activity built from the started intent. There it waits for
 * the census dialog, which must carry the club_subscribed group and the configured texts. The
 * dialog's action button must open the configured URL with the group in the browser headers and
 * move the next display time into the future.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;
import com.squareup.picasso.PicassoProvider;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The census survey that the club's success screen triggers, shown over the screen it returns to. */
public class CensusDialogTest extends StandInTest {

    @Test
    public void theClubSubscribedSurveyShowsOnTheProfileAndOpensTheSurvey() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // Segment texts are keyed by country, so the preference is set to us to match the map
        // written below.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "us").apply();
        // club_abandoned is disabled, so only the subscribed trigger can supply the group the
        // assertions expect.
        FirebaseDatabase.getInstance().getReference("in_app_survey_config/v2/triggers").setValue(Map.of(
                "club_abandoned", Map.of("enabled", false), "club_subscribed", Map.of("enabled", true)));
        FirebaseDatabase.getInstance().getReference("in_app_survey_config/v2/segments").setValue(Map.of("club_subscribed", Map.of("enabled", true,
                "countries", Map.of("us", Map.of("headline", "Club members, a word?", "message", "Two minutes about your club.",
                        "action_button", "Take the survey", "url", "https://survey.example/club")))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineClubSubscriptionSuccessActivity.class).putExtra("wine club id", 5L);
        WineClubSubscriptionSuccessActivity success = Robolectric.buildActivity(WineClubSubscriptionSuccessActivity.class, intent).setup().get();
        success.findViewById(soltator.web.app.R.id.return_profile).performClick();
        // The intent the button started is used to build the main activity, so whatever it carries
        // reaches the screen the survey shows over.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, profile).setup().get();

        // The dialog is looked up by the tag CensusDialog and may appear only after its
        // configuration is read, so the fragment manager is polled until it is there.
        CensusDialogFragment census = await(() -> (CensusDialogFragment) main.getSupportFragmentManager().findFragmentByTag("CensusDialog"));
        assertEquals("club_subscribed", census.group);
        View content = census.getDialog().getWindow().getDecorView();
        // Both configured texts must be found in the dialog window's texts, and the full text is
        // the failure message.
        assertTrue(texts(content), texts(content).contains("Club members, a word?|") && texts(content).contains("Two minutes about your club.|"));

        // The survey opens with the user's group, and the census waits before it asks again.
        clickableWithText(content, "Take the survey").performClick();
        Intent survey = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://survey.example/club", survey.getDataString());
        // com.android.browser.headers is the extra that browsers read request headers from, and
        // the group is sent under user_group.
        assertEquals("club_subscribed", survey.getBundleExtra("com.android.browser.headers").getString("user_group"));
        // The next display time must lie past the current clock, so the census is not offered
        // again right away.
        assertTrue(CoreApplication.instance.getPreferences().getLong("census next displayable", 0) > System.currentTimeMillis());
    }
}
