/*
 * Shows a section of critic reviews: one outer holder hosts a two-column score grid, a
 * tasting-note pager that snaps one page at a time, and a row of page dots. Callers fill critics
 * and may call trimCritics, which removes duplicate critic ids, caps the list at five and sets
 * needsRefresh. The next bind then loads the matching WineCritic rows into criticCache in one
 * query, sorts the list, plans the grid columns and builds the inner adapters. Both inner adapters
 * read score type, maximum, name and image from criticCache, so a critic whose row was not found
 * gets no rating widget and no name set.
 */
package app.vintage.details;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineCritic;
import com.soltator.databasemanager.vivinomodels.WineCriticDao;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;

import app.vintage.VintageHelper;
import app.vintage.RichTextRenderer;
import app.database.WineDatabaseHelper;
import app.ui.adapters.HighlightAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import soltator.web.app.R;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.PagerSnapHelper;
import app.recycler.binding.AdapterConfig;
public class CriticReviewsAdapter extends BaseSectionAdapter {
    /**
     * Sorted in place on refresh, and trimCritics may replace it with a sublist view of itself;
     * ScoreAdapter is handed this same list object rather than a copy.
     */
    public List<CriticItem> critics;
    /**
     * WineCritic rows keyed by critic id, filled on each refresh and read by both inner adapters;
     * this class only puts entries and never removes them, so critics loaded earlier stay cached.
     */
    public final LongSparseArray<WineCritic> criticCache = new LongSparseArray<>(10);
    public final FragmentActivity activity;
    /**
     * Starts true and is set again by onCreateViewHolder and trimCritics; the bind that clears it
     * does the whole load and layout, and later binds do nothing.
     */
    public final AtomicBoolean needsRefresh;

    /**
     * One critic entry as this adapter reads it: the critic id is the key into criticCache and
     * must be non-null for trimCritics, the quote decides quote display and half or full width,
     * the tasting note decides whether it becomes a pager page, the score is shown as text or
     * parsed for a bar, and priority settles duplicates in trimCritics.
     */
    static public interface CriticItem {
        public String getTastingNote();

        public Long getCriticId();

        public String getScore();

        public int getPriority();

        public String getQuote();
    }

    /**
     * Width of one entry in a planned column: a column holds either one FULL entry or up to two
     * HALF entries.
     */
    public static enum SectionType {HALF, FULL};

    /**
     * Holds the three nested lists of the critic_review layout; all three are configured on the
     * first bind after the holder is created.
     */
    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView reviewRecycler;
        public final RecyclerView tastingNoteRecycler;
        public final RecyclerView circleIndicatorRecycler;

