package app.ui.scene.presenter;

import app.articles.api.CaseData;

/**
 * Title resolver for Articles.
 */
public class TitleResolver {
    public final TitleResolver parent;

    public TitleResolver(TitleResolver parent) {
        this.parent = parent;
    }

    /**
     * Takes the first non-null result up the parent chain. Never returns null, and gives "" with
     * no parent.
     */
    public String resolve(CaseData article) {
        if (parent != null) {
            String resolved = parent.resolve(article);
            if (resolved != null) {
                return resolved;
            }
        }

        // Fall back to an empty string
        return "";
    }
}
