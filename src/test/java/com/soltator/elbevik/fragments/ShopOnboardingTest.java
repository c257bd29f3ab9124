/*
 * Turns the shop onboarding on through a remote config override and stores market settings that
 * sell wine for the signed-in country. It then waits until those settings reach the local database
 * before the main screen is built. Next it opens the shop tab, finds the resumed onboarding page
 * nested two fragment managers deep, and checks that it shows the first message. Finally it taps
 * skip, after which the onboarding must be switched off and its container gone from the shop's
 * children.
 */
package com.soltator.elbevik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.activities.MainActivity;
import com.soltator.elbevik.EvdazoFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.market.actions.MarketSettingsManager;
import app.vintage.RemoteConfigManager;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The shop's onboarding messages: shown in the shop's bottom sheet until the user goes through them or skips them. */
public class ShopOnboardingTest extends StandInTest {

    @Test
    public void theShopShowsItsOnboardingMessagesUntilSkipped() throws Exception {
        // Robolectric does not create manifest providers the way Android does, so Picasso's
        // provider is set up by hand to hand it the context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The shop's onboarding is on (a tweak of the remote flag), and the market sells wine.
        RemoteConfigManager.getInstance().saveOverrides(Collections.singletonMap("shop_onboarding", "1"));
        signInAsGuest();
        // The country comes from the API client, so the stored settings path and the database key
        // match what the app asks for.
        String country = ApiClient.getCountryCode();
        store("countries/" + country + "/market_settings", "{\"country_code\": \"" + country + "\", \"has_vc\": true, \"has_deals\": true}");
        MarketSettingsManager.refreshMarketSettings();
        // load returns null until the refresh has written this country's row, so the poll ends
        // once the settings are in the database.
        await(() -> WineDatabaseHelper.daoSession.getMarketSettingsDao().load(country));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.tabLayout.getTabAt(0).select();
        // Tab 0 is the shop, and the pager's fragment for it is awaited after selection.
        EvdazoFragment shop = (EvdazoFragment) await(() -> main.pagerAdapter.getFragment(0));
        OnboardingMessageFragment first = await(() -> {
            // Each poll also runs delayed main-thread tasks, so anything the shop posts for later
            // gets its turn before the fragments are searched.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            for (Fragment f : shop.getChildFragmentManager().getFragments()) {
                if (f instanceof OnboardingMessagesFragment) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        // The messages container holds its pages in its own child fragment
                        // manager, and isResumed narrows the match to a page that has reached the
                        // resumed state.
                        if (page instanceof OnboardingMessageFragment && page.isResumed()) {
                            return (OnboardingMessageFragment) page;
                        }
                    }
                }
            }
            return null;
        });
        String shown = texts(first.getView());
        assertTrue(shown, shown.contains(main.getString(R.string.onboarding_message_1)));

        first.getView().findViewById(R.id.onboarding_skip).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // Skipping must record that the onboarding is done, so shouldShowShopOnboarding now
        // answers false.
        assertTrue(!CheckoutUtils.shouldShowShopOnboarding());
        for (Fragment f : shop.getChildFragmentManager().getFragments()) {
            // No OnboardingMessagesFragment may stay among the shop's children after the skip.
            assertTrue(!(f instanceof OnboardingMessagesFragment));
        }
    }
}
