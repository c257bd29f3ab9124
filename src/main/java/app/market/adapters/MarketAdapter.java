/*
 * Runs a sectioned RecyclerView market screen in which each row is a MarketBandType held in items,
 * while that row's data is appended to the list of the band section registered for the type. The
 * constructor registers the sections and then adds one LOADING row. Band order comes from
 * buildViewTypeOrder, which mixes stored band interactions, a random default band and fixed
 * placements. Campaigns are placed relative to the loading row, the supercard rows or the shop
 * title, and those that can't be placed yet stay in the list passed in. Rows are read and changed
 * under the adapter's lock, and onSuccess hands a BinderRequestRunnable to a single background
 * thread.
 */
package app.market.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.sections.BandContext;
import recycler.sections.ListItem;
import app.core.SingleThreadExecutor;
import app.garvodex.model.PopularSearch;
import app.loader.LoadCallback;
import app.market.band.BandAdapter;
import app.market.band2.BazookaBand;
import app.market.band2.BestsellersBand;
import app.market.band2.EditorialArticleBand;
import app.market.band2.EditorialTopListsBand;
import app.market.band2.ExploreSomethingNewBand;
import app.market.band2.FeedbackItem;
import app.market.band2.FriendsFavoritesBand;
import app.market.band2.FromYourWishlistBand;
import app.market.band2.GrapePreferenceBand;
import app.market.band2.HandpickedOffersBand;
import app.market.band2.LastCardBand;
import app.market.band2.LoadingItem;
import app.market.band2.MarketGuideAdapter;
import app.market.band2.EvdazoBandAdapter;
import app.market.band2.EvdazoWineBand;
import app.market.band2.MerchantSection;
import app.market.band2.MerchantCompleteCartBand;
import app.market.band2.MixedCaseLoader;
import app.market.band2.MixedCasesSection;
import app.market.band2.OffersSubscribeBand;
import app.market.band2.PopularSearchesBand;
import app.market.band2.ReferralBannerBand;
import app.market.band2.RecommendedForYouBand;
import app.market.band2.RegionFilterItem;
import app.market.band2.ShopTitleBand;
import app.market.band2.SimilarLastScannedBand;
import app.market.band2.SimilarRatedWinesBand;
import app.market.band2.StyleFilterItem;
import app.market.band2.SupercardAdapter;
import app.market.band2.TakeoverExploreBand;
import app.market.band2.TopBandAdapter;
import app.market.band2.WineClubBannerSection;
import app.market.band2.WorthTastingAgainBand;
import app.bands.MarketBandType;
import app.database.WineDatabaseHelper;
import app.garvodex.filter.PopularSearchAdapter;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.restmanager.jsonModels.EvdazoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static app.bands.MarketBandType.*;

public class MarketAdapter extends BandContext implements LoadCallback {
    public static final String TAG = "y0";
    public final WineClubBannerSection superCardSection;
    /**
     * One band type per adapter row, in display order. The data for a row is kept in the matching
     * section's own items list, not here, and 20 is only the starting capacity.
     */
    public final List<MarketBandType> items = new ArrayList(20);
    /**
     * updateLastItem appends these to the end once availableViewTypes is empty, and
     * insertPendingCampaigns clears the list after use.
     */
    public final List<EvdazoCampaign> pendingCampaigns = new ArrayList(10);
    public final ReferralBannerBand activity;
    /**
     * Set in onAttachedToRecyclerView and null before that, which is why insertCampaigns checks it
     * before posting.
     */
    public RecyclerView recyclerView;
    public boolean pendingLoad;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs a BinderRequestRunnable on one background thread each time onSuccess fires.
     */
    public SingleThreadExecutor executor;
    public final SupercardAdapter shopSection;
    public final TakeoverExploreBand topListSection;
    public PopularSearchesBand elbeVik;

    /**
     * Band order from buildViewTypeOrder. updateLastItem takes an empty list as the signal to drop
     * the trailing row.
     */
    public List<MarketBandType> availableViewTypes;
    public MarketBandType initialViewType;

