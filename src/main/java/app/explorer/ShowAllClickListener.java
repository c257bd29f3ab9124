/*
 * Reveals every recent search entry when the show-all row is clicked, then hides that row.
 */
package app.explorer;

import android.view.View;

import app.recycler.sections.AdapterGroup;
public class ShowAllClickListener implements View.OnClickListener {
    public final ShowAllAdapter.Host host;

    public ShowAllClickListener(ShowAllAdapter.ShowAllViewHolder holder, ShowAllAdapter.Host host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Relies on the host's item order: index 1 holds the history suggestions and index 2 the
        // show-all section. Example: with 6 entries, row 3 is reported changed and 2 rows are
        // inserted from position 4.
        AdapterGroup sections = (SearchSectionAdapter) this.host;
        SearchSuggestionAdapter suggestions = (SearchSuggestionAdapter) sections.items.get(1);
        suggestions.collapsed = true;
        int size = suggestions.history.size() - 4;
        suggestions.notifyItemChanged(3);
        suggestions.a.notifySectionItemRangeInserted(suggestions, 4, size);
        ((ShowAllAdapter) sections.items.get(2)).expanded = false;
    }
}
