package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Updates the matching wine list entry once the vintage is loaded.
 */
public class WineListVintageCallback implements w.f<VintageBackend> {

	public final WineListResultActivity activity;
	public final String source;

	public WineListVintageCallback(WineListResultActivity activity, String source) {
		this.activity = activity;
		this.source = source;
	}

	/**
	 * Only a positive vintage id updates the match, so a missing or zero id from the backend is
	 * dropped.
	 */
	@Override
	public void w(w.d_2<VintageBackend> call, w.a0_2<VintageBackend> response) {
		if (response.a()) {
			VintageBackend v = response.b;
			if (v.getId() > 0) {
				activity.updateMatch(v.getId(), source);
			}
		}
	}

	/**
	 * Failure leaves the wine list match as it was.
	 */
	@Override
	public void k(w.d_2<VintageBackend> call, Throwable t) {
		// Nothing
	}
}
