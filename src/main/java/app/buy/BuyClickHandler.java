/*
 * Bundles the activity and its fragment manager as final fields set once. It holds no logic, so
 * whoever builds it must pass a matching pair.
 */
package app.buy;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * What the buy buttons of a wine list need to open the quantity picker: the screen and its
 * fragment manager.
 */
public class BuyClickHandler {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;

    public BuyClickHandler(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }
}
