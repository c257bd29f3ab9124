/*
 * Drives the animation of an image into the quick compare strip. When the animation starts, the
 * listener shows the image and builds a rounded thumbnail on a new thread. When it ends, the
 * listener caches that thumbnail, adds the compared item to the adapter, resets the image view and
 * brings back the trailing QuickCompare(0L) entry. The fragment object is the lock shared by the
 * thumbnail thread and the end handler.
 */
package app.fragment.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.views.PicassoHelper;

import app.capture.QuickCompareAdapter;

import java.util.Objects;

public class QuickCompareAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Written by the worker thread under the fragment lock; stays null until that thread finishes.
     */
    public Bitmap thumbnail;
    public final ImageView view;
    public final QuickCompareFragment fragment;

    public QuickCompareAnimatorListener(final QuickCompareFragment fragment, final ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Once the fragment is detached, nothing is updated.
        if (!this.fragment.isAdded()) {
            return;
        }
        this.view.clearAnimation();
        // Waits until the thumbnail thread has released the fragment lock
        synchronized (this.fragment) {
        }
        // The last row is the trailing entry that this listener appends after each insert; it is
        // removed here so the new item lands before it.
        if (this.fragment.adapter.getItemCount() > 0) {
            final QuickCompareAdapter adapter = this.fragment.adapter;
            adapter.removeItem(adapter.getItemCount() - 1);
        }
        final QuickCompare quickCompare = (QuickCompare)this.view.getTag();
        // With no tag or no finished thumbnail, the trailing entry removed above is not put back.
        if (quickCompare != null && this.thumbnail != null) {
            final QuickCompareAdapter adapter = this.fragment.adapter;
            final long id = quickCompare.getId();
            final Bitmap thumbnail = this.thumbnail;
            Objects.requireNonNull(adapter);
            // The cache key joins a prefix with the id, so id 17 is stored under "quickcompare17".
            PicassoHelper.lruCache.set("quickcompare" + id, thumbnail);
            this.fragment.adapter.addItem(quickCompare);
            this.view.setVisibility(View.GONE);
            final QuickCompareFragment fragment = this.fragment;
            final View animatedView = this.view;
            Objects.requireNonNull(fragment);
            // Scale and translation go back to identity, so the hidden view starts the next
            // animation from its resting place.
            animatedView.setScaleX(1.0f);
            animatedView.setScaleY(1.0f);
            animatedView.setTranslationX(0.0f);
            animatedView.setTranslationY(0.0f);
            final QuickCompareFragment quickCompareFragment = this.fragment;
            quickCompareFragment.recyclerView.smoothScrollToPosition(quickCompareFragment.adapter.getItemCount() - 1);
            // The trailing QuickCompare(0L) entry comes back 200 ms later, after the scroll has
            // been started.
            this.fragment.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    QuickCompareAnimatorListener.this.fragment.adapter.addItem(new QuickCompare(0L));
                }
            }, 200L);
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.view.setVisibility(View.VISIBLE);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (QuickCompareAnimatorListener.this.fragment) {
                    // The view's drawable must be a BitmapDrawable, or the cast throws on this
                    // worker thread; the target size and corner radius are dimension resources in
                    // pixels, truncated to int.
                    final Bitmap scaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable)QuickCompareAnimatorListener.this.view.getDrawable()).getBitmap(), (int)QuickCompareAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_width), (int)QuickCompareAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_height), false);
                    QuickCompareAnimatorListener.this.thumbnail = QuickCompareFragment.toRoundedBitmap(scaledBitmap, (int)QuickCompareAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_corner));
                    // The intermediate scaled bitmap is no longer needed once the rounded one has
                    // been built from it.
                    scaledBitmap.recycle();
                }
            }
        };
        new Thread(runnable).start();
    }
}
