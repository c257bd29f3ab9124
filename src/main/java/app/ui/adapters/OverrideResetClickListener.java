/*
 * Clears the remote-config override for the row's flag. The key at the holder's position is
 * removed from the overrides map, the map is saved, and the row's edit field is emptied.
 */
package app.ui.adapters;

import android.view.View;

import app.vintage.RemoteConfigManager;

import java.util.Map;
import java.util.Objects;

public final class OverrideResetClickListener implements View.OnClickListener {
    public final OverrideTweaksAdapter adapter;
    public final OverrideTweaksAdapter.OverrideViewHolder holder;

    public OverrideResetClickListener(OverrideTweaksAdapter adapter, OverrideTweaksAdapter.OverrideViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View view) {
        OverrideTweaksAdapter adapter1 = adapter;
        OverrideTweaksAdapter.OverrideViewHolder overrideViewHolder = holder;
        Objects.requireNonNull(adapter1);
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int position = overrideViewHolder.getAdapterPosition();
        // A negative position means the holder is no longer bound to an item, so nothing is
        // removed.
        if (position < 0) {
            return;
        }
        String key = adapter1.getKeyAt(position);
        Map<String, String> overrides = remoteConfigManager.getOverrides();
        overrides.remove(key);
        remoteConfigManager.saveOverrides(overrides);
        // This setText also fires the text watcher attached in onCreateViewHolder.
        holder.overrideEdit.setText(null);
    }
}
