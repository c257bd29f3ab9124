/*
 * Stores the text typed into a tweak's override field as a remote-config override. It ignores
 * edits while the adapter's updating flag is set, rejects non-numeric text for tweaks whose
 * current value parses as a long, and writes the text into RemoteConfigManager's override map
 * under the key of the row's filtered item.
 */
package app.ui.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.CoreApplication;

import app.vintage.RemoteConfigManager;

import java.util.Map;

public class TweakTextWatcher implements TextWatcher {
    public final OverrideTweaksAdapter owner;
    public final OverrideTweaksAdapter.OverrideViewHolder holder;

    public TweakTextWatcher(OverrideTweaksAdapter adapter, OverrideTweaksAdapter.OverrideViewHolder viewHolder) {
        owner = adapter;
        holder = viewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skips edits made while owner.updating is set, so text placed in the field during that
        // time is not stored.
        if (owner.updating) {
            return;
        }
        final String newValue = holder.overrideEdit.getText().toString();
        boolean isNumber = false;
        try {
            // isNumber is set only once the current value parses, so a failure here leaves it
            // false and any text is stored. Example: with current 10, typing abc shows a toast and
            // saves nothing, while empty text is still saved.
            Long.parseLong(holder.valueView.getText().toString());
            isNumber = true;
            Long.parseLong(newValue);
        } catch (NumberFormatException e) {
            if (isNumber && !TextUtils.isEmpty(newValue)) {
                CoreApplication.showToast("Unable to set a non-number value to a number tweak!");
                return;
            }
        }
        final RemoteConfigManager manager = RemoteConfigManager.getInstance();
        // The key is the toString of the filtered item at this holder's current position.
        final String key = owner.filteredItems.get(holder.getAdapterPosition()).toString();
        final Map<String, String> overrides = manager.getOverrides();
        overrides.put(key, newValue);
        manager.saveOverrides(overrides);
    }
}
