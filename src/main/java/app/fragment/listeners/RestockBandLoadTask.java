/*
 * Runs band.load on whichever thread executes it, passing itself as the load callback. An
 * IOException is only logged and onError does nothing, so on either failure the band's visible
 * flag stays unset.
 */
package app.fragment.listeners;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.ProfileFragment;

import app.loader.LoadCallback;
import app.market.band.WorthTastingAgainBand;

import java.io.IOException;

/**
 * Loads the profile's worth-tasting-again band off the main thread; the band, added hidden, shows once it
 * has loaded, and stays hidden when the load fails.
 */
public final class RestockBandLoadTask implements Runnable, LoadCallback {
    public final ProfileFragment fragment;
    public final WorthTastingAgainBand band;

    public RestockBandLoadTask(ProfileFragment fragment, WorthTastingAgainBand band) {
        this.fragment = fragment;
        this.band = band;
    }

    @Override
    public final void run() {
        try {
            band.load(this);
        } catch (IOException e) {
            Log.e(ProfileFragment.TAG, "Band load failed", e);
        }
    }

    @Override
    public void onSuccess() {
        // The activity may be gone or finishing by the time the load reports; then the band is
        // left hidden.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flag and the adapter refresh run on the main thread, because the load runs off it
        // and adapters must be notified on the UI thread.
        activity.runOnUiThread(() -> {
            band.visible = true;
            fragment.adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onError() {
    }
}
