package d.v.filters.listeners;

import android.view.View;

import com.soltator.garvodex.activities.FilterSelectCountryActivity;

import k.i.i.u_2;

/**
 * The activity argument is not kept; only the b callback acts on the view.
 */
public class CountryViewHider implements u_2 {
    public CountryViewHider (FilterSelectCountryActivity activity) {
    }

    @Override
    public void b (View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    @Override
    public void a (View view) {
    }

    @Override
    public void c (View view) {
    }
}
