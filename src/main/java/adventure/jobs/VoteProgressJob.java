/*
 * Records a user's progress on an adventure. The constructor applies it at once to the matching
 * in-memory adventure and recomputes progress for the whole list under the manager's lock. onRun
 * sends it to the server and hands the returned adventure to updateAdventure. An unsuccessful
 * response leaves the local change in place.
 */
package adventure.jobs;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.SelneNia.UserAdventureBackend;

import adventure.logic.AdventureManager;
import app.api.ApiClient;
import app.jobs.BaseJob;

import retrofit2.Response;

public class VoteProgressJob extends BaseJob
{
    public final Progress progress;
    public final long adventureId;

    public VoteProgressJob(final long adventureId, final Progress progress)
    {
        super(VoteProgressJob.class.getSimpleName(), 20);
        this.adventureId = adventureId;
        this.progress = progress;
        for (final UserAdventure item : AdventureManager.getInstance().userAdventures)
        {
            // Only the first adventure with this id is changed; with no match nothing local
            // changes, but onRun still sends the update.
            if (item.adventure.id != adventureId) continue;

            item.progress.status = progress.status;
            if (Progress.ProgressStatus.VOTED.equals(progress.status))
            {
                // A null vote count becomes 1; otherwise it rises by one, so 7 becomes 8.
                item.adventure.totalVotes = item.adventure.totalVotes != null ? item.adventure.totalVotes + 1 : 1;
            }
            break;
        }

        final AdventureManager adventureManager = AdventureManager.getInstance();
        synchronized (adventureManager)
        {
            for (final UserAdventure userAdventure : adventureManager.userAdventures)
            {
                adventureManager.updateProgress(userAdventure);
            }
        }
    }

    @Override
    public void onRun() throws Throwable
    {
        final Response response = ApiClient.getInstance().getApi().updateUserAdventure(adventureId, progress).execute();
        if (response.isSuccessful())
        {
            AdventureManager.getInstance().updateAdventure((UserAdventureBackend) response.body());
        }
    }
}
