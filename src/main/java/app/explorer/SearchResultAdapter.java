/*
 * Fills search result rows from a list of wine summaries. Each bind clears the row and writes the
 * wine name, plus a suffix when highlighting is on or the wine is featured, and the winery name.
 * If the row has search terms, both names go through highlightTerm so each matching term is
 * wrapped in semibold tags, and the result is set inside an <xml> element. Terms come from the
 * wine's categories when it has any, otherwise from the space-separated query text. A row click
 * records the wine in the ResultsAdapter's expandedIds and rebuilds the lists of both
 * SearchResultAdapter binders it holds.
 */
package app.explorer;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.wine.data.WineSummary;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.SpannableTextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
/**
 * Binds one list of wine summaries into search result rows. The owning ResultsAdapter keeps a
 * collapsed and a full instance and moves wines between them when a row is clicked.
 */
public class SearchResultAdapter extends ListItem<SearchResultViewHolder> {
    public static final String LOG_TAG = "k";
    public AppCompatActivity activity;
    public Long lastSelectedId;
    /**
     * Owner whose results, expandedIds and binders the click handler reads and replaces; the
     * handler also locks on it.
     */
    public final ResultsAdapter model;
    /**
     * When true every row's wine name gets getSuffix appended, just as featured wines always do.
     */
    public final boolean highlightMatches;
    /**
     * Read under this object's monitor by getWine and getItemCount; the click handler assigns a
     * new list rather than changing this one in place.
     */
    public List<WineSummary> wines;
    /**
     * Space-separated search text; it supplies the terms only for wines that have no categories.
     */
    public String queryTerms;

