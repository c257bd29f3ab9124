/*
 * Retrofit callback that completes the search view with optional grape detail. Whatever the
 * outcome, the fragment's showVintages receives the captured list, grape, style and country, plus
 * the response body when one is available.
 */
package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrapeDeepdiveCallback implements Callback<GrapeDeepdive> {

    public final SearchAllSoltatorFragment fragment;
    public final List list;
    public final Grape grape;
    public final WineStyle style;
    public final Country country;

    public GrapeDeepdiveCallback(SearchAllSoltatorFragment fragment, List list, Grape grape, WineStyle style, Country country) {
        this.fragment = fragment;
        this.list = list;
        this.grape = grape;
        this.style = style;
        this.country = country;
    }

    @Override
    public void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
        // Unsuccessful responses and transport failures both pass null, so showVintages must
        // handle missing detail. A successful response with an empty body also yields null.
        GrapeDeepdive body = response.isSuccessful() ? response.body() : null;
        fragment.showVintages(list, grape, style, country, body);
    }

    @Override
    public void onFailure(Call<GrapeDeepdive> call, Throwable t) {
        fragment.showVintages(list, grape, style, country, null);
    }
}
