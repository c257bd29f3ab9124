/*
 * Restyles the platform SearchView. Each constructor runs styleSearchView, which sets the query
 * font, hides the magnifier icon and keeps the field expanded.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.views.R;

public class SoltatorSearchView2 extends SearchView {
    public SoltatorSearchView2(Context context) {
        this(context, null);
    }

    /**
     * This constructor calls super directly instead of chaining to the three-argument one, so it
     * runs styleSearchView itself.
     */
    public SoltatorSearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleSearchView();
    }

    public final void styleSearchView() {
        // The framework's internal child ids are not public R constants, so they are resolved by
        // name at run time.
        int id = getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) findViewById(id);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_regular));

        ImageView iconView = (ImageView) findViewById(getContext().getResources()
                .getIdentifier("android:id/search_mag_icon", null, null));
        // Turning off iconified-by-default keeps the text field shown instead of collapsing it to
        // the icon.
        setIconifiedByDefault(false);
        iconView.setAdjustViewBounds(true);
        // Zero max width with adjustViewBounds, a wrap-content size and a null drawable together
        // collapse the magnifier icon so it takes no room.
        iconView.setMaxWidth(0);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        iconView.setImageDrawable(null);
    }

    public SoltatorSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        styleSearchView();
    }
}
