/*
 * Opens each screen under Robolectric with the intent extras it reads, drives it through its
 * views, menu items or callbacks, and checks what it starts, stores, shows or returns. Most
 * screens go through open, which also requires them to reach the resumed state; screens expected
 * to close themselves at once are built directly. The Twitter friends tests share twitterFriends,
 * profilePartOf and dropStoredFriends: the first stores a friends answer under "users/_friends"
 * and signs in to Twitter, and the last undoes both in a finally block. The Twitter session is a
 * process-wide singleton, so a test that leaves it set would change what later tests see.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.views.ClickSpan;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The screens that no other screen of the tree opens: each opened with the extras that its own code reads. */
public class MoreScreensBTest extends StandInTest {

    /**
     * Builds the screen from the caller's extras, retargeted to that class, and runs setup()
     * through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass changes the passed Intent itself, so a caller's Intent is not reusable for
        // another screen.
        T activity = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // The cast requires a FragmentActivity; any other screen class fails here with a
        // ClassCastException before the assertion runs.
        assertEquals(Lifecycle.State.RESUMED, ((androidx.fragment.app.FragmentActivity) activity).getLifecycle().getCurrentState());
        return activity;
    }

    @Test
    public void infoOffersTheFeedbackAddressAsANewEmail() {
        // The info screen needs no extras.
        InfoActivity info = open(InfoActivity.class, new Intent());
        // The detail text must be a Spanned carrying at least one ClickSpan, otherwise the cast or
        // index 0 below throws.
        TextView detail = info.findViewById(R.id.detail);
        assertEquals(info.getString(R.string.feedback_email_subject), ((TextView) info.findViewById(R.id.heading)).getText().toString());
        ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickSpan.class)[0].onClick(detail);
        // The click starts a chooser, and the email Intent it offers sits inside the chooser under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // EXTRA_EMAIL is an array of recipients, and the feedback address must be the first.
        assertEquals(info.getString(R.string.feedback_email_address), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void dummyOpensEmpty() {
        DummyActivity dummy = open(DummyActivity.class, new Intent());
        // The content view of the dummy screen carries no text at all.
        assertEquals("", texts(dummy.findViewById(android.R.id.content)));
    }

    @Test
    public void promosLandingListsEachPromotedVintageOnceItsPricesAreStored() throws Exception {
        signInAsGuest();
        // The promos screen reads a long array of vintage ids, here only 9201.
        PromosLandingActivity promos = open(PromosLandingActivity.class, new Intent().putExtra("vintage_ids", new long[] {9201L}));
        // The supplier yields null until at least one vintage id has been loaded.
        await(() -> promos.loadedVintageIds.isEmpty() ? null : true);
        assertEquals(View.GONE, promos.progressView.getVisibility());
        // The stored price is looked up by its own id, 9261, not by the vintage id, with a
        // tolerance of 0.001.
        assertEquals(18.5f, WineDatabaseHelper.getMarketPriceDao().load(9261L).getAmount(), 0.001f);
    }

    @Test
    public void shareToTwitterCountsTheCharactersLeftAndReportsAFailedTweet() throws Exception {
        // The screen reads its starting tweet text from the "text" extra.
        ShareToTwitterActivity share = open(ShareToTwitterActivity.class, new Intent().putExtra("text", "Tasting notes"));
        // The 13 characters of "Tasting notes" are counted; the label starts with the number left
        // and a space.
        assertTrue(share.charactersLeftView.getText().toString().startsWith("267 "));
        // clickMenuItem returns true only when the screen handled the send item.
        assertTrue(shadowOf(share).clickMenuItem(R.id.action_send));
        // The Twitter stand-in can't post: the screen stays with the tweet (a sent one closes it).
        assertFalse(share.isFinishing());
        // The typed text stays in the box after the failed post.
        assertEquals("Tasting notes", share.editTextTweet.getText().toString());
    }

    @Test
    public void twitterAuthorizeHandsBackNoSuccessWhenTheSignInFails() {
        // Built directly rather than through open, because the screen closes itself during setup
        // and no resumed state is required.
        TwitterAuthorizeActivity authorize = Robolectric.buildActivity(TwitterAuthorizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TwitterAuthorizeActivity.class)).setup().get();
        assertTrue(authorize.isFinishing());
        // The failed sign-in leaves the cancelled result for the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(authorize).getResultCode());
    }

    @Test
    public void welcomebackSignsTheAccountInAgainWithItsPassword() throws Exception {
        // A signed-in guest and its finished queued jobs come before the account is created.
        signInAsGuest();
        awaitQueuedJobs();
        // The account is created through the same API the app uses, and its server id is what the
        // sign-in must switch to.
        long id = ApiClient.getInstance().getApi().createNewUser(new com.soltator.requestbodies.CreateNewUserBody(
                "bo@example.com", "secret2", "Bo", "Ek", null, null, "us", "en")).execute().body().getId();
        WelcomebackActivity back = open(WelcomebackActivity.class, new Intent().putExtra("email", "bo@example.com"));
        back.passwordInput.setText("secret2");
        // Sends Done from the keyboard, which is what submits the password on this screen.
        back.passwordInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // The supplier yields null until the screen starts its next activity.
        Intent main = await(() -> shadowOf(back).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The current user is now the account whose password was typed, not the guest.
        assertEquals(id, CoreApplication.getCurrentUserId());
    }

    @Test
    public void whyNotRegisterSkipsToTheAppAsAGuestOrOpensTheAccountForm() throws Exception {
        WhyNotRegisterActivity why = open(WhyNotRegisterActivity.class, new Intent());
        // The email row opens the account form without registering anyone.
        why.emailRegistrationLayout.performClick();
        assertEquals(CreateNewAccountActivity.class.getName(), shadowOf(why).getNextStartedActivity().getComponent().getClassName());

        // Skipping registers a guest, which needs the database ready; the wait fails the test
        // after 20 seconds.
        assertTrue(WineDatabaseHelper.initLatch.await(20, java.util.concurrent.TimeUnit.SECONDS));
        assertTrue(shadowOf(why).clickMenuItem(R.id.action_skip));
        Intent main = await(() -> shadowOf(why).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A nonzero current user id shows that a guest account was registered before the main
        // screen opened.
        assertTrue(CoreApplication.getCurrentUserId() != 0);
    }

    @Test
    public void magicLinkSendsASignInLinkToTheAccountsAddress() throws Exception {
        // A guest session and its finished jobs come first, so the account created next is the
        // only one with this address.
        signInAsGuest();
        awaitQueuedJobs();
        ApiClient.getInstance().getApi().createNewUser(new com.soltator.requestbodies.CreateNewUserBody(
                "cy@example.com", "secret3", "Cy", "Ho", null, null, "us", "en")).execute();
        MagicLinkActivity magic = open(MagicLinkActivity.class, new Intent().putExtra("email", "cy@example.com"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The supplier yields null until the screen marks the link as sent.
        await(() -> magic.linkSent ? true : null);
        assertEquals(View.GONE, magic.loadingView.getVisibility());
        // After sending the link the screen stays open rather than closing.
        assertFalse(magic.isFinishing());
    }

    @Test
    public void magicLinkWithAnUnknownTokenSaysTheLinkExpired() throws Exception {
        // A link opened from a URL carries its token as a query parameter, and "stale" matches no
        // account.
        MagicLinkActivity magic = open(MagicLinkActivity.class, new Intent().setData(Uri.parse("https://example.com/magic?token=stale")));
        // The expired notice is a dialog, taken only once it is showing.
        Dialog expired = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(expired);
        assertEquals(View.GONE, magic.loadingView.getVisibility());
    }

    @Test
    public void winerySponsorshipShowsTheSponsorsArticle() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, java.util.concurrent.TimeUnit.SECONDS));
        // The winery must be stored, since the screen takes its title from the stored winery name,
        // not from the article.
        Winery sponsor = new Winery(9220L);
        sponsor.setName("Quinta Alta");
        WineDatabaseHelper.getWineryDao().insertOrReplace(sponsor);
        // As the wine page's sponsorship card opens it (WinerySponsorshipClickListener).
        WinerySponsorshipBackend article = new WinerySponsorshipBackend();
        article.wineryId = 9220L;
        article.content = "Three generations on the slopes of the Douro.";
        // The article travels whole in the intent under this key.
        WinerySponsorshipActivity screen = open(WinerySponsorshipActivity.class, new Intent().putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", article));
        assertEquals("Quinta Alta", screen.getSupportActionBar().getTitle().toString());
        androidx.recyclerview.widget.RecyclerView items = screen.findViewById(R.id.recycler_view);
        // The list is laid out before its rows are read, since an unmeasured RecyclerView has no
        // child views.
        layout(1600, items);
        // The shown texts double as the failure message, so a failing run prints what the list
        // showed.
        assertTrue(texts(items), texts(items).contains("Three generations on the slopes of the Douro."));
    }

    @Test
    public void winerySponsorshipTellsHowFarItsArticleIsScrolledPastRowsOfDifferentHeights() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, java.util.concurrent.TimeUnit.SECONDS));
        Winery sponsor = new Winery(9222L);
        sponsor.setName("Quinta Meia");
        WineDatabaseHelper.getWineryDao().insertOrReplace(sponsor);
        // Each unknown custom view splits the article into its own text row: one line, then six lines, and so on.
        String split = "[CUSTOMVIEW]({\"type\": \"unknown\"})";
        StringBuilder content = new StringBuilder();
        // Twelve pieces alternate between even i, one line, and odd i, six lines joined by two
        // spaces and a newline, each followed by the split marker.
        for (int i = 0; i < 12; i++) {
            content.append(i % 2 == 0 ? "Vines." : "Slate.  \nSun.  \nRiver.  \nOak.  \nCork.  \nCellar.").append(split);
        }
        WinerySponsorshipBackend article = new WinerySponsorshipBackend();
        article.wineryId = 9222L;
        article.content = content.toString();
        WinerySponsorshipActivity screen = open(WinerySponsorshipActivity.class, new Intent().putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", article));
        androidx.recyclerview.widget.RecyclerView items = screen.findViewById(R.id.recycler_view);
        // A shorter layout than the content leaves room to scroll past several rows.
        layout(500, items);
        // Scrolled by touch, a step at a time, past several rows.
        for (int step = 0; step < 8; step++) {
            // Eight steps of 90 pixels give 720, so the reported offset must equal the distance
            // scrolled even though the rows differ in height.
            items.scrollBy(0, 90);
        }
        assertEquals(720, items.computeVerticalScrollOffset());
    }

    @Test
    public void unmatchedMenuPreviewDiscardsTheScanAndTakesAnotherPicture() throws Exception {
        // The UnmatchedMenuPreviewActivity loads its picture through Picasso, whose provider
        // Robolectric does not create on its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The scan record stored under this path is what the discard must remove.
        store("scans/menu/9230", "{\"id\": 9230}");
        java.io.File photo = java.io.File.createTempFile("menu", ".jpg");
        // As the wine-list scan opens it when nothing on the list matched (ScanningWineListImageActivity.openUnmatchedPreview).
        UnmatchedMenuPreviewActivity preview = open(UnmatchedMenuPreviewActivity.class, new Intent()
                .putExtra("image", photo).putExtra("menu_id", 9230).putExtra("fromsendto", false));
        // Retaking starts the picture import in wine-list mode and closes the preview.
        preview.retakeButton.performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(com.soltator.camera.ImportPictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.capture.ScanMode.WINE_LIST, next.getSerializableExtra("mode"));
        assertTrue(preview.isFinishing());
        // The supplier yields null until the stored scan record is gone.
        await(() -> read("scans/menu/9230") == null ? true : null);
    }

    @Test
    public void twitterFriendsListsTheAccountsFriendsOnTheAppByName() throws Exception {
        // The TwitterFriendsActivity shows friends' pictures through Picasso, whose provider must
        // be set up by the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Signed in to Twitter through the sign-in stand-in's session, as its authorization would leave it.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("token", "secret"), 77L, "ann"));
        try {
            TwitterFriendsActivity friends = open(TwitterFriendsActivity.class, new Intent());
            // The supplier yields null until the screen reports its friends loaded.
            await(() -> friends.friendsLoaded ? true : null);
            // The second child of the flipper is the friends list, shown instead of the first
            // child once loading ends.
            assertEquals(1, friends.viewFlipper.getDisplayedChild());
            layout(1600, friends.friendsListView);
            String shown = texts(friends.friendsListView);
            // Ben Cork must appear after index 0 and before Zoe Vine, so the default friends come
            // out sorted by name.
            assertTrue(shown, shown.indexOf("Ben Cork") > 0 && shown.indexOf("Ben Cork") < shown.indexOf("Zoe Vine"));
            // The count text is the string resource formatted with the two friends listed.
            assertEquals(String.format(friends.getString(R.string.you_have_x_friends_on_twitter_using_soltator), 2), friends.friendsCountView.getText().toString());
        } finally {
            // Signing out in finally keeps the shared Twitter session from reaching later tests
            // even when an assertion fails.
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
    }

    @Test
    public void twitterFriendsClosesWhenTheTwitterSignInFails() {
        // Built directly, not through open, since with no Twitter session the screen closes during
        // setup.
        TwitterFriendsActivity friends = Robolectric.buildActivity(TwitterFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TwitterFriendsActivity.class)).setup().get();
        assertTrue(friends.isFinishing());
    }

    /** A friend as users/_friends lists one, with no id when the id is null. */
    private static String friend(Long id, String alias) {
        // The id key is left out entirely when id is null, and the alias is inserted as written,
        // so it must hold no quotes or backslashes.
        return "{" + (id != null ? "\"id\": " + id + ", " : "") + "\"alias\": \"" + alias + "\", \"visibility\": \"all\", \"is_featured\": false, "
                + "\"relationship\": {\"is_followed_by_me\": false, \"follow_requested\": false}}";
    }

