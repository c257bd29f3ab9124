/*
 * Builds and runs the detail screen for one wine vintage. onCreate reads the intent extras, loads
 * the Vintage, UserVintage and LabelScan rows from the local database, sets up the header, rating
 * badge and images, and adds the header and price section binders to one StableIdAdapter. When
 * there is no shared-element transition, onCreate calls revealMoodImage, which starts
 * RemainingBindersTask; that task appends every other section and then starts a VintageLoadThread.
 * Later data arrives through EventBus handlers and Retrofit callbacks, each checked against
 * vintageId; they store results in fields, then call markBinderChanged and refreshBinder to redraw
 * a section. Merchant prices load on a worker thread and reach applyCheckoutPrices, which picks
 * the merchant and price shown. Child screens report back through onActivityResult, keyed by
 * request code.
 */
package com.soltator.activities;

import app.util.AppUtils;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.CriticReview;
import com.soltator.databasemanager.othermodels.Deal;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.PromoPageInformation;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToVintage;
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineCritic;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragmentSupport;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.models.ColorSet;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FloatingActionButton;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.models.FlurpType;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.workers.SendSignalWorker;

import app.EngagementConfig;
import app.core.ThrottledClickListener;
import app.UserStats;
import app.adventure.model.AdventureBase;
import app.adventure.model.AdventureChallengeList;
import adventure.logic.AdventureManager;
import app.adventure.logic.FlurpAnimator;
import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.analytics.AnalyticsParam;
import app.api.ApiClient;
import d.v.callbacks.PriceRangeListener;
import d.v.callbacks.UserVintageListener;
import app.checkout2.MerchantPartition;
import app.core.UserVintageQueries;
import app.database.WineDatabaseHelper;
import app.dialogs.PickTheYearDialog;
import app.engagement.EngagementCard;
import app.engagement.EngagementCards;
import app.jobs.DeleteVintageLocallyJob;
import app.jobs.DrinkingWindowSaveJob;
import app.jobs.SimilarWinesJob;
import app.jobs.SaveUserVintageJob;
import app.jobs.events.VintageCompare;
import app.jobs.events.CellarActionLoadedEvent;
import app.jobs.events.MerchantSelectedEvent;
import app.jobs.events.ReviewSavedEvent;
import app.jobs.events.ScrollToVintageDetailTypeEvent;
import app.jobs.events.SimilarWinesLoadedEvent;
import app.jobs.events.WineIndexCheckoutPricesLoadedEvent;
import app.jobs.events.WineReviewsLoadedEvent;
import app.jobs.events.WineryBestRatedWinesLoadedEvent;
import app.jobs.events.WinesChangedEvent;
import app.jobs.events.WishListedEvent;
import app.labelscan.VintageLoadThread;
import app.labelscan.events.GetWineHighlightsEvent;
import app.labelscan.events.LoadTasteCharacteristicsEvent;
import app.labelscan.events.LoadWinerySponsorshipEvent;
import app.labelscan.events.SelectTabEvent;
import app.labelscan.events.VintageDetailsLoadedEvent;
import app.labelscan.events.WineryReviewsLoadedEvent;
import app.labelscan.sections.DetailsHost;
import app.labelscan.sections.FactRow;
import app.listeners.AcidityAttributeProvider;
import app.listeners.VintageAlcoholSupplier;
import app.listeners.AllergensStyleProvider;
import app.listeners.GlassBreakingAnimationListener;
import app.listeners.CertificationFilterProvider;
import app.listeners.ClosureTransitionProvider;
import app.listeners.CountryManagerCallback;
import app.listeners.CriticReviewsRunnable;
import app.listeners.CriticReviewsSetupRunnable;
import app.listeners.DealBadgeRunnable;
import app.listeners.DietaryTabProvider;
import app.listeners.EanNumberProvider;
import app.listeners.VintageDetailsTransitionListener;
import app.listeners.FlurpFabClickListener;
import app.listeners.VintageGrapesProvider;
import app.listeners.VintageListRunnable;
import app.listeners.VintageDetailsClickListener2;
import app.listeners.ExplainMatchClickListener2;
import app.listeners.PriceAvailabilityCallback;
import app.listeners.NotifyBinderRunnable;
import app.listeners.VintageDetailsPriceTypeProvider;
import app.listeners.VintageDetailsAnimateRunnable;
import app.listeners.VintageBottlesProducedSupplier;
import app.listeners.RatingBadgeClickListener;
import app.listeners.RatingGuideClickListener;
import app.listeners.RatingExplainRunnable;
import app.listeners.VintageScrollClickListener;
import app.listeners.VintageDetailsRefreshRunnable3;
import app.listeners.TransitionAlphaListener;
import app.listeners.ScrollToPositionRunnable;
import app.listeners.VintageDetailsSetupTask;
import app.listeners.StyleMedianPriceCallback;
import app.listeners.SweetnessTypeProvider;
import app.listeners.TasteCharacteristicsCallback2;
import app.listeners.VintageDetailsScrollListener;
import app.listeners.TasteSummaryScrollRunnable;
import app.listeners.VintageAppBarOffsetListener;
import app.listeners.WineReviewsRunnable;
import app.listeners.RegionalStyleProvider;
import app.listeners.WinemakerRoleProvider;
import app.listeners.WineryBestRatedWinesAdapter;
import app.listeners.VintageDetailsRefreshRunnable;
import app.market.band.MarketBandBinder;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.StableIdAdapter;
import app.ui.wine.ActivityLauncher;
import app.vintage.CartManager;
import app.vintage.MerchantPricesLoader;
import app.analytics2.EventTracker;
import app.core.LanguageUtils;
import app.vintage.MerchantPriceSource;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.PriceBadgeHelper;
import app.vintage.RemoteConfigKey;
import app.vintage.RemoteConfigManager;
import app.vintage.TrackingSource;
import app.vintage.HighlightsHelper;
import app.vintage.TrackingPage;
import app.vintage.UserVintageUtils;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;
import app.vintage.WineDataSaver;
import app.vintage.details.BaseSectionAdapter;
import app.vintage.details.SimilarWinesSection;
import app.vintage.details.CriticReviewItem;
import app.vintage.details.CriticReviewsAdapter;
import app.vintage.details.DrinkingWindowSection;
import app.vintage.details.EditorNoteAdapter;
import app.vintage.details.GrapesAdapter;
import app.vintage.details.ReviewsAdapter;
import app.vintage.details.NoWineryAdapter;
import app.vintage.details.VintageComparisonAdapter;
import app.vintage.details.BuyItemAdapter;
import app.vintage.details.ReviewTabsSection;
import app.vintage.details.ReviewListAdapter;
import app.vintage.details.SimilarWinesSection2;
import app.vintage.details.SummaryTabsAdapter;
import app.vintage.details.TasteCharacteristicsAdapter;
import app.vintage.details.VintageDetailsAdapter;
import app.vintage.details.FoodPairingAdapter;
import app.vintage.details.WineRankingAdapter;
import app.vintage.details.WhereDidYouGetItAdapter;
import app.vintage.details.WineDescriptionAdapter;
import app.vintage.details.WineLogAdapter;
import app.vintage.details.LogSection;
import app.vintage.details.WineStyleAdapter;
import app.vintage.details.WineryAdapter;
import app.vintage.details.WinerySponsorshipAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.recyclerview.widget.SimpleItemAnimator;
import com.squareup.seismic.ShakeDetector;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;

/**
 * Implements the callback interfaces that its section binders and dialogs call, and keeps the
 * state they read (vintage, user vintage, selected merchant price) in public fields. Binders are
 * built with the activity passed in and read these fields directly, so a field written here only
 * shows on screen after that binder is refreshed.
 */
