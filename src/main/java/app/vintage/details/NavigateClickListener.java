/*
 * Click handler that forwards to the host's rating handler by calling its onCancel.
 */
package app.vintage.details;

import android.view.View;

final public class NavigateClickListener implements View.OnClickListener {

    public final BuyItemAdapter host;

    public NavigateClickListener(final BuyItemAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        host.host.getRatingHandler().onCancel();
    }
}
