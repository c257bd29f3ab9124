/*
 * Lays out a chapter's content as a sequence of typed bands in a single recycler, with one binder
 * per content type. The constructor builds every binder and registers it in the group's map under
 * its ItemType. addItems then walks the incoming content units, appending each unit's type to the
 * flat itemTypes list and the unit itself to the matching binder's own item list. Position lookups
 * read itemTypes, so that list and the binders' lists must be filled together through addItem.
 * Review results update the two binders that cache reviews and then refresh them.
 */
package adventure.adapter;

import app.sections.BandContext;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure.ItemType;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.vintage.TrackingSource;
import app.market.actions.CompletionCallback;

import adventure.bands.ChapterContentBinder;
import adventure.bands.ExploreBandBinder;
import adventure.bands.ExploreBinder;
import adventure.bands.FooterChallengeBinder;
import adventure.bands.HeaderBinder;
import adventure.bands.ImageBinder;
import adventure.bands.LineBreakBinder;
import adventure.bands.NextChallengeHintBinder;
import adventure.bands.OneVintageBinder;
import adventure.bands.PrefaceBinder;
import adventure.bands.QuizBandAdapter;
import adventure.bands.SlideshowContentAdapter;
import adventure.bands.TextContentAdapter;
import adventure.bands.TopListBandAdapter;
import adventure.bands.WineBandBinder;
import adventure.bands.WinerySponsorHeaderBinder;
import adventure.bands.BannerGridBinder;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class ChapterContentAdapter extends BandContext {

    public final SlideshowContentAdapter slideshowItem;
    public final BannerGridBinder bannerGridItem;
    public final HeaderBinder headerBandItem;
    public final ImageBinder imageBandItem;
    public final ExploreBinder exploreItem;
    public final OneVintageBinder oneVintageItem;
    public final TopListBandAdapter topListBandItem;
    public final ExploreBandBinder exploreBandItem;
    public final LineBreakBinder lineBreakItem;
    public final PrefaceBinder prefaceItem;
    public final WinerySponsorHeaderBinder winerySponsorHeaderItem;
    public final QuizBandAdapter takeQuizItem;
    public final WineBandBinder wineBandItem;
    public final TextContentAdapter defaultItem;
    public final FooterChallengeBinder footerChallengeInfoItem;
    public final NextChallengeHintBinder nextChallengeHintItem;
    /**
     * Flat, position-ordered record of the type of every row added. itemTypeForPosition reads it,
     * and addItems appends to it. The initial capacity of 50 only presizes the list and does not
     * limit it.
     */
    public final List<ItemType> itemTypes = new ArrayList<>(50);

    /**
     * The callback goes only to the binders that act on wines or quizzes: explore, one vintage,
     * top list, explore band, quiz and wine band. message goes only to the explore band binder,
     * and viewListener only to the header binder.
     */
    public ChapterContentAdapter(final Context context, final FragmentManager exploreTracker, final CompletionCallback completionCallback, final TrackingSource trackingSource, final String message, final ItemTypeListener viewListener) {
        slideshowItem = new SlideshowContentAdapter(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.SLIDESHOW, slideshowItem);

        bannerGridItem = new BannerGridBinder(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.BANNER_GRID, bannerGridItem);

        headerBandItem = new HeaderBinder(this, context, exploreTracker, trackingSource, viewListener);
        binders.put(ItemType.HEADER_BAND, headerBandItem);

        imageBandItem = new ImageBinder(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.IMAGE_BAND, imageBandItem);

        exploreItem = new ExploreBinder(this, context, exploreTracker, trackingSource, completionCallback);
        binders.put(ItemType.EXPLORE, exploreItem);

        oneVintageItem = new OneVintageBinder(this, context, exploreTracker, trackingSource, completionCallback);
        binders.put(ItemType.ONE_VINTAGE, oneVintageItem);

        topListBandItem = new TopListBandAdapter(this, context, exploreTracker, trackingSource, completionCallback);
        binders.put(ItemType.TOP_LIST_BAND, topListBandItem);

        exploreBandItem = new ExploreBandBinder(this, context, exploreTracker, trackingSource, completionCallback, message);
        binders.put(ItemType.EXPLORE_BAND, exploreBandItem);

        lineBreakItem = new LineBreakBinder(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.LINE_BREAK, lineBreakItem);

        prefaceItem = new PrefaceBinder(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.PREFACE, prefaceItem);

        winerySponsorHeaderItem = new WinerySponsorHeaderBinder(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.WINERY_SPONSOR_HEADER, winerySponsorHeaderItem);

        takeQuizItem = new QuizBandAdapter(this, context, exploreTracker, trackingSource, completionCallback);
        binders.put(ItemType.TAKE_QUIZ, takeQuizItem);
        wineBandItem = new WineBandBinder(this, context, exploreTracker, trackingSource, completionCallback);
        binders.put(ItemType.WINE_BAND, wineBandItem);
        defaultItem = new TextContentAdapter(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.DEFAULT, defaultItem);
        footerChallengeInfoItem = new FooterChallengeBinder(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.FOOTER_CHALLENGE_INFO, footerChallengeInfoItem);
        nextChallengeHintItem = new NextChallengeHintBinder(this, context, exploreTracker, trackingSource);
        binders.put(ItemType.NEXT_CHALLENGE_HINT, nextChallengeHintItem);
    }

    @Override
    public Enum itemTypeAt(int position) {
        // Maps an index to the enum constant with that ordinal, not to a row's position. An index
        // at or beyond the number of ItemType constants throws ArrayIndexOutOfBoundsException.
        return ItemType.values()[position];
    }

    @Override
    public Enum itemTypeForPosition(int position) {
        ItemType type = null;
        // For RecyclerView.NO_POSITION an event is logged and null is returned instead of indexing
        // the list. Any other position outside itemTypes throws IndexOutOfBoundsException.
        if (position == RecyclerView.NO_POSITION) {
            CoreApplication.instance.logEvent("We need a position!");
        } else {
            type = itemTypes.get(position);
        }
        return type;
    }

    /**
     * Keeps the two bookkeeping lists in step: the type is inserted at the adapter position, and
     * the item goes into the binder's list. When the binder's view pool reports no items yet, the
     * item goes in at index 0. Otherwise its index comes from the pool's getPositionInBand for
     * that position.
     */
    public void addItem(final int position, final ChapterContentItemBase itemBase, final ChapterContentBinder binder, ItemType chapterItemType) {
        itemTypes.add(position, chapterItemType);
        binder.items.add(binder.viewPool.getItemCount() == 0 ? 0 : binder.viewPool.getPositionInBand(position), itemBase);
    }

    public void addItems(final List<ChapterContentItemBase> units) {
        for (ChapterContentItemBase item : units) {
            ItemType chapterItemType = item.type;
            // Each unit is appended at the current end of itemTypes, so units keep their input
            // order. For example, with 3 rows already present, the next unit goes to position 3.
            int position = itemTypes.size();

            // Switching on a null type throws NullPointerException, so every unit must carry a
            // type.
            switch (chapterItemType) {
                case EXPLORE:
                    addItem(position, item, exploreItem, chapterItemType);
                    break;
                case ONE_VINTAGE:
                    addItem(position, item, oneVintageItem, chapterItemType);
                    break;
                case TOP_LIST_BAND:
                    addItem(position, item, topListBandItem, chapterItemType);
                    break;
                case EXPLORE_BAND:
                    addItem(position, item, exploreBandItem, chapterItemType);
                    break;
                case BANNER_GRID:
                    addItem(position, item, bannerGridItem, chapterItemType);
                    break;
                case SLIDESHOW:
                    addItem(position, item, slideshowItem, chapterItemType);
                    break;
                case PREFACE:
                    addItem(position, item, prefaceItem, chapterItemType);
                    break;
                case WINERY_SPONSOR_HEADER:
                    addItem(position, item, winerySponsorHeaderItem, chapterItemType);
                    break;
                case HEADER_BAND:
                    addItem(position, item, headerBandItem, chapterItemType);
                    break;
                case IMAGE_BAND:
                    addItem(position, item, imageBandItem, chapterItemType);
                    break;
                case TAKE_QUIZ:
                    addItem(position, item, takeQuizItem, chapterItemType);
                    break;
                case WINE_BAND:
                    addItem(position, item, wineBandItem, chapterItemType);
                    break;
                case LINE_BREAK:
                    addItem(position, item, lineBreakItem, chapterItemType);
                    break;
                case FOOTER_CHALLENGE_INFO:
                    addItem(position, item, footerChallengeInfoItem, chapterItemType);
                    break;
                case NEXT_CHALLENGE_HINT:
                    addItem(position, item, nextChallengeHintItem, chapterItemType);
                    break;
                // DEFAULT and any type without its own case both land here. The row is stored as
                // DEFAULT and rendered by the text binder.
                default:
                    addItem(position, item, defaultItem, ItemType.DEFAULT);
                    break;
            }
        }
    }

    /**
     * Only the one-vintage and explore binders hold review state. On success the review is cached
     * under the wine id. On failure the id is added to loadedIds instead, with no review stored.
     * Both binders are refreshed in either case.
     */
    public void updateReviewState(long wineId, boolean success, ReviewBackend reviewBackend) {
        if (success) {
            oneVintageItem.reviewCache.put(wineId, reviewBackend);
            exploreItem.reviewCache.put(wineId, reviewBackend);
        } else {
            oneVintageItem.loadedIds.add(wineId);
            exploreItem.loadedIds.add(wineId);
        }
        oneVintageItem.refresh();
        exploreItem.refresh();
    }

    public Integer getPosition(ItemType type) {
        try {
            // Returns the adapter position of the first item of the binder registered for the
            // type. Any exception from the lookup is turned into null, so callers must handle a
            // null Integer.
            return positionInAdapter(binders.get(type), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Implemented by the caller and handed only to the header binder.
     */
    public interface ItemTypeListener {
        void onItemTypeSelected(ItemType type);
    }

}
