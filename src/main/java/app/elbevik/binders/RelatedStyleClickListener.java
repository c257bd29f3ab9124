/*
 * Opens the style detail screen for the related style in the row that was tapped. The tapped row
 * is looked up through the holder when the click happens.
 */
package app.elbevik.binders;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.elbevik.activities.StylePageDetailActivity;

public final class RelatedStyleClickListener implements View.OnClickListener {
    public final WineStyleAdapter owner;
    public final WineStyleAdapter.WineStyleViewHolder holder;

    public RelatedStyleClickListener(WineStyleAdapter owner, WineStyleAdapter.WineStyleViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override public final void onClick(View view) {
        WineStyleAdapter owner = this.owner;
        WineStyleAdapter.WineStyleViewHolder holder = this.holder;
        {
            // The position is read at click time rather than stored at bind time, so it matches
            // the row's current place after recycling or list changes.
            WineStyleRelated style = owner.styles.get(holder.getAdapterPosition());
            Intent intent = new Intent(owner.context, StylePageDetailActivity.class);
            // The related style's id is passed, not the current style's id, under the same
            // "object_id" key that StylePageOpenListener uses.
            intent.putExtra("object_id", style.getRelated_id());
            owner.context.startActivity(intent);
        }
    }
}
