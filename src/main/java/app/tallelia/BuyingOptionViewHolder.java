/*
 * Holds the views of one buying-option row from buying_option_vc_item, plus a rounded-corner
 * transformation for the merchant logo and the wine the row belongs to. Every view is looked up
 * once in the constructor, so binding code reaches it through the public fields without repeated
 * findViewById calls.
 */
package app.tallelia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Transformation;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.FancyPriceView;

import app.util.AppUtils;

import soltator.web.app.R;

public class BuyingOptionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView merchantLogo;
    public final TextView soldBy;
    public final TextView location;
    public final View locationContainer;
    public final TextView merchantDescription;
    public final FancyPriceView buyButton;
    public final TextView priceMessage;
    public final TextView alternateVintage;
    public final View alternateVintageContainer;
    public final View shoppingCartContainer;
    public final TextView cartWineCount;
    public final View priceAgentContainer;
    public final ImageView percentageBadge;
    public final TextView soltatorPriceAgent;
    public final View priceAgentBackground;
    public final ImageView blueArrow;
    public final TextView percentageLower;
    /**
     * Built once per holder so one instance can serve every rebind; it gives 5dp corners and a 1dp
     * border in the merchant_logo_border colour.
     */
    public final Transformation logoTransform;
    public Wine wine;

    /**
     * The wine is given at creation rather than at bind time, so the holder keeps it until the
     * non-final field is reassigned.
     */
    public BuyingOptionViewHolder(ViewGroup parent, Wine wine) {
        super(AppUtils.inflateLayout(parent, R.layout.buying_option_vc_item, parent, false));
        com.makeramen.roundedimageview.RoundedTransformationBuilder builder = new com.makeramen.roundedimageview.RoundedTransformationBuilder();
        builder.cornerRadiusDp(5f);
        // Context.getColor(int) needs API level 23 or later.
        builder.borderColor(itemView.getContext().getColor(R.color.merchant_logo_border));
        builder.borderWidthDp(1f);
        logoTransform = builder.build();

        // Containers and backgrounds are stored as plain View with no cast; the other lookups
        // cast, and a cast throws ClassCastException here if the layout holds a different view
        // type under that id.
        shoppingCartContainer = itemView.findViewById(R.id.wines_from_merchant_exist_in_shopping_cart_container);

        priceAgentContainer = itemView.findViewById(R.id.price_agent_container);
        blueArrow = (ImageView) itemView.findViewById(R.id.blue_arrow);
        percentageLower = (TextView) itemView.findViewById(R.id.now_percentage_lower);
        merchantLogo = (ImageView) itemView.findViewById(R.id.merchant_logo);
        buyButton = (FancyPriceView) itemView.findViewById(R.id.vc_buy_button);
        alternateVintage = (TextView) itemView.findViewById(R.id.vc_alternate_vintage);

        priceMessage = (TextView) itemView.findViewById(R.id.vc_price_message);
        soldBy = (TextView) itemView.findViewById(R.id.vc_sold_by);

        locationContainer = itemView.findViewById(R.id.vc_location_container);
        location = (TextView) itemView.findViewById(R.id.vc_location);

        merchantDescription = (TextView) itemView.findViewById(R.id.vc_merchant_description);
        cartWineCount = (TextView) itemView.findViewById(R.id.cart_wine_count);

        alternateVintageContainer = itemView.findViewById(R.id.alternate_vintage_price_message_container);
        percentageBadge = (ImageView) itemView.findViewById(R.id.percentage_badge);
        soltatorPriceAgent = (TextView) itemView.findViewById(R.id.soltator_price_agent);

        priceAgentBackground = itemView.findViewById(R.id.price_agent_background);

        this.wine = wine;
    }
}
