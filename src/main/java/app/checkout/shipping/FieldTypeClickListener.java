/*
 * Returns the tapped row of a field-type picker to the calling activity. It finds the row's map,
 * then sets a result carrying the adapter's fieldType and the row's key before closing the screen
 * with its exit transition.
 */
package app.checkout.shipping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Iterator;

public final class FieldTypeClickListener implements View.OnClickListener {
    public final FieldTypeListAdapter adapter;
    public final FieldTypeListAdapter.FieldTypeViewHolder viewHolder;

    @Override
    public final void onClick(View v) {
        FieldTypeListAdapter adapter = this.adapter;
        // The row is found by mapping the holder's adapter position through getPositionInBand. The
        // key, not the displayed value, is what goes back as ARG_SELECTED_KEY.
        Iterator<String> it = adapter.rows.get(adapter.observer.getPositionInBand(this.viewHolder.getAdapterPosition())).keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Intent data = new Intent();
            data.putExtra("ARG_FIELD_KEY", adapter.fieldType);
            data.putExtra("ARG_SELECTED_KEY", key);
            adapter.activity.setResult(Activity.RESULT_OK, data);
            adapter.activity.supportFinishAfterTransition();
        }
    }

    public FieldTypeClickListener(FieldTypeListAdapter adapter, FieldTypeListAdapter.FieldTypeViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
