package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.market.actions.MarketSettingsManager;
import standin.rest.StandInTest;

/** The shop tab: its bands load from the API, and a band's card opens the wine it shows. */
public class ShopBandsTest extends StandInTest {

    @Test
    public void theShopShowsItsBandsFromTheApiAndASupercardOpensItsWine() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The supercards are on (a remote flag), the market sells wine, and the user has an editorial top list.
        FirebaseDatabase.getInstance().getReference("feature_flip_config/market_supercards").setValue(1L);
        signInAsGuest();
        awaitQueuedJobs();
        String country = ApiClient.getCountryCode();
        store("countries/" + country + "/market_settings", "{\"country_code\": \"" + country + "\", \"has_vc\": true}");
        store("users/" + CoreApplication.getCurrentUserId() + "/top_lists",
                "[{\"id\": 31, \"name\": \"Top 25 Reds\", \"image\": {\"variations\": {}}}]");
        MarketSettingsManager.refreshMarketSettings();
        await(() -> WineDatabaseHelper.daoSession.getMarketSettingsDao().load(country));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.tabLayout.getTabAt(0).select();
        EvdazoFragment shop = (EvdazoFragment) await(() -> main.pagerAdapter.getFragment(0));
        // The supercards (seed-mkt9.json) come first; a card of a type the app doesn't know is left out.
        String shown = await(() -> {
            layout(2400, shop.recyclerView);
            String texts = texts(shop.recyclerView);
            return texts.contains("Top 25 Reds") ? texts : null;
        });
        assertTrue(shown, shown.contains("Colline Rosso 2018|") && shown.contains("Tenuta Alta|"));
        assertFalse(shown, shown.contains("Left Out"));

        clickableWithText(shop.recyclerView, "Colline Rosso 2018").performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("com.soltator.activities.VintageDetailsActivity", details.getComponent().getClassName());
        assertEquals(9201L, details.getLongExtra("VINTAGE_ID", 0L));
    }
}
