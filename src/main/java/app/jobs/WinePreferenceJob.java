/*
 * Records a user's declared preference for one object locally, then sends it to the server. The
 * constructor stores it right away as a declared preference of the current user. Later, onRun
 * posts it as uninterested or interested according to the group, and saves the preference profile
 * that the server returns.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.WinePreferenceSaver;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public class WinePreferenceJob extends AbstractQueueJob {
    public static final String logTag = WinePreferenceJob.class.getSimpleName();

    public final ObjectTypeId objectType;
    public final long objectId;

    public WinePreferenceJob(ObjectTypeId objectType, long objectId,
                             WinePreferenceGroup group) {
        super(WinePreferenceJob.class.getSimpleName(), 2);
        this.objectType = objectType;
        this.objectId = objectId;
        this.group = group;

        // Written in the constructor, before the job runs, so the local preference exists before
        // any network call.
        UserWinePreference cachedPreference = new UserWinePreference(group, objectId, objectType, TypeOf.DECLARED, CoreApplication.getCurrentUserId());

        WineDatabaseHelper.getUserWinePreferenceDao().insertOrReplace(cachedPreference);
    }

    /**
     * Not final; onRun picks the form list from its ordinal.
     */
    public WinePreferenceGroup group;

    @Override
    public void onRun() throws Throwable {

        WinePreferenceForm form = new WinePreferenceForm();

        // The first group is sent as uninterested, the second as interested
        switch (group.ordinal()) {
            // A group with any other ordinal leaves both lists unset, and the form is sent that
            // way.
            case 0:
                form.uninterested = new ArrayList<>();
                form.uninterested.add(new UserWinePreferenceBasicBackend(objectType,objectId));
                break;
            case 1:
                form.interested = new ArrayList<>();
                form.interested.add(new UserWinePreferenceBasicBackend(objectType,objectId));
                break;
        }

        // The call is synchronous, so onRun returns after the response arrives. A failure is
        // thrown, so the job fails (the queue cancels it and posts an ErrorHolder), and the local
        // preference stays.
        Response<WinePreferenceProfileBackend> response = ApiClient.getInstance().getApi().createWinePreference(CoreApplication.getCurrentUserId(), form).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unsuccessful response: " + response.code());
        }
        // Only a successful response reaches this line; its body is saved as the current user's
        // preference profile.
        WinePreferenceSaver.savePreferenceProfile(CoreApplication.getCurrentUserId(), response.body());
    }
}
