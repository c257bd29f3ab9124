/*
 * Caches the card, wine image, match status text and overflow button of one scan-match card, so
 * binding code can reach them through fields.
 */
package app.tallelia;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class ScanMatchViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView wineImage;
    public final TextView matchStatus;
    public final ImageView overflowButton;
    /** The compare shown in this card, handed to the adapter when the card is tapped. */
    public QuickCompare item;

    /**
     * Only views are looked up here, and each cast fails with ClassCastException if an id holds
     * another view type; item stays null until it is assigned.
     */
    public ScanMatchViewHolder(View item_view) {
        super(item_view);
        card = (CardView) item_view.findViewById(R.id.card);
        wineImage = (ImageView) item_view.findViewById(R.id.wine_imageview);
        matchStatus = (TextView) item_view.findViewById(R.id.match_status);
        overflowButton = (ImageView) item_view.findViewById(R.id.overflow);
    }
}
