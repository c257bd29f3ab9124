/*
 * Retrofit callback for fetching one vintage. On either outcome it hides an optional progress view
 * and then calls TalleLiaActivity.loadBottleImage; a successful reply is first saved through
 * VintageHelper.saveVintage.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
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
public final class TalleLiaLoadCallback implements Callback<VintageBackend> {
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

	@Override
	public void onFailure(Call<VintageBackend> call, Throwable t) {
		// view is optional, and null means there is no indicator to hide.
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		// On failure the image view is passed as null, whereas onResponse passes the real image
		// view.
		TalleLiaActivity.loadBottleImage(activity, vintageId, null, tracker);
	}

	@Override
	public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		// The body is saved only when a response exists and is successful; otherwise only the
		// image load runs.
		if (response != null && response.isSuccessful()) {
			VintageHelper.saveVintage(response.body(), false);
		}

		TalleLiaActivity.loadBottleImage(activity, vintageId, imageView, tracker);
	}
}
