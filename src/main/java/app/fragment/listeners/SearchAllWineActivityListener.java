/*
 * Click handler that opens the wine search screen, seeded with the fragment's last query.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import java.util.Objects;

public final class SearchAllWineActivityListener implements View.OnClickListener {
    public final SearchAllSoltatorFragment fragment;

    public SearchAllWineActivityListener(SearchAllSoltatorFragment searchAllSoltatorFragment) {
        this.fragment = searchAllSoltatorFragment;
    }

    @Override
    public final void onClick(View view) {
        SearchAllSoltatorFragment searchAllSoltatorFragment = this.fragment;
        // Throws NullPointerException at once if the listener was built without a fragment.
        Objects.requireNonNull(searchAllSoltatorFragment);
        Intent intent = new Intent(searchAllSoltatorFragment.getActivity(), SearchWineActivity.class);
        // The "from" extra carries the name of the target activity class itself.
        intent.putExtra("from", SearchWineActivity.class.getName());
        // The key is case-sensitive and must match the key the search screen reads; a null
        // lastQuery is passed as a null extra.
        intent.putExtra("Initial_query", searchAllSoltatorFragment.lastQuery);
        searchAllSoltatorFragment.startActivity(intent);
    }
}
