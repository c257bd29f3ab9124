/*
 * Expert section of filter rows, built on the list, cap and selection of BaseWineListAdapter but
 * with its own holder and layout. Its holder extends RecyclerView.ViewHolder directly, so it binds
 * its name, count, initials and cellar views itself. It hands clicks to ExpertClickListener, which
 * changes the adapter's selectedPosition through the holder's outer reference.
 */
package app.ui.winetype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.views.WhitneyCheckedTextView;
import com.soltator.views.WhitneyTextView;

import app.recycler.binding.AdapterConfig;
import search.filters.SearchFilters;
import soltator.web.app.R;

public class ExpertFilterAdapter extends BaseWineListAdapter {

    public static final String TAG = ExpertFilterAdapter.class.getSimpleName();

    public ExpertFilterAdapter(AdapterConfig config, BaseWineListAdapter.BaseWineListener listener, String filterTitle) {
        super(config, listener, filterTitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ExpertViewHolder.
        ExpertViewHolder hold = (ExpertViewHolder) holder;
        SearchFilters filter = items.get(position);
        hold.bind(filter, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExpertViewHolder(parent);
    }

    /**
     * Inner class, so it can read selectedPosition and filterTitle; it does not reuse
     * BaseWineViewHolder and so makes its own view lookups against filter_expert_item.
     */
    public class ExpertViewHolder extends RecyclerView.ViewHolder {

        public final WhitneyTextView countText;
        public final WhitneyCheckedTextView checkedMark;
        public final WhitneyTextView nameText;
        public final WhitneyTextView expertInitialText;
        public final WhitneyTextView myCollectionCountText;
        public final ImageView myCollectionImage;
        public Context context;
        /**
         * Gives ExpertClickListener, which is a separate class, access to the adapter's
         * selectedPosition, listener and notifyItemChanged.
         */
        final ExpertFilterAdapter outer = ExpertFilterAdapter.this;

        public ExpertViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_expert_item, parent, false));
            countText = (WhitneyTextView) itemView.findViewById(R.id.no_of_items_TextView);
            checkedMark = (WhitneyCheckedTextView) itemView.findViewById(R.id.checked_mark);
            nameText = (WhitneyTextView) itemView.findViewById(R.id.item_name_TextView);
            expertInitialText = (WhitneyTextView) itemView.findViewById(R.id.expert_intial_text);
            myCollectionCountText = (WhitneyTextView) itemView.findViewById(R.id.my_collection_count_TextView);
            myCollectionImage = (ImageView) itemView.findViewById(R.id.my_collection_ImageView);

            context = CoreApplication.instance.getApplicationContext();
        }

        public void bind(SearchFilters filter, int index) {
            nameText.setText(filter.currency);
            // Read once into a local and compared by value, where null means no row is selected.
            // Example: a selectedPosition of 2 checks only the row bound at index 2.
            Integer selected = selectedPosition;
            checkedMark.setChecked(selected != null && selected.equals(index));
            countText.setText(String.valueOf(filter.expertCount));
            // filterTitle is shared by every row, so the cellar views appear on all rows or on
            // none.
            if (filterTitle.equalsIgnoreCase(context.getString(R.string.my_cellar))) {
                myCollectionCountText.setText(String.valueOf(filter.cellarCount));
                myCollectionImage.setVisibility(View.VISIBLE);
                myCollectionCountText.setVisibility(View.VISIBLE);
            }
            expertInitialText.setText(filter.merchant);
            // A new listener on each bind, carrying this bind's item and index, replaces the one
            // from the row's previous position.
            itemView.setOnClickListener(new ExpertClickListener(this, filter, index));
        }
    }
}
