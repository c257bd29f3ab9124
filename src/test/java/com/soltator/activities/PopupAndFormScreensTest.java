/*
 * Tests screens that need no API, run under RobolectricTestRunner with MyApplication. The match
 * explanation is opened with a MatchPercentage extra and titled by the band its percentage falls
 * in, or by its status. The value-for-money popup is opened through ExplainValueClickListener, so
 * its extras are the ones a wine page builds from a Highlight. The online-shop form either saves a
 * Place locally and returns its id, or flags both bad fields at once.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.soltator.MyApplication;

import app.core.RankingType;
import app.database.WineDatabaseHelper;
import app.vintage.ExplainValueClickListener;
import app.vintage.HighlightsHelper;
import soltator.web.app.R;

/** Screens that need no API: the match-for-you and value-for-money explanations the add-a-price and add-an-online-shop forms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PopupAndFormScreensTest {

    /**
     * Opens the screen with the given percentage as its extra. A null percentage is allowed, and
     * the mystery test uses it.
     */
    private static ExplainMatchForYouActivity explain(MatchPercentage percentage) {
        // As ExplainMatchClickListener2 opens it from the wine page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainMatchForYouActivity.class).putExtra("match_percentage", percentage);
        return Robolectric.buildActivity(ExplainMatchForYouActivity.class, intent).setup().get();
    }

    /**
     * Reads the screen's title view, not the activity title.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void explainMatchForYouTitlesTheMatchByItsBandAndLeadsToTheTasteProfile() {
        // Worked bands: 70 is titled a great match and 69 is not, so the top band starts at 70. 39
        // falls in the lowest band.
        ExplainMatchForYouActivity great = explain(new MatchPercentage(1L, 70, null));
        assertEquals(great.getString(R.string.thats_a_great_match), title(great));
        // The chip shows the percentage through the x_percent string.
        assertEquals(great.getString(R.string.x_percent, 70), great.chip.getText().toString());
        assertEquals(great.getString(R.string.not_your_perfect_match_but_worth_tasting), title(explain(new MatchPercentage(1L, 69, null))));
        assertEquals(great.getString(R.string.unlikely_your_thing_maybe_just_a_sip), title(explain(new MatchPercentage(1L, 39, null))));

        // The taste-profile link finishes the popup and starts UserPreferenceActivity.
        great.findViewById(R.id.go_to_your_taste_profile).performClick();
        assertTrue(great.isFinishing());
        assertEquals(UserPreferenceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void explainMatchForYouCallsAUserWithTooFewRatingsAMysteryAndClosesWithoutAMatch() {
        // INSUFFICIENT_RATING wins over the 90 percent and gives the mystery title. The chip is
        // hidden but keeps its space (INVISIBLE), and the mystery icon is shown.
        ExplainMatchForYouActivity mystery = explain(new MatchPercentage(1L, 90, MatchPercentage.Status.INSUFFICIENT_RATING));
        assertEquals(mystery.getString(R.string.you_are_a_mystery_to_us), title(mystery));
        assertEquals(View.INVISIBLE, mystery.chip.getVisibility());
        assertEquals(View.VISIBLE, mystery.findViewById(R.id.mystery_icon).getVisibility());

        // Without a percentage the screen finishes at once.
        assertTrue(explain(null).isFinishing());
    }

    /**
     * Builds a value-for-money Highlight with style Rioja Red, the given rating and two prices.
     * The listener starts the popup from a bare activity, and the popup is opened with the intent
     * it started.
     */
    private static ExplainValueForMoneyPopupActivity valueForMoney(float rating) {
        // As the wine page's value-for-money highlight opens it.
        WineStyle style = new WineStyle();
        style.setName("Rioja Red");
        Activity winePage = Robolectric.buildActivity(Activity.class).setup().get();
        new ExplainValueClickListener(winePage, new HighlightsHelper.Highlight(RankingType.VALUEFORMONEY, "", null, null, style, rating, "$12", "$20"))
                .onClick(null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ExplainValueForMoneyPopupActivity.class, intent).setup().get();
    }

    @Test
    public void valueForMoneyExplainsTheRatingByItsBandAndClosesOnX() {
        // Worked bands: 4.2 is very high, 3.8 is high and 3.79 is medium to low, so the high band
        // starts at 3.8. The very-high band starts above 3.8 and at or below 4.2.
        ExplainValueForMoneyPopupActivity veryHigh = valueForMoney(4.2f);
        // The style text formats the rating to one decimal and quotes the "$20" price, while the
        // "$12" price goes to the price view.
        assertEquals(veryHigh.getString(R.string.value_for_money_very_high_avg_rating, "Rioja Red", String.format("%.1f", 4.2f), "$20"),
                veryHigh.valueStyleView.getText().toString());
        assertTrue(veryHigh.valuePriceView.getText().toString().contains("$12"));
        assertEquals(veryHigh.getString(R.string.value_for_money_high_avg_rating, "Rioja Red", String.format("%.1f", 3.8f), "$20"),
                valueForMoney(3.8f).valueStyleView.getText().toString());
        assertEquals(veryHigh.getString(R.string.value_for_money_medium_to_low_avg_rating, "Rioja Red", String.format("%.1f", 3.79f), "$20"),
                valueForMoney(3.79f).valueStyleView.getText().toString());

        // The close button finishes the popup.
        veryHigh.findViewById(R.id.close).performClick();
        assertTrue(veryHigh.isFinishing());
    }

    @Test
    public void addOnlineShopSavesTheShopAndHandsItBack() throws Exception {
        // Waits up to 20 seconds for the database helper's init latch, since the save and the load
        // below go through its DAO.
        assertTrue(WineDatabaseHelper.initLatch.await(20, java.util.concurrent.TimeUnit.SECONDS));
        ActivityController<AddOnlineShopActivity> controller = Robolectric.buildActivity(AddOnlineShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddOnlineShopActivity.class)).setup();
        AddOnlineShopActivity screen = controller.get();
        screen.nameInput.setText("Cellar Door");
        screen.addressUrlInput.setText("cellardoor.example.com");
        // A named shop and an address without a scheme are accepted. The returned location_id
        // loads the saved Place, stored as online.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_add));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Cellar Door", result.getStringExtra("shop_name"));
        Place saved = WineDatabaseHelper.getPlaceDao().load(result.getLongExtra("location_id", 0));
        assertEquals("Cellar Door", saved.getName());
        assertTrue(saved.getOnline());
    }

    @Test
    public void addOnlineShopRefusesAnEmptyNameAndABadAddressTogether() {
        AddOnlineShopActivity screen = Robolectric.buildActivity(AddOnlineShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddOnlineShopActivity.class)).setup().get();
        // The name is left empty and the address is not a web address.
        screen.addressUrlInput.setText("not a web address");
        shadowOf(screen).clickMenuItem(R.id.action_add);

        // Both fields carry errors at once, the screen stays open and no result is set.
        assertFalse(screen.isFinishing());
        assertNotNull(screen.nameInput.getError());
        assertNotNull(screen.addressUrlInput.getError());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
