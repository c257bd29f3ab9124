/*
 * Stand-in for com.lapism.searchview.SearchAdapter (lapism SearchView), which no registry serves:
 * the base of a suggestion list, and its row holder with the icon and the text of one row. Written
 * from the app's callers; subclasses bind the rows.
 */
package com.lapism.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /** One suggestion row: the first image is its icon, the first text view its text. */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon_left;
        public final TextView text;

        public ResultViewHolder(View view) {
            super(view);
            icon_left = find(view, ImageView.class);
            text = find(view, TextView.class);
        }

        private static <V extends View> V find(View view, Class<V> type) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    V found = find(group.getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
