package app.listeners;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.VintageHelper;

/**
 * Finishes loading the provided {@link TalleLiaActivity} after the vintage is fetched.
 */
public class VintageFetchCallback implements w.f<VintageBackend> {

	public final TalleLiaActivity activity;

	public VintageFetchCallback(TalleLiaActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed request still binds, passing null, so the activity finishes loading without a
	 * vintage.
	 */
	@Override 
	public void k(w.d_2<VintageBackend> call, Throwable t) {
		activity.bindVintage(null);
	}

	@Override
	public void w(w.d_2<VintageBackend> call, w.a0_2<VintageBackend> response) {
		// An unsuccessful response binds nothing, unlike a failure; the activity stays as it was.
		if (response.a()) {
			// Save updates to DB
			VintageHelper.saveVintage(response.b, false);

			// Bind the updated vintage
			activity.bindVintage((Vintage) AppUtils.loadVintage(response.b, WineDatabaseHelper.getVintageDao()));
		}
	}
}
