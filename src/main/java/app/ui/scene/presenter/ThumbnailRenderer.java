/*
 * Supplies icons for articles and list items by delegating up a chain of parent renderers. It
 * returns a fresh mutable copy of the drawable the chain finds, or null when there is no parent or
 * nothing is found.
 */
package app.ui.scene.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.knowledge.model.Article;
import sdk.android.service.knowledge.core.model.ListItem;
import app.ui.scene.IconResolver;

/**
 * Icon resolver for Articles.
 */
public class ThumbnailRenderer implements IconResolver {
    public final IconResolver parent;

    public ThumbnailRenderer(IconResolver parent) {
        this.parent = parent;
    }

    public Drawable getIcon(Context context, Article article) {
        // A non-null parent must be a ThumbnailRenderer, because it is cast before the call is
        // delegated.
        Drawable found = parent != null
                ? ((ThumbnailRenderer) parent).getIcon(context, article)
                : null;

        // Return a mutable copy rather than the parent's drawable
        return (found != null)
                ? found.getConstantState().newDrawable().mutate()
                : null;
    }

    /**
     * Follows the same chain and copy rules as getIcon, applied to a list item.
     */
    public Drawable getIconFor(Context context, ListItem list) {
        Drawable found = parent != null
                ? ((ThumbnailRenderer) parent).getIconFor(context, list)
                : null;

        // Return a mutable copy rather than the parent's drawable
        return (found != null)
                ? found.getConstantState().newDrawable().mutate()
                : null;
    }
}
