/*
 * Sends one user setting to the server as a single-property JSON object, in the persisted "queue1"
 * group with priority 20; the response is not checked.
 */
package app.jobs;

import com.google.gson.JsonObject;

import app.api.ApiClient;

public class UpdateUserSettingJob extends AbstractQueueJob {
    public final String key;
    public final String value;

    public UpdateUserSettingJob(String key, String value) {
        super("queue1", 20);
        this.key = key;
        this.value = value;
    }

    @Override
    public void onRun() throws Throwable {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        getRestApi().updateUserSettings(ApiClient.getInstance().getUserId(), json).execute();
    }
}
