/*
 * Hooks the host supplies to fill the thumbnail's content and to react to showing, resetting,
 * moving and closing.
 */
package app.minview;

import android.content.Context;
import android.view.ViewGroup;

import app.geometry.IntPair;

public interface MinimizedCallbacks {
	void inflateView(ViewGroup content, Context context);
	void onShow(Context context);
	void onReset();
	void onLocationChanged(IntPair location);
	void onClose();
}
