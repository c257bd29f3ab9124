/*
 * Shows the full detail page for one grape. loadContent loads the grape row locally; if it is
 * missing, it opens the grape browser and closes the screen, otherwise it requests the grape's
 * deep-dive data from the API. Both callbacks go through bindDeepdive, which still fills the
 * header from defaults when the payload is null. bindDeepdive maps the response onto the bubble
 * colour scheme, the header and several section delegates, refreshing each section only when it
 * has data. A path of the form /grapes/<slug> can also set objectId from a grape's SEO name.
 */
package com.soltator.elbevik.activities;

import com.soltator.views.BubblesTextureView;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.elbevik.binders.StyleHeaderBinderAdapter;
import app.market.listeners.GrapeDetailOpenClickListener;
import app.market.actions.WinePreferenceQueries;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrapePageDetailActivity extends PageDetailBaseActivity {
  /**
   * Set by loadContent. bindDeepdive and getSubjectLabel read it and assume loadContent found the
   * grape.
   */
  public Grape grape;

  @Override
  public void loadContent() {
    grape = WineDatabaseHelper.getGrapeDao().load(objectId);
    if (grape == null) {
      startActivity(
          new Intent(this, GrapeBrowserActivity.class)
              .putExtra("object_type", ObjectTypeId.GRAPE));

      supportFinishAfterTransition();
      return;
    }

    // The user's rating record for this grape, passed later to the header in bindDeepdive.
    pageSource = WinePreferenceQueries.findUserRatedGrape(CoreApplication.getCurrentUserId(), objectId);

    ApiClient.getInstance().getApi().getGrape(objectId).enqueue(new Callback<GrapeDeepdive>() {
      @Override
      public void onResponse(final Call<GrapeDeepdive> call, final Response<GrapeDeepdive> response) {
        // An unsuccessful response is treated like a failure: null is passed so the page still
        // shows defaults.
        GrapeDeepdive data = response.isSuccessful() ? response.body() : null;
        bindDeepdive(GrapePageDetailActivity.this, data);
      }

      @Override
      public void onFailure(final Call<GrapeDeepdive> call, final Throwable t) {
        bindDeepdive(GrapePageDetailActivity.this, null);
      }
    });
  }

  /**
   * Every value starts as null, so a missing payload leaves the optional sections untouched and
   * gives the header red styling with no body icon.
   */
  public static void bindDeepdive(final GrapePageDetailActivity activity, final GrapeDeepdive data) {
    String description = null;
    Integer acidity = null;
    Integer bodyRating = null;
    Integer wineColor = null;
    String bodyDescription = null;
    String flavouredDescription = null;
    List<Food> food = null;
    List originatingGrapes = null;
    List aliases = null;
    List countries = null;
    List wineTypes = null;
    RegionBackend mainRegion = null;

    if (data != null) {
      description = data.description;
      acidity = data.acidity;
      bodyRating = data.body;
      wineColor = data.color;
      bodyDescription = data.bodyDescription;
      flavouredDescription = data.flavorProfile;
      originatingGrapes = data.originatingGrapes;
      aliases = data.aliases;
      countries = data.topCountriesOfUse;
      wineTypes = data.topTypes;
      mainRegion = data.mainRegion;

      // Each food entry in the response is replaced by the matching local row, loaded by id,
      // keeping the response order.
      if (data.food != null && !data.food.isEmpty()) {
        food = new ArrayList<>();
        for (FoodBackend f : data.food) {
          food.add(WineDatabaseHelper.getFoodDao().load(f.getId()));
        }
      }
    }

    // The placeholder text appears only for grapes without detailed info and without a
    // description. A grape flagged as detailed but lacking a description gets none.
    if (!activity.grape.getHas_detailed_info() && TextUtils.isEmpty(description)) {
      description = activity.getString(R.string.we_dont_know_much_about_this_grape_yet);
    }

    //Set up the bubbles color
    activity.bubblesView.setScheme(
        wineColor == null ? BubblesTextureView.Scheme.RUBY
            : wineColor == 1 ? BubblesTextureView.Scheme.GOLDEN
            : wineColor == 2 ? BubblesTextureView.Scheme.CASH
            : wineColor == 5 ? BubblesTextureView.Scheme.CASETTA
            : BubblesTextureView.Scheme.RUBY
    );
    // postInvalidate is the variant of invalidate that is safe from any thread, so the new scheme
    // is drawn whichever thread runs this.
    activity.bubblesView.postInvalidate();

    activity.setTitles(activity.grape.getName(), flavouredDescription, null);
    // Colour codes 1 and 2 select white styling and the white body icon; any other code selects
    // red. For example, colour 5 with body 3 gives getRedBodyIcon(3). The icon needs both body and
    // colour, else it is null, and a null colour falls back to RED.
    activity.detailHeader.setData(activity.pageSource, description, acidity, bodyRating != null && wineColor != null
            ? wineColor != 1 && wineColor != 2
                ? activity.getRedBodyIcon(bodyRating)
                : activity.getWhiteBodyIcon(bodyRating)
            : null,
        bodyDescription, wineColor != null
            ? wineColor == 1 || wineColor == 2
                ? StyleHeaderBinderAdapter.WineColor.WHITE
                : StyleHeaderBinderAdapter.WineColor.RED
            : StyleHeaderBinderAdapter.WineColor.RED,
        new GrapeDetailOpenClickListener(activity));

    // Each section below is bound and refreshed only when the response carried non-empty data for
    // it.
    if (mainRegion != null) {
      activity.headerDelegate.bind(activity, R.string.grape_origin, mainRegion);
      activity.headerDelegate.refresh();
    }

    if (originatingGrapes != null && !originatingGrapes.isEmpty()) {
      activity.spacerDelegate2.setData(activity, R.string.originates_from, originatingGrapes);
      activity.spacerDelegate2.refresh();
    }

    if (aliases != null && !aliases.isEmpty()) {
      activity.spacerDelegate3.setData(activity, R.string.also_known_as, aliases);
      activity.spacerDelegate3.refresh();
    }

    if (countries != null && !countries.isEmpty()) {
      activity.priceDelegate.context = activity;
      activity.priceDelegate.countries = countries;
      activity.priceDelegate.refresh();
    }

    if (wineTypes != null && !wineTypes.isEmpty()) {
      activity.exploreDelegate.context = activity;
      activity.exploreDelegate.wineTypes = wineTypes;
      activity.exploreDelegate.refresh();
    }

    if (food != null && !food.isEmpty()) {
      activity.ratingDelegate.foods = food;
      activity.ratingDelegate.refresh();
    }
  }

  @Override
  public ObjectTypeId getObjectType() {
    return ObjectTypeId.GRAPE;
  }

  /**
   * This override only opens the grape browser; it does not finish the activity itself.
   */
  @Override
  public void finishWithoutObject() {
    startActivity(
        new Intent(this, GrapeBrowserActivity.class)
            .putExtra("object_type", ObjectTypeId.GRAPE)
    );
  }

  @Override
  public String getPathPattern() {
    // The captured group holds everything after /grapes/. For example, /grapes/abc captures abc.
    return "\\/grapes\\/(.*)";
  }

  @Override
  public void loadObjectBySlug(final String slug) {
    final QueryBuilder<Grape> valueQuery = WineDatabaseHelper.getGrapeDao().queryBuilder()
        .where(GrapeDao.Properties.Seo_name.eq(slug));
    final Grape item = valueQuery.unique();

    // If no grape has this SEO name, objectId keeps its previous value.
    if (item != null) {
      objectId = item.getId();
    }
  }

  @Override
  public String getSubjectLabel() {
    // Reads grape, so it must run after loadContent has set it.
    return getString(R.string.top_rated_style_name_x, grape.getName());
  }
}
