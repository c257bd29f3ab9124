/*
 * Resolves the brand secondary and contrast primary colors from a Context once, at construction,
 * and keeps them as final fields next to the article and the two resolvers passed in. A static
 * list names three article summary fields.
 */
package knowledge.article.support;

import android.content.Context;

import app.articles.api.CaseData;
import app.ui.scene.presenter.SubtitleResolver;
import app.ui.scene.presenter.TitleResolver;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to access common references to help align with Theme colors.
 */
public class ThemeColors {
    /**
     * The double-brace initializer builds an anonymous ArrayList subclass; final fixes only the
     * reference, so callers can still change the list's contents.
     */
    public static final List<String> ARTICLE_SUMMARY_FIELDS = new ArrayList<String>() {{
        this.add("Summary");
        this.add("ArticleNumber");
        this.add("UrlName");
    }};

    public final CaseData article;
    public final TitleResolver navigator;
    public final SubtitleResolver analytics;

    public final int brandSecondaryColor;
    public final int contrastPrimaryColor;

    public ThemeColors(Context context, CaseData article, TitleResolver navigator, SubtitleResolver analytics) {
        brandSecondaryColor = context.getColor(R.color.salesforce_brand_secondary);
        contrastPrimaryColor = context.getColor(R.color.salesforce_contrast_primary);

        this.article = article;
        this.navigator = navigator;
        this.analytics = analytics;
    }
}
