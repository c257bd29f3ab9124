package app.listeners;

import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import app.database.WineDatabaseHelper;

import java.util.List;

/**
 * Reloads all the currencies after waiting for the callback.
 */
public class SelectCurrencyCallback implements w.f<List<DbCurrency>> {

	public final SelectCurrencyActivity activity;

	public SelectCurrencyCallback(SelectCurrencyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each currency is inserted or replaced one by one, then the list reloads; null or empty
	 * bodies and failures leave the stored currencies and screen unchanged.
	 */
	@Override
	public void w(w.d_2<List<DbCurrency>> call, w.a0_2<List<DbCurrency>> response) {
		if (response.a()) {

			final List<DbCurrency> newCurrencies = response.b;
			if (newCurrencies != null && !newCurrencies.isEmpty()) {
				for (DbCurrency currency : newCurrencies) {
					WineDatabaseHelper.getDbCurrencyDao().insertOrReplace(currency);
				}

				activity.loadCurrencies();
			}
		}
	}

	@Override
	public void k(w.d_2<List<DbCurrency>> call, Throwable t) {
	}
}