    public SearchResultAdapter(ResultsAdapter model, AppCompatActivity activity, List<WineSummary> wines, String queryTerms, boolean highlightMatches) {
        super(model);
        this.model = model;
        this.activity = activity;
        this.wines = wines;
        this.queryTerms = queryTerms;
        this.highlightMatches = highlightMatches;
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // Rows are recycled, so clearing first keeps a previous wine's names off a row when the
        // method returns early below.
        holder.txt_wineName.setText("");
        holder.txt_wineryName.setText("");
        final WineSummary wineSummary = getWine(position);
        if (wineSummary == null) {
            logMissingItem(position, SearchResultAdapter.class.getSimpleName());
            return;
        }
        // This plain name stays on screen when search terms exist but no term gets highlighted;
        // otherwise the marked-up text replaces it at the end.
        Wine wine = wineSummary.getWine();
        if (wine != null) {
            holder.txt_wineName.setText(wineSummary.getWine().getName());
            if (this.highlightMatches || wineSummary.isFeatured()) {
                holder.txt_wineName.setText(holder.txt_wineName.getText() + getSuffix(wineSummary));
            }
        }
        String highlightedWinery;
        // Each accepted term is applied to the already highlighted string, so matches of several
        // terms build up in one string. In this branch the winery view is written only from
        // highlightedWinery at the end.
        if (hasSearchTerms(wineSummary)) {
            String[] searchTerms = getSearchTerms(wineSummary);
            String wineryName;
            try {
                if (wineSummary.getWineryName() != null) {
                    wineryName = wineSummary.getWineryName();
                } else {
                    wineryName = "";
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "error", e);
                wineryName = "";
            }
            // Stays null unless at least one term passes the filter below, and null keeps the
            // markup version off the view.
            highlightedWinery = null;
            for (String term : searchTerms) {
                if (!TextUtils.isEmpty(term.trim())) {
                    try {
                        // These characters occur in the tag markup that highlightTerm inserts, so
                        // a term made only of them is not applied.
                        if (!term.trim().equals("/") && !term.trim().equals(".") && !term.trim().equals(">")
                                && !term.trim().equals("<") && !term.trim().equals("//")) {
                            wineryName = highlightTerm(wineryName, term);
                            highlightedWinery = wineryName;
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Exception: ", e);
                    }
                }
            }
        } else {
            String wineryName;
            try {
                if (wineSummary.getWineryName() != null) {
                    wineryName = wineSummary.getWineryName();
                } else {
                    wineryName = "";
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception: ", e);
                wineryName = "";
            }
            // An empty or missing winery name leaves the view blank from the clearing step.
            if (!TextUtils.isEmpty(wineryName)) {
                holder.txt_wineryName.setText(wineryName);
            }
            highlightedWinery = null;
        }
        String highlightedWineName;
        if (hasSearchTerms(wineSummary)) {
            String[] searchTerms = getSearchTerms(wineSummary);
            String wineName;
            // Builds the same text as the plain name, suffix included, so terms can also match
            // inside the suffix.
            if (wine != null) {
                wineName = "";
                try {
                    if (wine.getName() != null) {
                        wineName = wine.getName();
                        if (this.highlightMatches || wineSummary.isFeatured()) {
                            wineName = wineName + getSuffix(wineSummary);
                        }
                    } else {
                        wineName = "";
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception: ", e);
                }
            } else {
                wineName = "";
            }
            highlightedWineName = null;
            for (String term : searchTerms) {
                if (!TextUtils.isEmpty(term.trim())) {
                    try {
                        if (!term.trim().equals("/") && !term.trim().equals(".") && !term.trim().equals(">")
                                && !term.trim().equals("<") && !term.trim().equals("//")) {
                            // Strip diacritics so accented names match plain search terms
                            wineName = Normalizer.normalize(wineName, Normalizer.Form.NFD)
                                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                            // A single trailing '.', '/', '>' or '<' is dropped, so the term
                            // "rosso." is searched as "rosso".
                            if (term.length() > 0 && (term.charAt(term.length() - 1) == '.'
                                    || term.charAt(term.length() - 1) == '/' || term.charAt(term.length() - 1) == '>'
                                    || term.charAt(term.length() - 1) == '<')) {
                                term = term.substring(0, term.length() - 1);
                            }
                            wineName = highlightTerm(wineName, term);
                            // The stored text is the accent-stripped form, so a highlighted wine
                            // name is shown without accents, unlike the winery name.
                            highlightedWineName = wineName;
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Exception: ", e);
                    }
                }
            }
        } else {
            if (wine != null) {
                holder.txt_wineName.setText(wine.getName());
                if (this.highlightMatches || wineSummary.isFeatured()) {
                    holder.txt_wineName.setText(holder.txt_wineName.getText() + getSuffix(wineSummary));
                }
            } else {
                holder.txt_wineName.setText("");
            }
            highlightedWineName = null;
        }
        // Captures the bound wine and position; position is the bind-time index within this
        // binder's list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultsAdapter searchAdapter = SearchResultAdapter.this.model;
                WineSummary clicked = wineSummary;
                int clickedPosition = position;
                // The lookup and both list swaps happen while holding the ResultsAdapter's
                // monitor.
                synchronized (searchAdapter) {
                    // Finds the clicked wine in the full results by id; index stays -1 when it is
                    // absent, and the click then does nothing.
                    Iterator<WineSummary> it = searchAdapter.results.iterator();
                    int index;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        WineSummary candidate = it.next();
                        if (candidate.getId() == clicked.getId()) {
                            index = searchAdapter.results.indexOf(candidate);
                            break;
                        }
                    }
                    if (index != -1) {
                        // expandedIds maps a results index to a wine id; clicking the same wine
                        // again stores the same pair, so the wine is not recorded twice.
                        searchAdapter.expandedIds.put(index, clicked.getId());
                        // Both lists are rebuilt from results: every wine recorded in expandedIds
                        // moves from the copy into fullList, in expandedIds' keyAt order. Example:
                        // with results [A, B, C], B already stored at key 1 and C clicked,
                        // collapsed becomes [A] and full becomes [B, C].
                        ArrayList<WineSummary> collapsedList = new ArrayList<>(searchAdapter.results);
                        ArrayList<WineSummary> fullList = new ArrayList<>();
                        for (int i = 0; i < searchAdapter.expandedIds.size(); i++) {
                            int key = searchAdapter.expandedIds.keyAt(i);
                            Long id = searchAdapter.expandedIds.get(key);
                            WineSummary match = null;
                            for (WineSummary item : searchAdapter.results) {
                                if (item.getId() == id.longValue()) {
                                    match = item;
                                    break;
                                }
                            }
                            if (match != null) {
                                collapsedList.remove(match);
                                fullList.add(match);
                            }
                        }
                        ((SearchResultAdapter) searchAdapter.binders.get(ResultsAdapter.ViewType.COLLAPSED)).wines = collapsedList;
                        ((SearchResultAdapter) searchAdapter.binders.get(ResultsAdapter.ViewType.FULL)).wines = fullList;
                        // Converts the clicked row's position within the collapsed binder into an
                        // adapter-wide position before notifying.
                        ListItem binder = searchAdapter.binders.get(ResultsAdapter.ViewType.COLLAPSED);
                        AdapterConfig adapter = binder.a;
                        adapter.notifyItemChanged(adapter.positionInAdapter(binder, clickedPosition));
                    }
                    return;
                }
            }
        });
        // When present, the marked-up strings replace the plain text, and the <xml> wrapper puts
        // the semibold tags inside one enclosing element.
        if (highlightedWineName != null) {
            TextView textView = holder.txt_wineName;
            StringBuilder sb = new StringBuilder();
            sb.append("<xml>");
            sb.append(highlightedWineName);
            sb.append("</xml>");
            textView.setText(sb.toString());
        }
        if (highlightedWinery != null) {
            TextView textView = holder.txt_wineryName;
            StringBuilder sb = new StringBuilder();
            sb.append("<xml>");
            sb.append(highlightedWinery);
            sb.append("</xml>");
            textView.setText(sb.toString());
        }
    }

