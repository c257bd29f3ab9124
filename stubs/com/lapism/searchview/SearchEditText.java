/*
 * Stand-in for com.lapism.searchview.SearchEditText (lapism SearchView), which no registry
 * serves: the search field of SearchView. Written from the app's callers.
 */
package com.lapism.searchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
