/*
 * Drives the follow and like jobs through the session manager's job queue and checks their effect
 * from outside. The list of followed users is read back with the API client, the likes come from a
 * plain HTTP GET of the activity's likes, and the like id and count come from the local activity
 * table. Each wait polls a condition that yields true, or a value, once the job's result shows,
 * and null before then.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.Test;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import retrofit2.Response;
import standin.rest.StandInTest;

/** The social jobs of the lists: follow and unfollow a user, like an activity and take the like back. */
public class SocialJobsTest extends StandInTest {

    @Test
    public void followsAUserAndUnfollowsAgain() throws Exception {
        // Two guests: the second follows the first.
        signInAsGuest();
        // The first guest's id is read before the second sign-in replaces the current user, so it
        // names the user to follow.
        long other = CoreApplication.getCurrentUserId();
        signInAsGuest();
        MainApplication.sessionManager.addJob(new FollowUserJob(other, FollowUserJob.FollowAction.FOLLOW));
        // The job runs apart from the test, so the list is polled until it holds exactly one user
        // rather than read once.
        await(() -> following().size() == 1 ? true : null);
        assertEquals(other, (long) following().get(0).getId());

        MainApplication.sessionManager.addJob(new FollowUserJob(other, FollowUserJob.FollowAction.UNFOLLOW));
        await(() -> following().isEmpty() ? true : null);
    }

    @Test
    public void likesAnActivityAndTakesTheLikeBack() throws Exception {
        signInAsGuest();
        MainApplication.sessionManager.addJob(new LikeActivityJob(5L));
        // The like that the server stored gives its id to the activity's user context.
        JsonArray likes = await(() -> likesOf(5));
        // likesOf yields null while the request fails, so the wait above ends only once the server
        // has stored a like for activity 5; the first like's id is the one the server gave it.
        long likeId = likes.get(0).getAsJsonObject().get("id").getAsLong();
        // The local user context gets the id only after the job's response is saved; likeIdOf maps
        // a missing id to 0, which never equals the stored id read above.
        await(() -> likeIdOf(5) == likeId ? true : null);
        assertEquals(1, (int) WineDatabaseHelper.getActivityDao().load(5L).getActivityStatistics().getLikes_count());

        MainApplication.sessionManager.addJob(new UnlikeActivityJob(5L, null));
        // Taking the like back is seen once the likes read fails again, which likesOf reports as
        // null.
        await(() -> likesOf(5) == null ? true : null);
        assertEquals(0, (int) WineDatabaseHelper.getActivityDao().load(5L).getActivityStatistics().getLikes_count());
    }

    /**
     * Reads the first page, at most 25, of the users followed by whoever is signed in now, and
     * fails the test on any unsuccessful response.
     */
    private static List<UserBackend> following() throws Exception {
        Response<List<UserBackend>> response = ApiClient.getInstance().getApi()
                .getFollowing(CoreApplication.getCurrentUserId(), 0, 25).execute();
        assertTrue(response.isSuccessful());
        return response.body();
    }

    private static long likeIdOf(long activityId) {
        // Detaching clears the DAO's cached entities so load reads the row afresh; without it the
        // poll could keep seeing the object loaded before the job wrote.
        WineDatabaseHelper.getActivityDao().detachAll();
        Long id = WineDatabaseHelper.getActivityDao().load(activityId).getUserContext().getLike_id();
        return id == null ? 0 : id;
    }

    /** The likes that the stand-in holds for the activity, read over HTTP; null when none. */
    private static JsonArray likesOf(long activityId) {
        try (InputStreamReader in = new InputStreamReader(new URL(api.baseUrl() + "activities/" + activityId + "/likes").openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        } catch (Exception notFound) {
            return null;
        }
    }
}
