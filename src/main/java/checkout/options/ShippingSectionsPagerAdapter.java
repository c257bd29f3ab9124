/*
 * Builds a list of field type options for a shipping form, with the address as an optional header.
 */
package checkout.options;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

import app.checkout.shipping.FieldTypeListAdapter;
import app.checkout.shipping.ShippingHeaderAdapter;
import app.recycler.sections.AdapterGroup;

public class ShippingSectionsPagerAdapter extends AdapterGroup {

    public FieldTypeListAdapter sectionsSection;

    public ShippingSectionsPagerAdapter(FragmentActivity activity, boolean hasLabel, String address, String fieldsType, List<Map<String, String>> options) {

        // With null options no section is added and sectionsSection stays null.
        if (options != null) {

            if (hasLabel) {
                // The address becomes the header title, with a null subheader.
                ShippingHeaderAdapter headerAdapter = new ShippingHeaderAdapter(this, address, null);
                adapters.add(headerAdapter);

            }

            sectionsSection = new FieldTypeListAdapter(this, activity, fieldsType, options);
            adapters.add(sectionsSection);
        }
    }

}
