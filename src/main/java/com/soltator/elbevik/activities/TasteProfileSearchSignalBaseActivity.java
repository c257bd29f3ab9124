/*
 * Shows one grape, region or wine style and lets the user like or dislike it; subclasses decide
 * which analytics events are used and what each choice does. onCreate reads the kind and id from
 * the intent extras and finishes at once if either is missing. It then loads the entity through
 * WineDatabaseHelper, binds the header, picks the positive and negative signal names for that kind
 * and logs a show event. The explainer opens by itself the first time, guarded by a preference
 * flag, and an optional "signal" extra preselects a button. Analytics payloads change shape
 * depending on whether the subclass reports MARKET_ONBOARDING_ACTION.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalType;
import soltator.web.app.R;
import com.soltator.views.ViewUtils;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.market.listeners.GrapeDetailClickListener2;
import app.market.listeners.OpenExplainerRunnable;
import app.market.listeners.StylePageOpenListener;
import app.market.listeners.TasteProfileSignalApplyListener;
import app.market.listeners.TasteProfileSignalResetListener;
import market.settings.AttributeKind;
import app.transitions.VisibilityTransition;

import java.io.Serializable;

/**
 * Shown when a user taps on an item in the {@link TasteProfileSearchBaseActivity}
 */
public abstract class TasteProfileSearchSignalBaseActivity extends BaseActivity {

  public static final int REQUEST_CODE_NONE = 0;

  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that creates
   * the activity.
   */
  public Handler handler = new Handler();
  public ImageView flagImage;
  public TextView infoRippleView;
  public TextView nameView;
  public TextView descriptionView;
  public TextView positiveButton;
  public TextView negativeButton;
  public TextView readMoreView;
  public View centerCircle;
  public AttributeKind searchType;
  /**
   * Read from the extras with a default of -1, so a missing id fails the check in onCreate.
   */
  public long typeId;
  /**
   * Set per kind in onCreate and read by subclasses when a choice is made.
   */
  public SignalType.Name positiveSignalType;
  public SignalType.Name negativeSignalType;
  /**
   * Tri-state: null when the "signal" extra is absent, in which case no button is preselected.
   */
  public Boolean isSignalPositive = null;
  /**
   * Name of the loaded entity, kept for later analytics payloads.
   */
  public String entityName;

  /**
   * With the onboarding action event the payload uses "Category" and the kind's singular label;
   * otherwise it uses "Tab" and the plural label, so key and value always change together.
   */
  public String getTrackingKey() {
    if(Analytics.Event.MARKET_ONBOARDING_ACTION.equals(getActionEventType())) {
      return "Category";
    }
    return "Tab";
  }

  public String getTrackingValue() {
    if(Analytics.Event.MARKET_ONBOARDING_ACTION.equals(getActionEventType())) {
      return this.searchType.singular;
    }
    return this.searchType.plural;
  }

  /**
   * Likewise "Search, signal" for onboarding, and "Preference" for any other action event.
   */
  public String getTypeLabel() {
    if(Analytics.Event.MARKET_ONBOARDING_ACTION.equals(getActionEventType())) {
      return "Search, signal";
    }
    return "Preference";
  }

  public final void showExplainer() {
    // The explainer opens after a 500 ms delay on the handler, while the event below is logged at
    // once.
    this.handler.postDelayed(new OpenExplainerRunnable(this), 500);

    if(Analytics.Event.MARKET_ONBOARDING_ACTION.equals(getActionEventType())) {
      CoreApplication.instance.logEventWithPayload(
              getActionEventType(), new Serializable[]{
              "Type", this.getTypeLabel() + " explainer",
              this.getTrackingKey(), this.getTrackingValue(),
              "Action", "Button"
      });
    } else {
      // Outside onboarding the payload also names the "Search" page.
      CoreApplication.instance.logEventWithPayload(
              getActionEventType(), new Serializable[]{
              "Type", this.getTypeLabel() + " explainer",
              this.getTrackingKey(), this.getTrackingValue(),
              "Action", "Button",
              "Page", "Search"
      });
    }

    addOverlayDelayed(50);
  }