    /**
     * Returns null, never throws, for a position at or past the end; locks this adapter like getItemCount().
     */
    public WineSummary getWine(int position) {
        synchronized (this) {
            if (position < this.wines.size()) {
                return this.wines.get(position);
            }
            return null;
        }
    }

    /**
     * Wraps every case-insensitive occurrence of the term in semibold tags,
     * skipping occurrences that lie inside an existing markup tag.
     */
    public final String highlightTerm(String text, String term) {
        // -2 marks the first pass and becomes 0, and -1 from indexOf ends the loop. Both strings
        // are lowercased again on every pass because the text grows after each insertion.
        int index = -2;
        while (index != -1) {
            String lowerText = text.toLowerCase();
            String lowerTerm = term.trim().toLowerCase();
            if (index == -2) {
                index = 0;
            }
            // The trimmed term must not be empty, since an empty term matches at every index; the
            // callers filter such terms out first.
            index = lowerText.indexOf(lowerTerm, index);
            if (index != -1) {
                // A '>' that comes before the next '<', or with no later '<', means the match may
                // sit inside a tag. The loop then finds the last '<' before that '>' and asks
                // SpannableTextView.isTag about the name between them, skipping one leading '/'.
                // If that name is a tag, the search resumes at its '>'.
                int nextOpen = text.indexOf("<", index);
                int nextClose = text.indexOf(">", index);
                if (nextClose != -1 && (nextClose <= nextOpen || nextOpen == -1)) {
                    int lastOpen = -1;
                    int afterOpen;
                    while (true) {
                        afterOpen = lastOpen + 1;
                        int open = text.indexOf("<", afterOpen);
                        if (open == -1 || open <= lastOpen || open >= nextClose) {
                            break;
                        }
                        lastOpen = open;
                    }
                    if (SpannableTextView.isTag(lastOpen != -1 ? text.substring(lastOpen + (text.charAt(afterOpen) == '/' ? 2 : 1), nextClose)
                            : null)) {
                        index = nextClose;
                        continue;
                    }
                }
                // Example: text "Rosso" with term "ross" matches at 0 and becomes
                // "<semibold>Ross</semibold>o". The next search starts at 21, finds nothing, and
                // the loop ends. The matched text keeps its original casing.
                text = text.substring(0, index) + "<semibold>" + text.substring(index, term.trim().length() + index) + "</semibold>"
                        + text.substring(term.trim().length() + index, text.length());
                // skip past the inserted "<semibold>" and "</semibold>" (21 characters)
                index += 21;
            }
        }
        return text;
    }

    public final String[] getSearchTerms(WineSummary wineSummary) {
        // Categories take precedence over the query text. Splitting on a single space yields empty
        // strings for repeated spaces, which the callers skip. When categories are empty,
        // queryTerms must be non-null; hasSearchTerms ensures this before onBindViewHolder calls
        // here.
        return (wineSummary.getCategories() == null || wineSummary.getCategories().isEmpty()) ? this.queryTerms.split(" ") : wineSummary.getCategories().toArray(new String[wineSummary.getCategories().size()]);
    }

    public final boolean hasSearchTerms(WineSummary wineSummary) {
        // True when either source of terms is non-empty; it gates both highlighting branches in
        // onBindViewHolder.
        return !TextUtils.isEmpty(this.queryTerms) || (wineSummary.getCategories() != null && !wineSummary.getCategories().isEmpty());
    }

    /**
     * Reports a non-fatal Throwable with a fixed message to Crashlytics, after attaching the
     * requested position, the current list size and the binder type as custom keys.
     */
    public void logMissingItem(int position, String binderType) {
        FirebaseCrashlytics.getInstance().setCustomKey("position", Integer.toString(position));
        FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
        int size = this.wines.size();
        reporter.setCustomKey("size", Integer.toString(size));
        FirebaseCrashlytics.getInstance().setCustomKey("binderType", binderType);
        FirebaseCrashlytics.getInstance()
                .setCustomKey("issue_ref", "https://issues.example/android/issues/590fb12abe077a4dcc6d4a94");
        FirebaseCrashlytics.getInstance().recordException(new Throwable("Global_Search"));
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflates search_collapsed_item for every row this binder creates.
        return new SearchResultViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.search_collapsed_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Reads the size under the same monitor as getWine.
        int size;
        synchronized (this) {
            size = this.wines.size();
        }
        return size;
    }

    /**
     * Example: a wine named "Rosso" whose getWineName() returns "Riserva" is shown as "Rosso
     * Riserva".
     */
    public final String getSuffix(WineSummary wineSummary) {
        StringBuilder builder = new StringBuilder();
        builder.append(" ");
        builder.append(wineSummary.getWineName());
        return builder.toString();
    }
}
