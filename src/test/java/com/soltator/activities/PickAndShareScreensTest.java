/*
 * Covers sharing the wish list and three pickers that hand a choice back to their caller. The
 * share test taps the wish list's share item twice: once with the guest's default visibility, and
 * again after storing public visibility. It follows the started intent into the share screen and
 * then on to the mail chooser. The pickers are opened with the extras their callers put in. Their
 * results are read from the activity's shadow and, where a pick is also remembered, from the
 * wine-list preferences.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.soltator.databasemanager.othermodels.WineType;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Sharing the wish list, and the pickers that the wine report and the wine-list scan open: a year, a wine type, a name. */
public class PickAndShareScreensTest extends StandInTest {

    /**
     * Takes the next activity started anywhere in the app off the shadow's queue, or null when
     * none is waiting.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareWishlistFromTheWishListsMenuMailsTheCommentWithTheSharedLinkOnceTheActivityIsVisible() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        MyWishlistActivity wishlist = Robolectric.buildActivity(MyWishlistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWishlistActivity.class)).setup().get();
        // A guest's activity is hidden: sharing it is refused with a notice.
        assertTrue(shadowOf(wishlist).clickMenuItem(R.id.action_share));
        // The notice dialog is added by a fragment transaction, which must run before
        // findFragmentByTag can see it.
        wishlist.getSupportFragmentManager().executePendingTransactions();
        assertTrue(wishlist.getSupportFragmentManager().findFragmentByTag("notificationDialog") != null);
        // The refused tap started nothing, so the queue is empty.
        assertEquals(null, nextStarted());
        // Made visible to anyone, as the privacy setting stores it.
        CoreApplication.instance.getWineListPreferences().edit().putInt("pref_key_activity_visibility", 0).apply();
        assertTrue(shadowOf(wishlist).clickMenuItem(R.id.action_share));
        Intent intent = nextStarted();
        assertEquals(ShareWishlistActivity.class.getName(), intent.getComponent().getClassName());

        ShareWishlistActivity screen = Robolectric.buildActivity(ShareWishlistActivity.class, intent).setup().get();
        // The footer stays empty until the shared link arrives, so the lambda yields null until
        // then.
        await(() -> screen.footer.isEmpty() ? null : true);
        assertEquals("https://cellarly.example/wishlist/shared", screen.footer);
        // Ticking the email box is remembered under mail_sharing_button.
        screen.emailCheckBox.performClick();
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("mail_sharing_button", false));
        screen.commentsEdit.setText("Wines for the weekend");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));

        // The started intent is a chooser whose EXTRA_INTENT holds the mail intent. The mail text
        // is the comment, a space and a newline, then the link.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Wines for the weekend \nhttps://cellarly.example/wishlist/shared", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectVintageHandsThePickedYearBackAndNamesUnknownAndNonVintageYears() {
        // As the change-wine screen's year row opens it for a wine without a vintage to mask.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectVintageActivity.class)
                .putExtra("vintage_name", "2015").putExtra("from", "WineListForChangeWine");
        SelectVintageActivity screen = Robolectric.buildActivity(SelectVintageActivity.class, intent).setup().get();
        ListView years = screen.findViewById(R.id.list_view);
        // A ListView creates no rows until it is measured and laid out, so texts would find
        // nothing without these two calls.
        years.measure(0, 0);
        years.layout(0, 0, 1080, 1920);
        String shown = texts(years);
        // The rows must run in this order: the don't-know row first, then non-vintage, then the
        // years. The bar after 2015 keeps the year from matching inside other text.
        assertTrue(shown, shown.indexOf(screen.getString(R.string.i_dont_know_the_vintage_year)) < shown.indexOf(screen.getString(R.string.n_v_non_vintage))
                && shown.indexOf(screen.getString(R.string.n_v_non_vintage)) < shown.indexOf("2015|"));

        // The row to click is the year's index in the adapter's vintageYears list, which the click
        // uses as the list position.
        int row = screen.vintageAdapter.vintageYears.indexOf(2015);
        shadowOf(years).performItemClick(row);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2015", shadowOf(screen).getResultIntent().getStringExtra("vintage_year"));
        // Besides the result, the pick is stored under vintage_year in the wine-list preferences.
        assertEquals("2015", CoreApplication.instance.getWineListPreferences().getString("vintage_year", null));

        // A fresh screen from the same intent. Row 0, the don't-know row, hands back "U.V." rather
        // than a year.
        SelectVintageActivity unknown = Robolectric.buildActivity(SelectVintageActivity.class, intent).setup().get();
        shadowOf((ListView) unknown.findViewById(R.id.list_view)).performItemClick(0);
        assertEquals("U.V.", shadowOf(unknown).getResultIntent().getStringExtra("vintage_year"));
    }

    @Test
    public void selectWineTypeStoresThePickForTheReportAndCloses() {
        // As the wine report's type row opens it.
        SelectWineTypeActivity screen = Robolectric.buildActivity(SelectWineTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectWineTypeActivity.class).putExtra("wine_type", WineType.RED)).setup().get();
        ListView types = screen.findViewById(R.id.list_view);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        // Scans every row for the WHITE item, keeping its position; the value stays -1 if no row
        // holds WHITE.
        int white = -1;
        for (int i = 0; i < types.getCount(); i++) {
            white = types.getItemAtPosition(i) == WineType.WHITE ? i : white;
        }
        shadowOf(types).performItemClick(white);
        // The stored type and the finish are only checked after the pending UI tasks, delayed ones
        // included, have run.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The pick is stored by its enum name under wine_type.
        assertEquals("WHITE", CoreApplication.instance.getWineListPreferences().getString("wine_type", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportInfoNoteHandsBackTheEditedNameCutTo250Characters() {
        // As the wine report's winery row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportInfoNoteActivity.class)
                .putExtra("SubActivityType", "winery_name").putExtra("SubActivityValue", "Bodega del Valle").putExtra("with_animation", true);
        ReportInfoNoteActivity screen = Robolectric.buildActivity(ReportInfoNoteActivity.class, intent).setup().get();
        // SubActivityType winery_name makes the winery string the title, and the value extra
        // prefills the field.
        assertEquals(screen.getString(R.string.winery), screen.getTitle().toString());
        assertEquals("Bodega del Valle", screen.commentEditText.getText().toString());
        // new char[300] is all '\0', and replace turns each one into 'a', giving 300 letters. The
        // result must keep only the first 250.
        String longName = new String(new char[300]).replace('\0', 'a');
        screen.commentEditText.setText(longName);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        assertEquals(longName.substring(0, 250), shadowOf(screen).getResultIntent().getStringExtra("value"));
    }
}
