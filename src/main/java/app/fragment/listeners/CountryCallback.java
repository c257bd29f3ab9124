/*
 * Retrofit callback that finishes loading a search view by handing a country to the fragment's
 * showVintages, together with the list, grape and style captured at construction. Each outcome
 * ends in one showVintages call whose last argument is null, so the view is shown even when the
 * request fails.
 */
package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

import app.checkout.util.CheckoutUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryCallback implements Callback<CountryBackend> {

    public final SearchAllSoltatorFragment fragment;
    public final List list;
    public final Grape grape;
    public final WineStyle style;
    public final Country country;

    public CountryCallback(SearchAllSoltatorFragment fragment, List list, Grape grape, WineStyle style, Country country) {
        this.fragment = fragment;
        this.list = list;
        this.grape = grape;
        this.style = style;
        this.country = country;
    }

    @Override
    public void onResponse(Call<CountryBackend> call, Response<CountryBackend> response) {
        CountryBackend body = null;
        // On success the response body replaces the captured country and is saved through
        // CheckoutUtils before being passed on unchanged.
        if (response.isSuccessful()) {
            body = response.body();
            CheckoutUtils.saveCountry(body);

            fragment.showVintages(list, grape, style, body, null);
        } else {
            // A non-successful response, like a transport failure in onFailure, falls back to the
            // country supplied when the callback was created.
            fragment.showVintages(list, grape, style, country, null);
        }
    }

    @Override
    public void onFailure(Call<CountryBackend> call, Throwable t) {
        fragment.showVintages(list, grape, style, country, null);
    }
}
