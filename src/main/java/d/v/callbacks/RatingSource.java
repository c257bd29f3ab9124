/*
 * Supplies a CustomTabLauncher through its single getFilter method.
 */
package d.v.callbacks;

import app.vintage.CustomTabLauncher;

public interface RatingSource {
    CustomTabLauncher getFilter ();
}
