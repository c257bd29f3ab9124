/*
 * Groups an optional title header with a list of reasons in one AdapterGroup. Each child adapter
 * is added to the inherited adapters list in display order, header first.
 */
package app.market.adapters;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.checkout.shipping.ShippingHeaderAdapter;
import app.market.band.ReasonListAdapter;
import app.recycler.sections.AdapterGroup;

import com.soltator.jsonModels.WineClubReason;

import java.util.List;

public class ReasonAdapterGroup extends AdapterGroup {

    public ReasonListAdapter reasonAdapter;

    public ReasonAdapterGroup(final AppCompatActivity activity, String title, String description, List<WineClubReason> reasons, ReasonListener listener, boolean isWine, boolean showIcons) {
        super();
        // With no reasons the group holds no adapters and reasonAdapter stays null.
        if (reasons == null || reasons.isEmpty())
            return;
        // The header is added only when the title is non-empty. The description may be empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title)) {
            ShippingHeaderAdapter shippingHeaderAdapter = new ShippingHeaderAdapter(this, title, description);
            adapters.add(shippingHeaderAdapter);
        }

        reasonAdapter = new ReasonListAdapter(this, activity, reasons, listener, isWine, showIcons);
        adapters.add(reasonAdapter);
    }

    public interface ReasonListener{
        void onClick(WineClubReason reason);

    }
}
