/*
 * Uploads the current user's profile settings to the server. The constructor builds the settings
 * JSON at once and keeps it as a string, so the job carries the settings as they were when it was
 * created. onRun parses the string again, requiring it to be a single JSON value, and sends it as
 * an object to the update endpoint. It then saves the returned user and posts a StringHolder with
 * null.
 */
package app.jobs;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.StringHolder;
import app.vintage.ProfileJsonBuilder;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;

public class SyncUserSettingsJob extends AbstractQueueJob {
	private static final long serialVersionUID = -7969509806422708618L;

	public final String settingsJson;
	
	public SyncUserSettingsJob() {
		super("queue1", 20);
		JsonElement settings = ProfileJsonBuilder.buildProfileJson(MyApplication.instance3.getApplicationContext(), CoreApplication.getCurrentUserId());
		settingsJson = settings != null ? settings.toString() : null;
	}	
	
	@Override
	public void onRun() throws Throwable {
		// Does nothing when there is no logged-in user or when the builder returned no settings.
		if (CoreApplication.getCurrentUserId()<=0 || settingsJson==null)return;

		long userId = CoreApplication.getCurrentUserId();

		JsonElement element;

		StringReader reader = new StringReader(settingsJson);

		try {

			JsonReader jsonReader = new JsonReader(reader);

			element = JsonParser.parseReader(jsonReader);

			Objects.requireNonNull(element);

			if (!(element instanceof JsonNull)) {

				// Any text after the first value makes this fail with a JsonSyntaxException, as
				// with an input of two objects in a row.
				if (jsonReader.peek() != JsonToken.END_DOCUMENT) {

					throw new JsonSyntaxException("Did not consume the entire document.");

				}

			}

		} catch (MalformedJsonException e) {

			throw new JsonSyntaxException(e);

		} catch (IOException e) {

			throw new JsonIOException(e);

		} catch (NumberFormatException e) {

			throw new JsonSyntaxException(e);

		}

		// The settings must be a JSON object here; any other value makes this cast throw.
		JsonObject json = (JsonObject) element;


        Response<UserBackend> response = ApiClient.getInstance().getApi().updateUserSettings(userId, json).execute();
        // Retrofit's body() is null for a non-success response, so the user is only saved when the
        // update succeeded.
        if (response != null) {
            UserBackend userBackend = response.body();
            if (userBackend != null) {
                CheckoutUtils.saveUser(userBackend);
            }
        }

		// Posted whether or not the update succeeded.
		EventBus.getDefault().post(new StringHolder(null));
		
	}
}