    /** The Twitter friends screen, signed in to Twitter, once it lists the friends that the stand-in now answers. */
    private static ActivityController<TwitterFriendsActivity> twitterFriends(Intent extras, String... friends) throws Exception {
        // The friends are joined into one JSON array and stored as the answer for
        // "users/_friends".
        store("users/_friends", "[" + String.join(", ", friends) + "]");
        // The same session as the single-friend test, so the screen gets past its Twitter sign-in
        // check.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("token", "secret"), 77L, "ann"));
        ActivityController<TwitterFriendsActivity> screen = Robolectric.buildActivity(TwitterFriendsActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), TwitterFriendsActivity.class)).setup();
        // The supplier yields null until the friends have loaded.
        await(() -> screen.get().friendsLoaded ? true : null);
        // Laid out so the list has child rows for profilePartOf to search.
        layout(1600, screen.get().friendsListView);
        // The controller, not the screen, is returned so a caller can pause and resume it.
        return screen;
    }

    /** The part of the friend's row that opens the friend's profile when tapped. */
    private static View profilePartOf(android.widget.ListView list, String alias) {
        // Only rows currently laid out are children of the list, so a friend scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(alias + "|")) {
                return list.getChildAt(i).findViewById(R.id.leftlayout);
            }
        }
        // With no matching row the result is null, and a caller's performClick then throws a
        // NullPointerException.
        return null;
    }

    /** Drops the friends that twitterFriends stored, so that the stand-in answers its seeded ones again, and signs out of Twitter. */
    private static void dropStoredFriends() throws Exception {
        // Called from finally blocks, so it runs even after a failed assertion.
        remove("users/_friends");
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    @Test
    public void twitterFriendsStaysWhenAFriendWithoutAnIdIsTapped() throws Exception {
        try {
            TwitterFriendsActivity friends = twitterFriends(new Intent(), friend(null, "Ann Cask")).get();
            // Tapping a friend whose row came without an id must neither start a profile nor close
            // the screen.
            profilePartOf(friends.friendsListView, "Ann Cask").performClick();
            assertNull(shadowOf(friends).getNextStartedActivity());
            assertFalse(friends.isFinishing());
        } finally {
            dropStoredFriends();
        }
    }

    @Test
    public void twitterFriendsHandsTheFollowCountBackAsItCloses() throws Exception {
        try {
            // Ben has id 9241, the id passed to onFollowed below.
            TwitterFriendsActivity friends = twitterFriends(new Intent(), friend(9241L, "Ben Cork")).get();
            // As the row's follow button tells the screen once the follow is queued.
            friends.onFollowed(9241L);
            // Back ends in the screen's finish() on a device; Robolectric's back press skips it, so it is called as the system would.
            friends.finish();
            // Read as it stands at finish, when Android hands the result to the caller; onDestroy comes later.
            assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
            // The default of -1 tells a missing extra apart from a count of zero.
            assertEquals(1, shadowOf(friends).getResultIntent().getIntExtra("tw_followed_count", -1));
        } finally {
            dropStoredFriends();
        }
    }

    @Test
    public void winerySponsorshipWithoutContentStartsItsEnterTransition() throws Exception {
        // The title comes from the stored winery, so the database must be ready before the winery
        // is inserted.
        assertTrue(WineDatabaseHelper.initLatch.await(20, java.util.concurrent.TimeUnit.SECONDS));
        Winery sponsor = new Winery(9221L);
        sponsor.setName("Quinta Baixa");
        WineDatabaseHelper.getWineryDao().insertOrReplace(sponsor);
        WinerySponsorshipBackend article = new WinerySponsorshipBackend();
        article.wineryId = 9221L;
        // Only an extract is set and content stays empty, the case this test covers.
        article.extract = "A family estate by the river.";
        WinerySponsorshipActivity screen = open(WinerySponsorshipActivity.class, new Intent().putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", article));
        assertEquals("Quinta Baixa", screen.getSupportActionBar().getTitle().toString());
        // Reads private framework fields of the Activity, so it breaks if the platform renames
        // them; false means the enter transition is no longer postponed.
        assertFalse((Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mActivityTransitionState"), "mIsEnterPostponed"));
    }

    @Test
    public void twitterFriendsKeepsItsListWhenAProfileComesBackBesideAFriendWithoutAnId() throws Exception {
        // The result carries the profile of Ben, whose id 9241 matches a listed friend.
        UsersFbFriends ben = new UsersFbFriends();
        ben.setFriend_soltatorId(9241L);
        Bundle result = new Bundle();
        result.putSerializable("user", ben);
        try {
            // The request code and result data extras are read by the screen as a result coming
            // back from an opened profile.
            ActivityController<TwitterFriendsActivity> screen = twitterFriends(new Intent().putExtra("request_code", 2).putExtra("result_data", result),
                    friend(null, "Ann Cask"), friend(9241L, "Ben Cork"));
            profilePartOf(screen.get().friendsListView, "Ben Cork").performClick();
            // The profile screen receives the tapped friend's id as "arg_user_id".
            assertEquals(9241L, shadowOf(screen.get()).getNextStartedActivity().getLongExtra("arg_user_id", 0));
            // Pausing and resuming makes the screen handle the returned profile alongside the
            // friend stored without an id.
            screen.pause().resume();
            layout(1600, screen.get().friendsListView);
            String shown = texts(screen.get().friendsListView);
            // Both friends must still be listed after the profile result is applied.
            assertTrue(shown, shown.contains("Ann Cask") && shown.contains("Ben Cork"));
        } finally {
            dropStoredFriends();
        }
    }

    @Test
    public void twitterFriendsSortsTheNamedFriendsBesideAFriendWithoutAName() throws Exception {
        try {
            // The friend with an empty alias sits between the two named ones in the stored answer,
            // and sorting must still order the named ones.
            TwitterFriendsActivity friends = twitterFriends(new Intent(), friend(9242L, "Zoe Vine"), friend(9243L, ""), friend(9241L, "Ben Cork")).get();
            String shown = texts(friends.friendsListView);
            assertTrue(shown, shown.indexOf("Ben Cork") > 0 && shown.indexOf("Ben Cork") < shown.indexOf("Zoe Vine"));
        } finally {
            dropStoredFriends();
        }
    }
}
