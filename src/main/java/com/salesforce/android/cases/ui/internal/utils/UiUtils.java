/*
 * Static helpers for the case screens: showing and hiding views with null tolerated, and
 * recolouring a snackbar. The private constructor keeps the class from being instantiated.
 */
package com.salesforce.android.cases.ui.internal.utils;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Small view helpers of the case screens.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** Makes a view visible; a missing (null) view is skipped. */
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Hides a view; a missing (null) view is skipped. */
    public static void hide(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(View.GONE);
        }
    }

    /** Sets the snackbar's background (0 keeps the default) and message colours. */
    public static void setSnackbarColors(Snackbar snackbar, int backgroundColor, int textColor) {
        View view = snackbar.getView();
        // A backgroundColor of 0 means "leave the background as it is".
        if (backgroundColor != 0) {
            view.setBackgroundColor(backgroundColor);
        }
        // The message view is found by the Material library's snackbar_text id. If it is absent,
        // the text colour is left unchanged.
        TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(textColor);
        }
    }
}