        public ReviewHolder(View itemView) {
            super(itemView);
            reviewRecycler = itemView.findViewById(R.id.recycler_view_review);
            tastingNoteRecycler = itemView.findViewById(R.id.recycler_view_tasting_note);
            circleIndicatorRecycler = itemView.findViewById(R.id.recycler_view_circle_indicator);
        }
    }

    public CriticReviewsAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config);
        this.activity = activity;
        this.needsRefresh = new AtomicBoolean(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ReviewHolder holder = new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.critic_review, parent, false));
        // The score grid gets no nested scrolling of its own, and the snap helper makes the
        // tasting-note list stop on one note at a time.
        holder.reviewRecycler.setNestedScrollingEnabled(false);
        new PagerSnapHelper().attachToRecyclerView(holder.tastingNoteRecycler); // attach a snap helper to the tasting note recycler view

        // A new holder has empty nested lists, so the next bind must rebuild them even if an
        // earlier holder already consumed the flag.
        needsRefresh.set(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewHolder h = (ReviewHolder) holder;

        // the critics are loaded and laid out only once per created view holder
        if (needsRefresh.getAndSet(false)) {
            // Gathers every critic id so one greenDAO IN query loads all matching WineCritic rows;
            // ids without a row simply have no cache entry.
            List<Long> criticIds = new ArrayList<>();
            for (CriticItem critic : critics) {
                criticIds.add(critic.getCriticId());
            }
            QueryBuilder queryBuilder = WineDatabaseHelper.getWineCriticDao().queryBuilder();
            WhereCondition condition = WineCriticDao.Properties.Id.in(criticIds);
            queryBuilder.where(condition);
            List<WineCritic> criticObjects = queryBuilder.list();
            if (criticObjects != null) {
                for (WineCritic criticItem: criticObjects) {
                    criticCache.put(criticItem.getId(), criticItem);
                }
            }
            // Sorted before the column plan and before ScoreAdapter receives the list, so grid
            // order, plan order and tasting-note order all follow the comparator, which is given
            // this adapter.
            Collections.sort(critics, new CriticRankComparator(this));

            List<List<SectionType>> sections = new ArrayList<>(); // each inner list contains each section, either HALF OR FULL of the column
            try { // try catch block to prevent crashing the app
                // Width comes from the scrollview_width dimension, or from the screen width when
                // that resource is absent; it only feeds the short-rating test below.
                int widthPixels = 0;
                try {
                    widthPixels = (int)activity.getResources().getDimension(R.dimen.scrollview_width);
                } catch(Resources.NotFoundException e) {
                    widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                }
                int starWidth = activity.getResources().getDimensionPixelSize(R.dimen.critic_review_star_width);
                // currCol indexes the column being filled, and a HALF first entry leaves it
                // unchanged so the next critic can join it. Trace with critics A (no quote,
                // short), B (quote), C and D (no quote, short): A gives [[HALF]]; B cannot pair,
                // so a new column makes [[HALF],[FULL]] and currCol becomes 2; C starts [HALF]
                // there and D pairs with it, ending [[HALF],[FULL],[HALF,HALF]].
                int currCol = 0;
                for (CriticItem critic : critics) {
                    try {
                        // Adds the column when currCol is one past the end; currCol never runs
                        // further ahead than that, because each new column is appended as soon as
                        // it is reached.
                        sections.get(currCol);
                    } catch(IndexOutOfBoundsException e) {
                        sections.add(new ArrayList<SectionType>());
                    }
                    List<SectionType> currColList = sections.get(currCol);
                    int size = currColList.size();
                    WineCritic criticObject = criticCache.get(critic.getCriticId());
                    // A critic counts as short unless its rating is stars or glasses (score type 1
                    // or 2) with a maximum whose drawn width, (maximum − 1) × star width, reaches
                    // half the available width. Example: maximum 5, star width 40 px, width 400 px
                    // gives 160 < 200, so it is short; with maximum 10 it is 360, not short.
                    // Critics without a cached row, or with other score types, stay short.
                    boolean isShortCriticReview = true;
                    if (criticObject != null) {
                        int scoreType = criticObject.getScore_type();
                        if (scoreType == 1 || scoreType == 2) {
                            Integer maxScore = criticObject.getScore_max();
                            if (maxScore != null) {
                                isShortCriticReview = (maxScore.intValue() - 1) * starWidth < widthPixels / 2.0f;
                            }
                        }
                    }
                    if (size == 0) {
                        if (TextUtils.isEmpty(critic.getQuote()) && isShortCriticReview) {
                            // a half section stays in the column so the next critic can fill the other half
                            currColList.add(SectionType.HALF);
                            continue;
                        }
                        currColList.add(SectionType.FULL);
                    } else {
                        // Only a column holding exactly one entry takes this critic; otherwise the
                        // critic gets no entry and currCol stays where it is.
                        if (size != 1) {
                            continue;
                        }
                        if (TextUtils.isEmpty(critic.getQuote()) && isShortCriticReview) {
                            currColList.add(SectionType.HALF); // both HALF, same column
                        } else {
                            // The critic cannot share the half, so the lone HALF keeps its column
                            // and a new FULL column is appended after it; the currCol++ below then
                            // moves past that new column as well.
                            currCol++;
                            List<SectionType> nextColList = new ArrayList<>();
                            nextColList.add(SectionType.FULL);
                            sections.add(nextColList);
                        }
                    }
                    currCol++;
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            // The grid has two spans, and SectionSpanSizeLookup receives the plan, which is only
            // partly built if planning threw.
            GridLayoutManager manager = new GridLayoutManager(activity, 2);
            manager.setSpanSizeLookup(new SectionSpanSizeLookup(this, sections));
            h.reviewRecycler.setLayoutManager(manager);
            h.reviewRecycler.setAdapter(new ScoreAdapter(activity, critics));
            // remove animation on ItemChange
            h.tastingNoteRecycler.getItemAnimator().setChangeDuration(0);
            h.tastingNoteRecycler.addOnScrollListener(new ReviewScrollListener(this, h));

            // Only critics with a non-empty tasting note become pages, kept in the sorted order.
            List<CriticItem> tastingRecycler = new ArrayList<>();
            for (CriticItem item : critics) {
                if (!TextUtils.isEmpty(item.getTastingNote())) {
                    tastingRecycler.add(item);
                }
            }
            h.tastingNoteRecycler.setAdapter(new TastingNoteAdapter(activity, tastingRecycler));
            h.circleIndicatorRecycler.setNestedScrollingEnabled(false);
            // The page dots are given an adapter only when there is more than one page.
            if (tastingRecycler.size() > 1) {
                h.circleIndicatorRecycler.setAdapter(new HighlightAdapter(R.layout.circle_indicator_item, R.drawable.selected_circle_indicator_shape, R.drawable.default_circle_indicator_shape, tastingRecycler.size()));
            }
        }

    }

    /**
     * Returns the score as a float, or 0 when it is null or not a number, since any parse
     * exception is swallowed; "4.5" gives 4.5 and "n/a" gives 0.
     */
    static public float parseRating(String rating) {
        float r = 0.0f;
        try {
            r = Float.parseFloat(rating);
        } catch (Exception e) {}
        return r;
    }

    /**
     * Binds one grid cell per critic in the shared critics list and picks the rating widget from
     * the cached critic's score type.
     */
    public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder> {

        public Context context;
        public List<CriticItem> items;

        public ScoreAdapter(Context context, List<CriticItem> items) {
            super();
            this.context = context;
            this.items = items;
        }

        @Override
        public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScoreViewHolder(LayoutInflater.from(context).inflate(R.layout.critic_review_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(ScoreViewHolder holder, int position) {
            // hide all rating fields of the recycled view holder
            holder.score.setVisibility(View.INVISIBLE);
            holder.quote.setVisibility(View.GONE);
            holder.starRating.setVisibility(View.GONE);
            holder.glassRating.setVisibility(View.GONE);

            CriticItem item = items.get(position);
            // With a quote, the score text is drawn larger (27) than without one (20).
            if (!TextUtils.isEmpty(item.getQuote())) {
                holder.quote.setVisibility(View.VISIBLE);
                RichTextRenderer.setMarkdownText(holder.quote, item.getQuote());
                holder.score.setTextSize(27.0f);
            } else {
                holder.score.setTextSize(20.0f);
            }

            WineCritic criticObject = criticCache.get(item.getCriticId());
            if (criticObject != null) {
                // Type 0 shows the score as text together with the maximum; types 1 and 2 fill the
                // star or glass bar with parseRating's value and use the maximum as the star
                // count; any other type leaves every rating widget hidden.
                switch (criticObject.getScore_type()) {
                    case 0:
                        holder.score.setVisibility(View.VISIBLE);
                        holder.score.setText(activity.getString(R.string.critic_score_max_score, item.getScore(), criticObject.getScore_max()));
                        break;
                    case 1:
                        holder.starRating.setVisibility(View.VISIBLE);
                        // Without a maximum, the bar keeps the star count it already has.
                        if (criticObject.getScore_max() != null) {
                            holder.starRating.setNumStars(criticObject.getScore_max());
                        }
                        holder.starRating.setRating(parseRating(item.getScore()));
                        break;
                    case 2:
                        holder.glassRating.setVisibility(View.VISIBLE);
                        if (criticObject.getScore_max() != null) {
                            holder.glassRating.setNumStars(criticObject.getScore_max());
                        }
                        holder.glassRating.setRating(parseRating(item.getScore()));
                        break;
                    default:
                        break;
                }
                holder.name.setText(criticObject.getName());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ScoreViewHolder extends RecyclerView.ViewHolder {
            public final SpannableTextView score;
            public final TextView quote;
            public final TextView name;
            public final IndicatorRatingBar starRating;
            public final IndicatorRatingBar glassRating;

            public ScoreViewHolder(View view) {
                super(view);
                score = (SpannableTextView)view.findViewById(R.id.score);
                quote = (TextView)view.findViewById(R.id.quote);
                name = view.findViewById(R.id.name);
                starRating = (IndicatorRatingBar) view.findViewById(R.id.star_rating);
                glassRating = (IndicatorRatingBar) view.findViewById(R.id.glass_rating);
            }
        }
    }

    /**
     * Binds one pager page per critic that has a tasting note, showing the critic's image when a
     * local image URI exists and the critic's name otherwise.
     */
    public class TastingNoteAdapter extends RecyclerView.Adapter<TastingNoteAdapter.TastingNoteViewHolder> {

        public Context context;
        public List<CriticItem> items;

        public TastingNoteAdapter(Context context, List<CriticItem> items) {
            super();
            this.context = context;
            this.items = items;
        }

        @Override
        public TastingNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TastingNoteViewHolder(LayoutInflater.from(context).inflate(R.layout.critic_review_tasting_note_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(TastingNoteViewHolder holder, int position) {
            CriticItem item = items.get(position);
            // reset the tasting note holder
            holder.criticImage.setVisibility(View.GONE);
            holder.criticName.setVisibility(View.GONE);

            WineCritic criticObject = criticCache.get(item.getCriticId());
            if (criticObject != null) {
                Uri criticImageUri = VintageHelper.getLocalImageUri(criticObject.getCriticImage());
                if (criticImageUri != null) {
                    RequestCreator request = Picasso.get().load(criticImageUri);
                    request.fit();
                    request.centerCrop();
                    request.into(holder.criticImage, null);
                    holder.criticImage.setVisibility(View.VISIBLE);
                } else {
                    holder.criticName.setText(criticObject.getName());
                    holder.criticName.setVisibility(View.VISIBLE);
                }
            }
            // The note text is set on every page, even when the critic row is missing from the
            // cache.
            RichTextRenderer.setMarkdownText(holder.tastingNote, item.getTastingNote());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class TastingNoteViewHolder extends RecyclerView.ViewHolder {
            public final ImageView criticImage;
            public final TextView criticName;
            public final TextView tastingNote;

            public TastingNoteViewHolder(View view) {
                super(view);
                criticImage = (ImageView)view.findViewById(R.id.critic_image);
                criticName = (TextView)view.findViewById(R.id.critic_name);
                tastingNote = (TextView)view.findViewById(R.id.tasting_note);
            }
        }
    }

    /**
     * Drops every entry whose critic id also appears on another entry with equal or higher
     * priority, then keeps at most the first five. Example: A(priority 1), A(3), B(2): A(1) is
     * removed because A(3) is at least as high, while A(3) and B stay. With equal priorities the
     * earlier entry is removed and the later one kept. Every critic id must be non-null.
     */
    public final void trimCritics() {
        ListIterator<CriticItem> iter = critics.listIterator();
        while(iter.hasNext()) {
            CriticItem iterItem = iter.next();
            for (CriticItem listItem : critics) {
                if ((iterItem != listItem) && listItem.getCriticId().equals(iterItem.getCriticId())) {
                    if (listItem.getPriority() >= iterItem.getPriority()) {
                        iter.remove();
                        break;
                    } // else keep the iterItem
                }
            }
        }
        if (critics.size() > 5) {
            // subList keeps a view over the first five entries of the old list, not a separate
            // copy.
            critics = critics.subList(0, 5);
        }

        // Forces the next bind to query again and lay out the trimmed list.
        needsRefresh.set(true);
    }
}
