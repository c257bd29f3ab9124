/*
 * Responds to a click by asking the mixed case fragment to show its action for the captured
 * vintage and case. It passes the image view, the tag and the id of the item's price.
 */
package app.market.tasteprofile;

import android.view.View;
import android.widget.ImageView;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class MixedCaseVintageImagePriceClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintageBackend;
    public final MixedContent content;
    public final MixedCase mixedCase;
    public final ImageView imageView;
    public final String tag;

    @Override
    public final void onClick(View view) {
        MixedCaseFragment mixedCaseFragment = this.fragment;
        VintageBackend vintageBackend = this.vintageBackend;
        MixedContent mixedContent = this.content;
        MixedCase mixedCase = this.mixedCase;
        ImageView imageView = this.imageView;
        String tag = this.tag;
        // The price is looked up on each click instead of being captured, so a price set after
        // construction is still used.
        PriceAvailabilityResponse.Price price = mixedContent.item.price;
        // Price ids are boxed into a Long, so 15 becomes Long 15, and an absent price becomes null
        // so the call still goes through.
        mixedCaseFragment.showMixedCaseAction(vintageBackend, price == null ? null : Long.valueOf(price.id), mixedCase, imageView, tag);
    }

    public MixedCaseVintageImagePriceClickListener(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, MixedContent mixedContent, MixedCase mixedCase, ImageView imageView, String tag) {
        this.fragment = mixedCaseFragment;
        this.vintageBackend = vintageBackend;
        this.content = mixedContent;
        this.mixedCase = mixedCase;
        this.imageView = imageView;
        this.tag = tag;
    }
}
