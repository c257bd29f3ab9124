/*
 * A stateless singleton click listener that moves the product showcase forward by calling next on
 * the adapter's static listener.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class ShowcaseNextClickListener implements View.OnClickListener {

    public static final ShowcaseNextClickListener INSTANCE = new ShowcaseNextClickListener();

    @Override
    public final void onClick(View it) {
        ProductShowcaseAdapter.listener.next();
    }
}
