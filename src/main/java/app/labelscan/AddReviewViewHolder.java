/*
 * Wraps the view inflated from the add_review_card layout as a RecyclerView row holder; it binds
 * no data of its own.
 */
package app.labelscan;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import soltator.web.app.R;

public class AddReviewViewHolder extends RecyclerView.ViewHolder {

    public AddReviewViewHolder(ViewGroup parent) {
        super(AppUtils.inflateLayout(parent, R.layout.add_review_card, parent, false));
    }
}
