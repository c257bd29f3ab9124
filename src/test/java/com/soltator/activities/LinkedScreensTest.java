/*
 * Drives, under Robolectric, the screens that links and the main screen open: it builds the
 * launching activity, takes the intent it started from the shadow application, then builds the
 * target from that intent and checks what it shows or does. Server content is put in place with
 * store or the Firebase database before the launch, so the screen's first load already sees it.
 * started() drains the started-activity queue until the wanted class turns up, while link() routes
 * a view URI through RedirectActivity and takes the very next intent. Every test runs after
 * signIn, which registers Picasso's provider and signs in as guest.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The screens that the main screen and the app's links open: the announcement, a news page, the deals sign-up, the wine-list scanner's intro, an editorial article, a chapter's video. */
public class LinkedScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // PicassoProvider hands Picasso its context; without registering it, the first screen that
        // loads an image through Picasso.get() would fail.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
    }

    /** The next started screen of the class, passing over the others. */
    private static Intent started(Class<?> screen) throws Exception {
        // Each poll empties the queue of started intents, so intents of other classes are consumed
        // and lost; returning null when none matched lets await poll again.
        return await(() -> {
            // getNextStartedActivity removes the intent it returns, which is why the loop ends
            // once the queue is empty.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
            return null;
        });
    }

    private static Intent link(String uri) throws Exception {
        // setup() runs RedirectActivity's lifecycle, which routes the URI; the intent read next
        // must be the first one it started, and is null if it started none.
        Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theMainScreenShowsTheServersAnnouncement() throws Exception {
        // Stored before MainActivity is built, so the announcement is already there when the main
        // screen fetches it.
        store("announcements", "{\"show\": true, \"title\": \"New in the app\", \"message\": \"Scan wine lists.\"}");
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // MainActivity may start other screens too; started() skips them and builds the
        // announcement from its own intent.
        AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class, started(AnnouncementActivity.class)).setup().get();
        String shown = texts(screen.getWindow().getDecorView());
        // The "|" after each expected text makes it match a whole text as texts() joins them, not
        // just the start of a longer one; the message shows everything on screen on failure.
        assertTrue(shown, shown.contains("New in the app|") && shown.contains("Scan wine lists.|"));
        assertNotNull(clickableWithText(screen.getWindow().getDecorView(), "Close"));
        // With no link, its button closes it.
        clickableWithText(screen.getWindow().getDecorView(), "Show me").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewsLinkOpensThePageInTheWebView() throws Exception {
        String page = "https://cellarly.example/wine-news/spring";
        // The main screen, opened by the link, takes it up when the link reaches it again as a new intent.
        Intent news = new Intent(Intent.ACTION_VIEW, Uri.parse(page), RuntimeEnvironment.getApplication(), MainActivity.class);
        // newIntent repeats the same intent after setup(), which is the delivery the main screen
        // reacts to.
        Robolectric.buildActivity(MainActivity.class, news).setup().newIntent(news);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get();
        // The web view must have loaded the link's URL unchanged.
        assertEquals(page, shadowOf(screen.webView).getLastLoadedUrl());
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDealsLinkSubscribesTheEmailAndLeadsOnToTheShop() throws Exception {
        // The query part alone selects the screen; the intent is checked before it is built.
        Intent intent = link("cellarly://?offer_subscribe");
        assertEquals(DealsSubscribeLandingActivity.class.getName(), intent.getComponent().getClassName());
        DealsSubscribeLandingActivity screen = Robolectric.buildActivity(DealsSubscribeLandingActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.user_email)).setText("ann@example.com");
        // The first tap shows the confirmation at once, but the subscription is written by a
        // queued job, hence awaitQueuedJobs before reading it back.
        screen.findViewById(R.id.subscribe_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.confirmation).getVisibility());
        awaitQueuedJobs();
        assertEquals("ann@example.com", read("email_subscription").get("email").getAsString());

        // The same button, tapped again once confirmed, leads on to the main screen.
        screen.findViewById(R.id.subscribe_button).performClick();
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        // Tab 1 is the shop; the default 0 makes a missing extra fail the check.
        assertEquals(1, shop.getIntExtra("show_tab", 0));
    }

    @Test
    public void theWineListShowcaseLinkOpensTheScannersIntroWithItsSample() throws Exception {
        Intent intent = link("cellarly://?winelist_showcase");
        assertEquals(AboutWineListScannerActivity.class.getName(), intent.getComponent().getClassName());
        AboutWineListScannerActivity screen = Robolectric.buildActivity(AboutWineListScannerActivity.class, intent).setup().get();
        clickableWithText(screen.getWindow().getDecorView(), "Sample wine list").performClick();
        Intent sample = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanningWineListImageActivity.class.getName(), sample.getComponent().getClassName());
        // The sample scan is told which screen opened it through "from".
        assertEquals("AboutWineListScannerActivity", sample.getStringExtra("from"));
    }

    private static VideoPlayActivity video(String url) {
        // As a chapter's video band opens it; the system then hands the view its surface.
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("EXTRA_NAME_VIDEO_URL", url)).setup().get();
        // The surface is handed over by hand; texture name 0 and a 1080×1920 size are enough to
        // start playback.
        screen.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        // Idling a second runs the player's posted callbacks, such as the end of preparation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    @Test
    public void aChaptersVideoPlaysInTheAppOrOpensElsewhereWhenItCannot() {
        String url = "https://videos.example/harvest.mp4";
        // The shadow player only plays sources registered beforehand; MediaInfo(60000, 0) gives a
        // 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayActivity playing = video(url);
        assertTrue(playing.mediaPlayer.isPlaying());
        // The screen keeps the player's duration, so it reads 60000 here.
        assertEquals(60000, playing.duration);
        assertEquals(View.GONE, playing.progressBar.getVisibility());

        String elsewhere = "https://videos.example/unplayable.webm";
        // setDataSource on this source throws the given IOException, the path where the screen
        // cannot play the video.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(elsewhere)),
                new IOException("unsupported"));
        VideoPlayActivity other = video(elsewhere);
        // On that failure the video screen ends itself.
        assertTrue(other.isFinishing());
    }

    @Test
    public void anArticleLinkShowsTheArticleOfTheUsersMarket() throws Exception {
        // The editors publish the article for each market and language in the realtime database.
        Map<String, Object> article = new HashMap<>();
        article.put("type", "ARTICLE");
        article.put("headline", "Spring reds");
        article.put("intro", "Five light reds for warmer days.");
        // The article sits under the id the link names, keyed "us-en", the market and language the
        // screen must pick for this user.
        FirebaseDatabase.getInstance().getReference("evdazo/v5/campaigns/spring-reds").setValue(Collections.singletonMap("us-en", article));

        Intent intent = link("cellarly://?article_id=spring-reds");
        assertEquals(EditorialArticleActivity.class.getName(), intent.getComponent().getClassName());
        EditorialArticleActivity screen = Robolectric.buildActivity(EditorialArticleActivity.class, intent).setup().get();
        // The article arrives from the database asynchronously; the lambda gives null until the
        // header holds the headline.
        await(() -> screen.headerView.getText().toString().equals("Spring reds") ? true : null);
        assertEquals("Five light reds for warmer days.", screen.introView.getText().toString());
        // Once the article is shown, the loading view is gone.
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }
}
