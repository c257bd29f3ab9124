/*
 * Sets the styled typeface and title once at construction, then finds the first Toolbar child
 * before each measure and draw. When the scrims are shown or hidden, it recolors that toolbar's
 * navigation and menu icons, either at once or through one reused ValueAnimator driven by a
 * ToolbarTintUpdater. tintColor holds the last color that setToolbarTint applied, and each
 * animation starts from it.
 */
package com.salesforce.android.knowledge.ui.internal.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import soltator.web.app.R;

import sdk.service.android.design.ui.text.internal.style.StyledAttributes;
import knowledge.ui.tint.ToolbarTintUpdater;

/**
 * TintedCollapsingToolbarLayout tints the navigation and menu icons of its {@link Toolbar}
 * when the scrims are shown or hidden.
 */
public class TintedCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /**
     * Cached first Toolbar child. It stays null until a Toolbar child exists, and until then
     * setToolbarTint changes nothing.
     */
    public Toolbar toolbar;
    /**
     * Created on the first animated scrim change and reused after that. A running animation is
     * cancelled and restarted with new end colors.
     */
    public ValueAnimator tintAnimator;

    /**
     * Start color for the next animation. It changes only when setToolbarTint applies a color to a
     * toolbar that has been found.
     */
    public int tintColor = 0xFFFFFF;

    public TintedCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintedCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The same typeface is used for both the expanded and the collapsed title.
        final StyledAttributes styledAttributes = new StyledAttributes(context, attrs);
        setExpandedTitleTypeface(styledAttributes.typeface);
        setCollapsedTitleTypeface(styledAttributes.typeface);
        setTitle(styledAttributes.styleTitle(getTitle()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Looks up the toolbar before drawing. After the first success, the null check makes this
        // call almost free.
        findToolbar();
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Looks up the toolbar before measuring, which usually happens before the first draw.
        findToolbar();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scans the children in index order and keeps the first Toolbar. If there is none, the field
     * stays null and the scan repeats on the next call.
     */
    public final void findToolbar() {
        if (toolbar == null) {
            // Find the first Toolbar child.
            Toolbar toolbar = null;
            final int toolbarCount = getChildCount();
            for (int i = 0; i < toolbarCount; ++i) {
                View view = getChildAt(i);
                if (view instanceof Toolbar) {
                    toolbar = (Toolbar) view;
                    break;
                }
            }
            this.toolbar = toolbar;
        }
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);

        final int color = getContext().getColor(
                shown ? R.color.salesforce_toolbar_inverted :
                        R.color.salesforce_brand_primary_inverted);

        if (animate) {
            // Animate the tint from the current color to the new one
            if (tintAnimator == null) {
                // The first values here are replaced at once by setIntValues below, so they matter
                // only while the animator is built.
                tintAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), tintColor, color);
                tintAnimator.setDuration(600);
                tintAnimator.addUpdateListener(new ToolbarTintUpdater(this));
            } else if (tintAnimator.isRunning()) {
                // Cancel if running
                tintAnimator.cancel();
            }

            // The end colors are reset on every call, so an interrupted animation restarts from
            // the last applied tint and runs toward the new color.
            tintAnimator.setIntValues(tintColor, color);
            tintAnimator.start();
        } else {
            // With no animation, the new color is applied right away and recorded as tintColor.
            setToolbarTint(color);
        }
    }

    /**
     * SRC_IN keeps each icon's shape and replaces its color. mutate gives the icon its own
     * drawable state, so other uses of the same drawable resource keep their color.
     */
    public void setToolbarTint(int color) {
        if (toolbar != null) {
            tintColor = color;

            final Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            final Menu menu = toolbar.getMenu();
            // Menu items are read by index on each call. Items without an icon are skipped.
            for (int i = 0; i < menu.size(); ++i) {
                final MenuItem menuItem = menu.getItem(i);
                final Drawable icon = menuItem.getIcon();
                if (icon != null) {
                    icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }
}
