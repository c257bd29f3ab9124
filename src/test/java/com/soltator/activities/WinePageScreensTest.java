/*
 * Drives each screen the wine page opens with Robolectric, building it from the same intent extras
 * its opener would put and then waiting for its asynchronous load before reading what it shows.
 * await takes a supplier that returns null until the condition holds, and keeps polling until it
 * returns something else. shown and texts collect the visible text of a view tree so that checks
 * can be plain substring matches. signIn runs before every test, so each screen starts with a
 * guest session and Picasso's provider already in place, and store supplies any further REST paths
 * a test needs.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The screens that the wine page opens: the style's raters, a vintage's reviews, the winery's text, the deal's editor's note, the price explanations. */
public class WinePageScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // PicassoProvider is the content provider that gives Picasso its context, so it has to be
        // set up before any screen that loads images is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * A list's rows exist only after a layout pass: measuring with zero specs (unspecified, size
     * 0) and laying the view out at 1080 by 1920 makes the adapter create its visible rows before
     * their text is read.
     */
    private static String shown(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        return texts(view);
    }

    @Test
    public void wineStyleRankShowsTheCountrysRatersAndItsTopRowSwitchesToFriends() throws Exception {
        // As WineStyleRankClickListener opens it from the wine page's style.
        Intent intent = intent(WineStyleRankActivity.class).putExtra("style_id", 2L).putExtra("from", "country")
                .putExtra("name", "Burgundy Pinot Noir").putExtra("rating_count", 3);
        WineStyleRankActivity screen = Robolectric.buildActivity(WineStyleRankActivity.class, intent).setup().get();
        // Ranks arrive asynchronously, so the test waits for both expected entries before it reads
        // the title, the description or the rows.
        await(() -> screen.ranks.size() == 2 ? true : null);
        assertEquals("Burgundy Pinot Noir", screen.getTitle().toString());
        assertEquals("Most ratings of the style in your country", screen.descriptionView.getText().toString());
        assertTrue(shown(screen.listView).contains("Cleo Country"));

        // Tapping the top row switches the list to friends. The new rows replace the old ones
        // asynchronously, so the test polls the rendered text for a friend's name instead of
        // reading it once.
        shadowOf(screen.listView).performItemClick(0);
        await(() -> shown(screen.listView).contains("Dan Friend") ? true : null);
        assertEquals("Most ratings of the style among your friends", screen.descriptionView.getText().toString());
    }

    @Test
    public void latestShowsTheVintagesReviewsOfTheTappedRating() throws Exception {
        // The sign-in's download of the user's wines resets the local wine tables first.
        awaitQueuedJobs();
        // The vintage id 101 matches both the VINTAGE_ID extra and the vintage_id of the two
        // stored reviews, so the screen finds the vintage locally and its reviews remotely.
        Vintage vintage = new Vintage();
        vintage.setId(101L);
        vintage.setYear("2015");
        vintage.setWine_id(1L);
        WineDatabaseHelper.getVintageDao().insertOrReplace(vintage);
        // Two reviews are stored, rated 4.0 and 3.5. With rate 4 in the intent only the first
        // should be kept, so an adapter holding exactly one item shows the filter by the tapped
        // star value.
        store("vintages/101/reviews/8001", "{\"id\": 8001, \"rating\": 4.0, \"note\": \"Ripe cherry and oak\", \"vintage_id\": 101}");
        store("vintages/101/reviews/8004", "{\"id\": 8004, \"rating\": 3.5, \"note\": \"Thin\", \"vintage_id\": 101}");
        // As the rating graph's bar for four stars opens it.
        LatestActivity screen = Robolectric.buildActivity(LatestActivity.class,
                intent(LatestActivity.class).putExtra("VINTAGE_ID", 101L).putExtra("rate", 4)).setup().get();
        await(() -> screen.adapter.getItemCount() == 1 ? true : null);
        assertTrue(shown(screen.findViewById(R.id.recycler_view)).contains("Ripe cherry and oak"));
    }

    @Test
    public void allWineryReviewsListsTheWinerysReviewsNotTheVintages() throws Exception {
        // The vintage's own review (8002 under vintage 9101) and a winery-wide review (8003 under
        // winery 81) are both available, so the check can tell which of the two sources the screen
        // reads.
        store("vintages/9101/reviews/8002", "{\"id\": 8002, \"rating\": 3.5, \"note\": \"Soft tannins\", \"vintage_id\": 9101}");
        store("wineries/81/wines/reviews/8003", "{\"id\": 8003, \"rating\": 4.5, \"note\": \"The estate's best\", \"vintage_id\": 9102}");
        // Queued sign-in jobs finish before the vintage is saved, so their reset of the wine
        // tables cannot remove it again.
        awaitQueuedJobs();
        // The details of vintage 9101 come through the app's own API client and are saved locally,
        // so that the DAO load below finds the vintage.
        app.vintage.VintageHelper.saveVintage(app.api.ApiClient.getInstance().getService().getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
        // As the wine page's winery box opens it (OpenWineryReviewsListener).
        androidx.appcompat.app.AppCompatActivity winePage = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // Only the host activity and the loaded vintage are given to the adapter. The intent the
        // click builds is read back from the host instead of being written by the test.
        new app.vintage.details.OpenWineryReviewsListener(new app.vintage.details.WineryAdapter(null, winePage, null, null,
                WineDatabaseHelper.getVintageDao().load(9101L), null)).onClick(null);
        AllWineryReviewActivity screen = Robolectric.buildActivity(AllWineryReviewActivity.class,
                shadowOf(winePage).getNextStartedActivity()).setup().get();
        // A single note is expected: the winery's review, not the vintage's.
        await(() -> screen.notes.size() == 1 ? true : null);
        String shown = shown(screen.findViewById(R.id.list_view));
        // The shown text doubles as the failure message, so a failing run prints what the list
        // actually held.
        assertTrue(shown, shown.contains("The estate's best") && !shown.contains("Soft tannins"));
    }

    @Test
    public void editorNoteShowsTheDealsNoteSignedByTheCountrysCurator() throws Exception {
        // As EditorNoteClickListener opens it from a deal's note.
        EditorNoteActivity screen = Robolectric.buildActivity(EditorNoteActivity.class, intent(EditorNoteActivity.class)
                .putExtra("arg_offer_title", "Summer deal").putExtra("arg_note", "A bright red for warm nights.")).setup().get();
        // The expected byline is formatted from the app's own string resource with the curator's
        // name, so the check follows the resource's wording.
        String curator = screen.getString(R.string.by_x_wine_curator_at_soltator, "Carla Curator");
        await(() -> curator.contentEquals(screen.expertNameView.getText()) ? true : null);
        // Title and note are not in a list, so the whole window's text is read.
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("Summer deal") && shown.contains("A bright red for warm nights."));
        // The close button ends the screen; isFinishing becomes true without the activity being
        // destroyed.
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void displayInfoShowsTheWinerysNameAndDescription() {
        // As WineryInfoClickListener opens it.
        DisplayInfoActivity screen = Robolectric.buildActivity(DisplayInfoActivity.class, intent(DisplayInfoActivity.class)
                .putExtra("HEADING", "Bodega del Valle").putExtra("DETAIL", "Family estate in Rioja.")).setup().get();
        // Each expected string ends in "|", the mark texts puts after each view's text, so the
        // match covers a view's whole text and not just its start.
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Bodega del Valle|") && shown.contains("Family estate in Rioja.|"));
    }

    @Test
    public void priceExplanationsExplainAndCloseOnX() {
        ExplainMarketPricePopupActivity market = Robolectric.buildActivity(ExplainMarketPricePopupActivity.class, intent(ExplainMarketPricePopupActivity.class)).setup().get();
        // The market popup is built with no extras; its heading and explanation come from its own
        // layout and are matched as one run of text.
        assertTrue(texts(market.getWindow().getDecorView()).contains("Average price|What this wine costs on average in the shops of your market.|"));
        market.findViewById(R.id.close_button).performClick();
        assertTrue(market.isFinishing());
        // The user-price popup is checked only on its opening words. It closes the same way as the
        // market popup.
        ExplainUserPricePopupActivity user = Robolectric.buildActivity(ExplainUserPricePopupActivity.class, intent(ExplainUserPricePopupActivity.class)).setup().get();
        assertTrue(texts(user.getWindow().getDecorView()).contains("Average price|The average of the prices that users have paid"));
        user.findViewById(R.id.close_button).performClick();
        assertTrue(user.isFinishing());
    }
}
