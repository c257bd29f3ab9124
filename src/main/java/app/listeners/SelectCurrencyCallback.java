/*
 * Retrofit callback for the currency list request that writes every returned currency into the
 * local database.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import app.database.WineDatabaseHelper;

import java.util.List;

/**
 * Reloads all the currencies after waiting for the callback.
 */
public class SelectCurrencyCallback implements Callback<List<DbCurrency>> {

	public final SelectCurrencyActivity activity;

	public SelectCurrencyCallback(SelectCurrencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<List<DbCurrency>> call, Response<List<DbCurrency>> response) {
		if (response.isSuccessful()) {

			final List<DbCurrency> newCurrencies = response.body();
			// A null or empty body skips both the database writes and the reload, so the screen
			// keeps its current currencies.
			if (newCurrencies != null && !newCurrencies.isEmpty()) {
				for (DbCurrency currency : newCurrencies) {
					WineDatabaseHelper.getDbCurrencyDao().insertOrReplace(currency);
				}

				// The reload comes only after every currency has been written, so the activity
				// reads the complete updated set.
				activity.loadCurrencies();
			}
		}
	}

	/**
	 * Failures are ignored, and the activity keeps whatever currencies it had already loaded.
	 */
	@Override
	public void onFailure(Call<List<DbCurrency>> call, Throwable t) {
	}
}
