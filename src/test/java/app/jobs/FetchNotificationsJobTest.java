/*
 * Stores two notifications for the signed-in guest on the served API. One has parameters that
 * carry vintage ids, and the other carries only a club id. The test then runs
 * FetchNotificationsJob through the session's job queue and counts the rows it stored locally.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;

import org.junit.Test;

import app.database.WineDatabaseHelper;
import standin.rest.StandInTest;

/** Fetching the user's notifications stores each of them, whatever its parameters hold. */
public class FetchNotificationsJobTest extends StandInTest {

    @Test
    public void storesANotificationWithoutVintageIdsBesideOneWithThem() throws Exception {
        signInAsGuest();
        // The notifications path is keyed by the guest's user id, so the job's request for the
        // current user finds both.
        String notifications = "users/" + CoreApplication.getCurrentUserId() + "/notifications/";
        store(notifications + 9301, "{\"id\": 9301, \"category\": \"STREAM_ACTIVITY\", \"created_at\": \"2026-12-01T10:00:00Z\","
                + " \"message\": \"Ann rated Reserva Tinto 2015\", \"parameters\": {\"vintage_id\": 9101, \"user_vintage_id\": 6401}}");
        // This notification has no vintage_id or user_vintage_id, which is the case the test is
        // about.
        store(notifications + 9302, "{\"id\": 9302, \"category\": \"NONE\", \"created_at\": \"2026-12-02T10:00:00Z\","
                + " \"message\": \"Your club has a new shipment\", \"parameters\": {\"club_id\": 5}}");

        // The main screen queues the fetch as it opens.
        MainApplication.sessionManager.addJob(new FetchNotificationsJob());
        awaitQueuedJobs();
        // Both must be stored. A count of 1 would mean the notification without vintage ids was
        // dropped.
        assertEquals(2, WineDatabaseHelper.getUserNotificationDao().queryBuilder().count());
    }
}
