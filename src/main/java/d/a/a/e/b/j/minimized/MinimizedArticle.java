/*
 * Pairs an article with an optional thumbnail for the minimized view; the title is read from the
 * wrapped article on each call rather than stored.
 */
package d.a.a.e.b.j.minimized;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.knowledge.model.Article;

public class MinimizedArticle {
    public final Article article;
    public final Drawable thumbnail;

    public MinimizedArticle(@Nullable Drawable thumbnail, @NonNull Article article) {
        this.thumbnail = thumbnail;
        this.article = article;
    }

    public String getTitle() {
        return article.getTitle();
    }
}
