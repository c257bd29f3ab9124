/*
 * Tells the section header decoration where shipping option groups begin and what they are called,
 * using the option list of the activity's adapter. A position starts a section when it is the
 * first item or when its service type differs from that of the previous option. Position -1 never
 * starts a section and gets empty header text. Headers carry no drawable, which is signalled by
 * returning 0.
 */
package app.checkout2;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;

import app.checkout3.CarrierServices;
import app.recyclerview.decorations.SectionHeaderDecoration;

import java.util.List;

public class ShippingOptionsSectionAdapter implements SectionHeaderDecoration.SectionHeaderCallbacks {

    public final ShippingOptionsActivity activity;

    public ShippingOptionsSectionAdapter(ShippingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSectionStart(int position) {
        if (position == -1)
            return false;
        else if (position == 0)
            return true;
        else {
            List<CarrierService> carrierServiceList = this.activity.adapter.options;
            CarrierService currentCarrierService = carrierServiceList.get(position);
            CarrierService previousCarrierService = carrierServiceList.get(position - 1);

            // The current option's service_type must be non-null, or the equals call throws.
            return !currentCarrierService.service_type.equals(previousCarrierService.service_type);
        }
    }

    @Override
    public CharSequence getHeaderText(int position) {
        return position == -1 ? "" : CarrierServices.toServiceType(this.activity.adapter.options.get(position)).label;
    }

    @Override
    public int getHeaderDrawable(int position) {
        return 0;
    }

}
