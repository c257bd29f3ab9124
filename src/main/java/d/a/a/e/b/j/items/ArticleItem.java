/*
 * Copies the name, subtitle and kind of another ListItem into fixed fields and adds the item's
 * list position and an icon resolver, so the item can be shown and later asked for its icon.
 * getIcon hands the resolver this item together with a Context. The no-argument constructor yields
 * an item with null text, zero kind and position, and no resolver.
 */
package d.a.a.e.b.j.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import sdk.android.service.knowledge.core.model.ListItem;
import app.ui.scene.IconResolver;
import app.ui.scene.presenter.ThumbnailRenderer;

public class ArticleItem implements ListItem {
    public final String name;
    public final String subtitle;
    public final int kind;
    public final int position;
    public final IconResolver iconResolver;

    public ArticleItem(ListItem item, int position, IconResolver iconResolver) {
        this.name = item.getName();
        this.subtitle = item.getSubtitle();
        this.kind = item.getKind();
        this.position = position;
        this.iconResolver = iconResolver;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public String getName() {
        return name;
    }

    @Nullable
    public Drawable getIcon(Context context) {
        return ((ThumbnailRenderer) iconResolver).getIconFor(context, this);
    }

    public ArticleItem() {
        this.name = null;
        this.subtitle = null;
        this.kind = 0;
        this.position = 0;
        this.iconResolver = null;
    }
}
