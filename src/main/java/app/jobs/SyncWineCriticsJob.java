/*
 * Copies the wine critics list from the server into the local database. Each critic's image is
 * saved first and its location stored as the image id. The critic is then inserted or replaced,
 * and detached so the DAO's identity scope does not keep the object. An unsuccessful response or a
 * null body leaves local data untouched.
 */
package app.jobs;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

import com.soltator.restmanager.vivinomodels.WineCriticBackend;

import retrofit2.Response;

import java.util.List;

/**
 * Runs the critic sync as a queue job; onRun does all of the work.
 */
public class SyncWineCriticsJob extends AbstractQueueJob {


    public SyncWineCriticsJob(){
        super(SyncWineCriticsJob.class.getSimpleName(), 11);
    }


    @Override
    public void onRun() throws Throwable {

        // Pull wine critics from endpoint
        Response<List<WineCriticBackend>> wineCriticsResponse = ApiClient.getInstance().getApi().getWineCritics().execute();
        if (wineCriticsResponse.isSuccessful()) {

            List<WineCriticBackend> wineCritics = wineCriticsResponse.body();
            if (wineCritics != null) {
                for (WineCriticBackend wineCritic : wineCritics) {
                    if (wineCritic.image != null) {
                        CheckoutUtils.saveWineImage(wineCritic.image);
                        wineCritic.setImage_id(wineCritic.image.getLocation());
                    }
                    WineDatabaseHelper.getWineCriticDao().insertOrReplace(wineCritic);
                    // Detaching right after the write keeps the DAO from holding on to each critic
                    // object.
                    WineDatabaseHelper.getWineCriticDao().detach(wineCritic);
                }
            }
        }
    }
}
