/*
 * Throttled click handler that makes sure the country table is filled before the country picker is
 * shown. The click stores a background task in the activity's pendingTask. Its doInBackground
 * downloads and saves countries in one database transaction, but only when the local table has
 * none, and returns whether countries are available. Its onPostExecute then shows either a network
 * error dialog or the activity's country dialog on the main thread. pendingTask is set back to
 * null at the end of onPostExecute, including after a cancelled run or a caught
 * IllegalStateException.
 */
package app.listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.core.ThrottledClickListener;
import app.database.WineDatabaseHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.NewProfileBaseActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.io.IOException;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

import soltator.web.app.R;

public class CountryLoadClickListener extends ThrottledClickListener {
   public final NewProfileBaseActivity activity;

   public CountryLoadClickListener(NewProfileBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onThrottledClick(View view) {
      // The task is kept on the activity so code holding the activity can reach the running task;
      // onPostExecute clears the field again.
      this.activity.pendingTask = new AsyncTask<Void, Void, Boolean>() {
         @Override
         public Boolean doInBackground(Void ... params) {
            // Countries are queried sorted by name, but only whether the result is empty matters
            // here.
            QueryBuilder<Country> queryBuilder = WineDatabaseHelper.getCountryDao().queryBuilder();
            Property[] properties = new Property[] {CountryDao.Properties.Name};
            queryBuilder.orderAsc(properties);
            Boolean result;
            // Countries are only fetched from the API when the local table is empty
            if(queryBuilder.list().isEmpty()) {
               try {
                  // execute() runs the request synchronously, which is fine because doInBackground
                  // is off the main thread; a network IOException lands in the catch below and
                  // yields false.
                  Response response = ApiClient.getInstance().getApi().getCountries(false, false).execute();
                  if(response.isSuccessful()) {
                     // All countries are saved in one transaction: endTransaction in the finally
                     // block rolls back unless setTransactionSuccessful was reached, so a failure
                     // partway commits none of them.
                     WineDatabaseHelper.beginTransaction();

                     try {
                        // An empty array saves nothing and still counts as success.
                        CountryBackend[] countries = (CountryBackend[])response.body();
                        int length = countries.length;

                        for(int i = 0; i < length; ++i) {
                           CheckoutUtils.saveCountry(countries[i]);
                        }

                        WineDatabaseHelper.database.setTransactionSuccessful();
                     } finally {
                        WineDatabaseHelper.database.endTransaction();
                     }

                     result = Boolean.valueOf(true);
                  } else {
                     // A non-2xx HTTP response is treated the same as a network failure.
                     result = Boolean.valueOf(false);
                  }
               } catch (IOException e) {
                  result = Boolean.valueOf(false);
               }
            } else {
               result = Boolean.valueOf(true);
            }

            return result;
         }

         @Override
         public void onPostExecute(Boolean success) {
            // Breadcrumb in Crashlytics so crash reports show that the task reached this point.
            FirebaseCrashlytics.getInstance().log("onPostExecute");

            try {
               // A cancelled task skips all UI work but still falls through to clear pendingTask.
               if(!this.isCancelled()) {
                  if(!success.booleanValue()) {
                     // Failure path: an earlier error dialog with the same tag is removed in the
                     // same transaction that shows the new one, so it does not stay underneath.
                     FragmentManager fragmentManager = CountryLoadClickListener.this.activity.getSupportFragmentManager();
                     FragmentTransaction transaction = fragmentManager.beginTransaction();
                     Fragment previous = CountryLoadClickListener.this.activity.getSupportFragmentManager().findFragmentByTag("countryErrorDialog");
                     if(previous != null) {
                        transaction.remove(previous);
                     }

                     // Adding the transaction to the back stack lets the back button pop the
                     // dialog.
                     transaction.addToBackStack((String)null);
                     DialogFragment errorDialog = NotificationDialogFragment.newInstance(CountryLoadClickListener.this.activity.getString(R.string.error), CountryLoadClickListener.this.activity.getString(R.string.networkconnectivity_title), 0);

                     try {
                        errorDialog.show(transaction, "countryErrorDialog");
                     } catch (Exception ignored) {
                        // Failures to show the error dialog are ignored
                     }
                  } else {
                     // On success, the text currently in the country field, if not empty, is saved
                     // to preferences under "country" before the picker opens.
                     String country = CountryLoadClickListener.this.activity.countryValue.getText().toString();
                     if(!TextUtils.isEmpty(country)) {
                        CountryLoadClickListener.this.activity.preferences.edit().putString("country", country).apply();
                     }

                     FragmentManager fragmentManager = CountryLoadClickListener.this.activity.getSupportFragmentManager();
                     FragmentTransaction transaction = fragmentManager.beginTransaction();
                     Fragment previous = CountryLoadClickListener.this.activity.getSupportFragmentManager().findFragmentByTag("selectCountryDialog");
                     if(previous != null) {
                        transaction.remove(previous);
                     }

                     transaction.addToBackStack((String)null);
                     // The picker is shown only when countryDialog is not already added, so the
                     // same fragment is not added twice; the isAdded key records that state in
                     // crash reports.
                     if(!CountryLoadClickListener.this.activity.countryDialog.isAdded()) {
                        FirebaseCrashlytics.getInstance().setCustomKey("isAdded", Boolean.toString(false));

                        try {
                           CountryLoadClickListener.this.activity.countryDialog.show(transaction, "selectCountryDialog");
                        } catch (Exception showError) {
                           // Errors from show are recorded to Crashlytics instead of crashing the
                           // app.
                           FirebaseCrashlytics.getInstance().recordException(showError);
                        }
                     }
                  }
               }
            } catch (IllegalStateException stateError) {
               // An IllegalStateException from the fragment transactions above is recorded rather
               // than thrown.
               FirebaseCrashlytics.getInstance().recordException(stateError);
            }

            // Reached after both branches and after a caught IllegalStateException, so the
            // finished task is released.
            CountryLoadClickListener.this.activity.pendingTask = null;
         }
      };
      ((AsyncTask)this.activity.pendingTask).execute(new Void[0]);
   }
}
