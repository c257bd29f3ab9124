/*
 * Defers attaching an adapter until the pager is attached to a window. setAdapter is ignored,
 * storeAdapter keeps the adapter, and onAttachedToWindow hands it to ViewPager and links the
 * indicator.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.widget.PagerIndicator;

public class LazyViewPager extends ViewPager {

    private PagerAdapter pagerAdapter;
    private PagerIndicator pageIndicator;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // We do not set the adapter here, because we lazy load.
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Whenever an adapter is stored, setIndicator must be called before attach, because
        // pageIndicator is used without a null check. Every later attach sets the adapter again.
        if (pagerAdapter != null) {
            super.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(this);
        }
    }

    public void setIndicator(PagerIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public void storeAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
