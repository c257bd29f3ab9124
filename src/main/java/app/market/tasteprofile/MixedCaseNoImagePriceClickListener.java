/*
 * Click handler that asks the mixed case fragment to show the action for a vintage. It passes the
 * id of the content item's price as a Long, the case, no image view and a stored tag.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class MixedCaseNoImagePriceClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintageBackend;
    public final MixedContent content;
    public final MixedCase mixedCase;
    public final String tag;

    @Override
    public final void onClick(View view) {
        MixedCaseFragment mixedCaseFragment = this.fragment;
        VintageBackend vintageBackend = this.vintageBackend;
        MixedContent mixedContent = this.content;
        MixedCase mixedCase = this.mixedCase;
        // Requires item.price to be non-null when the view is clicked, because its id is read
        // directly; null is passed in place of an image view.
        mixedCaseFragment.showMixedCaseAction(vintageBackend, Long.valueOf(mixedContent.item.price.id), mixedCase, null, this.tag);
    }

    public MixedCaseNoImagePriceClickListener(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, MixedContent mixedContent, MixedCase mixedCase, String tag) {
        this.fragment = mixedCaseFragment;
        this.vintageBackend = vintageBackend;
        this.content = mixedContent;
        this.mixedCase = mixedCase;
        this.tag = tag;
    }
}
