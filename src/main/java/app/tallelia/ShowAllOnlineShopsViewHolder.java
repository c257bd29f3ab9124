/*
 * Shows the row that offers all online shops and wires its button to
 * RemoveBuyingOptionClickListener with this holder and the adapter.
 */
package app.tallelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.TalleLiaActivity;

import app.util.AppUtils;

import soltator.web.app.R;

public class ShowAllOnlineShopsViewHolder extends RecyclerView.ViewHolder {
    public ShowAllOnlineShopsViewHolder(ViewGroup viewGroup, TalleLiaActivity.TalleLiaAdapter adapter) {
        super(AppUtils.inflateLayout(viewGroup, R.layout.buying_option_show_all_online_shops, viewGroup, false));
        View vintageNotAvailableOnSoltator = itemView.findViewById(R.id.vintage_not_available_on_soltator);
        // The not-available notice is visible only when the activity has no vintage choice items.
        // This is decided once, when the holder is built.
        vintageNotAvailableOnSoltator.setVisibility(adapter.talleLiaActivity.vintageChoiceItems.size() == 0 ? View.VISIBLE : View.GONE);
        View showShops = itemView.findViewById(R.id.show_external_shops);
        showShops.setOnClickListener(new RemoveBuyingOptionClickListener(this, adapter));
    }
}
