/*
 * Config callback that, once handed a case form builder, shows its scene in the stored activity
 * with the stored CaseData cast to Article, which throws ClassCastException unless that object is
 * also an Article.
 */
package app.support;

import app.ui.scene.CaseFormBuilder;
import app.knowledge.model.Article;
import app.articles.api.CaseData;
import android.app.Activity;

public final class CaseDataConfigurer implements SupportUtils.ConfigCallback {
    public final Activity activity;
    public final CaseData caseData;

    public CaseDataConfigurer(Activity activity, CaseData caseData) {
        this.activity = activity;
        this.caseData = caseData;
    }

    @Override
    public final void onConfig(CaseFormBuilder caseFormBuilder) {
        caseFormBuilder.showScene(activity, (Article) caseData);
    }
}