  public final void bindHeader(final String countryCode, final String name, final int icon, final String description, final long selectedTypeId, final WineType wineType) {
    // With no country code the flag view is left as it is rather than hidden.
    if (countryCode != null) {
      final Drawable flag = ViewUtils.getCountryFlagDrawable(this, countryCode);
      flagImage.setImageDrawable(flag);
      flagImage.setVisibility(View.VISIBLE);
    }

    nameView.setText(name);
    // Zero means no icon; any other value is drawn at the start of the description.
    if (icon != 0) {
      descriptionView.setCompoundDrawablesWithIntrinsicBounds(icon, 0,0,0);
    }
    // An explicit description wins; the wine-type text is only a fallback, used for example when a
    // style has no blurb.
    if (description != null) {
      descriptionView.setText(description);
    }
    else if (wineType != null) {
      final String wineTypeString;
      // Ordinals 0 to 5 pick a type-specific phrase and any other ordinal picks a generic one;
      // each phrase includes the country name.
      switch (wineType.ordinal()) {
        case 0:
          wineTypeString = getString(R.string.red_wine_from_country, CheckoutUtils.getCountryName(countryCode));
          break;
        case 1:
          wineTypeString = getString(R.string.white_wine_from_country, CheckoutUtils.getCountryName(countryCode));
          break;
        case 2:
          wineTypeString = getString(R.string.sparkling_wine_from_country, CheckoutUtils.getCountryName(countryCode));
          break;
        case 3:
          wineTypeString = getString(R.string.rose_wine_from_country, CheckoutUtils.getCountryName(countryCode));
          break;
        case 4:
          wineTypeString = getString(R.string.dessert_wine_from_country, CheckoutUtils.getCountryName(countryCode));
          break;
        case 5:
          wineTypeString = getString(R.string.fortified_wine_from_country, CheckoutUtils.getCountryName(countryCode));
          break;
        default:
          wineTypeString =
                  getString(R.string.wine_from_country, CheckoutUtils.getCountryName(countryCode));
      }
      descriptionView.setText(wineTypeString);
    }
    // A zero id means no read-more. onCreate passes 0 for regions and for grapes without detailed
    // info, and passes the style id for styles. Example: a grape whose detailed-info flag is false
    // gets 0, so the read-more view is not made visible here.
    if (selectedTypeId != 0) {
      this.readMoreView.setVisibility(View.VISIBLE);
      View.OnClickListener readMoreListener = null;
      // Regions set no listener, so the centre circle gets a null listener.
      switch (this.searchType) {
        case WINE_STYLE:
          readMoreListener = new StylePageOpenListener(TasteProfileSearchSignalBaseActivity.this, selectedTypeId, name);
          break;
        case REGION:
          break;
        case GRAPE:
          readMoreListener = new GrapeDetailClickListener2(TasteProfileSearchSignalBaseActivity.this, selectedTypeId, name);
          break;
      }
      // The listener goes on the centre circle, not on the read-more text.
      centerCircle.setOnClickListener(readMoreListener);
    }
  }

  public final void trackReadMore(String selectedType, String selectedName) {
    // The branch is chosen by the show event, while the event logged is the action event; outside
    // onboarding, "Page" "Search" is appended.
    if (Analytics.Event.MARKET_ONBOARDING_SHOW.equals(getShowEventType())) {
      CoreApplication.instance.logEventWithPayload(
              getActionEventType(), new Serializable[]{
              "Type", selectedType,
              "Action", "Read more",
              getTrackingKey(), getTrackingValue(),
              "Name", selectedName
      });
    } else {
      CoreApplication.instance.logEventWithPayload(
              getActionEventType(), new Serializable[]{
              "Type", selectedType,
              "Action", "Read more",
              getTrackingKey(), getTrackingValue(),
              "Name", selectedName,
              "Page", "Search"
      });
    }
  }

