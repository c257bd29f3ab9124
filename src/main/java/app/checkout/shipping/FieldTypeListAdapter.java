/*
 * Shows a pickable list for one address field type; each row is a map from a key to its display
 * value. Rows for the country field also show a flag looked up by the key, and only the state
 * field keeps the key text visible beside the value. A tap hands control to
 * FieldTypeClickListener, which sends the row's key back together with fieldType. The observer is
 * kept so that listener can turn list positions into row indexes.
 */
package app.checkout.shipping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.Map;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

public class FieldTypeListAdapter extends ListItem {
    public final FragmentActivity activity;
    /**
     * Drives behaviour for every row: "country" turns on flags, "state" keeps the key text
     * visible, and the value is also returned to the caller as ARG_FIELD_KEY.
     */
    public final String fieldType;
    public final AdapterConfig observer;
    /**
     * Null counts as zero rows.
     */
    public List<Map<String, String>> rows;

    public static class FieldTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagImage;
        public TextView keyText;
        public TextView valueText;

        public FieldTypeViewHolder(View v) {
            super(v);
            this.flagImage = (ImageView) v.findViewById(R.id.image_view);
            this.keyText = (TextView) v.findViewById(R.id.key);
            this.valueText = (TextView) v.findViewById(R.id.value);
        }
    }

    public FieldTypeListAdapter(AdapterConfig observer, FragmentActivity activity, String fieldType, List<Map<String, String>> rows) {
        super(observer);
        this.observer = observer;
        this.activity = activity;
        this.fieldType = fieldType;
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        List<Map<String, String>> list = this.rows;
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FieldTypeViewHolder viewHolder = (FieldTypeViewHolder) holder;
        Map<String, String> row = this.rows.get(position);
        // The row's key sets the flag and the key text, while the value mapped to that key sets
        // the value text.
        for (String key : row.keySet()) {
            // Only the country field shows a flag, looked up from the row key.
            if ("country".equals(this.fieldType)) {
                viewHolder.flagImage.setVisibility(View.VISIBLE);
                viewHolder.flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(this.activity, key));
            } else {
                // Setting GONE explicitly matters because holders are recycled; a holder must not
                // keep a flag from an earlier bind.
                viewHolder.flagImage.setVisibility(View.GONE);
            }
            viewHolder.keyText.setText(key);
            viewHolder.valueText.setText(row.get(key));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_list_item, parent, false);
        FieldTypeViewHolder vh = new FieldTypeViewHolder(listItem);
        // Visibility is set once at creation rather than on each bind. That works because
        // fieldType is final, so every recycled holder of this adapter needs the same setting.
        if (!"state".equals(this.fieldType)) {
            vh.keyText.setVisibility(View.GONE);
        }
        vh.itemView.setOnClickListener(new FieldTypeClickListener(this, vh));
        return vh;
    }
}
