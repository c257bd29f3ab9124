/*
 * Keeps AdventureManager's in-memory list of user adventures in step with the server. The
 * constructor runs on the thread that creates the job: it loads stored UserAdventure rows matching
 * a condition built from the UserId property and runs each through the manager's initImages,
 * updateProgress and updateAdventure. onRun fetches the available adventures and saves them. It
 * then enriches started or auto-activating ones with their detail documents, prefetches their
 * images and recomputes progress. Finally it swaps the whole list into the manager under its lock
 * and posts an AdventureMarker.
 */
package adventure.jobs;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.jsonModels.SelneNia.AdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventures;
import com.soltator.views.PicassoHelper;

import app.adventure.model.AdventureMarker;
import adventure.logic.AdventureManager;
import app.database.WineDatabaseHelper;
import app.jobs.NamedJob;
import app.util.AppUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class AdventureSyncJob extends NamedJob {
	public static final String TAG = AdventureSyncJob.class.getSimpleName();
	public final AdventureManager adventureManager = AdventureManager.getInstance();

	public AdventureSyncJob() {
		super(2, TAG);
		final QueryBuilder<UserAdventure> queryBuilder = WineDatabaseHelper.getUserAdventureDao().queryBuilder();
		queryBuilder.where(AppUtils.resolveApplication(UserAdventureDao.Properties.UserId));
		final List<UserAdventure> backendAdventures = queryBuilder.list();

		for (UserAdventure adventure : backendAdventures) {
			// Resolves the related Adventure through its getter and stores it in the public field
			// before the manager calls use it.
			adventure.adventure = adventure.getAdventure();
			adventureManager.initImages(adventure);
			adventureManager.updateProgress(adventure);
			adventureManager.updateAdventure(adventure);
		}
	}

	@Override
	public void onRun() throws Throwable {
		// The call is synchronous; an IOException propagates out of onRun, and an unsuccessful
		// response changes nothing and posts no event.
		final Response response = getRestApi().getAvailableUserAdventures(CoreApplication.getCurrentUserId()).execute();
		if (response.isSuccessful()) {
			System.currentTimeMillis();
			final UserAdventures userAdventures = (UserAdventures) response.body();
			if (userAdventures == null) {
				return;
			}

			// The received adventures are passed to saveUserAdventures before any detail merge
			// happens.
			AdventureManager.saveUserAdventures(userAdventures);

			final ArrayList<UserAdventure> copy = new ArrayList<>(10);
			for (final UserAdventure userAdventure : userAdventures.adventures) {
				// && binds tighter than ||, so this reads: already started, or auto-activating
				// with a details URL.
				if (userAdventure.startedAt != null ||
						Adventure.Type.AUTO_ACTIVATE.equals(userAdventure.adventure.type) &&
								userAdventure.adventure.adventureDetails != null) {

					// Any failure while fetching the details keeps the adventure as received.
					try {
						final Response adventureResponse = getRestApi().getAdventure(Uri.parse(userAdventure.adventure.adventureDetails)).execute();
						if (adventureResponse.isSuccessful()) {
							final AdventureBackend adventureBackend = (AdventureBackend) adventureResponse.body();
							if (adventureBackend != null) {
								AdventureManager.getInstance().mergeAdventure(userAdventure.adventure, adventureBackend);
								// After mergeAdventure combines the two, the fetched object
								// replaces the received one in this user adventure.
								userAdventure.adventure = adventureBackend;
							}
						}
					} catch (Exception ignore) {
					}
				}

				adventureManager.initImages(userAdventure);
				if (userAdventure.adventure.image != null) {
					PicassoHelper.fetch(userAdventure.adventure.image.badge);
					PicassoHelper.fetch(userAdventure.adventure.image.card);
					PicassoHelper.fetch(userAdventure.adventure.image.large_background);
				}
				adventureManager.updateProgress(userAdventure);

				copy.add(userAdventure);
			}

			final AdventureManager adventureManager = this.adventureManager;
			// The list is built outside the lock and replaced in one short locked step, so code
			// that also locks the manager never sees it half filled.
			synchronized (adventureManager) {
				adventureManager.userAdventures.clear();
				adventureManager.userAdventures.addAll(copy);
			}

			postEvent(new AdventureMarker());
			System.currentTimeMillis();
		}
	}
}
