/*
 * Handles the response to a request for the user's adventures. On success it saves the received
 * adventures, reloads all stored user adventures from the database, attaches each one's adventure
 * and images, sorts them newest first and hands the list to the listener. Unsuccessful responses,
 * responses without an adventures list and failures change nothing.
 */
package adventure.logic;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.SelneNia.UserAdventures;

import app.database.WineDatabaseHelper;
import app.fragment.listeners.ProfileWinesListener;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UserAdventuresCallback implements Callback<UserAdventures>
{
  public final AdventureManager owner;
  public final AdventureManager.AdventureObserver listener;

  public UserAdventuresCallback(final AdventureManager owner, final AdventureManager.AdventureObserver listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override public void onResponse (final Call<UserAdventures> call, final Response<UserAdventures> response)
  {
    if (response.isSuccessful()) {
      UserAdventures userAdventures = response.body();
      if (userAdventures.adventures == null)
      {
        return;
      }
      AdventureManager.saveUserAdventures(userAdventures);
      // The list comes from the database, not the response, so it holds every stored user
      // adventure, including ones saved by earlier calls.
      final List userAdventuresList = WineDatabaseHelper.getUserAdventureDao().loadAll();
      for (final UserAdventure userAdventure : (List<UserAdventure>) userAdventuresList) {
        userAdventure.adventure = userAdventure.getAdventure();
        owner.initImages(userAdventure);
      }
      Collections.sort(userAdventuresList, UserAdventureDateComparator.INSTANCE);
      ((ProfileWinesListener) listener).onWinesLoaded(userAdventuresList);
    }
  }

  @Override public void onFailure (final Call<UserAdventures> call, final Throwable t)
  {
  }

}
