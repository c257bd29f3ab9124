/*
 * Builds a two-section list for a cart: a header with a title and a subheader, followed by the
 * delivery instruction options.
 */
package checkout.options;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.OptionBackend;

import java.util.List;

import app.checkout.shipping.DeliveryInstructionAdapter;
import app.checkout.shipping.ShippingHeaderAdapter;
import app.recycler.sections.AdapterGroup;

public class ShippingOptionsPagerAdapter extends AdapterGroup {

    /**
     * Set only by the constructor and public, so the options section can be reached after the
     * group is built.
     */
    public DeliveryInstructionAdapter optionsSection;

    public ShippingOptionsPagerAdapter(AppCompatActivity activity, long cartId, String header, String subheader, List<OptionBackend> options) {

        ShippingHeaderAdapter headerAdapter = new ShippingHeaderAdapter(this, header, subheader);
        adapters.add(headerAdapter);

        optionsSection = new DeliveryInstructionAdapter(this, activity, cartId, options);
        adapters.add(optionsSection);
    }
}