    public MarketAdapter(FragmentActivity activity, MarketBandType initialViewType) {
        // getItemId supplies the ids. RecyclerView only accepts this flag while the adapter has no
        // observers, so it is set before anything attaches.
        setHasStableIds(true);

        executor = new SingleThreadExecutor();
        this.initialViewType = initialViewType;
        // Runs three interaction queries on the calling thread and uses random shuffles, so two
        // adapters built over the same data can order bands differently.
        availableViewTypes = buildViewTypeOrder(initialViewType);

        // The loading section gets the adapter both as its context and as its LoadCallback, so a
        // finished load comes back through onSuccess or onError.
        registerSection(new LoadingItem(this, this));

        superCardSection = new WineClubBannerSection(this, activity);
        registerSection(superCardSection);

        this.activity = new ReferralBannerBand(this, activity);
        registerSection(this.activity);
        registerSection(new BazookaBand(this, activity));
        registerSection(new TopBandAdapter(this, activity));
        registerSection(new MixedCaseLoader(this, activity));
        registerSection(new ShopTitleBand(this));
        registerSection(new MixedCasesSection(this, activity));
        registerSection(new EditorialArticleBand(this, activity));

        shopSection = new SupercardAdapter(this, activity);
        registerSection(shopSection);

        registerSection(new MarketGuideAdapter(this, activity));

        registerSection(new MerchantCompleteCartBand(this, activity));
        registerSection(new MerchantSection(this, activity));
        registerSection(new SimilarLastScannedBand(this, activity));
        registerSection(new RecommendedForYouBand(this, activity));
        registerSection(new HandpickedOffersBand(this, activity));
        registerSection(new FromYourWishlistBand(this, activity));
        registerSection(new SimilarRatedWinesBand(this, activity));
        registerSection(new WorthTastingAgainBand(this, activity));
        registerSection(new FriendsFavoritesBand(this, activity));
        registerSection(new BestsellersBand(this, activity));
        registerSection(new EditorialTopListsBand(this, activity));
        registerSection(new OffersSubscribeBand(this));
        registerSection(new StyleFilterItem(this, activity));
        registerSection(new GrapePreferenceBand(this, activity));
        registerSection(new RegionFilterItem(this, activity));
        registerSection(new EvdazoBandAdapter(this, activity));
        registerSection(new WineClubBannerSection(this, activity));
        registerSection(new ExploreSomethingNewBand(this, activity, Analytics.Event.MARKET_ACTION_BAND));
        registerSection(new EvdazoWineBand(this, activity));
        registerSection(new MixedCaseLoader(this, activity));
        registerSection(new LastCardBand(this, activity));

        elbeVik = new PopularSearchesBand(this, PopularSearch.getInstance(), PopularSearchAdapter.PopularSearchOrigin.MARKET);
        registerSection(elbeVik);
        topListSection = new TakeoverExploreBand(this, activity);
        registerSection(topListSection);

        registerSection(new EvdazoWineBand(this, activity));
        registerSection(new EvdazoBandAdapter(this, activity));
        registerSection(new FeedbackItem(this));
        registerSection(new MerchantCompleteCartBand(this, activity));

        // Comes last because insertItem looks up the LOADING section, which must already be
        // registered. The row list starts with this single row.
        addLoadingItem();
    }

    /**
     * Returns list of WineBandInteractions from db.
     */
    public static List<WineBandInteraction> loadAllInteractions() {
        // Reads every stored interaction through the DAO. buildViewTypeOrder calls this three
        // times and sorts or iterates each result separately.
        return WineDatabaseHelper.getWineBandInteractionDao().loadAll();
    }

    /**
     * Returns the default band types used when ordering the bands.
     */
    public static List<MarketBandType> defaultViewTypes() {
        // Builds a fresh ArrayList on each call, so a caller can shuffle it or remove from it
        // without touching another caller's list.
        return new ArrayList<>(Arrays.asList(
                MARKET_GUIDE,
                SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED,
                COMPUTATIONAL_TOP_LISTS,
                HANDPICKED_SOLTATOR_OFFERS,
                WINES_FROM_YOUR_WISH_LIST,
                SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS,
                WORTH_TASTING_AGAIN,
                EXPLORE_SOMETHING_NEW,
                PRICE_AGENT_TOP_LIST,
                FRIENDS_FAVORITES,
                POPULAR_WINE_EXPLORE_SEARCHES,
                BESTSELLERS,
                EDITORIAL_TOP_LISTS,
                STYLE_TASTE_PREFERENCE,
                GRAPE_TASTE_PREFERENCE,
                REGION_TASTE_PREFERENCE
        ));
    }

