/*
 * Holds the views of one case row in a RecyclerView list, looked up by id once when the holder is
 * built. Binding code can then set the style name, the six bottle images, the rating chip, the
 * price and the shipping note without searching the layout again.
 */
package app.market.actions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import soltator.web.app.R;
import com.soltator.views.FancyPriceView;

public class CaseViewHolder extends RecyclerView.ViewHolder {

    public final Button whatsInTheCaseButton;
    public final TextView styleNameText;
    /**
     * Six fixed bottle slots, bound to the ids bottle_1 to bottle_6 in order, so a case can show
     * at most six bottle images.
     */
    public final ImageView bottle1Image;
    public final ImageView bottle2Image;
    public final ImageView bottle3Image;
    public final ImageView bottle4Image;
    public final ImageView bottle5Image;
    public final ImageView bottle6Image;
    public final TextView avgRatingForThisText;
    public final Chip avgRatingChip;
    public final FancyPriceView priceView;
    public final TextView shippingIncludedText;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once, so the
     * shipping note can be shown or hidden in one call.
     */
    public final Group shippingIncludedGroup;

    public CaseViewHolder(View v) {
        super(v);

        // The fields are final, so each one must be assigned here. findViewById returns null for
        // an id that the inflated layout lacks.
        whatsInTheCaseButton = v.findViewById(R.id.whats_in_the_case);
        styleNameText = v.findViewById(R.id.style_name);
        ImageView background = v.findViewById(R.id.background);
        bottle1Image = v.findViewById(R.id.bottle_1);
        bottle2Image = v.findViewById(R.id.bottle_2);
        bottle3Image = v.findViewById(R.id.bottle_3);
        bottle4Image = v.findViewById(R.id.bottle_4);
        bottle5Image = v.findViewById(R.id.bottle_5);
        bottle6Image = v.findViewById(R.id.bottle_6);
        avgRatingForThisText = v.findViewById(R.id.avg_rating_for_this);
        avgRatingChip = v.findViewById(R.id.avg_rating);
        priceView = v.findViewById(R.id.price);
        shippingIncludedText = v.findViewById(R.id.shipping_included_text);
        shippingIncludedGroup = v.findViewById(R.id.shipping_included_group);
    }
}
