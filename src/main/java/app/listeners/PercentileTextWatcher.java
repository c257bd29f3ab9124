/*
 * Saves a percentile override typed into a list row. Only afterTextChanged acts. It finds the
 * row's entry by adapter position and stores the typed whole number in the wine list preferences
 * under that entry's key.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.CoreApplication;
import com.soltator.activities.OverridePercentileActivity;

public class PercentileTextWatcher implements TextWatcher {
    public final OverridePercentileActivity.PercentileAdapter adapter;
    public final OverridePercentileActivity.PercentileAdapter.PercentileViewHolder holder;

    public PercentileTextWatcher(OverridePercentileActivity.PercentileAdapter percentileAdapter, OverridePercentileActivity.PercentileAdapter.PercentileViewHolder percentileViewHolder) {
        adapter = percentileAdapter;
        holder = percentileViewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence,
                                  int start,
                                  int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence,
                              int start,
                              int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        final OverridePercentileActivity.PercentileAdapter adapter = this.adapter;
        // getAdapterPosition may be -1 while a layout change is pending. The edit is then not
        // saved.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The entry is looked up on each edit, so the key always matches the row's current
        // position after recycling.
        OverridePercentileActivity.PercentileEntry item = adapter.entries.get(position);
        try {
            SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
            // Integer.parseInt accepts only whole numbers. For text "75" the key gets 75, while ""
            // or "7.5" throws NumberFormatException, which is caught, so the earlier stored value
            // stays.
            preferences.edit().putInt(item.key, Integer.parseInt(editable.toString())).apply();
        } catch (Exception ignored) {
        }
    }
}