public class VintageDetailsActivity extends BaseShoppingCartIconFragmentActivity implements DetailsHost,
        PriceRangeListener, DrinkingWindowDialogFragment.DrinkingWindowCallbacks, TasteCharacteristicsAdapter.TasteHost,
        MerchantPriceSource, VintageComparisonAdapter.VintageCountSource, UserVintageListener, QuestionDialogFragmentSupport.QuestionCallbacks,
        ShakeDetector.Listener, WhereDidYouGetItAdapter.WhereDidYouGetItListener, PickTheYearDialog.Listener, BuyItemAdapter.BuyItemHost {
    public static final String LOG_TAG = VintageDetailsActivity.class.getSimpleName();
    /**
     * Like most section binder fields here it stays null until RemainingBindersTask creates it.
     * refreshBinder ignores null, so it can be passed there before the section exists.
     */
    public ReviewTabsSection userReviewBinder;
    public TextView priceAgentSavePercentage;
    public WineStyleAdapter wineStyleBinder;
    public TextView matchForYouLabel;
    public WineLogAdapter cellarBinder;
    public TextView recentRatingLabel;
    public MarketBandBinder marketBandBinder;
    /**
     * The last non-null result given to applyCheckoutPrices. openPhotoViewer, the screen analytics
     * event and engagement card 19 read its availability part, and each tests for null first.
     */
    public MerchantCheckoutPricesAndAvailability checkoutAvailability;
    public WineRankingAdapter rankingBinder;
    /**
     * Set only by a successful, non-empty highlights response. RemainingBindersTask passes it to
     * the ReviewsAdapter it creates, so highlights that arrive before that section exists are
     * still shown.
     */
    public List<WineHighlightBackend> wineHighlights;
    public ContentLoadingProgressBar contentLoadingBar;
    /**
     * Kept from the VintageCompare event so that a SimilarWinesSection created later by
     * RemainingBindersTask gets the comparison in its constructor, even if the event came first.
     */
    public VintageCompare buySimilarWines;
    public UserVintage userVintage;
    public LabelScan labelScan;
    /**
     * Read from the local MatchPercentage table by updateMatchForYou. The screen analytics event
     * reports its percentage and status, or null when no row was found.
     */
    public MatchPercentage matchPercentageData;
    /**
     * Vintage id passed to the taste feedback sheet. showTasteFeedback fills it from
     * localUserVintageId the first time, while it is null.
     */
    public Long feedbackUserVintageId;
    public ImageView moodImage;
    public TextureView parallaxVideo;
    /**
     * Set when the opening intent carries extra_has_shared_view. onCreate clears it again when the
     * activity is restored from a saved bundle; it then chooses between the postponed
     * shared-element enter transition and a direct call to revealMoodImage.
     */
    public boolean hasSharedTransition;
    public Chip matchForYouChip;
    /**
     * Set once similar wines have arrived. RemainingBindersTask adds the loading market band only
     * while this is false, so the band is not shown for results that are already in.
     */
    public boolean similarWinesLoaded;
    public Chip recentRatingChip;
    /**
     * Prices keyed by vintage id, taken from WineIndexCheckoutPricesLoadedEvent and returned to
     * the comparison section by getCheckoutPrices. It stays null until that event arrives.
     */
    public Map<Long, MerchantCheckoutPricesAndAvailability> checkoutAvailabilityByVintage;
    public FancyPriceView avgPriceView;
    /**
     * Set by a section through setTimer. prepareCountdown and onDestroy cancel it and reset it to
     * null, so at most one timer runs at a time.
     */
    public CountDownTimer countDownTimer;
    /**
     * Read from the FROM_SCREEN extra. It decides isLoggedIn, makes applyCheckoutPrices prefer a
     * deal for MARKET_DEALS, selects the signal sent in onCreate and is reported in analytics.
     */
    public TrackingSource fromScreen;
    /**
     * From the from_price_agent extra. When true, applyCheckoutPrices overrides the other choices
     * with the cheapest price of any primary merchant, and isPro returns this value.
     */
    public boolean fromPriceAgent;
    /**
     * Set by trackTalleLiaView, or when WineIndexCheckoutPricesLoadedEvent finds a priced offer
     * for another vintage. Once true, that event skips its scan of the map. hasAdditionalOffers
     * returns it.
     */
    public boolean otherVintagePriceFound;
    /**
     * Set by showAdventures. While it is false, an AdventureBase event may launch the parked
     * pendingAdventureIntent.
     */
    public boolean adventuresShown;
    public ViewGroup rootView;
    /**
     * Created in onCreate only for sparkling wines and played by hearShake. onDestroy releases it
     * and sets it to null.
     */
    public MediaPlayer corkPopPlayer;
    private ShakeDetector shakeDetector;
    /**
     * Created by loadMoodImage when the winery has a background video. It is paused in onPause,
     * restarted in onResume, and stopped and released in onDestroy.
     */
    public MediaPlayer backgroundVideoPlayer;
    public CoordinatorLayout coordinatorLayout;
    public SensorManager sensorManager;
    /**
     * Registered in onCreate only for a perfect bottle shot. onPause unregisters it, and so does
     * handleRotationVector once the bottle drop starts, so the drop plays at most once while the
     * screen is open.
     */
    public SensorEventListener orientationListener;
    public Vintage vintage;
    /**
     * Merchant to prefer, from the merchant_id extra. When fromPriceAgent is set,
     * applyCheckoutPrices overwrites it with the id of the cheapest merchant.
     */
    public Long merchantId;
    /**
     * Price ids from a deep link. applyCheckoutPrices uses deepLinkPriceId, falls back to
     * deepLinkPid, and looks at either one only while deepLinkSku is null.
     */
    public Long deepLinkPriceId;
    public Long deepLinkPid;
    /**
     * Started as the last step of RemainingBindersTask. onDestroy sets its running flag to false.
     */
    public VintageLoadThread vintageLoadThread;
    /**
     * Price chosen by applyCheckoutPrices. Unlike selectedMerchantPrices it is not reset at the
     * start of that method, so a value from an earlier call stays when no branch picks a new one.
     */
    public CheckoutPriceBackend selectedCheckoutPrice;
    /**
     * From ARG_EXCLUSIVE_PRICE_MERCHANT_ID and passed on to MerchantPricesLoader with each price
     * request.
     */
    public Long exclusiveMerchantId;
    public Toolbar toolbar;
    /**
     * Set only when applyCheckoutPrices ends with a deal price. While it is non-null,
     * checkShowCriticReviews, createSummaryData and hasSummaryContent treat expert reviews as
     * hidden, because the deal supplies its own critic reviews.
     */
    public CheckoutPriceBackend lastCheckoutPrice;
    /**
     * From ARG_DEEPLINK_SKU. It is passed to the price loader and to applyAvailability, and while
     * it is non-null the price-id deep link search in applyCheckoutPrices is skipped.
     */
    public String deepLinkSku;
    public AppBarLayout appBar;
    /**
     * From the editorial extra. Like a MARKET_DEALS source, it makes applyCheckoutPrices select
     * the first merchant price that has a deal.
     */
    public boolean editorial;
    public ImageView mainImage;
    /**
     * Cleared at the start of VintageDetailsLoadedEvent before the value-for-money request.
     * HighlightsHelper.getHighlights reads it when the summary is built.
     */
    public StyleMedianPriceBackend styleMedianPrice;
    public FloatingActionButton flurpFab;
    public RecyclerView recyclerView;
    /**
     * Cache of this wine's vintages, without U.V. years, filled on the first call to
     * getAvailableVintageCount and reused afterwards.
     */
    public List<Vintage> vintageList;
    public List<androidx.core.util.Pair<UserAdventure, Challenge>> adventures;
    public boolean highlightsTracked;
    /**
     * Derived by showAdventures from the adventure half of each pair in adventures, through
     * FlurpAnimator.getFlurpTypes.
     */
    public ArrayList<FlurpType> flurpTypes;
    /**
     * From arg_skip_load_vintage_details_from_server. It is only passed to the VintageLoadThread.
     */
    public boolean skipLoadFromServer;
    /**
     * Gates expert reviews in checkShowCriticReviews, createSummaryData, hasSummaryContent and
     * RemainingBindersTask, and only together with lastCheckoutPrice being null.
     */
    public boolean showCriticReviews;
    /**
     * Engagement card 20's intent, held back by ReviewSavedEvent. An AdventureBase event launches
     * it with request code 2013, and the next ReviewSavedEvent drops it.
     */
    public Intent pendingAdventureIntent;
    public long vintageId;
    /**
     * Ensures at most one SimilarWinesJob per screen. applyCheckoutPrices sets it when a result
     * has no merchant prices.
     */
    public boolean buySimilarRequested;
    /**
     * From the source extra. It is passed to the photo viewer and also returned by
     * getUserLanguage.
     */
    public String source;
    public Long localUserVintageId;
    /**
     * Set once loadHighlights finds highlights. VintageDetailsLoadedEvent calls loadHighlights
     * only while this is false; GetWineHighlightsEvent calls it regardless.
     */
    public boolean highlightsRequested;
    public MixedCase mixedCase;
    public VintageDetailsAdapter headerBinder;
    /**
     * Fetched after a deal with an editor's note is selected. Only a null value triggers that
     * request. RemainingBindersTask binds an existing value into the editorial section.
     */
    public CountryManager countryManager;
    /**
     * The user's first review of this wine, found in onCreate and refreshed after review results.
     * When set, updateMatchForYou shows the user's own rating instead of a match percentage.
     */
    public Review userReview;
    public BuyItemAdapter priceBinder;
    public View curvedOffersBand;
    /**
     * Chosen by loadMoodImage. Once it is WINERY_VIDEO, later calls to loadMoodImage return at
     * once. openMoodImage does nothing while it is null.
     */
    public MoodImageDetailsActivity.MoodImageType moodImageType;
    public WhereDidYouGetItAdapter whereDidYouGetItBinder;
    /**
     * Its view tag is set to "running" the first time the deal badge animation is posted, so later
     * price updates do not post it again.
     */
    public View dealBadge;
    public WinerySponsorshipBackend winerySponsorship;
    public SimilarWinesSection buySimilarBinder;
    public View fabContainer;
    /**
     * Set by an OK review result (3001) with no deleted review. The next ReviewSavedEvent consumes
     * it, which is when engagement cards are chosen.
     */
    public boolean pendingReviewRefresh;
    public WinerySponsorshipAdapter winerySponsorshipBinder;
    public View dealView;
    public ReviewsAdapter highlightsBinder;
    public View priceAgentBadge;
    /**
     * Held so onDestroy can cancel a create-vintage request that is still running.
     */
    public Call<VintageBackend> createVintageCall;
    public VintageComparisonAdapter otherVintagesBinder;
    public View priceAgentLabel;
    /**
     * Written only by selectPrice, from the price section.
     */
    public CheckoutPriceBackend recordedCheckoutPrice;
    public DrinkingWindowSection drinkingWindowBinder;
    public View priceAgentView;
    public boolean readOnly;
    public SimilarWinesSection2 similarWinesBinder;
    public View matchForYouView;
    public EditorNoteAdapter editorialBinder;
    public View mysteryIcon;
    public CriticReviewsAdapter criticReviewsBinder;
    public View recentRatingView;
    public SummaryTabsAdapter summaryTabsBinder;
    public TextView dealSavePercentage;
    public TasteCharacteristicsAdapter tasteBinder;
    public TextView dealSaveLabel;
    public GrapesAdapter grapesBinder;
    public TextView ratingCountView;
    public FoodPairingAdapter vintageInfoBinder;
    public TextView avgPriceLabel;
    public WineryAdapter wineryBinder;
    public TextView ratingGuide;
    /**
     * Languages handed to ReviewUtils.needsTranslation when the description section is built.
     */
    public Set<String> supportedLanguages = app.vintage.ReviewUtils.getSupportedLanguages();
    /**
     * The only adapter of recyclerView. Sections are appended in display order, first by onCreate
     * (header, price) and then by RemainingBindersTask, which notifies the inserted range in one
     * call.
     */
    public StableIdAdapter binderAdapter = new StableIdAdapter();
    public boolean perfectBottleShot = false;
    /**
     * Filled by loadGrapes. A non-empty list adds the grapes row in updateWineFactTags.
     */
    public List<Grape> grapes = new ArrayList<>();
    /**
     * Resolved in onCreate in this order: bottle image (perfect bottle shot only), label scan
     * image, user vintage image, vintage label. openPhotoViewer does nothing while it is null.
     */
    public Uri mainImageUri = null;
    /**
     * One partition object, refilled by each applyCheckoutPrices. primaryCount is what
     * getOtherSellersCount reports.
     */
    public final MerchantPartition priceGroups = new MerchantPartition();
    /**
     * The chosen merchant and the prices of one bottle type at that merchant, or null. The
     * fromPriceAgent branch stores the merchant's whole price list instead. It is reset at the
     * start of each applyCheckoutPrices.
     */
    public Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> selectedMerchantPrices = null;
    public Pair<MerchantBackend, CheckoutPriceBackend> selectedMerchant = null;
    /**
     * Rebuilt by applyCheckoutPrices with one entry per primary merchant and bottle type, in the
     * order the merchants and types first appear.
     */
    public final ArrayList<Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>> merchantPricesList = new ArrayList<>();
    /**
     * Rebuilt by applyCheckoutPrices with one entry per price of each secondary merchant.
     */
    public final ArrayList<Pair<MerchantBackend, CheckoutPriceBackend>> singleOfferList = new ArrayList<>();
    /**
     * Reviews that pass loadSummary's display-level and country filters. checkShowCriticReviews
     * copies those whose critic rank is below 10 into displayedCriticReviews.
     */
    public List<WineCriticReview> criticReviews = new ArrayList<>();
    public ArrayList<WineCriticReview> displayedCriticReviews = new ArrayList<>();
    public List<Award> awards = new ArrayList<>();
    public List<FactRow> wineFactTags = new ArrayList<>();
    /**
     * Replaced as a whole by SummaryTabsTask and RemainingBindersTask. createSummaryData copies it
     * under the activity lock.
     */
    public List<HighlightsHelper.Highlight> summaryItems = new ArrayList<>();
    /**
     * Ids of the latest similar wines. ReviewSavedEvent uses them to offer card 16 and passes them
     * to its screen.
     */
    public ArrayList<Long> similarWineIds = new ArrayList<>();
    public TasteCharacteristicsAdapter.TasteState tasteCharacteristicsState = new TasteCharacteristicsAdapter.TasteState();
    public boolean initialized = false;
    /** The scan challenge action is sent once per screen opened from a scan. */
    public boolean scanChallengeStarted;
    /**
     * Number of vintages in the wine-index price response. getVintageCount returns it, and it
     * stays 0 until that event arrives.
     */
    public int offerVintagesCount = 0;

    /**
     * Turns a rotation vector into degrees. The matrix is remapped with axes 1 and 3
     * (SensorManager.AXIS_X and AXIS_Z), so the angles are for a phone held upright.
     * getOrientation fills azimuth, pitch and roll in radians, which are then converted. Only roll
     * and pitch decide the drop; azimuth is only logged.
     */
    public static void handleRotationVector(VintageDetailsActivity activity, float[] rotationVector) {
        Objects.requireNonNull(activity);
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
        float[] remappedMatrix = new float[9];
        SensorManager.remapCoordinateSystem(rotationMatrix, 1, 3, remappedMatrix);
        float[] orientation = new float[3];
        SensorManager.getOrientation(remappedMatrix, orientation);
        float azimuth = (float) Math.toDegrees(orientation[0]);
        float pitch = (float) Math.toDegrees(orientation[1]);
        float roll = (float) Math.toDegrees(orientation[2]);
        // The phone is held upside down: drop the bottle
        if (Math.abs(roll) > 175.0F && Math.abs(pitch) < 5.0F) {
            try {
                Analytics.Event event = Analytics.Event.STORE_HOME_PAGE_EASTER_EGG;
                Serializable[] params = {"easter egg", "bottle drop", "Roll", roll, "Pitch", pitch, "Azimuth", azimuth};
                CoreApplication.instance.logEventWithPayload(event, params);
                // The listener is removed before the animation starts, so the drop runs once.
                // setFillAfter keeps the image where the animation ends, and any failure in this
                // block is dropped.
                activity.sensorManager.unregisterListener(activity.orientationListener);
                Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                        R.anim.slide_up_accelerate);
                animation.setAnimationListener(new GlassBreakingAnimationListener(activity));
                animation.setFillAfter(true);
                activity.mainImage.startAnimation(animation);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Called with loaded taste data. It stores the data, marks the taste section visible, adds a
     * scroll listener to the list, and after the platform's long animation time posts a runnable
     * with a null second argument.
     */
    public static void onTasteCharacteristicsLoaded(VintageDetailsActivity activity, TasteCharacteristics characteristics) {
        activity.tasteCharacteristicsState.characteristics = characteristics;
        activity.markBinderChanged(activity.tasteBinder);
        activity.recyclerView.addOnScrollListener(new VintageDetailsScrollListener(activity));
        long delay = activity.getResources().getInteger(android.R.integer.config_longAnimTime);
        activity.recyclerView.postDelayed(new TasteSummaryScrollRunnable(activity, null), delay);
    }

    /**
     * Only records that highlights were tracked and leaves a breadcrumb log.
     * VintageDetailsLoadedEvent does the same inline when it skips the value-for-money request.
     */
    public static void trackHighlights(VintageDetailsActivity activity) {
        activity.highlightsTracked = true;
        FirebaseCrashlytics.getInstance().log("trackHighlights");
    }

    /**
     * Picks the image for the mood area. A user vintage wins even if its image is null; in that
     * case the vintage label is used at the end. Without one, the label scan is tried: its medium
     * label image, then its vintage's label image.
     */
    public static Uri resolveImageUri(UserVintage userVintage, Vintage vintage, LabelScan labelScan) {
        Uri uri = null;
        if (userVintage != null) {
            uri = UserVintageUtils.getImageUri(userVintage);
        } else if (labelScan != null) {
            if (labelScan.getWineImage() != null) {
                Uri labelUri = VintageHelper.getLabelMediumUri(labelScan.getWineImage());
                // The medium image is taken when it is null, when it is not a file URI, or when
                // its file still exists. So a deleted local photo falls through to the scan
                // vintage's label image.
                if (labelUri == null || !labelUri.getScheme().equals("file") || new File(labelUri.getPath()).exists()) {
                    uri = labelUri;
                }
            }
            if (uri == null && labelScan.getVintage() != null) {
                uri = VintageHelper.getLabelImageUri(labelScan.getVintage());
            }
        }
        return uri == null && vintage != null ? VintageHelper.getLabelImageUri(vintage) : uri;
    }

    /**
     * Starts a new plain thread for each call, so repeated calls can overlap. The SKU and
     * exclusive merchant are read at call time. The start time and vintage id go to
     * PriceAvailabilityCallback, which receives the loader's result.
     */
    public final void loadMerchantPrices(long priceVintageId) {
        FirebaseCrashlytics.getInstance().log("loadMerchantCheckoutPricesAndAvailability");
        long currentTimeMillis = System.currentTimeMillis();
        String sku = this.deepLinkSku;
        Long exclusiveMerchant = this.exclusiveMerchantId;
        PriceAvailabilityCallback callback = new PriceAvailabilityCallback(this, currentTimeMillis, priceVintageId);
        new Thread(new MerchantPricesLoader(sku, exclusiveMerchant, priceVintageId, callback)).start();
    }

    /** A tracker for one merchant event of this screen (track(...), then send()). */
    public EventTracker getEventTracker() {
        return new EventTracker();
    }

    /** A shake of the phone on a sparkling wine's page pops the cork. */
    @Override
    public void hearShake() {
        if (corkPopPlayer != null) {
            corkPopPlayer.start();
        }
    }

    /** Ignores touches on the whole screen for ms milliseconds, so a tap cannot start a screen twice. */
    public void lockClicks(int ms) {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches; a runnable posted to the decor view
        // clears it after the delay. For example, lockClicks(50) blocks touches for about 50
        // milliseconds.
        final android.view.Window window = getWindow();
        window.setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, ms);
    }

    /**
     * Fills the mood image from the winery background image, else the region image, else
     * resolveImageUri. A winery video takes over the mood type even when an image was picked; the
     * image is still loaded and the video is prepared beside it.
     */
    public void loadMoodImage(Vintage vintage) {
        MoodImageDetailsActivity.MoodImageType videoType = MoodImageDetailsActivity.MoodImageType.WINERY_VIDEO;
        // After a video has been set up, later calls return here, so a second MediaPlayer is not
        // created when VintageDetailsLoadedEvent calls this again.
        if (videoType.equals(moodImageType)) {
            return;
        }
        WineImage image = null;
        Wine localWine;
        if (vintage != null) {
            localWine = vintage.getLocal_wine();
        } else {
            localWine = null;
        }
        if (localWine != null) {
            Winery localWinery = localWine.getLocal_winery();
            Region localRegion = localWine.getLocal_region();
            if (localWinery != null && localWinery.getBackgroundImage() != null) {
                image = localWinery.getBackgroundImage();
                moodImageType = MoodImageDetailsActivity.MoodImageType.WINERY_IMAGE;
            } else if (localRegion != null && localRegion.getWineImage() != null) {
                image = localRegion.getWineImage();
                moodImageType = MoodImageDetailsActivity.MoodImageType.REGION;
            }
            // Checked apart from the image branch above, so a winery with both a background image
            // and a video ends with type WINERY_VIDEO.
            if (localWinery != null && localWinery.getBackgroundVideo() != null) {
                WineDataSaver.setupVideoThumbnail(backgroundVideoPlayer = new MediaPlayer(), getBaseContext(),
                        localWinery.getBackgroundVideo().toString(), parallaxVideo, moodImage);
                moodImageType = videoType;
            }
        }
        Uri uri;
        if (image != null) {
            uri = VintageHelper.getVariationLargeUri(image);
        } else {
            uri = resolveImageUri(userVintage, vintage, labelScan);
        }
        if (uri != null) {
            // The URI is stored as a crash key before loading so that failed image loads can be
            // matched to it. One resource serves as both placeholder and error image, and noFade
            // shows the image without Picasso's fade-in.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            String uriString = uri.toString();
            crashlytics.setCustomKey("moodImageUri", uriString);
            RequestCreator request = com.squareup.picasso.Picasso.get().load(uri);
            request.fit();
            request.placeholder(2131233145);
            request.error(2131233145);
            request.noFade();
            request.centerCrop();
            request.into(moodImage);
        }
    }

    @Override
    public void onCancel() {
        UserVintage userVintage = this.userVintage;
        WineActionsFragment.newInstance(userVintage != null ? userVintage.getLocal_id() : null, vintage.getId(),
                labelScan, !isLoggedIn(), false).show(getSupportFragmentManager(), "bottomSheet");
        onLearnMoreClick();
    }

    /**
     * Plays a circular reveal of the mood image from point (200, 200), radius 0 to its width, over
     * 600 ms. If the reveal throws, for example on a view that is not attached, the image is still
     * made visible. Then the match chip is updated and RemainingBindersTask is started.
     */
    public final void revealMoodImage() {
        try {
            ImageView view = moodImage;
            Animator animator = ViewAnimationUtils.createCircularReveal(view, 200, 200, 0.0F, view.getWidth());
            animator.setDuration(600L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } catch (Exception ignored) {}
        moodImage.setVisibility(View.VISIBLE);
        updateMatchForYou();
        // The task records the adapter's item count in its constructor, here, before any further
        // sections are added. It can then notify exactly the range it appends.
        new RemainingBindersTask(binderAdapter, recyclerView).execute(new Void[0]);
    }

    @Override
    public TrackingSource getFromScreen() {
        return fromScreen;
    }

    /**
     * Posts the change to the RecyclerView's message queue, so the notify runs on the main thread
     * after the current pass, even when called from the background review event. A null binder is
     * ignored.
     */
    public final synchronized void refreshBinder(recycler.sections.ListItem binder) {
        if (binder != null) {
            this.recyclerView.post(new NotifyBinderRunnable(binder));
        }
    }

    /**
     * A null or empty list does nothing. Otherwise the list is stored, the flurp types are taken
     * from the adventure half of each pair, and VintageDetailsSetupTask is posted after the given
     * delay. adventuresShown is set, which stops AdventureBase from launching a parked intent.
     */
    public final void showAdventures(List<androidx.core.util.Pair<UserAdventure, Challenge>> adventures, int delay) {
        if (adventures != null && !adventures.isEmpty()) {
            this.adventures = adventures;
            ArrayList list = new ArrayList<>();
            for (androidx.core.util.Pair pair : this.adventures) {
                list.add(pair.first);
            }
            flurpTypes = FlurpAnimator.getFlurpTypes(list);
            rootView.postDelayed(new VintageDetailsSetupTask(this, false), delay);
            adventuresShown = true;
        }
    }

    /**
     * Applies one price response. It splits merchants into primary and secondary groups, rebuilds
     * the two offer lists, selects a merchant and price, starts the discount badges, binds deal
     * extras and asks for similar wines when there are no prices. A null response leaves all
     * previous state unchanged.
     */
    public final void applyCheckoutPrices(MerchantCheckoutPricesAndAvailability availability) {
        if (availability == null) {
            return;
        }
        checkoutAvailability = availability;
        priceGroups.partitionMerchants(availability);
        merchantPricesList.clear();
        ArrayList<MerchantWithCheckoutPrices> groupedMerchants = priceGroups.primaryMerchants;
        if (groupedMerchants != null && !groupedMerchants.isEmpty()) {
            // Group the prices of each merchant by bottle type
            LinkedHashMap map = new LinkedHashMap<>();
            // A LinkedHashMap keeps first-seen order at both levels. Merchant A with prices [type
            // 1 at 20, type 2 at 40, type 1 at 18] gives two entries, (A, [20, 18]) and (A, [40]),
            // in that order.
            for (MerchantWithCheckoutPrices prices : priceGroups.primaryMerchants) {
                map.put(prices, new LinkedHashMap<>());
                Iterator<CheckoutPriceBackend> iterator = prices.prices.iterator();
                while (iterator.hasNext()) {
                    CheckoutPrice price = iterator.next();
                    long bottleTypeId = price.bottle_type_id;
                    if (!((LinkedHashMap) map.get(prices)).containsKey(bottleTypeId)) {
                        ((LinkedHashMap) map.get(prices)).put(bottleTypeId, new ArrayList<>());
                    }
                    ((ArrayList) ((LinkedHashMap) map.get(prices)).get(bottleTypeId)).add(price);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                MerchantBackend merchant = ((MerchantWithCheckoutPrices) entry.getKey()).merchant;
                for (Map.Entry bottleEntry : (Set<Map.Entry>) ((LinkedHashMap) entry.getValue()).entrySet()) {
                    merchantPricesList.add(new Pair(merchant, bottleEntry.getValue()));
                }
            }
        }
        // Secondary merchants are not grouped by bottle type: each of their prices becomes its own
        // (merchant, price) pair.
        singleOfferList.clear();
        ArrayList<MerchantWithCheckoutPrices> singleOffers = priceGroups.secondaryMerchants;
        if (singleOffers != null && !singleOffers.isEmpty()) {
            for (MerchantWithCheckoutPrices prices : priceGroups.secondaryMerchants) {
                for (CheckoutPriceBackend backend : prices.prices) {
                    singleOfferList.add(new Pair(prices.merchant, backend));
                }
            }
        }
        BuyItemAdapter binder = priceBinder;
        MerchantPartition groups = priceGroups;
        binder.primaryMerchants = groups.primaryMerchants;
        binder.secondaryMerchants = groups.secondaryMerchants;
        // Both selections are cleared before the search below. If nothing matches, the price
        // section gets null for merchantWithPrices.
        selectedMerchantPrices = null;
        selectedMerchant = null;
        ArrayList<Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>> pricesList = merchantPricesList;
        int hasDeal;
        int noPrices;
        if (pricesList != null && !pricesList.isEmpty()) {
            int found;
            // First choice is a deep-linked price id, used only without a SKU. The first merchant
            // entry that contains a price with that id is selected, along with that price; hasDeal
            // follows that price. On success the merchant and cart search below is skipped.
            deepLinkSearch: {
                if (deepLinkSku == null) {
                    Long priceId = deepLinkPriceId;
                    if (priceId == null) {
                        priceId = this.deepLinkPid;
                    }
                    if (priceId != null) {
                        merchantLoop: for (Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> pair : merchantPricesList) {
                            Object second = pair.second;
                            if (second != null) {
                                Iterator iterator = ((ArrayList) second).iterator();
                                CheckoutPriceBackend backend;
                                do {
                                    if (!iterator.hasNext()) {
                                        continue merchantLoop;
                                    }
                                    backend = (CheckoutPriceBackend) iterator.next();
                                } while (backend.id != priceId.longValue());
                                selectedMerchantPrices = pair;
                                this.selectedCheckoutPrice = backend;
                                if (backend.deal != null) {
                                    hasDeal = 1;
                                } else {
                                    hasDeal = 0;
                                }
                                found = 1;
                                break deepLinkSearch;
                            }
                        }
                    }
                }
                hasDeal = 0;
                found = 0;
            }
            merchantSearch: {
                if (found == 0) {
                    // Second choice is the merchantId extra: the first entry of that merchant is
                    // taken. The loop leaves selectedCheckoutPrice and hasDeal at that entry's
                    // last price, and calls applyAvailability once for each price. If the merchant
                    // has no entry, nothing is selected.
                    if (merchantId != null) {
                        Iterator<Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>> iterator = merchantPricesList.iterator();
                        Pair pair;
                        do {
                            if (!iterator.hasNext()) {
                                break merchantSearch;
                            }
                            pair = iterator.next();
                        } while (!merchantId.equals(((MerchantBackend) pair.first).getId()));
                        selectedMerchantPrices = pair;
                        for (CheckoutPriceBackend backend : (ArrayList<CheckoutPriceBackend>) pair.second) {
                            this.selectedCheckoutPrice = backend;
                            hasDeal = backend.deal != null ? 1 : 0;
                            priceBinder.applyAvailability(availability, backend.id, null, deepLinkSku);
                        }
                    } else {
                        // With no deep link or merchant id, the first entry is the default. Then
                        // the first entry whose merchant already has a cart in CartManager.carts
                        // is searched for.
                        selectedMerchantPrices = merchantPricesList.get(0);
                        CartManager.fetchCarts();
                        ArrayList<CartBackend> carts = CartManager.carts;
                        // Prefer a merchant that already has a cart
                        Iterator<Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>> iterator = merchantPricesList.iterator();
                        Pair cartPair;
                        cartLoop: while (true) {
                            if (!iterator.hasNext()) {
                                cartPair = null;
                                break;
                            }
                            cartPair = iterator.next();
                            Iterator<CartBackend> cartIterator = carts.iterator();
                            do {
                                if (!cartIterator.hasNext()) {
                                    continue cartLoop;
                                }
                            } while (cartIterator.next().merchant_id != ((MerchantBackend) cartPair.first).getId());
                            break;
                        }
                        Pair dealPair;
                        dealSearch: {
                            noDeal: {
                                // A deal is searched for next. With editorial or a MARKET_DEALS
                                // source, the first price with a deal in any entry is taken.
                                // Otherwise, and only when no merchant has a cart, the first deal
                                // price of the default entry is taken.
                                if (editorial || TrackingSource.MARKET_DEALS.equals(fromScreen)) {
                                    Iterator<Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>> dealIterator = merchantPricesList.iterator();
                                    dealLoop: while (dealIterator.hasNext()) {
                                        dealPair = dealIterator.next();
                                        Object second = dealPair.second;
                                        if (second != null) {
                                            Iterator priceIterator = ((ArrayList) second).iterator();
                                            CheckoutPriceBackend backend;
                                            do {
                                                if (!priceIterator.hasNext()) {
                                                    continue dealLoop;
                                                }
                                                backend = (CheckoutPriceBackend) priceIterator.next();
                                            } while (backend.deal == null);
                                            this.selectedCheckoutPrice = backend;
                                            hasDeal = 1;
                                            break dealSearch;
                                        }
                                    }
                                } else if (cartPair == null) {
                                    Object second = selectedMerchantPrices.second;
                                    if (second != null) {
                                        Iterator priceIterator = ((ArrayList) second).iterator();
                                        CheckoutPriceBackend backend;
                                        do {
                                            if (!priceIterator.hasNext()) {
                                                break noDeal;
                                            }
                                            backend = (CheckoutPriceBackend) priceIterator.next();
                                        } while (backend.deal == null);
                                        dealPair = selectedMerchantPrices;
                                        this.selectedCheckoutPrice = backend;
                                        hasDeal = 1;
                                        break dealSearch;
                                    }
                                }
                            }
                            dealPair = null;
                        }
                        // Order of preference: deal entry, then cart entry, then the default first
                        // entry. The default path sets no selected price and makes no
                        // applyAvailability call.
                        if (dealPair != null) {
                            selectedMerchantPrices = dealPair;
                            priceBinder.applyAvailability(availability, this.selectedCheckoutPrice.id, null, deepLinkSku);
                        } else if (cartPair != null) {
                            selectedMerchantPrices = cartPair;
                            Object second = cartPair.second;
                            // For a cart entry, selectedCheckoutPrice is replaced only when its
                            // first price has a deal. applyAvailability still receives that first
                            // price's id.
                            if (second != null && ((ArrayList) second).get(0) != null) {
                                if (((CheckoutPriceBackend) ((ArrayList) cartPair.second).get(0)).deal != null) {
                                    this.selectedCheckoutPrice = (CheckoutPriceBackend) ((ArrayList) cartPair.second).get(0);
                                    hasDeal = 1;
                                }
                                priceBinder.applyAvailability(availability,
                                        ((CheckoutPriceBackend) ((ArrayList) cartPair.second).get(0)).id, null,
                                        deepLinkSku);
                            }
                        }
                    }
                }
            }
            noPrices = 0;
        } else {
            noPrices = 1;
            hasDeal = 0;
        }
        priceBinder.merchantWithPrices = selectedMerchantPrices;
        ArrayList<Pair<MerchantBackend, CheckoutPriceBackend>> offers = singleOfferList;
        singleOfferSearch: {
            if (offers != null && !offers.isEmpty()) {
                // Chooses among single offers: the entry for merchantId when one exists, else the
                // first offer. When merchantId is set but has no single offer, selectedMerchant
                // stays null.
                if (merchantId != null) {
                    Iterator<Pair<MerchantBackend, CheckoutPriceBackend>> iterator = singleOfferList.iterator();
                    Pair pair;
                    do {
                        if (!iterator.hasNext()) {
                            break singleOfferSearch;
                        }
                        pair = iterator.next();
                    } while (!merchantId.equals(((MerchantBackend) pair.first).getId()));
                    selectedMerchant = pair;
                } else {
                    selectedMerchant = singleOfferList.get(0);
                }
            }
        }
        // The price-agent override runs after every choice above and replaces it. The strict "<"
        // keeps the first of equal amounts: for A [25, 19] and B [19, 30], A's 19 is chosen.
        // merchantId is overwritten and the merchant's whole price list becomes the selection.
        if (fromPriceAgent) {
            // Pick the lowest price of all merchants
            float lowestAmount = Float.MAX_VALUE;
            for (MerchantWithCheckoutPrices prices : priceGroups.primaryMerchants) {
                for (CheckoutPriceBackend backend : prices.prices) {
                    float amount = backend.amount;
                    if (amount < lowestAmount) {
                        this.selectedCheckoutPrice = backend;
                        if (backend.deal != null) {
                            hasDeal = 1;
                        } else {
                            hasDeal = 0;
                        }
                        merchantId = prices.merchant.getId();
                        selectedMerchantPrices = new Pair<>(prices.merchant, prices.prices);
                        lowestAmount = amount;
                    }
                }
            }
            AppUtils.newStringBuilder("Minimum merchant checkout price: ").append(this.selectedCheckoutPrice).toString();
        }
        CheckoutPrice selectedPrice = this.selectedCheckoutPrice;
        discountBadge: {
            // A discount counts only when discount_from_price is positive and above the amount.
            // The badge appears when PriceBadgeHelper.discountPercent returns at least 10. Once
            // this test passes, the price-agent badge below is skipped, even when the percentage
            // is under 10.
            if (selectedPrice != null) {
                Float discountFromPrice = selectedPrice.discount_from_price;
                if (discountFromPrice != null && discountFromPrice > 0.0F) {
                    float floatValue = this.selectedCheckoutPrice.discount_from_price;
                    CheckoutPrice checkoutPrice = this.selectedCheckoutPrice;
                    if (floatValue > checkoutPrice.amount) {
                        int discount = PriceBadgeHelper.discountPercent(checkoutPrice.discount_from_price,
                                this.selectedCheckoutPrice.amount);
                        if (discount >= 10) {
                            dealSavePercentage.setText(getString(R.string.x_percent, Integer.valueOf(discount)));
                            if (dealBadge.getTag() == null) {
                                dealBadge.setTag("running");
                                dealBadge.postDelayed(new DealBadgeRunnable(this), 1000L);
                            }
                        }
                        break discountBadge;
                    }
                }
            }
            // Fallback badge, from the first price of the selected entry. It needs only a positive
            // discount_from_price, and its percentage still has to reach 10 before the price-agent
            // badge animates once, one second later.
            Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> pair = selectedMerchantPrices;
            if (pair != null) {
                Object second = pair.second;
                if (second != null && !((ArrayList) second).isEmpty()) {
                    CheckoutPrice price = selectedMerchantPrices.second.get(0);
                    Float discountFromPrice = price.discount_from_price;
                    if (discountFromPrice != null && discountFromPrice > 0.0F) {
                        int discount = PriceBadgeHelper.discountPercent(price.discount_from_price, price.amount);
                        if (discount >= 10) {
                            priceAgentSavePercentage.setText(getString(R.string.x_percent, Integer.valueOf(discount)));
                            if (priceAgentBadge.getTag() == null) {
                                priceAgentBadge.setTag("running");
                                priceAgentBadge.postDelayed(new VintageDetailsAnimateRunnable(this), 1000L);
                            }
                        }
                    }
                }
            }
        }
        // hasDeal says the final selected price carries a deal. Only then are the editor's note,
        // the country manager request and the deal's critic reviews bound, and only then does
        // lastCheckoutPrice change.
        if (hasDeal != 0) {
            Deal deal = this.selectedCheckoutPrice.deal;
            if (deal != null) {
                PromoPageInformation promoPageInformation = deal.promo_page_information;
                if (promoPageInformation != null && !TextUtils.isEmpty(promoPageInformation.editors_note)) {
                    EditorNoteAdapter editorNoteBinder = this.editorialBinder;
                    if (editorNoteBinder != null) {
                        CheckoutPriceBackend checkoutPrice = this.selectedCheckoutPrice;
                        editorNoteBinder.noteBound.set(true);
                        editorNoteBinder.checkoutPrice = checkoutPrice;
                        markBinderChanged(this.editorialBinder);
                        refreshBinder(this.editorialBinder);
                    }
                    // The country manager is requested at most while the field is null, with the
                    // stored country preference (an empty string when unset) as both country
                    // arguments and the state code from the stored state.
                    if (countryManager == null) {
                        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
                        String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences()
                                .getString("pref_key_state", null), this);
                        ApiClient.getInstance().getService().getCountryManager(country, country, stateCode).enqueue(new CountryManagerCallback(this));
                    }
                }
            }
            BaseSectionAdapter criticBinder = criticReviewsBinder;
            // Deal critic reviews are applied only while getItemCount() on the critic binder returns 0. They
            // replace the binder items with the reviews of the selected deal.
            if (criticBinder != null && criticBinder.getItemCount() == 0) {
                Deal dealWithReviews = this.selectedCheckoutPrice.deal;
                if (dealWithReviews != null) {
                    List<CriticReview> dealCriticReviews = dealWithReviews.critic_reviews;
                    if (dealCriticReviews != null && !dealCriticReviews.isEmpty()) {
                        CriticReviewsAdapter reviewsBinder = criticReviewsBinder;
                        CheckoutPrice checkoutPrice = this.selectedCheckoutPrice;
                        Objects.requireNonNull(reviewsBinder);
                        ArrayList<CriticReviewsAdapter.CriticItem> items = new ArrayList<>();
                        for (CriticReview review : checkoutPrice.deal.critic_reviews) {
                            items.add(new CriticReviewItem(reviewsBinder, review));
                        }
                        reviewsBinder.critics = items;
                        reviewsBinder.refresh();
                        markBinderChanged(criticReviewsBinder);
                        refreshBinder(criticReviewsBinder);
                    }
                }
            }
            // Set before checkShowCriticReviews runs below, so once a deal is selected the regular
            // expert reviews stay hidden in favour of the deal's reviews.
            lastCheckoutPrice = this.selectedCheckoutPrice;
        }
        checkShowCriticReviews();
        refreshBinder(priceBinder);
        // A response with no primary merchant entries queues one SimilarWinesJob, unless one was
        // already requested or the buy-similar section already has items. Its result comes back as
        // a VintageCompare event.
        if (noPrices != 0 && !buySimilarRequested) {
            BaseSectionAdapter similarBinder = this.buySimilarBinder;
            if (similarBinder == null || similarBinder.getItemCount() == 0) {
                buySimilarRequested = true;
                MainApplication.sessionManager.addJob(new SimilarWinesJob(vintageId));
            }
        }
    }

    /**
     * Fills displayedCriticReviews with reviews whose critic rank is below 10, and posts
     * CriticReviewsRunnable when any remain. It runs only when the critic section exists and is
     * empty, showCriticReviews is set, no deal price is recorded and criticReviews has entries. It
     * is synchronized with loadSummary, which calls it.
     */
    public final synchronized void checkShowCriticReviews() {
        BaseSectionAdapter criticBinder = criticReviewsBinder;
        if (criticBinder != null && criticBinder.getItemCount() == 0 && showCriticReviews && lastCheckoutPrice == null
                && !criticReviews.isEmpty()) {
            displayedCriticReviews = new ArrayList<>();
            for (WineCriticReview review : criticReviews) {
                if (review.getWineCritic().getRank() < 10) {
                    displayedCriticReviews.add(review);
                }
            }
            if (!displayedCriticReviews.isEmpty()) {
                runOnUiThread(new CriticReviewsRunnable(this));
            }
        }
    }

    /**
     * Chooses which grapes the grape section shows and whether percentages appear. Corrected
     * grapes on the user vintage come first, without percentages. Next come the vintage's own
     * grapes, with percentages. Last come the wine's grapes, without percentages. It does nothing
     * until RemainingBindersTask has created the section.
     */
    public final void loadGrapes() {
        FirebaseCrashlytics.getInstance().log("setGrapes");
        if (this.grapesBinder == null) {
            return;
        }
        if (userVintage == null && localUserVintageId != null) {
            userVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        }
        UserVintage currentUserVintage = userVintage;
        boolean fromVintage;
        if (currentUserVintage != null && currentUserVintage.getLocal_corrections() != null
                && !userVintage.getLocal_corrections().getGrapeList().isEmpty()) {
            // greenDAO reset methods drop the cached to-many list, so the next getGrapeList call
            // reads the current rows from the database instead of an old copy.
            userVintage.getLocal_corrections().resetGrapeList();
            grapes = userVintage.getLocal_corrections().getGrapeList();
            fromVintage = false;
        } else {
            // The vintage may be missing when only ids were known. It is loaded by vintageId here,
            // and the id is taken back from the row.
            if (vintage == null) {
                Vintage loadedVintage = WineDatabaseHelper.getVintageDao().load(vintageId);
                vintage = loadedVintage;
                if (loadedVintage != null) {
                    vintageId = loadedVintage.getId();
                }
            }
            Vintage currentVintage = vintage;
            if (currentVintage != null) {
                currentVintage.resetGrapeList();
                List<Grape> grapeList = vintage.getGrapeList();
                grapes = grapeList;
                if (grapeList != null && !grapeList.isEmpty()) {
                    fromVintage = true;
                } else {
                    if (vintage.getLocal_wine() != null) {
                        vintage.getLocal_wine().resetGrapeList();
                        grapes = vintage.getLocal_wine().getGrapeList();
                    }
                    fromVintage = false;
                }
            } else {
                fromVintage = false;
            }
        }
        GrapesAdapter binder = this.grapesBinder;
        binder.grapes = grapes;
        // Percentages come from the GrapeToVintage rows of the section's vintageId and are rounded
        // to whole numbers, so 33.5 becomes 34. Entries are added to the section's map without
        // clearing earlier ones.
        QueryBuilder queryBuilder = WineDatabaseHelper.getGrapeToVintageDao().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition condition = GrapeToVintageDao.Properties.VintageId.eq(binder.vintageId);
        org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        List list = queryBuilder.list();
        if (list != null && !list.isEmpty()) {
            for (GrapeToVintage grapeToVintage : (List<GrapeToVintage>) list) {
                binder.percentages.put(grapeToVintage.getGrapeId(), Math.round(grapeToVintage.getPercentage()));
            }
        }
        GrapesAdapter grapesBinder = this.grapesBinder;
        grapesBinder.showPercentages = fromVintage;
        refreshBinder(grapesBinder);
    }

    @Override
    public int getAvailableVintageCount() {
        int count = 0;
        if (vintageList == null) {
            QueryBuilder queryBuilder = WineDatabaseHelper.getVintageDao().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition condition = VintageDao.Properties.Wine_id.eq(vintage.getWine_id());
            org.greenrobot.greendao.query.WhereCondition[] moreConditions = {VintageDao.Properties.Year.notIn("U.V.", "u.v.")};
            queryBuilder.where(condition, moreConditions);
            vintageList = queryBuilder.list();
        }
        List<Vintage> loadedVintages = vintageList;
        return loadedVintages != null ? loadedVintages.size() : count;
    }

    /**
     * Both colours come from one ColorSet: the bright resource fills the chip background and the
     * bold colour tints its text.
     */
    public final void setMatchChipColor(ColorSet colorSet) {
        matchForYouChip.setChipBackgroundColorResource(colorSet.bright);
        matchForYouChip.setTextColor(getBaseContext().getColor(colorSet.bold));
    }

    @Override
    public CountDownTimer getTimer() {
        return countDownTimer;
    }

    /**
     * Rebuilds criticReviews and awards from the current vintage, then the fact rows, then
     * re-checks expert reviews. It runs on SummaryTabsTask's background thread and in
     * RemainingBindersTask, so it holds the activity lock; createSummaryData copies the lists
     * under the same lock.
     */
    public final void loadSummary() {
        FirebaseCrashlytics.getInstance().log("setSummary");
        synchronized (this) {
            if (vintage == null) {
                return;
            }
            criticReviews.clear();
            if (vintage.getWineCriticReviewList() != null) {
                for (WineCriticReview review : vintage.getWineCriticReviewList()) {
                    if (review.getWineCritic() != null) {
                        // Display level 1 is always shown. Level 3 needs isMarketPriceAvailable.
                        // Level 2 also accepts a market price of type ppc. Any other level hides
                        // the review.
                        int displayLevel = review.getWineCritic().getDisplay_level();
                        boolean visible;
                        if (displayLevel != 1) {
                            if (displayLevel != 2) {
                                if (displayLevel == 3) {
                                    visible = isMarketPriceAvailable();
                                } else {
                                    visible = false;
                                }
                            } else if (isMarketPriceAvailable() || (vintage.getPriceAvailability() != null
                                    && vintage.getPriceAvailability().getMarketPrice() != null
                                    && PriceAvailabilityType.ppc.equals(vintage.getPriceAvailability().getMarketPrice()
                                    .getType()) ? 1 : 0) != 0) {
                                visible = true;
                            } else {
                                visible = false;
                            }
                        } else {
                            visible = true;
                        }
                        if (visible) {
                            WineCritic wineCritic = review.getWineCritic();
                            // A critic limited to certain countries is kept only when that list
                            // contains the stored country preference. A null or empty list keeps
                            // the review everywhere.
                            if ((wineCritic.getDisplay_countries() != null
                                    && !wineCritic.getDisplay_countries().isEmpty()
                                    && !wineCritic.getDisplay_countries()
                                    .contains(CoreApplication.instance.getPreferences().getString("pref_key_country", null)) ? 0 : 1) != 0) {
                                criticReviews.add(review);
                            }
                        }
                    }
                }
            }
            awards.clear();
            if (vintage.getAwardList() != null) {
                for (Award award : vintage.getAwardList()) {
                    boolean visible;
                    // Awards follow similar levels: 1 always shows, 2 needs any market price on
                    // the vintage, and 3 needs isMarketPriceAvailable. An award without a
                    // competition, or with any other level, is dropped.
                    if (award.getCompetition() != null) {
                        int displayLevel = award.getCompetition().getDisplay_level();
                        if (displayLevel != 1) {
                            if (displayLevel != 2) {
                                if (displayLevel != 3) {
                                    visible = false;
                                } else {
                                    visible = isMarketPriceAvailable();
                                }
                            } else if (vintage.getPriceAvailability() == null
                                    || vintage.getPriceAvailability().getMarketPrice() == null) {
                                visible = false;
                            } else {
                                visible = true;
                            }
                        } else {
                            visible = true;
                        }
                    } else {
                        visible = false;
                    }
                    if (visible) {
                        awards.add(award);
                    }
                }
            }
            updateWineFactTags();
            checkShowCriticReviews();
            return;
        }
    }

    /**
     * Starts a SummaryTabsTask only when the summary section exists. The background review event
     * also calls this.
     */
    public void loadSummaryTabs() {
        if (summaryTabsBinder != null) {
            new SummaryTabsTask(summaryTabsBinder).execute(new Void[0]);
        }
    }

    /**
     * Only makes the section visible and does not redraw it, so callers follow it with
     * refreshBinder.
     */
    public final void markBinderChanged(BaseSectionAdapter binder) {
        if (binder != null) {
            binder.visible = true;
        }
    }

    @Override
    public int getVintageCount() {
        return offerVintagesCount;
    }

    public final void updateMatchForYou() {
        // The whole block runs only when the remote match_for_you value is 1. With any other value
        // the views keep their layout state.
        if (RemoteConfigManager.getInstance().getLongValue(RemoteConfigKey.match_for_you.name()) == 1L) {
            if (userReview != null) {
                mysteryIcon.setVisibility(View.GONE);
                matchForYouView.setVisibility(View.GONE);
                recentRatingView.setVisibility(View.VISIBLE);
                recentRatingChip.setText(String.valueOf(userReview.getRating()));
                String year = userReview.getReview_vintage().getYear();
                // The year is added to the label only when the reviewed vintage's year differs
                // from this one's and is not empty. A review of the same vintage gives the plain
                // label.
                if (!userReview.getReview_vintage().getYear().equals(vintage.getYear()) && !"".equals(year)) {
                    recentRatingLabel.setText(getString(R.string.you_rated_the_year_edition_basic, year));
                } else {
                    recentRatingLabel.setText(R.string.you_rated_it_basic);
                }
            } else {
                recentRatingView.setVisibility(View.GONE);
                // Without a review of their own, the match is read from the local table by vintage
                // id. With no row, the area stays visible with the chip hidden.
                MatchPercentage percentage = WineDatabaseHelper.daoSession.getMatchPercentageDao().load(vintageId);
                matchPercentageData = percentage;
                if (percentage != null) {
                    if (!MatchPercentage.Status.NO_PREDICTION.equals(percentage.status)) {
                        MatchPercentage match = matchPercentageData;
                        // A NO_PREDICTION status, or a zero percentage with no status, hides the
                        // whole match area. In every other case the chip first fades in.
                        if (match.matchPercentage != 0 || match.status != null) {
                            matchForYouView.setVisibility(View.VISIBLE);
                            matchForYouChip.animate().alpha(1.0F).setDuration(500L).start();
                            matchForYouChip.setVisibility(View.VISIBLE);
                            matchForYouChip.setText(getString(R.string.x_percent,
                                    Integer.valueOf(matchPercentageData.matchPercentage)));
                            // INSUFFICIENT_RATING swaps the percentage for the mystery icon and a
                            // prompt to get a personal match.
                            if (MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentageData.status)) {
                                mysteryIcon.setVisibility(View.VISIBLE);
                                matchForYouChip.setVisibility(View.INVISIBLE);
                                matchForYouLabel.setText(R.string.calculate_your_personal_match);
                                matchForYouLabel.setTextColor(getColor(R.color.cash_bold));
                                return;
                            }
                            mysteryIcon.setVisibility(View.GONE);
                            matchForYouChip.setVisibility(View.VISIBLE);
                            matchForYouLabel.setTextColor(getColor(R.color.smoke_backdrop));
                            int matchPercentage = matchPercentageData.matchPercentage;
                            // Colour bands: 70 and above uses CASH, 40 to 69 uses CORK, below 40
                            // uses RUBY. For example 72 gives CASH, 55 gives CORK and 12 gives
                            // RUBY.
                            if (matchPercentage >= 70) {
                                setMatchChipColor(ColorSet.CASH);
                                return;
                            }
                            if (matchPercentage >= 40) {
                                setMatchChipColor(ColorSet.CORK);
                                return;
                            }
                            setMatchChipColor(ColorSet.RUBY);
                            return;
                        }
                    }
                    matchForYouView.setVisibility(View.GONE);
                    matchForYouChip.setVisibility(View.GONE);
                    return;
                }
                matchForYouView.setVisibility(View.VISIBLE);
                matchForYouChip.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean isLoggedIn() {
        // True when a user vintage exists, or when the screen was opened from one of these six
        // TrackingSource values. Every other source, or a null source, gives false.
        return userVintage != null || TrackingSource.GLOBAL_SEARCH.equals(fromScreen)
                || TrackingSource.ORDER_HISTORY.equals(fromScreen) || TrackingSource.VINTAGE_COMPARISON.equals(fromScreen)
                || TrackingSource.SCAN_WLS.equals(fromScreen) || TrackingSource.WINE_EXPLORER.equals(fromScreen)
                || TrackingSource.SCAN_CM.equals(fromScreen);
    }

    /**
     * Does nothing until loadMoodImage has chosen a type. Otherwise it blocks touches for 50 ms,
     * opens the full-screen mood view with a fade, passes the type, vintage id and any winery
     * sponsorship, and logs the image type label.
     */
    public void openMoodImage() {
        if (moodImageType == null) {
            return;
        }
        lockClicks(50);
        Intent intent = new Intent(this, MoodImageDetailsActivity.class);
        intent.putExtra("mood image type", moodImageType);
        intent.putExtra("VINTAGE_ID", vintageId);
        WinerySponsorshipBackend sponsorship = this.winerySponsorship;
        if (sponsorship != null) {
            intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", sponsorship);
        }
        startActivity(intent,
                ActivityOptions.makeCustomAnimation(getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out)
                .toBundle());
        Analytics.Event event = Analytics.Event.WINE_SCREEN_ACTION;
        Serializable[] params = {"Type", "Open background image", "Image type", moodImageType.label};
        CoreApplication.instance.logEventWithPayload(event, params);
    }

    @Override
    public long getVintageId() {
        return vintageId;
    }

    public final void updateAvgPrice(CheckoutPriceBackend backend) {
        avgPriceLabel.setTextColor(getResources().getColor(R.color.smoke_light, getTheme()));
        // Reloads the vintage from the database by its current id and replaces the field, so
        // vintage must already be set. The price availability is refreshed from its row before the
        // median is read.
        PriceAvailability priceAvailability = (vintage = WineDatabaseHelper.getVintageDao().load(vintage.getId()))
                .getPriceAvailability();
        if (priceAvailability != null) {
            priceAvailability.refresh();
            if (priceAvailability.getMedian() != null) {
                avgPriceView.setVisibility(View.VISIBLE);
                avgPriceLabel.setVisibility(View.VISIBLE);
                Float discountFromPrice;
                // A non-deal price with a "from" amount shows that amount in the average price
                // view. Otherwise the view takes the availability object itself.
                if (backend != null && backend.deal == null
                        && (discountFromPrice = backend.discount_from_price) != null) {
                    avgPriceView.setPrice(discountFromPrice.floatValue(), backend.currency);
                } else {
                    avgPriceView.setPrice(priceAvailability);
                }
                // The label and the tap target depend on the median type: user medians show the
                // in-app explanation text in the ruby colour, and market medians get their own
                // explanation screen. Any other type gets neither.
                if (PriceAvailabilityType.user.equals(priceAvailability.getMedian().getType())) {
                    avgPriceLabel.setText(R.string.based_on_prices_from_soltator);
                    avgPriceLabel.setTextColor(getResources().getColor(R.color.ruby_bold, getTheme()));
                    avgPriceView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            VintageDetailsActivity.this.startActivity(new Intent(VintageDetailsActivity.this.getBaseContext(),
                                    ExplainUserPricePopupActivity.class));
                        }
                    });
                } else if (PriceAvailabilityType.market.equals(priceAvailability.getMedian().getType())) {
                    avgPriceView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            VintageDetailsActivity.this.startActivity(new Intent(VintageDetailsActivity.this.getBaseContext(),
                                    ExplainMarketPricePopupActivity.class));
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean isPro() {
        return fromPriceAgent;
    }

    /**
     * Touches are blocked for the platform's medium animation time even when there is no image to
     * open. The merchant id is sent only when the selected entry has at least one price.
     */
    public void openPhotoViewer() {
        lockClicks(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        if (mainImageUri != null) {
            Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> pair = selectedMerchantPrices;
            Long noLabelId = null;
            Object second;
            Long selectedMerchantId;
            if (pair != null && pair.first != null && (second = pair.second) != null && !((ArrayList) second).isEmpty()) {
                selectedMerchantId = selectedMerchantPrices.first.getId();
            } else {
                selectedMerchantId = null;
            }
            UserVintage currentUserVintage = userVintage;
            Uri uri;
            String userImage;
            if (currentUserVintage != null && (uri = UserVintageUtils.getImageUri(currentUserVintage)) != null) {
                userImage = uri.toString();
            } else {
                userImage = null;
            }
            MerchantCheckoutPricesAndAvailability availability;
            UserVintage userVintageForArgs;
            LabelScan scan;
            ShowImageActivity.ShowImageArgs args;
            // The photo viewer gets the price availability, vintage id, local user vintage id, the
            // price chosen in the price section, the merchant, the label scan id, the user image,
            // the source and the screen, each null when absent.
            args = new ShowImageActivity.ShowImageArgs((availability = checkoutAvailability) != null ? availability.availability : null,
                    vintageId, (userVintageForArgs = userVintage) != null ? userVintageForArgs.getLocal_id() : null,
                    priceBinder.selectedPrice, selectedMerchantId,
                    (scan = labelScan) != null ? scan.getLocal_id() : noLabelId, userImage, source, fromScreen);
            ViewUtils.startShowImageActivity(this, mainImageUri.toString(), mainImage, args);
            refreshBinder(headerBinder);
        }
    }

    public void startActivityForResultWithBundle(Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The header and price sections both keep their own reference to the user vintage, so each one
     * is updated and refreshed together.
     */
    public final void refreshUserVintageBinders(UserVintage userVintage) {
        VintageDetailsAdapter header = this.headerBinder;
        header.userVintage = userVintage;
        refreshBinder(header);
        BuyItemAdapter binder = priceBinder;
        binder.userVintage = userVintage;
        refreshBinder(binder);
    }

    @Override
    public void onUserVintageSelected(UserVintage userVintage) {
        localUserVintageId = userVintage.getLocal_id();
        this.userVintage = userVintage;
        if (recyclerView.getAdapter() != null) {
            VintageDetailsAdapter header = this.headerBinder;
            header.userVintage = userVintage;
            refreshBinder(header);
            BuyItemAdapter binder = priceBinder;
            binder.userVintage = userVintage;
            refreshBinder(binder);
            WineLogAdapter logBinder = cellarBinder;
            if (logBinder != null) {
                try {
                    logBinder.infoAdapter.removeItem(LogSection.SectionType.OTHER_WINES);
                } catch (Exception exception) {
                    FirebaseCrashlytics.getInstance().log("Look for me and see if this is still actual...");
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
                int otherVintagesCount = UserVintageQueries.countOtherVintages(vintage);
                // The row is added back only when UserVintageQueries.countOtherVintages finds more
                // than zero.
                if (otherVintagesCount > 0) {
                    cellarBinder.addOtherWinesItem(vintage, otherVintagesCount);
                    cellarBinder.refresh();
                    refreshBinder(cellarBinder);
                }
            }
        }
    }

    @Override
    public void setTimer(CountDownTimer timer) {
        countDownTimer = timer;
    }

    @Override
    public void onPriceRangeChanged(String minPrice, String maxPrice, long userVintageId) {
        int loaded;
        if (userVintage == null) {
            loaded = 1;
            userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
        } else {
            loaded = 0;
        }
        if (cellarBinder != null) {
            if (!TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                cellarBinder.removePriceItem();
            } else if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                cellarBinder.removePriceItem();
                cellarBinder.addPriceItem(userVintage);
            } else if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
                cellarBinder.addPriceItem(userVintage);
            }
        }
        // Only a user vintage loaded here needs to be pushed into the header and price sections;
        // one already held was shared with them before.
        if (loaded != 0) {
            refreshUserVintageBinders(userVintage);
        }
        WineLogAdapter logBinder = cellarBinder;
        if (logBinder != null) {
            logBinder.refresh();
            refreshBinder(cellarBinder);
        }
    }

    @Override
    public void trackTalleLiaView() {
        otherVintagePriceFound = true;
    }

    @Override
    public void onYesClicked(int answer) {
        if (answer == 3) {
            MainApplication.sessionManager.addJob(new DeleteVintageLocallyJob(userVintage));
            userVintage = null;
            refreshUserVintageBinders(null);
            WineLogAdapter logBinder = cellarBinder;
            if (logBinder != null) {
                logBinder.infoAdapter.items.clear();
                ReviewListAdapter reviewsBinder;
                ReviewListAdapter reviews = reviewsBinder = logBinder.reviewsAdapter;
                // Reviews are cleared while holding the reviews adapter's lock, the same lock the
                // deleted-review removal in onActivityResult holds.
                synchronized (reviewsBinder) {
                    reviews.reviews.clear();
                }
                logBinder.refresh();
                UserVintageQueries.populateWineLog(userVintage, vintage, cellarBinder, false);
            }
            binderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void prepareCountdown() {
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onWindowSelected(int startYear, int endYear) {
        if (startYear <= endYear) {
            if (userVintage == null) {
                LabelScan scan = labelScan;
                userVintage = scan != null ? UserVintageUtils.createForScan(scan, Long.valueOf(vintageId))
                        : UserVintageUtils.createForVintage(vintageId);
                if (vintage != null) {
                    // Copies the wishlist time from any wishlisted row of this user for this
                    // vintage. The query is limited to one row before unique() is called.
                    QueryBuilder wishlistQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    org.greenrobot.greendao.Property userIdProperty = UserVintageDao.Properties.User_id;
                    org.greenrobot.greendao.query.WhereCondition userCondition = AppUtils.resolveApplication(userIdProperty);
                    org.greenrobot.greendao.query.WhereCondition[] wishlistConditions = new org.greenrobot.greendao.query.WhereCondition[2];
                    org.greenrobot.greendao.Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
                    wishlistConditions[0] = AppUtils.resolveVintage(vintage, vintageIdProperty);
                    wishlistConditions[1] = UserVintageDao.Properties.Wishlisted_at.isNotNull();
                    wishlistQuery.where(userCondition, wishlistConditions);
                    if (wishlistQuery.count() > 0L) {
                        wishlistQuery.limit(1);
                        userVintage.setWishlisted_at(((UserVintage) wishlistQuery.unique()).getWishlisted_at());
                    }
                    // Copies the cellar count from this user's row with the highest cellar count,
                    // taken from rows with more than zero bottles.
                    QueryBuilder cellarQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition cellarUserCondition = AppUtils.resolveApplication(userIdProperty);
                    org.greenrobot.greendao.query.WhereCondition[] cellarConditions = new org.greenrobot.greendao.query.WhereCondition[2];
                    cellarConditions[0] = AppUtils.resolveVintage(vintage, vintageIdProperty);
                    org.greenrobot.greendao.Property cellarCountProperty = UserVintageDao.Properties.Cellar_count;
                    cellarConditions[1] = cellarCountProperty.gt(0);
                    cellarQuery.where(cellarUserCondition, cellarConditions);
                    UserVintage cellarUserVintage = (UserVintage) app.util.AppUtils.orderedUnique(cellarQuery, " DESC",
                            new org.greenrobot.greendao.Property[]{cellarCountProperty}, 1);
                    if (cellarUserVintage != null) {
                        userVintage.setCellar_count(cellarUserVintage.getCellar_count());
                    }
                    // Drops greenDAO's cached user vintage list so the loop below reads the
                    // current rows.
                    vintage.resetUserVintageList();
                }
                onUserVintageSelected(userVintage);
            }
            DrinkingWindow window = new DrinkingWindow();
            window.setStart_year(startYear);
            window.setEnd_year(endYear);
            // One new DrinkingWindow row is inserted, and the current user vintage and every user
            // vintage of this vintage point to its id. The save job then sends the change.
            long insert = WineDatabaseHelper.getDrinkingWindowDao().insert(window);
            userVintage.setDrinking_window_id(insert);
            userVintage.update();
            Vintage currentVintage = vintage;
            if (currentVintage != null && currentVintage.getUserVintageList() != null) {
                for (UserVintage otherUserVintage : vintage.getUserVintageList()) {
                    otherUserVintage.setDrinking_window_id(insert);
                    otherUserVintage.update();
                }
            }
            DrinkingWindowSection windowBinder = drinkingWindowBinder;
            if (windowBinder != null) {
                windowBinder.userVintage = userVintage;
                refreshBinder(windowBinder);
            }
            MainApplication.sessionManager.addJob(new DrinkingWindowSaveJob(userVintage));
        }
    }

    @Override
    public void onLearnMoreClick() {
        if (whereDidYouGetItBinder != null) {
            AppUtils.putBooleanPreference(CoreApplication.instance, "where_did_you_get_it_shown", true);
            BaseSectionAdapter binder = whereDidYouGetItBinder;
            binder.visible = false;
            refreshBinder(binder);
        }
    }

    @Override
    public int getOtherSellersCount() {
        return priceGroups.primaryCount;
    }

    @Override
    public void onYearPicked(int year) {
        if (!app.checkout.util.CheckoutUtils.isOnline()) {
            CoreApplication.showNoInternetSnackbar(this);
            return;
        }
        // 8888 stands for non-vintage and 9999 for unknown vintage
        String yearName;
        if (year == 8888) {
            yearName = "N.V.";
        } else if (year == 9999) {
            yearName = "U.V.";
        } else {
            yearName = String.valueOf(year);
        }
        UserVintage currentUserVintage = userVintage;
        if (currentUserVintage != null) {
            // Corrections are deleted before the request. The local id is read first and set back
            // afterwards before the user vintage is saved.
            if (currentUserVintage.getLocal_corrections() != null) {
                Long localId = userVintage.getLocal_id();
                userVintage.getLocal_corrections().delete();
                userVintage.setLocal_id(localId);
                userVintage.update();
            }
            contentLoadingBar.show();
            (createVintageCall = ApiClient.getInstance().getService().createNewVintage(
                    userVintage.getLocal_vintage().getWine_id(), yearName, new CreateNewVintageBody())).enqueue(new retrofit2.Callback<VintageBackend>() {
                // Both callbacks do nothing once the activity is finishing, so a late response
                // does not open a new screen from a closed one.
                @Override
                public void onFailure(Call<VintageBackend> call, Throwable throwable) {
                    if (VintageDetailsActivity.this.isFinishing()) {
                        return;
                    }
                    VintageDetailsActivity.this.contentLoadingBar.hide();
                }

                @Override
                public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                    if (VintageDetailsActivity.this.isFinishing()) {
                        return;
                    }
                    VintageDetailsActivity.this.contentLoadingBar.hide();
                    if (response.isSuccessful()) {
                        Object body = response.body();
                        if (body != null) {
                            VintageBackend backend = (VintageBackend) body;
                            VintageHelper.saveVintage(backend, false);
                            // A response without a wine gets the old vintage's wine, and a light
                            // winery on the old wine is copied to the new one, so the new row
                            // keeps what the user saw.
                            if (backend.wine == null) {
                                backend.setLocal_wine(VintageDetailsActivity.this.userVintage.getLocal_vintage().getLocal_wine());
                                backend.update();
                            }
                            if (VintageDetailsActivity.this.userVintage.getLocal_vintage().getLocal_wine().getLightWinery()
                                    != null) {
                                backend.getLocal_wine()
                                        .setLightWinery(VintageDetailsActivity.this.userVintage.getLocal_vintage()
                                        .getLocal_wine().getLightWinery());
                                backend.getLocal_wine().update();
                            }
                            Date date = UserVintageUtils.getWishlistedDate(backend);
                            if (date != null) {
                                VintageDetailsActivity.this.userVintage.setWishlisted_at(date);
                            }
                            VintageDetailsActivity.this.userVintage.setLocal_vintage(backend);
                            VintageDetailsActivity.this.userVintage.update();
                            MainApplication.sessionManager.addJob(new SaveUserVintageJob(VintageDetailsActivity.this.userVintage));
                            try {
                                // A DaoException while refreshing closes the screen instead of
                                // opening the new one.
                                VintageDetailsActivity.this.userVintage.refresh();
                            } catch (org.greenrobot.greendao.DaoException exception) {
                                Log.e(VintageDetailsActivity.LOG_TAG, "DaoException: " + exception);
                                VintageDetailsActivity.this.supportFinishAfterTransition();
                                return;
                            }
                            VintageDetailsActivity activity = VintageDetailsActivity.this;
                            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                            builder.setUserVintage(activity.userVintage);
                            builder.fromScreen = TrackingSource.PICK_THE_YEAR;
                            // The new screen is opened for the same user vintage and this one
                            // finishes, so only one details screen is left for it.
                            builder.launch();
                            VintageDetailsActivity.this.supportFinishAfterTransition();
                        }
                    }
                }
            });
        } else {
            // Without a user vintage, the new vintage is opened by its id and this screen stays
            // open.
            contentLoadingBar.show();
            (createVintageCall = ApiClient.getInstance().getService().createNewVintage(getWineId(), yearName,
                    new CreateNewVintageBody())).enqueue(new retrofit2.Callback<VintageBackend>() {
                @Override
                public void onFailure(Call<VintageBackend> call, Throwable throwable) {
                    if (VintageDetailsActivity.this.isFinishing()) {
                        return;
                    }
                    VintageDetailsActivity.this.contentLoadingBar.hide();
                }

                @Override
                public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                    if (VintageDetailsActivity.this.isFinishing()) {
                        return;
                    }
                    VintageDetailsActivity.this.contentLoadingBar.hide();
                    if (response.isSuccessful()) {
                        Object body = response.body();
                        if (body != null) {
                            VintageBackend backend = (VintageBackend) body;
                            VintageHelper.saveVintage(backend, false);
                            VintageDetailsActivity activity = VintageDetailsActivity.this;
                            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                            builder.setVintageId(backend.getId());
                            builder.fromScreen = TrackingSource.PICK_THE_YEAR;
                            builder.launch();
                        }
                    }
                }
            });
        }
    }

    @Override
    public Vintage getVintage() {
        return vintage;
    }

    @Override
    public void selectPrice(CheckoutPriceBackend checkoutPrice) {
        this.recordedCheckoutPrice = checkoutPrice;
    }

    @Override
    public void onVcPriceChanged(Float rating, boolean fromButton) {
        if (fromButton) {
            Analytics.Event event = Analytics.Event.WINE_BUTTON_RATINGS;
            Serializable[] params = {"rating", rating, " ratings count",
                    vintage.getLocal_statistics() != null ? vintage.getLocal_statistics().getRatings_count() : "0"};
            CoreApplication.instance.logEventWithPayload(event, params);
        }
        LabelScan scan = labelScan;
        Long labelLocalId = scan != null ? scan.getLocal_id() : null;
        LabelScan scanForId = labelScan;
        ActivityLauncher.openReviewForResult(this, userVintage, vintage, rating, labelLocalId,
                scanForId != null ? scanForId.getId() : null);
    }

    @Override
    public boolean hasAdditionalOffers() {
        return otherVintagePriceFound;
    }

    @Override
    public TrackingPage getTrackingPage() {
        return TrackingPage.WINE_PAGE;
    }

    @Override
    public boolean hasTemperatureControl() {
        return readOnly;
    }

    /**
     * Applies results from child screens. Missing extras are replaced by an empty bundle so the key
     * lookups below never get null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each request code has its own branch below. Every one that uses the
        // LOCAL_USER_VINTAGE_ID extra checks it is above 0, which also covers the missing key,
        // since Bundle.getLong returns 0 then.
        super.onActivityResult(requestCode, resultCode, intent);
        FirebaseCrashlytics.getInstance().log("requestCode: " + requestCode);
        FirebaseCrashlytics.getInstance().log("resultCode: " + resultCode);
        String tag = VintageDetailsActivity.LOG_TAG;
        Bundle extras;
        if (intent != null && intent.getExtras() != null) {
            extras = intent.getExtras();
        } else {
            extras = new Bundle();
        }
        if (requestCode != 2000) {
            int index = 0;
            if (requestCode != 2001) {
                if (requestCode != 2010) {
                    if (requestCode != 6000) {
                        if (requestCode != 7000) {
                            if (requestCode != 14634) {
                                if (requestCode != 20011) {
                                    // Request 35877: a cancelled result with at least one
                                    // adventure recolours the flurp button from the first
                                    // adventure, sets its click listener and shows it. Any other
                                    // result returns with no change.
                                    if (requestCode == 35877) {
                                        Log.e(tag, "FLURPED");
                                        if (resultCode == RESULT_CANCELED) {
                                            List<androidx.core.util.Pair<UserAdventure, Challenge>> adventureList = this.adventures;
                                            if (adventureList != null && !adventureList.isEmpty() && this.adventures.get(0) != null
                                                    && this.adventures.get(0).first != null) {
                                                int[] colors = AdventureManager.parseColors(this.adventures.get(0).first.adventure);
                                                flurpFab.setColorNormal(colors[0]);
                                                flurpFab.setColorPressed(colors[1]);
                                                flurpFab.setColorRippleResId(R.color.white_text_20);
                                                flurpFab.setOnClickListener(new FlurpFabClickListener(this));
                                                flurpFab.setVisibility(View.INVISIBLE);
                                                flurpFab.show(true);
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    // Request 2012: an OK result replaces the place row in the log
                                    // with one from the current user vintage.
                                    if (requestCode == 2012) {
                                        if (resultCode == RESULT_OK) {
                                            WineLogAdapter logBinder = cellarBinder;
                                            if (logBinder != null) {
                                                logBinder.removePlaceItem();
                                                UserVintage currentUserVintage = userVintage;
                                                if (currentUserVintage != null) {
                                                    cellarBinder.addPlaceItem(currentUserVintage);
                                                }
                                                cellarBinder.refresh();
                                                refreshBinder(cellarBinder);
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    // Request 2013: an OK result replaces the log's price row. The
                                    // engagement screens are also started with 2013, so their OK
                                    // results take this path too.
                                    if (requestCode == 2013) {
                                        if (resultCode == RESULT_OK) {
                                            WineLogAdapter logBinder = cellarBinder;
                                            if (logBinder != null) {
                                                logBinder.removePriceItem();
                                                UserVintage currentUserVintage = userVintage;
                                                if (currentUserVintage != null) {
                                                    cellarBinder.addPriceItem(currentUserVintage);
                                                }
                                                cellarBinder.refresh();
                                                refreshBinder(cellarBinder);
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    // Request 3001: an OK result without a deleted review reloads
                                    // the user vintage named in the extras, updates the review
                                    // tabs, may open the taste feedback and sets
                                    // pendingReviewRefresh for the next ReviewSavedEvent.
                                    if (requestCode == 3001) {
                                        if (resultCode == RESULT_OK) {
                                            if (!extras.containsKey("deleted_review_id")) {
                                                long userVintageId = extras.getLong("LOCAL_USER_VINTAGE_ID");
                                                if (userVintageId > 0L) {
                                                    onUserVintageSelected(userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId));
                                                }
                                                ReviewTabsSection reviewBinder = userReviewBinder;
                                                if (reviewBinder != null) {
                                                    reviewBinder.setVintage(userVintage);
                                                    refreshBinder(userReviewBinder);
                                                }
                                                showReviewPrompt();
                                                AppUtils.putBooleanPreference(CoreApplication.instance, "howdoyoulike_text_shown", true);
                                                pendingReviewRefresh = true;
                                            }
                                            // With a log section, its reviews are reloaded and the
                                            // first becomes userReview, so the match area switches
                                            // to the user's rating.
                                            if (cellarBinder != null) {
                                                List<Review> list = ReviewHelper.findReviews(vintage.getWine_id(), CoreApplication.getCurrentUserId());
                                                if (!list.isEmpty()) {
                                                    userReview = list.get(0);
                                                    cellarBinder.setReviews(list);
                                                    cellarBinder.refresh();
                                                    refreshBinder(cellarBinder);
                                                }
                                            }
                                            updateMatchForYou();
                                        }
                                        // Runs for every result of this request: a failed refresh
                                        // is ignored and the price and style sections are redrawn.
                                        UserVintage currentUserVintage = userVintage;
                                        if (currentUserVintage != null) {
                                            try {
                                                currentUserVintage.refresh();
                                            } catch (Exception ignored) {}
                                        }
                                        refreshBinder(priceBinder);
                                        refreshBinder(wineStyleBinder);
                                        return;
                                    }
                                    // Request 3002: an OK result reloads the log's reviews. Every
                                    // result refreshes the user vintage, redraws prices and
                                    // re-reads the first review before updating the match area.
                                    if (requestCode == 3002) {
                                        if (resultCode == RESULT_OK) {
                                            WineLogAdapter logBinder = cellarBinder;
                                            if (logBinder != null) {
                                                logBinder.setReviews(ReviewHelper.findReviews(vintage.getWine_id(), CoreApplication.getCurrentUserId()));
                                                cellarBinder.refresh();
                                                refreshBinder(cellarBinder);
                                            }
                                        }
                                        UserVintage currentUserVintage = userVintage;
                                        if (currentUserVintage != null) {
                                            try {
                                                currentUserVintage.refresh();
                                            } catch (Exception ignored) {}
                                        }
                                        refreshBinder(priceBinder);
                                        userReview = ReviewHelper.findFirstReviewForWine(vintage.getWine_id());
                                        updateMatchForYou();
                                        return;
                                    }
                                    switch (requestCode) {
                                        // 2003 breaks out of this switch and so reaches the OK
                                        // handling placed after it, the same one used for 20011.
                                        case 2003:
                                            break;
                                        // Request 2004, whatever the result: the log's wishlist
                                        // row is removed and added back only when the user vintage
                                        // still has a wishlist time.
                                        case 2004:
                                            if (cellarBinder != null) {
                                                UserVintage currentUserVintage = userVintage;
                                                if (currentUserVintage != null) {
                                                    if (currentUserVintage.getWishlisted_at() == null) {
                                                        cellarBinder.removeWishlistedItem();
                                                    } else {
                                                        cellarBinder.removeWishlistedItem();
                                                        cellarBinder.addWishlistedItem(userVintage, vintage);
                                                    }
                                                    cellarBinder.refresh();
                                                    refreshBinder(cellarBinder);
                                                }
                                            }
                                            return;
                                        // Request 2005 with OK: the flags in the extras decide
                                        // whether to open a new details screen. They are checked
                                        // in the order created, year changed, wine changed,
                                        // rematched, and the first one found finishes this screen.
                                        case 2005:
                                            if (resultCode == RESULT_OK) {
                                                CoreApplication.instance.getPreferences().edit().putBoolean("successful_edit", true)
                                                        .apply();
                                                if (extras.containsKey("arg_user_vintage_created")) {
                                                    long createdId = extras.getLong("arg_user_vintage_created", -1L);
                                                    if (createdId != -1L) {
                                                        UserVintage createdUserVintage = WineDatabaseHelper.getUserVintageDao().load(createdId);
                                                        userVintage = createdUserVintage;
                                                        if (createdUserVintage != null) {
                                                            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                                                            builder.setUserVintage(createdUserVintage);
                                                            builder.fromScreen = fromScreen;
                                                            builder.launch();
                                                            supportFinishAfterTransition();
                                                            return;
                                                        }
                                                    }
                                                    return;
                                                }
                                                if (extras.getBoolean("arg_year_changed", false)) {
                                                    try {
                                                        userVintage.refresh();
                                                    } catch (org.greenrobot.greendao.DaoException exception) {
                                                        Log.e(VintageDetailsActivity.LOG_TAG, "DaoException: " + exception);
                                                        supportFinishAfterTransition();
                                                        return;
                                                    }
                                                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                                                    builder.setUserVintage(userVintage);
                                                    builder.fromScreen = TrackingSource.CHANGE_WINE;
                                                    builder.launch();
                                                    supportFinishAfterTransition();
                                                    return;
                                                }
                                                if (extras.getBoolean("arg_wine_changed", false)) {
                                                    try {
                                                        userVintage.refresh();
                                                    } catch (org.greenrobot.greendao.DaoException exception) {
                                                        Log.e(VintageDetailsActivity.LOG_TAG, "DaoException: " + exception);
                                                        supportFinishAfterTransition();
                                                        return;
                                                    }
                                                    // The new screen's source records how the wine was
                                                    // changed: CHANGE_WINE_SERACH when opened from
                                                    // search, CHANGE_WINE_LIGHT when the wine has a
                                                    // light winery, otherwise CHANGE_WINE.
                                                    TrackingSource screen = extras.getBoolean("FROM_SEARCH", false)
                                                            ? TrackingSource.CHANGE_WINE_SERACH
                                                            : userVintage.getLocal_vintage() != null
                                                            && userVintage.getLocal_vintage().getLocal_wine() != null
                                                            && userVintage.getLocal_vintage().getLocal_wine().getLightWinery()
                                                            != null ? TrackingSource.CHANGE_WINE_LIGHT : TrackingSource.CHANGE_WINE;
                                                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                                                    builder.setUserVintage(userVintage);
                                                    builder.fromScreen = screen;
                                                    builder.launch();
                                                    supportFinishAfterTransition();
                                                    return;
                                                }
                                                if (extras.getBoolean("arg_rematched", false)) {
                                                    ActivityLauncher.openLabelScan(this, userVintage.getLabelScan(), userVintage, null, null);
                                                    supportFinishAfterTransition();
                                                    return;
                                                }
                                            }
                                            return;
                                        default:
                                            return;
                                    }
                                }
                                // OK handling for 20011, also reached by 2003: the user vintage
                                // and its review are refreshed, and any failure here closes the
                                // screen.
                                if (resultCode == RESULT_OK) {
                                    AppUtils.putBooleanPreference(CoreApplication.instance, "howdoyoulike_text_shown", true);
                                    UserVintage currentUserVintage = userVintage;
                                    if (currentUserVintage != null) {
                                        try {
                                            currentUserVintage.refresh();
                                            if (userVintage.getLocal_review() != null) {
                                                userVintage.getLocal_review().refresh();
                                            }
                                        } catch (Exception exception) {
                                            Log.e(VintageDetailsActivity.LOG_TAG, "Exception :" + exception);
                                            supportFinishAfterTransition();
                                            return;
                                        }
                                    }
                                    // A deleted review is removed from the log by local id while
                                    // holding the reviews adapter's lock. This step reads
                                    // cellarBinder without a null test, so it relies on
                                    // RemainingBindersTask having run.
                                    long deletedReviewId = extras.getLong("deleted_review_id", -1L);
                                    if (deletedReviewId != -1L) {
                                        ReviewListAdapter reviewsBinder = cellarBinder.reviewsAdapter;
                                        synchronized (reviewsBinder) {
                                            for (; index < reviewsBinder.reviews.size(); index++) {
                                                if (deletedReviewId == reviewsBinder.getReviewAt(index).getLocal_id().longValue()) {
                                                    reviewsBinder.reviews.remove(index);
                                                    reviewsBinder.notifySectionItemRemoved(index);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    refreshBinder(userReviewBinder);
                                    refreshBinder(priceBinder);
                                }
                            } else if (resultCode == RESULT_OK) {
                                // Request 14634 with OK: the user vintage is reloaded if named,
                                // then the log's place row is replaced.
                                long userVintageId = extras.getLong("LOCAL_USER_VINTAGE_ID");
                                if (userVintageId > 0L) {
                                    refreshUserVintageBinders(userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId));
                                }
                                WineLogAdapter logBinder = cellarBinder;
                                if (logBinder != null) {
                                    logBinder.removePlaceItem();
                                    UserVintage currentUserVintage = userVintage;
                                    if (currentUserVintage != null) {
                                        cellarBinder.addPlaceItem(currentUserVintage);
                                    }
                                    cellarBinder.refresh();
                                    refreshBinder(cellarBinder);
                                }
                            }
                        } else if (resultCode == RESULT_OK) {
                            // Request 7000 with OK: the user vintage is reloaded if named, then
                            // the log's price row is replaced.
                            long userVintageId = extras.getLong("LOCAL_USER_VINTAGE_ID");
                            if (userVintageId > 0L) {
                                refreshUserVintageBinders(userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId));
                            }
                            WineLogAdapter logBinder = cellarBinder;
                            if (logBinder != null) {
                                logBinder.removePriceItem();
                                UserVintage currentUserVintage = userVintage;
                                if (currentUserVintage != null) {
                                    cellarBinder.addPriceItem(currentUserVintage);
                                }
                                cellarBinder.refresh();
                                refreshBinder(cellarBinder);
                            }
                        }
                    } else if (resultCode == RESULT_OK) {
                        // Request 6000 with OK: the cellar history row comes back only when the
                        // cellar count is above 0, and the none-left row is always rebuilt.
                        long userVintageId = extras.getLong("LOCAL_USER_VINTAGE_ID");
                        if (userVintageId > 0L) {
                            refreshUserVintageBinders(userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId));
                        }
                        WineLogAdapter logBinder = cellarBinder;
                        if (logBinder != null) {
                            logBinder.infoAdapter.removeItem(LogSection.SectionType.CELLAR);
                            UserVintage currentUserVintage = userVintage;
                            if (currentUserVintage != null && currentUserVintage.getCellar_count() > 0) {
                                cellarBinder.addCellarHistoryItem(userVintage, vintage);
                            }
                            cellarBinder.infoAdapter.removeItem(LogSection.SectionType.CELLAR_NONE_LEFT);
                            cellarBinder.addCellarNoneLeftItem(userVintage);
                            cellarBinder.refresh();
                            refreshBinder(cellarBinder);
                        }
                    }
                } else if (resultCode == RESULT_OK) {
                    // Request 2010 with OK: the log's price row is replaced with the current user
                    // vintage.
                    WineLogAdapter logBinder = cellarBinder;
                    if (logBinder != null) {
                        logBinder.removePriceItem();
                        UserVintage currentUserVintage = userVintage;
                        if (currentUserVintage != null) {
                            cellarBinder.addPriceItem(currentUserVintage);
                        }
                        cellarBinder.refresh();
                        refreshBinder(cellarBinder);
                    }
                }
            } else if (resultCode == RESULT_OK) {
                // Request 2001 with OK: a newly created user vintage opens a fresh details screen.
                // Otherwise grapes are reloaded, then the year, wine and rematch flags are checked
                // before a user vintage id is adopted.
                if (extras.containsKey("arg_user_vintage_created")) {
                    long createdId = extras.getLong("arg_user_vintage_created", -1L);
                    if (createdId != -1L) {
                        UserVintage createdUserVintage = WineDatabaseHelper.getUserVintageDao().load(createdId);
                        userVintage = createdUserVintage;
                        if (createdUserVintage != null) {
                            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                            builder.setUserVintage(createdUserVintage);
                            builder.fromScreen = fromScreen;
                            builder.launch();
                            supportFinishAfterTransition();
                            return;
                        }
                    }
                }
                loadGrapes();
                if (intent != null) {
                    if (intent.getBooleanExtra("arg_year_changed", false)
                            || intent.getBooleanExtra("arg_wine_changed", false)) {
                        try {
                            userVintage.refresh();
                        } catch (org.greenrobot.greendao.DaoException exception) {
                            Log.e(VintageDetailsActivity.LOG_TAG, "DaoException: " + exception);
                            supportFinishAfterTransition();
                            return;
                        }
                        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                        builder.setUserVintage(userVintage);
                        builder.fromScreen = TrackingSource.CHANGE_WINE;
                        builder.launch();
                        supportFinishAfterTransition();
                        return;
                    }
                    if (intent.getBooleanExtra("arg_rematched", false)) {
                        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                        builder.setUserVintage(userVintage);
                        builder.fromScreen = TrackingSource.SCAN;
                        builder.launch();
                        supportFinishAfterTransition();
                        return;
                    }
                    // The id is adopted only when no user vintage is held yet. The load is not
                    // null-checked, so the extra has to name an existing row.
                    if (intent.hasExtra("LOCAL_USER_VINTAGE_ID") && userVintage == null) {
                        localUserVintageId = (userVintage = WineDatabaseHelper.getUserVintageDao()
                                .load(intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L))).getLocal_id();
                        WineLogAdapter logBinder = cellarBinder;
                        if (logBinder != null) {
                            logBinder.refresh();
                            refreshBinder(cellarBinder);
                            refreshBinder(priceBinder);
                        }
                    }
                }
            }
        } else {
            // Request 2000: an OK result redraws the review tabs, reloads the log's reviews and
            // may offer taste feedback. The price section is redrawn for any result.
            if (resultCode == RESULT_OK) {
                refreshBinder(userReviewBinder);
                List<Review> list = ReviewHelper.findReviews(vintage.getWine_id(), CoreApplication.getCurrentUserId());
                WineLogAdapter logBinder = cellarBinder;
                if (logBinder != null) {
                    logBinder.setReviews(list);
                    cellarBinder.refresh();
                    refreshBinder(cellarBinder);
                }
                showReviewPrompt();
            }
            refreshBinder(priceBinder);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wine_details);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        moodImage = (ImageView) findViewById(R.id.mood_image);
        parallaxVideo = (TextureView) findViewById(R.id.parallax_video);
        contentLoadingBar = (ContentLoadingProgressBar) findViewById(R.id.content_loading);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        curvedOffersBand = findViewById(R.id.curved_offers_band);
        dealBadge = findViewById(R.id.deal_badge);
        priceAgentBadge = findViewById(R.id.price_agent_badge);
        dealSavePercentage = (TextView) findViewById(R.id.deal_save_percentage);
        priceAgentSavePercentage = (TextView) findViewById(R.id.price_agent_save_percentage);
        priceAgentLabel = findViewById(R.id.price_agent_save_label);
        this.dealSaveLabel = (TextView) findViewById(R.id.deal_save_label);
        flurpFab = (FloatingActionButton) findViewById(R.id.flurp_fab);
        fabContainer = findViewById(R.id.fab_container);
        matchForYouChip = (Chip) findViewById(R.id.match_for_you_value);
        mysteryIcon = findViewById(R.id.mystery_icon);
        this.matchForYouView = findViewById(R.id.match_for_you);
        matchForYouLabel = (TextView) findViewById(R.id.match_for_you_label);
        recentRatingLabel = (TextView) findViewById(R.id.recent_rating_label);
        recentRatingChip = (Chip) findViewById(R.id.recent_rating_value);
        recentRatingView = findViewById(R.id.recent_rating);
        avgPriceView = (FancyPriceView) findViewById(R.id.avg_price_value);
        avgPriceLabel = (TextView) findViewById(R.id.avg_price_label);
        dealView = findViewById(R.id.deal);
        this.ratingCountView = (TextView) findViewById(R.id.rating_count);
        ratingGuide = (TextView) findViewById(R.id.rating_guide);
        priceAgentView = findViewById(R.id.price_agent);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(binderAdapter);
        ratingGuide.setOnClickListener(new RatingGuideClickListener(this));
        ExplainMatchClickListener2 matchClickListener = new ExplainMatchClickListener2(this);
        matchForYouChip.setOnClickListener(matchClickListener);
        mysteryIcon.setOnClickListener(matchClickListener);
        recentRatingChip.setOnClickListener(new VintageScrollClickListener(this));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("arg_skip_load_vintage_details_from_server")) {
                skipLoadFromServer = extras.getBoolean("arg_skip_load_vintage_details_from_server");
            }
            // A vintage id loads the vintage directly. A user vintage id fills the vintage from
            // the user vintage only when none was found by id.
            if (extras.containsKey("VINTAGE_ID")) {
                vintageId = extras.getLong("VINTAGE_ID");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("vintageId", Long.toString(vintageId));
                vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
            }
            if (extras.containsKey("LOCAL_USER_VINTAGE_ID")) {
                localUserVintageId = extras.getLong("LOCAL_USER_VINTAGE_ID");
                UserVintage loadedUserVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageId);
                userVintage = loadedUserVintage;
                if (loadedUserVintage != null && vintage == null) {
                    Vintage localVintage = loadedUserVintage.getLocal_vintage();
                    vintage = localVintage;
                    if (localVintage != null) {
                        vintageId = localVintage.getId();
                    }
                }
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("localUserVintageId", Long.toString(localUserVintageId));
            }
            if (extras.containsKey("local_label_id")) {
                labelScan = WineDatabaseHelper.getLabelScanDao().load(extras.getLong("local_label_id"));
            }
            if (extras.containsKey("FROM_SCREEN")) {
                if ((fromScreen = (TrackingSource) extras.getSerializable("FROM_SCREEN")) != null) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    String screenName = fromScreen.toString();
                    crashlytics.setCustomKey("fromScreen", screenName);
                    if (vintage != null) {
                        // A wine-lookup signal is queued for three sources picked by enum
                        // position, so reordering TrackingSource changes which sources send it.
                        int ordinal = fromScreen.ordinal();
                        if (ordinal == 6 || ordinal == 33 || ordinal == 84) {
                            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_WINE_LOOKUP,
                                    Long.valueOf(vintage.getWine_id())));
                        }
                    }
                }
                TrackingSource.WINE_EXPLORER.equals(fromScreen);
            }
            if (extras.containsKey("perfect_bottle_shot")) {
                perfectBottleShot = extras.getBoolean("perfect_bottle_shot");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("perfectBottleShot", Boolean.toString(perfectBottleShot));
            }
            // getLong with a default of 0, so the key being present is what makes merchantId
            // non-null.
            if (extras.containsKey("merchant_id")) {
                merchantId = extras.getLong("merchant_id", 0L);
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("merchantId", Long.toString(merchantId));
            }
            if (extras.containsKey("from_price_agent")) {
                fromPriceAgent = extras.getBoolean("from_price_agent");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("showLowestDiscountedPrice", Boolean.toString(fromPriceAgent));
            }
            if (extras.containsKey("extra_has_shared_view")) {
                hasSharedTransition = true;
            }
            if (extras.containsKey("ARG_DEEP_LINK_PRICE_ID")) {
                deepLinkPriceId = extras.getLong("ARG_DEEP_LINK_PRICE_ID");
            }
            if (extras.containsKey("ARG_DEEPLINK_PID")) {
                deepLinkPid = extras.getLong("ARG_DEEPLINK_PID");
            }
            if (extras.containsKey("ARG_DEEPLINK_SKU")) {
                deepLinkSku = extras.getString("ARG_DEEPLINK_SKU");
            }
            if (extras.containsKey("ARG_EXCLUSIVE_PRICE_MERCHANT_ID")) {
                exclusiveMerchantId = extras.getLong("ARG_EXCLUSIVE_PRICE_MERCHANT_ID");
            }
            if (extras.containsKey("editorial")) {
                editorial = extras.getBoolean("editorial");
            }
            if (extras.containsKey("source")) {
                this.source = extras.getString("source");
            }
            if (extras.containsKey("mixed_case")) {
                mixedCase = (MixedCase) extras.getSerializable("mixed_case");
            }
            // Without a vintage nothing below can run. The ids are recorded to the crash log and
            // the screen closes.
            if (vintage == null) {
                Log.w(LOG_TAG, "No vintage found to use");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("vintageId", Long.toString(vintageId));
                if (localUserVintageId != null) {
                    FirebaseCrashlytics userCrashlytics = FirebaseCrashlytics.getInstance();
                    userCrashlytics.setCustomKey("userVintageId", Long.toString(localUserVintageId));
                }
                FirebaseCrashlytics.getInstance().recordException(new Throwable("No vintage found to use for vintage details activity"));
                supportFinishAfterTransition();
                return;
            }
            if (perfectBottleShot) {
                try {
                    Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                    SensorEventListener listener = orientationListener = new SensorEventListener() {
                        @Override
                        public void onSensorChanged(SensorEvent event) {
                            if (event.sensor == rotationSensor) {
                                float[] values = event.values;
                                if (values.length > 4) {
                                    float[] rotationVector = new float[4];
                                    System.arraycopy(values, 0, rotationVector, 0, 4);
                                    VintageDetailsActivity.handleRotationVector(VintageDetailsActivity.this, rotationVector);
                                } else {
                                    VintageDetailsActivity.handleRotationVector(VintageDetailsActivity.this, values);
                                }
                            }
                        }

                        @Override
                        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
                    };
                    sensorManager.registerListener(listener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
                } catch (Exception ignored) {}
            }
            userReview = ReviewHelper.findFirstReviewForWine(vintage.getWine_id());
            // Only sparkling wines get the cork sound and the shake detector. Failures here leave
            // both unset, so hearShake does nothing.
            if (vintage.getLocal_wine() != null && WineType.SPARKLING.equals(vintage.getLocal_wine().getType_id())) {
                try {
                    corkPopPlayer = MediaPlayer.create(this, R.raw.cork_pop);
                    shakeDetector = new ShakeDetector(this);
                    shakeDetector.start(sensorManager);
                } catch (Exception ignored) {}
            }
            ImageView bottleView = (ImageView) findViewById(R.id.perfect_bottle);
            ImageView labelView = (ImageView) findViewById(R.id.wine_label);
            // The bottle view is used only for a perfect bottle shot that has a bottle image;
            // otherwise the label view becomes the main image.
            if (!perfectBottleShot || VintageHelper.getBottleImageUri(vintage) == null) {
                bottleView = labelView;
            }
            this.mainImage = bottleView;
            bottleView.setVisibility(View.VISIBLE);
            // When the label view is also the main image, the listener set on mainImage further
            // down replaces this photo-viewer listener.
            labelView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    VintageDetailsActivity.this.openPhotoViewer();
                }
            });
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowHomeEnabled(true);
                UserVintage currentUserVintage = userVintage;
                String subtitle = "";
                String wineryName;
                // The title's winery name comes from the corrected winery name, then the local
                // winery, then the light winery, and is empty otherwise.
                if (currentUserVintage != null && currentUserVintage.getLocal_corrections() != null
                        && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name())) {
                    wineryName = userVintage.getLocal_corrections().getWinery_name();
                } else {
                    Vintage currentVintage = vintage;
                    if (currentVintage != null) {
                        if (currentVintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
                                && !TextUtils.isEmpty(vintage.getLocal_wine().getLocal_winery().getName())) {
                            wineryName = vintage.getLocal_wine().getLocal_winery().getName();
                        } else if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLightWinery() != null
                                && !TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName())) {
                            wineryName = vintage.getLocal_wine().getLightWinery().getName();
                        } else {
                            wineryName = "";
                        }
                    } else {
                        wineryName = "";
                    }
                }
                supportActionBar.setTitle(wineryName);
                UserVintage correctedUserVintage = userVintage;
                String wineName;
                // With a corrected wine name the subtitle is that name plus the year (the
                // corrected year, else the vintage year). When the vintage's name is "N.V." the
                // N.V. text is used instead of a year, and a "U.V." year shows the name alone.
                if (correctedUserVintage != null && correctedUserVintage.getLocal_corrections() != null
                        && !app.util.AppUtils.isWineNameEmpty(userVintage)) {
                    wineName = userVintage.getLocal_corrections().getWine_name();
                    String vintageYear;
                    if (!app.util.AppUtils.isVintageYearEmpty(userVintage)) {
                        vintageYear = userVintage.getLocal_corrections().getVintage_year();
                    } else {
                        vintageYear = vintage.getYear();
                    }
                    if (!"U.V.".equalsIgnoreCase(vintage.getYear())) {
                        if ("N.V.".equalsIgnoreCase(vintage.getName())) {
                            wineName = AppUtils.newStringBuilder(wineName, " ").append(getString(R.string.n_v)).toString();
                        } else {
                            StringBuilder builder = AppUtils.newStringBuilder(wineName, " ");
                            if (vintageYear != null) {
                                subtitle = vintageYear;
                            }
                            wineName = builder.append(subtitle).toString();
                        }
                    }
                    subtitle = wineName;
                } else {
                    Vintage currentVintage = vintage;
                    if (currentVintage != null) {
                        Wine localWine = currentVintage.getLocal_wine();
                        if (localWine != null) {
                            // Without corrections the same rules use the local wine's name. A null
                            // year leaves a trailing space after the name.
                            String localWineName = !TextUtils.isEmpty(localWine.getName()) ? localWine.getName() : "";
                            if (!"U.V.".equalsIgnoreCase(vintage.getYear())) {
                                if ("N.V.".equalsIgnoreCase(vintage.getName())) {
                                    subtitle = AppUtils.newStringBuilder(localWineName, " ").append(getString(R.string.n_v)).toString();
                                } else {
                                    StringBuilder builder = new StringBuilder()
                                            .append(localWine.getName() != null ? localWine.getName() : "")
                                            .append(" ");
                                    if (vintage.getYear() != null) {
                                        subtitle = vintage.getYear();
                                    }
                                    subtitle = builder.append(subtitle).toString();
                                }
                            } else if (localWine.getName() != null) {
                                wineName = localWine.getName();
                                subtitle = wineName;
                            }
                        }
                    }
                }
                supportActionBar.setSubtitle(subtitle);
                ViewUtils.setActionBarTypeface(this);
            }
            View toolbarBackground = findViewById(R.id.toolbar_background);
            appBar.addOnOffsetChangedListener(new VintageAppBarOffsetListener(this, toolbarBackground));
            ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            headerBinder = new VintageDetailsAdapter(binderAdapter, this, userVintage, vintage);
            LabelScan scan;
            BuyItemAdapter newPriceBinder;
            newPriceBinder = new BuyItemAdapter(binderAdapter, this, userVintage, vintage, merchantId,
                    (scan = labelScan) != null ? scan.getLocal_id() : null);
            priceBinder = newPriceBinder;
            addBinder(headerBinder);
            addBinder(priceBinder);
            // Without highlights, prices are requested at once. With highlights, loadHighlights
            // requests them after the highlights call finishes.
            if (!VintageHelper.hasHighlights(vintage)) {
                loadMerchantPrices(vintage.getId());
            }
            loadMoodImage(vintage);
            // A restored activity has no shared element to animate, so it takes the direct reveal
            // path.
            if (bundle != null) {
                hasSharedTransition = false;
            }
            if (hasSharedTransition) {
                TransitionSet enterSet = new TransitionSet();
                // The list slides up from the bottom and the app bar slides down on return.
                Slide slide = new Slide(Gravity.BOTTOM);
                slide.addTarget(this.recyclerView);
                enterSet.setDuration(500L);
                enterSet.addTransition(slide);
                Fade fade = new Fade();
                fade.excludeTarget(android.R.id.navigationBarBackground, true);
                fade.excludeTarget(android.R.id.statusBarBackground, true);
                fade.setDuration(600L);
                enterSet.addTransition(fade);
                enterSet.excludeTarget(R.id.fab, true);
                enterSet.setInterpolator(new DecelerateInterpolator());
                // The enter set built above is not attached to the window here; only its two
                // listeners and the return set are. The enter transition waits until it is started
                // again later.
                getWindow().getSharedElementEnterTransition().addListener(new VintageDetailsTransitionListener(this));
                TransitionSet returnSet = new TransitionSet();
                Slide appBarSlide = new Slide(Gravity.TOP);
                appBarSlide.addTarget(R.id.app_bar);
                returnSet.addTransition(appBarSlide);
                returnSet.addTransition(new Slide(Gravity.BOTTOM));
                returnSet.addTransition(new Fade());
                returnSet.excludeTarget(R.id.fab, true);
                returnSet.setDuration(300L);
                returnSet.setInterpolator(new DecelerateInterpolator());
                getWindow().getSharedElementEnterTransition().addListener(new TransitionAlphaListener(this));
                getWindow().setReturnTransition(returnSet);
                supportPostponeEnterTransition();
            } else {
                revealMoodImage();
            }
            ArrayList list = new ArrayList<>();
            List transformations = list;
            Vintage currentVintage;
            // A perfect bottle image is shown without extra effects. Label images get the grey
            // background and white border transformations.
            if (perfectBottleShot && (currentVintage = vintage) != null) {
                mainImageUri = VintageHelper.getBottleImageUri(currentVintage);
            } else {
                list.add(PicassoHelper.greyBackgroundTransformation);
                list.add(PicassoHelper.whiteBorderTransformation);
            }
            if (mainImageUri == null) {
                LabelScan currentScan = labelScan;
                if (currentScan != null && currentScan.getWineImage() != null) {
                    mainImageUri = labelScan.getWineImage().getVariation_large();
                }
            }
            if (mainImageUri == null) {
                UserVintage currentUserVintage = userVintage;
                if (currentUserVintage != null) {
                    mainImageUri = UserVintageUtils.getImageUri(currentUserVintage);
                }
            }
            if (mainImageUri == null) {
                Vintage imageVintage = vintage;
                if (imageVintage != null) {
                    mainImageUri = VintageHelper.getLabelImageUri(imageVintage);
                }
            }
            // The posted runnable receives the transformation list. Without any image the
            // postponed transition is started at once so the screen is not held back.
            if (mainImageUri != null) {
                this.mainImage.post(new VintageListRunnable(this, list));
            } else {
                startPostponedEnterTransition();
                Vintage imageVintage = vintage;
                // A vintage without an image id is treated as partial: full details are fetched,
                // saved, the vintage refreshed, and its label loaded with the same
                // transformations. A successful load reloads the mood image.
                if (imageVintage == null || imageVintage.getImage_id() == null) {
                    Log.w(LOG_TAG, "Partial vintage");
                    contentLoadingBar.show();
                    getApiService().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.basic, false, null, null,
                            CoreApplication.instance.getPreferences().getString("pref_key_state", null)).enqueue(new retrofit2.Callback<VintageBackend>() {
                        @Override
                        public void onFailure(Call<VintageBackend> call, Throwable throwable) {
                            VintageDetailsActivity.this.contentLoadingBar.hide();
                        }

                        @Override
                        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                            VintageDetailsActivity.this.contentLoadingBar.hide();
                            if (response.isSuccessful()) {
                                VintageHelper.saveVintage(response.body(), false);
                                VintageDetailsActivity.this.vintage.refresh();
                                VintageDetailsActivity activity = VintageDetailsActivity.this;
                                activity.mainImageUri = VintageHelper.getLabelImageUri(activity.vintage);
                                RequestCreator request = com.squareup.picasso.Picasso.get().load(VintageDetailsActivity.this.mainImageUri);
                                request.transform(transformations);
                                request.fit();
                                request.noFade();
                                request.centerCrop();
                                request.into(VintageDetailsActivity.this.mainImage, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        VintageDetailsActivity activity = VintageDetailsActivity.this;
                                        activity.loadMoodImage(activity.vintage);
                                    }

                                    @Override
                                    public void onError(Exception exception) {}
                                });
                            }
                        }
                    });
                }
            }
            BottomNavigationBehavior behavior = new BottomNavigationBehavior<>();
            ((CoordinatorLayout.LayoutParams) fabContainer.getLayoutParams()).setBehavior(behavior);
            // The main image gets its own click listener, which replaces the label's photo-viewer
            // listener when both are the same view.
            this.mainImage.setOnClickListener(new VintageDetailsClickListener2(this));
            Statistics statistics = VintageHelper.getRatingStatistics(vintage);
            RatingBar starRating = (RatingBar) findViewById(R.id.star_rating);
            TextView ratingView = (TextView) findViewById(R.id.rating);
            View ratingBadge = findViewById(R.id.rating_badge);
            View noRatingStar = findViewById(R.id.no_rating_star);
            View notEnoughRatings = findViewById(R.id.not_enough_ratings);
            View ratingWithCount = findViewById(R.id.rating_with_count);
            View notRated = findViewById(R.id.not_rated);
            Float ratingsAverage = statistics.ratingsAverage;
            // An average above 0 shows stars and the number. With no average the not-rated view is
            // shown, and with no count the not-enough-ratings view.
            if (ratingsAverage != null && ratingsAverage > 0.0F) {
                noRatingStar.setVisibility(View.GONE);
                ratingWithCount.setVisibility(View.VISIBLE);
                starRating.setRating(statistics.ratingsAverage);
                ratingView.setText(String.valueOf(statistics.ratingsAverage));
                Integer ratingsCount = statistics.ratingsCount;
                if (ratingsCount != null && ratingsCount.intValue() > 0) {
                    this.ratingCountView.setVisibility(View.VISIBLE);
                    this.ratingCountView.setTextColor(getColor(R.color.smoke));
                    Integer statisticsRatingsCount = statistics.ratingsCount;
                    if (statisticsRatingsCount == null) {
                        this.ratingCountView.setText(null);
                    } else {
                        int round = Math.round(statisticsRatingsCount.intValue());
                        // Below the threshold, fewer than VintageHelper.MIN_RATINGS_COUNT ratings
                        // gives the "only x ratings" text, and any more gives the "based on all
                        // vintages" text, both in the ruby colour.
                        if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
                            int intValue = statistics.ratingsCount;
                            if (intValue < VintageHelper.MIN_RATINGS_COUNT) {
                                this.ratingCountView.setText(getResources()
                                        .getQuantityString(R.plurals.only_x_rating_redesign,
                                        statistics.ratingsCount.intValue(), statistics.ratingsCount));
                                this.ratingCountView.setTextColor(getColor(R.color.ruby_bold));
                            } else {
                                this.ratingCountView.setText(R.string.rating_based_on_all_vintages);
                                this.ratingCountView.setTextColor(getColor(R.color.ruby_bold));
                            }
                        } else {
                            int intValue = statistics.ratingsCount;
                            // Above the threshold, the plural count text is used, switching to the
                            // low-count wording in the ruby colour when the count is under the
                            // minimum.
                            if (intValue >= VintageHelper.MIN_RATINGS_COUNT) {
                                this.ratingCountView.setText(getResources()
                                        .getQuantityString(R.plurals.ratings_count_redesign, round,
                                        Integer.valueOf(round)));
                            } else {
                                this.ratingCountView.setText(getResources()
                                        .getQuantityString(R.plurals.ratings_count_low_redesign, round,
                                        Integer.valueOf(round)));
                                this.ratingCountView.setTextColor(getColor(R.color.ruby_bold));
                            }
                        }
                    }
                    ratingBadge.setOnClickListener(new RatingBadgeClickListener(this));
                    // The rating guide is posted after three seconds, only while it has not been
                    // dismissed and the local database holds at most three user vintages.
                    if (!CoreApplication.instance.getPreferences().getBoolean("rating_guide_dismissed", false)
                            && WineDatabaseHelper.getUserVintageDao().count() <= 3L) {
                        ratingGuide.postDelayed(new RatingExplainRunnable(this, statistics), 3000L);
                    }
                } else {
                    notEnoughRatings.setVisibility(View.VISIBLE);
                }
            } else {
                notRated.setVisibility(View.VISIBLE);
            }
            moodImage.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    VintageDetailsActivity.this.openMoodImage();
                }
            });
            parallaxVideo.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    VintageDetailsActivity.this.openMoodImage();
                }
            });
            return;
        }
        // Reached only when the intent has no extras at all.
        supportFinishAfterTransition();
    }

    @Override
    public void onDestroy() {
        // Background work is stopped before super.onDestroy: the load thread's flag, the timer and
        // any create-vintage request. Media and the shake detector are released afterwards.
        VintageLoadThread loadThread = this.vintageLoadThread;
        if (loadThread != null) {
            loadThread.running.set(false);
        }
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
        Call<VintageBackend> call = this.createVintageCall;
        if (call != null) {
            call.cancel();
            this.createVintageCall = null;
        }
        super.onDestroy();
        MediaPlayer player = backgroundVideoPlayer;
        if (player != null) {
            player.stop();
            backgroundVideoPlayer.release();
            backgroundVideoPlayer = null;
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }
        if (corkPopPlayer != null) {
            corkPopPlayer.release();
            corkPopPlayer = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(WineReviewsLoadedEvent event) {
        FirebaseCrashlytics.getInstance().log("WineReviewsLoadedEvent");
        if (event.vintageId.longValue() == vintageId) {
            loadSummaryTabs();
            List<Review> list = ReviewHelper.findReviews(vintage.getWine_id(), CoreApplication.getCurrentUserId());
            runOnUiThread(new WineReviewsRunnable(this, list));
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WinesChangedEvent event) {
        FirebaseCrashlytics.getInstance().log("WinesChangedEvent");
        // A user vintage without a price id loses the log's price row.
        if (cellarBinder != null && userVintage != null && userVintage.getPrice_id() == null) {
            cellarBinder.removePriceItem();
            cellarBinder.refresh();
            refreshBinder(cellarBinder);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a listener that was never registered is wrapped in try, like pausing
            // the video.
            sensorManager.unregisterListener(orientationListener);
        } catch (Exception ignored) {}
        try {
            MediaPlayer player = backgroundVideoPlayer;
            if (player != null) {
                player.pause();
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup group = rootView;
        if (group != null) {
            // Removes blur overlays from the root view, so a blur added for another screen does
            // not remain after returning.
            jp.wasabeef.blurry.Blurry.delete(group);
        }
        recyclerView.post(new VintageDetailsRefreshRunnable3(this));
        try {
            MediaPlayer player = backgroundVideoPlayer;
            if (player != null) {
                player.start();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Appends a section to the end of the adapter's list. The order of calls is the order of
     * sections on screen.
     */
    public final void addBinder(recycler.sections.ListItem binder) {
        binderAdapter.a.add(binder);
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getCheckoutPrices() {
        return checkoutAvailabilityByVintage;
    }

    /**
     * Only users without corrections who have a review of this vintage are asked. The taste
     * feedback sheet opens when their rating count for the wine's style is above 26: 27 opens it,
     * 26 does not.
     */
    public void showReviewPrompt() {
        UserVintage currentUserVintage = userVintage;
        if (currentUserVintage == null || currentUserVintage.getLocal_corrections() == null) {
            QueryBuilder reviewQuery = WineDatabaseHelper.getReviewDao().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition userCondition = AppUtils.resolveApplication(ReviewDao.Properties.UserId);
            org.greenrobot.greendao.query.WhereCondition[] vintageConditions = {ReviewDao.Properties.VintageId.eq(vintageId)};
            reviewQuery.where(userCondition, vintageConditions);
            reviewQuery.limit(1);
            if ((Review) reviewQuery.unique() != null) {
                Vintage currentVintage = vintage;
                UserWineStyle style;
                if (currentVintage != null && currentVintage.getLocal_wine() != null
                        && vintage.getLocal_wine().getStyle_id() != null) {
                    QueryBuilder styleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition styleUserCondition = AppUtils.resolveApplication(UserWineStyleDao.Properties.User_id);
                    org.greenrobot.greendao.query.WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(vintage.getLocal_wine().getStyle_id())};
                    styleQuery.where(styleUserCondition, styleConditions);
                    styleQuery.limit(1);
                    style = (UserWineStyle) styleQuery.unique();
                } else {
                    style = null;
                }
                if (style != null && style.getRatings_count() > 26) {
                    Analytics.Event event = Analytics.Event.TASTE_SUMMARY_STRUCTURE_FEEDBACK_REQUEST;
                    Serializable[] params = new Serializable[0];
                    CoreApplication.instance.logEventWithPayload(event, params);
                    showTasteFeedback(true);
                }
            }
        }
    }

    /**
     * Logs the edit and opens the taste structure sheet with the vintage id, the user vintage id
     * if any, whether it follows a new review, the wine type and both the loaded and the user's
     * structure, each of which may be null.
     */
    public void showTasteFeedback(boolean openedAfterReview) {
        Analytics.Event event = Analytics.Event.TASTE_SUMMARY_CARD_EDIT;
        Serializable[] params = new Serializable[0];
        CoreApplication.instance.logEventWithPayload(event, params);
        if (feedbackUserVintageId == null) {
            feedbackUserVintageId = localUserVintageId;
        }
        Wine localWine = vintage.getLocal_wine();
        long currentVintageId = vintageId;
        Long userVintageId = feedbackUserVintageId;
        TasteCharacteristics.Structure structure = null;
        WineType type = localWine != null ? localWine.getType_id() : null;
        TasteCharacteristicsAdapter.TasteState state = tasteCharacteristicsState;
        TasteCharacteristics characteristics = state.characteristics;
        if (characteristics != null) {
            structure = characteristics.structure;
        }
        TasteCharacteristics.Structure userStructure = state.userStructure;
        TasteCharacteristicsStructureFeedbackFragment fragment = new TasteCharacteristicsStructureFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("VINTAGE_ID", currentVintageId);
        if (userVintageId != null) {
            bundle.putLong("LOCAL_USER_VINTAGE_ID", userVintageId);
        }
        bundle.putBoolean("ARG_OPENED_AFTER_ADDING_REVIEW", openedAfterReview);
        bundle.putSerializable("ARG_WINE_TYPE", type);
        bundle.putSerializable("ARG_TASTE_CHARACTERISTICS_STRUCTURE", structure);
        bundle.putSerializable("ARG_USER_TASTE_CHARACTERISTICS_STRUCTURE", userStructure);
        fragment.setArguments(bundle);
        fragment.listener = new StructureFeedbackListener(this);
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Copies every list under the activity lock, so a later loadSummary that clears and refills
     * them does not change data already given to the summary section.
     */
    public final SummaryTabsAdapter.SummaryData createSummaryData() {
        synchronized (this) {
            SummaryTabsAdapter.SummaryData data;
            data = new SummaryTabsAdapter.SummaryData(vintage, userVintage, new ArrayList<>(summaryItems),
                    new ArrayList<>(criticReviews), new ArrayList<>(awards), new ArrayList<>(wineFactTags),
                    showCriticReviews && lastCheckoutPrice == null);
            return data;
        }
    }

    /**
     * Rebuilds the fact rows in a fixed order, each added only when its data is present. Missing
     * WineFacts count as an empty object, so only style, grapes and winemaker can still add rows.
     * The vintage must be set.
     */
    public final void updateWineFactTags() {
        wineFactTags.clear();
        WineFacts wineFacts = vintage.getWineFacts();
        if (wineFacts == null) {
            wineFacts = new WineFacts();
        }
        if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getWineStyle() != null
                && !TextUtils.isEmpty(vintage.getLocal_wine().getWineStyle().getName())) {
            wineFactTags.add(RegionalStyleProvider.INSTANCE);
        }
        List<Grape> grapeList = grapes;
        if (grapeList != null && !grapeList.isEmpty()) {
            wineFactTags.add(VintageGrapesProvider.instance);
        }
        // Alcohol counts when non-zero (isNonZero) or when the wine is marked non-alcoholic.
        if (isNonZero(wineFacts.getAlcohol()) || Boolean.TRUE.equals(wineFacts.getNon_alcoholic())) {
            wineFactTags.add(VintageAlcoholSupplier.instance);
        }
        Boolean isTrue = Boolean.TRUE;
        if (isTrue.equals(wineFacts.getCertified_biodynamic()) || isTrue.equals(wineFacts.getCertified_organic())) {
            wineFactTags.add(CertificationFilterProvider.INSTANCE);
        }
        if (isTrue.equals(wineFacts.getVegan_friendly()) || isTrue.equals(wineFacts.getKosher())
                || isTrue.equals(wineFacts.getMevushal())) {
            wineFactTags.add(DietaryTabProvider.INSTANCE);
        }
        if (isTrue.equals(wineFacts.getContains_milk_allergens()) || isTrue.equals(wineFacts.getContains_egg_allergens())
                || isTrue.equals(wineFacts.getContains_added_sulfites())) {
            wineFactTags.add(AllergensStyleProvider.INSTANCE);
        }
        if (wineFacts.getProduction_size_bottles() != null && wineFacts.getProduction_size_bottles().intValue() != 0) {
            wineFactTags.add(VintageBottlesProducedSupplier.instance);
        }
        if (!TextUtils.isEmpty(wineFacts.getClosure())) {
            wineFactTags.add(ClosureTransitionProvider.INSTANCE);
        }
        if (wineFacts.getOak_aged() != null && wineFacts.getOak_aged().intValue() != 0) {
            wineFactTags.add(VintageDetailsPriceTypeProvider.instance);
        }
        if (!TextUtils.isEmpty(wineFacts.getSweetness()) || isNonZero(wineFacts.getResidual_sugar_grams_per_liter())) {
            wineFactTags.add(SweetnessTypeProvider.INSTANCE);
        }
        if (isNonZero(wineFacts.getPh()) || isNonZero(wineFacts.getAcidity_grams_per_liter())) {
            wineFactTags.add(AcidityAttributeProvider.INSTANCE);
        }
        if (!TextUtils.isEmpty(wineFacts.getEan())) {
            wineFactTags.add(EanNumberProvider.instance);
        }
        if (!TextUtils.isEmpty(vintage.getWinemaker())) {
            wineFactTags.add(WinemakerRoleProvider.instance);
        }
    }

    /**
     * When the vintage has highlights, the request is made once and merchant prices are loaded
     * after it, on success or failure. Corrected user vintages and non-vintage wines skip the
     * request and load prices directly. A vintage without highlights does nothing here, since
     * onCreate already started the price load.
     */
    public final synchronized void loadHighlights() {
        Vintage currentVintage = vintage;
        if (currentVintage == null) {
            return;
        }
        if (VintageHelper.hasHighlights(currentVintage)) {
            highlightsRequested = true;
            Wine localWine = vintage.getLocal_wine();
            UserVintage currentUserVintage = userVintage;
            if (currentUserVintage != null && currentUserVintage.getLocal_corrections() != null
                    || localWine != null && Boolean.TRUE.equals(localWine.getNon_vintage())) {
                loadMerchantPrices(vintageId);
                return;
            }
            // Requests highlights for the wine with arguments 0 and 3, the stored country and the
            // stored state code.
            ApiClient.getInstance().getService()
                    .getWineHighlights(vintage.getWine_id(), 0, 3,
                    CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                    Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), this)).enqueue(new retrofit2.Callback<List<WineHighlightBackend>>() {
                @Override
                public void onFailure(Call<List<WineHighlightBackend>> call, Throwable throwable) {
                    VintageDetailsActivity activity = VintageDetailsActivity.this;
                    activity.loadMerchantPrices(activity.vintageId);
                }

                @Override
                public void onResponse(Call<List<WineHighlightBackend>> call, Response<List<WineHighlightBackend>> response) {
                    // Only a non-empty successful list replaces the highlights. The section is
                    // updated only if it already exists; otherwise RemainingBindersTask picks up
                    // wineHighlights.
                    if (response.isSuccessful()) {
                        List<WineHighlightBackend> highlights = response.body();
                        if (highlights != null && !highlights.isEmpty()) {
                            VintageDetailsActivity activity = VintageDetailsActivity.this;
                            activity.wineHighlights = highlights;
                            ReviewsAdapter binder = activity.highlightsBinder;
                            if (binder != null) {
                                binder.vintages = highlights;
                                activity.markBinderChanged(binder);
                                activity.refreshBinder(activity.highlightsBinder);
                            }
                        }
                    }
                    VintageDetailsActivity activity = VintageDetailsActivity.this;
                    activity.loadMerchantPrices(activity.vintageId);
                }
            });
        }
    }

    /**
     * Returns 0 when no vintage is loaded.
     */
    public long getWineId() {
        Vintage currentVintage = vintage;
        return currentVintage != null ? currentVintage.getWine_id() : 0L;
    }

    public final boolean hasSummaryContent() {
        // Java's && binds tighter than ||, so this is true with summary items, or with fact rows,
        // or with expert reviews or awards while they are shown. Example: no items and no facts,
        // awards present but a deal price recorded gives false.
        return summaryItems.size() > 0 || showCriticReviews && lastCheckoutPrice == null
                && (!criticReviews.isEmpty() || !awards.isEmpty()) || !wineFactTags.isEmpty();
    }

    @Override
    public String getUserLanguage() {
        return source;
    }

    /**
     * True only when the vintage has a market price whose type is in
     * PriceAvailabilityHelper.marketPriceTypes.
     */
    public final boolean isMarketPriceAvailable() {
        return vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null
                && PriceAvailabilityHelper.marketPriceTypes.contains(vintage.getPriceAvailability().getMarketPrice().getType());
    }

    /**
     * Null counts as zero. Since 0.0F != -0.0F is false, negative zero counts as zero as well.
     */
    public final boolean isNonZero(Float value) {
        return value != null && 0.0F != value.floatValue();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VintageCompare event) {
        FirebaseCrashlytics.getInstance().log("BuySimilarWinesLoadedEvent");
        // SimilarWinesJob builds the comparison with the vintage id in wineId.
        if (vintageId == event.wineId) {
            // Kept even when the section does not exist yet, so RemainingBindersTask can pass it
            // in.
            buySimilarWines = event;
            SimilarWinesSection binder = this.buySimilarBinder;
            if (binder != null) {
                binder.similarWines = event;
                markBinderChanged(binder);
                refreshBinder(this.buySimilarBinder);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdventureChallengeList event) {
        new FlurpAnimator(this, rootView, coordinatorLayout, event.adventures);
        showAdventures(event.adventures, 500);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdventureBase event) {
        if (!adventuresShown && pendingAdventureIntent != null) {
            AdventureManager lockManager;
            AdventureManager manager = lockManager = AdventureManager.getInstance();
            UserAdventure adventure;
            synchronized (lockManager) {
                List<UserAdventure> list;
                List shuffled = list = manager.userAdventures;
                ArrayList<UserAdventure> adventureList = (ArrayList) list;
                if (adventureList.isEmpty()) {
                    adventure = null;
                } else {
                    Collections.shuffle(shuffled);
                    adventure = adventureList.get(0);
                }
            }
            if (adventure != null) {
                pendingAdventureIntent.putExtra("engagement_wine_adventure_id", adventure.adventure.id);
                startActivityForResult(pendingAdventureIntent, 2013);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(MerchantSelectedEvent event) {
        EventTracker tracker = getEventTracker();
        tracker.track(event.merchantId, event.vintageId, "Merchant", event.merchantName, event.priceId,
                "BuyingOptionActivity");
        tracker.send();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CellarActionLoadedEvent event) {
        FirebaseCrashlytics.getInstance().log("CellarActionLoadedEvent");
        // Rebuilds the log's cellar history and none-left rows for this vintage.
        if (event.vintageId == vintageId) {
            WineLogAdapter logBinder = cellarBinder;
            if (logBinder != null) {
                logBinder.infoAdapter.removeItem(LogSection.SectionType.CELLAR);
                cellarBinder.addCellarHistoryItem(userVintage, vintage);
                cellarBinder.infoAdapter.removeItem(LogSection.SectionType.CELLAR_NONE_LEFT);
                cellarBinder.addCellarNoneLeftItem(userVintage);
                cellarBinder.refresh();
                refreshBinder(cellarBinder);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageDetailsLoadedEvent event) {
        FirebaseCrashlytics.getInstance().log("VintageDetailsLoadedEvent");
        if (event.vintageId != vintageId) {
            return;
        }
        vintage = WineDatabaseHelper.getVintageDao().loadDeep(vintageId);
        synchronized (this) {
            styleMedianPrice = null;
            Vintage currentVintage = vintage;
            // Value for money is requested only with a positive median price, a known wine style
            // and a rating average from 3.3 to 4.6. With 3.2, for example, no request is made and
            // highlights are marked as tracked.
            if (currentVintage != null && currentVintage.getPriceAvailability() != null
                    && PriceAvailabilityHelper.getMedianAmount(vintage.getPriceAvailability()) > 0.0F
                    && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWineStyle() != null
                    && vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() >= 3.3F
                    && vintage.getLocal_statistics().getRatings_average() <= 4.6F) {
                ApiClient.getInstance().getService()
                        .getValueForMoneyEffort(vintage.getLocal_wine().getWineStyle().getId(),
                        vintage.getLocal_statistics().getRatings_average(),
                        CoreApplication.instance.getPreferences().getString("pref_key_country", null)).enqueue(new StyleMedianPriceCallback(this));
            } else {
                highlightsTracked = true;
                FirebaseCrashlytics.getInstance().log("trackHighlights");
            }
        }
        loadSummaryTabs();
        // Reads vintageInfoBinder without a null test, so this handler relies on
        // RemainingBindersTask having run.
        if (this.vintageInfoBinder.hasContent()) {
            BaseSectionAdapter infoBinder = this.vintageInfoBinder;
            infoBinder.visible = true;
            refreshBinder(infoBinder);
        }
        loadGrapes();
        Vintage loadedVintage = vintage;
        if (loadedVintage != null && loadedVintage.getLocal_wine() != null && vintage.getLocal_wine().getWineStyle() != null) {
            markBinderChanged(wineStyleBinder);
            WineStyleAdapter styleBinder = wineStyleBinder;
            if (styleBinder != null) {
                styleBinder.vintage = vintage;
            }
            refreshBinder(styleBinder);
        }
        if (!highlightsRequested) {
            loadHighlights();
        }
        WineryAdapter currentWineryBinder = this.wineryBinder;
        if (currentWineryBinder != null) {
            currentWineryBinder.vintage = vintage;
        }
        refreshBinder(currentWineryBinder);
        BaseSectionAdapter ranking = rankingBinder;
        // The ranking is loaded only while the ranking section is still empty, so a ranking
        // already shown is not replaced.
        if (ranking != null && ranking.getItemCount() == 0) {
            VintageRanking vintageRanking = WineDatabaseHelper.getVintageRankingDao().load(vintage.getId());
            if (vintageRanking != null) {
                WineRankingAdapter binder = rankingBinder;
                binder.ranking = vintageRanking;
                markBinderChanged(binder);
                refreshBinder(rankingBinder);
            }
        }
        VintageDetailsAdapter header = this.headerBinder;
        header.vintage = vintage;
        refreshBinder(header);
        updateMatchForYou();
        FirebaseCrashlytics.getInstance().log("trackEvent107");
        Vintage refreshedVintage = vintage;
        if (refreshedVintage != null) {
            // Refresh failures, for example a row deleted meanwhile, are ignored so the screen
            // event below is still sent.
            try {
                refreshedVintage.refresh();
            } catch (org.greenrobot.greendao.DaoException ignored) {}
        }
        UserVintage refreshedUserVintage = userVintage;
        if (refreshedUserVintage != null) {
            try {
                refreshedUserVintage.refresh();
            } catch (org.greenrobot.greendao.DaoException ignored) {}
        }
        UserVintage trackedUserVintage = userVintage;
        Vintage localVintage;
        // Analytics describe the user vintage's vintage when there is one, otherwise this vintage.
        if (trackedUserVintage != null) {
            localVintage = trackedUserVintage.getLocal_vintage();
        } else {
            localVintage = vintage;
        }
        if (localVintage != null) {
            Wine localWine = localVintage.getLocal_wine();
            String wineStyleName = "";
            String wineName = localWine != null ? localVintage.getLocal_wine().getName() : "";
            String wineryName = localVintage.getLocal_wine() != null && localVintage.getLocal_wine().getLocal_winery() != null
                    ? localVintage.getLocal_wine().getLocal_winery().getName() : "";
            Vintage yearVintage = vintage;
            String year;
            if (yearVintage != null) {
                year = yearVintage.getYear();
                // Year strings are reported as numbers: "U.V." becomes "9999" and "N.V." becomes
                // "8888", the reverse of onYearPicked.
                if ("U.V.".equals(year)) {
                    year = "9999";
                } else if ("N.V.".equals(year)) {
                    year = "8888";
                }
            } else {
                year = "";
            }
            double ratingsAverage = localVintage.getLocal_statistics() != null
                    ? localVintage.getLocal_statistics().getRatings_average().floatValue() : 0.0;
            double ratingsCount = localVintage.getLocal_statistics() != null
                    ? localVintage.getLocal_statistics().getRatings_count().intValue() : 0.0;
            String currencyCode = localVintage.getPriceAvailability() != null
                    && localVintage.getPriceAvailability().getCurrency() != null
                    ? localVintage.getPriceAvailability().getCurrency().getCurrencyCode()
                    : localVintage.getLocal_verified_price() != null
                    && localVintage.getLocal_verified_price().getCurrency() != null
                    ? localVintage.getLocal_verified_price().getCurrency().getCurrencyCode() : "";
            String wineType = localVintage.getLocal_wine() != null ? "" + localVintage.getLocal_wine().getType_id() : "";
            UserVintage wishlistUserVintage = userVintage;
            boolean hasWishlist = wishlistUserVintage != null && wishlistUserVintage.getWishlisted_at() != null;
            UserVintage cellarUserVintage = userVintage;
            int cellarCount;
            if (cellarUserVintage != null) {
                cellarCount = cellarUserVintage.getCellar_count();
            } else {
                cellarCount = 0;
            }
            UserVintage reviewUserVintage = userVintage;
            Review localReview;
            if (reviewUserVintage != null) {
                localReview = reviewUserVintage.getLocal_review();
            } else {
                localReview = null;
            }
            Float userRating = localReview != null ? localReview.getRating() : 0.0F;
            String regionName = localVintage.getLocal_wine() != null
                    && localVintage.getLocal_wine().getLocal_region() != null
                    ? localVintage.getLocal_wine().getLocal_region().getName() : "";
            UserVintage countryUserVintage = userVintage;
            String countryName = countryUserVintage != null ? UserVintageUtils.getCountry3(countryUserVintage)
                    : VintageHelper.getCountry2(localVintage);
            String emptySource;
            if (localVintage.getLocal_wine() != null && localVintage.getLocal_wine().getWineStyle() != null) {
                wineStyleName = localVintage.getLocal_wine().getWineStyle().getName();
                emptySource = "";
            } else {
                emptySource = "";
            }
            String imageType;
            // The image type is "Perfect bottle" for a shown bottle shot, "Perfect label" when no
            // user vintage exists and a label image URI is found (medium only on low-end devices),
            // otherwise empty.
            if (perfectBottleShot && VintageHelper.getBottleImageUri(vintage) != null) {
                imageType = "Perfect bottle";
            } else if (userVintage == null && vintage.getWineImage() != null) {
                WineImage wineImage = vintage.getWineImage();
                if ((!VintageHelper.isLowEndDevice() ? VintageHelper.getLabelLargeOrMediumUri(wineImage)
                        : VintageHelper.getLabelMediumUri(wineImage)) != null) {
                    imageType = "Perfect label";
                } else {
                    imageType = "";
                }
            } else {
                imageType = "";
            }
            Analytics.Event screenEvent = Analytics.Event.WINE_SCREEN_SHOW;
            // The payload alternates key and value: 66 slots hold 33 pairs, each value right after
            // its key.
            Serializable[] params = new Serializable[66];
            params[0] = "Name";
            params[1] = wineName;
            params[2] = "Winery_name";
            params[3] = wineryName;
            params[4] = "Year";
            params[5] = year;
            params[6] = "Ratings average";
            params[7] = ratingsAverage;
            params[8] = "Ratings count";
            params[9] = ratingsCount;
            params[10] = "Wine type";
            params[11] = wineType;
            params[12] = "Price currency";
            params[13] = currencyCode;
            params[14] = "User rating";
            params[15] = userRating;
            params[16] = "Has wishlist";
            params[17] = hasWishlist;
            params[18] = "Has cellar";
            params[19] = cellarCount == 0 ? "" : Integer.valueOf(cellarCount);
            params[20] = "Region name";
            params[21] = regionName;
            params[22] = "Wine Country";
            params[23] = countryName;
            params[24] = "Wine style";
            params[25] = wineStyleName;
            params[26] = "User vintage id";
            UserVintage idUserVintage = userVintage;
            params[27] = idUserVintage != null ? idUserVintage.getId() : "";
            params[28] = "Label id";
            UserVintage labelUserVintage = userVintage;
            // The label id is sent only when the user vintage has a label scan.
            params[29] = labelUserVintage != null && labelUserVintage.getLabelScan() != null
                    ? labelUserVintage.getLabelScan().getId() : "";
            params[30] = "User tasting note";
            UserVintage noteUserVintage = userVintage;
            params[31] = noteUserVintage != null && noteUserVintage.getLocal_review() != null
                    ? userVintage.getLocal_review().getNote() : "";
            params[32] = "Image";
            UserVintage imageUserVintage = userVintage;
            Uri imageUri = imageUserVintage != null ? UserVintageUtils.getImageUri(imageUserVintage)
                    : VintageHelper.getLabelImageUri(vintage);
            params[33] = imageUri != null ? imageUri.toString() : "";
            params[34] = "User location";
            UserVintage placeUserVintage = userVintage;
            params[35] = placeUserVintage != null && placeUserVintage.getPlace() != null ? userVintage.getPlace().getName() : "";
            params[36] = "User price";
            UserVintage priceUserVintage = userVintage;
            params[37] = priceUserVintage != null && priceUserVintage.getLocal_price() != null
                    ? Double.valueOf(userVintage.getLocal_price().getAmount()) : "";
            params[38] = "Vintage id";
            params[39] = localVintage.getId();
            params[40] = "Expert ratings count";
            params[41] = localVintage.getExpertReviewList().size();
            params[42] = "Has personal note";
            UserVintage noteOwner = userVintage;
            params[43] = noteOwner != null && TextUtils.isEmpty(noteOwner.getPersonal_note());
            params[44] = "Median type";
            MerchantCheckoutPricesAndAvailability availability = checkoutAvailability;
            Serializable medianType;
            PriceAvailabilityBackend medianTypeAvailability;
            PriceAvailabilityResponse.Median median;
            if (availability != null && (medianTypeAvailability = availability.availability) != null
                    && (median = medianTypeAvailability.median) != null) {
                medianType = median.type;
            } else {
                medianType = "";
            }
            params[45] = medianType;
            params[46] = "Median amount";
            Serializable medianAmount;
            PriceAvailabilityBackend medianAmountAvailability;
            PriceAvailabilityResponse.Median amountMedian;
            if (availability != null && (medianAmountAvailability = availability.availability) != null
                    && (amountMedian = medianAmountAvailability.median) != null) {
                medianAmount = amountMedian.amount;
            } else {
                medianAmount = "";
            }
            params[47] = medianAmount;
            params[48] = "Price id";
            MerchantCheckoutPricesAndAvailability idAvailability = checkoutAvailability;
            Serializable priceId;
            PriceAvailabilityBackend priceIdAvailability;
            PriceAvailabilityResponse.Price price;
            if (idAvailability != null && (priceIdAvailability = idAvailability.availability) != null
                    && (price = priceIdAvailability.price) != null) {
                priceId = price.id;
            } else {
                priceId = "";
            }
            params[49] = priceId;
            params[50] = "Price amount";
            MerchantCheckoutPricesAndAvailability amountAvailability = checkoutAvailability;
            Serializable priceAmount;
            PriceAvailabilityBackend priceAmountAvailability;
            PriceAvailabilityResponse.Price amountPrice;
            if (amountAvailability != null && (priceAmountAvailability = amountAvailability.availability) != null
                    && (amountPrice = priceAmountAvailability.price) != null) {
                priceAmount = amountPrice.amount;
            } else {
                priceAmount = "";
            }
            params[51] = priceAmount;
            params[52] = "Price type amount";
            MerchantCheckoutPricesAndAvailability typeAvailability = checkoutAvailability;
            Serializable priceType;
            PriceAvailabilityBackend priceTypeAvailability;
            PriceAvailabilityResponse.Price typePrice;
            if (typeAvailability != null && (priceTypeAvailability = typeAvailability.availability) != null
                    && (typePrice = priceTypeAvailability.price) != null) {
                priceType = typePrice.type;
            } else {
                priceType = "";
            }
            params[53] = priceType;
            // Both response-time values are sent as -1.
            params[54] = "API - wine details - response time";
            params[55] = -1;
            params[56] = "API - reviews - response time";
            params[57] = -1;
            params[58] = "Source";
            TrackingSource screen = fromScreen;
            params[59] = screen != null ? screen.label : emptySource;
            params[60] = "Image type";
            params[61] = imageType;
            params[62] = "Match percentage";
            MatchPercentage percentage = matchPercentageData;
            params[63] = percentage != null ? Integer.valueOf(percentage.matchPercentage) : null;
            params[64] = "Match status";
            Serializable matchStatus;
            if (userReview != null) {
                matchStatus = "Previously rated";
            } else {
                MatchPercentage statusPercentage = matchPercentageData;
                matchStatus = statusPercentage != null ? statusPercentage.status : null;
            }
            params[65] = matchStatus;
            CoreApplication.instance.logEventWithPayload(screenEvent, params);
            // The content-view event reports the user's rating cut to a whole number, so 4.5 is
            // sent as "4".
            CoreApplication.instance.logEventWithArgs(AnalyticsCategory.CONTENT_VIEW,
                    new AnalyticsParam("Vintage ID", String.valueOf(localVintage.getId()), true, true),
                    new AnalyticsParam("Wine Style ID", wineStyleName, true, true),
                    new AnalyticsParam("User Rating", String.valueOf((int) userRating.floatValue()), true, true),
                    new AnalyticsParam("fb_content_type", "product", true, true));
        }
        // Runs again with the reloaded vintage, which may now have winery or region images. It
        // does nothing once a video has been set up.
        loadMoodImage(vintage);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishListedEvent event) {
        FirebaseCrashlytics.getInstance().log("WishListedEvent");
        WineLogAdapter logBinder = cellarBinder;
        if (logBinder != null) {
            if (event.wishlisted) {
                if (userVintage == null) {
                    userVintage = WineDatabaseHelper.getUserVintageDao().load(event.userVintageId);
                }
                userVintage.refresh();
                cellarBinder.addWishlistedItem(userVintage, vintage);
                recycler.sections.ListItem sections = cellarBinder.infoAdapter;
                app.recycler.binding.AdapterConfig adapter = sections.a;
                adapter.notifyItemInserted(adapter.positionInAdapter(sections, 0));
                refreshUserVintageBinders(userVintage);
            } else {
                logBinder.removeWishlistedItem();
                refreshBinder(priceBinder);
            }
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VintageDetailsActivity activity = VintageDetailsActivity.this;
                    activity.refreshBinder(activity.cellarBinder);
                }
            }, 500L);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SimilarWinesLoadedEvent event) {
        FirebaseCrashlytics.getInstance().log("SimilarWinesLoadedEvent");
        if (event.vintageId == vintageId) {
            List<Vintage> vintages = event.vintages;
            if (vintages != null && !vintages.isEmpty() && similarWinesBinder != null) {
                similarWineIds.clear();
                for (Vintage similarVintage : event.vintages) {
                    similarWineIds.add(Long.valueOf(similarVintage.getId()));
                }
                similarWinesLoaded = true;
                markBinderChanged(similarWinesBinder);
                SimilarWinesSection2 binder = similarWinesBinder;
                binder.metadata = event.metadata;
                binder.vintages = event.vintages;
                binder.notifyItemInserted(0);
                MarketBandBinder bandBinder = marketBandBinder;
                if (bandBinder != null) {
                    bandBinder.loading = false;
                    bandBinder.a.notifyDataSetChanged();
                }
                Serializable[] params = {"Vintage ID", vintageId, "Number of wines", event.vintages.size()};
                Analytics.Event analyticsEvent = Analytics.Event.WINE_SIMILAR_WINES_SHOW;
                CoreApplication.instance.logEventWithPayload(analyticsEvent, params);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectTabEvent event) {
        FirebaseCrashlytics.getInstance().log("SelectTabEvent");
        Analytics.Event analyticsEvent = Analytics.Event.WINE_SIMILAR_WINES_CHECK_MARKET;
        Serializable[] params = new Serializable[0];
        CoreApplication.instance.logEventWithPayload(analyticsEvent, params);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("selected_tab", 1);
        // FLAG_ACTIVITY_CLEAR_TOP reuses the existing main screen on the chosen tab.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewSavedEvent event) {
        if (pendingReviewRefresh) {
            pendingReviewRefresh = false;
            pendingAdventureIntent = null;
            UserVintage currentUserVintage = userVintage;
            if (currentUserVintage != null) {
                try {
                    currentUserVintage.refresh();
                } catch (org.greenrobot.greendao.DaoException exception) {
                    Log.e(LOG_TAG, "DaoException: " + exception);
                    supportFinishAfterTransition();
                    return;
                }
                int styleRatingsCount;
                // Without a wine style on the user vintage, or without a style row, the style
                // rating count is taken as 0.
                if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null
                        && userVintage.getLocal_vintage().getLocal_wine().getWineStyle() != null) {
                    QueryBuilder styleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition userCondition = AppUtils.resolveApplication(UserWineStyleDao.Properties.User_id);
                    org.greenrobot.greendao.query.WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(userVintage.getLocal_vintage().getLocal_wine()
                            .getWineStyle().getId())};
                    styleQuery.where(userCondition, styleConditions);
                    styleQuery.limit(1);
                    UserWineStyle style = (UserWineStyle) styleQuery.unique();
                    if (style != null) {
                        styleRatingsCount = style.getRatings_count();
                    } else {
                        styleRatingsCount = 0;
                    }
                } else {
                    styleRatingsCount = 0;
                }
                String.valueOf(UserStats.getRatingsCount());
                ArrayList<MerchantWithCheckoutPrices> merchantPrices = priceGroups.primaryMerchants;
                int offersCount = merchantPrices != null ? merchantPrices.size() : 0;
                float rating;
                if (userVintage.getLocal_review() != null) {
                    rating = userVintage.getLocal_review().getRating();
                } else {
                    rating = 0.0F;
                }
                EngagementCards engagementCards = new EngagementCards();
                int followingCount = CoreApplication.instance.getPreferences().getInt("pref_key_following_count", 0);
                boolean hasSimilarWines = !similarWineIds.isEmpty();
                Long userVintageVintageId = userVintage.getVintage_id();
                int totalRatingsCount = UserStats.getRatingsCount();
                boolean profileModified = CoreApplication.instance.getPreferences().getBoolean("profile_modified", false);
                String.valueOf(totalRatingsCount);
                String.valueOf(styleRatingsCount);
                String.valueOf(followingCount);
                double ratingValue = rating;
                // Card 16 needs a rating of 3 or more and similar wines. Card 19 needs a rating of
                // 4 or more and at least one primary merchant.
                if (ratingValue >= 3.0 && hasSimilarWines) {
                    engagementCards.cards.add(EngagementCard.SIXTEEN);
                }
                EngagementCard nineteen = EngagementCard.NINETEEN;
                if ((nineteen.info.id == 19 ? 1 : 0) != 0 && ratingValue >= 4.0 && offersCount > 0) {
                    engagementCards.cards.add(nineteen);
                }
                String.valueOf(userVintageVintageId);
                CoreApplication.instance.getPreferences()
                        .getBoolean(AppUtils.newStringBuilder("user_shared").append(String.valueOf(userVintageVintageId)).toString(), false);
                // Cards 17 and 18 need a profile visible to all and no share recorded for this
                // vintage. 17 needs a rating of exactly 4.5 and 18 exactly 5.
                if (MainApplication.getCurrentUser().getVisibility().equals(UserVisibility.all) && !CoreApplication.instance.getPreferences()
                        .getBoolean(AppUtils.newStringBuilder("user_shared").append(String.valueOf(userVintageVintageId)).toString(), false)) {
                    if (ratingValue == 4.5) {
                        engagementCards.cards.add(EngagementCard.SEVENTEEN);
                    }
                    if (rating == 5.0F) {
                        engagementCards.cards.add(EngagementCard.EIGHTEEN);
                    }
                }
                // Users with 2 to 9 ratings in total get cards 11, 12 and 10.
                if (totalRatingsCount > 1 && totalRatingsCount < 10) {
                    engagementCards.cards.add(EngagementCard.ELEVEN);
                    engagementCards.cards.add(EngagementCard.TWELVE);
                    engagementCards.cards.add(EngagementCard.TEN);
                }
                // Style milestones: 1, 6 and 16 ratings add cards 3, 4 and 5, with 13, 14 and 15
                // when the profile was modified. 26, 80 and 100 add cards 6, 7 and 8, but only
                // with a modified profile.
                if (styleRatingsCount == 1) {
                    engagementCards.cards.add(EngagementCard.THREE);
                    if (profileModified) {
                        engagementCards.cards.add(EngagementCard.THIRTEEN);
                    }
                } else if (styleRatingsCount == 6) {
                    engagementCards.cards.add(EngagementCard.FOUR);
                    if (profileModified) {
                        engagementCards.cards.add(EngagementCard.FOURTEEN);
                    }
                } else if (styleRatingsCount == 16) {
                    engagementCards.cards.add(EngagementCard.FIVE);
                    if (profileModified) {
                        engagementCards.cards.add(EngagementCard.FIFTEEN);
                    }
                } else if (styleRatingsCount == 26 && profileModified) {
                    engagementCards.cards.add(EngagementCard.SIX);
                } else if (styleRatingsCount == 80 && profileModified) {
                    engagementCards.cards.add(EngagementCard.SEVEN);
                } else if (styleRatingsCount == 100 && profileModified) {
                    engagementCards.cards.add(EngagementCard.EIGHT);
                }
                if (followingCount == 0) {
                    engagementCards.cards.add(EngagementCard.NINE);
                }
                engagementCards.cards.add(EngagementCard.TWENTY);
                // Collections.sort keeps equal elements in their order, so the shuffle makes cards
                // the comparator ranks equal appear in random order.
                Collections.shuffle(engagementCards.cards);
                Collections.sort(engagementCards.cards, engagementCards.new CardComparator());
                ArrayList<EngagementCard> cardList = engagementCards.cards;
                String.valueOf(cardList.size());
                String debugText = "";
                for (EngagementCard card : cardList) {
                    debugText = AppUtils.newStringBuilder(debugText, " ").append(String.valueOf(card.info.id)).append(" was Displayed ->")
                            .append(CoreApplication.instance.getPreferences()
                            .getBoolean(AppUtils.newStringBuilder("EngagementCard-").append(card.info.id).append(CoreApplication.getCurrentUserId())
                            .toString(), false)).append(" & noDisp: ").append(String.valueOf(card.info.displayMode))
                            .append(" | shared -> ")
                            .append(CoreApplication.instance.getPreferences()
                            .getBoolean(AppUtils.newStringBuilder("EngagementCardShared-").append(card.info.id)
                            .append(CoreApplication.getCurrentUserId()).toString(), false)).append(" | | ").toString();
                    // By display mode: 0 may always show; 1 until its per-user displayed flag is
                    // set; 2 while its shared flag is true or missing; 3 while shown fewer than 3
                    // times. Any other mode is skipped.
                    if (card.info.displayMode != 1 || CoreApplication.instance.getPreferences()
                            .getBoolean(AppUtils.newStringBuilder("EngagementCard-").append(card.info.id).append(CoreApplication.getCurrentUserId())
                            .toString(), false)) {
                        int displayMode = card.info.displayMode;
                        if (displayMode != 0 && (displayMode != 2 || !CoreApplication.instance.getPreferences()
                                .getBoolean(AppUtils.newStringBuilder("EngagementCardShared-").append(card.info.id)
                                .append(CoreApplication.getCurrentUserId()).toString(), true)) && (card.info.displayMode != 3
                                || CoreApplication.instance.getPreferences()
                                .getInt(AppUtils.newStringBuilder("EngagementCardDisplayed-").append(card.info.id).toString(), 0) >= 3)) {
                            continue;
                        }
                    }
                    int cardId = card.info.id;
                    // Only the first allowed card in the enabled set is acted on; every path below
                    // ends the method.
                    if (EngagementConfig.ENABLED_CARD_IDS.contains(cardId)) {
                        Intent intent;
                        // Card 16 with similar wines stops the whole search once it has been shown
                        // before, so no other card is tried.
                        if (card.info.id == 16 && !similarWineIds.isEmpty()) {
                            if (CoreApplication.instance.getPreferences()
                                    .getBoolean(AppUtils.newStringBuilder("EngagementCard-").append(card.info.id)
                                    .append(CoreApplication.getCurrentUserId()).toString(), false)) {
                                return;
                            }
                            intent = new Intent(this, EngagementExplorerActivity.class);
                            intent.putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, card.info.id);
                            intent.putExtra(EngagementExplorerActivity.ARG_VINTAGE, vintageId);
                            intent.putExtra("similar_wines", similarWineIds);
                        } else {
                            int id = card.info.id;
                            if (id != 17 && id != 18) {
                                intent = new Intent(this, EngagementActivity.class);
                                intent.putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, card.info.id);
                                // Card 19 gets images, the selected merchant and price, and the
                                // offer's vintage. When the offer is for another vintage, its year
                                // is passed as well, and VINTAGE_ID names the offered vintage
                                // while arg_requested_vintage_id keeps this one.
                                if (card.info.id == EngagementCard.NINETEEN.info.id) {
                                    Vintage currentVintage = vintage;
                                    if (currentVintage != null) {
                                        if (currentVintage.getWineImage() != null) {
                                            WineImage wineImage = vintage.getWineImage();
                                            Uri uri;
                                            if (!VintageHelper.isLowEndDevice()) {
                                                uri = VintageHelper.getLabelLargeOrMediumUri(wineImage);
                                            } else {
                                                uri = VintageHelper.getLabelMediumUri(wineImage);
                                            }
                                            if (uri != null) {
                                                intent.putExtra("engagement_perfect_label", uri);
                                            }
                                        }
                                        Uri uri = resolveImageUri(userVintage, vintage, labelScan);
                                        if (uri != null) {
                                            intent.putExtra("engagement_fallback_image", uri);
                                        }
                                        Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> pair = selectedMerchantPrices;
                                        if (pair != null) {
                                            intent.putExtra("arg_merchant_id", pair.first.getId());
                                            intent.putExtra("arg_merchant_name", selectedMerchantPrices.first.getName());
                                            intent.putExtra("arg_shipping_estimate", selectedMerchantPrices.first.getShipping_estimate());
                                            intent.putExtra("arg_checkout_price", selectedCheckoutPrice);
                                            intent.putExtra("arg_checkout_prices", selectedMerchantPrices.second);
                                        }
                                        MerchantCheckoutPricesAndAvailability availability = checkoutAvailability;
                                        PriceAvailabilityBackend priceAvailability;
                                        if (availability != null) {
                                            priceAvailability = availability.availability;
                                        } else {
                                            priceAvailability = null;
                                        }
                                        if (priceAvailability != null) {
                                            PriceAvailabilityBackend.MyVintage offerVintage = priceAvailability.vintage;
                                            if (offerVintage != null && offerVintage.id != vintage.getId()) {
                                                intent.putExtra("arg_alternate_vintage_year",
                                                        TalleLiaActivity.formatVintageYear(priceAvailability.vintage.year,
                                                        vintage.getLocal_wine()));
                                            }
                                        }
                                        PriceAvailabilityBackend.MyVintage offerVintage;
                                        long offerVintageId;
                                        if (priceAvailability != null && (offerVintage = priceAvailability.vintage) != null) {
                                            offerVintageId = offerVintage.id;
                                        } else {
                                            offerVintageId = vintage.getId();
                                        }
                                        intent.putExtra("VINTAGE_ID", offerVintageId);
                                        intent.putExtra("arg_requested_vintage_id", vintage.getId());
                                    }
                                } else if (userVintage.getLocal_vintage() != null
                                        && userVintage.getLocal_vintage().getLocal_wine() != null
                                        && userVintage.getLocal_vintage().getLocal_wine().getWineStyle() != null) {
                                    intent.putExtra("engagement_wine_style_id",
                                            userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getId());
                                    intent.putExtra("engagement_wine_style",
                                            userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getName());
                                }
                            } else {
                                // Cards 17 and 18 open the social screen with the vintage, the
                                // user's rating and the local user vintage id.
                                intent = new Intent(this, EngagementSocialActivity.class);
                                intent.putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, card.info.id);
                                intent.putExtra(EngagementExplorerActivity.ARG_VINTAGE, vintageId);
                                intent.putExtra(EngagementSocialBaseActivity.ARG_CURRENT_RATING, rating);
                                intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
                            }
                        }
                        // Card 20 is shown once the adventures are known
                        if (intent.getIntExtra("engagement_id", 0) == 20) {
                            pendingAdventureIntent = intent;
                            return;
                        }
                        startActivityForResult(intent, 2013);
                        return;
                    }
                }
                return;
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineryBestRatedWinesLoadedEvent event) {
        FirebaseCrashlytics.getInstance().log("WineryBestRatedWinesLoadedEvent");
        Long eventVintageId = event.vintageId;
        if (eventVintageId != null && eventVintageId.longValue() == vintageId) {
            List<Vintage> vintages = event.vintages;
            if (vintages != null && !vintages.isEmpty()) {
                Wine localWine = vintage.getLocal_wine();
                if (this.wineryBinder != null && vintage != null && localWine != null && localWine.getLocal_winery() != null
                        && localWine.getLocal_winery().getId() != null && vintages.get(0).getLocal_wine() != null
                        && vintages.get(0).getLocal_wine().getWinery_id() != null
                        && vintages.get(0).getLocal_wine().getWinery_id().equals(vintage.getLocal_wine().getLocal_winery().getId())) {
                    WineryAdapter binder = this.wineryBinder;
                    List<Vintage> existingVintages = binder.adapter.vintages;
                    if (existingVintages != null) {
                        existingVintages.clear();
                    }
                    WineryAdapter.WineryBestWinesAdapter adapter = binder.adapter;
                    List adapterVintages = adapter.vintages;
                    if (adapterVintages != null) {
                        adapterVintages.addAll(vintages);
                        adapter.notifyDataSetChanged();
                    }
                    refreshBinder(this.wineryBinder);
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineryReviewsLoadedEvent event) {
        FirebaseCrashlytics.getInstance().log("WineryReviewsLoadedEvent");
        long currentVintageId = vintageId;
        if (currentVintageId == event.vintageId) {
            WineryAdapter binder = this.wineryBinder;
            if (binder != null) {
                binder.reviews = ReviewHelper.findWineryReviews(currentVintageId);
                refreshBinder(this.wineryBinder);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetWineHighlightsEvent event) {
        FirebaseCrashlytics.getInstance().log("GetWineHighlightsEvent");
        if (vintageId != event.vintageId) {
            return;
        }
        loadHighlights();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadWinerySponsorshipEvent event) {
        FirebaseCrashlytics.getInstance().log("LoadWinerySponsorshipEvent");
        if (vintageId != event.vintageId) {
            return;
        }
        ApiClient.getInstance().getService().getWinerySponsorship(event.wineryId).enqueue(new retrofit2.Callback<WinerySponsorshipBackend>() {
            @Override
            public void onResponse(Call<WinerySponsorshipBackend> call, Response<WinerySponsorshipBackend> response) {
                if (response.isSuccessful()) {
                    VintageDetailsActivity activity = VintageDetailsActivity.this;
                    WinerySponsorshipBackend sponsorship = response.body();
                    activity.winerySponsorship = sponsorship;
                    if (sponsorship != null) {
                        WinerySponsorshipAdapter binder = activity.winerySponsorshipBinder;
                        if (binder != null) {
                            long currentVintageId = activity.vintageId;
                            try {
                                binder.sponsorship = sponsorship;
                                binder.winery = WineDatabaseHelper.getWineryDao().load(sponsorship.wineryId);
                                binder.vintageId = currentVintageId;
                            } catch (Exception ignored) {}
                            VintageDetailsActivity detailsActivity = VintageDetailsActivity.this;
                            detailsActivity.markBinderChanged(detailsActivity.winerySponsorshipBinder);
                            Analytics.Event analyticsEvent = Analytics.Event.WINE_MEET_WINERY_SHOW;
                            Serializable[] params = {"winery_id", VintageDetailsActivity.this.winerySponsorship.wineryId,
                                    "vintage_id", VintageDetailsActivity.this.vintageId};
                            CoreApplication.instance.logEventWithPayload(analyticsEvent, params);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WinerySponsorshipBackend> call, Throwable throwable) {}
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadTasteCharacteristicsEvent event) {
        FirebaseCrashlytics.getInstance().log("LoadTasteCharacteristicsEvent");
        if (vintageId != event.vintageId) {
            return;
        }
        UserVintage currentUserVintage = userVintage;
        if (currentUserVintage != null && currentUserVintage.getLocal_corrections() != null) {
            return;
        }
        RemoteConfigManager.getInstance().getFeatureFlag("tc_wine_page", new TasteCharacteristicsCallback2(this, event));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineIndexCheckoutPricesLoadedEvent event) {
        FirebaseCrashlytics.getInstance().log("WineIndexCheckoutPricesAndAvailabilityLoadedEvent");
        Long eventVintageId = event.vintageId;
        if (eventVintageId != null && eventVintageId.longValue() == vintageId) {
            checkoutAvailabilityByVintage = event.pricesByVintage;
            WineIndexCheckoutPricesAndAvailability checkoutPrices = event.checkoutPrices;
            if (checkoutPrices != null) {
                List<MerchantCheckoutPricesAndAvailability> vintages = checkoutPrices.vintages;
                if (vintages != null) {
                    offerVintagesCount = vintages.size();
                }
            }
            Map<Long, MerchantCheckoutPricesAndAvailability> map = checkoutAvailabilityByVintage;
            if (map != null && !map.isEmpty() && !otherVintagePriceFound) {
                for (Long key : checkoutAvailabilityByVintage.keySet()) {
                    long longValue = key;
                    if (longValue == vintageId || !checkoutAvailabilityByVintage.containsKey(longValue)) {
                        continue;
                    }
                    PriceAvailabilityBackend availability = checkoutAvailabilityByVintage.get(longValue).availability;
                    if (availability != null && availability.vintage != null && availability.price != null) {
                        otherVintagePriceFound = true;
                    }
                }
            }
            refreshBinder(priceBinder);
            // The other-vintages section is shown only when the local database has vintages of
            // this wine, without U.V., and this vintage has no highlights.
            QueryBuilder queryBuilder = WineDatabaseHelper.getVintageDao().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition condition = VintageDao.Properties.Wine_id.eq(getWineId());
            org.greenrobot.greendao.query.WhereCondition[] moreConditions = {VintageDao.Properties.Year.notIn("U.V.", "u.v.")};
            queryBuilder.where(condition, moreConditions);
            List list = queryBuilder.list();
            if (list != null && !list.isEmpty() && !VintageHelper.hasHighlights(vintage)) {
                markBinderChanged(otherVintagesBinder);
                refreshBinder(otherVintagesBinder);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollToVintageDetailTypeEvent event) {
        FirebaseCrashlytics.getInstance().log("ScrollToVintageDetailTypeEvent");
        ViewGroup list = this.recyclerView;
        if (list != null && binderAdapter != null) {
            // The scroll waits the platform's long animation time, so sections still being
            // inserted have been laid out.
            list.postDelayed(new ScrollToPositionRunnable(this), getResources().getInteger(android.R.integer.config_longAnimTime));
        }
    }

    @Override
    public AppCompatActivity getActivity2() {
        return this;
    }

    @Override
    public UserVintageListener getRatingHandler() {
        return this;
    }

    @Override
    public boolean canShowLoading() {
        return true;
    }

    /**
     * A "no" answer does nothing.
     */
    @Override
    public void onNoClicked(int value) {}

    /**
     * The taste feedback sheet's listener: the submit click reads the screen through it, to adopt
     * a new user vintage and redraw the taste card.
     */
    public static class StructureFeedbackListener implements TasteCharacteristicsStructureFeedbackFragment.Listener {
        /**
         * The activity whose state the sheet's submit handler reads and updates.
         */
        public final VintageDetailsActivity activity;

        public StructureFeedbackListener(VintageDetailsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Rebuilds the summary data in the background: loadSummary and the highlights run off the main
     * thread, and onPostExecute hands the result to the section on the main thread. The section is
     * held weakly, so a task that outlives it does nothing.
     */
    public class SummaryTabsTask extends AsyncTask {
        public WeakReference<SummaryTabsAdapter> binderRef;

        public SummaryTabsTask(SummaryTabsAdapter binder) {
            binderRef = new WeakReference<>(binder);
        }

        @Override
        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            VintageDetailsActivity.this.loadSummary();
            VintageDetailsActivity activity = VintageDetailsActivity.this;
            activity.summaryItems = HighlightsHelper.getHighlights(activity.vintage, activity.styleMedianPrice);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            Void nothing = (Void) result;
            SummaryTabsAdapter binder = binderRef.get();
            if (binder != null) {
                // With content, the data is set while holding the section's lock and the section
                // is shown; without content it is hidden. It is redrawn in both cases.
                if (VintageDetailsActivity.this.hasSummaryContent()) {
                    SummaryTabsAdapter.SummaryData data = VintageDetailsActivity.this.createSummaryData();
                    synchronized (binder) {
                        binder.summary = data;
                        binder.refresh();
                    }
                    VintageDetailsActivity.this.markBinderChanged(binder);
                    FirebaseCrashlytics.getInstance().log("showBinder(summaryTabsBinder)");
                } else {
                    binder.visible = false;
                }
                VintageDetailsActivity.this.refreshBinder(binder);
                FirebaseCrashlytics.getInstance().log("notifyBinderDataSetChanged(summaryTabsBinder)");
            }
        }
    }

    /**
     * Appends every section after the header and price. doInBackground does no work, so the real
     * work runs in onPostExecute on the main thread, after the current main-thread work has
     * finished.
     */
    public class RemainingBindersTask extends AsyncTask {
        public int itemCountBefore = 0;
        public WeakReference<StableIdAdapter> adapterRef;
        public WeakReference<RecyclerView> recyclerRef;

        public RemainingBindersTask(StableIdAdapter adapter, RecyclerView view) {
            // The count before the sections are added marks where the insert starts. If it is N
            // before and M after, M − N items are notified starting at position N.
            itemCountBefore = adapter.getItemCount();
            adapterRef = new WeakReference<>(adapter);
            recyclerRef = new WeakReference<>(view);
        }

        @Override
        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            Void nothing = (Void) result;
            VintageDetailsActivity activity = VintageDetailsActivity.this;
            Objects.requireNonNull(activity);
            FirebaseCrashlytics.getInstance().log("setupRemainingBinders");
            // The where-did-you-get-it section is added only until onLearnMoreClick stores its
            // preference.
            if (!CoreApplication.instance.getPreferences().getBoolean("where_did_you_get_it_shown", false)) {
                app.recycler.sections.AdapterGroup whereAdapter;
                WhereDidYouGetItAdapter whereBinder = activity.whereDidYouGetItBinder = new WhereDidYouGetItAdapter(whereAdapter = activity.binderAdapter, activity);
                whereAdapter.a.add(whereBinder);
            }
            app.recycler.sections.AdapterGroup sponsorshipAdapter;
            WinerySponsorshipAdapter sponsorshipBinder = new WinerySponsorshipAdapter(sponsorshipAdapter = activity.binderAdapter, activity);
            activity.winerySponsorshipBinder = sponsorshipBinder;
            sponsorshipBinder.visible = false;
            sponsorshipAdapter.a.add(sponsorshipBinder);
            app.recycler.sections.AdapterGroup buySimilarAdapter;
            SimilarWinesSection similarBinder = activity.buySimilarBinder = new SimilarWinesSection(buySimilarAdapter = activity.binderAdapter,
                    activity, activity.buySimilarWines);
            buySimilarAdapter.a.add(similarBinder);
            ReviewsAdapter highlights = activity.highlightsBinder = new ReviewsAdapter(activity.binderAdapter, activity,
                    activity.vintageId, activity.wineHighlights, activity.fromScreen);
            activity.binderAdapter.a.add(highlights);
            WineLogAdapter logBinder = activity.cellarBinder = new WineLogAdapter(activity.binderAdapter, activity, activity.vintage);
            UserVintageQueries.populateWineLog(activity.userVintage, activity.vintage, logBinder, false);
            activity.addBinder(activity.cellarBinder);
            (activity.editorialBinder = new EditorNoteAdapter(activity.binderAdapter, activity)).visible = false;
            // A deal price already chosen by applyCheckoutPrices binds its editor's note now;
            // otherwise the editorial section starts hidden.
            CheckoutPrice selectedPrice = activity.selectedCheckoutPrice;
            if (selectedPrice != null) {
                Deal deal = selectedPrice.deal;
                if (deal != null) {
                    PromoPageInformation promoPageInformation = deal.promo_page_information;
                    if (promoPageInformation != null && !TextUtils.isEmpty(promoPageInformation.editors_note)) {
                        EditorNoteAdapter editorNoteBinder = activity.editorialBinder;
                        CheckoutPriceBackend checkoutPrice = activity.selectedCheckoutPrice;
                        editorNoteBinder.noteBound.set(true);
                        editorNoteBinder.checkoutPrice = checkoutPrice;
                        activity.markBinderChanged(activity.editorialBinder);
                    }
                }
            }
            CountryManager manager = activity.countryManager;
            if (manager != null) {
                EditorNoteAdapter editorNoteBinder = activity.editorialBinder;
                editorNoteBinder.expertBound.set(true);
                editorNoteBinder.countryManager = manager;
                activity.markBinderChanged(activity.editorialBinder);
            }
            activity.addBinder(activity.editorialBinder);
            CriticReviewsAdapter reviewsBinder = new CriticReviewsAdapter(activity.binderAdapter, activity);
            activity.criticReviewsBinder = reviewsBinder;
            reviewsBinder.visible = false;
            activity.binderAdapter.a.add(reviewsBinder);
            if (activity.showCriticReviews) {
                activity.runOnUiThread(new CriticReviewsSetupRunnable(activity));
            }
            // The summary is built on the main thread here and later rebuilt by SummaryTabsTask;
            // with no content the section starts hidden.
            activity.loadSummary();
            activity.summaryItems = HighlightsHelper.getHighlights(activity.vintage, activity.styleMedianPrice);
            activity.summaryTabsBinder = new SummaryTabsAdapter(activity.binderAdapter, activity, activity.createSummaryData());
            if (!activity.hasSummaryContent()) {
                activity.summaryTabsBinder.visible = false;
            }
            activity.addBinder(activity.summaryTabsBinder);
            TasteCharacteristicsAdapter tasteCharacteristicsBinder = new TasteCharacteristicsAdapter(activity.binderAdapter,
                    activity, activity);
            activity.tasteBinder = tasteCharacteristicsBinder;
            tasteCharacteristicsBinder.visible = false;
            activity.binderAdapter.a.add(tasteCharacteristicsBinder);
            ReviewTabsSection.ReviewTabsIds args = new ReviewTabsSection.ReviewTabsIds();
            Winery winery = null;
            // ReviewsLoader reads userId as the vintage id and vintageId as the wine id.
            args.userId = activity.vintage.getId();
            args.vintageId = activity.vintage.getWine_id();
            ReviewTabsSection reviewBinder = activity.userReviewBinder = new ReviewTabsSection(activity.binderAdapter, activity, args,
                    activity.userVintage, activity);
            activity.binderAdapter.a.add(reviewBinder);
            // The ranking section starts hidden when no ranking row exists;
            // VintageDetailsLoadedEvent fills it later.
            VintageRanking ranking = WineDatabaseHelper.getVintageRankingDao().load(activity.vintage.getId());
            WineRankingAdapter rankingBinder = new WineRankingAdapter(activity.binderAdapter, activity,
                    activity.userVintage, activity.vintage, ranking);
            activity.rankingBinder = rankingBinder;
            if (ranking == null) {
                rankingBinder.visible = false;
            }
            activity.binderAdapter.a.add(rankingBinder);
            app.recycler.sections.AdapterGroup styleAdapter;
            WineStyleAdapter styleBinder = new WineStyleAdapter(styleAdapter = activity.binderAdapter, activity, activity.vintage);
            activity.wineStyleBinder = styleBinder;
            styleBinder.visible = false;
            styleAdapter.a.add(styleBinder);
            FoodPairingAdapter infoBinder = activity.vintageInfoBinder = new FoodPairingAdapter(activity.binderAdapter, activity,
                    activity.vintage, activity.userVintage);
            activity.binderAdapter.a.add(infoBinder);
            // loadGrapes runs right after the grape section is added, because before this point it
            // returns early.
            GrapesAdapter grapesBinder = activity.grapesBinder = new GrapesAdapter(activity.binderAdapter, activity,
                    activity.vintageId, activity.localUserVintageId);
            activity.binderAdapter.a.add(grapesBinder);
            activity.loadGrapes();
            String description;
            // The description is the vintage's own, else the wine's. The section is added only
            // when one exists.
            if (!TextUtils.isEmpty(activity.vintage.getDescription())) {
                description = activity.vintage.getDescription();
            } else if (activity.vintage.getLocal_wine() != null
                    && !TextUtils.isEmpty(activity.vintage.getLocal_wine().getDescription())) {
                description = activity.vintage.getLocal_wine().getDescription();
            } else {
                description = "";
            }
            if (!TextUtils.isEmpty(description)) {
                WineDescriptionAdapter descriptionBinder = new WineDescriptionAdapter(activity.binderAdapter, activity,
                        description, app.vintage.ReviewUtils.needsTranslation(activity.supportedLanguages, Locale.ENGLISH.getLanguage()));
                activity.binderAdapter.a.add(descriptionBinder);
            }
            UserVintage currentUserVintage = activity.userVintage;
            Wine localWine = activity.vintage.getLocal_wine();
            int hasWinery;
            // A winery section is built when corrections name a winery, or when a wine without a
            // winery id has a named light winery, or when the winery row loads with a name.
            // Otherwise the no-winery section takes its place.
            if ((currentUserVintage == null || currentUserVintage.getLocal_corrections() == null
                    || TextUtils.isEmpty(currentUserVintage.getLocal_corrections().getWinery_name())) && (localWine == null
                    || localWine.getWinery_id() != null || localWine.getLightWinery() == null
                    || TextUtils.isEmpty(localWine.getLightWinery().getName()))) {
                if (localWine != null && localWine.getWinery_id() != null) {
                    winery = WineDatabaseHelper.getWineryDao().loadDeep(localWine.getWinery_id());
                }
                if (winery == null || TextUtils.isEmpty(winery.getName())) {
                    hasWinery = 0;
                } else {
                    hasWinery = 1;
                }
            } else {
                hasWinery = 1;
            }
            if (hasWinery != 0) {
                WineryAdapter wineryBinder = activity.wineryBinder = new WineryAdapter(activity.binderAdapter, activity,
                        activity.getSupportFragmentManager(), activity.userVintage, activity.vintage, null);
                activity.binderAdapter.a.add(wineryBinder);
                activity.runOnUiThread(new VintageDetailsRefreshRunnable(activity));
            } else {
                app.recycler.sections.AdapterGroup noWineryAdapter;
                NoWineryAdapter noWineryBinder = new NoWineryAdapter(noWineryAdapter = activity.binderAdapter, activity,
                        activity.vintageId, activity.localUserVintageId);
                noWineryAdapter.a.add(noWineryBinder);
            }
            VintageComparisonAdapter otherVintages = new VintageComparisonAdapter(activity.binderAdapter, activity, activity.getWineId());
            activity.otherVintagesBinder = otherVintages;
            otherVintages.visible = false;
            activity.binderAdapter.a.add(otherVintages);
            app.recycler.sections.AdapterGroup windowAdapter;
            DrinkingWindowSection windowBinder = activity.drinkingWindowBinder = new DrinkingWindowSection(windowAdapter = activity.binderAdapter,
                    activity, activity.userVintage, activity.vintage);
            windowAdapter.a.add(windowBinder);
            SimilarWinesSection2 similarWines = new SimilarWinesSection2(activity.binderAdapter, activity, activity.userVintage,
                    activity.vintage);
            activity.similarWinesBinder = similarWines;
            similarWines.visible = false;
            activity.binderAdapter.a.add(similarWines);
            // The market band shows a loading state only in shop markets and only while similar
            // wines have not arrived.
            if (MainApplication.isInShopMarkets() && !activity.similarWinesLoaded) {
                MarketBandBinder bandBinder = new MarketBandBinder(activity.binderAdapter, activity);
                activity.marketBandBinder = bandBinder;
                bandBinder.loading = true;
                activity.binderAdapter.a.add(bandBinder);
            }
            StableIdAdapter adapter = adapterRef.get();
            RecyclerView view = recyclerRef.get();
            // The range is notified and the load thread started only while the adapter and list
            // are still alive. The thread starts after every section exists.
            if (adapter != null && view != null) {
                VintageDetailsActivity.this.cellarBinder.refresh();
                adapter.notifyItemRangeInserted(itemCountBefore, adapter.getItemCount() - itemCountBefore);
                VintageDetailsActivity detailsActivity;
                VintageDetailsActivity.this.vintageLoadThread = new VintageLoadThread((detailsActivity = VintageDetailsActivity.this).vintageId,
                        detailsActivity.localUserVintageId, detailsActivity.skipLoadFromServer);
                VintageDetailsActivity.this.vintageLoadThread.start();
            }
        }
    }

    @Deprecated
    public enum LogType {
        TYPE_LOG_WISHLIST_OTHER,
        TYPE_LOG_OTHER_USER_VINTAGES,
        TYPE_LOG_OTHER_VINTAGES,
        TYPE_LOG_OTHER_WINES_SAME_WINERY,
        TYPE_GRAPE;

        LogType() {}
    }
}
