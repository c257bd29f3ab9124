/*
 * Handles the result of an account verification request. On success it requests the user, saves
 * the returned profile, restarts into the main flow and finishes the activity. A network failure,
 * a non-2xx response at either step, or a user id that is not positive shows the login form
 * instead.
 */
package app.listeners;

import app.api.ApiClient;
import app.vintage.UserUtils;

import com.soltator.activities.VerifyAccountActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyAccountCallback implements Callback<Void> {
   public final VerifyAccountActivity activity;

   public VerifyAccountCallback(VerifyAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Call<Void> call, Throwable error) {
      VerifyAccountActivity.showLoginForm(this.activity);
   }

   @Override
   public void onResponse(Call<Void> call, Response<Void> response) {
      if(response.isSuccessful()) {
         // The user request starts inside this callback, so it runs only after verification
         // succeeded.
         this.activity.getApi().getUser((String)null).enqueue(new Callback<UserBackend>() {
            @Override
            public void onFailure(Call<UserBackend> call, Throwable error) {
               VerifyAccountActivity.showLoginForm(VerifyAccountCallback.this.activity);
            }

            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
               if(response.isSuccessful()) {
                  UserBackend user = response.body();
                  // An id of zero or less counts as no valid user; for example, a body with id 0
                  // shows the login form instead of being saved.
                  if(user.getId() > 0L) {
                     ApiClient.saveUserProfile(user);
                     // The profile is saved before the restart, and this activity is finished
                     // after it.
                     UserUtils.restartToMain(VerifyAccountCallback.this.activity, true, true, false);
                     VerifyAccountCallback.this.activity.finish();
                  } else {
                     VerifyAccountActivity.showLoginForm(VerifyAccountCallback.this.activity);
                  }
               } else {
                  new Throwable("getUser not successful");
                  VerifyAccountActivity.showLoginForm(VerifyAccountCallback.this.activity);
               }

            }
         });
      } else {
         VerifyAccountActivity.showLoginForm(this.activity);
      }

   }
}
