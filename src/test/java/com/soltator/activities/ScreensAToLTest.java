/*
 * Opens screens with the intents that their callers build and checks what each one does with the
 * test API behind it. Before each test, Picasso's content provider is set up and a guest is signed
 * in with its queued jobs done. The price test starts from a user vintage in the local database.
 * It goes through the save item and the quantity dialog, then checks the local price and the JSON
 * the API received. The article test starts from the shop's editorial band and opens the intent
 * that the band started. The engagement test resolves the help button's intent through the package
 * manager.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.AddPriceQuantityDialogFragment;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.restmanager.jsonModels.EvdazoConfig;
import com.soltator.settings.StartFAQActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.WineDatabaseHelper;
import app.market.band2.EditorialArticleBand;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Screens A to L from the intents their callers build: a price, reviews, comments, filters, articles, places, popups. */
public class ScreensAToLTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // Installs Picasso's content provider, which gives Picasso the context it needs, since
        // these screens load images through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        awaitQueuedJobs();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void aPriceWithItsBottleSizeAndCountReachesTheApi() throws Exception {
        UserVintage rated = new UserVintage();
        rated.setId(4242L);
        // The row carries the API id 4242, so the price update goes to user_vintages/4242. insert
        // returns the new local row id, which the screen takes as LOCAL_USER_VINTAGE_ID.
        long localId = WineDatabaseHelper.getUserVintageDao().insert(rated);
        // As the wine page's log row (AddPriceClickListener) opens it for a user vintage that the API knows.
        Intent open = intent(AddPriceActivity.class).putExtra("from", "AnalyzingActivity").putExtra("LOCAL_USER_VINTAGE_ID", localId);
        AddPriceActivity screen = Robolectric.buildActivity(AddPriceActivity.class, open).setup().get();
        // Waits until three bottle volumes are stored locally before a price is entered.
        await(() -> WineDatabaseHelper.getVolumeDao().count() == 3 ? true : null);
        // A comma as the decimal separator; the price is read back below as 18.75.
        screen.priceEdit.setText("18,75");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        // Runs the posted work, so the quantity dialog fragment has been added before it is looked
        // up by its tag.
        ShadowLooper.idleMainLooper();
        AddPriceQuantityDialogFragment picker = (AddPriceQuantityDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AddPriceQuantityDialog");
        // With the left picker at 6 and the right at 1, the API receives bottle_quantity 6 and
        // bottle_type_id 2, as the asserts below check.
        picker.leftPicker.setValue(6);
        picker.rightPicker.setValue(1);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Clearing the DAO session drops cached entities, so load reads the saved row from the
        // database and not the object held in memory.
        WineDatabaseHelper.daoSession.clear();
        Price local = WineDatabaseHelper.getUserVintageDao().load(localId).getLocal_price();
        assertEquals(18.75f, local.getAmount(), 0.001f);
        // The API update runs as a queued job. The price reaches user_vintages/4242 only after
        // that job is done.
        awaitQueuedJobs();
        JsonObject sent = read("user_vintages/4242").getAsJsonObject("price");
        assertEquals(18.75, sent.get("amount").getAsDouble(), 0.001);
        assertEquals(2, sent.get("bottle_type_id").getAsLong());
        assertEquals(6, sent.get("bottle_quantity").getAsInt());
    }

    @Test
    public void theShopsEditorialBandOpensItsArticleWithTheBodyAndItsWine() throws Exception {
        EvdazoCampaign campaign = new EvdazoCampaign();
        campaign.config = new EvdazoConfig("spring-reds");
        campaign.headline = "Spring reds";
        campaign.intro = "Five light reds for warmer days.";
        // The content holds a text part and a CUSTOMVIEW marker whose JSON names a one_vintage
        // with vintage_id 9101. The article turns these into a text row and a wine band.
        campaign.content = "Start with a Rioja.[CUSTOMVIEW]({\"type\": \"one_vintage\", \"vintage_id\": 9101})";
        // As the shop's editorial band opens it.
        AppCompatActivity shop = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // openArticle starts the article screen from the shop activity. The intent it started is
        // taken from the shop's shadow on the next line.
        new EditorialArticleBand(null, shop).openArticle(campaign);
        EditorialArticleActivity screen = Robolectric.buildActivity(EditorialArticleActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals("Spring reds", screen.headerView.getText().toString());
        // The body's text and its wine band, whose wine is fetched from the API.
        OneVintage wine = (OneVintage) screen.articleAdapter.oneVintageItem.items.get(0);
        // The band's wine has no vintage until the fetch for 9101 answers, so await polls on it.
        await(() -> wine.vintage != null ? true : null);
        assertEquals("Reserva Tinto 2015", wine.vintage.getName());
        // Lays out the whole window so that the recycler view binds the rows of the body.
        layout(1920, screen.getWindow().getDecorView());
        assertTrue(texts(screen.recyclerView), texts(screen.recyclerView).contains("Start with a Rioja.|"));
    }

    @Test
    public void theWineListScannerCardsHelpButtonOpensTheHelp() throws Exception {
        // As the wine page opens engagement card 10.
        EngagementActivity card = Robolectric.buildActivity(EngagementActivity.class,
                intent(EngagementActivity.class).putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 10)).setup().get();
        // Card 10's button reads show_me.
        TextView button = card.findViewById(R.id.button);
        assertEquals(card.getString(R.string.show_me), button.getText().toString());
        button.performClick();
        // The help intent is not checked by class. It is resolved on the next line, so the test
        // covers how the manifest matches it.
        Intent help = shadowOf(card).getNextStartedActivity();
        // resolveActivity matches the intent against the registered activities, as the system does
        // when it starts it.
        ResolveInfo taker = card.getPackageManager().resolveActivity(help, 0);
        assertEquals("com.soltator.settings.StartFAQActivity", taker.activityInfo.name);
        // StartFAQActivity, opened with the help intent, finishes during setup.
        assertTrue(Robolectric.buildActivity(StartFAQActivity.class, help).setup().get().isFinishing());
    }
}
