/*
 * A single stateless dialog button handler that cancels the dialog it was clicked in; use INSTANCE
 * rather than creating new copies.
 */
package app.checkout3;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
