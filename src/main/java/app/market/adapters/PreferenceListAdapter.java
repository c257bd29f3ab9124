/*
 * Shows the user's wine preferences as titled rows. Each row's subtitle explains where the
 * preference came from, and tapping a row hands the adapter and its backend to an
 * ExploreResultsClickListener. A null list shows no rows.
 */
package app.market.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;
import java.util.Map;

public class PreferenceListAdapter extends RecyclerView.Adapter{

    public final List<UserWinePreferenceBackend> backends;
    public final Map<Long, String> sourceTitles;
    public final Context context;
    public final String sectionTitle;

    public PreferenceListAdapter(Context context, List<UserWinePreferenceBackend> backends,  Map<Long, String> sourceTitles, final String sectionTitle){
        this.context = context;
        this.backends = backends;
        this.sourceTitles = sourceTitles;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return backends != null ? backends.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PreferenceViewHolder vh = (PreferenceViewHolder) holder;
        final UserWinePreferenceBackend backend = backends.get(position);
        // An objectId missing from sourceTitles shows an empty title instead of "null".
        vh.title.setText(sourceTitles.containsKey(backend.objectId) ? sourceTitles.get(backend.objectId) : "");

        // Cleared first because recycled holders keep old text and not every branch below sets a
        // subtitle.
        vh.subTitle.setText("");

        // DECLARED takes precedence over any source. A RATINGS source picks its text by object
        // type. Any other combination, such as RATINGS with an unknown type or no recognised
        // source, leaves the subtitle blank.
        if (TypeOf.DECLARED.equals(backend.typeOf))
            vh.subTitle.setText(R.string.based_on_your_input);
        else if (Source.RATINGS.equals(backend.source)) {
            if (ObjectTypeId.STYLE.equals(backend.objectTypeId))
                vh.subTitle.setText(R.string.you_usually_like_this_style);
            else if (ObjectTypeId.GRAPE.equals(backend.objectTypeId))
                    vh.subTitle.setText(R.string.you_usually_like_this_grape);
            else if (ObjectTypeId.REGION.equals(backend.objectTypeId))
                vh.subTitle.setText(R.string.you_usually_like_this_region);
        } else if (Source.SCANS.equals(backend.source))
            vh.subTitle.setText(R.string.from_your_scans);
        else if (Source.LOOKUPS.equals(backend.source))
            vh.subTitle.setText(R.string.from_your_searches);

        vh.itemView.setOnClickListener(new ExploreResultsClickListener(this, backend));

        // The last row hides its divider but keeps its space (INVISIBLE, not GONE). With three
        // items, only position 2 has no divider.
        vh.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
    }

    public class PreferenceViewHolder extends RecyclerView.ViewHolder{
        public final TextView title;
        public final TextView subTitle;
        public final View divider;

        public PreferenceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            subTitle = itemView.findViewById(R.id.item_sub_title);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
