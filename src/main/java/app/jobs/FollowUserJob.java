package app.jobs;

import app.api.ApiClient;
import app.vintage.WineDataSaver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Queue job that sends one follow-related request for a user; the action decides which endpoint is
 * called.
 */
public class FollowUserJob extends AbstractQueueJob {

    public static final long serialVersionUID = 8196129812862989023L;
    public static final String TAG = FollowUserJob.class.getSimpleName();
    public final Long userId;
    public final FollowAction action;
    
    public FollowUserJob(Long userId, FollowAction action) {
        super(FollowUserJob.class.getSimpleName(), 2);
        this.userId = userId;
        this.action = action;
    }

    @Override
    public void onRun() throws Throwable {
        // FOLLOW, FOLLOWING and REQUESTED all send a follow request; NONE sends nothing.
        switch (action){
            case FOLLOW:
            case FOLLOWING:
            case REQUESTED:
                enqueueCall(ApiClient.getInstance().getApi().followUser(userId));
                break;
            case NONE:
                break;
            case ALLOW:
                enqueueCall(ApiClient.getInstance().getApi().acceptFollowRequest(userId));
                break;
            case IGNORE:
                enqueueCall(ApiClient.getInstance().getApi().ignoreFollowRequest(userId));
                break;
            case UNREQUEST:
                enqueueCall(ApiClient.getInstance().getApi().revokeFollowRequest(userId));
                break;
            case UNFOLLOW:
                enqueueCall(ApiClient.getInstance().getApi().unfollowUser(userId));
                break;
        }
    }

    /**
     * Runs the call asynchronously, so onRun returns before the server answers and a failed
     * request is not retried by the job queue.
     */
    public final void enqueueCall(Call<Void> call) {
        call.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                // Failures are ignored
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Every response, successful or not, is passed on for error reporting; transport
                // failures above are dropped silently.
                WineDataSaver.postErrorMessage(response);
            }
        });
    }

    /**
     * The comments on each constant describe the user's relation to the other person, not the
     * request sent.
     */
    public enum FollowAction {
        FOLLOW,  //User has not requested to follow this person
        FOLLOWING, //User is following this person
        REQUESTED,  //User has requested to follow but is pending approval
        UNFOLLOW, //User is unfollowing this person
        ALLOW, //User is is allowing the face follow request
        IGNORE,//User is is ignoring the face follow request
        UNREQUEST,//User has made a follow request but is unrequesting it
        NONE;
    }
}
