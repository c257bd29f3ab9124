/*
 * Menu action that clears every remote-config override by saving an empty map, then redraws the
 * overrides list.
 */
package app.listeners;

import android.view.MenuItem;

import com.soltator.activities.OverrideTweaksActivity;

import java.util.HashMap;

import app.vintage.RemoteConfigManager;

public final class OverrideTweaksMenuListener implements MenuItem.OnMenuItemClickListener {
    public final OverrideTweaksActivity activity;

    public OverrideTweaksMenuListener(OverrideTweaksActivity overrideTweaksActivity) {
        this.activity = overrideTweaksActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        OverrideTweaksActivity overrideTweaksActivity = this.activity;
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        remoteConfigManager.saveOverrides(new HashMap());
        // Every row is marked changed, since any of them may have been showing an override value.
        overrideTweaksActivity.adapter.notifyItemRangeChanged(0, overrideTweaksActivity.adapter.getItemCount());
        // Returning true tells the menu that the click was handled.
        return true;
    }
}