    /**
     * Build view type list order based on prior user interaction.
     */
    public static List<MarketBandType> buildViewTypeOrder(MarketBandType initialViewType) {
        // Orders the bands in this sequence: the heaviest past interaction first, with ties broken
        // at random; then one random default band not yet interacted with; then the other
        // interacted bands in InteractionComparator order; then the defaults not yet placed; then
        // every remaining type. After that the initial band moves to the front, OFFERS_SUBSCRIBE
        // goes right after HANDPICKED_SOLTATOR_OFFERS, and MERCHANT and LAST_CARD go last.
        final MarketBandType[] allMarketBandTypes = MarketBandType.values();
        // A mutable copy of every enum constant in declaration order. The removals and reorderings
        // below all work on this copy.
        final List<MarketBandType> allViewTypes = new ArrayList<>(Arrays.asList(allMarketBandTypes));

        //These are not part of the interaction order
        allViewTypes.remove(MarketBandType.LOADING);
        // remove(Object) drops the first match and ignores absent values. An excluded type can
        // still come back through a stored interaction or as initialViewType.
        allViewTypes.remove(MarketBandType.TOP_BAND);
        allViewTypes.remove(MarketBandType.EDITORIAL_ARTICLE);
        allViewTypes.remove(MarketBandType.EXPLORE);
        allViewTypes.remove(MarketBandType.BAZOOKA);
        allViewTypes.remove(MarketBandType.VINTAGE_LIST);
        allViewTypes.remove(MarketBandType.EVDAZO_MIXED_CASE);
        allViewTypes.remove(MarketBandType.WINE_CLUB_BANNER);
        allViewTypes.remove(MarketBandType.REFERRAL_BANNER);
        allViewTypes.remove(MarketBandType.TAKE_OVER_EXPLORE);
        allViewTypes.remove(MarketBandType.ADD_MORE_FROM_MERCHANT);

        List<MarketBandType> orderedTypes = new ArrayList<>();

        // Pick the priority band from the stored interactions
        MarketBandType priorityViewType = null;
        final List<WineBandInteraction> bandInteractions = loadAllInteractions();
        if (!bandInteractions.isEmpty()) {
            // After this sort the first entry sets the weight to match, and topOfList gathers the
            // unbroken run with that exact weight. For example, weights 7, 7, 4 give a run of two,
            // and one of the two is picked at random.
            Collections.sort(bandInteractions, WineBandComparator.INSTANCE);
            final List<WineBandInteraction> topOfList = new ArrayList<>();
            // Build list with all with same weight as the first one.
            for (WineBandInteraction interaction : bandInteractions) {
                if (topOfList.isEmpty() || topOfList.get(0).getWeight() == interaction.getWeight()) {
                    topOfList.add(interaction);
                } else {
                    break;
                }
            }
            // Now in cases where several classes share weight. Shuffle them
            Collections.shuffle(topOfList);
            // topOfList is never empty here, because the first pass of the loop always adds an
            // entry.
            priorityViewType = topOfList.get(0).getViewType();
        }

        if (priorityViewType != null) {
            orderedTypes.add(priorityViewType);
        }


        // Do the default ones
        final List<MarketBandType> defaultTypes = defaultViewTypes();
        // Any default type with an interaction of any weight is dropped, so the random pick below
        // comes only from bands not interacted with.
        final List<WineBandInteraction> defaultBandInteraction = loadAllInteractions();
        if (!defaultBandInteraction.isEmpty()) {
            for (WineBandInteraction interaction : defaultBandInteraction) {
                MarketBandType viewType = interaction.getViewType();
                defaultTypes.remove(viewType);
            }
        }

        MarketBandType defaultViewType = null;
        if (!defaultTypes.isEmpty()) {
            // Shuffling and then taking index 0 picks one untouched default at random. When every
            // default has an interaction, none is added.
            Collections.shuffle(defaultTypes);
            defaultViewType = defaultTypes.get(0);
        }

        if (defaultViewType != null) {
            orderedTypes.add(defaultViewType);
        }

        // Do the rest of the ordering
        List<MarketBandType> additionalViewTypes = new ArrayList<>();
        final List<WineBandInteraction> additionalInteractions = loadAllInteractions();
        if (!additionalInteractions.isEmpty()) {
            // InteractionComparator sets the order of the remaining interacted bands. Types
            // already placed as priority or default are skipped.
            Collections.sort(additionalInteractions, InteractionComparator.INSTANCE);

            for (WineBandInteraction interaction : additionalInteractions) {
                if (!orderedTypes.contains(interaction.getViewType())) {
                    additionalViewTypes.add(interaction.getViewType());
                }
            }
        }
        orderedTypes.addAll(additionalViewTypes);

        // Insert any default view types that have yet to be seen/interacted with.
        List<MarketBandType> more = defaultViewTypes();
        // Defaults not placed so far are appended in their defaultViewTypes order.
        more.removeAll(orderedTypes);
        orderedTypes.addAll(more);
        // Types not in orderedTypes stay at the front in declaration order, and orderedTypes is
        // appended after them. For example, a list [X, Y, Z] with orderedTypes [Z, X] becomes [Y,
        // Z, X].
        allViewTypes.removeAll(orderedTypes);
        allViewTypes.addAll(orderedTypes);


        // Move the given band above all
        if (initialViewType != null) {
            // Removing and then adding at 0 moves the band to the top, or inserts it if it was
            // excluded above.
            allViewTypes.remove(initialViewType);
            allViewTypes.add(0, initialViewType);
        }

        // Make sure deal subscription is always located below hand picked offers
        MarketBandType dealSubscription = MarketBandType.OFFERS_SUBSCRIBE;
        allViewTypes.remove(dealSubscription);
        // If HANDPICKED_SOLTATOR_OFFERS is absent, indexOf gives -1 and the subscription band lands
        // at index 0.
        final int nextPosition = allViewTypes.indexOf(MarketBandType.HANDPICKED_SOLTATOR_OFFERS) + 1;
        // Example: HANDPICKED_SOLTATOR_OFFERS at index 4 gives nextPosition 5, so the subscription
        // band directly follows it.
        allViewTypes.add(nextPosition, dealSubscription);

        final List<MarketBandType> otherCamapaignsSortTop = Arrays.asList(
                MERCHANT, LAST_CARD);

        // Move the merchant and last card bands to the end.
        for (MarketBandType marketBandType : otherCamapaignsSortTop) {
            // Removing and appending moves each type to the end in list order, so LAST_CARD ends
            // up last. A type that is absent is simply appended.
            allViewTypes.remove(marketBandType);
            allViewTypes.add(marketBandType);
        }

        return allViewTypes;
    }

