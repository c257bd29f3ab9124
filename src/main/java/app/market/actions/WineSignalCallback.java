/*
 * Retrofit callback that checks whether all six wine signal types came back active, in the same
 * way as RegionSignalCallback. A successful response replaces the manager's shared signalTypes
 * list, and wineTypesReady is only ever set to true here.
 */
package app.market.actions;

import com.soltator.jsonModels.SignalType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineSignalCallback implements Callback<List<SignalType>> {
    public final SignalTypeManager manager;

    public WineSignalCallback(SignalTypeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call<List<SignalType>> call, Throwable t) {
        // Failures are ignored
    }

    @Override
    public void onResponse(Call<List<SignalType>> call, Response<List<SignalType>> response) {
        if (response.isSuccessful()) {
            manager.signalTypes = response.body();

            if (manager.signalTypes != null && !manager.signalTypes.isEmpty()) {
                int found = 0;
                for (SignalType signalType : manager.signalTypes) {
                    if (SignalTypeManager.wineSignalTypes.contains(signalType.name) && signalType.active) {
                        found++;
                    }
                }

                // For example, six matching active entries set the flag, while five leave it
                // unchanged; failed or empty responses also leave the flag as it was.
                if (found == SignalTypeManager.wineSignalTypes.size()) {
                    manager.wineTypesReady = true;
                }
            }
        }
    }
}