  /**
   * Same payload shape as the read-more tracking, but logged under the show event.
   */
  public final void trackShown(String selectedName) {
    if (Analytics.Event.MARKET_ONBOARDING_SHOW.equals(getShowEventType())) {
      CoreApplication.instance.logEventWithPayload(
              getShowEventType(), new Serializable[]{
              "Type", this.getTypeLabel(),
              this.getTrackingKey(), this.getTrackingValue(),
              "Name", selectedName
      });
    } else {
      CoreApplication.instance.logEventWithPayload(
              getShowEventType(), new Serializable[]{
              "Type", this.getTypeLabel(),
              this.getTrackingKey(), this.getTrackingValue(),
              "Name", selectedName,
              "Page", "Search"
      });
    }
  }

    @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_taste_profile_search_signal);
    setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
    final ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
    }

    // Without an intent, extras, a kind or a non-negative id there is nothing to display, so each
    // check ends the screen with its return transition before any view is looked up.
    if (getIntent() == null) {
      supportFinishAfterTransition();
      return;
    }

    final Bundle extras = getIntent().getExtras();
    if (extras == null) {
      supportFinishAfterTransition();
      return;
    }
    this.searchType = (AttributeKind) extras.getSerializable("taste profile search type");
    this.typeId = extras.getLong("taste profile search type id", -1);
    if (extras.containsKey("signal")) {
      isSignalPositive = extras.getBoolean("signal");
    }
    if (this.searchType == null || this.typeId < 0) {
      supportFinishAfterTransition();
      return;
    }
    flagImage = findViewById(R.id.flag);
    infoRippleView = findViewById(R.id.info_ripple);
    nameView = findViewById(R.id.name);
    descriptionView = findViewById(R.id.description);
    readMoreView = findViewById(R.id.read_more);
    positiveButton = findViewById(R.id.positive);
    negativeButton = findViewById(R.id.negative);
    centerCircle = findViewById(R.id.center_circle);

    infoRippleView.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onThrottledClick(View v) {
        showExplainer();
      }
    });

    positiveButton.setOnClickListener(new TasteProfileSignalResetListener(this));
    negativeButton.setOnClickListener(new TasteProfileSignalApplyListener(this));

    Grape g;
    switch (this.searchType) {
      case GRAPE:
        g = WineDatabaseHelper.getGrapeDao().load(typeId);
        // Grapes show no flag, a fixed icon and label, and pass their id for read-more only when
        // detailed info exists.
        bindHeader(null, g.getName(), R.drawable.filter_grape, getString(R.string.filter_grape), g.getHas_detailed_info() ? g.getId() : 0, null);
        this.positiveSignalType = SignalType.Name.UWP_GRAPE_TYPE_POS;
        this.negativeSignalType = SignalType.Name.UWP_GRAPE_TYPE_NEG;
        trackShown(g.getName());
        entityName = g.getName();
        break;
      case REGION:
        Region r = WineDatabaseHelper.getRegionDao().load(typeId);
        // Regions use the country name as the description and pass 0, so they never get a
        // read-more link.
        bindHeader(r.getCountry(), r.getName(), 0, CheckoutUtils.getCountryName(r.getCountry()), 0, null);
        this.positiveSignalType = SignalType.Name.UWP_WINE_REGION_POS;
        this.negativeSignalType = SignalType.Name.UWP_WINE_REGION_NEG;
        trackShown(r.getName());
        entityName = r.getName();
        break;
      case WINE_STYLE:
        WineStyle s = WineDatabaseHelper.getWineStyleDao().load(typeId);
        // Styles pass their own id, so read-more is always offered, and their wine type backs up a
        // missing blurb.
        bindHeader(s.getCountry(), s.getName(), 0, s.getBlurb(), typeId, s.getWine_type_id());
        this.positiveSignalType = SignalType.Name.UWP_REGIONAL_STYLE_POS;
        this.negativeSignalType = SignalType.Name.UWP_REGIONAL_STYLE_NEG;
        trackShown(s.getName());
        entityName = s.getName();
        break;
      default:
            /*
            Type is unknown, we have no data to show.
            This is not supposed to happen, in theory.
             */
        supportFinishAfterTransition();
        return;
    }

    // The flag is set right after showing, so the explainer opens by itself only on the first
    // visit; apply writes the change in the background.
    if (!CoreApplication.instance.getWineListPreferences().getBoolean("educational hint displayed", false)) {
      showExplainer();
      CoreApplication.instance.getWineListPreferences().edit().putBoolean("educational hint displayed", true).apply();
    }

    // The extra only preselects a button; it does not call either handler.
    if (isSignalPositive != null) {
      if (isSignalPositive) {
        positiveButton.setSelected(true);
      } else {
        negativeButton.setSelected(true);
      }
    }

    // We add some transitions
    {
      // On enter, the centre circle and its texts appear together within the 400 ms set duration.
      // The negative button follows after 200 ms and the positive after 400 ms, so the buttons
      // arrive in sequence.
      final TransitionSet in = new TransitionSet();
      in.setDuration(400);


      final Visibility circle = new VisibilityTransition();
      circle.addTarget(R.id.center_circle);
      circle.addTarget(R.id.name);
      circle.addTarget(R.id.description);
      circle.addTarget(R.id.read_more);
      circle.addTarget(R.id.flag);
      circle.setInterpolator(new AnticipateOvershootInterpolator());
      in.addTransition(circle);

      final Visibility negativeButtonFade = new VisibilityTransition();
      negativeButtonFade.addTarget(R.id.negative);
      negativeButtonFade.setStartDelay(200);
      negativeButtonFade.setInterpolator(new OvershootInterpolator());
      in.addTransition(negativeButtonFade);

      final Visibility positiveButtonFade = new VisibilityTransition();
      positiveButtonFade.addTarget(R.id.positive);
      positiveButtonFade.setStartDelay(400);
      positiveButtonFade.setInterpolator(new OvershootInterpolator());
      in.addTransition(positiveButtonFade);

      final Fade messageFade = new Fade();
      messageFade.addTarget(R.id.message);
      in.addTransition(messageFade);
      getWindow().setEnterTransition(in);

      // On return, the centre content leaves with an accelerating motion, the message fades out
      // and both buttons explode outward.
      final TransitionSet out = new TransitionSet();

      final Visibility circleOut = new VisibilityTransition(Visibility.MODE_OUT);
      circleOut.addTarget(R.id.center_circle);
      circleOut.addTarget(R.id.name);
      circleOut.addTarget(R.id.description);
      circleOut.addTarget(R.id.read_more);
      circleOut.addTarget(R.id.flag);
      circleOut.setInterpolator(new AccelerateInterpolator());
      out.addTransition(circleOut);

      final Fade messageFadeOut = new Fade(Fade.OUT);
      messageFadeOut.addTarget(R.id.message);
      out.addTransition(messageFadeOut);

      final Explode buttons = new Explode();
      buttons.addTarget(R.id.positive);
      buttons.addTarget(R.id.negative);
      out.addTransition(buttons);

      getWindow().setReturnTransition(out);
    }
  }

  @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // Up finishes with the return transition, and the item is still passed to super.
    if (item.getItemId() == android.R.id.home) {
      supportFinishAfterTransition();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Decides the tracking key, value and type label, and which payload shape showExplainer uses.
   */
  public abstract Analytics.Event getActionEventType();

  /**
   * Event for show tracking; comparing it to MARKET_ONBOARDING_SHOW picks the payload shape.
   */
  public abstract Analytics.Event getShowEventType();

  public abstract void onNegativeSelected(AttributeKind searchType, long typeId);

  public abstract void onPositiveSelected(AttributeKind searchType, long typeId);
}