    /**
     * Maps a placement to a sort key in which each section owns a block of 10000 and the index is
     * added; for example, ABOVE_SUPERCARDS at index 3 gives 20003. A null or unlisted section
     * gives 0. The blocks stay apart only while index is below 10000.
     */
    public static int getLocationPosition(EvdazoConfig.Location location) {
        if (EvdazoConfig.Section.TOP.equals(location.getSection())) {
            return 10000 + location.index;
        } else if (EvdazoConfig.Section.ABOVE_SUPERCARDS.equals(location.getSection())) {
            return 20000 + location.index;
        } else if (EvdazoConfig.Section.IN_SUPERCARDS.equals(location.getSection())) {
            return 30000 + location.index;
        } else if (EvdazoConfig.Section.BELOW_SUPERCARDS.equals(location.getSection())) {
            return 40000 + location.index;
        }
        return 0;
    }

    /**
     * Places each campaign relative to the current rows and removes it from the passed list once
     * placed, so whatever is left could not be placed yet. The list must support Iterator.remove,
     * and the whole pass holds the adapter lock.
     */
    public void insertCampaigns(List<EvdazoCampaign> evdazoCampaigns) {
        final MarketBandType supercardType = SUPER_CARD;
        synchronized (this) {
            for (Iterator<EvdazoCampaign> iterator = evdazoCampaigns.iterator(); iterator.hasNext(); ) {
                EvdazoCampaign evdazoCampaign = iterator.next();
                // Campaigns without a location or section are skipped and stay in the list. The
                // check also keeps the switch from throwing on a null enum.
                if (evdazoCampaign.config.location != null && evdazoCampaign.config.location.getSection() != null) {
                    switch (evdazoCampaign.config.location.getSection()) {
                        case TOP:
                            // A campaign is placed only if its index reaches no further than the
                            // loading row. For example, with the loading row at 6, index 6 inserts
                            // just above it and index 7 waits.
                            if (evdazoCampaign.config.location.index <= getLoadingPosition()) {
                                insertCampaign(evdazoCampaign.config.location.index, evdazoCampaign);

                                if (recyclerView != null) {
                                    // Posts a ScrollToTopRunnable to the view's queue, to run
                                    // after 200 ms.
                                    recyclerView.postDelayed(new ScrollToTopRunnable(MarketAdapter.this), 200);
                                }

                                iterator.remove();
                            }
                            break;

                        case IN_SUPERCARDS:
                            final int firstSupercard = items.indexOf(supercardType);
                            if (firstSupercard != -1) {
                                // Offsets from the first supercard and clamps to just past the
                                // last one. With supercards at 5 to 8, index 2 gives 7, and index
                                // 10 gives min(15, 9) = 9.
                                final int supercardInsertionIndex = Math.min(firstSupercard + evdazoCampaign.config.location.index, items.lastIndexOf(supercardType) + 1);

                                insertCampaign(supercardInsertionIndex, evdazoCampaign);

                                iterator.remove();
                            }
                            break;

                        case BELOW_SUPERCARDS:
                            final int lastSupercard = items.lastIndexOf(supercardType);
                            if (lastSupercard != -1) {
                                // Counts from just past the last supercard: a last supercard at 8
                                // with index 0 gives 9. A position past the end of the list is
                                // left for a later call.
                                final int insertionIndex = lastSupercard + evdazoCampaign.config.location.index + 1;
                                if (insertionIndex <= getItemCount()) {
                                    insertCampaign(insertionIndex, evdazoCampaign);
                                    iterator.remove();
                                }
                            }
                            break;

                        case ABOVE_SUPERCARDS:
                            final int shopTitleIndex = items.indexOf(MarketBandType.SHOP_TITLE);
                            if (shopTitleIndex != -1) {
                                // max(a, min(a, b)) always equals a. So the campaign goes at the
                                // shop title's own position and pushes the title one row down,
                                // whatever its index.
                                final int shopTitleInsertionIndex = Math.max(shopTitleIndex, Math.min(shopTitleIndex, evdazoCampaign.config.location.index));
                                insertCampaign(shopTitleInsertionIndex, evdazoCampaign);
                                iterator.remove();
                            }

                            break;
                    }
                }
            }
        }
    }

