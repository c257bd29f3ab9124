/*
 * Starts a HelpDeskStandIn once for the class, points SupportUtils.communityUrl at it, and opens
 * KnowledgeActivity from the intent that StartFAQActivity starts. The activity shows one fragment,
 * tagged "KnowledgeFragment", whose presenter is the current scene. shown() reports which scene is
 * up, and every navigation is awaited through it. The lists are RecyclerViews that create rows
 * only when laid out, so laidOut runs before texts or clickableWithText read them. The tests cover
 * the home's categories, articles, search (including offline), "show more" pages, one open
 * category at a time, and the case and chat buttons.
 */
package com.salesforce.android.knowledge.ui.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.ui.internal.features.casepublisher.CasePublisherActivity;
import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;
import com.soltator.settings.StartFAQActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import app.client.AgentClient;
import app.support.SupportUtils;
import d.a.a.e.b.j.search.SearchFragment;
import knowledge.article.detail.ArticleDetailFragment;
import knowledge.category.detail.CategoryDetailFragment;
import knowledge.ui.category.CategoryPresenter;
import sdk.service.core.knowledge.ui.internal.category.CategoryFragment;
import soltator.web.app.R;
import standin.helpdesk.HelpDeskStandIn;
import standin.rest.StandInTest;

/** The knowledge base, opened from the help entry (StartFAQActivity) against the help-desk stand-in. */
public class KnowledgeScreensTest extends StandInTest {

    private static HelpDeskStandIn helpDesk;

    @BeforeClass
    public static void startHelpDesk() throws Exception {
        helpDesk = HelpDeskStandIn.start(0);
        // The knowledge screens read this URL, so it must be set before any test opens them.
        SupportUtils.communityUrl = helpDesk.baseUrl();
    }

    @AfterClass
    public static void stopHelpDesk() {
        helpDesk.stop();
    }

    @Test
    public void helpOpensTheHomeWhoseArticleOpensAndWhoseSearchFindsAnother() throws Exception {
        KnowledgeActivity knowledge = openKnowledge();
        RecyclerView categories = homeList(knowledge);
        // The case button over the scenes opens the help desk's case form.
        knowledge.findViewById(R.id.salesforce_case).performClick();
        Intent form = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CasePublisherActivity.class.getName(), form.getComponent().getClassName());

        // A category's first articles show under it; a tap on one opens it, with the fields loaded
        // from the help desk as its text.
        clickableWithText(categories, "Using the app").performClick();
        // The category's articles arrive after the tap, so the test polls with a fresh layout
        // until the article row can be found.
        await(() -> clickableWithText(laidOut(categories), "Scanning a wine label")).performClick();
        KnowledgeFragment article = await(() -> shown(knowledge, ArticleDetailFragment.class));
        WebView body = knowledge.findViewById(R.id.knowledge_article_webview);
        // getLastLoadDataWithBaseURL stays null until the WebView has been given its page, so the
        // poll returns the loaded HTML once it exists.
        String page = await(() -> shadowOf(body).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(body).getLastLoadDataWithBaseURL().data).toString();
        assertTrue(page.contains("<h1>Scanning a wine label</h1>"));
        assertTrue(page.contains("hold the label inside the frame"));

        // The toolbar's search finds the one article on rating, whose row opens it (on a phone,
        // where the answer is a single page).
        clickableWithText(article.getView(), "Search").performClick();
        KnowledgeFragment search = await(() -> shown(knowledge, SearchFragment.class));
        ((EditText) knowledge.findViewById(R.id.knowledge_search_input)).setText("rate");
        RecyclerView list = knowledge.findViewById(R.id.knowledge_search_list);
        await(() -> laidOut(list).getChildCount() == 1 ? list : null);
        // texts ends every text with "|", so a row with a title and a summary reads as
        // "title|summary|".
        assertEquals("How do I rate a wine?|Rate any wine you have tasted from its page.|", texts(list));
        list.getChildAt(0).performClick();
        // The poll waits until the shown article fragment is a different object from the first
        // article's, which proves the search row opened a new page.
        KnowledgeFragment rated = await(() -> shown(knowledge, ArticleDetailFragment.class) != article ? shown(knowledge, ArticleDetailFragment.class) : null);

