/*
 * Turns a deep link URI or a vintage id extra into a stored vintage and launches the vintage
 * details screen, then finishes. Deep links need a signed-in user; without one, the same URI is
 * handed to the sign-in screen. The link path is tried against four patterns in order: a wine id
 * after /w/ with an optional year, a vintage id or slug under /wines/, a winery slug with a
 * vintage id or slug, and a bare winery path, which is forwarded to the winery screen. Slug and
 * wine-year lookups check the local database first and fall back to the network behind a
 * cancelable progress dialog, while id lookups always fetch from the API before showVintageDetails
 * reads the stored copy.
 */
package com.soltator.elbevik.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.market.listeners.ActivityDismissListener;
import app.market.listeners.DialogBackPressListener;
import app.market.listeners.FetchVintageInfoTask;
import app.market.listeners.VintageInfoCancelListener;
import app.market.listeners.VintageInfoDismissListener;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Resolves a vintage from a deep link or from the intent extras and opens its details
 */
public class FetchVintageInfoActivity extends BaseActivity {
  public static final String TAG = FetchVintageInfoActivity.class.getSimpleName();

  /**
   * DEEP_LINK for URIs, otherwise the FROM_SCREEN extra; passed on to the details screen.
   */
  public TrackingSource fromScreen;
  /**
   * This and the next three fields are optional deep-link query values passed on to the details
   * screen; each stays null when its parameter is missing or not a number.
   */
  public Long priceId;
  public Long productId;
  public String sku;
  public Long merchantId;

