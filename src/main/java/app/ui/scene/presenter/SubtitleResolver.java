/*
 * Asks the parent chain for a subtitle and returns the first non-null answer, or an empty string
 * when there is no parent.
 */
package app.ui.scene.presenter;

import app.articles.api.CaseData;

/**
 * Subtitle resolver for Articles.
 */
public class SubtitleResolver {
    public final SubtitleResolver parent;

    public SubtitleResolver(SubtitleResolver parent) {
        this.parent = parent;
    }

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