        // Back leaves the article for the search, the search for the first article, and so on to
        // the home; from there it closes the knowledge screens.
        knowledge.onBackPressed();
        // The presenter's class is compared, not the fragment instance, so the check is met by any
        // search scene.
        assertEquals(search.presenter.getClass(), await(() -> shown(knowledge, SearchFragment.class)).presenter.getClass());
        knowledge.onBackPressed();
        await(() -> shown(knowledge, ArticleDetailFragment.class));
        knowledge.onBackPressed();
        await(() -> shown(knowledge, CategoryFragment.class));
        knowledge.onBackPressed();
        assertTrue(knowledge.isFinishing());
    }

    @Test
    public void aSearchTheHelpDeskNoLongerAnswersIsAnsweredFromTheArticlesKeptFromEarlierReads() throws Exception {
        KnowledgeActivity knowledge = openKnowledge();
        // The home's reads keep the first articles of each category: all but one of the five.
        openSearchFromAnArticle(knowledge);

        // With the help desk stopped, the search can only draw on articles kept from the home's
        // reads; finally restarts it and sets communityUrl to the new base URL, whose port may
        // differ.
        helpDesk.stop();
        try {
            EditText input = knowledge.findViewById(R.id.knowledge_search_input);
            input.setText("label");
            RecyclerView list = knowledge.findViewById(R.id.knowledge_search_list);
            await(() -> laidOut(list).getChildCount() == 1 ? list : null);
            assertEquals("Scanning a wine label|Point the camera at the label to find the wine.|", texts(list));
            // The one article never read is not found.
            input.setText("address");
            View empty = knowledge.findViewById(R.id.knowledge_search_empty);
            await(() -> empty.getVisibility() == View.VISIBLE ? empty : null);
            // The list is hidden as INVISIBLE, not GONE, while the empty view shows.
            assertEquals(View.INVISIBLE, list.getVisibility());
        } finally {
            startHelpDesk();
        }
    }

    @Test
    public void aCategorysShowMoreOpensItsPageWhoseCategoriesOpenTheListOfTheirArticles() throws Exception {
        KnowledgeActivity knowledge = openKnowledge();
        RecyclerView categories = homeList(knowledge);
        // Three of its four articles show under the category, then "show more".
        clickableWithText(categories, "Orders and delivery").performClick();
        // The "show more" container exists only after the expanded category has been laid out, so
        // the poll lays the list out each time.
        View more = await(() -> laidOut(categories).findViewById(R.id.knowledge_category_show_more_container));
        assertEquals(View.VISIBLE, more.getVisibility());
        assertTrue(texts(categories).contains("Where is my order?") && !texts(categories).contains("Changing a delivery address"));
        more.performClick();

        KnowledgeFragment page = await(() -> shown(knowledge, CategoryDetailFragment.class));
        RecyclerView body = knowledge.findViewById(R.id.knowledge_category_detail_body);
        // "Delivery|" is a subcategory row, and its appearance means the category page's body has
        // loaded.
        String shown = await(() -> texts(laidOut(body)).contains("Delivery|") ? texts(body) : null);
        assertTrue(shown, shown.contains("Where is my order?") && shown.contains("Changing a delivery address"));
        // Its toolbar leads home, where back returns.
        assertEquals(R.drawable.knowledge_ic_home, navigationIcon(page));

        // A category without categories under it opens the list of its articles, whose toolbar
        // leads back.
        clickableWithText(body, "Delivery").performClick();
        // The second category page is told from the first by identity, because both are
        // CategoryDetailFragment scenes.
        KnowledgeFragment delivery = await(() -> shown(knowledge, CategoryDetailFragment.class) != page ? shown(knowledge, CategoryDetailFragment.class) : null);
        RecyclerView list = knowledge.findViewById(R.id.knowledge_category_detail_body);
        String articles = await(() -> texts(laidOut(list)).contains("Where is my order?") ? texts(list) : null);
        assertTrue(articles, articles.contains("Returning a damaged bottle") && !articles.contains("Cancelling an order"));
        assertEquals(R.drawable.knowledge_ic_nav_back_icon, navigationIcon(delivery));
        knowledge.onBackPressed();
        await(() -> shown(knowledge, CategoryDetailFragment.class));
        knowledge.onBackPressed();
        await(() -> shown(knowledge, CategoryFragment.class));
    }

    @Test
    public void oneCategoryIsOpenAtATime() throws Exception {
        KnowledgeActivity knowledge = openKnowledge();
        RecyclerView categories = homeList(knowledge);
        clickableWithText(categories, "Using the app").performClick();
        await(() -> texts(laidOut(categories)).contains("How do I rate a wine?") ? true : null);

        // Opening another closes the first; a tap on the open one closes it.
        clickableWithText(categories, "Orders and delivery").performClick();
        await(() -> texts(laidOut(categories)).contains("Where is my order?") && !texts(categories).contains("How do I rate a wine?") ? true : null);
        clickableWithText(categories, "Orders and delivery").performClick();
        // The exact match leaves only the two category rows, which means every article row is
        // gone.
        await(() -> texts(laidOut(categories)).equals("Using the app|Orders and delivery|") ? true : null);
    }

    @Test
    public void aCategoryOpenedBeforeItsArticlesArriveShowsThemWhenTheyCome() throws Exception {
        // The help desk answers nothing while the app's screen runs: the first articles of each
        // category, asked for as the categories show, come only after the tap.
        Robolectric.buildActivity(StartFAQActivity.class).setup();
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        KnowledgeActivity knowledge;
        // The activity is built while the helpDesk lock is held, so whatever else locks helpDesk
        // cannot run until the block ends.
        synchronized (helpDesk) {
            knowledge = Robolectric.buildActivity(KnowledgeActivity.class, intent).setup().get();
        }
        RecyclerView categories = knowledge.findViewById(R.id.knowledge_category_list);
        boolean tapped = false;
        // Up to 400 passes, with a 50 ms sleep outside the lock, give about 20 seconds to find the
        // category. The lock is released only during the sleeps.
        for (int i = 0; i < 400 && !tapped; i++) {
            synchronized (helpDesk) {
                ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
                KnowledgeFragment home = shown(knowledge, CategoryFragment.class);
                View category = home == null ? null : clickableWithText(laidOut(categories), "Using the app");
                if (category != null) {
                    // An empty articleCounts at the moment of the tap shows that no category's
                    // articles had arrived yet.
                    assertTrue(((CategoryPresenter) ((CategoryFragment) home.presenter).presenter).articleCounts.isEmpty());
                    category.performClick();
                    assertFalse(texts(laidOut(categories)).contains("How do I rate a wine?"));
                    tapped = true;
                }
            }
            Thread.sleep(50);
        }
        assertTrue(tapped);
        // Once the loop ends and the lock is free, the articles come in and must show under the
        // category already opened.
        await(() -> texts(laidOut(categories)).contains("How do I rate a wine?") ? true : null);
    }

    @Test
    public void theSearchFollowsEachLetterTypedIntoTheSameText() throws Exception {
        KnowledgeActivity knowledge = openKnowledge();
        openSearchFromAnArticle(knowledge);

        // "r" finds several articles; the letters typed after it narrow them to one.
        EditText input = knowledge.findViewById(R.id.knowledge_search_input);
        // "r" must first yield several rows, and appending "ate" to the same text must narrow them
        // to one, so the search follows each edit.
        input.setText("r");
        RecyclerView list = knowledge.findViewById(R.id.knowledge_search_list);
        await(() -> laidOut(list).getChildCount() > 1 ? list : null);
        input.append("ate");
        await(() -> laidOut(list).getChildCount() == 1 ? list : null);
        assertEquals("How do I rate a wine?|Rate any wine you have tasted from its page.|", texts(list));
    }

    @Test
    public void theChatButtonAsksTheHelpDeskForAnAgentAndOpensThePreChatForm() throws Exception {
        // The static chat pod and scheme are saved so the finally block can restore them for the
        // other tests.
        String pod = SupportUtils.chatPod;
        String scheme = AgentClient.scheme;
        try {
            SupportUtils.chatPod = helpDesk.baseUrl().replaceAll("^http://|/$", "");
            // The help desk answers over plain HTTP, so AgentClient must use that scheme to reach
            // it.
            AgentClient.scheme = "http";
            KnowledgeActivity knowledge = openKnowledge();
            await(() -> shown(knowledge, CategoryFragment.class));
            knowledge.findViewById(R.id.salesforce_chat).performClick();
            Intent preChat = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(PreChatActivity.class.getName(), preChat.getComponent().getClassName());
        } finally {
            SupportUtils.chatPod = pod;
            AgentClient.scheme = scheme;
        }
    }

    private static KnowledgeActivity openKnowledge() throws Exception {
        Robolectric.buildActivity(StartFAQActivity.class).setup();
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(KnowledgeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(KnowledgeActivity.class, intent).setup().get();
    }

    /** The home's list of categories, once the first articles of each are loaded too. */
    private static RecyclerView homeList(KnowledgeActivity knowledge) throws Exception {
        KnowledgeFragment home = await(() -> shown(knowledge, CategoryFragment.class));
        CategoryPresenter presenter = (CategoryPresenter) ((CategoryFragment) home.presenter).presenter;
        // The home shows two categories, so two entries in articleCounts mean each category's
        // first articles have loaded.
        await(() -> presenter.articleCounts.size() == 2 ? true : null);
        RecyclerView categories = knowledge.findViewById(R.id.knowledge_category_list);
        assertEquals("Using the app|Orders and delivery|", texts(laidOut(categories)));
        return categories;
    }

    /** The scene on show, once its view is made, if it is of that kind. */
    private static KnowledgeFragment shown(KnowledgeActivity knowledge, Class<?> scene) {
        KnowledgeFragment shown = (KnowledgeFragment) knowledge.getSupportFragmentManager().findFragmentByTag("KnowledgeFragment");
        // Null is returned until the fragment has a view and its presenter is of the asked kind,
        // which lets await poll through scene changes.
        return shown != null && shown.getView() != null && scene.isInstance(shown.presenter) ? shown : null;
    }

    private static int navigationIcon(KnowledgeFragment scene) {
        // getCreatedFromResId gives the drawable resource id that the navigation icon was made
        // from, which the tests compare with R.drawable ids.
        return shadowOf(((CategoryDetailFragment) scene.presenter).getToolbar().getNavigationIcon()).getCreatedFromResId();
    }

    /** Lays the list out, as the next frame would. */
    private static RecyclerView laidOut(RecyclerView list) {
        // The list gets a fixed width of 480 and a height of at most 1600, then is laid out at its
        // measured height so its rows are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** Opens an article from the home's first category, then the search from the article. */
    private static void openSearchFromAnArticle(KnowledgeActivity knowledge) throws Exception {
        clickableWithText(homeList(knowledge), "Using the app").performClick();
        await(() -> clickableWithText(laidOut(knowledge.findViewById(R.id.knowledge_category_list)), "Scanning a wine label")).performClick();
        KnowledgeFragment article = await(() -> shown(knowledge, ArticleDetailFragment.class));
        clickableWithText(article.getView(), "Search").performClick();
        await(() -> shown(knowledge, SearchFragment.class));
    }
}
