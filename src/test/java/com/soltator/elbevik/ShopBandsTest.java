/*
 * Drives the shop tab end to end. Each test first calls signInWithTheMarketOpen, which signs in a
 * guest, sets the supercard flag and stores a market that sells wine. It then builds MainActivity,
 * selects tab 0 and waits for its EvdazoFragment. shownOnceLoaded polls the fragment's recycler
 * view until both supercards (and any extra text) are bound, and returns the joined texts so that
 * order can be asserted by index. Clicks are checked through the next started activity or through
 * the fragment manager. The @After hook removes the Firebase nodes the tests write, because that
 * database is shared by every test in the process.
 */
package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RedirectActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.market.actions.MarketSettingsManager;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The shop tab: its bands load from the API, and a band's card opens the wine it shows. */
public class ShopBandsTest extends StandInTest {

    /** The remote config is one per process: the next tests' shops go without these campaigns and supercards. */
    @After
    public void dropTheRemoteConfig() {
        // Removing the whole evdazo node clears both the market config list and the campaign that
        // the campaign test writes under it.
        FirebaseDatabase.getInstance().getReference("evdazo").removeValue();
        FirebaseDatabase.getInstance().getReference("feature_flip_config/market_supercards").removeValue();
    }

    @Test
    public void theShopShowsItsBandsFromTheApiAndASupercardOpensItsWine() throws Exception {
        // Must run before MainActivity is built, so the flag and the market settings are already
        // in place when the shop first loads.
        signInWithTheMarketOpen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Tab 0 is the shop; selecting it makes the pager create the page that the next line waits
        // for.
        main.tabLayout.getTabAt(0).select();
        // await retries the lambda until it yields non-null, and getFragment(0) stays null until
        // the pager has created the page.
        EvdazoFragment shop = (EvdazoFragment) await(() -> main.pagerAdapter.getFragment(0));
        // The supercards (seed.json) come first, in the API's order; a card of a type the app
        // doesn't know is left out.
        String shown = shownOnceLoaded(shop, "");
        // Order is compared by indexOf in the joined text, and the trailing '|' ties each match to
        // the end of one view's text.
        assertTrue(shown, shown.indexOf("Colline Rosso 2018|") < shown.indexOf("Vieilles Vignes 2016|"));
        assertTrue(shown, shown.contains("Tenuta Alta|") && !shown.contains("Left Out"));

        // clickableWithText finds the clickable view that holds this text, here the card for
        // vintage 9201.
        clickableWithText(shop.recyclerView, "Colline Rosso 2018").performClick();
        // Robolectric records started intents instead of launching them, so the next one recorded
        // is the one the card's click started.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("com.soltator.activities.VintageDetailsActivity", details.getComponent().getClassName());
        assertEquals(9201L, details.getLongExtra("VINTAGE_ID", 0L));
    }

    @Test
    public void aSupercardWithAShopPriceOpensTheQuantityPickerForItsWine() throws Exception {
        signInWithTheMarketOpen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.tabLayout.getTabAt(0).select();
        EvdazoFragment shop = (EvdazoFragment) await(() -> main.pagerAdapter.getFragment(0));
        // The returned text is not used; the call only waits until both supercards are bound so
        // that their buy buttons can be found.
        shownOnceLoaded(shop, "");
        // The card with a shop price (seed.json) shows its buy button; the other has none.
        View buy = clickableWithText(shop.recyclerView, "Vieilles Vignes 2016").findViewById(R.id.buy_button);
        // Only the card that has a shop price gets a visible buy button; the other card's button
        // is GONE rather than INVISIBLE.
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.GONE, clickableWithText(shop.recyclerView, "Colline Rosso 2018").findViewById(R.id.buy_button).getVisibility());

