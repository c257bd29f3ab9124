/*
 * Retrofit callback that stores the fetched country manager on the activity, then pushes it into
 * the editor note binder if that row exists. Failures are ignored, so the note is shown without
 * the expert.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.CountryManager;

import app.vintage.details.EditorNoteAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the country manager fetched for the vintage page and shows it in the editor's note.
 */
public final class CountryManagerCallback implements Callback<CountryManager> {
    public final VintageDetailsActivity activity;

    public CountryManagerCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CountryManager> call, Response<CountryManager> response) {
        VintageDetailsActivity activity = this.activity;
        // Skips unsuccessful or empty replies and activities that are finishing, so nothing is
        // written into a screen that is going away.
        if (!response.isSuccessful() || response.body() == null || activity.isFinishing()) {
            return;
        }
        activity.countryManager = response.body();
        EditorNoteAdapter editorNoteBinder = activity.editorialBinder;
        // Without the editor note row the manager is still kept on the activity.
        if (editorNoteBinder != null) {
            editorNoteBinder.expertBound.set(true);
            editorNoteBinder.countryManager = activity.countryManager;
            activity.markBinderChanged(editorNoteBinder);
            // refreshBinder posts a NotifyBinderRunnable, which redraws the list holding this
            // binder.
            activity.refreshBinder(editorNoteBinder);
        }
    }

    @Override
    public void onFailure(Call<CountryManager> call, Throwable t) {
    }
}
