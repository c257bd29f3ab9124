/*
 * Retrofit callback that, after a successful vintage fetch, tells the activity to update the wine
 * list match for that vintage id, passing on the source given at construction.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Updates the matching wine list entry once the vintage is loaded.
 */
public class WineListVintageCallback implements Callback<VintageBackend> {

	public final WineListResultActivity activity;
	public final String source;

	public WineListVintageCallback(WineListResultActivity activity, String source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
		if (response.isSuccessful()) {
			VintageBackend v = response.body();
			// Only positive ids update a match; an id of zero or below is ignored.
			if (v.getId() > 0) {
				activity.updateMatch(v.getId(), source);
			}
		}
	}

	@Override
	public void onFailure(Call<VintageBackend> call, Throwable t) {
		// Nothing
	}
}
