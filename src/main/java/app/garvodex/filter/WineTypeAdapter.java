/*
 * Shows wine types as toggle items. Each item has an icon selector per type, a label from
 * CheckoutUtils, and an active or inactive background. Selection lives in each
 * SelectableWineType's selected flag. Binding draws from that flag, and WineTypeClickListener
 * flips the flag and restyles the holder itself. selectedTypes is read only by the click listener
 * to decide whether a tap on an unselected type is allowed. Nothing in this class fills it.
 */
package app.garvodex.filter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;
import app.wine.filter.SelectableWineType;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.WhitneyCheckedTextView;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class WineTypeAdapter extends RecyclerView.Adapter {


    public ArrayList<SelectableWineType> wineTypes;
    /**
     * Wine type numbers that WineTypeClickListener checks against. When this list is empty, every
     * type may be toggled.
     */
    public List<Integer> selectedTypes = new ArrayList<>();

    public static class WineTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public WhitneyCheckedTextView checkedTextView;

        public WineTypeViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view_wine_type);
            this.checkedTextView = itemView.findViewById(R.id.text_view_wine_type);
        }

    }

    public WineTypeAdapter(ArrayList<SelectableWineType> wineTypes) {
        this.wineTypes = wineTypes;
    }

    /**
     * Converts dp to whole pixels for the view's display and rounds to the nearest pixel. For
     * example, 15 dp at density 2.0 gives 30 px, and 4 dp at density 1.5 gives 6 px.
     */
    public final int dpToPx(int dp, View itemView) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            itemView.getResources().getDisplayMetrics());
        return Math.round(px);
    }


    @Override
    public int getItemCount() {
        return wineTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WineTypeViewHolder wineTypeViewHolder = (WineTypeViewHolder) holder;

        SelectableWineType wineType = wineTypes.get(position);

        // The first item gets a 15 dp left and 4 dp right margin, the last item the mirror, and
        // the others 4 dp on both sides. Neighbours end up 8 dp apart, with wider insets at both
        // ends. With a single item position 0 wins, so its right margin is 4 dp. Margins are set
        // on every bind because recycled views keep their old params.
        if (position == 0) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(dpToPx(15, holder.itemView), 0, dpToPx(4, holder.itemView), 0);
        } else if (position == getItemCount() - 1) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(dpToPx(4, holder.itemView), 0, dpToPx(15, holder.itemView), 0);
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(dpToPx(4, holder.itemView), 0, dpToPx(4, holder.itemView), 0);
        }

        // The background, image and text states are set together here and in
        // WineTypeClickListener, and the two places must stay in step.
        if (wineType.selected) {
            wineTypeViewHolder.itemView.setBackgroundResource(R.drawable.toggle_active);
            wineTypeViewHolder.imageView.setSelected(true);
            wineTypeViewHolder.checkedTextView.setChecked(true);
        } else {
            wineTypeViewHolder.itemView.setBackgroundResource(R.drawable.toggle);
            wineTypeViewHolder.imageView.setSelected(false);
            wineTypeViewHolder.checkedTextView.setChecked(false);
        }

        int resource;
        // A null wineType falls back to WineType.UNKNOWN. The chain below keys on enum ordinals,
        // so reordering WineType constants changes which icon each type gets.
        int ord = (wineType.wineType != null ? wineType.wineType : WineType.UNKNOWN).ordinal();

        if (ord == 0) {
            resource = R.drawable.wine_type_red_selector;
        } else if (ord == 1) {
            resource = R.drawable.wine_type_white_selector;
        } else if (ord == 2) {
            resource = R.drawable.wine_type_sparkling_selector;
        } else if (ord == 3) {
            resource = R.drawable.wine_type_rose_selector;
        } else if (ord == 4) {
            resource = R.drawable.wine_type_dessert_selector;
        } else if (ord != 5) {
            resource = R.drawable.wine_type_unknown_selector;
        } else {
            resource = R.drawable.wine_type_fortified_selector;
        }
        wineTypeViewHolder.imageView.setImageResource(resource);

        // The label is given wineType.wineType itself, not the UNKNOWN fallback used for the icon.
        wineTypeViewHolder.checkedTextView.setText(CheckoutUtils.getWineTypeLabel(wineType.wineType, wineTypeViewHolder.itemView.getContext()));

        // A new listener on each bind captures this item and holder, replacing the one left from
        // the holder's previous item.
        WineTypeClickListener listener = new WineTypeClickListener(this, wineType, wineTypeViewHolder);
        holder.itemView.setOnClickListener(listener);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_type, parent, false);

        return new WineTypeViewHolder(itemView);
    }
}
