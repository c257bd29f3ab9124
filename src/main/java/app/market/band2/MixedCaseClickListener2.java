/*
 * Opens the detail screen for a mixed case tapped in a mixed-cases section, through a click
 * listener whose base class throttles repeated taps. The holder's adapter position is mapped to a
 * position within the band and the case item there is read from the section. An analytics event
 * describing the case and the section's preferred backend object is logged, then MixedCaseActivity
 * is started with the case as an extra.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.market.actions.CaseViewHolder;
import app.market.band.BandAdapter;

import java.io.Serializable;

public class MixedCaseClickListener2 extends ThrottledClickListener {
    public final MixedCasesSection owner;
    public final CaseViewHolder holder;

    public MixedCaseClickListener2(MixedCasesSection owner, CaseViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View view) {
        BandAdapter bandAdapter = owner;
        int position = holder.getAdapterPosition();
        // The data source converts the adapter position into a band position before the lookup,
        // and the item found there is cast to CaseItem.
        MixedCasesSection.CaseItem item = (MixedCasesSection.CaseItem) bandAdapter.getItem(bandAdapter.dataSource.getPositionInBand(position));
        MixedCase mixedCase = item.mixedCase;
        Serializable[] payload = {
                "Band type", "Mixed case",
                "Action", "Open",
                "Type", owner.getObjectTypeLabel(owner.preferredBackend.objectTypeId),
                owner.getObjectIdKey(owner.preferredBackend.objectTypeId), owner.preferredBackend.objectId,
                "merchant_id", mixedCase.merchantId,
                "total_price", mixedCase.totalPrice,
                "average_rating", mixedCase.averageRating,
                "qualify_free_shipping", mixedCase.qualifyFreeShipping};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, payload);
        Intent intent = new Intent(owner.activity, MixedCaseActivity.class);
        // The extra key "mixed_case" carries the whole case object to the activity.
        intent.putExtra("mixed_case", mixedCase);
        owner.activity.startActivity(intent);
    }
}
