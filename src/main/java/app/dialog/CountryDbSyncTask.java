/*
 * AsyncTask whose background step downloads the countries, saves each one through
 * CheckoutUtils.saveCountry, and then reads every stored country sorted by name. onPostExecute
 * runs on the main thread, clears the fragment's loadTask and hands the list to populateAdapter.
 * The countries field carries the list from the first step to the second.
 */
package app.dialog;

import android.os.AsyncTask;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

import retrofit2.Response;

/**
 * Fills the empty country table from the server, then shows the countries, by name, in the
 * picker. A failed load leaves the picker empty.
 */
public class CountryDbSyncTask extends AsyncTask<Void, Void, Void> {
    public final SelectCountryDialogFragment fragment;
    private List<Country> countries;

    public CountryDbSyncTask(SelectCountryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Any failure of the request is swallowed, and the table is read afterwards in every case,
        // so countries stored earlier are still listed.
        try {
            Response<CountryBackend[]> response = ApiClient.getInstance().getApi().getCountries(true, true).execute();
            if (response.isSuccessful() && response.body() != null) {
                for (CountryBackend country : response.body()) {
                    CheckoutUtils.saveCountry(country);
                }
            }
        } catch (Exception ignored) {
        }
        countries = WineDatabaseHelper.getCountryDao().queryBuilder().orderAsc(CountryDao.Properties.Name).list();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.loadTask = null;
        // The fragment may have been removed while the task ran; in that case, or when there are
        // no rows, nothing is populated.
        if (fragment.isAdded() && countries != null && !countries.isEmpty()) {
            fragment.populateAdapter(countries);
        }
    }
}
