/*
 * Downloads the list of competitions and stores every entry locally in one transaction. Each
 * competition is inserted or replaced and then detached from the DAO session, so the session's
 * identity cache does not keep the downloaded objects. A failed response or a null body leaves the
 * stored data untouched.
 */
package app.jobs;

import app.database.WineDatabaseHelper;

import com.soltator.restmanager.vivinomodels.CompetitionBackend;

import app.api.ApiClient;

import java.util.List;

import retrofit2.Response;

public class CompetitionsSyncJob extends AbstractQueueJob {
    public CompetitionsSyncJob() {
        super(CompetitionsSyncJob.class.getSimpleName(), 11);
    }

    @Override
    public void onRun() throws Throwable {
        Response<List<CompetitionBackend>> response = ApiClient.getInstance().getApi().getCompetitions().execute();
        if (response.isSuccessful()) {
            List<CompetitionBackend> competitionBackends = response.body();
            if (competitionBackends != null) {
                WineDatabaseHelper.beginTransaction();
                try {
                    for (CompetitionBackend competition : competitionBackends) {
                        WineDatabaseHelper.daoSession.getCompetitionDao().insertOrReplace(competition);
                        WineDatabaseHelper.daoSession.getCompetitionDao().detach(competition);
                    }
                    // Reached only when the loop completes; an exception skips it, so
                    // endTransaction in finally rolls back every insert.
                    WineDatabaseHelper.database.setTransactionSuccessful();
                } finally {
                    WineDatabaseHelper.database.endTransaction();
                }
            }
        }


    }
}
