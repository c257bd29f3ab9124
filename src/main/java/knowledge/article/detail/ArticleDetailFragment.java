/*
 * Shows one knowledge article in a screen with a collapsing header, where the content is an HTML
 * page built on the fly. createView inflates the layout, binds the views and wires the web view's
 * link listener, and only then attaches the presenter; onTearDown detaches the presenter and
 * destroys the web view. The presenter drives the screen through the ArticleDetailView calls:
 * showState switches between the progress, article, empty and error panes, setTitle and
 * setHeaderImage fill the header, and renderArticle returns a promise for the page load.
 * LayoutRequester lays out the toolbar again after the first pass.
 */
package knowledge.article.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.salesforce.android.knowledge.ui.ArticleWebView;
import soltator.web.app.R;
import com.salesforce.android.knowledge.ui.internal.views.TintedCollapsingToolbarLayout;

import app.future.Promise;
import app.future.SettablePromise;
import app.logging.Logger;
import app.articles.api.CaseData;
import app.api.ApiClient;
import app.ui.scene.CaseFormBuilder;
import app.ui.scene.SceneConfig;
import app.ui.scene.presenter.SubtitleResolver;
import app.ui.scene.presenter.TitleResolver;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import knowledge.article.support.ArticleWebViewClient;
import knowledge.article.support.ThemeColors;
import knowledge.article.support.WebViewCallbackProxy;
import knowledge.ui.toolbar.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ArticleDetailFragment extends BaseFragment implements ArticleDetailView, ArticleWebView.LinkSelectedListener {
  /**
   * This is the same object handed to the base class, kept with its own type so the fragment can
   * call the article-specific methods on it.
   */
  public final ArticleDetailPresenter2 presenter;

  public View rootView;
  public ArticleWebView webView;
  public AppBarLayout appBar;
  public View headerGradient;
  public View progressView;
  public View emptyView;
  public View errorView;
  public View networkErrorView;
  public ImageView headerImage;
  public TintedCollapsingToolbarLayout collapsingToolbar;

  public static final Logger logger = new Logger(ArticleDetailFragment.class.getSimpleName(), null);

  public ArticleDetailFragment(final ArticleDetailPresenter2 otherPresenter) {
    super(otherPresenter);
    this.presenter = otherPresenter;
  }

  @Override
  public void createMenu(final Menu menu, final MenuInflater inflater) {
    // Both menus inflate into the same menu, the general one first, so the article items are added
    // after its items.
    inflater.inflate(R.menu.knowledge_menu, menu);
    inflater.inflate(R.menu.knowledge_article_menu, menu);
  }

  @Override
  public boolean onMenuItemSelected(final MenuItem menuItem) {
    // Only minimize is handled here; every other item falls through to the base class, whose
    // result is returned.
    if (menuItem.getItemId() == R.id.knowledge_action_minimize) {
      presenter.onMinimize();
      return true;
    }
    return super.onMenuItemSelected(menuItem);
  }

  @Override
  public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {
    rootView = inflater.inflate(R.layout.knowledge_fragment_article_detail, container, false);

    appBar = rootView.findViewById(R.id.knowledge_article_detail_app_bar_layout);
    collapsingToolbar = rootView.findViewById(R.id.knowledge_article_collapsing_toolbar);
    headerGradient = rootView.findViewById(R.id.knowledge_article_header_gradient);
    headerImage = rootView.findViewById(R.id.knowledge_article_header_image);

    progressView = rootView.findViewById(R.id.knowledge_indeterminate_progress);
    emptyView = rootView.findViewById(R.id.knowledge_empty_article);
    errorView = rootView.findViewById(R.id.knowledge_error);
    networkErrorView = rootView.findViewById(R.id.knowledge_network_error);

    webView = rootView.findViewById(R.id.knowledge_article_webview);
    webView.setOnLinkSelectedListener(this);

    // Posted so the toolbar is laid out again once it has been attached and measured.
    collapsingToolbar.post(new LayoutRequester(this));

    // Attached last, because the presenter may call showState or setTitle at once, and those calls
    // need every field above to be bound.
    presenter.attachView(this);

    return rootView;
  }

  @Override
  public void onTearDown() {
    // Detached first so that no presenter call reaches views that are about to be destroyed.
    presenter.detachView(this);

    ViewParent parent = webView.getParent();
    // Removes the web view, along with any siblings, from its parent before it is destroyed.
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeAllViews();
    }

    // Drops the case data and scene held by the web view so they are not kept after teardown.
    webView.details = null;
    webView.configuration = null;
    webView.clearHistory();
    webView.clearCache(true);
    webView.destroy();
  }

  @Override
  public void setHeaderImage(final Drawable image) {
    headerImage.setImageDrawable(image);
    // The gradient is applied only once an image exists, and the bar is expanded so the image can
    // be seen.
    headerGradient.setBackgroundResource(R.drawable.knowledge_header_gradient);
    appBar.setExpanded(true);
  }

  @Override
  public Context getContext() {
    // Works only after createView, since rootView is null until then.
    return rootView.getContext();
  }

  /**
   * Builds an HTML page for the article and loads it into the web view.
   *
   * @return the web view's pending load result.
   */
  @Override
  public Promise<Void> renderArticle(CaseFormBuilder builder, CaseData caseData) {
    // The builder must be an ArticleController; any other CaseFormBuilder makes these casts throw
    // ClassCastException.
    final SceneConfig.Builder sceneBuilder = new SceneConfig.Builder(((ArticleController) builder).service);
    final ArticleController articleController = (ArticleController) builder;
    sceneBuilder.titleResolver = articleController.titleResolver;
    sceneBuilder.subtitleResolver = articleController.subtitleResolver;

    // Each resolver, and below it the web client, is wrapped in a new object that takes the
    // original as its delegate.
    sceneBuilder.titleResolver = new TitleResolver(sceneBuilder.titleResolver);
    sceneBuilder.subtitleResolver = new SubtitleResolver(sceneBuilder.subtitleResolver);

    sceneBuilder.webClient = new WebViewCallbackProxy(sceneBuilder.webClient);
    SceneConfig scene = new SceneConfig(sceneBuilder);

    // The web view holds the case data, the scene and a fresh unsettled promise; that same promise
    // is what this method returns.
    webView.details = caseData;
    webView.configuration = scene;
    webView.pendingTask = new SettablePromise<>();
    webView.callback = scene.webClient;
    Context context = webView.getContext();
    webView.setBackgroundColor(context.getColor(R.color.salesforce_contrast_inverted));
    WebSettings settings = webView.getSettings();
    // setSafeBrowsingEnabled exists only from API 26 (O), hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      settings.setSafeBrowsingEnabled(false);
    }
    settings.setDefaultTextEncodingName("utf-8");
    settings.setJavaScriptEnabled(true);
    ApiClient apiClient = ApiClient.getInstance();
    ArticleWebViewClient webViewClient = new ArticleWebViewClient(apiClient);
    // Link events from the page client go to an inner listener bound to this web view instance.
    webViewClient.callback = webView.new ArticleLinkListener();
    webView.setWebViewClient(webViewClient);

    ThemeColors themeColors =
        new ThemeColors(webView.getContext(), caseData, scene.titleResolver, scene.subtitleResolver);
    String baseUrl = scene.settings.getNamespace();
    // Maps each selector to its declarations; all of them are written into one style block further
    // down.
    Map<String, String[]> cssRules = new HashMap<>();
    StringBuilder head = new StringBuilder("<!doctype html><html dir=\"auto\"><head>");
    StringBuilder body = new StringBuilder();
    List<String> styles = new ArrayList<>();
    List<String> scripts = new ArrayList<>();
    head.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
    head.append("CSS_FILE_PLACEHOLDER");
    head.append("\"/>");
    // Colors are written without their alpha channel.
    cssRules.put("*", new String[]{"color:#" + String.format(Locale.US, "%06x", themeColors.contrastPrimaryColor & 0xffffff)});
    // For example, a color int of 0xFF3366CC is masked to 0x3366CC and written as color:#3366cc;
    // %06x keeps six digits even when the leading byte is zero.
    cssRules.put("a", new String[]{"color:#" + String.format(Locale.US, "%06x", themeColors.brandSecondaryColor & 0xffffff)});

    String title = caseData.getTitle();
    body.append("<h1>");
    // The title is HTML-escaped so that markup characters in it show as text.
    body.append(title == null ? null : TextUtils.htmlEncode(title));
    body.append("</h1>");
    Date modifiedDate = caseData.getUpdatedDate();
    // The month is spelled out in the device's default locale.
    String formattedDate = new SimpleDateFormat("MMMM dd, y", Locale.getDefault()).format(modifiedDate);
    body.append("<p class=\"");
    body.append("modified_date");
    body.append("\">");
    body.append(formattedDate);
    body.append("</p>");
    for (CaseData.Attribute field : caseData.getAttachments()) {
      // Only attributes with a value, a non-zero type and a name outside ARTICLE_SUMMARY_FIELDS
      // are kept, and each one becomes its own section.
      if (field.getValue() != null && field.getType() != 0
          && !ThemeColors.ARTICLE_SUMMARY_FIELDS.contains(field.getName())) {
        body.append("<section>");
        String value = field.getValue();
        body.append("<p>");
        body.append(value);
        body.append("</p>");
        body.append("</section>");
      }
    }

    // Extra style sheets and scripts supplied by the resolvers.
    TitleResolver styleDelegate = themeColors.navigator.parent;
    // A missing delegate yields an empty string, and an empty result adds nothing to the page.
    String style;
    if (styleDelegate != null) {
      style = styleDelegate.resolve(themeColors.article);
    } else {
      style = "";
    }
    if (!style.isEmpty()) {
      styles.add(style);
    }
    SubtitleResolver scriptDelegate = themeColors.analytics.parent;
    String script = "";
    if (scriptDelegate != null) {
      script = scriptDelegate.resolve(themeColors.article);
    }
    if (!script.isEmpty()) {
      scripts.add(script);
    }

    head.append("<style type=\"text/css\">");
    // HashMap order is unspecified, but that does no harm here, because in CSS an a selector
    // outranks * whatever the order.
    for (Map.Entry<String, String[]> entry : cssRules.entrySet()) {
      head.append(entry.getKey());
      head.append("{");
      for (String declaration : entry.getValue()) {
        head.append(declaration);
        head.append(";");
      }
      head.append("}");
    }
    head.append("</style>");
    // Extra styles follow the theme block, so they win over it when specificity is equal.
    for (String extraStyle : styles) {
      head.append("<style type=\"text/css\">").append(extraStyle).append("</style>");
    }
    for (String extraScript : scripts) {
      // Scripts go at the end of the body, after all the content they may act on.
      body.append("<script>").append(extraScript).append("</script>");
    }
    // The namespace serves as the base URL, so relative links and resources resolve against it; no
    // history URL is given.
    webView.loadDataWithBaseURL(baseUrl, head.append("</head><body>").append(body).append("</body></html>").toString(),
        "text/html", Xml.Encoding.UTF_8.toString(), null);

    // Returned unsettled, so callers learn the outcome of the load through this promise.
    return webView.pendingTask;
  }

  @Override
  public void setTitle(final String title) {
    collapsingToolbar.setTitle(title);
  }

  @Override
  public Toolbar getToolbar() {
    // The toolbar is looked up on each call rather than cached.
    return rootView.findViewById(R.id.knowledge_article_toolbar);
  }

  @Override
  public void showState(final int state) {
    // States are 0 progress, 1 article, 2 empty, 3 error and 4 network error; each of these shows
    // exactly one pane, and any other value hides all five.
    webView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    progressView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    emptyView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    errorView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    networkErrorView.setVisibility(state == 4 ? View.VISIBLE : View.GONE);

    // Collapse the header whenever the article itself is not shown.
    if (webView.getVisibility() != View.VISIBLE) {
      // For example, state 3 hides the web view, so the bar collapses as the error pane shows.
      appBar.setExpanded(false);
    }

  }
}
