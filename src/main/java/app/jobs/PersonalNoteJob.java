/*
 * Sends a personal-note request for a user vintage. The constructor posts the vintage to listeners
 * immediately. onRun sends a request body built with null for the vintage's server id, and does
 * nothing when the vintage has no server id.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;

import app.jobs.events.UserVintageListHolder;
import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public class PersonalNoteJob extends AbstractQueueJob {
    public static final String TAG = PersonalNoteJob.class.getSimpleName();
    public final Long userVintageId;

    public PersonalNoteJob(UserVintage userVintage) {
        // Passes SaveUserVintageJob's class name, not this class's, as the name given to
        // AbstractQueueJob.
        super(SaveUserVintageJob.class.getSimpleName(), 1);
        this.userVintageId = userVintage.getId();
        EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(userVintage)));
    }

    @Override
    public void onRun() throws Throwable {
        if (userVintageId!=null) {
            final PersonalNoteUserVintageBody requestBody = new PersonalNoteUserVintageBody(null);
            getRestApi().personalNoteUserVintage(userVintageId, requestBody).execute();
        }
    }
}
