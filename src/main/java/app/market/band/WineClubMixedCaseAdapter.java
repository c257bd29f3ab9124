/*
 * One-row section showing the subscription's mixed case as up to six bottle images. Each
 * MixedContent fills as many slots as its quantity, in order. A valid large bottle URL is loaded
 * with Picasso; otherwise a bottle drawable chosen by wine type is used. When the previous box has
 * shipped, the row also shows an on-their-way title and message. The row exists only while
 * showMixedCase is true.
 */
package app.market.band;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.market.adapters.ClubSubscriptionAdapter;
import app.ui.adapters.PerfectBottleAdapter;

public class WineClubMixedCaseAdapter extends ListItem
{
    /**
     * Set to a new MixedCase in the constructor, so the field is non-null until a caller replaces
     * it.
     */
    public MixedCase mixedCase;
    /**
     * Drives getItemCount: true gives one row, false hides the section.
     */
    public boolean showMixedCase;
    public String boxTag;
    public long clubId;
    /**
     * Must hold a non-null boxPrevious whenever the row is bound, since onBindViewHolder reads its
     * status without a check.
     */
    public WineClubSubscriptionInfo subscriptionInfo;
    /** The purchase order the shown case was rebuilt from. */
    public String purchaseOrderId;
    public FragmentActivity activity;
    public final ClubSubscriptionAdapter.ActionListener listener;

    public WineClubMixedCaseAdapter(AdapterConfig context, FragmentActivity activity, ClubSubscriptionAdapter.ActionListener listener) {
        super(context);
        this.mixedCase = new MixedCase();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MixedCaseViewHolder mixedCasesHolder = (MixedCaseViewHolder)holder;
        // Counts bottles across all contents, not contents, and picks the image slot.
        int index = 0;
        for (final MixedContent mixedContent : this.mixedCase.contents) {
            final VintageBackend vintage = mixedContent.item.vintage;
            for (int i = 0; i < mixedContent.quantity; ++i) {
                final ImageView bottleHolder;
                // Indexes 0 to 4 map to bottle1 to bottle5, and every index from 5 up goes to
                // bottle6. Example: quantities 4 and 3 give indexes 0 to 6, filling bottle1 to
                // bottle4, then bottle5, then bottle6 twice, with the later load replacing the
                // earlier one.
                switch (index) {
                    default: {
                        bottleHolder = mixedCasesHolder.bottle6;
                        break;
                    }
                    case 0: {
                        bottleHolder = mixedCasesHolder.bottle1;
                        break;
                    }
                    case 1: {
                        bottleHolder = mixedCasesHolder.bottle2;
                        break;
                    }
                    case 2: {
                        bottleHolder = mixedCasesHolder.bottle3;
                        break;
                    }
                    case 3: {
                        bottleHolder = mixedCasesHolder.bottle4;
                        break;
                    }
                    case 4: {
                        bottleHolder = mixedCasesHolder.bottle5;
                        break;
                    }
                }
                // The same vintage image is loaded once per unit of quantity, each time into a
                // different slot.
                final Uri bottleImage = vintage.image.variations.bottle_large;
                // A null URI, or one URLUtil rejects, takes the wine-type fallback instead of
                // going to Picasso.
                if (bottleImage != null && URLUtil.isValidUrl(bottleImage.toString())) {
                    final com.squareup.picasso.RequestCreator imageRequestBuilder = com.squareup.picasso.Picasso.get().load(vintage.image.variations.bottle_large);
                    imageRequestBuilder.fit();
                    imageRequestBuilder.centerInside();
                    imageRequestBuilder.into(bottleHolder, null);
                }
                else {
                    // A vintage without a wine passes a null type to bottleImageFor.
                    WineType wineType = null;
                    if (vintage.wine != null) {
                        wineType = vintage.wine.getType_id();
                    }
                    bottleHolder.setImageResource(PerfectBottleAdapter.bottleImageFor(wineType));
                }
                ++index;
            }
        }

        // Only SHIPPED changes the texts; for other statuses the title and message keep whatever
        // they already show.
        if (BoxStatus.SHIPPED.equals(this.subscriptionInfo.boxPrevious.status))
        {
            mixedCasesHolder.title.setText(R.string.on_their_way_to_you);
            mixedCasesHolder.message.setText(R.string.box_status_on_their_way_to_you_message);
            // The cast requires the listener to be a WineClubSubscriptionManagementActivity
            // whenever the previous box is SHIPPED.
            if (((WineClubSubscriptionManagementActivity) listener).hasShipments())
            {
                // With shipments, the contents button is hidden and the track-your-order text
                // shown in its place; this bind never switches them back.
                mixedCasesHolder.whatsInCaseButton.setVisibility(View.GONE);
                mixedCasesHolder.trackOrderText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.showMixedCase ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {

        final WineClubMixedCaseAdapter.MixedCaseViewHolder holder = new WineClubMixedCaseAdapter.MixedCaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wine_club_mixed_cases, viewGroup, false));
        // Listeners are attached when a holder is created, not in onBindViewHolder, so each holder
        // gets them once.
        holder.whatsInCaseButton.setOnClickListener(new BoxContentClickListener(this));
        holder.trackOrderText.setOnClickListener(new TrackOrderClickListener(this));
        holder.goToOrdersButton.setOnClickListener(new OrderHistoryClickListener(this));
        return holder;
    }

    public static class MixedCaseViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView bottle1;
        public final ImageView bottle2;
        public final ImageView bottle3;
        public final ImageView bottle4;
        public final ImageView bottle5;
        public final ImageView bottle6;
        public final Button whatsInCaseButton;
        public final Button goToOrdersButton;
        public final TextView message;
        public final TextView title;
        public final TextView trackOrderText;

        public MixedCaseViewHolder(View view) {
            super(view);
            // Six fixed bottle slots, matching the slot choice in onBindViewHolder.
            this.bottle1 = view.findViewById(R.id.bottle_1);
            this.bottle2 = view.findViewById(R.id.bottle_2);
            this.bottle3 = view.findViewById(R.id.bottle_3);
            this.bottle4 = view.findViewById(R.id.bottle_4);
            this.bottle5 = view.findViewById(R.id.bottle_5);
            this.bottle6 = view.findViewById(R.id.bottle_6);
            this.whatsInCaseButton = view.findViewById(R.id.whats_in_the_case);
            this.goToOrdersButton = view.findViewById(R.id.go_to_my_orders);
            this.title = view.findViewById(R.id.title);
            this.message = view.findViewById(R.id.message);
            this.trackOrderText = view.findViewById(R.id.track_your_order);
        }
    }
}
