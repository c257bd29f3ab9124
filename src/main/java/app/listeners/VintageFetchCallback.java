/*
 * Retrofit callback that, once a vintage arrives, saves it to the database and then binds to the
 * activity the copy loaded back through the vintage DAO.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.VintageHelper;

/**
 * Finishes loading the provided {@link TalleLiaActivity} after the vintage is fetched.
 */
public class VintageFetchCallback implements Callback<VintageBackend> {

	public final TalleLiaActivity activity;

	public VintageFetchCallback(TalleLiaActivity activity) {
		this.activity = activity;
	}

	@Override 
	public void onFailure(Call<VintageBackend> call, Throwable t) {
		// On a network failure the activity is bound with null, so bindVintage must handle a
		// missing vintage.
		activity.bindVintage(null);
	}

	@Override
	public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
		// An unsuccessful HTTP reply binds nothing, unlike onFailure, so the activity is left as
		// it was.
		if (response.isSuccessful()) {
			// Save updates to DB
			VintageHelper.saveVintage(response.body(), false);

			// Bind the updated vintage
			activity.bindVintage((Vintage) AppUtils.loadVintage(response.body(), WineDatabaseHelper.getVintageDao()));
		}
	}
}
