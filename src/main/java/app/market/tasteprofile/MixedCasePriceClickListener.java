/*
 * Handles a click on a mixed case price by asking the fragment to show the action for the stored
 * vintage and case. It passes the price id boxed as a Long, no image view and the stored tag.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class MixedCasePriceClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintage;
    public final MixedContent content;
    public final MixedCase mixedCase;
    public final String tag;

    @Override
    public final void onClick(View view) {
        MixedCaseFragment mixedCaseFragment = this.fragment;
        VintageBackend vintageBackend = this.vintage;
        MixedContent mixedContent = this.content;
        MixedCase mixedCase = this.mixedCase;
        // The price id is read without a null check, so item.price must be set before the view is
        // clicked; this path matches MixedCaseNoImagePriceClickListener.
        mixedCaseFragment.showMixedCaseAction(vintageBackend, Long.valueOf(mixedContent.item.price.id), mixedCase, null, this.tag);
    }

    public MixedCasePriceClickListener(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, MixedContent mixedContent, MixedCase mixedCase, String tag) {
        this.fragment = mixedCaseFragment;
        this.vintage = vintageBackend;
        this.content = mixedContent;
        this.mixedCase = mixedCase;
        this.tag = tag;
    }
}