        buy.performClick();
        // The picker is shown asynchronously, so the fragment manager is polled until a picker
        // with a created dialog is present; returning null keeps await retrying.
        QuantityPickerBottomSheetDialogFragment picker = await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof QuantityPickerBottomSheetDialogFragment && ((QuantityPickerBottomSheetDialogFragment) f).getDialog() != null) {
                    return (QuantityPickerBottomSheetDialogFragment) f;
                }
            }
            return null;
        });
        assertTrue(picker.getDialog().isShowing());
        // The picker's arguments carry the vintage of the card whose buy button was clicked, 9202.
        assertEquals(9202L, picker.requireArguments().getLong("vintage_id"));
    }

    @Test
    public void aLinkToATopShopItemPutsItsCardFirst() throws Exception {
        signInWithTheMarketOpen();
        // RedirectActivity receives the deep link as a VIEW intent and forwards it. The forwarded
        // intent is read from the application's started-activity record and used to build
        // MainActivity, as the system would start it.
        Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("cellarly://?top_shop_item=SUPERCARD_WORTH_TASTING_AGAIN"))).setup();
        Intent linked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, linked).setup().get();
        // A new user's first visit shows the profile tab: the user goes to the shop.
        main.tabLayout.getTabAt(0).select();
        EvdazoFragment shop = (EvdazoFragment) await(() -> main.pagerAdapter.getFragment(0));
        String shown = shownOnceLoaded(shop, "");
        // With the top_shop_item parameter, the card that normally comes second now comes before
        // the first, the reverse of the order checked in the first test.
        assertTrue(shown, shown.indexOf("Vieilles Vignes 2016|") < shown.indexOf("Colline Rosso 2018|"));
    }

    @Test
    public void aCampaignPlacedOnTopShowsFirstAndOpensItsArticle() throws Exception {
        signInWithTheMarketOpen();
        // The remote config's market campaigns: an article for the user's locale, placed at the top.
        java.util.Locale locale = ApiClient.getLocale();
        // Written before MainActivity is built, so the shop's first load already sees the campaign
        // placed in the TOP section at index 0.
        FirebaseDatabase.getInstance().getReference("evdazo/v5/configs/market").setValue(java.util.List.of(
                java.util.Map.of("campaign_id", "spring", "location", java.util.Map.of("section", "TOP", "index", 0))));
        FirebaseDatabase.getInstance().getReference("evdazo/v5/campaigns/spring").setValue(java.util.Map.of(
                locale.getCountry() + "-" + locale.getLanguage(),
                java.util.Map.of("type", "ARTICLE", "headline", "Spring reds", "action_button", "Read the story")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.tabLayout.getTabAt(0).select();
        EvdazoFragment shop = (EvdazoFragment) await(() -> main.pagerAdapter.getFragment(0));
        // The extra text makes the wait cover the campaign card too, which may be bound after the
        // supercards.
        String shown = shownOnceLoaded(shop, "Spring reds|");
        assertTrue(shown, shown.indexOf("Spring reds|") < shown.indexOf("Colline Rosso 2018|"));

        clickableWithText(shop.recyclerView, "Read the story").performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals("com.soltator.activities.EditorialArticleActivity", article.getComponent().getClassName());
        // The article screen receives the whole campaign as a serializable extra, whose config
        // keeps the campaign_id given in the market config.
        assertEquals("spring", ((com.soltator.restmanager.jsonModels.EvdazoCampaign) article.getSerializableExtra("evdazo campaign")).config.campaignId);
    }

    /** Signs in with the supercards on (a remote flag), a market that sells wine, and an editorial top list (with its image). */
    private static void signInWithTheMarketOpen() throws Exception {
        // Registers Picasso's provider so that image loading has a context when the shop's cards
        // load their images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Written before sign-in and before the shop is built, so the supercard bands are
        // requested on the first load.
        FirebaseDatabase.getInstance().getReference("feature_flip_config/market_supercards").setValue(1L);
        signInAsGuest();
        // Lets the jobs queued by sign-in finish before the market settings are stored and
        // refreshed.
        awaitQueuedJobs();
        String country = ApiClient.getCountryCode();
        // Stored under the same country code the API client reports, so that this response answers
        // the client's own market-settings request.
        store("countries/" + country + "/market_settings", "{\"country_code\": \"" + country + "\", \"has_vc\": true}");
        store("users/" + CoreApplication.getCurrentUserId() + "/top_lists",
                "[{\"id\": 31, \"name\": \"Top 25 Reds\", \"image\": {\"variations\": {}}}]");
        // The refresh runs asynchronously; the next line waits until this country's row has been
        // saved to the local database.
        MarketSettingsManager.refreshMarketSettings();
        await(() -> WineDatabaseHelper.daoSession.getMarketSettingsDao().load(country));
    }

    /** The shop's texts once its supercards and the given text show. */
    private static String shownOnceLoaded(EvdazoFragment shop, String text) throws Exception {
        return await(() -> {
            // Laid out again on every poll, so rows bound from newly arrived data are counted.
            layout(4000, shop.recyclerView);
            String texts = texts(shop.recyclerView);
            // With an empty text the third check always passes, so the wait then covers only the
            // two supercards.
            return texts.contains("Colline Rosso 2018|") && texts.contains("Vieilles Vignes 2016|") && texts.contains(text) ? texts : null;
        });
    }
}
