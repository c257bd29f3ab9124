package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

/**
 * A callback that loads the image for a vintage after being loaded.
 */
public final class TalleLiaLoadCallback implements w.f<VintageBackend> {
	public final View view;
	public final FragmentActivity activity;
	public final long vintageId;
	public final ImageView imageView;
	public final TrackingSource tracker;

	public TalleLiaLoadCallback(
			View view,
			FragmentActivity activity,
			long vintageId,
			ImageView imageView,
			TrackingSource tracker) {
		this.view = view;
		this.activity = activity;
		this.vintageId = vintageId;
		this.imageView = imageView;
		this.tracker = tracker;
	}

	/**
	 * On failure the progress view is hidden and the image loads with a null image view.
	 */
	@Override
	public void k(w.d_2<VintageBackend> call, Throwable t) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		TalleLiaActivity.loadBottleImage(activity, vintageId, null, tracker);
	}

	/**
	 * A null or unsuccessful response skips the save but still loads the bottle image into the
	 * image view.
	 */
	@Override
	public void w(w.d_2<VintageBackend> call, w.a0_2<VintageBackend> response) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		if (response != null && response.a()) {
			VintageHelper.saveVintage(response.b, false);
		}

		TalleLiaActivity.loadBottleImage(activity, vintageId, imageView, tracker);
	}
}
