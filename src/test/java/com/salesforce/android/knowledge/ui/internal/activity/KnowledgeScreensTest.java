package com.salesforce.android.knowledge.ui.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.settings.StartFAQActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

import app.support.SupportCaseFormTest;
import app.support.SupportUtils;
import d.a.a.e.b.j.search.SearchFragment;
import knowledge.article.detail.ArticleDetailFragment;
import soltator.web.app.R;
import standin.helpdesk.HelpDeskStandIn;
import standin.rest.StandInTest;

/** The knowledge base, opened from the help entry (StartFAQActivity) against the help-desk stand-in. */
public class KnowledgeScreensTest extends StandInTest {

    private static HelpDeskStandIn helpDesk;

    @BeforeClass
    public static void startHelpDesk() throws Exception {
        helpDesk = HelpDeskStandIn.start(0);
        SupportUtils.communityUrl = helpDesk.baseUrl();
    }

    @AfterClass
    public static void stopHelpDesk() {
        helpDesk.stop();
    }

    /** On a large screen, where the search shows each page it gets. */
    @Test
    @Config(qualifiers = "large")
    public void helpOpensTheSearchThatFindsAnArticleWhoseRowOpensItAndBackReturns() throws Exception {
        Robolectric.buildActivity(StartFAQActivity.class).setup();
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(KnowledgeActivity.class.getName(), intent.getComponent().getClassName());

        KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class, intent).setup().get();
        KnowledgeFragment search = await(() -> (KnowledgeFragment) knowledge.getSupportFragmentManager().findFragmentByTag("KnowledgeFragment"));
        assertEquals(SearchFragment.class, search.presenter.getClass());
        // The case button over the scenes opens the help desk's case form.
        SupportCaseFormTest.addBrowser();
        knowledge.findViewById(R.id.salesforce_case).performClick();
        Intent form = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("New_App_Form_Case", form.getData().getQueryParameter("action"));

        ((EditText) knowledge.findViewById(R.id.knowledge_search_input)).setText("label");
        RecyclerView list = knowledge.findViewById(R.id.knowledge_search_list);
        await(() -> {
            // Lays the list out, as the next frame would.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.getChildCount() == 1 ? list : null;
        });
        list.getChildAt(0).performClick();

        KnowledgeFragment article = await(() -> {
            KnowledgeFragment shown = (KnowledgeFragment) knowledge.getSupportFragmentManager().findFragmentByTag("KnowledgeFragment");
            return shown != search && shown.getView() != null ? shown : null;
        });
        assertEquals(ArticleDetailFragment.class, article.presenter.getClass());
        WebView body = knowledge.findViewById(R.id.knowledge_article_webview);
        // The article's fields, loaded from the help desk, are its text.
        String page = await(() -> shadowOf(body).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(body).getLastLoadDataWithBaseURL().data).toString();
        assertTrue(page.contains("<h1>Scanning a wine label</h1>"));
        assertTrue(page.contains("hold the label inside the frame"));

        // Back leaves the article for the search, then closes the knowledge screens.
        knowledge.onBackPressed();
        KnowledgeFragment back = await(() -> {
            KnowledgeFragment shown = (KnowledgeFragment) knowledge.getSupportFragmentManager().findFragmentByTag("KnowledgeFragment");
            return shown != article && shown.getView() != null ? shown : null;
        });
        assertEquals(SearchFragment.class, back.presenter.getClass());
        knowledge.onBackPressed();
        assertTrue(knowledge.isFinishing());
    }

    @Test
    public void aSearchTheHelpDeskCannotAnswerShowsTheErrorView() throws Exception {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SupportUtils.communityUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            Robolectric.buildActivity(StartFAQActivity.class).setup();
            Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class, intent).setup().get();
            await(() -> knowledge.findViewById(R.id.knowledge_search_input));

            ((EditText) knowledge.findViewById(R.id.knowledge_search_input)).setText("label");
            View error = knowledge.findViewById(R.id.knowledge_error);
            await(() -> error.getVisibility() == View.VISIBLE ? error : null);
            assertEquals(View.INVISIBLE, knowledge.findViewById(R.id.knowledge_search_list).getVisibility());
        } finally {
            SupportUtils.communityUrl = helpDesk.baseUrl();
        }
    }
}
