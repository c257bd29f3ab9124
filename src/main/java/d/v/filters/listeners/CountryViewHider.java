/*
 * Animator listener that hides a view when its animation ends. Start and cancel do nothing, and
 * the constructor ignores the activity passed in.
 */
package d.v.filters.listeners;

import android.view.View;

import com.soltator.garvodex.activities.FilterSelectCountryActivity;

import androidx.core.view.ViewPropertyAnimatorListener;

public class CountryViewHider implements ViewPropertyAnimatorListener {
    public CountryViewHider (FilterSelectCountryActivity activity) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
