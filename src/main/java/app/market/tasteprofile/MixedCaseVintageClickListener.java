/*
 * Handles a click on a vintage in a mixed case by asking the fragment to show the action for it.
 * It passes the price id when one exists, along with the case, the image view and the tag, all
 * captured at construction.
 */
package app.market.tasteprofile;

import android.view.View;
import android.widget.ImageView;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class MixedCaseVintageClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintage;
    public final MixedContent content;
    public final MixedCase mixedCase;
    public final ImageView imageView;
    public final String tag;

    @Override
    public final void onClick(View view) {
        MixedCaseFragment mixedCaseFragment = this.fragment;
        VintageBackend vintageBackend = this.vintage;
        MixedContent mixedContent = this.content;
        MixedCase mixedCase = this.mixedCase;
        ImageView imageView = this.imageView;
        String tag = this.tag;
        PriceAvailabilityResponse.Price price = mixedContent.item.price;
        // When the item has no price, null is passed instead of an id, so a vintage without a
        // price can still be clicked without failing here. For example, a price with id 42 yields
        // Long 42, while a missing price yields null.
        mixedCaseFragment.showMixedCaseAction(vintageBackend, price == null ? null : Long.valueOf(price.id), mixedCase, imageView, tag);
    }

    public MixedCaseVintageClickListener(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, MixedContent mixedContent, MixedCase mixedCase, ImageView imageView, String tag) {
        this.fragment = mixedCaseFragment;
        this.vintage = vintageBackend;
        this.content = mixedContent;
        this.mixedCase = mixedCase;
        this.imageView = imageView;
        this.tag = tag;
    }
}
