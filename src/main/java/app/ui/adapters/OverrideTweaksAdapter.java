/*
 * Lists feature flags with their remote-config values and editable overrides, filtered through
 * OverrideFilter. Each holder gets a TweakTextWatcher on its edit field and an
 * OverrideResetClickListener on its reset button. Both are attached once, when the holder is
 * created, and both receive the adapter and the holder.
 */
package app.ui.adapters;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

import soltator.web.app.R;

public class OverrideTweaksAdapter extends RecyclerView.Adapter implements Filterable {
    public static final int VIEW_TYPE_DEFAULT = 0;
    public final FeatureFlag[] allItems;
    /**
     * Holds the rows on screen and is replaced by OverrideFilter.publishResults. Every position
     * passed to getKeyAt or onBindViewHolder indexes this list.
     */
    public List<FeatureFlag> filteredItems;
    /**
     * True only while onBindViewHolder writes into a row's views, including the setText calls that
     * fire the text watcher.
     */
    public boolean updating;

    public static class OverrideViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final EditText overrideEdit;
        public final Button resetButton;
        public final TextView valueView;

        public OverrideViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.key_name);
            valueView = view.findViewById(R.id.key_value);
            overrideEdit = view.findViewById(R.id.key_override);
            resetButton = view.findViewById(R.id.key_reset);
        }
    }

    public OverrideTweaksAdapter(FeatureFlag[] featureFlagArr) {
        this.allItems = featureFlagArr;
        // Arrays.asList is a view over the same array, so sorting the array in place on the next
        // line also sorts filteredItems. allItems ends up sorted by toString as well.
        this.filteredItems = Arrays.asList(featureFlagArr);
        Arrays.sort(featureFlagArr, ToStringComparator.instance);
    }
    
    public final String getKeyAt(int position) {
        return filteredItems.get(position).toString();
    }

    public Filter getFilter() {
        return new OverrideFilter(this);
    }

    public int getItemCount() {
        return this.filteredItems.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OverrideViewHolder holder = (OverrideViewHolder) viewHolder;
        updating = true;
        String overrideName = this.filteredItems.get(position).toString();
        holder.nameView.setText(overrideName);
        // The name shown is the flag's toString, which is also the key used to read the current
        // value and the stored override.
        holder.valueView.setText(RemoteConfigManager.getInstance().getStringValue(overrideName));
        holder.overrideEdit.setText(RemoteConfigManager.getInstance().getStringOverride(overrideName));
        // Numeric values get a numeric keyboard for the override field
        try {
            Long.parseLong(holder.valueView.getText().toString());
            holder.overrideEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (Exception e) {
            holder.overrideEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        updating = false;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final OverrideViewHolder overrideViewHolder = new OverrideViewHolder(AppUtils.inflateLayout(parent, R.layout.item_override_tweaks, parent, false));
        overrideViewHolder.overrideEdit.addTextChangedListener(new TweakTextWatcher(OverrideTweaksAdapter.this, overrideViewHolder));
        overrideViewHolder.resetButton.setOnClickListener(new OverrideResetClickListener(OverrideTweaksAdapter.this, overrideViewHolder));
        return overrideViewHolder;
    }
}
