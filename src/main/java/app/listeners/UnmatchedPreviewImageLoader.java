package app.listeners;

import android.net.Uri;

import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.views.PicassoHelper;

import d.q.a.v_2;
import d.q.a.z_2;

/**
 * Loads the image at uri into the preview with corners of radius five. The callback receives the
 * same uri.
 */
public final class UnmatchedPreviewImageLoader implements Runnable {
	public final UnmatchedPreviewActivity activity;
	public final Uri uri;
	
	public UnmatchedPreviewImageLoader(UnmatchedPreviewActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}
	
	@Override
	public final void run() {
		final UnmatchedPreviewActivity activity = this.activity;
		final Uri uri = this.uri;
		z_2 viewCopy = v_2.d().f(uri);
		viewCopy.b.c(PicassoHelper.transformationCornerRadiusFive);
		viewCopy.j(activity.imageView, new UnmatchedPreviewCallback(activity, uri));
	}
}
