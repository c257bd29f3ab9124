/*
 * Subclasses the lapism SearchView to restyle it. The input field gets the graphik_regular font at
 * construction, and each setVersion call swaps in a black back-arrow icon.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.lapism.searchview.SearchEditText;
import com.soltator.views.R;

public class SoltatorSearchView
        extends com.lapism.searchview.SearchView {
    /**
     * The shorter constructors delegate to the three-argument one, so the font is applied
     * whichever constructor inflation uses.
     */
    public SoltatorSearchView(Context context) {
        this(context, null);
    }

    public SoltatorSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoltatorSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        SearchEditText editText = (SearchEditText) findViewById(R.id.editText_input);
        editText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_regular));
    }

    @Override
    public void setVersion(int version) {
        // The base call runs first so that the icon set below replaces whatever image the base
        // class chose for the version.
        super.setVersion(version);
        ImageView backButton = (ImageView) findViewById(R.id.imageView_arrow_back);
        backButton.setImageResource(R.drawable.search_ic_arrow_back_black_24dp);
    }
}
