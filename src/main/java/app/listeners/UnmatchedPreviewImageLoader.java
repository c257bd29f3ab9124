/*
 * Loads the unmatched preview image into the activity's user image view with Picasso, applying the
 * five-radius corner transformation and reporting the result to an UnmatchedPreviewCallback.
 */
package app.listeners;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.net.Uri;

import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.views.PicassoHelper;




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
		RequestCreator viewCopy = Picasso.get().load(uri);
		// transform adds to the same request builder, so its return value need not be kept.
		viewCopy.transform(PicassoHelper.transformationCornerRadiusFive);
		// Picasso's into must be called on the main thread, so whoever posts this runnable has to
		// run it there.
		viewCopy.into(activity.userImage, new UnmatchedPreviewCallback(activity, uri));
	}
}