    /**
     * When no band types remain, the trailing row is removed and pending campaigns are appended
     * after what is left. Otherwise only the trailing row is rebound.
     */
    public final void updateLastItem() {
        if (availableViewTypes.isEmpty()) {
            int lastIndex = getItemCount() - 1;
            removeItem(lastIndex);
            notifyItemRemoved(lastIndex);

            insertPendingCampaigns(pendingCampaigns);
        } else {
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (Exception e) {

            }
        }
    }

    /** The band registered for the type, or null. */
    public ListItem findBinder(MarketBandType type) {
        return sections.get(type);
    }

    /**
     * Keys the section by the band type it reports. Rows of that type are later filled and bound
     * through it.
     */
    public final void registerSection(BandAdapter bandAdapter) {
        MarketBandType marketBandType = bandAdapter.getBandType();
        sections.put(marketBandType, bandAdapter);
    }

    /**
     * An index outside the list leaves it unchanged. No RecyclerView notification is sent here.
     */
    public synchronized void removeItem(int index) {
        try {
            items.remove(index);
        } catch (Exception e) {

        }
    }

    public final void addLoadingItem() {
        synchronized (this) {
            MarketBandType marketBandType = MarketBandType.LOADING;
            synchronized (this) {
                // Appends at the end with a null item, which also appends null to the loading
                // section's items.
                insertItem(getItemCount(), marketBandType, null);
            }
        }
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public synchronized long getItemId(int position) {
        final Enum viewType = getViewType2(position);
        // Example: ordinal 3 with section index 2 gives id 302. Ids stay distinct across band
        // types only while getSectionIndex stays below 100.
        int ordinal = viewType.ordinal() * 100;
        int sectionIndex = getSectionIndex(position);
        long id = ordinal + sectionIndex;
        return id;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSuccess() {
        // The follow-up work runs on the executor's single thread, one task at a time.
        executor.executorService.execute(new BinderRequestRunnable(this));
    }

    @Override
    public void onError() {

    }

    @Override
    public Enum viewTypeForIndex(int viewType) {
        // The int must be a MarketBandType ordinal; any other value throws
        // ArrayIndexOutOfBoundsException.
        return MarketBandType.values()[viewType];
    }

    @Override
    public Enum getViewType2(int index) {
        synchronized (this) {
            // An index outside items throws IndexOutOfBoundsException.
            final MarketBandType marketBandType = items.get(index);
            return marketBandType;
        }
    }

    public synchronized <T> void insertItem(int index, MarketBandType type, T item) {
        // The type goes in at index, but the item is appended to the end of the section's list. No
        // notification is sent here. A type with no registered section makes the lookup null, and
        // synchronizing on it throws NullPointerException.
        items.add(index, type);
        final BandAdapter<T, ?> bandAdapter = (BandAdapter<T, ?>) sections.get(type);
        synchronized (bandAdapter) {
            bandAdapter.items.add(item);
        }
    }

    public final void insertCampaign(int index, EvdazoCampaign item) {
        // A campaign with a null type adds nothing and sends no notification. The five listed
        // types map to their band types, and any other type adds no row.
        if (item.getType() != null) {
            switch (item.getType()) {
                case BAZOOKA:
                    insertItem(index, BAZOOKA, item);
                    break;

                case ARTICLE:
                    insertItem(index, EDITORIAL_ARTICLE, item);
                    break;

                case EXPLORE_BAND:
                    insertItem(index, EXPLORE, item);
                    break;

                case VINTAGES_LIST_BAND:
                    insertItem(index, VINTAGE_LIST, item);
                    break;

                case CASE:
                    insertItem(index, EVDAZO_MIXED_CASE, item);
                    break;

                default:
                    break;
            }
            notifyItemInserted(index);
        }
    }

    public synchronized void insertPendingCampaigns(List<EvdazoCampaign> evdazoCampaigns) {
        // Appends each campaign at the current end, in list order, then clears the list so none is
        // inserted twice.
        if (!evdazoCampaigns.isEmpty()) {
            for (EvdazoCampaign evdazoCampaign : evdazoCampaigns) {
                insertCampaign(getItemCount(), evdazoCampaign);
            }
            evdazoCampaigns.clear();
        }
    }

    public synchronized void clearAll() {
        // Empties the row list and every section's items, each under its own lock. Callers must
        // notify the RecyclerView themselves.
        items.clear();

        for (ListItem listItem : sections.values()) {
            BandAdapter bandAdapter = (BandAdapter) listItem;
            synchronized (bandAdapter) {
                bandAdapter.items.clear();
            }
        }
    }

    public final int getLoadingPosition() {
        synchronized (this) {
            try {
                MarketBandType marketBandType = MarketBandType.LOADING;
                synchronized (this) {
                    // Example: with 12 rows and LOADING last the result is 11; otherwise it is the
                    // row count. On an empty list get(-1) throws and the result is 0.
                    MarketBandType lastType = items.get(getItemCount() - 1);
                    if (marketBandType.equals(lastType)) {

                        int itemCount = getItemCount();
                        return itemCount - 1;
                    }
                }
            } catch (Exception exception) {

            }
            return getItemCount();
        }
    }
}