  /**
   * Shown during network fallbacks and dismissed in onDestroy.
   */
  public ProgressDialog progressDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fetch_vintage_info_activity);

    if (getIntent().getData() != null) {
      final Uri data = getIntent().getData();

      // Without a user, the link is replayed through the sign-in screen in a cleared new task.
      if (MainApplication.getCurrentUser() == null) {
        final Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.SignInActivity");
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return;
      }

      fromScreen = TrackingSource.DEEP_LINK;

      // Each parameter is parsed in its own try so one missing or malformed value does not drop
      // the others; Long.parseLong(null) throws and leaves the field null.
      try {
        priceId = Long.parseLong(data.getQueryParameter("price_id"));
      } catch (Exception ignore) {}

      //Getting the pid and sku values from the query
      try {productId = Long.parseLong(data.getQueryParameter("pid")); } catch (Exception ignore) {}
      // sku and merchant_id share one try, but sku is assigned first, so it survives a bad
      // merchant_id.
      try {
        sku = data.getQueryParameter("sku");
        merchantId = Long.parseLong(data.getQueryParameter("merchant_id"));
      } catch (Exception ignore) {}

      // For a path like /en/w/1234, group 2 is "1234"; a non-numeric group 2 makes parseLong
      // throw, which finishes the activity.
      Pattern pattern = Pattern.compile("\\/(.*)\\/w\\/(.*)");
      Matcher matcher = pattern.matcher(data.getPath());
      if (matcher.matches()) {
        // A link with the wine id after /w/
        try {
          loadVintageByWineIdAndYear(Long.parseLong(matcher.group(2)), data.getQueryParameter("year"));
        } catch (Exception e) {
          supportFinishAfterTransition();
        }
      } else {
        pattern = Pattern.compile("\\/wines\\/(.*)");
        matcher = pattern.matcher(data.getPath());
        if (matcher.matches()) {
          // A link with either a vintage id or a vintage seo_name after /wines/
          final String s = matcher.group(1);
          // isDigitsOnly decides between id and slug: /wines/98765 loads by id, /wines/some-slug
          // looks up the slug. An empty segment counts as digits-only, then fails in parseLong and
          // finishes.
          if (TextUtils.isDigitsOnly(s)) {
            try {
              loadVintageById(Long.parseLong(matcher.group(1)), "Universal-Link");
            } catch (NumberFormatException e) {
              supportFinishAfterTransition();
            }
          } else {
            loadVintageBySlugs(null, s);
          }
        } else {
          pattern = Pattern.compile("\\/wineries\\/(.*)\\/wines\\/(.*)");
          matcher = pattern.matcher(data.getPath());
          if (matcher.matches()) {
            // A link with the winery seo_name, followed by either a vintage id or a vintage seo_name
            if (matcher.groupCount() != 2) {
              supportFinishAfterTransition();
              return;
            }

            final String wineriesSlug = matcher.group(1);
            final String wineSlug = matcher.group(2);
            // The same id-or-slug rule applies here; the winery slug is used only for the slug
            // lookup.
            if (TextUtils.isDigitsOnly(wineSlug)) {
              try {
                loadVintageById(Long.parseLong(wineSlug), null);
              } catch (NumberFormatException e) {
                supportFinishAfterTransition();
              }
            } else {
              loadVintageBySlugs(wineriesSlug, wineSlug);
            }
          } else {
            pattern = Pattern.compile("\\/wineries\\/(.*)");
            matcher = pattern.matcher(data.getPath());

            // Any other path finishes this activity, after starting the winery screen if the path
            // is a winery path.
            if (matcher.matches()) {
              final Intent intent = new Intent();
              intent.setClassName(getApplicationContext(), "com.soltator.activities.WineryDetailsActivity");
              intent.setData(data);
              startActivity(intent);
            }

            supportFinishAfterTransition();
          }
        }
      }
    } else {
      // Without a URI the caller supplies the source and the id; a missing VINTAGE_ID becomes 0.
      fromScreen = (TrackingSource)getIntent().getSerializableExtra("FROM_SCREEN");
      loadVintageById(getIntent().getLongExtra("VINTAGE_ID", 0L), null);
    }
  }

  /**
   * Looks up the vintage slug locally, joining wines and, when a winery slug is given, wineries so
   * that both slugs must match. A hit is reloaded by id; a miss asks the API for the wine slug
   * alone.
   */
  public final void loadVintageBySlugs(final String wineriesSlug, final String wineSlug) {
    final QueryBuilder builder = WineDatabaseHelper.getVintageDao().queryBuilder();

    final Join propertyCondition = builder.join(VintageDao.Properties.Wine_id, Wine.class);

    if (wineriesSlug != null) {
      builder.join(propertyCondition, WineDao.Properties.Winery_id, Winery.class, WineryDao.Properties.Id)
          .where(WineryDao.Properties.Seo_name.eq(wineriesSlug));
    }

    builder.where(VintageDao.Properties.Seo_name.eq(wineSlug));

    // The limit of 1 lets unique() return a single row even when several vintages share the slug.
    builder.limit(1);
    final Vintage vintage = (Vintage) builder.unique();

    if (vintage != null) {
      loadVintageById(vintage.getId(), null);
      return;
    }

    // The dialog is cancelable, and its dismiss listener is given this activity.
    progressDialog = ProgressDialog.show(this,
        getString(R.string.loading_dot),
        getString(R.string.getting_wine_details),
        true,
        true,
        new VintageInfoDismissListener(this));

    ApiClient
        .getInstance()
        .getApi()
        .getVintageDetails(wineSlug, false, TopListInclude.none, false, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).enqueue(new Callback<VintageBackend>() {
          @Override public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
            // Responses that arrive once the activity is finishing are dropped, so no dialog opens
            // on a closing screen.
            if (isFinishing()) {
              return;
            }
            if (response.isSuccessful() && response.body() != null) {
              final VintageBackend vintage = response.body();

              // Saved first because showVintageDetails reads the vintage back from the database by
              // id.
              VintageHelper.saveVintage(vintage, false);
              showVintageDetails(vintage.getId(), null);
              return;
            }
            // An error status or an empty body both lead to the no-internet dialog.
            showNoInternetDialog(FetchVintageInfoActivity.this);
          }

          @Override public void onFailure(Call<VintageBackend> call, Throwable e) {
            if (isFinishing()) {
              return;
            }
            showNoInternetDialog(FetchVintageInfoActivity.this);
          }
        });
  }

  /**
   * Both the OK button and any dismissal are handed to listeners that receive the activity.
   */
  public static void showNoInternetDialog(final FetchVintageInfoActivity activity) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
    builder.setTitle(R.string.no_internet_title);
    builder.setMessage(R.string.unable_to_download_all_wine_data);
    builder.setOnDismissListener(new ActivityDismissListener(activity));
    builder.setPositiveButton(android.R.string.ok, new DialogBackPressListener(activity));
    builder.show();
  }

  /**
   * An empty year becomes "U.V." before the local lookup; on a miss, FetchVintageInfoTask runs
   * with the same wine id and year behind a cancelable dialog.
   */
  public final void loadVintageByWineIdAndYear(final long wineId, String v) {
    if (TextUtils.isEmpty(v)) {
      v = "U.V.";
    }

    final QueryBuilder builder = WineDatabaseHelper.getVintageDao().queryBuilder();
    builder
        .where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[] { VintageDao.Properties.Year.eq(v)});
    builder.limit(1);
    final Vintage vintage = (Vintage) builder.unique();
    if (vintage != null) {
      loadVintageById(vintage.getId(), null);
      return;
    }

    progressDialog = ProgressDialog.show(this,
        getString(R.string.loading_dot),
        getString(R.string.getting_wine_details),
        true,
        true,
        new VintageInfoCancelListener(this));

    new FetchVintageInfoTask(this, wineId, v).execute();
  }

  /**
   * Fetches from the API even when the vintage is stored, with different flags and include value
   * than the slug fallback; source is only passed on to the details screen. An error status or a
   * network failure finishes without a message.
   */
  public final void loadVintageById(final long vintageId, String source) {

    ApiClient
        .getInstance()
        .getApi()
        .getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference,
            true, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).enqueue(new Callback<VintageBackend>() {
          @Override public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
            if (response.isSuccessful()) {
              final VintageBackend v = response.body();
              VintageHelper.saveVintage(v, false);
              showVintageDetails(v.getId(), source);
            } else {
              supportFinishAfterTransition();
            }
          }

          @Override public void onFailure(Call<VintageBackend> call, Throwable e) {
            supportFinishAfterTransition();
          }
        });
  }

  public void showVintageDetails(long vintageId, String source) {
    // Reads the stored vintage to check for a bottle image; refresh reloads it and its image from
    // the database, and any error there, such as a missing image, is ignored.
    final Vintage vintageSoltatorModels = WineDatabaseHelper.getVintageDao().load(vintageId);
    if (vintageSoltatorModels != null) {
      try {
        vintageSoltatorModels.refresh();
        vintageSoltatorModels.getWineImage().refresh();
      } catch (Exception ignored) {
        // Ignore
      }
    }

    // perfectBottleShot is true only when getBottleImageUri returns a URI for the stored vintage,
    // which may be null if nothing was stored.
    final boolean hasProfilePicture
        = VintageHelper.getBottleImageUri(vintageSoltatorModels) != null;

    final VintageDetailsIntentBuilder builder
        = new VintageDetailsIntentBuilder(this);
    builder.vintageId = vintageId;
    builder.perfectBottleShot = hasProfilePicture;
    builder.fromScreen = fromScreen;
    builder.deepLinkPriceId = priceId;
    builder.source = source;
    builder.deepLinkPid = productId;
    builder.deepLinkSku = sku;
    builder.exclusivePriceMerchantId = merchantId;
    builder.launch();
    // Finishing after launch keeps this screen out of the back stack.
    supportFinishAfterTransition();
  }

  @Override public void onDestroy() {
    // Dismissed here so a dialog still showing does not outlive the activity window.
    if (progressDialog != null) progressDialog.dismiss();

    super.onDestroy();
  }
}
